/*
 * Drives the newsletter module on the home front end to end and checks which newsletter configs
 * NewsLetterUseCase.insert offers. The first test launches ActivityNavigation from the app's
 * launch intent. It then polls the view tree with waitFor and findModule until the module appears,
 * and exercises validation, sign-up, the see-all link and closing. The second test replaces
 * NewsLetterUseCase.configsLiveData, which is process-wide, so the value captured per instance is
 * written back by the @After hook. Subscriptions and the close counter live in PreferencesManager,
 * which both the tests and the use case read.
 */
package com.alravik.android.news.features.front.modules.newsletter

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.configuration.impl.NewsLetterConfig
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.settings.ActivityProfile
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.util.Calendar
import java.util.Date

/** The newsletter sign-up module on the home front, and which configs it offers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h8000dp")
class NewsLetterModuleTest {

    /**
     * Referencing BackendStandIn.shared in the companion's init forces its initialization when
     * this test class is initialized, before any instance field such as servedConfigs is read.
     */
    companion object {
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Read when JUnit creates the instance for a test, so it holds the value before that test's
     * body changes it; restoreConfigs puts it back.
     */
    private val servedConfigs = NewsLetterUseCase.configsLiveData.value

    /** The configs are process-wide; later tests get back the ones served before this test. */
    @After
    fun restoreConfigs() { NewsLetterUseCase.configsLiveData.value = servedConfigs }

    @Test
    fun theHomeFrontsNewsletterRejectsABadEmailAndSubscribesAGoodOne() {
        // Building with the package's launch intent and calling setup() takes the activity through
        // create, start and resume, as a normal app start would.
        val activity = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The module is added to the feed asynchronously, so the decor view is searched repeatedly
        // until a NewsLetterModule exists, for up to 30 seconds.
        val module = waitFor { findModule(activity.window.decorView) }
        val email = module.findViewById<EditText>(R.id.newsletter_email)
        val submit = module.findViewById<View>(R.id.newsletter_submit)

        email.setText("not-an-email")
        submit.performClick()
        // email.error is null when no error is set, so a missing validation error fails this
        // equality instead of throwing.
        assertEquals(app.getString(R.string.invalid_email), email.error?.toString())

        email.setText("reader@example.com")
        submit.performClick()
        // The sign-up is expected to be written into newsletter_signups.json under
        // BackendStandIn's data directory. The file is read only after the thank-you container is
        // visible, because the request completes asynchronously.
        val signups = File(BackendStandIn.shared.data, "newsletter_signups.json")
        waitFor { module.findViewById<View>(R.id.newsletter_thankyou_container).takeIf { it.visibility == View.VISIBLE } }
        // Index 0 assumes this is the first sign-up in the file; the list code daily-briefing has
        // to come from the configs served for the home front.
        val stored = JSONArray(signups.readText()).getJSONObject(0)
        assertEquals("reader@example.com" to "daily-briefing", stored.getString("email") to stored.getString("listCode"))
        // Subscriptions are kept locally as one comma-separated string of list codes, so
        // membership is checked after splitting.
        assertTrue("daily-briefing" in PreferencesManager.getNewsLetterSubscriptions(app).split(","))

        module.findViewById<View>(R.id.newsletter_see_all_on_complete).performClick()
        // nextStartedActivity returns the latest intent recorded by the activity's shadow; its
        // component must name ActivityProfile.
        assertEquals(ActivityProfile::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Close drops the card and counts towards the closing threshold.
        module.findViewById<View>(R.id.module_close).performClick()
        // Removal can happen after posted work, so the decor view is polled until no module is
        // left. The activity is returned only to give waitFor a non-null value.
        waitFor { activity.takeIf { findModule(it.window.decorView) == null } }
        // Robolectric starts each test with a fresh application, so this one close brings the
        // counter from 0 to 1.
        assertEquals(1, PreferencesManager.getUserClosedNewsletterModuleCounter(app))
    }

    @Test
    fun insertOffersOnlyEnabledUnsubscribedNewslettersOfTheFrontInTheirDatesBelowTheCloseThreshold() {
        NewsLetterUseCase.configsLiveData.value = null
        // With no configs loaded, insert returns null rather than an empty list.
        assertNull(NewsLetterUseCase.insert(app, "home"))
        fun day(offset: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time
        // A start time still ahead today (23:59) is expected to be offered, so the start date is
        // expected to be compared by day rather than by exact instant.
        val laterToday = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59) }.time
        // Defaults describe an offerable newsletter: home front, enabled, no start or end date,
        // closing threshold 3.
        fun config(code: String, fronts: List<String> = listOf("home"), enabled: Boolean = true, start: Date? = null, end: Date? = null, threshold: Int = 3) =
            NewsLetterConfig(code, fronts = fronts, enabled = enabled, start = start, end = end, closingThreshold = threshold)
        // Expected outcomes: sports is on another front, off is disabled, subscribed is already
        // subscribed, future starts tomorrow, ended ended yesterday, and closed has a threshold of
        // 2 that the counter reaches; ok, today and running remain.
        NewsLetterUseCase.configsLiveData.value = listOf(
            config("ok"), config("sports", fronts = listOf("sports")), config("off", enabled = false),
            config("subscribed"), config("future", start = day(1)), config("today", start = laterToday),
            config("ended", end = day(-1)), config("running", start = day(-2), end = day(2)), config("closed", threshold = 2)
        )
        PreferencesManager.addNewsLetterSubscription(app, "subscribed")
        // Two closes make the counter 2: equal to the threshold of closed, below the threshold of
        // 3 of all the others.
        repeat(2) { PreferencesManager.incrementUserClosedNewsletterModuleCounter(app) }
        // The front is passed as Home yet matches configs listing home, so front matching is
        // expected to ignore case; the served order is kept in the result.
        assertEquals(listOf("ok", "today", "running"), NewsLetterUseCase.insert(app, "Home")!!.map { it.listCode })
    }

    /**
     * Polls get until it returns non-null and returns that value, or throws AssertionError after a
     * 30-second deadline.
     */
    private fun <T : Any> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            // idleMainLooper runs the main-thread work posted so far; the short sleep gives
            // background threads time to post their results.
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        // One last attempt after the deadline, so a value that appears at the very end still
        // counts.
        return get() ?: throw AssertionError("not shown in time")
    }

    /**
     * Depth-first search that checks a view before its children and returns the first module in
     * child order, or null when the tree has none.
     */
    private fun findModule(view: View): NewsLetterModule? = when (view) {
        is NewsLetterModule -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findModule(view.getChildAt(it)) }
        else -> null
    }
}
