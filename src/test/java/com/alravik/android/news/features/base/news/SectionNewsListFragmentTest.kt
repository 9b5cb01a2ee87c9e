package com.alravik.android.news.features.base.news

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.front.ActivityNavigation
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SectionNewsListFragmentTest {

    companion object {
        init { BackendStandIn.shared }
    }

    /**
     * Searches depth first for the first list fragment that already has a view. It only descends
     * into child managers of fragments that are added.
     */
    private fun find(fm: FragmentManager): SectionNewsListFragment? {
        for (f in fm.fragments) {
            if (f is SectionNewsListFragment && f.view != null) return f
            if (f.isAdded) find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    /**
     * Polls for up to 15 seconds, running pending main-looper work and then sleeping 50 ms each
     * round. It returns the last check, so a timeout shows up as a failed assertion rather than an
     * exception.
     */
    private fun waitFor(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !cond()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        return cond()
    }

    @Test
    fun aFailedHomeFrontShowsTheErrorViewRetryLoadsItAndPullToRefreshReloads() {
        val data = BackendStandIn.shared.data
        val fronts = File(data, "fronts.json")
        val contents = File(data, "contents.json")
        // Both files are read before anything is changed, so the `finally` block can restore them
        // exactly.
        val shippedFronts = fronts.readText()
        val shippedContents = contents.readText()
        try {
            // The home front is missing from the stand-in: the launcher's front shows the error view.
            fronts.writeText(JSONObject(shippedFronts).apply { remove("home") }.toString())
            // Clearing the cache makes the next load read the edited `fronts.json` rather than
            // data already fetched.
            ContentRetriever.clearCache()
            val app = ApplicationProvider.getApplicationContext<Application>()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get() as FragmentActivity
            var fragment: SectionNewsListFragment? = null
            // The lambda reassigns `fragment` on every poll, so it keeps the fragment found when
            // the error view became visible.
            assertTrue(waitFor { fragment = find(activity.supportFragmentManager); fragment?.view?.findViewById<View>(R.id.front_error_view)?.visibility == View.VISIBLE })
            val root = fragment!!.requireView()
            // The title of the first shipped story marks whether the front is loaded. While the
            // error view shows, that title must not be on screen.
            val first = JSONArray(shippedContents).getJSONObject(0).getString("title")
            assertTrue(first !in ScreenText.of(activity))

            // The front is back: retry loads and shows it.
            fronts.writeText(shippedFronts)
            // `fronts.json` is restored before the click, so the retry's fetch finds the home
            // front again.
            root.findViewById<View>(R.id.front_error_retry).performClick()
            assertTrue(waitFor { first in ScreenText.of(activity) })
            assertEquals(View.GONE, root.findViewById<View>(R.id.front_error_view).visibility)

            // A new lead story: pull to refresh reloads the front and shows it.
            val fresh = "Pulled fresh: ferry service resumes"
            // The new story copies the first shipped story's JSON with a new id and title, so it
            // has every field the list reads.
            val story = JSONObject(JSONArray(shippedContents).getJSONObject(0).toString())
                .put("id", "a9901").put("title", fresh).put("headline", fresh).put("shortHeadline", fresh)
            contents.writeText(JSONArray(shippedContents).put(story).toString())
            fronts.writeText(JSONObject(shippedFronts).apply {
                // The first module of `home` now lists only `a9901`.
                getJSONObject("home").getJSONArray("modules").getJSONObject(0).put("contentIds", JSONArray().put("a9901"))
            }.toString())
            val swipe = root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            // The refresh listener is read from the private `mListener` field by reflection and
            // called directly, which fires a pull to refresh without a touch gesture.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            // The spinner is turned on first, so the `!swipe.isRefreshing` check below proves the
            // reload turned it off again.
            swipe.isRefreshing = true
            (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            assertTrue(waitFor { fresh in ScreenText.of(activity) && !swipe.isRefreshing })
            assertTrue(first !in ScreenText.of(activity))
        } finally {
            // Restores the shipped files and clears the cache even when an assertion fails.
            fronts.writeText(shippedFronts)
            contents.writeText(shippedContents)
            ContentRetriever.clearCache()
        }
    }
}
