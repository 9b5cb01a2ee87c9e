/*
 * Drives ActivityNavigation's bottom bar and navigation graph under Robolectric. One test rewrites
 * the served app_config.json to switch fronts on and off and refreshes the config loader. It then
 * checks the bar's items, titles and order, and walks through puzzles, sections, a section front
 * with its subsection ribbon and pager, and back; the file is restored in a finally block. The
 * other tests check which destination wins when several launch extras are given, and that back
 * from a front opened from the sections list returns to that list. destination reads the
 * NavHostFragment's current destination id, and the find helpers search the view tree depth-first.
 */
package com.alravik.android.news.features.front

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.view.SubsectionTabRibbon
import com.alravik.android.utils.StringTags
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {

    companion object {
        init { BackendStandIn.shared }
    }

    /**
     * A getter, so each use fetches the application from ApplicationProvider.
     */
    private val app get() = ApplicationProvider.getApplicationContext<EuclidApp>()

    /**
     * Idles the main looper and sleeps 50 ms per round for up to 15 seconds, then evaluates the
     * condition once more and returns it so callers can assert on it.
     */
    private fun waitFor(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !cond()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        return cond()
    }

    private fun launch(vararg extras: Pair<String, String>): FragmentActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Every extra is a string; a later pair with the same key overwrites an earlier one.
        extras.forEach { intent.putExtra(it.first, it.second) }
        // setup takes the activity through create, start and resume; the extra idle runs work
        // posted during launch.
        return Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * The cast throws if the nav host slot holds another kind of fragment; the result is null
     * while no destination is current.
     */
    private fun destination(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun findText(view: View, text: String): View? = when {
        // Only a TextView whose whole text equals text and that is shown counts, so copies in
        // hidden views are skipped.
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theConfiguredBarThenSectionsThenASectionShowsThatSectionsFront() {
        val served = File(BackendStandIn.shared.data, "app_config.json")
        val original = served.readText()
        val loader = EntryPointAccessors.fromApplication(app, EuclidApp.AppEntryPoint::class.java).configLoader()
        try {
            // For You without topics, obits and puzzles on, popular off, saved on (a phone).
            served.writeText(JSONObject(original).put("forYouFrontEnabled", true).put("followTopicsEnabled", false)
                .put("popularFrontEnabledOnPhone", false).put("obitsFrontEnabledOnPhone", true)
                .put("puzzlesTabConfig", JSONObject().put("enabled", true).put("title", "Games")).toString())
            // The refresh must succeed before launch so the bar is built from the rewritten
            // config.
            assertTrue(runBlocking { loader.refresh() })
            val activity = launch()
            val bar = activity.findViewById<BottomNavigationView>(R.id.navigation_bar)
            // Popular is absent from the expected order because it was switched off for phones;
            // everything else switched on appears between top stories and saved.
            val expected = listOf(R.id.top_stories_tab, R.id.for_you_tab, R.id.sections_tab, R.id.obits_tab, R.id.puzzles_tab, R.id.saved_articles_tab)
            // A lambda, so each poll reads the menu again instead of a snapshot.
            val ids = { (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId } }
            assertTrue("bar: ${ids()}", waitFor { ids() == expected })
            // The puzzles title comes from puzzlesTabConfig's title, while the sections title
            // comes from a string resource.
            assertEquals("Games", bar.menu.findItem(R.id.puzzles_tab).title)
            assertEquals(app.getString(R.string.sections_nav_title), bar.menu.findItem(R.id.sections_tab).title)

            // The puzzles tab opens the puzzles destination.
            bar.findViewById<View>(R.id.puzzles_tab).performClick()
            // The puzzles tab's menu id is also its destination id in the graph.
            assertTrue(waitFor { destination(activity) == R.id.puzzles_tab })

            // Sections tab, then the News section: its front, with the subsection ribbon.
            bar.findViewById<View>(R.id.sections_tab).performClick()
            // The sections rows appear asynchronously, so the wait also requires a shown News text
            // in the host view before clicking it.
            assertTrue(waitFor { destination(activity) == R.id.sections_tab && findText(host(activity), "News") != null })
            findText(host(activity), "News")!!.performClick()
            // The expected lede is the first content id of the first module of the news front in
            // fronts.json; its title is then looked up in contents.json.
            val news = JSONObject(File(BackendStandIn.shared.data, "fronts.json").readText()).getJSONObject("news")
            val lede = news.getJSONArray("modules").getJSONObject(0).getJSONArray("contentIds").getString(0)
            val ledeTitle = org.json.JSONArray(File(BackendStandIn.shared.data, "contents.json").readText()).let { a ->
                (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("id") == lede }.getString("title") }
            // The failure message includes the current destination and the screen text.
            assertTrue("at ${destination(activity)}: ${ScreenText.of(activity)}", waitFor { destination(activity) == R.id.section_front && ledeTitle in ScreenText.of(activity) })
            val ribbon = findRibbon(activity.window.decorView)!!
            assertTrue(ribbon.isShown)
            // The ribbon has one tab per subsection, here News and then Local.
            assertEquals(listOf("News", "Local"), (0 until ribbon.tabCount).map { ribbon.getTabAt(it)!!.text.toString() })
            // A swipe to the next subsection moves the ribbon with it.
            findPager(host(activity))!!.currentItem = 1
            assertTrue(waitFor { ribbon.selectedTabPosition == 1 })

            // Back from the section front returns to the sections list.
            activity.onBackPressed()
            assertTrue(waitFor { destination(activity) == R.id.sections_tab })
        } finally {
            // Restores the served config and refreshes even after a failed assertion, so later
            // tests see the shipped config.
            served.writeText(original)
            runBlocking { loader.refresh() }
        }
    }

    /**
     * First ViewPager found depth-first from the given view; searched from the nav host, this is
     * the section front's subsection pager.
     */
    private fun findPager(view: View): ViewPager? = when (view) {
        is ViewPager -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPager(view.getChildAt(it)) }
        else -> null
    }

    /**
     * First SubsectionTabRibbon found depth-first from the given view; the test searches from the
     * decor view.
     */
    private fun findRibbon(view: View): SubsectionTabRibbon? = when (view) {
        is SubsectionTabRibbon -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRibbon(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun launchExtrasOpenTheirDestinationInInitTargetsOrder() {
        // Settings beats search, search beats saved, saved beats a section, and a section alone opens its front.
        assertEquals(R.id.settings_fragment, destination(launch("SETTINGS_TARGET" to "about", "SEARCH_TARGET" to "bridge")))
        assertEquals(R.id.search_fragment, destination(launch("SEARCH_TARGET" to "bridge", "SAVED_ARTICLES_TARGET" to "1")))
        assertEquals(R.id.saved_articles_tab, destination(launch("SAVED_ARTICLES_TARGET" to "1", StringTags.SECTION to "sports", StringTags.MODULE to "sports")))
        assertEquals(R.id.section_front, destination(launch(StringTags.SECTION to "sports", StringTags.MODULE to "sports")))
    }

    /**
     * The h2000dp qualifier makes the screen 2000dp tall, so more of the sections list fits on
     * screen at once.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun backFromAFrontOpenedFromTheSectionsListReturnsToTheList() {
        val activity = launch()
        val bar = activity.findViewById<BottomNavigationView>(R.id.navigation_bar)
        assertTrue(waitFor { bar.menu.findItem(R.id.sections_tab) != null })
        bar.findViewById<View>(R.id.sections_tab).performClick()
        assertTrue(waitFor { destination(activity) == R.id.sections_tab && findText(host(activity), "Most Popular") != null })
        findText(host(activity), "Most Popular")!!.performClick()
        // Most Popular in the sections list opens its own destination, most_popular_tab, rather
        // than section_front.
        assertTrue(waitFor { destination(activity) == R.id.most_popular_tab })
        activity.onBackPressed()
        // The wait's result is not asserted; the comparison below checks it and names both
        // destinations by resource entry name on failure.
        waitFor { destination(activity) == R.id.sections_tab }
        assertEquals(activity.resources.getResourceEntryName(R.id.sections_tab), activity.resources.getResourceEntryName(destination(activity)!!))
    }

    /**
     * The nav host fragment's root view, where the current destination's views are searched.
     */
    private fun host(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.requireView()
}
