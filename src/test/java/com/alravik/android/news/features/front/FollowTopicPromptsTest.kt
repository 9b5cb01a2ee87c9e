/*
 * Covers what the front does after a topic is followed. The cases are the suggested-topics chips
 * and their follow state, the snackbar, the notifications modal below API 33, the
 * notification-permission request and its rationale on API 33 and up, and the badge on the topics
 * tab. Each test launches ActivityNavigation and idles it; state is set through PreferencesManager
 * and SubscriptionManager and read back through followedIds and AlertTagsRepository. shown lists
 * the direct children of root_view of a given type, which is where the snackbar and modal are
 * checked. clickCompose invokes a Compose node's OnClick action through the semantics tree.
 */
package com.alravik.android.news.features.front

import com.alravik.android.news.reviveComposeDispatcher
import com.alravik.android.subscriptions.setAccessForTesting
import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.NotificationsModalView
import com.alravik.android.news.features.base.utils.AlertsHelper
import com.alravik.android.news.features.base.view.FollowTopicView
import com.alravik.android.news.features.base.view.SuggestedTopicsView
import com.alravik.android.news.features.base.view.TopicNotificationsSnackBar
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.news.features.notifications.AlertTagsRepository
import com.alravik.android.subscriptions.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

@RunWith(RobolectricTestRunner::class)
class FollowTopicPromptsTest {

    companion object {
        init { BackendStandIn.shared }
    }

