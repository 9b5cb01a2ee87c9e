package com.alravik.android.news.features.saved

import android.app.Application
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The saved-stories module the home feed places, with the newest saved stories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h8000dp")
class SavedArticlesModuleTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun theHomeFrontsSavedModuleShowsTheNewestSavedStories() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val data = BackendStandIn.shared.data
        val fronts = File(data, "fronts.json")
        val original = fronts.readText()
        val json = JSONObject(original)
        // Appends the module after the existing home modules, with an empty contentIds array.
        json.getJSONObject("home").getJSONArray("modules").put(JSONObject().put("name", "yourSavedStories").put("contentIds", JSONArray()))
        fronts.writeText(json.toString())
        // The served front changes for this test only; no cached copy may outlive it.
        ContentRetriever.clearCache()
        try {
            val contents = JSONArray(File(data, "contents.json").readText())
            val titles = (0 until contents.length()).associate { contents.getJSONObject(it).let { c -> c.getString("id") to c.getString("title") } }
            SavedContent.clear()
            // a1008 is saved before a1007, so a1007 is the newest and must be listed first.
            SavedContent.add("a1008")
            SavedContent.add("a1007")

            val activity = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            // Expected order, newest saved first: a1007's title, then a1008's.
            val expected = listOf(titles.getValue("a1007"), titles.getValue("a1008"))
            var shown = emptyList<String>()
            val end = System.currentTimeMillis() + 30_000
            // Polls for up to 30 seconds; shown stays empty while the module is not yet in the
            // view tree.
            while (System.currentTimeMillis() < end && !shown.containsAll(expected)) {
                ShadowLooper.idleMainLooper(); Thread.sleep(50)
                shown = findModule(activity.window.decorView)?.let { ScreenText.of(it) }.orEmpty()
            }
            // Filtering keeps screen order, so this checks both titles appear and in newest-first
            // order.
            assertEquals(expected, shown.filter { it in expected })
            assertTrue(app.getString(R.string.saved_view_all) in shown)
        } finally {
            fronts.writeText(original)
            SavedContent.clear()
            ContentRetriever.clearCache()
        }
    }

    /**
     * Depth-first search returning the first SavedArticlesModule in the tree, or null.
     */
    private fun findModule(view: View): SavedArticlesModule? = when (view) {
        is SavedArticlesModule -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findModule(view.getChildAt(it)) }
        else -> null
    }
}
