/**
 * Stand-in for the Realm database (its native library does not run on this JVM): objects are kept
 * in memory for the life of the process, per class, in insertion order. Only what the app calls
 * is here: getDefaultInstance, getDefaultConfiguration, deleteRealm, where, executeTransaction,
 * insert, copyToRealm, deleteAll and close.
 */
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    /** A block of writes run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private boolean closed;

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return RealmConfiguration.DEFAULT;
    }

    /** Deletes every stored object of every class (there is one configuration). */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORE) {
            STORE.clear();
        }
        return true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz, snapshot(clazz));
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    public void insert(RealmObject object) {
        checkOpen();
        synchronized (STORE) {
            STORE.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
        }
    }

    /** Stores the object and returns it: here the stored object is the given one. */
    public <E extends RealmObject> E copyToRealm(E object) {
        insert(object);
        return object;
    }

    public void deleteAll() {
        checkOpen();
        deleteRealm(getDefaultConfiguration());
    }

    @SuppressWarnings("unchecked")
    private static <E> List<E> snapshot(Class<E> clazz) {
        synchronized (STORE) {
            List<Object> list = STORE.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>((List<E>) list);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
