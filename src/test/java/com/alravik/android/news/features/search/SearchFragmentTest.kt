package com.alravik.android.news.features.search

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.utils.StringTags
import com.alravik.android.weather.ActivityWeather
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SearchFragmentTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Launches with the query as SEARCH_TARGET and polls for up to waitMs, 50 ms at a time. It
     * returns the activity and the last screen text, whether or not done became true.
     */
    private fun search(query: String, waitMs: Long = 15_000, done: (List<String>) -> Boolean): Pair<ActivityNavigation, List<String>> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("SEARCH_TARGET", query)
        val nav = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
        var text = ScreenText.of(nav)
        val end = System.currentTimeMillis() + waitMs
        while (!done(text) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            text = ScreenText.of(nav)
        }
        return nav to text
    }

    private fun tap(root: View, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // find(root)!! throws if no TextView shows text; the sequence starts at the TextView
        // itself, so it is clicked if it has a listener.
        generateSequence(find(root)!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aQueryShowsTheMatchingSectionChipAndHeadlinesAndTapsOpenThem() {
        val found = JSONArray(URL("${BackendStandIn.shared.baseUrl}/search?q=weather&page=1").readText())
        val ids = (0 until found.length()).map { found.getJSONObject(it).getString("id") }
        val headlines = (0 until found.length()).map { found.getJSONObject(it).getString("title") }
        assertEquals(2, headlines.size)

        // Waits for both headlines and the Weather section chip.
        val (nav, text) = search("weather") { it.containsAll(headlines + "Weather") }
        assertTrue("on screen: $text", text.containsAll(headlines + "Weather"))
        // Headlines must appear in the order the endpoint served them.
        assertEquals(headlines, text.filter { it in headlines }.distinct())

        // Only the first result of type text is tapped, since it is the one expected to open
        // ActivityArticle.
        val story = (0 until found.length()).first { found.getJSONObject(it).getString("type") == "text" }
        tap(nav.window.decorView, headlines[story])
        val article = shadowOf(nav).nextStartedActivity
        assertEquals(ActivityArticle::class.java.name, article.component!!.className)
        assertEquals(ids[story], article.getStringExtra(StringTags.ARTICLE_ID))

        tap(nav.window.decorView, "Weather")
        // The Weather chip opens ActivityWeather.
        assertEquals(ActivityWeather::class.java.name, shadowOf(nav).nextStartedActivity.component!!.className)
    }

    @Test
    fun aQueryWithNoMatchShowsTheEmptyStateAndAnEmptyQueryDoesNotSearch() {
        // The empty-state message is formatted with the query, so it names zzxq.
        val none = app.getString(R.string.search_no_results, "zzxq")
        val (_, text) = search("zzxq") { none in it }
        assertTrue("on screen: $text", none in text)

        // With done always false, the blank query is given its full second before neither results
        // nor the failure view may show.
        val (nav, _) = search("", 1_000) { false }
        assertEquals(View.GONE, nav.findViewById<View>(R.id.search_results_layout).visibility)
        assertEquals(View.GONE, nav.findViewById<View>(R.id.failure_view).visibility)
    }

    @Test
    fun theHomeFrontsSearchItemOpensSearchWhereAQueryFindsAServedStory() {
        val nav = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        ShadowLooper.idleMainLooper()
        // The search item must be visible on the home front's toolbar.
        val item = nav.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search_the_app)
        assertTrue(item.isVisible)
        // performIdentifierAction runs the item as if it had been selected from the menu.
        nav.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.search_the_app, 0)
        ShadowLooper.idleMainLooper()
        val headline = JSONArray(URL("${BackendStandIn.shared.baseUrl}/search?q=bridge&page=1").readText()).getJSONObject(0).getString("title")
        // The query is typed, then the IME search action submits it the way the keyboard would.
        nav.findViewById<EditText>(R.id.search_query).apply { setText("bridge") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 seconds until the headline shows.
        while (headline !in ScreenText.of(nav) && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(ScreenText.of(nav).toString(), headline in ScreenText.of(nav))
    }
}
