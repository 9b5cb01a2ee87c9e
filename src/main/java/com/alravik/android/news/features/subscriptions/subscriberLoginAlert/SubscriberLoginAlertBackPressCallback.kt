package com.alravik.android.news.features.subscriptions.subscriberLoginAlert

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alravik.android.subscriptions.SubscriptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * On back, asks a reader the [alerter] picks to sign in with their subscription before leaving.
 * Signing in opens the sign-in flow; declining (when [leaveOnCancel]) leaves the screen and tells
 * the [SubscriberLoginAlertViewModel]. Readers who are not picked leave at once.
 */
class SubscriberLoginAlertBackPressCallback(
    private val activity: AppCompatActivity,
    private val alerter: SubscriberLoginAlerter,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val leaveOnCancel: Boolean,
) : OnBackPressedCallback(true) {

    private var checkJob: Job? = null

    override fun handleOnBackPressed() {
        if (checkJob?.isActive == true) return
        checkJob = activity.lifecycleScope.launch {
            val shouldAlert = withContext(ioDispatcher) { alerter.shouldAlertUser() }
            withContext(mainDispatcher) {
                if (shouldAlert && !activity.isFinishing) showAlert() else leave()
            }
        }
    }

    private fun showAlert() {
        AlertDialog.Builder(activity)
            .setMessage(com.alravik.android.news.R.string.subscriber_login_alert_message)
            .setPositiveButton(com.alravik.android.news.R.string.e_edition_sign_in) { _, _ ->
                SubscriptionManager.launchLogin(activity)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                ViewModelProvider(activity)[SubscriberLoginAlertViewModel::class.java].onAlertCancelled()
                if (leaveOnCancel) leave()
            }
            .show()
    }

    private fun leave() {
        isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
