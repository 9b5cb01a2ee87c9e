/*
 * Answers from a mutex-guarded in-memory map keyed by site and section, and calls the remote
 * source only when the entry is missing or at least refreshAgeMs old.
 */
package com.alravik.android.euclid_repository.parsely.topposts

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.euclid_repository.parsely.topposts.remote.ITopPostRemoteSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Top posts from [remoteSource], kept per site code and section; a blank site code means the app's own site. */
class TopPostRepository(
    private val remoteSource: ITopPostRemoteSource,
    private val appConfig: IApplicationConfiguration
) : ITopPostRepository {

    private class Entry(val ids: List<String>, val time: Long)

    private val cache = HashMap<String, Entry>()
    private val mutex = Mutex()

    override suspend fun getTopPostIds(siteCode: String, refreshAgeMs: Long, section: String?): List<String> {
        val site = siteCode.ifBlank { appConfig.siteCode.orEmpty() }
        val key = site + "|" + section.orEmpty()
        mutex.withLock {
            // The return leaves getTopPostIds from inside the lock; an entry 5000 ms old with
            // refreshAgeMs 60000 is reused.
            cache[key]?.let { if (System.currentTimeMillis() - it.time < refreshAgeMs) return it.ids }
        }
        /**
         * Runs outside the lock, so concurrent misses on one key may each fetch and the last write
         * wins; a site still blank after the config fallback is sent as null.
         */
        val ids = remoteSource.getTopPostIds(site.ifBlank { null }, section, LIMIT)
        mutex.withLock { cache[key] = Entry(ids, System.currentTimeMillis()) }
        return ids
    }

    companion object {
        const val LIMIT = 20
    }
}
