/*
 * Fetches the popular story ids from the top-post repository, then passes them to the content API
 * loader that fetches the stories. The id lookup runs on the IO dispatcher; the loader call and
 * the error report made here run on the main dispatcher. launchRequest ties the work to a
 * lifecycle: its coroutine suspends until the scope is cancelled, then cancels the content
 * request.
 */
package com.alravik.android.news.features.popular

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.loadContentsList
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.euclid_repository.parsely.topposts.ITopPostRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/** The ids of the site's most read stories right now (Parse.ly top posts). */
class GetPopularArticleIdsUsecase @Inject constructor(
    private val topPostRepository: ITopPostRepository
) {
    /**
     * Exceptions from the repository reach the caller; getRequest turns them into onError.
     */
    suspend operator fun invoke(siteCode: String, refreshAgeMs: Long): List<String> =
        topPostRepository.getTopPostIds(siteCode, refreshAgeMs)
}

/**
 * Loads the most popular stories: their ids first (off the main thread), then the contents in
 * that order through the content API. The listener is called on the main thread.
 */
class GetPopularArticlesUsecase @Inject constructor(
    private val getPopularArticleIdsUsecase: GetPopularArticleIdsUsecase,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: MainCoroutineDispatcher
) {

    suspend fun getRequest(
        isProduction: Boolean,
        listener: ContentRetrievalListener<List<Content>>,
        cachePolicy: ContentRetriever.CachePolicy,
        refreshAge: Long,
        siteId: String
    ): CancelableRequest? {
        // A failed id lookup is reported to the listener on the main dispatcher and yields no
        // request, so nothing is loaded or cancelled later.
        val ids = try {
            withContext(ioDispatcher) { getPopularArticleIdsUsecase(siteId, refreshAge) }
        } catch (e: Exception) {
            withContext(mainDispatcher) { listener.onError(e) }
            return null
        }
        return withContext(mainDispatcher) {
            // The flag before the listener is true for every cache policy except REFRESH; the ids
            // go in the order the repository returned them.
            loadContentsList(isProduction, ids, null, null, 0, false, cachePolicy != ContentRetriever.CachePolicy.REFRESH, listener)
        }
    }

    /** Starts [getRequest] in the owner's lifecycle scope. */
    fun launchRequest(
        owner: LifecycleOwner,
        isProduction: Boolean,
        listener: ContentRetrievalListener<List<Content>>,
        cachePolicy: ContentRetriever.CachePolicy,
        refreshAge: Long = DEFAULT_REFRESH_AGE_MS,
        siteCode: String
    ) {
        owner.lifecycleScope.launch {
            val request = getRequest(isProduction, listener, cachePolicy, refreshAge, siteCode)
            try {
                // Holds the coroutine open until the lifecycle scope is cancelled, so the finally
                // block cancels the content request then; a null request from a failed lookup is
                // skipped.
                awaitCancellation()
            } finally {
                request?.cancel()
            }
        }
    }

    companion object {
        /**
         * Five minutes: 5 × 60 × 1000 = 300000 ms.
         */
        const val DEFAULT_REFRESH_AGE_MS = 5 * 60 * 1000L
    }
}
