package com.alravik.android.news.features.subscription_selection

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility

/**
 * The reminder shown to a reader who left the subscription offer: after [getCadence] sessions the
 * reader is asked once more whether to subscribe.
 */
class CartAbandonmentHelper {

    companion object {
        /** Sessions between leaving the offer and the reminder. */
        private const val DEFAULT_CADENCE = 3

        fun getCadence(context: Context): Int = DEFAULT_CADENCE

        /** Asks whether to go back to the offer; yes runs [onSubscribe]. */
        fun showAbandonDialog(activity: Activity, onSubscribe: Runnable) {
            if (activity.isFinishing) return
            AnalyticsUtility.gaModuleImpression(activity, "abandon-dialog")
            AlertDialog.Builder(activity)
                .setTitle(R.string.cart_abandonment_title)
                .setMessage(R.string.cart_abandonment_message)
                .setPositiveButton(R.string.cart_abandonment_subscribe) { _, _ ->
                    AnalyticsUtility.gaModuleAction(activity, "abandon-dialog", "subscribe")
                    onSubscribe.run()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    AnalyticsUtility.gaModuleDismiss(activity, "abandon-dialog")
                }
                .show()
        }
    }
}
