// Stand-in for io.realm.RealmQuery (realm-android-library): a query on the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Query on the stored objects of one class. Each equalTo adds a condition on a named field of the
 * model, read by reflection; the matches keep the order in which the objects were first stored.
 */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(fieldName, value);
        return this;
    }

    /**
     * The stored object itself, so changes made to it in a transaction are seen by every later
     * query; null when nothing matches.
     */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        RealmQuery<E> copy = new RealmQuery<>(clazz);
        copy.conditions.putAll(conditions);
        return new RealmResults<>(copy);
    }

    List<E> matches() {
        List<E> result = new ArrayList<>();
        synchronized (Realm.STORE) {
            Map<Object, RealmObject> objects = Realm.STORE.get(clazz);
            if (objects == null)
                return result;
            for (RealmObject object : objects.values()) {
                if (matches(object))
                    result.add(clazz.cast(object));
            }
        }
        return result;
    }

    private boolean matches(Object object) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            if (!Objects.equals(Realm.read(Realm.field(clazz, condition.getKey()), object), condition.getValue()))
                return false;
        }
        return true;
    }
}
