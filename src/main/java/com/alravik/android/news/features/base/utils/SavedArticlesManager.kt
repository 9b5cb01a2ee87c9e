package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.saved.SavedContent

/** Saving stories from outside a story screen, and the saved-stories analytics. */
object SavedArticlesManager {

    /** Saves the story (for example from a notification action) if it is not saved yet. */
    @JvmStatic
    fun saveArticle(context: Context, articleId: String) {
        if (!SavedContent.containsKey(articleId)) {
            SavedContent.add(articleId)
            AnalyticsUtility.trackAction("save", context)
            IconStatusUpdateRegistrationListener.notifySavedStateChanged()
        }
    }

    @JvmStatic
    fun trackActionArticleOpened(context: Context) {
        AnalyticsUtility.trackAction("saved|articleopened", context)
    }
}
