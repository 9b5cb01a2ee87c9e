package com.alravik.android.news.features.front

import com.alravik.android.subscriptions.setAccessForTesting
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.news.features.base.front.FrontUtils
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import java.util.concurrent.TimeUnit
import com.alravik.android.news.features.base.ActivityForcedUpgrade
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.front.modules.personalization.getCurrentSessionId
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import dagger.hilt.android.EntryPointAccessors
import io.realm.Realm
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FrontUpgradeAndPromptsTest {

    companion object {
        init { BackendStandIn.shared }
    }

    /**
     * This is a getter, so the application context is looked up again on each use rather than
     * stored.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Builds the app's launcher intent and drives ActivityNavigation through setup. It then idles
     * the main looper so that dialogs and activity starts posted during startup have happened
     * before the caller asserts.
     */
    private fun launch(extras: Map<String, Any> = emptyMap()): ActivityNavigation {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Boolean values stay boolean extras and all other values become strings. For example,
        // FROM_INITIAL_LAUNCH to true gives a boolean extra, and OFFER to "spring" gives a string
        // extra.
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Serves [forceUpdateConfig] (or another [key]) in the app config and loads it, as the config refresh does. */
    private fun <T> withForceUpdateConfig(forceUpdateConfig: String, key: String = "forceUpdateConfig", block: () -> T): T {
        // Works on the served file plus a snapshot of the in-memory config. Writing back the file
        // alone would not undo the config already loaded by refresh.
        val served = File(BackendStandIn.shared.data, "app_config.json")
        val original = served.readText()
        val before = ApplicationConfiguration.getAppConfig(app)
        try {
            // JSONObject.put replaces any existing value under key. The new text is fully built
            // before writeText, so a malformed forceUpdateConfig throws while the served file is
            // still untouched.
            served.writeText(JSONObject(original).put(key, JSONObject(forceUpdateConfig)).toString())
            val loader = EntryPointAccessors.fromApplication(app, EuclidApp.AppEntryPoint::class.java).configLoader()
            // If refresh reports false, the test fails before block runs, and finally still
            // restores both copies.
            assertTrue(runBlocking { loader.refresh() })
            return block()
        } finally {
            served.writeText(original)
            ApplicationConfiguration.setAppConfig(before)
        }
    }

    // Play services are missing on this host, so the front also shows their error dialog.
    private fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }
    /**
     * Returns the most recently shown androidx AlertDialog that is still open, or null. Framework
     * AlertDialogs, such as the location ask, are a different class and never match here.
     */
    private fun notice() = shown().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull()
    /**
     * Matches on the exact soft-ask message, so other framework dialogs are ignored.
     */
    private fun locationAsk() = shown().filterIsInstance<AlertDialog>()
        .lastOrNull { shadowOf(it).message == app.getString(R.string.location_permission_soft_ask) }
    /**
     * Tries the framework AlertDialog button first and falls back to the androidx cast. A null
     * dialog, or one of neither kind, therefore throws instead of silently skipping the click.
     * Idling afterwards lets the click's posted work, such as starting an activity, finish.
     */
    private fun click(dialog: android.app.Dialog?, button: Int) {
        (dialog as? AlertDialog)?.getButton(button)?.performClick() ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * A minimum version of 999.0 is expected to be above the installed build. The front then
     * starts the forced upgrade screen rather than showing itself.
     */
    @Test
    fun anExpiredVersionOpensTheForcedUpgradeScreenWhoseButtonGoesToTheStore() = withForceUpdateConfig(
        """{"minimumVersion":"999.0","title":"Update required","storeUrl":"market://details?id=com.alravik.android.news"}"""
    ) {
        val front = launch()
        val started = shadowOf(front).nextStartedActivity
        assertEquals(ActivityForcedUpgrade::class.java.name, started.component!!.className)

        // The upgrade activity is built from the intent the front started, so it receives exactly
        // what the front passed on.
        val upgrade = Robolectric.buildActivity(ActivityForcedUpgrade::class.java, started).setup().get()
        click(notice()!!, DialogInterface.BUTTON_POSITIVE)
        val store = shadowOf(upgrade).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.alravik.android.news", store.dataString)
    }

    /**
     * Both launches carry the initial-launch boolean extra. The first config shows a titled notice
     * that the negative button dismisses. The second config asks Play for an in-app update and
     * shows no notice.
     */
    @Test
    fun aGracePeriodShowsTheNoticeOrAsksPlayForAnUpdate() {
        val initial = mapOf<String, Any>(StringTags.FROM_INITIAL_LAUNCH to true)
        withForceUpdateConfig("""{"gracePeriodVersion":"999.0","title":"Update available"}""") {
            val front = launch(initial)
            assertNull(shadowOf(front).nextStartedActivity)
            click(notice()!!, DialogInterface.BUTTON_NEGATIVE)
            assertNull(notice())
        }
        // Clears the dialogs of the first launch so that notice() in the second phase can only see
        // dialogs from the second launch.
        ShadowDialog.reset()
        withForceUpdateConfig("""{"gracePeriodVersion":"999.0","googleInAppUpdate":true}""") {
            val front = launch(initial)
            // Play reports no update here, so the front simply shows.
            assertNull(shadowOf(front).nextStartedActivity)
            assertNull(notice())
        }
    }

    /**
     * With the offer "spring", the subscribe target starts the subscription selection with the
     * entry point "deeplink_spring".
     */
    @Test
    fun subscribeTargetsOpenThePreviewUnlessPaid() {
        var started = shadowOf(launch(mapOf("FRONT_TARGET" to "subscribe", StringTags.OFFER to "spring"))).nextStartedActivity
        assertEquals(ActivitySubscriptionSelection::class.java.name, started.component!!.className)
        assertEquals("deeplink_spring", started.getStringExtra(ActivitySubscriptionSelection.EXTRA_ENTRY_POINT))

        started = shadowOf(launch(mapOf("FRONT_TARGET" to "account_create"))).nextStartedActivity
        assertTrue(started.component!!.className.endsWith("ActivityGup"))

        try {
            // Marks the reader as having access. Idling lets that state change take effect before
            // the front is launched. The finally block takes access away again so later tests
            // start without it.
            SubscriptionManager.setAccessForTesting(null, true, emptyList())
            ShadowLooper.idleMainLooper()
            val front = launch(mapOf("FRONT_TARGET" to "subscribe"))
            assertEquals("Already subscribed", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(front).nextStartedActivity)
        } finally {
            SubscriptionManager.setAccessForTesting(null, false, emptyList())
        }
    }

    /**
     * The first launch asks nothing and the second launch shows the soft ask. Its positive button
     * requests the permission with request code 3.
     */
    @Test
    fun theSecondSessionAsksForLocationAndARetargetDueByCadenceShowsTheAbandonDialog() {
        launch()
        assertNull(locationAsk())
        val second = launch()
        click(locationAsk()!!, DialogInterface.BUTTON_POSITIVE)
        assertEquals(3, shadowOf(second).lastRequestedPermission.requestCode)

        // Drops the location ask and the other startup dialogs so that notice() only sees the
        // retarget dialog.
        ShadowDialog.reset()
        // The offer was left in this session; each app start is a new session.
        PreferencesManager.setRetargetSessionNumber(app, Realm.getDefaultInstance().use { getCurrentSessionId(it) })
        // Two extra sessions plus the launch are not yet enough for the cadence, so no notice
        // appears. One more session makes the next launch show it. Accepting the dialog resets the
        // stored session number to -1.
        repeat(2) { RealmDb.startSession() }
        launch()
        assertNull(notice())
        RealmDb.startSession()
        val front = launch()
        click(notice()!!, DialogInterface.BUTTON_POSITIVE)
        assertEquals(-1, PreferencesManager.getRetargetSessionNumber(app))
        val started = shadowOf(front).nextStartedActivity
        assertEquals("abandon-dialog", started.getStringExtra(ActivitySubscriptionSelection.EXTRA_ENTRY_POINT))
    }

    /**
     * Each launch is a new session. Session two shows the location ask, session three shows the
     * trial modal, and the launch after that shows no trial modal.
     */
    @Test
    fun eachSessionShowsTheFirstModalThatAppliesOnce() {
        launch()
        launch()
        assertTrue(locationAsk() != null)
        ShadowDialog.reset()
        // A reader without access is offered the free trial, which opens the offer.
        var front = launch()
        front.findViewById<View>(R.id.trial_modal_start).performClick()
        assertEquals("session-modal", shadowOf(front).nextStartedActivity.getStringExtra(ActivitySubscriptionSelection.EXTRA_ENTRY_POINT))
        // The new activity's hierarchy has no trial-start view, so the modal is not offered twice.
        assertNull(launch().findViewById(R.id.trial_modal_start))

        // Back after a day away: the catch-up list is offered.
        app.getSharedPreferences("front_sessions", 0).edit().putLong("last_session_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).apply()
        front = launch()
        // notice() may be null here, and click then fails the test.
        click(notice(), DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.caught_up_fragment, (front.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment).navController.currentDestination?.id)
        ShadowDialog.reset()

        try {
            // A known reader who signed out is asked to sign in again, then offered to come back.
            SubscriptionManager.instance.applyState(GupUser(id = "reader", isAuthenticated = true), false, false, emptyList())
            ShadowLooper.idleMainLooper()
            front = launch()
            click(shown().last(), DialogInterface.BUTTON_POSITIVE)
            assertTrue(shadowOf(front).nextStartedActivity.component!!.className.endsWith("ActivityGup"))
            front = launch()
            front.findViewById<View>(R.id.trial_modal_start).performClick()
            assertEquals("winback-session-modal", shadowOf(front).nextStartedActivity.getStringExtra(ActivitySubscriptionSelection.EXTRA_ENTRY_POINT))
        } finally {
            SubscriptionManager.setAccessForTesting(null, false, emptyList())
        }

        // Ad-free on offer comes first, once, and its session leaves out the alerts coach mark.
        withForceUpdateConfig("""{"purchasableFeatures":["adfree"]}""", "atomsConfig") {
            front = launch()
            assertTrue(FrontUtils.isAdFreeModalSession(front))
            // Searches every open dialog for the ad-free subscribe button and throws if none has
            // it.
            shown().firstNotNullOf { it.findViewById<View>(R.id.ad_free_subscribe) }.performClick()
            assertEquals("ad-free-dialog", shadowOf(front).nextStartedActivity.getStringExtra(ActivitySubscriptionSelection.EXTRA_ENTRY_POINT))
            // After the ad-free offer, the front's modal session code, with true passed, is
            // MODAL_NONE.
            assertEquals(FrontUtils.MODAL_NONE, FrontUtils.getFrontModalSessionCode(front, true))
        }
    }
}
