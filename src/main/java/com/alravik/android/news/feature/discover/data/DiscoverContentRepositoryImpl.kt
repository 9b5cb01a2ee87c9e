/*
 * Turns the callback-based loadFront into a suspend call for the Discover use case. getContent
 * moves to the main dispatcher, starts loadFront with the input's environment flag and feed name,
 * and suspends until LoadContentListener resumes the continuation with the items. The request uses
 * PREFER_FRESH with CACHE_AGE_MS as its age value.
 */
package com.alravik.android.news.feature.discover.data

import com.alravik.android.content.news.articles.loadFront
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.feature.discover.domain.DiscoverContent
import com.alravik.android.news.feature.discover.domain.DiscoverContentInput
import com.alravik.android.news.feature.discover.domain.DiscoverContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the front named by the input's feed and keeps the items of its Discover layout module.
 */
class DiscoverContentRepositoryImpl : DiscoverContentRepository {

    override suspend fun getContent(input: DiscoverContentInput): List<DiscoverContent> =
        withContext(Dispatchers.Main) {
            // suspendCoroutine resumes only through the listener. If the listener never resumes,
            // the caller stays suspended, and resuming twice throws IllegalStateException.
            suspendCoroutine { continuation ->
                loadFront(
                    input.isProd, input.feedName, LoadContentListener(continuation, input), null,
                    ContentRetriever.CachePolicy.PREFER_FRESH, CACHE_AGE_MS, null, false
                )
            }
        }

    companion object {
        /**
         * 5 * 60 * 1000 = 300,000 ms, which is five minutes.
         */
        private const val CACHE_AGE_MS = 5 * 60 * 1000L
    }
}
