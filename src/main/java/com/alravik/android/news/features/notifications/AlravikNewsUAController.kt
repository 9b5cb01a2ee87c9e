/*
 * Shows each Urban Airship push as a system notification. takeOff must run first: on Android 8 and
 * later it creates the high-importance channel, and it registers a push listener that queues every
 * message onto one background thread. There, show gives each push the next id from a counter
 * starting at 1000, lets OptionsBuilder decide the display and the matching followed topics, and
 * posts the result. A push that OptionsBuilder turns down is dropped.
 */
package com.alravik.android.news.features.notifications

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.alravik.android.news.R
import com.alravik.android.subscriptions.SubscriptionManager
import com.urbanairship.push.PushMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Turns each push Urban Airship hands over into a notification: [OptionsBuilder] picks what it
 * shows, [NotificationView] builds it, and it is posted on the "com.urbanairship.default"
 * channel. Building may fetch an image, so it runs off the main thread.
 */
class AlravikNewsUAController(context: Context) : UrbanAirshipController {
    private val context: Context = context.applicationContext
    /**
     * A single thread handles pushes in arrival order, so two notifications are never built at
     * once.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * An id is taken even for a push that ends up not shown, so gaps in the sequence are expected.
     */
    private val nextNotificationId = AtomicInteger(FIRST_NOTIFICATION_ID)

    override fun takeOff(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, application.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        AirshipFirebaseIntegration.setPushListener { _, message -> executor.execute { show(message) } }
    }

    private fun show(message: PushMessage) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val configs = UAPayload.Configs(hasAccess = SubscriptionManager.hasAccess(context))
        // replaceNotification cancels an earlier notification by id, and determineMatchingTopics
        // supplies followed topics. A null result means nothing is posted.
        val options = OptionsBuilder(message, configs, nextNotificationId.getAndIncrement()).build(
            replaceNotification = { id -> manager.cancel(id) },
            determineMatchingTopics = { tags -> matchingTopics(tags) }
        ) ?: return
        val id = when (options) {
            is DisplayOptions.ContentDisplayOptions -> options.notificationId
            is DisplayOptions.FollowTopics -> options.notificationId
            is DisplayOptions.CrosswordDisplayOptions -> options.notificationId
        }
        // A RuntimeException from building or posting loses only this push. It is logged, and
        // later pushes still run.
        try {
            manager.notify(id, NotificationView.createNotification(context, options))
        } catch (e: RuntimeException) {
            Log.e(LOG_TAG, "push not shown", e)
        }
    }

    /** The followed topics among a push's comma-separated topic tags. */
    private fun matchingTopics(tags: String): List<FollowedTopic> {
        // For example, " a, b,,c " gives {a, b, c}. Blank pieces are dropped, and the matches keep
        // the saved list's order.
        val ids = tags.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        return PreferencesManager.getFollowedTopicsList(context).filter { it.id in ids }
    }

    private companion object {
        const val CHANNEL_ID = "com.urbanairship.default"
        const val LOG_TAG = "AlravikNewsUAController"
        /** Ids below this are fixed ones (42 topics, 43-46 topic intents, 47 e-newspaper). */
        const val FIRST_NOTIFICATION_ID = 1000
    }
}
