// Stand-in for io.realm.OrderedRealmCollection (realm-android-library).
package io.realm;

import java.util.List;

/**
 * An ordered collection of stored objects, as {@link RealmResults}.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
