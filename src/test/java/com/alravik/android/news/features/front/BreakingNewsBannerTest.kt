/*
 * Tests the breaking-news banner on ActivityNavigation by writing items into the served
 * breaking.json, either before launch or before a reload through
 * ActivityNavigationViewModel.loadBreakingNews. The banner counts as expanded while its layout
 * height is positive, and the headline is read from textViewBreakingNews. The tests cover showing
 * and closing, keeping the banner across recreation, collapsing on the sections tab, and rotating
 * headlines only while resumed. They also check which screen a tap opens for an asset, a URL or a
 * developing story, and the red or blue background. shipped holds the file's text before a test
 * writes it, and restore puts it back after each test.
 */
package com.alravik.android.news.features.front

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.features.promo_detail.ActivityPromo
import com.alravik.android.news.features.standalone.ActivityStandaloneNews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BreakingNewsBannerTest {

    companion object {
        init { BackendStandIn.shared }
    }

    /**
     * Replaces breaking.json with the given JSON array text; the app sees it at its next load.
     */
    private fun serve(json: String) = File(BackendStandIn.shared.data, "breaking.json").writeText(json)

    private fun launch(): ActivityNavigation {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
    }

    private fun waitFor(cond: () -> Boolean): Boolean {
        // Polls for up to 30 seconds.
        val end = System.currentTimeMillis() + 30_000
        // Each round lets one frame pass, so layout and animations run as on a device.
        while (System.currentTimeMillis() < end && !cond()) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); Thread.sleep(50)
        }
        // After the loop, an idle, a half-second sleep and another idle let pending work and
        // animations finish, so the returned value reflects the settled state.
        ShadowLooper.idleMainLooper(); Thread.sleep(500); ShadowLooper.idleMainLooper()
        return cond()
    }

    private fun ActivityNavigation.banner() = findViewById<View>(R.id.breaking_news_banner_new)
    private fun ActivityNavigation.headline() = findViewById<TextView>(R.id.textViewBreakingNews).text.toString()
    /**
     * Only a positive height counts as expanded; 0 and negative constants such as WRAP_CONTENT
     * (-2) count as collapsed.
     */
    private fun ActivityNavigation.expanded() = banner().layoutParams.height > 0

    /**
     * Read when each test instance is built, before the test body writes the file.
     */
    private val shipped = File(BackendStandIn.shared.data, "breaking.json").readText()

    @After
    fun restore() = File(BackendStandIn.shared.data, "breaking.json").writeText(shipped)

    @Test
    fun theServedHeadlineShowsInTheBannerAndCloseRemovesIt() {
        // One breaking item whose associated asset is a1002.
        serve("""[{"id":"b1","title":"Storm warning","breaking":true,"associatedAssetId":"a1002"}]""")
        val activity = launch()
        // The failure message shows the headline, the banner's layout height and the toolbar's
        // height.
        assertTrue("${activity.headline()} ${activity.banner().layoutParams.height} ${activity.findViewById<View>(R.id.toolbar).height}", waitFor { activity.headline() == "Storm warning" && activity.expanded() })
        // A breaking item shows on a red ColorDrawable background.
        assertEquals(ContextCompat.getColor(activity, R.color.breaking_news_red), (activity.banner().background as ColorDrawable).color)

        activity.findViewById<View>(R.id.breakingNewsCloseButton).performClick()
        assertTrue(waitFor { !activity.expanded() })
        // A reload of the same item keeps it closed.
        ViewModelProvider(activity)[ActivityNavigationViewModel::class.java].loadBreakingNews()
        assertTrue(waitFor { !activity.expanded() })
    }

    @Test
    fun theShownBannerStaysOpenWhenTheScreenIsRecreated() {
        serve("""[{"id":"c1","title":"Flood alert","breaking":true,"associatedAssetId":"a1002"}]""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The controller is kept so the same activity can be recreated.
        val controller = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        assertTrue(waitFor { controller.get().expanded() })
        // The new screen gets the kept headline before its first layout, as on a rotation.
        controller.recreate()
        assertTrue(waitFor { controller.get().headline() == "Flood alert" && controller.get().expanded() })
    }

    @Test
    fun theBannerCollapsesOnTheSectionsListAndReturnsOnTopStories() {
        serve("""[{"id":"b2","title":"Bridge closed","breaking":true,"associatedAssetId":"a1002"}]""")
        val activity = launch()
        assertTrue(waitFor { activity.headline() == "Bridge closed" && activity.expanded() })
        val bar = activity.findViewById<BottomNavigationView>(R.id.navigation_bar)
        bar.selectedItemId = R.id.sections_tab
        assertTrue(waitFor { !activity.expanded() })
        bar.selectedItemId = R.id.top_stories_tab
        assertTrue(waitFor { activity.expanded() })
    }

    @Test
    fun theHeadlinesRotateWhileResumedAndStopWhilePaused() {
        // Two items, so there is a second headline to rotate to.
        serve("""[{"id":"r1","title":"First","associatedAssetId":"a1002"},{"id":"r2","title":"Second","associatedAssetId":"a1003"}]""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val activity = controller.get()
        assertTrue(waitFor { activity.headline() == "First" })
        controller.pause()
        // Advancing the clock of the paused activity by one rotation period plus a second must
        // leave the first headline in place.
        ShadowLooper.idleMainLooper(ActivityNavigationViewModel.ROTATION_MS + 1000, TimeUnit.MILLISECONDS)
        assertEquals("First", activity.headline())
        controller.resume()
        // After resuming, the same advance reaches the second headline.
        ShadowLooper.idleMainLooper(ActivityNavigationViewModel.ROTATION_MS + 1000, TimeUnit.MILLISECONDS)
        assertEquals("Second", activity.headline())
        // Closing both while they rotate ends the rotation without a crash, and the banner stays closed.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Any exception handed to the thread's uncaught-exception handler is collected instead;
        // finally puts the original handler back before the check.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            repeat(2) { activity.findViewById<View>(R.id.breakingNewsCloseButton).performClick() }
            // Idles past one more rotation period, so a rotation scheduled before the closes gets
            // its chance to run.
            ShadowLooper.idleMainLooper(ActivityNavigationViewModel.ROTATION_MS + 1000, TimeUnit.MILLISECONDS)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(waitFor { !activity.expanded() })
    }

    @Test
    fun aTapOpensTheAssetTheUrlOrTheDevelopingStory() {
        val cases = listOf(
            """{"id":"x1","title":"With asset","breaking":true,"associatedAssetId":"a1002"}""" to ActivityStandaloneNews::class.java,
            """{"id":"x2","title":"With url","breaking":true,"associatedUrl":"https://example.com/story"}""" to ActivityPromo::class.java,
            """{"id":"x3","title":"Developing","breaking":false,"description":"More soon"}""" to ActivityStandaloneNews::class.java)
        // Launches with the first case so the banner exists; the loop then serves each case in
        // turn.
        serve("[" + cases[0].first + "]")
        val activity = launch()
        val vm = ViewModelProvider(activity)[ActivityNavigationViewModel::class.java]
        // Each round serves one item, reloads, waits for that headline, taps the banner, checks
        // the started screen's class and waits for the banner to collapse.
        for ((item, screen) in cases) {
            serve("[$item]")
            vm.loadBreakingNews()
            // Takes the title from the case's JSON: the text between the quotes after "title":.
            val title = Regex("\"title\":\"([^\"]+)\"").find(item)!!.groupValues[1]
            assertTrue(title, waitFor { activity.headline() == title && activity.expanded() })
            // The tap goes to the banner view itself, not its close button.
            activity.banner().performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            assertTrue(waitFor { !activity.expanded() })
        }
        // The developing story (not breaking) showed on blue.
        assertEquals(ContextCompat.getColor(activity, R.color.breaking_news_blue), (activity.banner().background as ColorDrawable).color)
    }
}
