/*
 * Drives the article pager end to end against JSON read from BackendStandIn.shared.data. Helpers
 * read fronts.json and contents.json to learn the expected story order and text, then open
 * ActivityArticle on a story. The tests poll the main looper until the current page, found by the
 * "POSITION" tag plus the pager's current item, shows that text. Tests that change the app
 * configuration, subscription access or playback put them back in finally blocks, so later tests
 * start from the values they found.
 */
package com.alravik.android.news.features.article

import android.app.Application
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.alravik.android.audioplayer.AudioPlayerUtil
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.ActivityShare
import com.alravik.android.news.features.base.Themes
import com.alravik.android.news.features.base.view.AudioPlayerView
import com.alravik.android.news.features.base.view.HearStorySubscriptionModal
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.enlarged_photo.ActivityEnlargedPhoto
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.subscriptions.setAccessForTesting
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ActivityArticleTest {

    companion object {
        /**
         * Reading BackendStandIn.shared here initializes it when the test class loads, before the
         * data property below reads from it.
         */
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val data = BackendStandIn.shared.data

    /** The story ids of a served front, in its order. */
    private fun front(name: String): List<String> {
        // Reads the named front's modules from fronts.json; a missing name or key makes org.json
        // throw JSONException and fails the test.
        val modules = JSONObject(File(data, "fronts.json").readText()).getJSONObject(name).getJSONArray("modules")
        // Flattens every module's contentIds in module order, so modules [a, b] and [c] give a, b,
        // c, and index 2 is the third story.
        return (0 until modules.length()).flatMap { m ->
            modules.getJSONObject(m).getJSONArray("contentIds").let { ids -> (0 until ids.length()).map { ids.getString(it) } }
        }
    }

    /**
     * Rereads contents.json on each call and returns the first object whose id matches; first
     * throws NoSuchElementException when none does.
     */
    private fun content(id: String): JSONObject = JSONArray(File(data, "contents.json").readText()).let { all ->
        (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("id") == id }
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the activity is on screen
     * before the test polls it; the last two launch arguments are passed as null.
     */
    private fun open(id: String, section: String, module: String): ActivityArticle = Robolectric.buildActivity(
        ActivityArticle::class.java, ActivityArticle.getLaunchIntent(app, id, section, module, null, null)
    ).setup().get()

    /**
     * Polls for up to 15 seconds, idling the main looper between 50 ms sleeps so posted work can
     * run; on timeout it returns quietly and leaves the next assert to report the failure.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !cond()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
    }

    private val ActivityArticle.pager: ViewPager get() = findViewById(R.id.articles_view_pager)
    /**
     * Looks up the current page by "POSITION" plus the current item index; the result is null
     * while that page is not built.
     */
    private fun ActivityArticle.page(): View? = pager.findViewWithTag("POSITION" + pager.currentItem)
    private fun ActivityArticle.pageText(): List<String> = page()?.let { ScreenText.of(it) } ?: emptyList()
    /**
     * A page counts as blocked when it contains the paywall subscribe view.
     */
    private fun ActivityArticle.blocked(): Boolean = page()?.findViewById<View>(R.id.article_paywall_subscribe) != null

    @Test
    fun opensOnTheThirdStoryAndASwipeShowsTheFourth() {
        val stories = front("news")
        // Opens on stories[2], the third id of the news front, with section news and module
        // news-home.
        val activity = open(stories[2], "news", "news-home")
        val headline = content(stories[2]).getString("headline")
        waitFor { headline in activity.pageText() }
        // The page text is the failure message, so a timeout shows what was on screen.
        assertTrue(activity.pageText().toString(), headline in activity.pageText())

        // The configured transitional ad comes after the third story, then the fourth, a gallery,
        // shows its photos.
        activity.pager.currentItem = activity.pager.currentItem + 1
        assertTrue(activity.itemProvider.isAdPosition(activity.pager.currentItem))
        activity.pager.currentItem = activity.pager.currentItem + 1
        // The fourth story's first image caption is the text expected on its gallery page.
        val caption = content(stories[3]).getJSONArray("images").getJSONObject(0).getString("caption")
        waitFor { caption in activity.pageText() }
        assertTrue(activity.pageText().toString(), caption in activity.pageText())
    }

    @Test
    fun theMeterCountsMeteredViewsAndItsLastViewBlocksTheBody() {
        val previous = ApplicationConfiguration.getAppConfig(app)
        val config = JSONObject(File(data, "app_config.json").readText())
        // Sets the meter limit to 2 in a copy of the served configuration, so the count reaches
        // the limit on the second metered story.
        config.getJSONObject("fireflyConfig").put("paywallMeterMaxViews", 2)
        // fromJson may return null; the !! turns that into an immediate failure.
        ApplicationConfiguration.setAppConfig(ApplicationConfiguration.fromJson(config.toString())!!)
        try {
            // The news front: a1002 free, a1001 and a1006 metered, g3001 and v2001 free.
            val activity = open("a1006", "news", "news-home")
            // Opening on a1006, a metered story, counts one view.
            waitFor { PreferencesManager.getUsedMeteredContentViews(app) == 1 }
            val free = content("a1002").getString("headline")
            // Item 0 is a1002, the first id of the news front and a free story; it lies before the
            // ad position, so indices match the front.
            activity.pager.currentItem = 0
            waitFor { free in activity.pageText() }
            assertEquals("a free story is not counted", 1, PreferencesManager.getUsedMeteredContentViews(app))
            assertFalse(activity.blocked())

            // The second metered view uses up the meter: the pages are rebuilt and this one is
            // blocked; the billing stand-in keeps the reader unpaid.
            activity.pager.currentItem = 1
            val second = content("a1001").getString("headline")
            // Waits for both conditions because the pages are rebuilt when the meter runs out, and
            // the page found before the rebuild may still show the headline unblocked.
            waitFor { activity.blocked() && second in activity.pageText() }
            // a1006 plus a1001 make 2, equal to the limit set above.
            assertEquals(2, PreferencesManager.getUsedMeteredContentViews(app))
            assertTrue(second in activity.pageText())
            assertTrue(activity.blocked())
            assertFalse(SubscriptionManager.hasAccess(activity))
        } finally {
            // Restores the configuration read before the change, even when an assertion fails.
            ApplicationConfiguration.setAppConfig(previous)
        }
    }

    @Test
    fun theChosenTextSizeAppliesToTheBody() {
        val activity = open("a1006", "news", "news-home")
        // Turns the body HTML into plain text and keeps its first line, which should match the
        // text of the first paragraph's TextView.
        val firstParagraph = HtmlCompat.fromHtml(content("a1006").getString("body"), HtmlCompat.FROM_HTML_MODE_LEGACY)
            .toString().trim().lines().first()
        // Searches the current page anew on each call instead of keeping a view, so a page rebuilt
        // after the size change is still found.
        fun body(): TextView? = activity.page()?.let { find(it) { v -> v is TextView && v.text.toString() == firstParagraph } } as TextView?
        waitFor { body() != null }

        shadowOf(activity).clickMenuItem(R.id.button_articleTextSize)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val sizes = app.resources.getStringArray(R.array.settings_text_sizes_values)
        // The position of the large option's stored value in the values array is used as its row
        // in the dialog, so the test relies on both sharing one order.
        val large = sizes.indexOf(app.getString(Themes.LARGE_TEXT.stringValueId))
        // Clicks the row as the list would, passing the adapter's row view, its position and id 0.
        dialog.listView.performItemClick(dialog.listView.adapter.getView(large, null, dialog.listView), large, 0)
        // textSize is reported in pixels, so the expected sp size is converted with sp() before
        // comparing.
        waitFor { body()?.textSize == sp(Themes.LARGE_TEXT.textSize) }
        assertNotNull(body())
        assertEquals(sp(Themes.LARGE_TEXT.textSize), body()!!.textSize, 0.01f)
        // A dialog still showing after the choice would make this non-null.
        assertNull(ShadowDialog.getLatestDialog().takeIf { it.isShowing })
    }

    @Test
    fun theMenuSharesSubscribesAndListensAndTheLeadImageEnlarges() {
        // The subscribe button shows with the asset paywall on.
        val previous = ApplicationConfiguration.getAppConfig(app)
        val config = JSONObject(File(data, "app_config.json").readText())
        config.getJSONObject("fireflyConfig").put("assetPaywallMeterEnabled", true)
        ApplicationConfiguration.setAppConfig(ApplicationConfiguration.fromJson(config.toString())!!)
        try {
            val activity = open("a1006", "news", "news-home")
            val story = content("a1006")
            waitFor { story.getString("headline") in activity.pageText() }
            val menu = shadowOf(activity).optionsMenu
            assertTrue("listen", menu.findItem(R.id.button_listen).isVisible)
            assertTrue("subscribe", menu.findItem(R.id.button_subscribe).isVisible)

            // Share goes through ActivityShare, which sends the story's URL.
            shadowOf(activity).clickMenuItem(R.id.button_articleShare)
            // Robolectric only records started intents, so the share activity is built by hand
            // from the recorded one.
            val share = Robolectric.buildActivity(ActivityShare::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            // ActivityShare starts an intent whose EXTRA_INTENT extra carries the actual send
            // intent.
            val sent = shadowOf(share).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, sent.action)
            // Only the end of the shared text is checked, so any prefix before the story URL
            // passes.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(story.getString("url")))

            // Subscribe opens the preview; the billing stand-in keeps the reader unpaid.
            shadowOf(activity).clickMenuItem(R.id.button_subscribe)
            // nextStartedActivity removes the recorded intent it returns, so each check reads the
            // intent the preceding action started.
            assertEquals(ActivitySubscriptionSelection::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertFalse(SubscriptionManager.hasAccess(activity))

            // A tap on the lead image opens it enlarged.
            activity.page()!!.findViewById<View>(R.id.article_lead_image).performClick()
            assertEquals(ActivityEnlargedPhoto::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

            // Listen: unpaid readers get the sign-up blocker, readers with access the player.
            shadowOf(activity).clickMenuItem(R.id.button_listen)
            // Without access, listening shows the modal and playback does not start.
            assertFalse(AudioPlayerUtil.hasStarted())
            assertNotNull(find(activity.window.decorView) { it is HearStorySubscriptionModal })
            // Grants access to an authenticated user with no feature ids; the same menu item then
            // starts the player on this story.
            SubscriptionManager.setAccessForTesting(GupUser(id = "reader", isAuthenticated = true), true, emptyList())
            shadowOf(activity).clickMenuItem(R.id.button_listen)
            assertTrue(AudioPlayerUtil.hasStarted())
            assertEquals("a1006", AudioPlayerUtil.getContent()?.id)
            assertEquals(View.VISIBLE, activity.findViewById<AudioPlayerView>(R.id.audio_player).visibility)
        } finally {
            // Stops playback and clears access, so later tests start with no player and no
            // subscriber.
            AudioPlayerUtil.stop()
            SubscriptionManager.setAccessForTesting(null, false, emptyList())
            ApplicationConfiguration.setAppConfig(previous)
        }
    }

    /**
     * Converts an sp size to pixels with the app's display metrics, the unit TextView.textSize
     * reports.
     */
    private fun sp(size: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), app.resources.displayMetrics)

    /**
     * Depth-first search that returns the first matching view, the root included, or null when
     * none matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }
}
