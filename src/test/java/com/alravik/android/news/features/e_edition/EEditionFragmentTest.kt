/*
 * Exercises the e-edition tab of ActivityNavigation under Robolectric. Before each test, the
 * served app_config.json is rewritten to enable the paper at PAPER and the config loader is
 * refreshed. After each test, the original text is written back, the loader is refreshed again and
 * subscription access is reset, so config and user state do not carry over. openTab launches the
 * front aimed at the e-edition tab, gets past the first-visit tutorial and waits for the
 * fragment's view. The tests cover the paper for a reader with access (its home-screen offer,
 * token expiry and search), the upsell without access, and the redirect of a former print user to
 * onboarding.
 */
package com.alravik.android.news.features.e_edition

import com.alravik.android.news.reviveComposeDispatcher
import com.alravik.android.subscriptions.setAccessForTesting
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.onboarding.ActivityOnBoard
import com.alravik.android.news.features.onboarding.clickComposeText
import com.alravik.android.news.features.search.SearchFragment
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EEditionFragmentTest {

    companion object {
        init { BackendStandIn.shared }
        const val PAPER = "https://paper.alravik.example/today"
    }

    private val app = ApplicationProvider.getApplicationContext<EuclidApp>()
    private val served = File(BackendStandIn.shared.data, "app_config.json")
    /**
     * JUnit builds a new instance for each test, so this text is read before paperOn changes the
     * file, and paperOff writes it back.
     */
    private val original = served.readText()
    /**
     * The config loader from the app's Hilt entry point; its refresh is run after each rewrite of
     * app_config.json so the app sees the change.
     */
    private val loader = EntryPointAccessors.fromApplication(app, EuclidApp.AppEntryPoint::class.java).configLoader()

    @Before
    fun revive() = reviveComposeDispatcher()

    @Before
    fun paperOn() {
        // Adds an eNewspaperConfig object with paperEnabled true and url PAPER to the original
        // config, replacing any such object already there.
        served.writeText(JSONObject(original).put("eNewspaperConfig", JSONObject().put("paperEnabled", true).put("url", PAPER)).toString())
        // The refresh must report success, or the tests would run against the config without the
        // paper.
        assertTrue(runBlocking { loader.refresh() })
    }

    @After
    fun paperOff() {
        served.writeText(original)
        // Puts the app's config back for the next test; the refresh result is not asserted here.
        runBlocking { loader.refresh() }
        // Clears the user and access that theTabShowsTheEPaperAndOffersToBecomeHome sets.
        SubscriptionManager.setAccessForTesting(null, false, emptyList())
    }

    /** The launcher's front, opened on its e-edition tab the way an e-edition link opens it. */
    private fun openTab(query: String? = null): ActivityNavigation {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("FRONT_TARGET", "enewspaper").putExtra(StringTags.DEEP_LINK_QUERY, query)
        val activity = Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get()
        // The first visit shows the e-edition tutorial on top; its button leads to the tab.
        val done = app.getString(R.string.e_edition_tutorial_done)
        // Waits for either the tutorial's done button or the activity finishing, because a
        // redirect, as in aFormerPrintUserIsSentToOnboarding, finishes the front before any
        // tutorial shows.
        waitFor { activity.isFinishing || ScreenText.of(activity).contains(done) }
        if (activity.isFinishing) return activity
        clickComposeText(activity.window.decorView, done)
        // The fragment can sit in a child fragment manager, so find searches recursively; a
        // non-null view means the fragment has created its layout.
        waitFor { find(activity.supportFragmentManager)?.view != null }
        return activity
    }

    /**
     * Depth-first over fragments and their child managers, returning the first EEditionFragment
     * found.
     */
    private fun find(fm: FragmentManager): EEditionFragment? =
        fm.fragments.firstNotNullOfOrNull { (it as? EEditionFragment) ?: find(it.childFragmentManager) }

    private fun search(fm: FragmentManager): Boolean =
        fm.fragments.any { it is SearchFragment || search(it.childFragmentManager) }

    /**
     * Unlike the waits in the other tests, this returns nothing; callers assert afterwards or rely
     * on the next step failing.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /**
     * Returns the view if it is a WebView, otherwise the first WebView found depth-first among its
     * descendants.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun theTabShowsTheEPaperAndOffersToBecomeHome() {
        // Access is set for an authenticated user before launch, so the tab shows the paper rather
        // than the upsell.
        SubscriptionManager.setAccessForTesting(GupUser(id = "reader", isAuthenticated = true), true, emptyList())
        val activity = openTab()
        val fragment = find(activity.supportFragmentManager)!!
        waitFor { webView(fragment.requireView()) != null }
        val paper = webView(fragment.requireView())!!
        assertEquals(PAPER, shadowOf(paper).lastLoadedUrl)

        assertTrue(ScreenText.of(activity).contains("Make the eNewspaper your home screen?"))
        clickComposeText(activity.window.decorView, "Okay")
        // Accepting the offer stores e-edition as the default home selection in
        // PreferencesManager.
        assertEquals("e-edition", PreferencesManager.getDefaultHomeSelection(app))

        // An expired token: the saved token goes and the e-paper is loaded again.
        fragment.gupLocalDataSource.saveEEditionTokenCombo("combo")
        // Loading about:blank first makes the later lastLoadedUrl check prove a fresh load of
        // PAPER.
        paper.loadUrl("about:blank")
        // A true return means the container handled the expiry; the saved token combo is then
        // expected to be gone.
        assertTrue(fragment.sdkContainer.onTokenExpired())
        waitFor { shadowOf(paper).lastLoadedUrl == PAPER }
        assertNull(fragment.gupLocalDataSource.getEEditionTokenCombo())
        assertEquals(PAPER, shadowOf(paper).lastLoadedUrl)

        // The search menu item must add a SearchFragment somewhere in the fragment tree.
        shadowOf(activity).clickMenuItem(R.id.search_the_app)
        waitFor { search(activity.supportFragmentManager) }
        assertTrue(search(activity.supportFragmentManager))
    }

    @Test
    fun anUnpaidReaderGetsTheUpsellWhichOpensThePreview() {
        // No access is set (paperOff cleared it), so the tab shows the upsell message.
        val activity = openTab()
        waitFor { ScreenText.of(activity).contains(app.getString(R.string.e_edition_upsell_message)) }
        // Drops starts queued during launch so nextStartedActivity returns the one from the
        // subscribe tap.
        shadowOf(activity).clearNextStartedActivities()
        clickComposeText(activity.window.decorView, app.getString(R.string.e_edition_subscribe))
        assertEquals(ActivitySubscriptionSelection::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFormerPrintUserIsSentToOnboarding() {
        // The tecnavia_migration=1 query marks a former print user; openTab returns early because
        // the front finishes.
        val activity = openTab("tecnavia_migration=1")
        // Drains the started intents until null and requires exactly one aimed at ActivityOnBoard;
        // single throws on none or on more than one.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
            .single { it.component?.className == ActivityOnBoard::class.java.name }
        assertTrue(started.getBooleanExtra(StringTags.FORMER_PRINT_USER, false))
        assertTrue(activity.isFinishing)
    }
}
