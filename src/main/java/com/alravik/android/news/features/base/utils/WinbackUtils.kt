package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.subscriptions.SubscriptionManager

/**
 * Entry points of the subscription offer. A known reader without access, who may have let a
 * subscription lapse, is sent to the win-back variant of the entry point.
 */
object WinbackUtils {

    private const val WINBACK_PREFIX = "winback-"

    @JvmStatic
    fun winbackAdjustedEntryPoint(context: Context, entryPoint: String): String =
        if (SubscriptionManager.isEligibleForRetarget(context) && !entryPoint.startsWith(WINBACK_PREFIX)) {
            WINBACK_PREFIX + entryPoint
        } else {
            entryPoint
        }
}
