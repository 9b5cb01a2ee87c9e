/*
 * Exercises the debug screens. A long two-finger hold on About turns on the debug rows, from which
 * the analytics logger is opened. The app-state setter and location picker store what is typed
 * into preferences, and the notifications recap page shows its text. reviveComposeDispatcher runs
 * before every test. Rows are pressed by their visible text, while the logger's Compose content is
 * reached through its semantics tree, since its nodes are not Views that a text search can find.
 */
package com.alravik.android.news.settings.test_options

import com.alravik.android.news.reviveComposeDispatcher
import android.app.Activity
import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.settings.ActivityAbout
import com.alravik.android.news.settings.test_options.notifications_recap.NotificationsRecapActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TestOptionsScreensTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun tap(activity: Activity, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(activity.window.decorView)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Each call builds a new ActivityNavigation and opens its settings, so the second call, after
     * the hold, builds rows that include the debug header.
     */
    private fun settings(): ActivityNavigation {
        val nav = Robolectric.buildActivity(ActivityNavigation::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        nav.navigateToSettings()
        ShadowLooper.idleMainLooper()
        return nav
    }

    @Before
    fun revive() = reviveComposeDispatcher()

    @Test
    fun anEventFiredInTheAppShowsInTheAnalyticsLoggerOpenedFromTheDebugRows() {
        val nav = settings()
        tap(nav, nav.getString(R.string.settings_about))
        val about = Robolectric.buildActivity(ActivityAbout::class.java, shadowOf(nav).nextStartedActivity).setup().get()
        // A two-finger hold of five seconds turns the debug settings on.
        about.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN, 10f, 10f, 0))
        // Both events carry event time 0, so the five seconds come from the real sleep between
        // them, not from the events' timestamps.
        Thread.sleep(5_000)
        about.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP, 10f, 10f, 0))

        val debug = settings()
        tap(debug, debug.getString(R.string.settings_header_test_options))
        tap(debug, debug.getString(R.string.settings_view_analytics_log))
        // Tapping the analytics-log row is itself logged, so the logger opened from it has at
        // least that event to show.
        val logger = Robolectric.buildActivity(ActivityAnalyticsLogger::class.java, shadowOf(debug).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val text = ScreenText.of(logger)
        assertTrue(text.toString(), "action = settings|view_analytics_log" in text)

        fun close(node: SemanticsNode): Boolean =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Close" } == true)
                // A node whose Text includes "Close" has its click action run and the result
                // returned; otherwise its children are searched depth-first, and the first success
                // ends the search.
                node.config[SemanticsActions.OnClick].action!!.invoke()
            else node.children.any { close(it) }
        // Walks the view tree one level at a time, each level being the children of the last,
        // stops at an empty level, and takes the first view that is a Compose root.
        val root = generateSequence(listOf<View>(logger.window.decorView)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().first()
        assertTrue(close(root.semanticsOwner.rootSemanticsNode))
        assertTrue(logger.isFinishing)
    }

    @Test
    fun theAppStateLocationAndRecapScreensStoreWhatIsEntered() {
        // Seeded to "sports" so that the empty value read at the end shows the update cleared it.
        PreferencesManager.prefs(app).edit().putString("last_section_read", "sports").commit()
        val state = Robolectric.buildActivity(ActivityAppStateSetter::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Entries are typed without their outer braces or brackets; the stored values gain them,
        // as {"news": 3, "sports": 1} and ["business"].
        state.findViewById<EditText>(R.id.sectionCountsInput).setText("\"news\": 3, \"sports\": 1")
        state.findViewById<EditText>(R.id.suggestedChannelsInputBox).setText("\"business\"")
        state.findViewById<View>(R.id.updateBtn).performClick()
        assertEquals("{\"news\": 3, \"sports\": 1}", PreferencesManager.getSectionEngagementProfile(app))
        assertEquals("[\"business\"]", PreferencesManager.getSuggestedSectionChannels(app))
        assertEquals("", state.readerProfileRepository.getLastSectionRead())

        // Robolectric's Geocoder finds no address by name, so every zip is one it does not know:
        // the stored position stays.
        PreferencesManager.setLastKnownLatLong(app, doubleArrayOf(44.4583, -93.1616))
        val picker = Robolectric.buildActivity(ActivityLocationPicker::class.java).setup().get()
        picker.findViewById<EditText>(R.id.location_zip_code).setText("00000")
        picker.findViewById<View>(R.id.location_add_btn).performClick()
        // assertArrayEquals compares each coordinate to within 1e-6.
        assertArrayEquals(doubleArrayOf(44.4583, -93.1616), PreferencesManager.getLastKnownLatLongDecoded(app), 1e-6)

        val recap = Robolectric.buildActivity(NotificationsRecapActivity::class.java).setup().get()
        // The recap page shows its fixed text resource.
        assertTrue(recap.getString(R.string.settings_notifications_recap_text) in ScreenText.of(recap))
    }
}
