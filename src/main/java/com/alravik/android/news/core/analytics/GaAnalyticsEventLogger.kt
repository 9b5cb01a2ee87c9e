package com.alravik.android.news.core.analytics

import androidx.compose.runtime.mutableStateListOf

/** One analytics event or user property as it was sent, with the time it was sent. */
data class GaAnalyticsEvent(
    val name: String,
    val params: Map<String, String>,
    val timeMillis: Long
)

/**
 * Keeps every analytics event of this run, oldest first, for the analytics logger QA screen. The
 * list is Compose state, so a screen showing it follows new events.
 */
class GaAnalyticsEventLogger {

    private val recorded = mutableStateListOf<GaAnalyticsEvent>()

    val events: List<GaAnalyticsEvent>
        get() = recorded

    fun log(name: String, params: Map<String, String>) {
        synchronized(recorded) {
            recorded.add(GaAnalyticsEvent(name, params, System.currentTimeMillis()))
        }
    }

    fun clear() {
        synchronized(recorded) {
            recorded.clear()
        }
    }
}
