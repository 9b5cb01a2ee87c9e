/*
 * Opens the topic front for the tag t-transport and checks that every story carrying that tag in
 * the data file contents.json, along with the topic's name, reaches the screen. It then checks
 * that two taps on the follow button first add the topic to the stored followed list and then
 * remove it. The expected titles are read from the file rather than written out, so the test
 * follows the file's content. The screen is polled because the stories may appear only after setup
 * returns.
 */
package com.alravik.android.news.features.topic_front

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.subscriptions.SubscriptionManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // tall enough for the list's ad slot and all four stories
class ActivityTopicTest {

    companion object {
        /**
         * Reading BackendStandIn.shared here creates it once, when the test class is initialised,
         * before any test builds an activity.
         */
        init { BackendStandIn.shared }
    }

    /** Back to the stand-in's signed-out, unpaid reader for the tests that follow (its posts delivered now). */
    @After
    fun signOut() {
        SubscriptionManager.instance.applyState(null, false, false, emptyList())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theTopicFrontShowsItsTitleAndStoriesAndFollowsTheTopic() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A story counts when the quoted id "t-transport" appears anywhere in its JSON, so a tag
        // such as "t-transport-air" would not match.
        val contents = JSONArray(File(BackendStandIn.shared.data, "contents.json").readText())
        val stories = (0 until contents.length()).map { contents.getJSONObject(it) }
            .filter { c -> "\"t-transport\"" in c.toString() }
            .map { it.getString("title") }
        assertEquals(4, stories.size)

        val topic = Robolectric.buildActivity(ActivityTopic::class.java, ActivityTopic.getTopicTagIntent(app, "t-transport", "Transportation")).setup().get()
        var text = ScreenText.of(topic)
        // Polls for up to 15 seconds, idling the main looper and sleeping 50 ms each round so
        // background loads can post their results before the text is read again.
        val end = System.currentTimeMillis() + 15_000
        while (!text.containsAll(stories) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            text = ScreenText.of(topic)
        }
        assertTrue("on screen: $text", text.containsAll(stories + "Transportation"))

        SubscriptionManager.instance.applyState(null, true, false, emptyList())
        val follow = topic.findViewById<View>(R.id.follow_topic_button)
        follow.performClick()
        // The first click must store exactly one followed topic, "t-transport"; the second click
        // must leave the list empty, so the button toggles.
        assertEquals(listOf("t-transport"), PreferencesManager.getFollowedTopicsList(app).map { it.id })
        follow.performClick()
        assertEquals(emptyList<String>(), PreferencesManager.getFollowedTopicsList(app).map { it.id })
    }
}
