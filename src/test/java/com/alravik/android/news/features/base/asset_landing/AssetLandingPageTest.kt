/*
 * Tests the landing page shown for an article or a video inside the article pager, plus an
 * AssetLandingPage built and given content directly. Headlines come from contents.json in
 * BackendStandIn's data, parsed once per test instance. Each check polls the main looper until the
 * expected text appears on the current pager page, which is found by its "POSITION" tag.
 */
package com.alravik.android.news.features.base.asset_landing

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.front.view.AssetCardView
import com.alravik.android.news.features.video.ActivityVideo
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class AssetLandingPageTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Parsed once per test instance into a list of content objects.
     */
    private val contents = JSONArray(File(BackendStandIn.shared.data, "contents.json").readText())
        .let { all -> (0 until all.length()).map { all.getJSONObject(it) } }

    /**
     * Throws NoSuchElementException for an id missing from contents.json.
     */
    private fun headline(id: String) = contents.first { it.getString("id") == id }.getString("headline")

    /**
     * Returns the controller rather than the activity, so a test can pause and resume it.
     */
    private fun open(id: String): ActivityController<ActivityArticle> = Robolectric.buildActivity(
        ActivityArticle::class.java, ActivityArticle.getLaunchIntent(app, id, "news", "news-home", null, null)
    ).setup()

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !cond()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
    }

    private fun ActivityArticle.page(): View? = findViewById<ViewPager>(R.id.articles_view_pager).let {
        it.findViewWithTag("POSITION" + it.currentItem)
    }

    private fun ActivityArticle.pageText(): List<String> = page()?.let { ScreenText.of(it) } ?: emptyList()

    @Test
    fun thePagersArticlePageShowsItsHeadlineThenItsRelatedStories() {
        val activity = open("a1006").get()
        waitFor { headline("a1006") in activity.pageText() }
        assertTrue(activity.page() is AssetLandingPage)
        val label = app.getString(R.string.article_more_like_this)
        waitFor { label in activity.pageText() }
        val text = activity.pageText()
        // The headline's index must be at least 0 and below the label's, so it is shown above the
        // related stories; a missing headline gives -1 and fails.
        assertTrue(text.toString(), text.indexOf(headline("a1006")) in 0 until text.indexOf(label))
        val others = contents.map { it.getString("headline") } - headline("a1006")
        // Every headline other than this story's counts as a related story, and at least one must
        // follow the label.
        assertTrue(text.toString(), text.drop(text.indexOf(label) + 1).any { it in others })
    }

    @Test
    fun aVideoPageShowsItsLandingPageAndItsTapsWaitWhilePaused() {
        val controller = open("v2001")
        val activity = controller.get()
        val others = contents.map { it.getString("headline") } - headline("v2001")
        // Waits until at least one other story's headline shows on the video page.
        waitFor { activity.pageText().count { it in others } > 0 }
        val text = activity.pageText()
        // The video's own headline must be the first text on its page.
        assertEquals(text.toString(), headline("v2001"), text.first())
        assertTrue(text.toString(), text.any { it in others })

        // Breadth-first walk in which each level holds the children of the previous one, ending at
        // an empty level; the first AssetCardView found is clicked.
        fun tapVideo() = generateSequence(listOf(activity.page()!!)) { views ->
            views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().first { it is AssetCardView }.performClick()
        // While the activity is paused, the tap must start nothing.
        controller.pause()
        tapVideo()
        assertNull(shadowOf(activity).nextStartedActivity)
        controller.resume()
        // Idles the looper after resume so work it posted runs before the second tap.
        ShadowLooper.idleMainLooper()
        tapVideo()
        assertEquals(ActivityVideo::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun contentFetchedBeforeItShowsAppearsOnceItArrives() {
        val activity = open("a1006").get()
        // Built outside the pager and added to the activity's content view so it is attached to a
        // window.
        val page = AssetLandingPage(activity)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(page)
        // Carries only an id, headline and site code for a1004.
        val content = Content().apply { id = "a1004"; headline = headline("a1004"); siteCode = "ALRV" }
        page.setContent(content, true, false, null, false)
        val list = page.findViewById<RecyclerView>(R.id.recycler_article)
        // The adapter is awaited before checking that the list is visible and, after that, that
        // the headline appears.
        waitFor { list.adapter != null }
        assertEquals(View.VISIBLE, list.visibility)
        waitFor { headline("a1004") in ScreenText.of(page) }
        assertTrue(ScreenText.of(page).toString(), headline("a1004") in ScreenText.of(page))
    }
}
