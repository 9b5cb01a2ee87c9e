package com.alravik.android.content.utils.prefs;

/**
 * The same stored reader state under the content layer's name; every member is inherited from
 * {@link com.alravik.android.news.features.local_storage.PreferencesManager}.
 */
public class PreferencesManager extends com.alravik.android.news.features.local_storage.PreferencesManager {
}
