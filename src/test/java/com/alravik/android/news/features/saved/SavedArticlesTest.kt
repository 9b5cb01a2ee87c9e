package com.alravik.android.news.features.saved

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.standalone.ActivityStandaloneNews
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SavedArticlesTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val contents: List<Content> by lazy {
        ContentGson.gson.fromJson(File(BackendStandIn.shared.data, "contents.json").readText(), Array<Content>::class.java).toList()
    }

    /**
     * Polls the activity's screen text for up to 30 seconds, 50 ms at a time. It returns the last
     * text read even when done never became true, so callers assert on it themselves.
     */
    private fun waitFor(activity: Activity, done: (List<String>) -> Boolean): List<String> {
        var text = ScreenText.of(activity)
        val end = System.currentTimeMillis() + 30_000
        while (!done(text) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            text = ScreenText.of(activity)
        }
        return text
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Back to the stand-in's signed-out, unpaid reader for the tests that follow (its posts delivered now). */
    @After
    fun signOut() {
        SubscriptionManager.instance.applyState(null, false, false, emptyList())
        ShadowLooper.idleMainLooper()
        // Clears saved ids so no test starts with another's bookmarks.
        SavedContent.clear()
    }

    @Test
    fun storiesSavedFromTheArticleScreenShowNewestFirstAndClearAllEmptiesTheTab() {
        SavedContent.clear() // saved ids live for the process, as in the app
        // Signed in (unpaid), so the bookmark saves at once instead of offering account creation.
        SubscriptionManager.instance.applyState(null, true, false, emptyList())
        // The !! makes the map fail loudly if any story in contents.json has no title.
        val title = contents.associate { it.id to it.title!! }
        // Saved in this order, so the saved tab must show a1005, a1001, a1003.
        val saved = listOf("a1003", "a1001", "a1005")
        // The navigation activity is built first, and it is the one later switched to the saved
        // tab.
        val nav = Robolectric.buildActivity(ActivityNavigation::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        for (id in saved) {
            // Each article is opened alone, then the test waits for its title before tapping the
            // bookmark menu item.
            val article = Robolectric.buildActivity(ActivityArticle::class.java,
                ActivityArticle.getAssetListLaunchIntent(app, id, listOf(id), "home")).setup().get()
            waitFor(article) { title.getValue(id) in it }
            shadowOf(article).clickMenuItem(R.id.menuButtonBookmark)
        }

        nav.navigateToSavedArticles()
        val expected = saved.reversed().map { title.getValue(it) }
        // The home front behind shows the same stories in its own order, so wait for the saved order.
        val text = waitFor(nav) { it.filter { t -> t in expected }.distinct() == expected }
        assertEquals(expected, text.filter { it in expected }.distinct())

        // A tap opens the saved story.
        val headline = findText(nav.window.decorView, expected[1])!!
        // Climbs from the TextView through its parents to the first view with a click listener,
        // and clicks it.
        generateSequence(headline as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val started = shadowOf(nav).nextStartedActivity
        // A saved story opens in ActivityStandaloneNews, not ActivityArticle.
        assertEquals(ActivityStandaloneNews::class.java.name, started.component!!.className)
        assertEquals("a1001", started.getStringExtra(StringTags.ARTICLE_ID))

        // Clear all asks, then empties the list and shows the empty state.
        shadowOf(nav).clickMenuItem(R.id.clear_all)
        // Clear all only asks first; the positive button confirms it.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val empty = waitFor(nav) { nav.getString(R.string.no_saved_articles_title) in it }
        assertTrue(empty.toString(), nav.getString(R.string.no_saved_articles_title) in empty)
        assertTrue(expected.none { it in empty })
        // Clearing must empty SavedContent itself, not only the list on screen.
        assertEquals(0, SavedContent.size())
    }

    @Test
    fun anAdSlotFollowsEveryFiveSavedStoriesUnlessAdFree() {
        // A bare Activity is enough as the context for the view model.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Turns each list row into its story id, or into "ad" plus its adCount for ad rows.
        fun rows(n: Int) = SavedArticlesViewModel(activity, contents.take(n)).newsListItems
            .map { if (it is NewsListViewModel.NewsListAdItem) "ad${it.adCount}" else (it as NewsListViewModel.NewsListContentItem).content.id }
        val ids = contents.map { it.id }
        // Twelve stories give five, ad0, five, ad1, two: a slot after every fifth story, its
        // adCount counting from 0. contents.json needs at least twelve stories for this.
        assertEquals(ids.take(5) + "ad0" + ids.subList(5, 10) + "ad1" + ids.subList(10, 12), rows(12))
        // Five stories still end with ad0, and four get no ad, so the slot follows a full group of
        // five even at the end.
        assertEquals(ids.take(5) + "ad0", rows(5))
        assertEquals(ids.take(4), rows(4))
        assertEquals(emptyList<String>(), rows(0))

        // Signed in, paid and holding the ad-free feature: the same twelve stories then get no ad
        // rows.
        SubscriptionManager.instance.applyState(null, true, true, listOf(SubscriptionFeature.AdFree.id))
        assertEquals(ids.take(12), rows(12))
    }
}
