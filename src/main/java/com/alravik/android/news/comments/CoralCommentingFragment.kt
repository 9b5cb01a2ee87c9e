/*
 * Builds a WebView that hosts a Coral comment stream. onCreateView assembles an HTML page that
 * loads the Coral embed script from the configured root and starts a stream in it.
 * onSaveInstanceState and onDestroyView keep the single webView reference in step with the view
 * lifecycle, and webViewGoBack exposes web history navigation to callers.
 */
package com.alravik.android.news.comments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the Coral comment stream of one story in a web view. The story URL and build value come
 * from the host activity's extras ([CommentActivity.STORY_URL], [CommentActivity.BUILD]); the
 * Coral server is the one named by the app configuration.
 */
@AndroidEntryPoint
class CoralCommentingFragment : Hilt_CoralCommentingFragment() {

    @Inject lateinit var prefences: IPreferencesRepository
    @Inject lateinit var config: IApplicationConfiguration
    @Inject lateinit var analytics: IAnalyticsService

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = WebViewClient()
        webView = view

        val extras = requireActivity().intent.extras
        val storyUrl = extras?.getString(CommentActivity.STORY_URL)
        // A missing build extra becomes an empty string, so the tracked action is then
        // "comments|open|" with nothing after the last bar.
        val build = extras?.getString(CommentActivity.BUILD).orEmpty()
        val rootUrl = config.getCoralRootUrl()
        // A saved bundle is restored first. The page is rebuilt only when nothing was restored or
        // the restored page is blank, so recreation keeps the reader's place, and with no
        // configured root URL nothing is loaded at all.
        val restoredUrl = savedInstanceState?.let { view.restoreState(it) }?.currentItem?.url
        if ((restoredUrl == null || restoredUrl == "about:blank") && rootUrl != null) {
            view.loadDataWithBaseURL(rootUrl, embedPage(rootUrl, storyUrl), "text/html", "UTF-8", null)
        }
        analytics.trackAction("comments|open|$build", inflater.context)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        webView?.destroy()
        // Cleared so webViewGoBack returns false once the view is gone, instead of using a
        // destroyed WebView.
        webView = null
        super.onDestroyView()
    }

    /** Steps back in the web view history; false when there is nothing to go back to. */
    fun webViewGoBack(): Boolean {
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    private fun embedPage(rootUrl: String, storyUrl: String?): String {
        // Trailing slashes are dropped so the script path gets a single slash; a root ending in
        // "/" would otherwise give "//assets/js/embed.js".
        val root = rootUrl.trimEnd('/')
        // With no story URL the storyURL option is left out entirely, and the stream is created
        // with only id, autoRender and rootURL.
        val story = storyUrl?.let { "storyURL: " + jsString(it) + "," }.orEmpty()
        return """
            <html><head><meta name="viewport" content="width=device-width, initial-scale=1"></head>
            <body><div id="coral_thread"></div>
            <script src="$root/assets/js/embed.js"></script>
            <script>Coral.createStreamEmbed({ id: "coral_thread", autoRender: true, $story rootURL: ${jsString(root)} });</script>
            </body></html>
        """.trimIndent()
    }

    private fun jsString(value: String): String =
        "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\u003c") + "\""
}
