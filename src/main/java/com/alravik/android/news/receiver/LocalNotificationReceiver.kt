package com.alravik.android.news.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.alravik.android.news.R
import com.alravik.android.news.features.base.utils.AlertsHelper
import com.alravik.android.news.features.deeplinks.ActivityDeepLink
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import java.util.Calendar
import java.util.Locale

class LocalNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        // Nothing to do without a context or intent
        if (context == null || intent == null) {
            // This returns before rescheduling, so an alert delivered without a context or intent
            // is not rescheduled.
            return
        }

        // Read the alert extras
        val alertId = intent.getStringExtra(StringTags.ALERT_ID)
        // Weekdays are matched by substring against today's lowercase day name in the device
        // locale. The extra must use that locale's names.
        val alertWeekdays = intent.getStringExtra(StringTags.ALERT_WEEKDAYS)
        val associatedUrl = intent.getStringExtra(StringTags.ASSOCIATED_URL)
        val alertTitle = intent.getStringExtra(StringTags.ALERT_TITLE)
        val alertBody = intent.getStringExtra(StringTags.ALERT_BODY)
        // Defaults to false. A subscriber-only alert is shown only to a user with known
        // subscription access.
        val alertSubscriberOnly = intent.getBooleanExtra(StringTags.ALERT_SUBSCRIBER_ONLY, false)

        // Today's weekday name, matched against the alert's weekdays
        val weekdayString =
            Calendar.getInstance().getDisplayName(
                Calendar.DAY_OF_WEEK,
                Calendar.LONG,
                Locale.getDefault()
            )
                ?.lowercase(Locale.getDefault())
                ?: ""

        // Reschedule alerts after they are completed
        AlertsHelper.scheduleLocalBehavior(context, alertId)

        // Display notification if the intent includes all required fields
        if (alertWeekdays != null
            && associatedUrl != null
            && alertTitle != null
            && alertBody != null
            && alertWeekdays.contains(weekdayString)
            && (!alertSubscriberOnly || SubscriptionManager.hasKnownAccess(context))
        ) {

            // Initialize notification manager and intent to call local activity when accessed
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val intentToBundle = Intent(context, ActivityDeepLink::class.java)
            // The alert id goes in the query string under the PREF_KEY_QSP key, e.g.
            // "<url>?<key>=<alertId>".
            intentToBundle.data = Uri.parse("$associatedUrl?" + StringTags.PREF_KEY_QSP + "=" + alertId)

            //Create the back-stack on the new task
            val stackBuilder = TaskStackBuilder.create(context)
            // Adds the deep-link activity's parent activities, so Back after tapping returns
            // through the app rather than leaving it.
            stackBuilder.addNextIntentWithParentStack(intentToBundle)
            // FLAG_IMMUTABLE sets the PendingIntent's mutability, which recent Android versions
            // require.
            val notificationIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // Create notification with parameters
            val builder = NotificationCompat.Builder(context, "eNewspaper")
                    .setContentTitle(alertTitle)
                    .setContentText(alertBody)
                    .setContentIntent(notificationIntent)
                    .setSmallIcon(R.drawable.notification_icon)

            // Set up the notification channel
            val channel = NotificationChannel(
                    "eNewspaper",
                    "eNewspaper",
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "Get caught up on today's top stories in your eNewspaper"
            // Creating a channel that already exists only updates its name and description, so
            // calling this on every alert is harmless.
            manager.createNotificationChannel(channel)
            // Must match the channel id created above, or the notification is not posted on that
            // channel.
            builder.setChannelId("eNewspaper")

            // Build notification and send to manager
            val notification = builder.build()

            // Dismiss the notification when it is tapped
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            // The fixed tag and id make each new alert replace the previous notification instead
            // of stacking.
            manager.notify("eNewspaper", 47, notification)
        }
    }
}
