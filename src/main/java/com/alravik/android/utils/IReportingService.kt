/*
 * Gives screens a swappable way to report user actions; ReportingService passes each action and
 * its context to AnalyticsUtility unchanged.
 */
package com.alravik.android.utils

import android.content.Context
import com.alravik.android.news.features.base.analytics.AnalyticsUtility

/** Reports a screen's user actions to analytics. */
interface IReportingService {
    fun report(context: Context, action: String)
}

class ReportingService : IReportingService {
    override fun report(context: Context, action: String) {
        AnalyticsUtility.trackAction(action, context)
    }
}
