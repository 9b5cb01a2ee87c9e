/*
 * Launches the app's launcher activity against the backend from BackendStandIn and checks two
 * things. The home front must list the headlines from fronts.json and contents.json in the front's
 * order, and tapping headlines must start the right screens. The h4000dp qualifier gives a screen
 * tall enough for every card module to lay out without scrolling. The test polls the main looper
 * until the asynchronous load shows up, then uses findText and tap to walk the view tree to a
 * headline and its clickable ancestor.
 */
package com.alravik.android.news

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery
import com.alravik.android.news.features.video.ActivityVideo
import com.alravik.android.utils.StringTags
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.features.front.ActivityNavigation
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class LauncherFrontTest {

    companion object {
        /**
         * Touching shared starts the backend and sets the base-URL system property before any test
         * in this class creates the application.
         */
        init { BackendStandIn.shared }
    }

    @Test
    fun theLauncherShowsTheHomeFrontsHeadlines() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is EuclidApp)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertTrue(intent.component!!.className == ActivityNavigation::class.java.name)

        val data = BackendStandIn.shared.data
        val modules = JSONObject(File(data, "fronts.json").readText()).getJSONObject("home").getJSONArray("modules")
        val contents = JSONArray(File(data, "contents.json").readText())
        // Maps each story id to its title; optString keeps a story without a title from throwing.
        val titles = (0 until contents.length()).associate { contents.getJSONObject(it).let { c -> c.getString("id") to c.optString("title") } }
        // Every card module's stories (all but the Compose "discover"), in the front's order (a tall screen lays them all out).
        val ids = (0 until modules.length()).map { modules.getJSONObject(it) }.filter { it.getString("name") != "discover" }
            .flatMap { m -> m.getJSONArray("contentIds").let { a -> (0 until a.length()).map { a.getString(it) } } }.distinct()
        // getValue throws if a front id has no entry in contents.json, so a dangling id fails the
        // test here.
        val expected = ids.map { titles.getValue(it) }

        val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
        var text = emptyList<String>()
        val end = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s, idling the main looper each round, until every expected headline
        // is among the visible texts. If the loop times out, the assertion below reports what was
        // on screen.
        while (System.currentTimeMillis() < end && !text.containsAll(expected)) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            text = ScreenText.of(activity)
        }
        assertTrue("on screen: $text", text.containsAll(expected))
        // containsAll ignores order, so this check keeps only the expected titles, drops repeats
        // and compares first appearances with the front's order. For example, screen text [X, A,
        // B, A] with expected [A, B] gives [A, B].
        assertEquals(expected, text.filter { it in expected }.distinct())

        // A tap on the first story opens the article screen on its id; a video and a gallery open theirs.
        val started = tap(activity, expected.first())
        assertEquals(ActivityArticle::class.java.name, started.component!!.className)
        assertEquals(ids.first(), started.getStringExtra(StringTags.ARTICLE_ID))
        // Picks the title of the first story in contents.json that has the given type and is also
        // on the home front, so its headline is known to be laid out.
        val ofType = { type: String -> (0 until contents.length()).map { contents.getJSONObject(it) }.first { it.getString("type") == type && it.getString("id") in ids }.getString("title") }
        assertEquals(ActivityVideo::class.java.name, tap(activity, ofType("video")).component!!.className)
        assertEquals(ActivityVerticalGallery::class.java.name, tap(activity, ofType("gallery")).component!!.className)
    }

    /**
     * generateSequence starts at the headline itself, so a listener on the TextView counts, as
     * does one on its nearest ancestor. Idling the looper after the click lets the start request
     * be recorded, and the next started intent is returned from the activity's shadow.
     */
    private fun tap(activity: android.app.Activity, title: String): android.content.Intent {
        val headline = findText(activity.window.decorView, title)!!
        generateSequence(headline as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string. Partial
     * matches are not found, and hidden views are searched too, unlike in ScreenText.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
