package com.alravik.android.news.features.base.front

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alravik.android.news.R
import com.alravik.android.news.features.base.modal.CaughtUpDialogFragment
import com.alravik.android.news.features.base.view.AdFreeDialogView
import com.alravik.android.news.features.base.view.FrontSnackBar
import com.alravik.android.news.features.base.view.TrialModalView
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.PermissionsUtility
import java.util.concurrent.TimeUnit

/**
 * Session-based prompts of the home front: which modal a new session shows, the rating and
 * feedback bars, and the modals themselves. Sessions are counted here, one per new session.
 */
object FrontUtils {

    const val MODAL_NONE = -1
    const val MODAL_AD_FREE = 0
    const val MODAL_LOCATION = 1
    const val MODAL_CAUGHT_UP = 2
    const val MODAL_FREE_TRIAL_KNOWN_USER = 3
    const val MODAL_FREE_TRIAL = 4
    const val MODAL_WINBACK = 5
    const val MODAL_RE_SIGN_IN = 6

    private const val PREFS = "front_sessions"
    private const val KEY_SESSIONS = "session_count"
    private const val KEY_RATED = "rating_answered"
    private const val KEY_SHOWN_MODALS = "shown_modals"
    private const val KEY_AD_FREE_SESSION = "ad_free_modal_session"
    private const val KEY_LAST_SESSION_TIME = "last_session_time"

    /** The first session (1-based) that may show a modal; the first one is left to onboarding. */
    private const val FIRST_MODAL_SESSION = 2
    /** A reader back after this long away is offered the catch-up list. */
    private val CAUGHT_UP_ABSENCE = TimeUnit.DAYS.toMillis(1)
    /** Session that shows the sign-in coach mark. */
    private const val SIGN_IN_COACH_MARK_SESSION = 3
    /** The rating bar shows from this session on until answered. */
    private const val RATING_SESSION = 5

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun sessionCount(context: Context) = prefs(context).getInt(KEY_SESSIONS, 0)

    /**
     * Counts a new session and returns the modal it shows, or [MODAL_NONE]. Only new sessions
     * from the second on show a modal: the first that applies of re-sign-in (a known reader who
     * is signed out), ad-free (purchasable and not owned), the location ask (not yet granted),
     * caught up (back after a day away), the free trial (no access) and winback (a known reader
     * without access). Each is shown once, except caught up.
     */
    @JvmStatic
    fun getFrontModalSessionCode(context: Context, isNewSession: Boolean): Int {
        if (!isNewSession) return MODAL_NONE
        val prefs = prefs(context)
        val session = sessionCount(context) + 1
        val now = System.currentTimeMillis()
        val away = now - prefs.getLong(KEY_LAST_SESSION_TIME, now)
        prefs.edit().putInt(KEY_SESSIONS, session).putLong(KEY_LAST_SESSION_TIME, now).apply()
        if (session < FIRST_MODAL_SESSION) return MODAL_NONE
        val shown = prefs.getStringSet(KEY_SHOWN_MODALS, emptySet())!!.mapTo(HashSet()) { it.toInt() }
        val adFree = SubscriptionFeature.AdFree.id
        val code = when {
            MODAL_RE_SIGN_IN !in shown && SubscriptionManager.isKnownUser() && !SubscriptionManager.isLoggedIn(context) -> MODAL_RE_SIGN_IN
            MODAL_AD_FREE !in shown && AtomsConfiguration.isFeaturePurchasable(adFree) && !SubscriptionManager.hasFeatureAccess(context, adFree) -> MODAL_AD_FREE
            MODAL_LOCATION !in shown && !PermissionsUtility.hasLocationPermissions(context) -> MODAL_LOCATION
            away >= CAUGHT_UP_ABSENCE -> MODAL_CAUGHT_UP
            MODAL_FREE_TRIAL !in shown && !SubscriptionManager.hasAccess(context) ->
                if (SubscriptionManager.isKnownUser()) MODAL_FREE_TRIAL_KNOWN_USER else MODAL_FREE_TRIAL
            MODAL_WINBACK !in shown && SubscriptionManager.isEligibleForRetarget(context) -> MODAL_WINBACK
            else -> return MODAL_NONE
        }
        // Both free trial codes count as the one free trial modal.
        shown.add(if (code == MODAL_FREE_TRIAL_KNOWN_USER) MODAL_FREE_TRIAL else code)
        val edit = prefs.edit().putStringSet(KEY_SHOWN_MODALS, shown.mapTo(HashSet()) { it.toString() })
        if (code == MODAL_AD_FREE) edit.putInt(KEY_AD_FREE_SESSION, session)
        edit.apply()
        return code
    }

