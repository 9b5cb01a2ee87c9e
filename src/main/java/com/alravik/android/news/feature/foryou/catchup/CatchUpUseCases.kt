/*
 * Derives the catch-up header text from the clock and the signed-in user. GetTimeOfDayUseCase
 * buckets the current hour. GetUserGreetingUseCase maps that bucket to a localized greeting and
 * appends the subscriber's welcome name, while GetDateStringUseCase formats today's date. Time is
 * read only through TimeRepository.now().
 */
package com.alravik.android.news.feature.foryou.catchup

import android.content.Context
import com.alravik.android.news.R
import com.alravik.android.news.core.time.TimeRepository
import com.alravik.android.subscriptions.SubscriptionRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/** Part of the day of the current time. */
enum class TimeOfDay { MORNING, AFTERNOON, EVENING }

/**
 * Maps the current hour to a part of the day.
 */
class GetTimeOfDayUseCase @Inject constructor(private val timeRepository: TimeRepository) {
    operator fun invoke(): TimeOfDay {
        val hour = timeRepository.now().get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY runs from 0 to 23: hours 0–11 give MORNING, 12–17 give AFTERNOON, and 18–23
        // give EVENING. For example, 17:59 is AFTERNOON and 18:00 is EVENING.
        return when {
            hour < 12 -> TimeOfDay.MORNING
            hour < 18 -> TimeOfDay.AFTERNOON
            else -> TimeOfDay.EVENING
        }
    }
}

/** Today's date as shown over the catch-up list, e.g. "Wednesday, December 16". */
class GetDateStringUseCase @Inject constructor(private val timeRepository: TimeRepository) {
    /**
     * Locale.US keeps English day and month names whatever the device locale. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between threads.
     */
    operator fun invoke(): String = SimpleDateFormat("EEEE, MMMM d", Locale.US).format(timeRepository.now().time)
}

/** "Good morning, Ann" (or without the name when signed out). */
class GetUserGreetingUseCase @Inject constructor(
    private val context: Context,
    private val getTimeOfDayUseCase: GetTimeOfDayUseCase,
    private val subscriptionRepository: SubscriptionRepository
) {
    operator fun invoke(): String {
        // The when is exhaustive over TimeOfDay, so adding a new part of the day needs a matching
        // string resource here.
        val greeting = context.getString(
            when (getTimeOfDayUseCase()) {
                TimeOfDay.MORNING -> R.string.catch_up_good_morning
                TimeOfDay.AFTERNOON -> R.string.catch_up_good_afternoon
                TimeOfDay.EVENING -> R.string.catch_up_good_evening
            }
        )
        // The user's value may be null, and a blank welcomeName is treated the same as a missing
        // one.
        val name = subscriptionRepository.getGupUser().value?.welcomeName
        // For example, with the afternoon string and name "Ann", the result is that string
        // followed by ", Ann"; with no name, the greeting stands alone.
        return if (name.isNullOrBlank()) greeting else "$greeting, $name"
    }
}
