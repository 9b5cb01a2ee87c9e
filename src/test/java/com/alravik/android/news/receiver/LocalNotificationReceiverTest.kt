/*
 * Drives LocalNotificationReceiver directly. fire stores a local alert through AlertsHelper, takes
 * the alarm that saving scheduled, cancels it and hands the alarm's wrapped intent to the
 * receiver. It then returns whatever was posted under tag "eNewspaper" and id 47. Weekdays are
 * built from the day the test runs, so the same tests pass on any date. Access is reset after each
 * test because one test grants it.
 */
package com.alravik.android.news.receiver

import com.alravik.android.subscriptions.setAccessForTesting
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.features.base.utils.AlertsHelper
import com.alravik.android.news.features.deeplinks.ActivityDeepLink
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Locale

/** The local e-newspaper alert: weekday and access rules, its tap, its rescheduling; and boot. */
@RunWith(RobolectricTestRunner::class)
class LocalNotificationReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Lowercased long weekday name in the default locale, offset days from today; under an English
     * locale, if today is Friday, dayName(0) gives "friday" and dayName(1) gives "saturday".
     */
    private fun dayName(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }
        .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())!!.lowercase(Locale.getDefault())

    /** Saves the alert, takes the alarm it set, clears it, and delivers it to the receiver. */
    private fun fire(weekdays: String, subscriberOnly: Boolean): Notification? {
        // Clears notifications so that one posted by an earlier fire call in the same test cannot
        // be returned.
        notifications.cancelAll()
        AlertsHelper.saveLocalAlert(app, AlertsHelper.LocalAlert("enews", weekdays,
            "https://www.alravik.example/enewspaper", "Today's eNewspaper", "Read it now", subscriberOnly, 6, 0))
        val alarm = shadowOf(alarms).peekNextScheduledAlarm()!!
        // Cancelling the saved alarm means the check after onReceive can only find an alarm the
        // receiver itself set.
        alarms.cancel(alarm.operation)
        LocalNotificationReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        // It always schedules its next firing.
        assertNotNull("not rescheduled", shadowOf(alarms).peekNextScheduledAlarm())
        return shadowOf(notifications).getNotification("eNewspaper", 47)
    }

    @After
    fun signOut() = SubscriptionManager.setAccessForTesting(null, false, emptyList())

    @Test
    fun anAlertForTodayShowsAndItsTapOpensTheDeepLinkScreenWithTheAlertsUrl() {
        val shown = fire("saturday,${dayName(0)}", subscriberOnly = false)
        assertNotNull("no alert shown", shown)
        assertEquals("Today's eNewspaper", shadowOf(shown!!).contentTitle.toString())
        val tap = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(ActivityDeepLink::class.java.name, tap.component!!.className)
        // The tap's data is the alert URL with a query parameter named by StringTags.PREF_KEY_QSP,
        // whose value is the alert id "enews".
        assertEquals("https://www.alravik.example/enewspaper?${StringTags.PREF_KEY_QSP}=enews", tap.dataString)
    }

    @Test
    fun anotherWeekdayShowsNothingAndASubscriberOnlyAlertNeedsAccess() {
        // Tomorrow's weekday is not today, so nothing shows; a subscriber-only alert shows nothing
        // until access is granted.
        assertNull(fire(dayName(1), subscriberOnly = false))
        assertNull(fire(dayName(0), subscriberOnly = true))
        SubscriptionManager.setAccessForTesting(null, true, emptyList())
        assertNotNull(fire(dayName(0), subscriberOnly = true))
    }

    @Test
    fun theBootReceiverIsRegisteredForBootCompleted() {
        val receivers = app.packageManager.queryBroadcastReceivers(
            Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName), 0)
        assertTrue(receivers.any { it.activityInfo.name == BootBroadcastReceiver::class.java.name })
        // Called directly with a boot intent; the test only needs it to return without throwing.
        BootBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
    }
}
