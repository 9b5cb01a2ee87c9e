package com.alravik.android.news.features.front.modules

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.view.DayInPicturesView
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The home feed's day-gallery module: the first gallery of the asset search, opened on tap. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h8000dp")
class DayInPicturesModuleTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun theDayInPicturesShowsTheServedGalleryAndATapOpensIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val data = BackendStandIn.shared.data
        val fronts = File(data, "fronts.json")
        val original = fronts.readText()
        fronts.writeText(JSONObject(original).apply {
            // Appends the module at the end of the home front's module list.
            getJSONObject("home").getJSONArray("modules").put(JSONObject().put("name", "dayGallery"))
        }.toString())
        // Clears cached responses so the front fetches the rewritten fronts file instead of an
        // earlier copy.
        ContentRetriever.clearCache()
        try {
            val contents = JSONArray(File(data, "contents.json").readText())
            // The headline to wait for is that of the first item whose type is "gallery". first
            // throws if the contents hold no gallery.
            val gallery = (0 until contents.length()).map { contents.getJSONObject(it) }.first { it.getString("type") == "gallery" }

            val activity = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            var view: View? = null
            var shown = emptyList<String>()
            // Content loads off the main thread. The loop therefore idles the looper, sleeps 50 ms
            // and searches again, for up to 20 s of wall time.
            val end = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < end && gallery.getString("shortHeadline") !in shown) {
                ShadowLooper.idleMainLooper(); Thread.sleep(50)
                view = find(activity.window.decorView) { it is DayInPicturesView }
                shown = view?.let { ScreenText.of(it) }.orEmpty()
            }
            assertTrue("module: $shown", gallery.getString("shortHeadline") in shown)

            // Walks from the module view up through its parents to the first one with a click
            // listener. That ancestor takes the tap, and first throws if there is none.
            generateSequence(view!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            ShadowLooper.idleMainLooper()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ActivityVerticalGallery::class.java.name, started.component!!.className)
        } finally {
            fronts.writeText(original)
            ContentRetriever.clearCache()
        }
    }

    /**
     * Depth-first search in pre-order that returns the first matching view, starting with the
     * root, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }
}
