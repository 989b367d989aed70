// Stand-in for io.realm.RealmResults (realm-android-library): a live query result.
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * Live result of a {@link RealmQuery}: size and get run the query again, so objects stored, replaced
 * or deleted by a later transaction show here. Iteration goes over the matches of the moment the
 * iterator is made.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.matches().get(index);
    }

    @Override
    public int size() {
        return query.matches().size();
    }

    @Override
    public Iterator<E> iterator() {
        return query.matches().iterator();
    }
}
