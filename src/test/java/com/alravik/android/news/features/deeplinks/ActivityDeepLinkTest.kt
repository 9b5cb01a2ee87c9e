/*
 * Checks how links reach their screens. Links opened through the manifest are handled by the
 * deep-link activity, which starts the matching screen with the article id and link as extras.
 * `determineIntent` maps section, topic, video playlist and e-edition links to their screens and
 * extras. A link to another host is handed on as a plain VIEW intent, and an unknown story shows
 * an error dialog whose button finishes the activity. A tapped local alert opens the e-edition
 * with the alert id in the link's query.
 */
package com.alravik.android.news.features.deeplinks

import com.alravik.android.subscriptions.setAccessForTesting
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.receiver.LocalNotificationReceiver
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.standalone.ActivityStandaloneNews
import com.alravik.android.news.features.topic_front.ActivityTopic
import com.alravik.android.news.features.videoplaylist.ActivityVideoPlaylist
import com.alravik.android.utils.StringTags
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ActivityDeepLinkTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<EuclidApp>()

    /**
     * Polls for up to 15 seconds, idling the main looper between 20 ms sleeps. It returns nothing,
     * so the assertions that follow catch a timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** Opens [link] the way the system does: a VIEW intent resolved through the manifest. */
    private fun open(link: String): ActivityDeepLink {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // `single()` checks that exactly one activity in the manifest resolves the browsable link,
        // and the next line checks that it is the deep-link activity.
        val target = app.packageManager.queryIntentActivities(view, 0).single().activityInfo
        assertEquals(ActivityDeepLink::class.java.name, target.name)
        return Robolectric.buildActivity(ActivityDeepLink::class.java, view.setClassName(app, target.name)).setup().get()
    }

    /**
     * Resolves a link to its target intent through the asynchronous callback. A reported error
     * fails the test with the link as the message, and the `!!` fails it if no intent arrives
     * within the wait.
     */
    private fun determine(link: String): Intent {
        var result: Intent? = null
        DeepLinkUtilities.determineIntent(app, link, object : DeepLinkUtilities.ResponseListener {
            override fun onIntentDetermined(intent: Intent) { result = intent }
            override fun onError(e: Exception) = throw AssertionError(link, e)
        })
        waitFor { result != null }
        return result!!
    }

    @Test
    fun anArticleLinkOpensTheArticleScreenForThatId() {
        val url = JSONObject(java.net.URL(BackendStandIn.shared.baseUrl + "/content/a1001").readText()).getString("url")
        val activity = open(url)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityStandaloneNews::class.java.name, started.component!!.className)
        assertEquals("a1001", started.getStringExtra(StringTags.ARTICLE_ID))
        assertEquals(url, started.getStringExtra(StringTags.DEEP_LINK))
        // Opening through a deep link sets a static flag.
        assertTrue(activity.isFinishing && DeepLinkUtilities.isFromDeepLink())
        // Clears the static flag so it does not carry over into later tests.
        DeepLinkUtilities.setFromDeepLink(false)
    }

    @Test
    fun sectionTopicPlaylistAndEEditionLinksGetTheirScreens() {
        // The two path segments become the section (`news`) and the module (`local-full-front`).
        val section = determine("https://www.alravik.example/news/local-full-front/")
        assertEquals(ActivityNavigation::class.java.name, section.component!!.className)
        assertEquals("news", section.getStringExtra(StringTags.SECTION))
        assertEquals("local-full-front", section.getStringExtra(StringTags.MODULE))

        val topic = determine("https://www.alravik.example/topic/t-transport/transportation/")
        assertEquals(ActivityTopic::class.java.name, topic.component!!.className)
        // The topic id is taken from the first segment after `topic`.
        assertEquals("t-transport", topic.getStringExtra("TOPIC_ID"))

        val file = File(BackendStandIn.shared.data, "contents.json")
        val contents = JSONArray(file.readText())
        val video = (0 until contents.length()).map { contents.getJSONObject(it) }.first { it.getString("id") == "v2001" }
        // Appends content `p7001` of type `video-playlist` that wraps video `v2001`, so the
        // playlist link below has something to resolve to.
        file.writeText(contents.put(JSONObject(video.toString()).put("id", "p7001").put("type", "video-playlist")
            .put("videos", JSONArray().put(video))).toString())
        // The link's last path segment is the playlist id.
        val playlist = determine("https://www.alravik.example/story/news/local/2026/12/16/p7001/")
        assertEquals(ActivityVideoPlaylist::class.java.name, playlist.component!!.className)
        assertEquals("p7001", playlist.getStringExtra(StringTags.VIDEO_PLAYLIST_ID))

        val paper = determine("https://www.alravik.example/enewspaper?tecnavia_migration=1")
        assertEquals(ActivityNavigation::class.java.name, paper.component!!.className)
        assertEquals("enewspaper", paper.getStringExtra("FRONT_TARGET"))
        // The link's query string is passed on as an extra.
        assertTrue(paper.getStringExtra(StringTags.DEEP_LINK_QUERY)!!.contains("tecnavia_migration"))
    }

    @Test
    fun aLinkToAnotherSiteIsHandedOnAndABrokenOneShowsTheErrorDialog() {
        // Built with an implicit intent for another host and not through `open`. The activity
        // hands the URL on in a VIEW intent and finishes.
        var activity = Robolectric.buildActivity(ActivityDeepLink::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/page"))).setup().get()
        val handedOn = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, handedOn.action)
        assertEquals("https://other.example/page", handedOn.dataString)
        assertTrue(activity.isFinishing)

        activity = open("https://www.alravik.example/story/news/local/2026/12/16/no-such-story/")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(dialog)
        // Clicking the positive button finishes the activity once the looper has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTappedLocalAlertOpensTheEEditionWithTheAlertIdInTheLink() {
        // An authenticated subscriber is needed because the alert is marked subscriber-only.
        SubscriptionManager.setAccessForTesting(GupUser(id = "reader", isAuthenticated = true), true, emptyList())
        try {
            // The weekday name is built with the default locale and lowercased, so the alert's
            // weekdays include today and the receiver posts it.
            val today = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())!!.lowercase()
            LocalNotificationReceiver().onReceive(app, Intent().putExtra(StringTags.ALERT_ID, "morning")
                .putExtra(StringTags.ALERT_WEEKDAYS, today).putExtra(StringTags.ASSOCIATED_URL, "https://www.alravik.example/enewspaper")
                .putExtra(StringTags.ALERT_TITLE, "Today's paper").putExtra(StringTags.ALERT_BODY, "Read it now")
                .putExtra(StringTags.ALERT_SUBSCRIBER_ONLY, true))
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
            // The last intent saved in the notification's pending intent is what a tap would send.
            val tap = shadowOf(notification.contentIntent).savedIntents.last()

            val activity = Robolectric.buildActivity(ActivityDeepLink::class.java, tap).setup().get()
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ActivityNavigation::class.java.name, started.component!!.className)
            assertEquals("enewspaper", started.getStringExtra("FRONT_TARGET"))
            assertEquals(tap.dataString, started.getStringExtra(StringTags.DEEP_LINK))
            // The alert id is appended to the link as the value of the `PREF_KEY_QSP` query key.
            assertTrue(tap.dataString!!.endsWith(StringTags.PREF_KEY_QSP + "=morning"))
        } finally {
            // Resets access even when an assertion fails.
            SubscriptionManager.setAccessForTesting(null, false, emptyList())
        }
    }
}
