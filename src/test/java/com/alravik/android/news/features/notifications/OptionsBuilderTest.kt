/*
 * Checks how OptionsBuilder turns a PushMessage into DisplayOptions, or into null when nothing
 * should be shown. The cases are a story with a content id, a link with an associated URL, a
 * crossword deep link, an e-newspaper edition that needs access, and a followed-topic
 * notification. push builds a message from a Bundle with a fixed alert text plus the given extras.
 * build runs the builder with access granted, a replaceNotification that does nothing and a fixed
 * list of matching topics. Topic notifications keep state in CurrentTopicNotification, so every
 * test that uses topics resets it first.
 */
package com.alravik.android.news.features.notifications

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.news.R
import com.urbanairship.push.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which push becomes which notification options: story, link, topic, or nothing. */
@RunWith(RobolectricTestRunner::class)
class OptionsBuilderTest {

    /**
     * Access granted, which the e-newspaper case needs; other builds use this unless they pass
     * their own Configs.
     */
    private val access = UAPayload.Configs(hasAccess = true)

    /**
     * The alert is written first, so an extra with the same key would replace it.
     */
    private fun push(vararg extras: Pair<String, String>): PushMessage =
        PushMessage(Bundle().apply {
            putString(PushMessage.EXTRA_ALERT, "Storm hits the coast")
            extras.forEach { (key, value) -> putString(key, value) }
        })

    /**
     * determineMatchingTopics ignores what it is given and returns topics, so each test picks
     * which followed topics match.
     */
    private fun build(
        message: PushMessage,
        notificationId: Int,
        topics: List<FollowedTopic> = emptyList()
    ): DisplayOptions? =
        OptionsBuilder(message, access, notificationId).build(
            replaceNotification = {},
            determineMatchingTopics = { topics }
        )

    @Test
    fun aBreakingStoryPushBecomesAContentNotificationAndWithoutIdOnlyItsLinkCanCarryIt() {
        val story = build(push(
            PushMessageKeys.CONTENT_ID to "story-1",
            PushMessageKeys.CONTENT_TYPE to "video",
            PushMessageKeys.DESCRIPTION to "Thousands without power",
            PushMessageKeys.PROMOIMAGE_URL to " https://img.example/storm 1.jpg ",
            PushMessageKeys.ALERT_ID to "a-7"
        ), notificationId = 1001) as DisplayOptions.ContentDisplayOptions
        assertEquals(1001, story.notificationId)
        assertEquals("story-1", story.contentId)
        assertEquals("Storm hits the coast", story.contentTitle())
        assertEquals("Thousands without power", story.contentText())
        assertEquals("a-7", story.alertId)
        assertEquals("https://img.example/storm%201.jpg", story.imageUrl)
        // The video content type selects the video notification icon.
        assertEquals(R.drawable.notification_type_video, story.icon())
        assertNull(story.associatedUrl)
        assertNull(story.deepLinkUrl)

        // The same story without an image and as plain text: no usable image, no media icon.
        val plain = build(push(PushMessageKeys.CONTENT_ID to "story-2"), notificationId = 1002)
            as DisplayOptions.ContentDisplayOptions
        // Accepts null or blank, so only the absence of a usable image is required.
        assertTrue("no image expected, got '${plain.imageUrl}'", plain.imageUrl.isNullOrBlank())
        assertNull(plain.icon())

        // No content id: a push with an associated URL opens that link, one without shows nothing.
        val link = build(push(
            PushMessageKeys.ASSOCIATED_URL to "https://example.com/live",
            PushMessageKeys.DESCRIPTION to "Follow live"
        ), notificationId = 1003) as DisplayOptions.ContentDisplayOptions
        assertNull(link.contentId)
        assertEquals("https://example.com/live", link.associatedUrl)
        assertEquals("Follow live", link.contentText())
        // Neither a content id nor an associated URL: no options are built.
        assertNull(build(push(PushMessageKeys.DESCRIPTION to "orphan"), notificationId = 1004))

        // No alert text: nothing at all, even for a complete story push.
        assertNull(build(PushMessage(Bundle().apply { putString(PushMessageKeys.CONTENT_ID, "story-3") }), 1005))
    }

