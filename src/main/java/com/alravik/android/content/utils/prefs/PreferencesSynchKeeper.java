/*
 * Static helpers that read and write single booleans in the store PreferencesManager.prefs
 * returns.
 */
package com.alravik.android.content.utils.prefs;

import android.content.Context;

import com.alravik.android.news.features.local_storage.PreferencesManager;

/** Plain boolean flags under caller-chosen keys, in the same store as PreferencesManager. */
public final class PreferencesSynchKeeper {
    private PreferencesSynchKeeper() {
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return PreferencesManager.prefs(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        // apply writes to disk in the background, while a read right after already sees the new
        // value.
        PreferencesManager.prefs(context).edit().putBoolean(key, value).apply();
    }
}
