package com.alravik.android.ads

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.saved.SavedContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransitionalItemProviderTest {

    private fun stories(n: Int): List<Content> = (0 until n).map { i -> Content().apply { id = "s$i" } }

    @Test
    fun adPagesShiftStoryPositionsOnlyAfterTheConfiguredArticles() {
        val contents = stories(10)

        // Ads on, starting at the first story: an ad after story 3 and then after every 5 (story 8).
        val withAds = TransitionalItemProvider(contents, 0, 3, 5, true)
        assertEquals(12, withAds.count)
        assertEquals(listOf(0, 1, 2, 4, 5, 6, 7, 8, 10, 11), (0 until 10).map { withAds.getPositionByContentNumber(it) })
        assertEquals(listOf(3, 9), (0 until withAds.count).filter { withAds.isAdPosition(it) })
        assertNull(withAds.getItem(3))
        assertEquals("s3", withAds.getItem(4)!!.id)
        // Content numbers are 1-based; an ad page counts as the story before it.
        assertEquals(listOf(1, 3, 3, 4), listOf(0, 2, 3, 4).map { withAds.getContentNumber(it) })

        // A failed ad is dropped: the stories after it move up one page.
        withAds.removeAdAt(3)
        assertEquals(3, withAds.getPositionByContentNumber(3))
        assertEquals(listOf(8), (0 until withAds.count).filter { withAds.isAdPosition(it) })

        // Ads disabled, or a frequency of 0: positions are the content indexes.
        for (provider in listOf(
            TransitionalItemProvider(contents, 0, 3, 5, false),
            TransitionalItemProvider(contents, 0, 3, 0, true)
        )) {
            assertEquals(10, provider.count)
            assertEquals((0 until 10).toList(), (0 until 10).map { provider.getPositionByContentNumber(it) })
            assertFalse((0 until 10).any { provider.isAdPosition(it) })
        }

        // No ad page after the last story, even when it is due there.
        val three = TransitionalItemProvider(stories(3), 0, 3, 5, true)
        assertEquals(3, three.count)
        assertFalse((0 until 3).any { three.isAdPosition(it) })
    }

    @Test
    fun savedIdsAreKeptOldestFirstAndASavedAgainIdBecomesNewest() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Unbind the store from any earlier app instance and start empty.
        SavedContent::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        SavedContent.clear()
        val prefs = context.getSharedPreferences("saved_content", Context.MODE_PRIVATE)
        prefs.edit().putString("saved_article_ids", "a\nb").commit()

        // Saved before binding: comes after what was stored.
        SavedContent.add("c")
        SavedContent.init(context)
        assertEquals(listOf("a", "b", "c"), SavedContent.savedArticles.savedArticlesIds.toList())
        assertEquals("a\nb\nc", prefs.getString("saved_article_ids", null))

        // Saving "a" again moves it to the newest place; removing "c" keeps the others' order.
        SavedContent.add("a")
        SavedContent.remove("c")
        assertEquals(listOf("b", "a"), SavedContent.savedArticles.savedArticlesIds.toList())
        assertEquals("b\na", prefs.getString("saved_article_ids", null))
        assertTrue(SavedContent.containsKey("a"))
        assertFalse(SavedContent.containsKey("c"))
        // The saved screen requests these ids reversed, so it lists the newest ("a") first.
    }
}
