package com.alravik.android.news.features.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.UUID

/** Broadcast to [NotificationReceiver] when the user swipes a notification away. */
const val ACTION_NOTIFICATION_CANCELLED = "com.alravik.android.news.NOTIFICATION_CANCELLED"

/** Broadcast to [NotificationReceiver] to pass a tap or dismissal through Urban Airship. */
const val ACTION_INDIRECT_UA = "com.alravik.android.news.NOTIFICATION_INDIRECT_UA"

const val EXTRA_NOTIFICATION_ID = "com.alravik.android.news.NOTIFICATION_ID"
const val EXTRA_WRAPPED_INTENT = "com.alravik.android.news.WRAPPED_INTENT"
const val EXTRA_UA_BUNDLE = "com.alravik.android.news.UA_BUNDLE"
const val EXTRA_IS_DELETE = "com.alravik.android.news.IS_DELETE"

/** The broadcast sent when notification [notificationId] is dismissed. */
fun createNotificationCancelledIntent(context: Context, notificationId: Int): Intent =
    Intent(context, NotificationReceiver::class.java)
        .setAction(ACTION_NOTIFICATION_CANCELLED)
        .putExtra(EXTRA_NOTIFICATION_ID, notificationId)

/**
 * The broadcast that hands [wrapped] (a notification's content or delete intent) and the push
 * bundle to Urban Airship's proxy activity, which records the response and then fires [wrapped].
 * A random category keeps each one its own PendingIntent under the shared request code 0.
 */
fun getPushAlertIndirectUAIntent(
    context: Context,
    wrapped: PendingIntent,
    uaBundle: Bundle,
    isDelete: Boolean,
    notificationId: Int
): Intent =
    Intent(context, NotificationReceiver::class.java)
        .setAction(ACTION_INDIRECT_UA)
        .addCategory(UUID.randomUUID().toString())
        .putExtra(EXTRA_WRAPPED_INTENT, wrapped)
        .putExtra(EXTRA_UA_BUNDLE, uaBundle)
        .putExtra(EXTRA_IS_DELETE, isDelete)
        .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
