package com.alravik.android.news.features.onboarding

import com.alravik.android.news.reviveComposeDispatcher
import android.content.Intent
import android.widget.Button
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.view.ViewGroup
import com.adjust.sdk.Adjust
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.EuclidApp
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.utils.StringTags
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
class ActivityOnBoardTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<EuclidApp>()

    /**
     * Clicks Next and idles the main looper, so the page change is applied before the caller reads
     * the screen text.
     */
    private fun next(activity: ActivityOnBoard) {
        activity.findViewById<Button>(R.id.onboarding_next).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * reviveComposeDispatcher runs before each test, ahead of any activity being built.
     */
    @Before
    fun revive() = reviveComposeDispatcher()

    @Test
    fun doneOpensTheFrontAndTracksTheTutorialWithAdjust() {
        val served = File(BackendStandIn.shared.data, "app_config.json")
        // Kept so the finally block can put the served file back exactly as it was.
        val original = served.readText()
        // The loader comes from the Hilt entry point on the application, so refreshing it updates
        // the same config the activity reads.
        val loader = EntryPointAccessors.fromApplication(app, EuclidApp.AppEntryPoint::class.java).configLoader()
        try {
            // Adds adjustEnabled true and a tutorial_complete token of tut123 to the served
            // config.
            served.writeText(JSONObject(original).put("adjustEnabled", true)
                .put("adjustTokens", JSONObject().put("tutorial_complete", "tut123")).toString())
            // refresh must report success; otherwise the flow below would run on the config
            // without Adjust.
            assertTrue(runBlocking { loader.refresh() })

            val activity = Robolectric.buildActivity(ActivityOnBoard::class.java).setup().get()
            // The nav config has a local front and no 360° videos: welcome, local news, done.
            for (title in listOf(R.string.onboarding_welcome_title, R.string.onboarding_local_title, R.string.onboarding_done_title)) {
                assertTrue(ScreenText.of(activity).contains(app.getString(title)))
                next(activity)
            }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ActivityNavigation::class.java.name, started.component!!.className)
            assertTrue(started.getBooleanExtra(StringTags.FROM_INITIAL_LAUNCH, false))
            // Masking with FLAG_ACTIVITY_CLEAR_TOP checks that this flag is set, whatever other
            // flags the intent carries.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The last event tracked with Adjust must carry tut123, the token configured above for
            // tutorial_complete.
            assertEquals("tut123", Adjust.getTrackedEvents().last().eventToken)
            assertTrue(activity.isFinishing)
        } finally {
            // Restoring and reloading run even when an assertion fails, so no later test sees the
            // Adjust config.
            served.writeText(original)
            runBlocking { loader.refresh() }
        }
    }

    @Test
    fun theStepSurvivesRecreation() {
        // One Next moves to the local news page; the recreated activity must still show that page,
        // so the step has to be carried across the recreation.
        val controller = Robolectric.buildActivity(ActivityOnBoard::class.java).setup()
        next(controller.get())
        controller.recreate()
        assertTrue(ScreenText.of(controller.get()).contains(app.getString(R.string.onboarding_local_title)))
    }

    @Test
    fun aFormerPrintUserGetsTheMigrationViewWhichContinuesToTheEEditionTab() {
        // The FORMER_PRINT_USER extra makes onboarding show the migration view instead of the
        // normal pages.
        val activity = Robolectric.buildActivity(ActivityOnBoard::class.java,
            Intent(app, ActivityOnBoard::class.java).putExtra(StringTags.FORMER_PRINT_USER, true)).setup().get()
        // Idles so the Compose content is composed before its text is read.
        ShadowLooper.idleMainLooper()
        assertTrue(ScreenText.of(activity).contains("Welcome to your new eNewspaper"))

        // Continue is a Compose node, not a View, so it is clicked through its semantics action.
        clickComposeText(activity.window.decorView, "Continue")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityNavigation::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra(StringTags.FORMER_PRINT_USER, false))
        // FRONT_TARGET set to enewspaper tells the front which tab to open.
        assertEquals("enewspaper", started.getStringExtra("FRONT_TARGET"))
        assertTrue(activity.isFinishing)
    }
}

/** Clicks the Compose node showing [text] (also used by the e-edition tests). */
fun clickComposeText(view: View, text: String) {
    // A node matches when it has an OnClick action and it or any descendant shows exactly text.
    // The sequence walks level by level, each step holding all children of the previous level, and
    // ends at the first empty level; flatten then yields the whole subtree. A matching node
    // searches its children first, so the deepest clickable node wins: a clickable card holding a
    // clickable Continue button yields the button. A node that does not match passes the search on
    // to its children, the first hit winning.
    fun find(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.OnClick) != null &&
            generateSequence(listOf(node)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten()
                .any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }) {
            node.children.firstNotNullOfOrNull { find(it) } ?: node
        } else node.children.firstNotNullOfOrNull { find(it) }
    // Collects every View in the tree that is a Compose root for tests, in child order.
    fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    // Uses the unmerged tree so each Text stays on the node that sets it; firstNotNullOf throws if
    // no root holds a match.
    val node = roots(view).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    // Invokes the click directly, then idles so whatever the click posts runs before the caller
    // checks the result.
    node.config[SemanticsActions.OnClick].action!!.invoke()
    ShadowLooper.idleMainLooper()
}
