package com.alravik.android.news.features.notifications

import android.os.Bundle
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.R
import com.urbanairship.push.PushMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * The fields of one push, read by [OptionsBuilder], and the [DisplayOptions] each kind of push
 * becomes.
 */
class UAPayload(
    val notificationId: Int,
    val id: String?,
    val contentType: Content.ContentType,
    val title: String,
    val alertId: String,
    val description: String,
    val imageUrl: String?,
    val associatedUrl: String?,
    val topicTags: String,
    val protectionState: String,
    val extras: Bundle,
    val isHighPriorityPreload: Boolean,
    val ftLink: String?
) {
    /** What the app knows about the user when the push arrives. */
    data class Configs(
        val hasAccess: Boolean,
        /** Whether high-priority story pushes may preload their story. */
        val preloadHighPriority: Boolean = false
    )

    private val hat: String? = extras.getString(EXTRA_HAT)?.takeIf { it.isNotBlank() }
    private val category: String? = extras.getString(EXTRA_CATEGORY)?.takeIf { it.isNotBlank() }

    /** The "^d" deep link opens a crossword. */
    fun isCrossword(actions: Map<String, *>): Boolean =
        actionLink(actions)?.contains(CROSSWORD_PATH, ignoreCase = true) == true

    fun crossword(message: PushMessage): DisplayOptions? {
        val link = ftLink ?: actionLink(message.actions) ?: return null
        return DisplayOptions.CrosswordDisplayOptions(
            bigLayout = R.layout.notification_big_crossword,
            notificationId = notificationId,
            title = message.alert,
            description = description,
            deepLink = link
        )
    }

    /** The push carries followed-topic tags. */
    val isFollowTopics: Boolean
        get() = topicTags.isNotBlank()

    /**
     * The topic notification, or null when the user follows none of the push's topics. All topic
     * pushes share one notification; from the second on it becomes the aggregated one.
     */
    fun createFollowTopics(
        configs: Configs,
        determineMatchingTopics: (topics: String) -> List<FollowedTopic>
    ): DisplayOptions? {
        if (protectionState == PREMIUM && !configs.hasAccess) return null
        val matching = determineMatchingTopics(topicTags)
        if (matching.isEmpty()) return null
        val waiting = CurrentTopicNotification.add(title)
        val state = when {
            waiting > 1 -> TopicNotificationState.MULTI_TOPIC
            matching.size == 1 -> TopicNotificationState.SINGLE_TOPIC
            else -> TopicNotificationState.CONTENT
        }
        val text = if (state == TopicNotificationState.MULTI_TOPIC) {
            CurrentTopicNotification.headlines().joinToString("\n")
        } else {
            description
        }
        return DisplayOptions.FollowTopics(
            state = state,
            bigLayout = R.layout.notification_big_content,
            notificationId = CurrentTopicNotification.TOPIC_NOTIFICATION_ID,
            contentTitle = title,
            contentText = text,
            alertId = alertId,
            contentId = id?.takeIf { it.isNotBlank() },
            headline = title,
            description = description,
            topicContentId = id?.takeIf { it.isNotBlank() },
            hat = matching.joinToString(", ") { it.displayName },
            imageUrl = imageUrl,
            matchingTopics = matching,
            uaBundle = extras,
            iconRes = iconFor(contentType)
        )
    }

    /** A push that opens a web address instead of a story; an e-newspaper push is not one. */
    val isAssociatedUrlAlert: Boolean
        get() = !associatedUrl.isNullOrBlank() && id.isNullOrBlank() && !isENewspaper(PushMessage(extras).actions)

    /** A push whose "^d" action deep links into the app; an e-newspaper push is not one. */
    val isDeepLinkAlert: Boolean
        get() = !ftLink.isNullOrBlank() && !isENewspaper(PushMessage(extras).actions)

    fun associatedUrl(): DisplayOptions? {
        if (associatedUrl.isNullOrBlank() && ftLink.isNullOrBlank()) return null
        return DisplayOptions.ContentDisplayOptions(
            bigLayout = R.layout.notification_big_content,
            notificationId = notificationId,
            contentId = null,
            headline = title,
            alertId = alertId,
            description = description,
            hat = hat,
            imageUrl = imageUrl,
            associatedUrl = associatedUrl?.takeIf { it.isNotBlank() },
            category = category,
            deepLinkUrl = ftLink?.takeIf { it.isNotBlank() },
            uaBundle = extras,
            iconRes = null
        )
    }

    /** A push about the e-newspaper edition. */
    fun isENewspaper(actions: Map<String, *>): Boolean =
        actions.containsKey(E_NEWSPAPER_ACTION) ||
            extras.getString(EXTRA_CATEGORY).equals(E_NEWSPAPER_CATEGORY, ignoreCase = true)

    /**
     * A story push. A story already on screen under another notification id has that one
     * replaced through [replaceNotification].
     */
    fun content(replaceNotification: (Int) -> Unit): DisplayOptions? {
        val contentId = id?.takeIf { it.isNotBlank() } ?: return null
        val previous = notificationIdsByContent.put(contentId, notificationId)
        if (previous != null && previous != notificationId &&
            NotificationView.activeContentNotifications.contains(previous)) {
            replaceNotification(previous)
            NotificationView.activeContentNotifications.remove(previous)
        }
        NotificationView.activeContentNotifications.add(notificationId)
        return DisplayOptions.ContentDisplayOptions(
            bigLayout = R.layout.notification_big_content,
            notificationId = notificationId,
            contentId = contentId,
            headline = title,
            alertId = alertId,
            description = description,
            hat = hat,
            imageUrl = imageUrl,
            associatedUrl = associatedUrl?.takeIf { it.isNotBlank() },
            category = category,
            deepLinkUrl = null,
            uaBundle = extras,
            iconRes = iconFor(contentType)
        )
    }

    companion object {
        const val EXTRA_HAT = "hat"
        const val EXTRA_CATEGORY = "category"
        const val EXTRA_PRIORITY = "priority"
        const val E_NEWSPAPER_ACTION = "^enewspaper"
        const val E_NEWSPAPER_CATEGORY = "enewspaper"
        private const val CROSSWORD_PATH = "/crossword"
        private const val PREMIUM = "premium"
        private const val DEEP_LINK_ACTION = "^d"

        private val notificationIdsByContent = ConcurrentHashMap<String, Int>()

        /** A high-priority story push whose story may be fetched before it is shown. */
        fun hatPreContentLoad(message: PushMessage, configs: Configs): Boolean =
            configs.preloadHighPriority &&
                "high".equals(message.getExtra(EXTRA_PRIORITY), ignoreCase = true) &&
                !message.getExtra(PushMessageKeys.CONTENT_ID).isNullOrBlank()

        private fun actionLink(actions: Map<String, *>): String? =
            actions[DEEP_LINK_ACTION]?.toString()?.replace("\"", "")?.takeIf { it.isNotBlank() }

        private fun iconFor(type: Content.ContentType): Int? = when (type) {
            Content.ContentType.VIDEO, Content.ContentType.VIDEO_PLAYLIST, Content.ContentType.VRVIDEO ->
                R.drawable.notification_type_video
            Content.ContentType.PHOTOS -> R.drawable.notification_type_photos
            else -> null
        }
    }
}
