package com.alravik.android.news.features.base.view

import com.alravik.android.subscriptions.setAccessForTesting
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.onboarding.clickComposeText
import com.alravik.android.news.reviveComposeDispatcher
import com.alravik.android.subscriptions.SubscriptionManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The `h4000dp` qualifier gives a very tall screen, so a whole front can be laid out and its text
 * read at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class RibbonTest {

    companion object {
        init { BackendStandIn.shared }
    }

    /**
     * Runs before each test.
     */
    @Before fun revive() = reviveComposeDispatcher()

    private fun waitFor(cond: () -> Boolean): Boolean {
        // Polls for up to 30 seconds, idling the main looper between 50 ms sleeps, and returns the
        // last check.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && !cond()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        return cond()
    }

    /** Titles of a front's card stories in the stand-in's data (not its Compose "discover" module). */
    private fun titles(front: String): List<String> {
        val data = BackendStandIn.shared.data
        val contents = JSONArray(File(data, "contents.json").readText()).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val modules = JSONObject(File(data, "fronts.json").readText()).getJSONObject(front).getJSONArray("modules")
        // Collects content ids in module order, skipping the module named `discover`, then maps
        // each id to its story's title. `first` throws if an id has no matching content.
        return (0 until modules.length()).map { modules.getJSONObject(it) }.filter { it.getString("name") != "discover" }.flatMap { m -> m.getJSONArray("contentIds").let { a -> (0 until a.length()).map { a.getString(it) } } }
            .map { id -> contents.first { it.getString("id") == id }.getString("title") }
    }

    @Test
    fun aRibbonTabShowsItsSectionsFrontOnTopStoriesAndAPublicationTabThatPublicationsFront() {
        // Publications in the ribbon need the network-access feature (granted here only).
        SubscriptionManager.setAccessForTesting(null, false, listOf(SubscriptionFeature.NetworkAccess.id))
        try {
            val app = ApplicationProvider.getApplicationContext<EuclidApp>()
            // Selects two publications, so each one has a tab in the ribbon.
            PreferencesManager.setSelectedPublicationsList(app, listOf("com.alravik.android.northfield", "com.alravik.android.riverdale"))
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
            // Titles that also appear on sports are dropped, so the home list only holds stories
            // that tell the two fronts apart.
            val home = titles("home") - titles("sports").toSet()
            assertTrue("on screen: ${ScreenText.of(activity)}", waitFor { ScreenText.of(activity).containsAll(home) })

            clickComposeText(activity.window.decorView, "Sports")
            assertTrue("on screen: ${ScreenText.of(activity)}", waitFor {
                // Passes only once the sports stories are shown and the home-only stories are
                // gone, which proves the front was replaced.
                ScreenText.of(activity).let { it.containsAll(titles("sports")) && it.none { t -> t in home } }
            })

            clickComposeText(activity.window.decorView, "Riverdale Courier")
            assertTrue("on screen: ${ScreenText.of(activity)}", waitFor {
                // The check recomputes `titles("sports")` on each poll, because `titles` reads the
                // files again each time.
                ScreenText.of(activity).let { it.containsAll(titles("com.alravik.android.riverdale")) && it.none { t -> t in titles("sports") } }
            })
        } finally {
            // Resets access to no features, even on failure, so other tests do not inherit the
            // grant.
            SubscriptionManager.setAccessForTesting(null, false, emptyList())
        }
    }
}
