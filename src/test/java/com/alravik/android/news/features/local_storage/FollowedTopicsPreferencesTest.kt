/*
 * Checks PreferencesManager's followed topics: adding an id again moves it to the end with its new
 * status instead of duplicating it, and removeFollowedTopic returns the removed topic's former
 * index, or -1 when the id is absent.
 */
package com.alravik.android.news.features.local_storage

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FollowedTopicsPreferencesTest {

    @Test
    fun followedTopicsSurviveTheStoreAndUnfollowTellsTheFormerPosition() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PreferencesManager.addFollowedTopic(context, "t1", "Weather", 1)
        PreferencesManager.addFollowedTopic(context, "t2", "Schools", 0)
        // Re-adding t1 with status 2 leaves one t1 entry, now after t2.
        PreferencesManager.addFollowedTopic(context, "t1", "Weather", 2)

        val topics = PreferencesManager.getFollowedTopicsList(context)
        assertEquals(listOf("t2", "t1"), topics.map { it.id })
        assertEquals(2, topics.last().followedStatus)

        // t1 was at index 1 after the re-add; a second removal finds nothing and returns -1.
        assertEquals(1, PreferencesManager.removeFollowedTopic(context, "t1"))
        assertEquals(-1, PreferencesManager.removeFollowedTopic(context, "t1"))
        assertEquals(listOf("t2"), PreferencesManager.getFollowedTopicsList(context).map { it.id })
    }
}
