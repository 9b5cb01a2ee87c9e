/*
 * Tests the your-sections promo on the home front. It appends a section-your-sections module to
 * the home entry of BackendStandIn's fronts.json, clears ContentRetriever's cache so the edited
 * front is fetched, launches ActivityNavigation and polls the view tree for a FrontCTAYS. It then
 * checks the promo text, that its button opens ActivityManageSections, and that closing it sets
 * the closed flag and detaches the view. The finally block restores the file, the flag and the
 * cache, because all three outlive the test.
 */
package com.alravik.android.news.features.front.modules.yoursections

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.yoursections.ActivityManageSections
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The your-sections promo where the home feed places its your-sections element. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h8000dp")
class FrontCTAYSTest {

    companion object {
        /**
         * Initializes BackendStandIn.shared once, when the class is initialized, before the test
         * reads its data directory.
         */
        init { BackendStandIn.shared }
    }

    @Test
    fun thePromoOpensManageSectionsAndCloseHidesItForGood() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val fronts = File(BackendStandIn.shared.data, "fronts.json")
        val original = fronts.readText()
        fronts.writeText(JSONObject(original).apply {
            // put appends the module at the end of the home front's modules array; the rest of the
            // file is kept as read.
            getJSONObject("home").getJSONArray("modules").put(JSONObject().put("name", "section-your-sections"))
        }.toString())
        // Without clearing, a front cached by an earlier test could be served instead of the
        // edited file.
        ContentRetriever.clearCache()
        try {
            val activity = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            var cta: View? = null
            val end = System.currentTimeMillis() + 20_000
            // Stops as soon as a FrontCTAYS is found or 20 seconds have passed; each round first
            // runs the posted main-thread work.
            while (System.currentTimeMillis() < end && cta == null) {
                ShadowLooper.idleMainLooper(); Thread.sleep(50)
                cta = find(activity.window.decorView) { it is FrontCTAYS }
            }
            // The message shows the promo's screen text when it fails; the title must appear as
            // one exact entry of that text.
            assertTrue("promo: ${cta?.let { ScreenText.of(it) }}", cta != null && "Get more from TOP STORIES" in ScreenText.of(cta))

            cta!!.findViewById<View>(R.id.more_from_btn).performClick()
            assertEquals(ActivityManageSections::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

            cta.findViewById<View>(R.id.your_sections_close_btn).performClick()
            // Runs the main-thread work posted by the close click before the flag is checked.
            ShadowLooper.idleMainLooper()
            assertTrue(PreferencesManager.getYourSectionPromoClosed(app))
            val end2 = System.currentTimeMillis() + 5_000
            // Polls for up to 5 seconds while an attached FrontCTAYS remains; a detached view
            // still found in the tree does not count.
            while (System.currentTimeMillis() < end2 && find(activity.window.decorView) { it is FrontCTAYS && it.isAttachedToWindow } != null) {
                ShadowLooper.idleMainLooper(); Thread.sleep(50)
            }
            assertNull(find(activity.window.decorView) { it is FrontCTAYS && it.isAttachedToWindow })
        } finally {
            PreferencesManager.setYourSectionPromoClosed(app, false)
            fronts.writeText(original)
            ContentRetriever.clearCache()
        }
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }
}
