// Stand-in for io.realm.RealmObject (realm-android-library): the base class of stored models.
package io.realm;

/**
 * Base class of the models kept in the in-memory {@link Realm} store. Stored objects are not
 * proxies: the store keeps instances of the model class itself.
 */
public abstract class RealmObject {
}