    @JvmStatic
    fun isSignInCoachMarkSession(context: Context): Boolean = sessionCount(context) == SIGN_IN_COACH_MARK_SESSION

    @JvmStatic
    fun isAdFreeModalSession(context: Context): Boolean = prefs(context).getInt(KEY_AD_FREE_SESSION, 0) == sessionCount(context)

    @JvmStatic
    fun showAdFreeModal(activity: Activity, container: FrameLayout) {
        val view = AdFreeDialogView(activity)
        val dialog = android.app.AlertDialog.Builder(activity).setView(view).create()
        view.setDialog(dialog)
        dialog.show()
    }

    @JvmStatic
    fun showCaughtUpModal(activity: Activity) {
        val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager ?: return
        CaughtUpDialogFragment().show(fragmentManager, CaughtUpDialogFragment.TAG)
    }

    @JvmStatic
    fun showFreeTrialModal(activity: Activity, container: FrameLayout, listener: TrialModalView.FreeTrialClickListener, knownUser: Boolean) {
        container.addView(TrialModalView(activity, listener, knownUser))
        container.visibility = View.VISIBLE
    }

    @JvmStatic
    fun showWinbackModal(activity: Activity, container: FrameLayout) {
        showFreeTrialModal(activity, container, object : TrialModalView.FreeTrialClickListener {
            override fun onStartFreeTrialButtonClick() {
                (activity as? TrialModalView.FreeTrialClickListener)?.onStartFreeTrialButtonClick()
            }
        }, true)
    }

    /** The "enjoying the app?" bar: rate opens the store page, and the answer is remembered. */
    @JvmStatic
    fun displayRatingSnackBar(container: FrameLayout, activity: ActivityNavigation) {
        if (prefs(activity).getBoolean(KEY_RATED, false) || sessionCount(activity) < RATING_SESSION) return
        val bar = FrontSnackBar(activity)
            .setMessage(activity.getString(R.string.rating_snackbar_message))
            .setAction(activity.getString(R.string.rating_snackbar_rate)) {
                prefs(activity).edit().putBoolean(KEY_RATED, true).apply()
                activity.setState(ActivityNavigation.PLAY_STORE_SNACKBAR_STATE)
                openStorePage(activity)
                close(container, activity)
            }
            .setOnCloseListener { createSecondSnackBar(false, container, activity) }
        show(container, bar)
    }

    /**
     * The follow-up bar: after "not really" it asks for feedback; after a rating it thanks the
     * reader.
     */
    @JvmStatic
    fun createSecondSnackBar(liked: Boolean, container: FrameLayout, activity: ActivityNavigation) {
        prefs(activity).edit().putBoolean(KEY_RATED, true).apply()
        activity.setState(ActivityNavigation.FEEDBACK_SNACKBAR_STATE)
        val bar = FrontSnackBar(activity)
            .setMessage(activity.getString(if (liked) R.string.rating_snackbar_thanks else R.string.rating_snackbar_feedback))
            .setAction(activity.getString(R.string.okay_button)) { close(container, activity) }
            .setOnCloseListener { close(container, activity) }
        show(container, bar)
    }

    private fun show(container: FrameLayout, bar: FrontSnackBar) {
        container.removeAllViews()
        container.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        container.visibility = View.VISIBLE
    }

    private fun close(container: FrameLayout, activity: ActivityNavigation) {
        container.removeAllViews()
        container.visibility = View.GONE
        activity.setState(ActivityNavigation.DISMISSED_SNACKBAR_STATE)
    }

    private fun openStorePage(context: Context) {
        val uri = Uri.parse("market://details?id=" + context.packageName)
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No store app on this device.
        }
    }

    /** [text] followed by [link], the link underlined in the colour resource [colorRes]. */
    @JvmStatic
    fun getUnderlinedSpannable(context: Context, text: String, link: String, @ColorRes colorRes: Int): SpannableString {
        val color = ContextCompat.getColor(context, colorRes)
        val full = SpannableString("$text $link")
        val start = text.length + 1
        full.setSpan(UnderlineSpan(), start, full.length, 0)
        full.setSpan(ForegroundColorSpan(color), start, full.length, 0)
        return full
    }
}
