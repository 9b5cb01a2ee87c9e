/*
 * Runs loadFront and loadSearch against the backend process that BackendStandIn starts, and
 * compares the results with the JSON files in that process's data folder. The await helper turns
 * each callback-style call into a blocking return, so the values can be read in order. The search
 * uses the first front story's title, so it only runs once the front load has succeeded.
 */
package com.alravik.android.content.news.articles

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.BackendStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContentApiBackendTest {

    /**
     * Blocks until the listener gets a response or an error, idling the Robolectric main looper
     * every 20 ms so callbacks posted there get delivered. An error is rethrown so the test fails
     * with its real cause. After 10 s with neither, result!! throws a NullPointerException.
     */
    private fun <T> await(start: (ContentRetrievalListener<T>) -> Unit): T {
        var result: T? = null
        var error: Exception? = null
        start(object : ContentRetrievalListener<T> {
            override fun onResponse(response: T) { result = response }
            override fun onError(e: Exception) { error = e }
        })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        error?.let { throw it }
        return result!!
    }

    @Test
    fun frontAndSearchAreServedFromTheStandInsData() {
        val backend = BackendStandIn.shared
        run {
            val feed = await<ContentFeed> { loadFront(true, "home", it, null, ContentRetriever.CachePolicy.UNCACHED, 0, null, false) }
            val home = JSONObject(File(backend.data, "fronts.json").readText()).getJSONObject("home").getJSONArray("modules")
            // The expected ids are every home module's contentIds joined in file order, with
            // duplicates kept, so the feed must match that exact sequence.
            val ids = (0 until home.length()).flatMap { m ->
                val list = home.getJSONObject(m).getJSONArray("contentIds"); (0 until list.length()).map { list.getString(it) }
            }
            assertEquals(ids, feed.contents.map { it.id })
            assertTrue(feed.contents.none { it.title.isNullOrBlank() })

            val first = feed.contents.first()
            // Searching page 1 for the first story's exact title must rank that same story first.
            val found = await<List<Content>> { loadSearch(true, first.title!!, 1, it) }
            assertEquals(first.id, found.first().id)
        }
    }
}
