package com.alravik.android.news.core.analytics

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
        val logger = EntryPointAccessors.fromApplication(app, AnalyticsEntryPoint::class.java).getAnalyticsLogger()
        val storyId = JSONArray(File(BackendStandIn.shared.data, "contents.json").readText()).getJSONObject(0).getString("id")
        Robolectric.buildActivity(ActivityNavigation::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        Robolectric.buildActivity(ActivityArticle::class.java,
            ActivityArticle.getLaunchIntent(app, storyId, "home", null, null, "", null)).setup()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && logger.events.none { it.name == "content_view" }) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        val names = logger.events.map { it.name }
        assertTrue("logged: $names", GoogleAnalytics.Event.MODULE_IMPRESSION in names)
        val view = logger.events.firstOrNull { it.name == "content_view" }
        assertEquals("logged: $names", storyId, view?.params?.get(GoogleAnalytics.Param.CONTENT_ID))

        val screen = Robolectric.buildActivity(ActivityAnalyticsLogger::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val text = ScreenText.of(screen)
        assertTrue("on screen: $text", text.any { it.endsWith("content_view") })
    }
}
