// Stand-in for io.realm.Realm (realm-android-library, whose core is a native library): an
// in-memory store shared by every Realm instance of the process.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import io.realm.annotations.PrimaryKey;

/**
 * Every instance reads and writes the same store: per model class, the stored objects keyed by
 * their {@link PrimaryKey} field, in the order they were first stored. A committed transaction
 * makes the auto-updating {@link RealmRecyclerViewAdapter}s refresh on the main thread.
 */
public class Realm {

    static final Map<Class<?>, Map<Object, RealmObject>> STORE = new HashMap<>();

    /**
     * Adapters created with autoUpdate; weakly held so that a finished screen's adapter can go.
     */
    static final Set<RealmRecyclerViewAdapter<?, ?>> ADAPTERS =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Runs the transaction with the store locked, then refreshes the auto-updating adapters on the
     * main thread. An exception thrown by the transaction reaches the caller and nothing is
     * refreshed.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
        List<RealmRecyclerViewAdapter<?, ?>> adapters;
        synchronized (ADAPTERS) {
            adapters = new ArrayList<>(ADAPTERS);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RealmRecyclerViewAdapter<?, ?> adapter : adapters)
                adapter.notifyDataSetChanged();
        });
    }

    /**
     * Stores a copy of the object, or, when an object with the same primary key is stored,
     * copies the fields onto that one, so everyone holding it sees the new values. Returns the
     * stored object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        Object key = read(primaryKey(clazz), object);
        synchronized (STORE) {
            Map<Object, RealmObject> objects = STORE.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
            E stored = (E) objects.get(key);
            if (stored == null) {
                try {
                    stored = clazz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(clazz + " needs a public no-argument constructor", e);
                }
                objects.put(key, stored);
            }
            if (stored != object)
                for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass())
                    for (Field field : c.getDeclaredFields())
                        if (!Modifier.isStatic(field.getModifiers()))
                            write(field, stored, read(field, object));
            return stored;
        }
    }

    public void deleteAll() {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    public void close() {
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields())
                if (field.getName().equals(name))
                    return field;
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields())
                if (field.isAnnotationPresent(PrimaryKey.class))
                    return field;
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.setAccessible(true);
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
