/*
 * Keeps at most one subscriber sign-in prompt open at a time. showAlert runs the alerter's check
 * on the given dispatcher, remembers the latest activity while that check runs, and shows the
 * dialog on whichever activity is current when the check finishes. Two fields share this state:
 * pendingActivity marks a check in flight, and alertShowing marks an open dialog until its dismiss
 * listener clears it.
 */
package com.alravik.android.news.features.article

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alravik.android.news.R
import com.alravik.android.news.features.subscriptions.subscriberLoginAlert.SubscriberLoginAlertViewModel
import com.alravik.android.news.features.subscriptions.subscriberLoginAlert.SubscriberLoginAlerter
import com.alravik.android.subscriptions.SubscriptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Article-screen state that outlives recreation. [showAlert] asks in-app-only subscribers, when
 * the alerter says so, to sign in so their subscription follows them; declining is reported to
 * the screen's [SubscriberLoginAlertViewModel].
 */
class ActivityArticleViewModel : ViewModel() {

    /**
     * Set just before the dialog is shown and cleared on dismiss; while it is true, showAlert
     * returns without checking again.
     */
    private var alertShowing = false
    /**
     * Non-null only while a check is in flight, which lets a recreated screen replace the old
     * activity before the result arrives.
     */
    private var pendingActivity: ActivityArticle? = null

    fun showAlert(alerter: SubscriberLoginAlerter, activity: ActivityArticle, dispatcher: CoroutineDispatcher) {
        // A check is already running: swap in the newer activity so the result reaches the live
        // screen, and do not start a second check.
        if (pendingActivity != null) {
            pendingActivity = activity
            return
        }
        if (alertShowing) return
        pendingActivity = activity
        viewModelScope.launch {
            // shouldAlertUser runs on the passed dispatcher. The rest of the coroutine resumes on
            // viewModelScope's main dispatcher, where the dialog is built.
            val shouldAlert = withContext(dispatcher) { alerter.shouldAlertUser() }
            // Read after the suspension, so it picks up any activity swapped in meanwhile.
            val target = pendingActivity ?: return@launch
            // Cleared before the checks below, so a refusal or a dead activity still lets the next
            // showAlert start a fresh check.
            pendingActivity = null
            // A finishing or destroyed activity cannot host a dialog, so the prompt is dropped
            // instead of being shown on it.
            if (!shouldAlert || target.isFinishing || target.isDestroyed) return@launch
            alertShowing = true
            AlertDialog.Builder(target)
                .setTitle(R.string.subscriber_login_alert_title)
                .setMessage(R.string.subscriber_login_alert_message)
                .setPositiveButton(R.string.e_edition_sign_in) { _, _ -> SubscriptionManager.launchLogin(target) }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    ViewModelProvider(target)[SubscriberLoginAlertViewModel::class.java].onAlertCancelled()
                }
                .setOnDismissListener { alertShowing = false }
                .show()
        }
    }
}
