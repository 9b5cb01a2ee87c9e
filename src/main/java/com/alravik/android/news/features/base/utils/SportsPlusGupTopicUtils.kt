package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.content.news.articles.entities.Topic

/** Whether a topic may be followed; topics marked as excluded from following may not. */
object SportsPlusGupTopicUtils {

    @JvmStatic
    fun isAllowedToFollow(context: Context, topic: Topic?): Boolean =
        topic != null && topic.id.isNotEmpty() && !topic.isExcludedFromFollowing
}
