/** Stand-in for the Teads SDK: keeps adapter listeners under the keys handed to the settings. */
package tv.teads.sdk.mediation;

import android.util.SparseArray;

public final class TeadsHelper {
    private static final SparseArray<TeadsAdapterListener> listeners = new SparseArray<>();
    private static int nextKey = 1;

    private TeadsHelper() {
    }

    public static synchronized int attachListener(TeadsAdapterListener listener) {
        int key = nextKey++;
        listeners.put(key, listener);
        return key;
    }

    public static synchronized void detachListener(int key) {
        listeners.remove(key);
    }

    public static synchronized TeadsAdapterListener getListener(int key) {
        return listeners.get(key);
    }
}
