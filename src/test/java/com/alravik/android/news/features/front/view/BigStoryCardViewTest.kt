/*
 * Tests the big story card on the home feed. It writes three bigStoryIds into the home entry of
 * BackendStandIn's fronts.json and looks up their titles and the first story's description in
 * contents.json. It then launches ActivityNavigation and polls until the card shows all three
 * titles. It checks the order of the titles and the brief, then taps the third story and expects
 * ActivityArticle to start with that story's id. The file and ContentRetriever's cache are
 * restored in finally.
 */
package com.alravik.android.news.features.front.view

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.utils.StringTags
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

/** The home feed's big story: poster card with headline and brief, and its supporting stories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h8000dp")
class BigStoryCardViewTest {

    companion object {
        /**
         * Initializes BackendStandIn.shared once, when the class is initialized, before the test
         * reads its data directory.
         */
        init { BackendStandIn.shared }
    }

    @Test
    fun theBigStoryShowsItsLeadAndSupportingStoriesAndATapOpensOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val data = BackendStandIn.shared.data
        val fronts = File(data, "fronts.json")
        val original = fronts.readText()
        // The first id, a1007, is the story whose description must appear as the brief; a1008 and
        // a1009 follow it.
        fronts.writeText(JSONObject(original).apply { getJSONObject("home").put("bigStoryIds", JSONArray(listOf("a1007", "a1008", "a1009"))) }.toString())
        // The served front changes for this test only; no cached copy may outlive it.
        ContentRetriever.clearCache()
        try {
            val contents = JSONArray(File(data, "contents.json").readText())
            // Maps each content id to its JSON object; if an id occurs twice, associate keeps the
            // later entry.
            val byId = (0 until contents.length()).associate { contents.getJSONObject(it).let { c -> c.getString("id") to c } }
            // getValue throws if an id is missing from contents.json, which fails the test before
            // anything is launched.
            val titles = listOf("a1007", "a1008", "a1009").map { byId.getValue(it).getString("title") }
            val brief = byId.getValue("a1007").getString("description")

            val activity = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            var card: BigStoryCardView? = null
            var shown = emptyList<String>()
            val end = System.currentTimeMillis() + 20_000
            // Keeps polling until all three titles are shown or 20 seconds have passed; shown
            // stays empty while no card exists.
            while (System.currentTimeMillis() < end && !shown.containsAll(titles)) {
                ShadowLooper.idleMainLooper(); Thread.sleep(50)
                card = find(activity.window.decorView) { it is BigStoryCardView } as BigStoryCardView?
                shown = card?.let { ScreenText.of(it) }.orEmpty()
            }
            // filter keeps the screen order and any repeats, so equality requires each title
            // exactly once and in the order of bigStoryIds.
            assertEquals("card: $shown", titles, shown.filter { it in titles })
            // The brief only has to be contained in some text on the card, not be an entry of its
            // own.
            assertTrue("card: $shown", shown.any { brief in it })

            val row = find(card!!) { it is TextView && it.text.toString() == titles[2] }!!
            // Walks up from the title's TextView to the nearest view with a click listener; first
            // throws if no ancestor has one.
            generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            ShadowLooper.idleMainLooper()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ActivityArticle::class.java.name, started.component!!.className)
            // The started intent must carry the third story's id, a1009, in the ARTICLE_ID extra.
            assertEquals("a1009", started.getStringExtra(StringTags.ARTICLE_ID))
        } finally {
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
