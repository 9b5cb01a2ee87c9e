/*
 * Turns an Airship push message into display options for a notification. When the builder is
 * created, the message's actions and extras are read into a UAPayload. build then checks the alert
 * text and picks one display path from that payload, passing the callbacks on to the follow-topic
 * and content paths. It returns null when the alert is null or empty, or for an e-newspaper alert
 * without access.
 */
package com.alravik.android.news.features.notifications

import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.utils.GeneralUtilities
import com.urbanairship.push.PushMessage
import org.apache.commons.lang3.StringEscapeUtils

class OptionsBuilder (private val message: PushMessage, private val configs: UAPayload.Configs, private val notificationId: Int) {

    /**
     * The checks run in a fixed order and the first match wins, so a message that passes both the
     * crossword and follow-topic checks is shown as a crossword. Deep-link alerts reuse the
     * associated-URL path.
     */
    fun build(
        replaceNotification: (Int) -> Unit,
        determineMatchingTopics: (topics: String) -> List<FollowedTopic>
    ): DisplayOptions? {
        if ((message.alert != null) && (message.alert!!.isNotEmpty())) {
            if (payload.isCrossword(message.actions)) {
                return payload.crossword(message)
            } else if (payload.isFollowTopics) {
                return payload.createFollowTopics(configs, determineMatchingTopics)
            } else if (payload.isAssociatedUrlAlert) {
                return payload.associatedUrl()
            } else if (payload.isDeepLinkAlert) {
                return payload.associatedUrl()
            } else if (payload.isENewspaper(message.actions)) {
                // E-newspaper alerts give null unless configs.hasAccess is true.
                return if (configs.hasAccess) payload.associatedUrl() else null
            } else {
                // A message that matches none of the checks falls to the content path, which is
                // the only path given replaceNotification.
                return payload.content(replaceNotification)
            }

        } else {
            return null
        }
    }

    /**
     * This is set once, when the builder is created, through the uaPayload getter, and every later
     * read and build share that instance.
     */
    val payload: UAPayload = uaPayload

    /**
     * This has no backing field, so each read builds a new UAPayload from the message.
     */
    private val uaPayload: UAPayload
        get() {
            // The "^d" action carries an escaped, quoted link; unescape it and strip the quotes
            var deepLink: String? = null
            val ftLinkAction = message.actions["^d"]
            ftLinkAction?.let {
                val ftLinkActionStr = ftLinkAction.toString()
                if (ftLinkActionStr.isNotEmpty()) {
                    // Every double quote is removed, including any inside the link. A present but
                    // empty action leaves deepLink null.
                    deepLink = StringEscapeUtils.unescapeJava(ftLinkActionStr).replace("\"", "")
                }
            }

            val id = message.getExtra(PushMessageKeys.CONTENT_ID)
            val contentType: Content.ContentType =
                Content.ContentType.fromString(message.getExtra(PushMessageKeys.CONTENT_TYPE))
            val title = message.alert ?: ""
            val alertId = GeneralUtilities.nullToEmpty(message.getExtra(PushMessageKeys.ALERT_ID, ""))
            val description = message.getExtra(PushMessageKeys.DESCRIPTION, "")
            val imageUrl = GeneralUtilities.sanitizeUrlString(message.getExtra(PushMessageKeys.PROMOIMAGE_URL, ""))
            val associatedUrl = GeneralUtilities.sanitizeUrlString(message.getExtra(PushMessageKeys.ASSOCIATED_URL, ""))
            val topicTags = message.getExtra(PushMessageKeys.TOPIC_TAG_KEY, "")
            var protectionState = message.getExtra(PushMessageKeys.PROTECTION_STATE, "")
            // Only the exact value "premium" is kept. Any other value, such as "metered" or an
            // absent extra, becomes the empty string.
            protectionState = when {
                "premium" == protectionState -> {
                    "premium"
                }
                else -> {
                    ""
                }
            }

            val extras = message.pushBundle
            val isHighPriorityPreload = UAPayload.hatPreContentLoad(message, configs)
            return UAPayload(
                notificationId, id, contentType, title, alertId, description, imageUrl,
                associatedUrl, topicTags, protectionState,
                extras, isHighPriorityPreload, deepLink
            )
        }

}
