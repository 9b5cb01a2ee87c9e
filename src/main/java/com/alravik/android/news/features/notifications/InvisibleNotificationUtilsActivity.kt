package com.alravik.android.news.features.notifications

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat

/**
 * An invisible trampoline for notification actions that need an activity: it removes the
 * notification named by [EXTRA_NOTIFICATION_ID] and starts the intent in [EXTRA_WRAPPED_INTENT].
 */
class InvisibleNotificationUtilsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, Int.MIN_VALUE)
        if (id != Int.MIN_VALUE) NotificationView.notificationDismissed(this, id)
        IntentCompat.getParcelableExtra(intent, EXTRA_WRAPPED_INTENT, Intent::class.java)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(it)
        }
        finish()
    }
}
