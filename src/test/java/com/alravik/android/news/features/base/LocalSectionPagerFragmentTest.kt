/*
 * Exercises the local section of the navigation activity. Publications are chosen through
 * PreferencesManager, and the activity is launched on the News section's local-full-front module.
 * The tests then wait until the nav controller's destination and the on-screen text match the
 * fronts in BackendStandIn's data. The publication ribbon is found by walking the window's views
 * for a LocalFrontRibbon, and its tab titles are compared in the stored selection order.
 * Subscription access changed by one test is reset in a finally block.
 */
package com.alravik.android.news.features.base

import com.alravik.android.subscriptions.setAccessForTesting
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.view.LocalFrontRibbon
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.manage_publications.ActivityPublicationSelection
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import com.google.android.material.tabs.TabLayout
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the fronts' ad slots and banner leave all stories on screen
class LocalSectionPagerFragmentTest {

    companion object {
        init { BackendStandIn.shared }
        /**
         * These ids serve both as publication ids in the preferences and as front names in
         * fronts.json.
         */
        const val NORTH = "com.alravik.android.northfield"
        const val RIVER = "com.alravik.android.riverdale"
    }

    /**
     * A getter, so each use fetches the application context again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<EuclidApp>()

    /**
     * Polls up to 15 seconds, idling the main looper every 50 ms, then returns one more check of
     * the condition so callers can assert on it.
     */
    private fun waitFor(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !cond()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        return cond()
    }

    /** The launcher intent naming the local module of the News section. */
    private fun launchLocal(): ActivityController<ActivityNavigation> {
        // The !! fails the test if the package has no launch intent; the extras name the section
        // and module to open.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra(StringTags.SECTION, "news").putExtra(StringTags.MODULE, "local-full-front")
        return Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup()
    }

    /**
     * Reads the current destination id from the nav host's controller; it is null while the graph
     * has none.
     */
    private fun destination(activity: ActivityNavigation) =
        (activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /** Titles of a publication's front in the stand-in's data, in order. */
    private fun titles(front: String): List<String> {
        val data = BackendStandIn.shared.data
        // Only the first module's contentIds are read, so stories in later modules of a
        // publication front are not counted.
        val ids = org.json.JSONObject(File(data, "fronts.json").readText()).getJSONObject(front)
            .getJSONArray("modules").getJSONObject(0).getJSONArray("contentIds").let { a -> (0 until a.length()).map { a.getString(it) } }
        val contents = JSONArray(File(data, "contents.json").readText()).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        // Each id maps to the "title" of its contents.json entry; a missing entry throws
        // NoSuchElementException.
        return ids.map { id -> contents.first { it.getString("id") == id }.getString("title") }
    }

    /**
     * Returns null when there is no ribbon or it is not shown, so a hidden ribbon counts as
     * absent.
     */
    private fun ribbonTabs(activity: ActivityNavigation): TabLayout? =
        findRibbon(activity.window.decorView)?.takeIf { it.isShown }?.findViewById(R.id.tabs_tab_layout)

    /**
     * Depth-first, checking a view before descending into its children, and returning the first
     * LocalFrontRibbon found.
     */
    private fun findRibbon(view: View): LocalFrontRibbon? = when (view) {
        is LocalFrontRibbon -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRibbon(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theLocalFrontWithTwoPublicationsShowsBothTabsAndATapShowsThatPublicationsFront() {
        // The selection order sets the tab order, so NORTH is first and its front is the one
        // expected at launch.
        PreferencesManager.setSelectedPublicationsList(app, listOf(NORTH, RIVER))
        val activity = launchLocal().get()
        val north = titles(NORTH)
        // The local_front destination must show every title of the first selected publication; the
        // message prints the screen if the wait times out.
        assertTrue("on screen: ${ScreenText.of(activity)}", waitFor { destination(activity) == R.id.local_front && ScreenText.of(activity).containsAll(north) })
        val tabs = ribbonTabs(activity)!!
        assertEquals(listOf("Northfield Ledger", "Riverdale Courier"), ScreenText.of(tabs))

        // Tapping the second tab must move to local_full_front with Riverdale's titles, leave no
        // Northfield title, and hide the bottom navigation bar.
        tabs.getTabAt(1)!!.view.performClick()
        val river = titles(RIVER)
        assertTrue("on screen: ${ScreenText.of(activity)}", waitFor { destination(activity) == R.id.local_full_front && ScreenText.of(activity).containsAll(river) })
        assertTrue(north.none { it in ScreenText.of(activity) })
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.navigation_bar).visibility)
    }

    @Test
    fun withNoPublicationTheLandingShowsAndChoosingPublicationsBringsTheRibbon() {
        // The controller is kept so the activity can be paused and resumed later.
        val controller = launchLocal()
        val activity = controller.get()
        // With no publication stored, the local front shows its landing view and no ribbon.
        assertTrue(waitFor { destination(activity) == R.id.local_front && activity.findViewById<View>(R.id.local_landing_view)?.isShown == true })
        assertEquals(null, ribbonTabs(activity))

        // The landing's button opens the picker, which lists the publications to choose.
        activity.findViewById<View>(R.id.local_landing_choose).performClick()
        // The picker is built from the intent the landing button started, since Robolectric only
        // records it.
        val picker = Robolectric.buildActivity(ActivityPublicationSelection::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(ScreenText.of(picker).containsAll(listOf("Northfield Ledger", "Riverdale Courier")))

        // Publications chosen elsewhere (the picker): back on the local front, the ribbon lists them.
        controller.pause()
        PreferencesManager.setSelectedPublicationsList(app, listOf(RIVER, NORTH))
        controller.resume()
        assertTrue("on screen: ${ScreenText.of(activity)}", waitFor { ribbonTabs(activity) != null && ScreenText.of(activity).containsAll(titles(RIVER)) })
        // The tabs follow the new stored order, RIVER then NORTH.
        assertEquals(listOf("Riverdale Courier", "Northfield Ledger"), ScreenText.of(ribbonTabs(activity)!!))
    }

    @Test
    fun theHomeRibbonListsTheFollowedPublicationsAfterItsSections() {
        // Publications in the ribbon need the network-access feature (granted here only).
        SubscriptionManager.setAccessForTesting(null, false, listOf(SubscriptionFeature.NetworkAccess.id))
        try {
            PreferencesManager.setSelectedPublicationsList(app, listOf(NORTH, RIVER))
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
            // The ribbon must list the three sections, followed by the two publications in
            // selection order.
            val expected = listOf("Top Stories", "News", "Sports", "Northfield Ledger", "Riverdale Courier")
            assertTrue("on screen: ${ScreenText.of(activity)}", waitFor { ScreenText.of(activity.findViewById<View>(R.id.section_ribbon)) == expected })
        } finally {
            // Resets to no user, no access and no features.
            SubscriptionManager.setAccessForTesting(null, false, emptyList())
        }
    }
}
