/*
 * Loads a nav module's scores page into a full-screen web view with JavaScript on. The module is
 * looked up by the name in the intent, within the navigation built from the bundled nav_config
 * resource. The up button finishes the activity, and back first walks the page history.
 */
package com.alravik.android.news.features.sports_scores

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.R
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.utils.NavigationTransformer
import com.alravik.android.utils.StringTags

/**
 * The scores of a SCORES nav module: its scores page (the module's URL, relative to the content
 * server unless absolute) in a web view, titled with the module's name.
 */
class ActivityScores : AppCompatActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps clicked links inside this view instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val moduleName = intent.getStringExtra(StringTags.MODULE)
        val module: NavModule? = NewsContent.getNavigation(this, R.raw.nav_config, NavigationTransformer()).getModuleByName(moduleName)
        title = intent.getStringExtra(NAV_ITEM_DISPLAY_NAME) ?: module?.displayName ?: getString(R.string.scores_title)
        // An unknown module falls back to using the name itself as the URL. With no name either,
        // onCreate returns and the page stays blank.
        val url = module?.url ?: moduleName ?: return
        // For example, "/scores/today" becomes the base URL plus "/scores/today" with one slash.
        // Anything starting with "http", https included, loads unchanged.
        webView.loadUrl(if (url.startsWith("http")) url else ApiEnvironmentManager.getBaseUrl(this) + "/" + url.trimStart('/'))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val NAV_ITEM_DISPLAY_NAME = "NAV_ITEM_DISPLAY_NAME"
    }
}
