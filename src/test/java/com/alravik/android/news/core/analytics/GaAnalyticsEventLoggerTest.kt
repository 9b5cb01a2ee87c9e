/*
 * Drives real screens against the backend from BackendStandIn and reads the events they log from
 * the analytics logger obtained through the application's Hilt entry point. The first test opens
 * the front and an article, waits for a content_view event, checks its content id, and checks that
 * the logger's QA activity lists it. The second test waits for the first home story's headline,
 * checks the home screen-view event, then taps that card and checks the module-article-tap
 * parameters. Both poll the main looper under a time limit, because loading and logging happen
 * asynchronously.
 */
package com.alravik.android.news.core.analytics

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.analytics.GoogleAnalytics
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.settings.test_options.ActivityAnalyticsLogger
import dagger.hilt.android.EntryPointAccessors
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

/** Events of a run through the front and an article reach the analytics logger and its QA screen. */
@RunWith(RobolectricTestRunner::class)
class GaAnalyticsEventLoggerTest {

    companion object {
        init { BackendStandIn.shared }
    }

    @Test
    fun theFrontsImpressionsAndTheArticlesContentViewShowInTheAnalyticsLogger() {
        val app = ApplicationProvider.getApplicationContext<EuclidApp>()
        // Fetched from the application's Hilt component; the assertions rely on it holding the
        // events the screens log.
        val logger = EntryPointAccessors.fromApplication(app, AnalyticsEntryPoint::class.java).getAnalyticsLogger()
        // The article opened is the first entry in contents.json, which need not be a story on the
        // front.
        val storyId = JSONArray(File(BackendStandIn.shared.data, "contents.json").readText()).getJSONObject(0).getString("id")
        Robolectric.buildActivity(ActivityNavigation::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Both activities are only set up, not kept; the test looks only at what they log.
        Robolectric.buildActivity(ActivityArticle::class.java,
            ActivityArticle.getLaunchIntent(app, storyId, "home", null, null, "", null)).setup()
        val end = System.currentTimeMillis() + 15_000
        // Waits up to 15 s for a content_view event. The front's module impression must also be
        // logged by then, since the assertions below run once with no further wait.
        while (System.currentTimeMillis() < end && logger.events.none { it.name == "content_view" }) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        val names = logger.events.map { it.name }
        assertTrue("logged: $names", GoogleAnalytics.Event.MODULE_IMPRESSION in names)
        val view = logger.events.firstOrNull { it.name == "content_view" }
        // With no content_view logged, view is null and the comparison fails, with the logged
        // names as its message.
        assertEquals("logged: $names", storyId, view?.params?.get(GoogleAnalytics.Param.CONTENT_ID))

        val screen = Robolectric.buildActivity(ActivityAnalyticsLogger::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val text = ScreenText.of(screen)
        // Rows on the QA screen are matched by suffix, so any row ending with the event name
        // counts, whatever precedes it.
        assertTrue("on screen: $text", text.any { it.endsWith("content_view") })
    }

    @Test
    fun theHomeFrontSendsItsScreenViewAndAStoryCardTapItsModuleArticleTap() {
        val app = ApplicationProvider.getApplicationContext<EuclidApp>()
        val logger = EntryPointAccessors.fromApplication(app, AnalyticsEntryPoint::class.java).getAnalyticsLogger()
        val data = BackendStandIn.shared.data
        // The story is the first id of the home front's first module, so its headline is among the
        // first laid out.
        val storyId = JSONObject(File(data, "fronts.json").readText()).getJSONObject("home").getJSONArray("modules")
            .getJSONObject(0).getJSONArray("contentIds").getString(0)
        val title = JSONArray(File(data, "contents.json").readText()).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .first { it.getString("id") == storyId }.getString("title")
        val activity = Robolectric.buildActivity(ActivityNavigation::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val end = System.currentTimeMillis() + 30_000
        // Waits up to 30 s for that headline to appear as a TextView; after a timeout, the !!
        // below throws.
        while (System.currentTimeMillis() < end && findText(activity.window.decorView, title) == null) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        // Pairs each event name with its screen-name parameter, which is null for events without
        // one. The check therefore needs one event that is both a screen view and for "home".
        val names = logger.events.map { it.name to it.params[GaAnalyticsGateway.SCREEN_NAME] }
        assertTrue("logged: $names", GaAnalyticsGateway.SCREEN_VIEW_EVENT to "home" in names)

        // The click goes to the headline or its nearest ancestor with a click listener. The event
        // is read right after it with no looper idle, so the click handler must log it
        // synchronously.
        generateSequence(findText(activity.window.decorView, title)!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val tap = logger.events.lastOrNull { it.name == GoogleAnalytics.Event.MODULE_ARTICLE_TAP }
        assertEquals("home", tap?.params?.get(GoogleAnalytics.Param.EVENT_MODULE_NAME))
        assertEquals(storyId, tap?.params?.get(GoogleAnalytics.Param.CONTENT_ID))
    }

    /**
     * Exact-text depth-first search that includes views that are not visible.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
