package com.alravik.android.subscriptions

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alravik.android.content.gup.entities.GupUser
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Follows the sign-in pages and turns their app:// callbacks into [GupListener] calls:
 * `app://login-cancel/` cancels, `app://login-authenticated/` reports the session keys, and
 * `app://login-success/` carries the signed-in user as JSON in its `user` parameter.
 */
class GupWebViewClient(
    private val webView: WebView,
    private val anonymousId: String?,
    private val listener: GupListener
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handle(request.url)

    @Deprecated("Kept for WebView versions that call the String form")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(Uri.parse(url))

    private fun handle(uri: Uri): Boolean {
        // Returning false lets the web view load the URL itself; returning true means it was
        // handled here and is not loaded.
        if (uri.scheme != "app") return false
        when (uri.host) {
            "login-cancel" -> listener.onCancel()
            "login-authenticated" -> listener.onAuthenticated(
                uri.getQueryParameter("llsk"), uri.getQueryParameter("sessionKey")
            )
            "login-success" -> {
                val json = uri.getQueryParameter("user")
                val user = try {
                    // A malformed user parameter makes Gson throw JsonParseException or one of its
                    // subclasses, and this is caught and treated like a missing user.
                    json?.let { Gson().fromJson(it, GupUser::class.java) }
                } catch (e: JsonParseException) {
                    null
                }
                if (json != null && user != null) {
                    listener.onSuccess(user, json, uri.getQueryParameter("feature"))
                } else {
                    // Neither fail-open nor a network error: the page answered, but without a
                    // usable user.
                    listener.onError(false, false)
                }
            }
            else -> return false
        }
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Failures of images or scripts inside the page are ignored; only the page itself failing
        // ends the flow.
        if (request.isForMainFrame) {
            listener.onError(false, true)
        }
    }
}
