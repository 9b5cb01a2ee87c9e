/*
 * Shows the events held by the injected GA event logger on a Compose screen, and the screen's
 * callback closes the activity.
 */
package com.alravik.android.news.settings.test_options

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alravik.android.news.core.analytics.GaAnalyticsEventLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ActivityAnalyticsLogger : Hilt_ActivityAnalyticsLogger() {

    @Inject
    lateinit var analyticsEventLogger: GaAnalyticsEventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val events = analyticsEventLogger.events
            AnalyticsEventScreen(events) { finish() }
        }
    }
}
