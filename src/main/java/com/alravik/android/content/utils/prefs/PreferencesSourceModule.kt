/*
 * Hilt provides one app-wide source of string lists, which stores each key's list as a single JSON
 * string in the preferences and switches to the given dispatcher for every read and write.
 */
package com.alravik.android.content.utils.prefs

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Singleton

/** Provides preference-backed local sources. */
@Module
@InstallIn(SingletonComponent::class)
class PreferencesSourceModule {

    /**
     * Prefers the application context so the singleton does not hold the caller's context, falling
     * back to it when there is none.
     */
    @Provides
    @Singleton
    fun provideStringListPreferenceLocalSource(context: Context, ioDispatcher: CoroutineDispatcher): IPreferenceLocalSource<List<String>> =
        StringListPreferenceLocalSource(context.applicationContext ?: context, ioDispatcher)
}

/** Keeps a list of strings as JSON in the app's default preferences. */
class StringListPreferenceLocalSource(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : IPreferenceLocalSource<List<String>> {
    private val gson = Gson()

    override suspend fun get(key: String): List<String>? = withContext(ioDispatcher) {
        PreferencesManager.prefs(context).getString(key, null)?.let {
            // A missing key gives null rather than an empty list; the TypeToken gives Gson the
            // list's element type.
            gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
        }
    }

    override suspend fun save(key: String, value: List<String>?) {
        withContext(ioDispatcher) {
            // A null value puts null under the key, which removes it, so a later get returns null;
            // commit blocks, which is why it runs on the dispatcher.
            PreferencesManager.prefs(context).edit().putString(key, value?.let { gson.toJson(it) }).commit()
        }
    }
}
