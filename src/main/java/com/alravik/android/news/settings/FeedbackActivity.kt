/*
 * Hosts a feedback form in a WebView, loading either a URL passed in the intent or the configured
 * feedback URL, and records a page view whose key depends on whether it was opened from an article
 * or from settings. After each page load it fills form fields by element ID and writes in popUrl;
 * intercepting that URL closes the screen like a back press. Keyboard overlap is handled by insets
 * padding on API 30 and above, by resize mode below, and by the helper object created on page
 * finish, which the lifecycle methods forward to.
 */
package com.alravik.android.news.settings

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.StringTags
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity() {

    /**
     * True when the FEEDBACK_LOCATION extra matches ARTICLE_INTENT_KEY; picks the analytics key
     * and the origin value written into the form.
     */
    var isFromContent = false
    lateinit var webView: WebView
    var assist: AndroidBug5497Workaround? = null

    @Inject
    lateinit var analytics: IAnalyticsService

    @Inject
    lateinit var appConfig: IApplicationConfiguration

    /**
     * This is just a fake url to display the WebView in the Formstack forms allowing us to know when the user hit back on the
     * top left and we will get here
     */
    var popUrl = "app://pop"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_feedback_survey_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitleDefault()
        // Compares ignoring case; a missing extra compares as not equal, leaving the settings
        // path.
        isFromContent = intent.getStringExtra("FEEDBACK_LOCATION").equals(ARTICLE_INTENT_KEY, true)
        val omniKey = getString(if (isFromContent) R.string.formstack_content_key else R.string.formstack_settings_key)
        analytics.trackFront(omniKey, false, applicationContext, null)
        webView = findViewById(R.id.webview_survey)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Appends the app's own token to the default user agent rather than replacing it.
        webSettings.userAgentString = webSettings.userAgentString + " " + getString(R.string.app_user_agent)
        val urlToShow = intent.getStringExtra(StringTags.URL) ?: appConfig.feedbackUrl
        webView.loadUrl(urlToShow)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request != null) {
                    // Only an exact match of popUrl is consumed; any other URL gets default
                    // handling.
                    if (request.url.toString() == popUrl) {
                        onBackPressed()
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
                // With no request, false lets the WebView load the URL itself.
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view != null) {
                    // Sets field values through JavaScript, which is why JavaScript is enabled
                    // above; the last field receives popUrl so the form has that URL to navigate
                    // to.
                    view.evaluateJavascript("""
                                document.getElementById('field132211844').value="Euclid Android"
                                document.getElementById('field132211849').value="${SubscriptionManager.hasSubscriptionAccess(applicationContext)}"
                                document.getElementById('field132211845').value="${getString(R.string.app_name)}"
                                document.getElementById('field132211847').value="${if (isFromContent) "content" else "settings"}"
                                document.getElementById('field132211843').value="$popUrl"
                            """) { }
                }

                // Keeps the keyboard from covering the form's input fields.
                assist = AndroidBug5497Workaround(this@FeedbackActivity)
            }
        }

        // On API 30 and above, pad the WebView by the keyboard height; below, let the window resize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(window?.decorView!!) { _, insets ->
                // Set the padding to match the Keyboard height.
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Pads by the keyboard height minus the navigation bar height, e.g. 900 − 120 =
                // 780 px, and by nothing while the keyboard is hidden.
                webView.setPadding(0, 0, 0, (imeHeight - navigationBarHeight).coerceAtLeast(0))
                // Returns the insets unchanged so they keep dispatching to child views.
                insets
            }
        } else {
            // Set the `windowSoftInput` mode to avoid the keyboard obscuring the input which
            // makes the user unable to continue with the processing of the form.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onPause() {
        // assist stays null until the first page finishes, so these forwards do nothing before
        // then.
        assist?.onPause()
        super.onPause()
    }

    override fun onResume() {
        assist?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        assist?.onDestroy()
        assist = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves as a back press.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back first steps through the form's page history and only leaves the
                    // activity when there is none.
                    if (webView.canGoBack()) {
                        webView.goBack()
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This callback arrives only for changes the activity handles itself without being
        // recreated, so the WebView is redrawn in place.
        webView.invalidate()
    }

    companion object {
        /**
         * Value a caller puts in the FEEDBACK_LOCATION extra to mark the form as opened from
         * article content.
         */
        val ARTICLE_INTENT_KEY = "feedback_article_intent"
    }
}
