/*
 * Binds live Realm vehicle collections to a RecyclerView through a holder subclass chosen at run
 * time. onCreateViewHolder inflates the given layout and builds the holder by reflection from its
 * class. onBindViewHolder hands the vehicle at that position to the holder through setData, then
 * onBind, and routes row taps to the click listener.
 */
package com.ixvilin.arizto.movita.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.movita.model.app.Vehicle;

import java.lang.reflect.Constructor;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class BaseVehicleListAdapter<T extends BinderViewHolder> extends RealmRecyclerViewAdapter<Vehicle, RecyclerView.ViewHolder> {

    private int layoutId;
    private OnVehicleClickListener listener;
    private Class<T> holderClass;

    public BaseVehicleListAdapter(Class<T> holderClass, OnVehicleClickListener listener, int layoutId, OrderedRealmCollection<Vehicle> data) {
        // Passing true asks RealmRecyclerViewAdapter to refresh the list on its own when the
        // backing collection changes.
        super(data, true);
        this.listener = listener;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            // The holder class is expected to declare a single constructor taking the item view
            Constructor<?> ctor = holderClass.getDeclaredConstructors()[0];
            // The item view is the only constructor argument passed.
            return (T) ctor.newInstance(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        View itemView = viewHolder.itemView;
        BinderViewHolder holder = (BinderViewHolder) viewHolder;
        // Uses the adapter's current data, so the position must match the live collection.
        Vehicle vehicle = getData().get(position);
        holder.setData(vehicle);
        holder.onBind();
        // A new listener is set on each bind so that the tap reports the vehicle now shown in this
        // reused row; a null listener makes taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onVehicleClicked(vehicle);
            }
        });
    }

    public interface OnVehicleClickListener {
        void onVehicleClicked(Vehicle vehicle);
    }
}