    /**
     * A getter, so each use returns the application from ApplicationProvider.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun launch(): ActivityNavigation {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(ActivityNavigation::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Runs pending main-looper work, then advances the clock 2100 ms so delayed posts within that
     * span run too.
     */
    private fun idle() { ShadowLooper.idleMainLooper(); ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS) }

    private fun waitFor(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 seconds, idling and sleeping 50 ms per round, and returns the final
        // evaluation.
        while (System.currentTimeMillis() < end && !cond()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        return cond()
    }

    /**
     * Ids of the followed topics in stored order, used to check follows and unfollows.
     */
    private fun followedIds() = PreferencesManager.getFollowedTopicsList(app).map { it.id }

    private fun <T : View> ActivityNavigation.shown(type: Class<T>) =
        findViewById<ViewGroup>(R.id.root_view).let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance(type) }

    /** The suggested-topics chips as the front's adapter binds them, with the front as listener. */
    private fun ActivityNavigation.suggestedTopics(count: Int): List<FollowTopicView> {
        val view = SuggestedTopicsView(this)
        view.setData(count, this)
        // Attaching to root_view and idling lets the view lay out and fill its flexbox before the
        // chips are read back.
        findViewById<ViewGroup>(R.id.root_view).addView(view)
        idle()
        val flex = view.findViewById<ViewGroup>(R.id.suggested_topics_flexbox)
        return (0 until flex.childCount).map { flex.getChildAt(it) }.filterIsInstance<FollowTopicView>()
    }

    /**
     * A chip's name is the first text ScreenText finds in it.
     */
    private fun FollowTopicView.name() = ScreenText.of(this).first()
    /**
     * The text color shows follow state: followed and suggested chips use different color
     * resources.
     */
    private fun FollowTopicView.color() = findViewById<TextView>(R.id.topic_name_text_view).currentTextColor
    private fun color(id: Int) = app.getColor(id)

    @Before
    fun revive() = reviveComposeDispatcher()

    @Test
    fun followingATopicChipOnTheFrontStoresItAndShowsThePrompt() {
        // Sports is followed before launch, and marking the notifications modal seen keeps it from
        // showing when a chip is followed.
        PreferencesManager.addFollowedTopic(app, "sports", "Sports", 2)
        PreferencesManager.setNotificationsModalSeen(app, true)
        val front = launch()
        // Unfollowed topics first, then the followed one, each once.
        val chips = front.suggestedTopics(6)
        // Though six chips are asked for, only these three come back, with Sports last because it
        // is already followed.
        assertEquals(listOf("Politics", "Business", "Sports"), chips.map { it.name() })

        // Signed out, the chip first asks to create an account and follows nothing.
        chips[0].performClick(); idle()
        // Still only sports: the signed-out tap followed nothing.
        assertEquals(listOf("sports"), followedIds())
        try {
            // Sets an authenticated user for the rest of the test; finally clears it again.
            SubscriptionManager.setAccessForTesting(GupUser(id = "u1", isAuthenticated = true), false, emptyList())
            chips[0].performClick(); idle()
            // The new follow is appended after sports.
            assertEquals(listOf("sports", "politics"), followedIds())
            assertEquals(color(R.color.buttons_follow_followed_text), chips[0].color())
            // The alert tag is derived from the last followed topic, politics, through
            // AlertsHelper.topicTag, and must be registered in AlertTagsRepository.
            val tag = AlertsHelper.topicTag(PreferencesManager.getFollowedTopicsList(app).last())
            assertTrue(tag in AlertTagsRepository.getAlertTags(app))
            // Exactly one snackbar is attached to root_view after the follow.
            assertEquals(1, front.shown(TopicNotificationsSnackBar::class.java).size)

            // Tapping the same chip again unfollows: the id, the followed color, the alert tag and
            // the snackbar all go.
            chips[0].performClick(); idle()
            assertEquals(listOf("sports"), followedIds())
            assertEquals(color(R.color.buttons_follow_suggested_text), chips[0].color())
            assertTrue(tag !in AlertTagsRepository.getAlertTags(app))
            assertTrue(front.shown(TopicNotificationsSnackBar::class.java).isEmpty())
        } finally {
            SubscriptionManager.setAccessForTesting(null, false, emptyList())
        }
    }

    @Test
    fun belowApi33TheModalShowsUntilSeenAndItsButtonsFollowTheNotificationSetting() {
        val front = launch()
        // On API 33+ the front leaves the prompt to the notification-permission modal.
        front.onTopicFollowed("politics", "Politics")
        assertTrue(front.shown(NotificationsModalView::class.java).isEmpty())
        assertTrue(front.shown(TopicNotificationsSnackBar::class.java).isEmpty())

        val sdk = Build.VERSION.SDK_INT
        try {
            // SDK_INT is set to 32 by reflection; finally restores the saved value so later tests
            // see the real level.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
            // With notifications disabled, the modal's positive button opens the app notification
            // settings and marks the modal seen.
            shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
            front.onTopicFollowed("politics", "Politics")
            front.shown(NotificationsModalView::class.java).single().findViewById<View>(R.id.notifications_modal_positive).performClick()
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(front).nextStartedActivity.action)
            assertTrue(PreferencesManager.hasNotificationsModalBeenSeen(app))

            // Disabled notifications show the modal again even once seen; enabled ones open topic management.
            shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
            // Resetting seen to false lets the modal show again for the negative-button check.
            PreferencesManager.setNotificationsModalSeen(app, false)
            front.onTopicFollowed("politics", "Politics")
            front.shown(NotificationsModalView::class.java).single().findViewById<View>(R.id.notifications_modal_negative).performClick()
            assertEquals(ManageFollowTopicsActivity::class.java.name, shadowOf(front).nextStartedActivity.component!!.className)
            // The modal is removed from root_view after its button is tapped.
            assertTrue(front.shown(NotificationsModalView::class.java).isEmpty())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun onApi33AFollowedTopicWithoutPermissionAsksAndTheRationaleCanClearAllAlerts() {
        PreferencesManager.addFollowedTopic(app, "politics", "Politics", 2)
        val front = launch()
        // A launch with a followed topic requests POST_NOTIFICATIONS; the wait checks that the
        // last permission request includes it.
        assertTrue(waitFor { shadowOf(front).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true })

        // With the rationale flag set, a second launch shows the want_notifications rationale.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val controller = Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val second = controller.get()
        val title = app.getString(R.string.want_notifications)
        assertTrue(waitFor { title in ScreenText.of(second) })
        // "Not now" clears every alert and followed topic.
        val no = app.getString(R.string.notifications_button_neg)
        // The button is a Compose node, so it is clicked through its semantics action.
        clickCompose(second, no)
        assertTrue(waitFor { followedIds().isEmpty() })
    }

    @Test
    fun newContentOnAFollowedTopicShowsTheTopicsTabBadge() {
        PreferencesManager.addFollowedTopic(app, "t-weather", "Weather", 2)
        // A last topics visit at 1 ms after the epoch makes any stored story on the topic newer
        // than that visit.
        PreferencesManager.setMostRecentTopicsVisitTime(app, 1L)
        val tab = launch().findViewById<ViewGroup>(R.id.alerts_tab)
        // The front's periodic check finds the topic's stories and puts the badge on the tab.
        val size = app.resources.getDimensionPixelSize(R.dimen.follow_topic_badge_size)
        // The badge is recognized as a shown child of alerts_tab whose layout width equals
        // follow_topic_badge_size.
        assertTrue(waitFor { (0 until tab.childCount).any { tab.getChildAt(it).layoutParams.width == size && tab.getChildAt(it).isShown } })
    }

    /** Clicks the Compose node that has [text] among its own or its children's texts. */
    private fun clickCompose(activity: ActivityNavigation, text: String) {
        // Every RootForTest in the tree, including roots nested under another root, since the
        // search continues into children either way.
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        // All texts of a node and its descendants, depth-first.
        fun texts(n: SemanticsNode): List<String> =
            (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { texts(it) }
        // Children are tried first, so the deepest clickable node whose subtree holds text wins
        // over a clickable ancestor.
        fun node(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { node(it) }
            ?: n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
        // Searches the unmerged tree so merged descendants still appear as separate children;
        // firstNotNullOf throws if no root holds a match.
        val target = roots(activity.window.decorView).firstNotNullOf { node(it.semanticsOwner.unmergedRootSemanticsNode) }
        // Invokes the click action directly, then idles so its effects run before the caller's
        // checks.
        target.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}
