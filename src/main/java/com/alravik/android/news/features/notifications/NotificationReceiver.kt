/*
 * Dispatches each broadcast on its action. The cancel action reports the dismissed notification id
 * to NotificationView. The indirect action unwraps a PendingIntent and relaunches it through
 * NotificationView's analytics wrapper. Any other action is treated as a save, which stores the
 * article through SavedArticlesManager, shows a toast, and then removes the notification unless it
 * is the shared topic notification that CurrentTopicNotification still counts as holding more than
 * one story.
 */
package com.alravik.android.news.features.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.IntentCompat
import com.alravik.android.news.R
import com.alravik.android.news.features.base.utils.SavedArticlesManager
import com.alravik.android.utils.StringTags

/**
 * Receives the broadcasts of push notifications: a dismissal, a tap routed through Urban Airship,
 * and the "Save" action, which saves the story and removes its notification.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_NOTIFICATION_CANCELLED -> {
                // Int.MIN_VALUE marks a missing extra, so an intent without an id is ignored
                // rather than dismissing id 0.
                val id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, NO_ID)
                if (id != NO_ID) NotificationView.notificationDismissed(context, id)
            }
            ACTION_INDIRECT_UA -> forwardToUrbanAirship(context, intent)
            else -> saveArticle(context, intent)
        }
    }

    private fun forwardToUrbanAirship(context: Context, intent: Intent) {
        // Without the wrapped PendingIntent there is nothing to open, so the broadcast is dropped;
        // the Urban Airship bundle and the delete flag may be absent and then pass as null and
        // false.
        val wrapped = IntentCompat.getParcelableExtra(intent, EXTRA_WRAPPED_INTENT, PendingIntent::class.java) ?: return
        val uaBundle = IntentCompat.getParcelableExtra(intent, EXTRA_UA_BUNDLE, Bundle::class.java)
        val proxy = NotificationView.wrapIntentForUrbanAirshipAnalytics(
            context,
            wrapped,
            intent.getBooleanExtra(EXTRA_IS_DELETE, false),
            uaBundle,
            intent.getIntExtra(EXTRA_NOTIFICATION_ID, NO_ID)
        )
        context.startActivity(proxy)
    }

    private fun saveArticle(context: Context, intent: Intent) {
        // A save broadcast without an article id does nothing: no save and no toast.
        val articleId = intent.getStringExtra(StringTags.ARTICLE_ID) ?: return
        SavedArticlesManager.saveArticle(context, articleId)
        Toast.makeText(context, R.string.notification_article_saved, Toast.LENGTH_SHORT).show()
        val notificationId = intent.getIntExtra(StringTags.ALERT_NOTIFICATION_ID, NO_ID)
        if (notificationId == NO_ID) return
        // A topic notification stays up while it still aggregates other stories.
        if (intent.getBooleanExtra(StringTags.ALERT_IS_TOPICS_TYPE, false) &&
            CurrentTopicNotification.count() > 1) return
        // Reached for a story notification, or for a topic notification counting at most one
        // story; saving from a topic notification with two stories waiting returns earlier and
        // leaves it shown.
        NotificationView.notificationDismissed(context, notificationId)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
    }

    private companion object {
        const val NO_ID = Int.MIN_VALUE
    }
}
