/*
 * Checks the home front's Discover module under Robolectric, end to end. It reads the discover
 * module's content ids from fronts.json in BackendStandIn's data directory and maps them to titles
 * through contents.json. It then polls the Compose roots of the launched ActivityNavigation until
 * every title appears. Next it finds the title of the first text-type item in the semantics tree,
 * walks up to the nearest clickable ancestor and invokes its click action. The test ends by
 * checking that ActivityArticle was started with that item's id.
 */
package com.alravik.android.news.features.discover

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.reviveComposeDispatcher
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.utils.StringTags
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The home front's Discover module (Compose), filled from the feed's "discover" module. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h8000dp")
class DiscoverModuleTest {

    /**
     * Referencing BackendStandIn.shared in the companion's init runs once, when the class is
     * initialized, before any test reads its data directory.
     */
    companion object {
        init { BackendStandIn.shared }
    }

    @Before
    fun revive() = reviveComposeDispatcher()

    @Test
    fun theDiscoverModuleShowsTheServedItemsAndATapOpensTheArticle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val data = BackendStandIn.shared.data
        // Picks the home front's module whose name is discover (first throws if there is none) and
        // collects its contentIds in order.
        val ids = JSONObject(File(data, "fronts.json").readText()).getJSONObject("home").getJSONArray("modules")
            .let { m -> (0 until m.length()).map { m.getJSONObject(it) }.first { it.getString("name") == "discover" } }
            .getJSONArray("contentIds").let { a -> (0 until a.length()).map { a.getString(it) } }
        val contents = JSONArray(File(data, "contents.json").readText())
        // Indexes the served contents by id so each discover id maps to its JSON object; getValue
        // throws if an id has no content entry.
        val byId = (0 until contents.length()).associate { contents.getJSONObject(it).let { c -> c.getString("id") to c } }
        val titles = ids.map { byId.getValue(it).getString("title") }

        val activity = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var module: List<String> = emptyList()
        // Polls for up to 30 seconds, idling the main looper and sleeping 50 ms each round,
        // because the module fills asynchronously; the loop stops as soon as every title is on
        // screen.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && !module.containsAll(titles)) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            // Rebuilds the text list from every Compose root under the decor view on each round,
            // since roots can appear after launch.
            module = composeRoots(activity.window.decorView).flatMap { ScreenText.of(it as View) }
        }
        assertTrue("discover module: $module", module.containsAll(titles))

        // The first discover item whose type is text is the one tapped; first throws if the module
        // has none.
        val text = ids.first { byId.getValue(it).getString("type") == "text" }
        val node = composeRoots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode, byId.getValue(text).getString("title")) }
        // The text node itself need not carry the click action, so the walk climbs from it through
        // its parents to the first node with OnClick.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity returns the intent the tap started; the asserts require the article
        // screen and an ARTICLE_ID extra equal to the tapped item's id.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityArticle::class.java.name, started.component!!.className)
        assertEquals(text, started.getStringExtra(StringTags.ARTICLE_ID))
    }

    /**
     * Depth-first search: returns the node itself if any of its Text values equals text exactly,
     * otherwise the first match among its children in order, or null.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }

    /**
     * Collects the views in the hierarchy that are Compose RootForTest; a view that is a root is
     * not searched further for nested roots.
     */
    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
