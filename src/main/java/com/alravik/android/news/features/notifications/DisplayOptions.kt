package com.alravik.android.news.features.notifications

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.alravik.android.content.news.FollowedTopic

/** What a push notification shows and where its taps go; built by [OptionsBuilder]. */
sealed class DisplayOptions {

    /** A story or link alert. */
    data class ContentDisplayOptions(
        @LayoutRes val bigLayout: Int,
        val notificationId: Int,
        val contentId: String?,
        val headline: String?,
        val alertId: String?,
        val description: String?,
        val hat: String?,
        val imageUrl: String?,
        val associatedUrl: String?,
        val category: String?,
        val deepLinkUrl: String?,
        val uaBundle: Bundle?,
        @DrawableRes private val iconRes: Int?
    ) : DisplayOptions() {
        fun contentTitle(): String? = headline

        fun contentText(): String? = description

        /** The drawable marking the story's media type, or null for plain stories. */
        fun icon(): Int? = iconRes
    }

    /** A story in one or more of the user's followed topics. */
    data class FollowTopics(
        val state: TopicNotificationState,
        @LayoutRes val bigLayout: Int,
        val notificationId: Int,
        val contentTitle: String?,
        val contentText: String?,
        val alertId: String?,
        val contentId: String?,
        val headline: String?,
        val description: String?,
        val topicContentId: String?,
        val hat: String?,
        val imageUrl: String?,
        val matchingTopics: List<FollowedTopic>,
        val uaBundle: Bundle?,
        @DrawableRes private val iconRes: Int?
    ) : DisplayOptions() {
        fun icon(): Int? = iconRes
    }

    /** A new-puzzle alert that opens the crossword deep link. */
    data class CrosswordDisplayOptions(
        @LayoutRes val bigLayout: Int,
        val notificationId: Int,
        val title: String?,
        val description: String?,
        val deepLink: String
    ) : DisplayOptions()
}
