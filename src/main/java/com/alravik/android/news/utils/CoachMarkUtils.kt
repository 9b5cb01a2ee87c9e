package com.alravik.android.news.utils

import android.content.Context
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.local_storage.PreferencesManager

/** Whether to show the follow-topic coach mark for a story: once per topic. */
class CoachMarkUtils {

    fun shouldShowCoachMark(content: Content, context: Context): Boolean {
        val topicId = content.primaryTag?.id ?: return false
        return topicId !in PreferencesManager.getPromptedTopicIds(context)
    }
}
