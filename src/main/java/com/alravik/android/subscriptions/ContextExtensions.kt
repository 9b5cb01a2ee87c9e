package com.alravik.android.subscriptions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Starts the activity, from a non-activity context as a new task; a missing activity is ignored.
 */
fun Context.safeStartActivity(intent: Intent) {
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Nothing to open it with; the caller's screen stays as it is.
    }
}
