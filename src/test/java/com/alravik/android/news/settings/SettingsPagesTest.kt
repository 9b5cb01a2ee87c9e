/*
 * Runs the settings pages under Robolectric: the list reached from ActivityNavigation with its
 * About and crossword rows, and the download-all, subscription support, legal, home-selection,
 * FAQ, feedback and profile pages. Expected values are read from app_config.json in
 * BackendStandIn.shared.data, so they track the configured backend. Pages that load asynchronously
 * are polled with waitUntil, and rows are pressed by their visible text with tap. The @After step
 * returns the subscription state, so a sign-in in one test does not reach the next.
 */
package com.alravik.android.news.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.alravik.android.content.news.crosswords.entities.PuzzleType
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.front.ActivityNavigationViewModel
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.settings.home_selection.ActivityHomeScreenSelection
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Polls for up to 15 seconds and returns silently on timeout; each caller asserts the
     * condition itself afterwards.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /**
     * Searches depth-first from the window's decor view and clicks the first TextView, Button
     * included, whose whole text equals the given text. The !! throws when nothing matches, and
     * the idle lets the click's posted work run.
     */
    private fun tap(activity: Activity, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(activity.window.decorView)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Builds the activity that the package's launch intent names, the same start a reader gets
     * from the launcher.
     */
    private fun launcher(): ActivityNavigation = Robolectric.buildActivity(ActivityNavigation::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /** Back to the stand-in's signed-out, unpaid reader for the tests that follow (its posts delivered now). */
    @After
    fun signOut() {
        SubscriptionManager.instance.applyState(null, false, false, emptyList())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theSettingsScreenListsItsRowsAboutShowsTheVersionAndCrosswordsAsksThePuzzles() {
        val nav = launcher()
        nav.navigateToSettings()
        ShadowLooper.idleMainLooper()
        // Seven row titles, resolved to strings, must all be on screen; the message prints the
        // screen text on failure.
        val rows = listOf(R.string.settings_offline_reading, R.string.settings_default_home, R.string.settings_crossword_notifications,
            R.string.settings_faq, R.string.settings_feedback, R.string.settings_subscription_support, R.string.settings_about).map(nav::getString)
        assertTrue(ScreenText.of(nav).toString(), ScreenText.of(nav).containsAll(rows))

        tap(nav, nav.getString(R.string.settings_about))
        // Robolectric records the started intent without starting it, so the About page is built
        // by hand from that intent.
        val started = shadowOf(nav).nextStartedActivity
        assertEquals(ActivityAbout::class.java.name, started.component!!.className)
        val about = Robolectric.buildActivity(ActivityAbout::class.java, started).setup().get()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName!!
        // An empty version would let the text "Version " pass, so it is ruled out first.
        assertTrue(version.isNotEmpty())
        assertEquals("Version $version", about.findViewById<TextView>(R.id.textViewVersion).text.toString())

        // The puzzles screen itself (its engine) is not in this build; the request is what the row makes.
        tap(nav, nav.getString(R.string.settings_crossword_notifications))
        // The crossword row only changes the navigation ViewModel's screen; the casts fail unless
        // that screen is Puzzles with an InFragment type.
        val screen = ViewModelProvider(nav)[ActivityNavigationViewModel::class.java].uiState.value.screen
        assertEquals("/crossword/managenotifications",
            ((screen as ActivityNavigationViewModel.Screen.Puzzles).puzzleType as PuzzleType.InFragment).puzzleArgs.route)
    }

    @Test
    fun aCancelledDownloadStoresNothingAndAFinishedOneIsReadBack() {
        val page = Robolectric.buildActivity(ActivityDownloadAllArticles::class.java).setup().get()
        val progress = page.findViewById<TextView>(R.id.textViewProgress)
        val lastUpdated = page.findViewById<TextView>(R.id.downloadAllLastUpdated)
        val main = shadowOf(Looper.getMainLooper())
        page.findViewById<View>(R.id.buttonDownloadAllArticles).performClick()
        // Run the main thread one message at a time until the first module is reported.
        val end = System.currentTimeMillis() + 15_000
        while (!progress.text.startsWith("Downloading") && System.currentTimeMillis() < end) {
            if (main.isIdle) Thread.sleep(10) else main.runOneTask()
        }
        assertTrue(progress.text.toString(), progress.text.startsWith("Downloading"))
        page.findViewById<View>(R.id.buttonCancelDownloadAllArticles).performClick()
        // The real sleep gives background work time to stop before its posts are run. The visible
        // start button and the empty last-updated text show that a cancelled download stores
        // nothing.
        Thread.sleep(1_000)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.buttonDownloadAllArticles).visibility)
        assertEquals("", lastUpdated.text.toString())

        page.findViewById<View>(R.id.buttonDownloadAllArticles).performClick()
        waitUntil { lastUpdated.text.isNotEmpty() }
        page.findViewById<CompoundButton>(R.id.updateOnLaunchSwitch).isChecked = true
        // A fresh page reads back the same last-updated text and shows the switch as checked, so
        // both are kept outside the first activity.
        val again = Robolectric.buildActivity(ActivityDownloadAllArticles::class.java).setup().get()
        assertEquals(lastUpdated.text.toString(), again.findViewById<TextView>(R.id.downloadAllLastUpdated).text.toString())
        assertTrue(lastUpdated.text.startsWith("Last updated: "))
        assertTrue(again.findViewById<CompoundButton>(R.id.updateOnLaunchSwitch).isChecked)
    }

    @Test
    @Config(qualifiers = "h1500dp")
    fun theSupportPageFillsTheBackendTemplateAndLegalAndHomePagesFollowTheirInput() {
        val support = Robolectric.buildActivity(ActivitySubscriptionSupport::class.java).setup().get()
        val web = shadowOf(support.findViewById<WebView>(R.id.subscriptionSupportText))
        // The page fills its HTML only after a load, so the test waits until loadDataWithBaseURL
        // has been called.
        waitUntil { web.lastLoadDataWithBaseURL != null }
        val html = web.lastLoadDataWithBaseURL!!.data
        val firefly = JSONObject(File(BackendStandIn.shared.data, "app_config.json").readText()).getJSONObject("fireflyConfig")
        listOf("supportEmail", "supportPhone", "subscriptionPrice").forEach { assertTrue(html, firefly.getString(it) in html) }
        // Each of the three configured values must be in the HTML, and no bracketed placeholder
        // such as [SUPPORT_EMAIL] or [PRICE] may be left.
        assertFalse(html, Regex("\\[(PUBLICATION|SUPPORT_EMAIL|SUPPORT_PHONE|PRICE)]").containsMatchIn(html))

        val legal = Robolectric.buildActivity(ActivityLawyerese::class.java, Intent(app, ActivityLawyerese::class.java)
            .putExtra(StringTags.TITLE, "Terms of Service").putExtra(ActivityLawyerese.URL_TAG, "${BackendStandIn.shared.baseUrl}/user/terms")).setup().get()
        assertTrue("Terms of Service" in ScreenText.of(legal))
        val legalWeb = legal.findViewById<WebView>(R.id.webview_lawyerese)
        assertEquals("${BackendStandIn.shared.baseUrl}/user/terms", shadowOf(legalWeb).lastLoadedUrl)
        // A followed link is loaded once, by the page itself, not a second time by the WebView.
        assertTrue(shadowOf(legalWeb).webViewClient.shouldOverrideUrlLoading(legalWeb, "${BackendStandIn.shared.baseUrl}/user/privacy"))
        assertEquals("${BackendStandIn.shared.baseUrl}/user/privacy", shadowOf(legalWeb).lastLoadedUrl)

        val home = Robolectric.buildActivity(ActivityHomeScreenSelection::class.java).setup().get()
        // Pressing "Saved" stores "saved", and a new launch then opens on the saved-articles tab.
        tap(home, "Saved")
        assertEquals("saved", PreferencesManager.getDefaultHomeSelection(app))
        val nav = launcher()
        assertEquals(R.id.saved_articles_tab, Navigation.findNavController(nav, R.id.my_nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun theFaqAndFeedbackPagesShowTheConfiguredFormsAndPopClosesTheFeedback() {
        val config = JSONObject(File(BackendStandIn.shared.data, "app_config.json").readText())
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get().findViewById<WebView>(R.id.webview_faq)
        assertEquals(config.getString("faqUrl"), shadowOf(faq).lastLoadedUrl)
        // The app's agent string is added after the WebView's default one, with a space between
        // them.
        assertTrue(faq.settings.userAgentString.endsWith(" " + app.getString(R.string.app_user_agent)))

        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val web = feedback.findViewById<WebView>(R.id.webview_survey)
        assertEquals(config.getString("feedbackUrl"), shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient
        client.onPageFinished(web, config.getString("feedbackUrl"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript, "field132211843').value=\"app://pop\"" in shadowOf(web).lastEvaluatedJavascript)
        val pop = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("app://pop")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(client.shouldOverrideUrlLoading(web, pop))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun theProfilePageReloadsWhenTheReaderSignsIn() {
        val screen = Robolectric.buildActivity(ActivityProfile::class.java, ActivityProfile.getProfileLaunchIntent(app, "/newsletters/manage/")).setup()
        val web = shadowOf(screen.get().findViewById<WebView>(R.id.webview))
        // The profile path is appended to the backend base URL under /user.
        assertEquals("${BackendStandIn.shared.baseUrl}/user/newsletters/manage/", web.lastLoadedUrl)
        SubscriptionManager.instance.applyState(null, true, false, emptyList())
        ShadowLooper.idleMainLooper()
        // A change in the subscription state makes the page reload through this javascript: URL.
        // destroy then runs the activity's teardown before @After changes the state again.
        assertEquals("javascript:window.location.reload( true )", web.lastLoadedUrl)
        screen.destroy()
    }
}
