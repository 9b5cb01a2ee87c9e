package com.alravik.android.news.features.e_edition

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alravik.android.subscriptions.SubscriptionRepository

/**
 * The app-wide web view of the web e-edition, kept across screens so the reader keeps its page
 * and history when the e-edition tab is left and opened again.
 */
class ENewspaperWebViewHolder(
    private val subscriptionRepository: SubscriptionRepository,
    private val getEEditionUrlUseCase: GetEEditionUrlUseCase,
    private val context: Context
) {
    /** Called when the e-edition server refuses the reader's session (HTTP 401 or 403). */
    var onSessionExpired: (() -> Unit)? = null

    private var webView: WebView? = null
    private var loadedUrl: String? = null
    private var expiryReported = false

    /** The web view showing the e-edition, loading its address the first time or when it changed. */
    @SuppressLint("SetJavaScriptEnabled")
    fun obtainWebView(): WebView? {
        val url = getEEditionUrlUseCase() ?: return null
        val view = webView ?: WebView(context).also {
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.webViewClient = object : WebViewClient() {
                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
                    if (request.isForMainFrame && !expiryReported &&
                        (response.statusCode == 401 || response.statusCode == 403)) {
                        // Reported once per session, so a reload that is refused again does not loop.
                        expiryReported = true
                        onSessionExpired?.invoke()
                    }
                }
            }
            webView = it
        }
        (view.parent as? ViewGroup)?.removeView(view)
        if (loadedUrl != url) {
            loadedUrl = url
            view.loadUrl(url)
        }
        return view
    }

    /** The e-edition address currently configured; null when there is none. */
    fun currentUrl(): String? = getEEditionUrlUseCase()

    fun canGoBack(): Boolean = webView?.canGoBack() == true

    fun goBack() {
        webView?.goBack()
    }

    /**
     * Loads the e-edition again: at once when its page is on screen (the screen may not be
     * composed again), otherwise on the next [obtainWebView].
     */
    fun reset() {
        loadedUrl = null
        expiryReported = false
        val view = webView?.takeIf { it.parent != null } ?: return
        getEEditionUrlUseCase()?.let { loadedUrl = it; view.loadUrl(it) }
    }
}
