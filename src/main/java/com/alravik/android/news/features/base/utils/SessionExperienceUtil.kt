package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.configuration.entities.AppReviewConfig
import com.alravik.android.content.news.articles.entities.Content

/**
 * Counts the stories read on this device for the app-review prompt, which is due once the count
 * reaches the configured number.
 */
object SessionExperienceUtil {

    private const val PREFS = "session_experience"
    private const val KEY_ARTICLES_READ = "articles_read"

    @JvmStatic
    fun readArticle(content: Content?, config: AppReviewConfig?, context: Context) {
        if (content == null || config == null || !config.enabled) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit().putInt(KEY_ARTICLES_READ, prefs.getInt(KEY_ARTICLES_READ, 0) + 1).apply()
    }

}
