package com.alravik.android.news.features.notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.news.features.topic_front.ActivityTopic
import com.alravik.android.utils.StringTags
import com.urbanairship.push.PushMessage
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A push from the Firebase service to the posted notification, its tap and its dismissal. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    companion object {
        /**
         * Referencing BackendStandIn.shared when the test class is initialized makes sure it
         * exists before any test reads its data or baseUrl.
         */
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A shadow of the system NotificationManager, so allNotifications lists whatever the code
     * under test has posted.
     */
    private val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Stands in for a tap: builds ActivityPushAlertReceiver with the intent saved inside the
     * PendingIntent, runs its create, and returns the activity intent that receiver started next.
     */
    private fun started(pending: android.app.PendingIntent): Intent {
        val receiver = Robolectric.buildActivity(ActivityPushAlertReceiver::class.java,
            shadowOf(pending).savedIntent).create().get()
        return shadowOf(receiver).nextStartedActivity
    }

    @Test
    fun aContentPushPostsANotificationWithItsHeadlineThatOpensTheStoryAndIsDismissed() {
        // The first story's headline, description and id become both the push extras and the
        // values the notification is checked against.
        val story = JSONArray(File(BackendStandIn.shared.data, "contents.json").readText()).getJSONObject(0)
        // As Google Play services (holding the SEND permission) delivers a high-priority FCM message:
        // a broadcast to FCM's receiver, which starts the app's messaging service.
        shadowOf(app as Application).grantPermissions("com.google.android.c2dm.permission.SEND")
        // setPackage limits delivery to this app; the alert extra carries the headline, which the
        // notification must show as its title.
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("from", "fcm")
            .putExtra(PushMessage.EXTRA_ALERT, story.getString("headline"))
            .putExtra(PushMessageKeys.CONTENT_ID, story.getString("id"))
            .putExtra(PushMessageKeys.DESCRIPTION, story.getString("description"))
            .putExtra(PushMessageKeys.PROMOIMAGE_URL, BackendStandIn.shared.baseUrl + "/images/push.png")
        // The broadcast is only queued here; it is delivered when the loop below idles the main
        // looper.
        app.sendBroadcast(push)

        // Polls for up to 15 seconds, idling the looper and sleeping 50 ms each pass, and stops at
        // the first notification posted.
        var posted: Notification? = null
        val end = System.currentTimeMillis() + 15_000
        while (posted == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            // Robolectric records started services but does not run them, so each one is built as
            // the messaging service with its intent and given startCommand(0, 1) by hand.
            shadowOf(app as Application).nextStartedService?.let {
                Robolectric.buildService(AlravikNewsFirebaseMessagingService::class.java, it).create().startCommand(0, 1)
            }
            posted = manager.allNotifications.firstOrNull()
        }
        assertNotNull("no notification posted", posted)
        val shown = shadowOf(posted!!)
        assertEquals(story.getString("headline"), shown.contentTitle.toString())
        assertEquals(story.getString("description"), shown.contentText.toString())
        assertEquals("com.urbanairship.default", posted.channelId)
        // A non-null bigContentView means the expanded layout was attached.
        assertNotNull(posted.bigContentView)
        // Signed out: no Save action.
        assertEquals(0, posted.actions?.size ?: 0)

        // Tapping must pass through the receiver and open ActivityArticle with the pushed story's
        // id as ARTICLE_ID.
        val opened = started(posted.contentIntent)
        assertEquals(ActivityArticle::class.java.name, opened.component!!.className)
        assertEquals(story.getString("id"), opened.getStringExtra(StringTags.ARTICLE_ID))
        // Setting up the article with that intent checks that the screen starts from what the
        // notification carries.
        Robolectric.buildActivity(ActivityArticle::class.java, opened).setup()

        // Swiping it away reaches NotificationReceiver, which cancels its pending intents.
        NotificationReceiver().onReceive(app, shadowOf(posted.deleteIntent).savedIntent)
        // The content intent must be cancelled once NotificationReceiver has handled the delete
        // intent.
        assertTrue(shadowOf(posted.contentIntent).isCanceled)
    }

    @Test
    fun aTopicNotificationCarriesItsActionsAndACrosswordOneOpensThePuzzleLink() {
        // CurrentTopicNotification is reset for the app before the topic notification is built,
        // with its TOPIC_NOTIFICATION_ID passed as the id.
        CurrentTopicNotification.reset(app)
        // A single-topic notification following one topic, Weather with id t1, on the big-content
        // layout.
        val topic = NotificationView.createNotification(app, DisplayOptions.FollowTopics(
            TopicNotificationState.SINGLE_TOPIC, R.layout.notification_big_content,
            CurrentTopicNotification.TOPIC_NOTIFICATION_ID, "Rain", "All week", "a1", "story-1", "Rain",
            "All week", "story-1", "Weather", null, listOf(FollowedTopic("t1", "Weather")), null, null))
        // Exactly three actions, in this order: save, my topics, manage topics; the indexes 1 and
        // 2 used below rely on it.
        assertEquals(listOf(app.getString(R.string.ua_notification_button_save), app.getString(R.string.my_topics_title),
            app.getString(R.string.manage_topics_title)), topic.actions.map { it.title.toString() })
        assertEquals(ActivityNavigation::class.java.name, started(topic.actions[1].actionIntent).component!!.className)
        assertEquals(ManageFollowTopicsActivity::class.java.name, started(topic.actions[2].actionIntent).component!!.className)
        assertEquals(ActivityTopic::class.java.name, started(topic.contentIntent).component!!.className)

        // The crossword tap is not run through started; its saved intent is checked directly for
        // target and data.
        val crossword = NotificationView.createNotification(app, DisplayOptions.CrosswordDisplayOptions(
            R.layout.notification_big_crossword, 1500, "New puzzle", "Today's crossword", "alravik://crossword/daily"))
        val tap = shadowOf(crossword.contentIntent).savedIntent
        assertEquals(ActivityNavigation::class.java.name, tap.component!!.className)
        // The puzzle link travels as the intent's data, so ActivityNavigation receives it
        // unchanged.
        assertEquals("alravik://crossword/daily", tap.dataString)
    }
}
