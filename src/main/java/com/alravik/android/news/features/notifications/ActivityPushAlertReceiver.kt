/*
 * Routes a tapped push notification. The companion's factory methods build intents aimed back at
 * this activity, each carrying a target string, a notification id and the push's fields as extras.
 * onCreate reads those extras, dismisses the named notification, maps the target to the screen to
 * open, and finishes without showing anything. Topic-related factories all use the fixed topic
 * notification id, while story and link factories take a per-push id from the caller.
 */
package com.alravik.android.news.features.notifications

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.deeplinks.ActivityDeepLink
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.news.features.topic_front.ActivityTopic
import com.alravik.android.utils.StringTags

/**
 * The invisible screen that a push notification's taps start. It removes the notification and
 * opens what the tap asked for: the story, the linked page, a topic, My Topics or topic
 * management. Its intents carry only extras, so that a bare intent of this class matches them
 * when their PendingIntents are cancelled.
 */
class ActivityPushAlertReceiver : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no intent or no extras, nothing is dismissed or opened, and the activity still
        // finishes below.
        val extras = intent?.extras
        if (extras != null) {
            // Int.MIN_VALUE marks an absent id, so any real id still reaches
            // NotificationView.notificationDismissed, including 0 or a negative one. The topic
            // factories write CurrentTopicNotification.TOPIC_NOTIFICATION_ID (42) here.
            val notificationId = extras.getInt(EXTRA_NOTIFICATION_ID, NO_NOTIFICATION)
            if (notificationId != NO_NOTIFICATION) {
                NotificationView.notificationDismissed(this, notificationId)
            }
            targetIntent(extras)?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(it)
            }
        }
        // Finishing in onCreate, whether or not a target was found, means this activity never
        // stays on screen.
        finish()
    }

    /**
     * Returns null for a missing or unknown target, or when the branch lacks its data. For
     * example, target "topic" with an id but no name yields null, so the tap only dismisses.
     */
    private fun targetIntent(extras: Bundle): Intent? {
        val contentId = extras.getString(StringTags.ARTICLE_ID)
        return when (extras.getString(EXTRA_TARGET)) {
            // The story opens by its content id, which is also passed as a one-element ASSET_IDS
            // array. A null id opens nothing.
            TARGET_CONTENT -> contentId?.let {
                ActivityArticle.getLaunchIntent(this, it, PUSH_SECTION, null, null, "", null)
                    .putExtra("ASSET_IDS", arrayOf(it))
            }
            // The deep link URL wins over the associated URL. Uri.parse does not validate, so any
            // non-null string still starts ActivityDeepLink.
            TARGET_ASSOCIATED_URL -> (extras.getString(EXTRA_DEEP_LINK_URL) ?: extras.getString(StringTags.ASSOCIATED_URL))
                ?.let { Intent(this, ActivityDeepLink::class.java).setData(Uri.parse(it)) }
            TARGET_TOPIC -> {
                val topicId = extras.getString(EXTRA_TOPIC_ID)
                val topicName = extras.getString(EXTRA_TOPIC_NAME)
                if (topicId != null && topicName != null) ActivityTopic.getTopicTagIntent(this, topicId, topicName) else null
            }
            // Needs no id from the extras, so this branch and the manage-topics one never yield
            // null.
            TARGET_MY_TOPICS -> Intent(this, ActivityNavigation::class.java)
                .putExtra(FRONT_TARGET, MY_TOPICS_ACTION)
                .putExtra("ALERTS_TARGET", true)
            TARGET_MANAGE_TOPICS -> Intent(this, ManageFollowTopicsActivity::class.java)
            else -> null
        }
    }

    companion object {
        private const val EXTRA_TARGET = "PUSH_ALERT_TARGET"
        private const val EXTRA_NOTIFICATION_ID = "PUSH_ALERT_NOTIFICATION_ID"
        private const val EXTRA_HEADLINE = "PUSH_ALERT_HEADLINE"
        private const val EXTRA_DESCRIPTION = "PUSH_ALERT_DESCRIPTION"
        private const val EXTRA_TOPIC_TAG = "PUSH_ALERT_TOPIC_TAG"
        private const val EXTRA_IS_TOPIC = "PUSH_ALERT_IS_TOPIC"
        private const val EXTRA_IS_ACTION = "PUSH_ALERT_IS_ACTION"
        private const val EXTRA_CATEGORY = "PUSH_ALERT_CATEGORY"
        private const val EXTRA_SEGMENT = "PUSH_ALERT_SEGMENT"
        private const val EXTRA_DEEP_LINK_URL = "PUSH_ALERT_DEEP_LINK_URL"
        private const val EXTRA_TOPIC_ID = "PUSH_ALERT_TOPIC_ID"
        private const val EXTRA_TOPIC_NAME = "PUSH_ALERT_TOPIC_NAME"

        private const val TARGET_CONTENT = "content"
        private const val TARGET_ASSOCIATED_URL = "associatedUrl"
        private const val TARGET_TOPIC = "topic"
        private const val TARGET_MY_TOPICS = "myTopics"
        private const val TARGET_MANAGE_TOPICS = "manageTopics"

        /**
         * The "no id" default read in onCreate. It must stay outside the ids the factories write.
         */
        private const val NO_NOTIFICATION = Int.MIN_VALUE
        /** The article screen needs a section of the navigation; the story itself comes by id. */
        private const val PUSH_SECTION = "home"
        private const val FRONT_TARGET = "FRONT_TARGET"
        private const val MY_TOPICS_ACTION = "mytopics"

        /**
         * Every factory starts here, so all these intents share one component and carry no action
         * or data. PendingIntent matching ignores extras, so two of them differ only by request
         * code or flags.
         */
        private fun base(context: Context, target: String, alertId: String?, headline: String?): Intent =
            Intent(context, ActivityPushAlertReceiver::class.java)
                .putExtra(EXTRA_TARGET, target)
                .putExtra(StringTags.ALERT_ID, alertId)
                .putExtra(EXTRA_HEADLINE, headline)

        /**
         * Dismisses the shared topic notification on tap. The content id travels along, but this
         * target does not read it.
         */
        @JvmStatic
        fun getPushAlertManageTopicsIntent(context: Context, alertId: String?, contentId: String?, headline: String?): Intent =
            base(context, TARGET_MANAGE_TOPICS, alertId, headline)
                .putExtra(StringTags.ARTICLE_ID, contentId)
                .putExtra(EXTRA_NOTIFICATION_ID, CurrentTopicNotification.TOPIC_NOTIFICATION_ID)

        @JvmStatic
        fun getPushAlertMyTopicsIntent(context: Context, alertId: String?, contentId: String?, headline: String?,
                                       isAction: Boolean): Intent =
            base(context, TARGET_MY_TOPICS, alertId, headline)
                .putExtra(StringTags.ARTICLE_ID, contentId)
                .putExtra(EXTRA_IS_ACTION, isAction)
                .putExtra(EXTRA_NOTIFICATION_ID, CurrentTopicNotification.TOPIC_NOTIFICATION_ID)

        @JvmStatic
        fun getPushAlertTopicIntent(context: Context, alertId: String?, headline: String?, topicId: String,
                                    displayName: String): Intent =
            base(context, TARGET_TOPIC, alertId, headline)
                .putExtra(EXTRA_TOPIC_ID, topicId)
                .putExtra(EXTRA_TOPIC_NAME, displayName)
                .putExtra(EXTRA_NOTIFICATION_ID, CurrentTopicNotification.TOPIC_NOTIFICATION_ID)

        /**
         * The caller's id becomes the notification to dismiss. On tap, the deep link URL is tried
         * first and the associated URL second.
         */
        @JvmStatic
        fun getPushAlertAssociatedUrlIntent(context: Context, id: Int, contentId: String?, headline: String?,
                                            alertId: String?, description: String?, topicTag: String?,
                                            isTopic: Boolean, associatedUrl: String?, category: String?,
                                            segment: String?, deepLinkUrl: String?): Intent =
            base(context, TARGET_ASSOCIATED_URL, alertId, headline)
                .putExtra(EXTRA_NOTIFICATION_ID, id)
                .putExtra(StringTags.ARTICLE_ID, contentId)
                .putExtra(EXTRA_DESCRIPTION, description)
                .putExtra(EXTRA_TOPIC_TAG, topicTag)
                .putExtra(EXTRA_IS_TOPIC, isTopic)
                .putExtra(StringTags.ASSOCIATED_URL, associatedUrl)
                .putExtra(EXTRA_CATEGORY, category)
                .putExtra(EXTRA_SEGMENT, segment)
                .putExtra(EXTRA_DEEP_LINK_URL, deepLinkUrl)

        /**
         * Like the associated-URL intent, but without URLs. A null contentId makes the tap dismiss
         * and open nothing.
         */
        @JvmStatic
        fun getPushAlertContentIntent(context: Context, id: Int, contentId: String?, headline: String?,
                                      alertId: String?, description: String?, topicTag: String?,
                                      isTopic: Boolean, category: String?): Intent =
            base(context, TARGET_CONTENT, alertId, headline)
                .putExtra(EXTRA_NOTIFICATION_ID, id)
                .putExtra(StringTags.ARTICLE_ID, contentId)
                .putExtra(EXTRA_DESCRIPTION, description)
                .putExtra(EXTRA_TOPIC_TAG, topicTag)
                .putExtra(EXTRA_IS_TOPIC, isTopic)
                .putExtra(EXTRA_CATEGORY, category)
    }
}
