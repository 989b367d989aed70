// Stand-in for io.realm.RealmRecyclerViewAdapter (realm-android-adapters).
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a stored collection. Created with autoUpdate, it refreshes
 * (notifyDataSetChanged) on the main thread after every committed transaction; a live
 * {@link RealmResults} then gives the rows as they are now.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmObject, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        if (autoUpdate)
            Realm.ADAPTERS.add(this);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public OrderedRealmCollection<T> getData() {
        return data;
    }
}