    @Test
    fun aTopicPushGoesToTheSharedTopicNotificationOnlyWhenAFollowedTopicMatches() {
        // Clears the topic notification state left by other tests, so this push starts as a single
        // topic.
        CurrentTopicNotification.reset(ApplicationProvider.getApplicationContext<Context>())
        val weather = FollowedTopic("t1", "Weather")
        val topicPush = push(
            PushMessageKeys.CONTENT_ID to "story-9",
            PushMessageKeys.TOPIC_TAG_KEY to "t1,t5",
            PushMessageKeys.DESCRIPTION to "Rain all week",
            PushMessageKeys.PROMOIMAGE_URL to "https://img.example/rain.jpg"
        )

        // Tags win over the content id: a topic notification, not a story one.
        val topic = build(topicPush, notificationId = 2001, topics = listOf(weather))
            as DisplayOptions.FollowTopics
        // Topic notifications use the shared TOPIC_NOTIFICATION_ID, not the id passed to the
        // builder.
        assertEquals(CurrentTopicNotification.TOPIC_NOTIFICATION_ID, topic.notificationId)
        assertEquals(TopicNotificationState.SINGLE_TOPIC, topic.state)
        // The hat is the name of the matched followed topic.
        assertEquals("Weather", topic.hat)
        assertEquals("story-9", topic.contentId)
        assertEquals("Storm hits the coast", topic.contentTitle)
        assertEquals("Rain all week", topic.contentText)
        assertEquals("https://img.example/rain.jpg", topic.imageUrl)
        assertEquals(listOf(weather), topic.matchingTopics)

        // The same push when the user follows none of its topics is not shown.
        assertNull(build(topicPush, notificationId = 2002, topics = emptyList()))
    }

    @Test
    fun aCrosswordLinkWinsAnENewspaperPushNeedsAccessAndASecondTopicPushAggregates() {
        val crossword = build(push(
            PushMessageKeys.CONTENT_ID to "story-4",
            PushMessage.EXTRA_ACTIONS to """{"^d":"alravik://crossword/daily"}"""
        ), notificationId = 3001) as DisplayOptions.CrosswordDisplayOptions
        // The deep link from the actions JSON wins over the content id and yields crossword
        // options.
        assertEquals("alravik://crossword/daily", crossword.deepLink)

        val edition = push(
            PushMessageKeys.ASSOCIATED_URL to "https://e.alravik.example/today",
            UAPayload.EXTRA_CATEGORY to UAPayload.E_NEWSPAPER_CATEGORY
        )
        // An e-newspaper push without access produces no options.
        assertNull(OptionsBuilder(edition, UAPayload.Configs(hasAccess = false), 3002).build({}, { emptyList() }))
        assertEquals("https://e.alravik.example/today",
            (build(edition, notificationId = 3003) as DisplayOptions.ContentDisplayOptions).associatedUrl)

        // Reset so the next two topic pushes build the aggregation from scratch.
        CurrentTopicNotification.reset(ApplicationProvider.getApplicationContext<Context>())
        val weather = listOf(FollowedTopic("t1", "Weather"))
        // The result is ignored; this first push only records the Storm hits the coast alert in
        // the shared topic state.
        build(push(PushMessageKeys.TOPIC_TAG_KEY to "t1"), notificationId = 3004, topics = weather)
        val second = build(PushMessage(Bundle().apply {
            putString(PushMessage.EXTRA_ALERT, "Snow next")
            putString(PushMessageKeys.TOPIC_TAG_KEY, "t1")
        }), notificationId = 3005, topics = weather) as DisplayOptions.FollowTopics
        assertEquals(TopicNotificationState.MULTI_TOPIC, second.state)
        // The second push turns the state into MULTI_TOPIC, and the content text joins both alerts
        // with a newline, oldest first.
        assertEquals("Storm hits the coast\nSnow next", second.contentText)
    }
}
