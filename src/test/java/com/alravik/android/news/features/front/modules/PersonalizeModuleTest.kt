/*
 * Robolectric tests for the personalized modules on the home front: Popular Stories, Your Topics
 * and a Local News module added through the served config. Each test seeds state first, through
 * Realm page views, followed topics in PreferencesManager, selected publications or a rewritten
 * config file. It then launches the front and polls the module views until their text matches or
 * 20 s pass. Module text is gathered with ScreenText, and the helper adds each carousel card by
 * scrolling the carousel. Helpers find views by class or by stopping at SectionCollapsibleView, so
 * each module is read as one block.
 */
package com.alravik.android.news.features.front.modules

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.euclid_repository.tracking.models.PageView
import com.alravik.android.euclid_repository.tracking.models.Session
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.view.SectionCollapsibleView
import com.alravik.android.news.features.base.view.SectionYourTopicsTabs
import com.alravik.android.news.features.base.view.TrendingItemView
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.EntryPointAccessors
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The personalized modules the rules pick for the home front, shown with their stories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h8000dp")
class PersonalizeModuleTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun theHomeFrontShowsThePopularAndYourTopicsModulesWithTheirStories() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Three read stories in this session pass the popular module's threshold; one followed topic.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Uses the id of the last stored Session, which is taken as the current one. The
                // page views get the ids a1000, a1001 and a1002.
                val session = it.where(Session::class.java).findAll().last()!!.id.toInt()
                repeat(3) { n -> it.insert(PageView(session, "a100$n", "text", true, "t-x", "X")) }
            }
        }
        PreferencesManager.addFollowedTopic(app, "t-weather", "Weather", 1)

        val data = BackendStandIn.shared.data
        val contents = JSONArray(File(data, "contents.json").readText())
        val titles = (0 until contents.length()).map { contents.getJSONObject(it) }
        val views = JSONObject(File(data, "pageviews.json").readText())
        // The most-read story is the one with the highest count in pageviews.json. optInt gives 0
        // for a story with no count, and on a tie the first such story wins.
        val mostRead = titles.maxByOrNull { views.optInt(it.getString("id")) }!!.getString("title")
        // Stories without a primaryTag give null here and are left out.
        val onTopic = titles.filter { it.optJSONObject("primaryTag")?.optString("id") == "t-weather" }.map { it.getString("title") }

        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
        var modules = emptyList<List<String>>()
        val end = System.currentTimeMillis() + 20_000
        // Both modules must be on screen at once with their stories. If no served story carries
        // the followed topic, the condition can never be met and the test fails after the timeout.
        fun ready() = modules.any { "Popular Stories" in it && mostRead in it } && modules.any { "Your Topics" in it && it.any(onTopic::contains) }
        while (System.currentTimeMillis() < end && !ready()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            modules = collapsibles(activity.window.decorView).map { ScreenText.of(it) }
        }
        assertTrue("modules: $modules", ready())
        // Popular Stories keeps the served ranking: row 1 is the most viewed story.
        val rows = collapsibles(activity.window.decorView).flatMap { find(it, TrendingItemView::class.java) }.map { ScreenText.of(it) }
        // Exactly one trending row may hold the text "1", and that row must hold the most-read
        // title.
        assertTrue("rows: $rows", mostRead in rows.single { "1" in it })
    }

    @Test
    fun yourTopicsShowsItsEmptyStateWithNoTopicFollowedAndItsTabsFilterByTopic() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val empty = app.getString(R.string.section_your_topics_empty_state_anonymous_user_content_1)
        // With no topic followed, the module shows the anonymous empty-state text.
        assertTrue(yourTopics(launch(app)) { empty in it } != null)

        // Two followed topics give the tabs "All Topics", "Weather", "Football"; the Football tab shows only its story.
        PreferencesManager.addFollowedTopic(app, "t-weather", "Weather", 1)
        PreferencesManager.addFollowedTopic(app, "t-football", "Football", 1)
        val activity = launch(app)
        val football = "Harbor City wins the regional final"
        val storm = "Winter storm expected to bring heavy snow"
        // Polls until the tabs and both stories are shown. Selecting the Football tab must then
        // leave the football story without the storm story.
        val module = yourTopics(activity) { it.containsAll(listOf("All Topics", "Weather", "Football", football, storm)) }!!
        val tabs = find(module, TabLayout::class.java).single()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { "Football" in ScreenText.of(it.customView!!) }.select()
        assertTrue(yourTopics(activity) { football in it && storm !in it } != null)

        // Set again after a third topic is followed, the tabs' last entry filters by that topic.
        PreferencesManager.addFollowedTopic(app, "t-local", "Local", 1)
        val filters = mutableListOf<String?>()
        val topicTabs = find(module, SectionYourTopicsTabs::class.java).single()
        // The replacement listener records the display name of each filter it is given, or null
        // for a null topic.
        topicTabs.setTopicsInterface(object : PersonalizeModule.TopicsModuleInterface {
            override fun filter(filter: FollowedTopic?) { filters += filter?.displayName }
        })
        // Rebuilds the tabs after the third topic is followed. Selecting the last tab must then
        // pass the Local topic to the listener.
        topicTabs.setTopics(null)
        find(topicTabs, TabLayout::class.java).single().run { getTabAt(tabCount - 1)!!.select() }
        assertEquals("Local", filters.last())
    }

    @Test
    fun aCollapsedModuleStaysCollapsedAfterARelaunch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PreferencesManager.addFollowedTopic(app, "t-football", "Football", 1)
        val football = "Harbor City wins the regional final"
        yourTopics(launch(app)) { football in it }!!.findViewById<View>(R.id.menu_image_view).performClick()
        // The overflow menu opens as a popup window. Its ListView holds the entries, and the one
        // whose text is "Collapse" is clicked.
        val list = find(shadowOf(app).latestPopupWindow.contentView, ListView::class.java).single()
        val collapse = (0 until list.adapter.count).single { list.adapter.getItem(it).toString() == "Collapse" }
        list.performItemClick(null, collapse, list.adapter.getItemId(collapse))

        // The module title still shows after the relaunch, but the football story is absent and
        // the section container is not shown.
        val module = yourTopics(launch(app)) { "Your Topics" in it }!!
        ShadowLooper.idleMainLooper()
        assertFalse("shown: ${ScreenText.of(module)}", football in ScreenText.of(module))
        assertFalse(module.findViewById<View>(R.id.section_container_view).isShown)
    }

    @Test
    fun theLocalNewsModuleShowsTheFollowedPublicationsStoriesOrItsEmptyState() {
        val app = ApplicationProvider.getApplicationContext<EuclidApp>()
        val loader = EntryPointAccessors.fromApplication(app, EuclidApp.AppEntryPoint::class.java).configLoader()
        val served = File(BackendStandIn.shared.data, "app_config.json")
        val original = served.readText()
        // A count of 0, a session count of 5 and a restriction to the home front configure the
        // added module. It is appended to the served personalized module configs.
        val local = JSONObject().put("type", "LOCAL_CONTENT").put("enabled", true).put("analyticsTag", "localnews").put("title", "Local News")
            .put("contentType", "TEXT").put("count", 0).put("sessionCount", 5).put("pageViewType", "text").put("frontRestriction", JSONArray().put("home"))
        served.writeText(JSONObject(original).apply { getJSONArray("personalizedModuleConfigs").put(local) }.toString())
        try {
            assertTrue(runBlocking { loader.refresh() })
            val choose = app.getString(R.string.local_landing_choose)
            // With no publication selected, the module shows the choose prompt.
            assertTrue(module(launch(app), "Local News") { choose in it } != null)

            // Northfield's front (fronts.json) holds these two stories.
            PreferencesManager.setSelectedPublicationsList(app, listOf("com.alravik.android.northfield"))
            val stories = listOf("Northfield library reopens after renovation", "Northfield schools add evening classes")
            assertTrue(module(launch(app), "Local News") { it.containsAll(stories) && choose !in it } != null)
        } finally {
            // Restores the file and reloads it, so later tests see the original config again. The
            // result of this refresh is not checked.
            served.writeText(original)
            runBlocking { loader.refresh() }
        }
    }

    /**
     * Does not idle the looper; module() idles while it polls.
     */
    private fun launch(app: Application): Activity =
        Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()

    private fun yourTopics(activity: Activity, ready: (List<String>) -> Boolean): View? = module(activity, "Your Topics", ready)

    /** The module titled [title] once its text (with every card of its carousel) passes [ready], or null after 20 s. */
    private fun module(activity: Activity, title: String, ready: (List<String>) -> Boolean): View? {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            collapsibles(activity.window.decorView).map { it to ScreenText.of(it) + carousel(it) }
                .firstOrNull { (_, text) -> title in text && ready(text) }?.let { return it.first }
            Thread.sleep(50)
        }
        return null
    }

    /** The text of every card of the module's carousel, scrolled through card by card. */
    private fun carousel(module: View): List<String> {
        // Without an adapter the item count is 0 and no text is added.
        val list = module.findViewById<RecyclerView>(R.id.content_recycler_view)
        return (0 until (list.adapter?.itemCount ?: 0)).flatMap {
            // After each scroll, the RecyclerView is measured and laid out again at its current
            // size so that the card at that position is bound. The text read then includes every
            // card visible at that moment, so entries can repeat.
            list.scrollToPosition(it)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            ScreenText.of(list)
        }
    }

    /**
     * Collects every view of the given type, depth-first and including the root itself. It does
     * not search inside a view that already matched.
     */
    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * Stops at each SectionCollapsibleView, so a module nested inside another module is not
     * returned separately.
     */
    private fun collapsibles(view: View): List<View> = when (view) {
        is SectionCollapsibleView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { collapsibles(view.getChildAt(it)) }
        else -> emptyList()
    }
}
