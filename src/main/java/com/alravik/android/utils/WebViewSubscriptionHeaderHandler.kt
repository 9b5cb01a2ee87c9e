package com.alravik.android.utils

import android.app.Activity
import android.net.Uri
import com.alravik.android.news.features.configuration.AppConfigRepository
import com.alravik.android.subscriptions.SubscriptionManager

/**
 * Decides for the account and promo web views which links the app handles itself. Links in the
 * app's own `app://` scheme are actions: `app://subscribe/` opens the subscription offer (when the
 * app config enables subscribing in the app; its `entryPoint` and `sku` parameters are passed on),
 * `app://login/` and `app://create-account/` open sign-in, and `app://login-cancel/` and
 * `app://pop/` leave the web page. Every other link loads in the web view.
 */
class WebViewSubscriptionHeaderHandler(
    private val appConfigRepository: AppConfigRepository,
    private val subscriptionPreviewHandler: SubscriptionPreviewHandler,
    private val activity: Activity
) {

    /** true when the app handled [url] and the web view must not load it. */
    fun handleUrl(url: String?): Boolean {
        val uri = url?.let(Uri::parse) ?: return false
        if (uri.scheme != APP_SCHEME) return false
        when (uri.host) {
            "subscribe" -> if (appConfigRepository.current.isSubscribeMenuButtonEnabled) {
                subscriptionPreviewHandler.showPreview(
                    activity,
                    uri.getQueryParameter("entryPoint") ?: DEFAULT_ENTRY_POINT,
                    uri.getQueryParameter("sku")
                )
            }
            "login" -> SubscriptionManager.launchLogin(activity)
            "create-account" -> SubscriptionManager.launchCreateAccount(activity)
            "login-cancel", "pop" -> activity.finish()
        }
        // An app:// link the app does not know is not loadable either, so it is dropped.
        return true
    }

    private companion object {
        const val APP_SCHEME = "app"
        const val DEFAULT_ENTRY_POINT = "webview"
    }
}
