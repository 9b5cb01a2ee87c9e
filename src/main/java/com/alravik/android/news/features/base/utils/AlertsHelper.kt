package com.alravik.android.news.features.base.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.notifications.AlertTagsRepository
import com.alravik.android.news.receiver.LocalNotificationReceiver
import com.alravik.android.utils.StringTags
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * Push alert subscriptions: the alert tag of each followed topic, and the local (on-device)
 * alerts, which fire [LocalNotificationReceiver] every day at their time.
 */
object AlertsHelper {
    private const val TOPIC_TAG_PREFIX = "topic_"
    private const val LOCAL_ALERT_PREFIX = "local_alert_"

    /** A local alert: shown on the listed weekdays at [hour]:[minute], opening [associatedUrl]. */
    data class LocalAlert(
        val id: String,
        val weekdays: String,
        val associatedUrl: String,
        val title: String,
        val body: String,
        val subscriberOnly: Boolean,
        val hour: Int,
        val minute: Int
    )

    /** The alert tag under which a topic's pushes are sent. */
    @JvmStatic
    fun topicTag(topic: FollowedTopic): String = TOPIC_TAG_PREFIX + topic.id

    /** Subscribes to (or unsubscribes from) the pushes of a followed topic. */
    @JvmStatic
    fun toggleFollowTopic(topic: FollowedTopic, follow: Boolean, context: Context) {
        val tags = AlertTagsRepository.getAlertTags(context)
        val tag = topicTag(topic)
        AlertTagsRepository.setAlertTags(context, if (follow) tags + tag else tags - tag)
    }

    /** Stores a local alert and schedules its next firing. */
    @JvmStatic
    fun saveLocalAlert(context: Context, alert: LocalAlert) {
        val json = JSONObject()
            .put("weekdays", alert.weekdays)
            .put("associatedUrl", alert.associatedUrl)
            .put("title", alert.title)
            .put("body", alert.body)
            .put("subscriberOnly", alert.subscriberOnly)
            .put("hour", alert.hour)
            .put("minute", alert.minute)
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putString(LOCAL_ALERT_PREFIX + alert.id, json.toString()).apply()
        scheduleLocalBehavior(context, alert.id)
    }

    @JvmStatic
    fun getLocalAlert(context: Context, alertId: String): LocalAlert? {
        val stored = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .getString(LOCAL_ALERT_PREFIX + alertId, null) ?: return null
        return try {
            val json = JSONObject(stored)
            LocalAlert(
                alertId,
                json.getString("weekdays"),
                json.getString("associatedUrl"),
                json.getString("title"),
                json.getString("body"),
                json.optBoolean("subscriberOnly", false),
                json.getInt("hour"),
                json.getInt("minute")
            )
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Schedules the next firing of local alert [alertId]: the next time its hour and minute come
     * round. An alert that is no longer stored has its alarm cancelled.
     */
    @JvmStatic
    fun scheduleLocalBehavior(context: Context, alertId: String?) {
        if (alertId == null) return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alert = getLocalAlert(context, alertId)
        val intent = Intent(context, LocalNotificationReceiver::class.java).setAction(LOCAL_ALERT_PREFIX + alertId)
        if (alert == null) {
            PendingIntent.getBroadcast(context, alertId.hashCode(), intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.let { alarmManager.cancel(it) }
            return
        }
        intent.putExtra(StringTags.ALERT_ID, alert.id)
            .putExtra(StringTags.ALERT_WEEKDAYS, alert.weekdays)
            .putExtra(StringTags.ASSOCIATED_URL, alert.associatedUrl)
            .putExtra(StringTags.ALERT_TITLE, alert.title)
            .putExtra(StringTags.ALERT_BODY, alert.body)
            .putExtra(StringTags.ALERT_SUBSCRIBER_ONLY, alert.subscriberOnly)
        val pending = PendingIntent.getBroadcast(context, alertId.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextFiring(alert.hour, alert.minute, System.currentTimeMillis()), pending)
    }

    /** The first moment after [now] at [hour]:[minute]. */
    @JvmStatic
    fun nextFiring(hour: Int, minute: Int, now: Long): Long {
        val next = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (next.timeInMillis <= now) next.add(Calendar.DAY_OF_YEAR, 1)
        return next.timeInMillis
    }

    /** Records that the app was opened from local alert [alertId]. */
    @JvmStatic
    fun logLocalNotificationLaunch(context: Context, alertId: String) {
        AnalyticsUtility.trackAction("local notification|open|$alertId", context)
    }
}
