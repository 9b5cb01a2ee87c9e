package com.alravik.android.content.utils.prefs

/** A typed value stored under a key in local preferences, read and written off the main thread. */
interface IPreferenceLocalSource<T> {
    suspend fun get(key: String): T?

    suspend fun save(key: String, value: T?)
}
