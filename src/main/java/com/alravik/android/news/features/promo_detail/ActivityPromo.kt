/*
 * Shows one web page in a WebView with JavaScript and DOM storage on, a progress bar while it
 * loads, and an up button that acts as back. The companion builders put the address, section title
 * and share flag in the intent. onCreate loads the address, or restores the WebView's own saved
 * state after recreation, and finishes at once when neither is present. The share action sends the
 * page currently shown, and the back key walks the WebView's history before leaving.
 */
package com.alravik.android.news.features.promo_detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.alravik.android.news.R
import com.alravik.android.news.features.base.BaseActivity
import com.alravik.android.news.features.base.utils.ActivityUpBehavior

/**
 * A web page inside the app: promos, embeds opened from stories, coupons and pages linked from
 * breaking news. The page address is the "article_url" extra; "hide_share" hides the share
 * action; "section_name" names the section it was opened from.
 */
class ActivityPromo : BaseActivity() {

    private lateinit var webView: WebView
    /**
     * The starting address from the intent; when null on a fresh start the activity finishes, and
     * no share item is added.
     */
    private var url: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra(EXTRA_SECTION_NAME).orEmpty()

        url = intent.getStringExtra(EXTRA_URL)
        val progress = requireViewById<ProgressBar>(R.id.promo_progress)
        webView = requireViewById(R.id.promo_web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient makes link taps load inside this WebView instead of being handed
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar shows until progress reaches 100, then is removed from layout.
                progress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        when {
            // After recreation the WebView's saved page and history are used instead of a fresh
            // load of the starting address.
            savedInstanceState != null -> webView.restoreState(savedInstanceState)
            url != null -> webView.loadUrl(url!!)
            else -> finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the WebView's back-forward list so onCreate can restore it.
        webView.saveState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!intent.getBooleanExtra(EXTRA_HIDE_SHARE, false) && url != null) {
            menu.add(Menu.NONE, R.id.promo_share, Menu.NONE, R.string.share_video)
                .setIcon(R.drawable.ic_share_black)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.promo_share) {
            // Shares the address now shown, which can differ after navigation, or the starting one
            // if the WebView has none yet; a null title lets the system chooser use its default.
            val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, webView.url ?: url)
            startActivity(Intent.createChooser(share, null))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the page history first and leaves only once there is none.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun getActivityNavType(): ActivityUpBehavior = ActivityUpBehavior.BACK

    companion object {
        private const val EXTRA_URL = "article_url"
        private const val EXTRA_HIDE_SHARE = "hide_share"
        private const val EXTRA_SECTION_NAME = "section_name"

        private fun intent(context: Context, url: String?, section: String?, hideShare: Boolean): Intent =
            Intent(context, ActivityPromo::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SECTION_NAME, section)
                .putExtra(EXTRA_HIDE_SHARE, hideShare)

        /** An embed or link from a story. */
        @JvmStatic
        fun getOembedIntent(context: Context, url: String?, section: String?): Intent = intent(context, url, section, false)

        @JvmStatic
        fun getCouponsIntent(context: Context, url: String?): Intent = intent(context, url, null, true)

        @JvmStatic
        fun getBreakingNewsAssociatedUrlIntent(context: Context, url: String?, section: String?): Intent =
            intent(context, url, section, false)
    }
}
