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
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.utils.PermissionsUtility

/**
 * Session-based prompts of the home front: which modal a new session shows, the rating and
 * feedback bars, and the modals themselves. Sessions are counted here, one per new session.
 */
object FrontUtils {

    const val MODAL_NONE = -1
    const val MODAL_AD_FREE = 0
    const val MODAL_LOCATION = 1
    const val MODAL_CAUGHT_UP = 2
    const val MODAL_FREE_TRIAL = 3
    const val MODAL_FREE_TRIAL_KNOWN_USER = 4
    const val MODAL_WINBACK = 5
    const val MODAL_RE_SIGN_IN = 6

    private const val PREFS = "front_sessions"
    private const val KEY_SESSIONS = "session_count"
    private const val KEY_RATED = "rating_answered"

    /** Session (1-based) that asks for the location permission when not yet granted. */
    private const val LOCATION_SESSION = 2
    /** Session that shows the sign-in coach mark. */
    private const val SIGN_IN_COACH_MARK_SESSION = 3
    /** The rating bar shows from this session on until answered. */
    private const val RATING_SESSION = 5

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun sessionCount(context: Context) = prefs(context).getInt(KEY_SESSIONS, 0)

    /**
     * Counts a new session and returns the modal it shows, or [MODAL_NONE]. Only new sessions
     * show a modal.
     */
    @JvmStatic
    fun getFrontModalSessionCode(context: Context, isNewSession: Boolean): Int {
        if (!isNewSession) return MODAL_NONE
        val session = sessionCount(context) + 1
        prefs(context).edit().putInt(KEY_SESSIONS, session).apply()
        return if (session == LOCATION_SESSION && !PermissionsUtility.hasLocationPermissions(context)) MODAL_LOCATION else MODAL_NONE
    }

    @JvmStatic
    fun isSignInCoachMarkSession(context: Context): Boolean = sessionCount(context) == SIGN_IN_COACH_MARK_SESSION

    @JvmStatic
    fun isAdFreeModalSession(context: Context): Boolean = false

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
