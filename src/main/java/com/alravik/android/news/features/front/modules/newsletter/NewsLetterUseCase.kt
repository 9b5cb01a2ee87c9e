/*
 * Holds the shared list of newsletter configs in LiveData and filters it for a given front. insert
 * reads the user's stored subscriptions and their count of manually closed modules from
 * PreferencesManager. It keeps each config that matchingNewsLetter accepts: enabled and listed for
 * the front, not already subscribed, inside its start/end window, and closed fewer times than its
 * threshold.
 */
package com.alravik.android.news.features.front.modules.newsletter

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alravik.android.configuration.impl.NewsLetterConfig
import com.alravik.android.news.features.local_storage.PreferencesManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object NewsLetterUseCase {

    val configsLiveData: MutableLiveData<List<NewsLetterConfig>> = MutableLiveData()

    /**
     * Returns null when configsLiveData has no value yet, and an empty list when configs exist but
     * none match.
     */
    fun insert(context: Context, front: String): List<NewsLetterConfig>? {
        var newsLetters: List<NewsLetterConfig>? = null
        configsLiveData.value?.let { configs ->
            val currentUserSubscriptions: String = PreferencesManager.getNewsLetterSubscriptions(context)
            // Subscriptions are stored as one comma-separated string of list codes.
            val subscriptions: List<String> = currentUserSubscriptions.split(",")
            val currentManuallyClosedCount: Int = PreferencesManager.getUserClosedNewsletterModuleCounter(context)
            val today: Date = Calendar.getInstance().time
            newsLetters = configs.filter {
                matchingNewsLetter(it, front, subscriptions, today, currentManuallyClosedCount)
            }
        }
        return newsLetters
    }

    internal fun matchingNewsLetter(
        config: NewsLetterConfig,
        front: String,
        subscriptions: List<String>,
        today: Date,
        currentManuallyClosedCount: Int
    ): Boolean {
        // Only the front argument is lowercased, so entries in config.fronts must already be
        // lowercase to match.
        var matchingUserPreference: Boolean = front.lowercase() in config.fronts && config.enabled

        if (matchingUserPreference) {
            // already subscribed to this newsletter
            for (listCode: String in subscriptions) {
                if (config.listCode == listCode) {
                    return false
                }
            }

        } else return matchingUserPreference //this is so that if it fails due to not having a configured front we bail right here

        // A start later today still counts as started; for example, a start at 18:00 checked at
        // 09:00 the same day passes through isSameDate.
        config.start?.let { start ->
            if (!isSameDate(start, today) && !start.before(today)) {
                return false
            }
        }

        // The end is exclusive: the config is dropped once the current time reaches it.
        config.end?.let { end ->
            if (!end.after(today)) {
                return false
            }
        }

        // For example, with closingThreshold 3, a count of 2 shows the module and a count of 3
        // hides it.
        matchingUserPreference = currentManuallyClosedCount < config.closingThreshold

        return matchingUserPreference
    }

    private fun isSameDate(date: Date, today: Date): Boolean {
        // Compares calendar days only, so the time of day is ignored.
        val df = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        return df.format(date) == df.format(today)
    }

    fun loadNewsletterDetails(url: String, ctx: Context) {
        // Starts fetchNewsletterDetails on a new main-thread coroutine scope and returns without
        // waiting for it.
        MainScope().launch { fetchNewsletterDetails(ctx, url) }
    }
}
