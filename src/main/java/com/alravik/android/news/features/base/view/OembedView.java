/*
 * Renders one article oEmbed inside a WebView by inserting the embed HTML into an asset template
 * and forwarding link taps to an ArticleViewListener. setData rewrites configured brand hosts to
 * the app's website, flags URLs that match the spike regex, and hides the view if any href is one
 * DeLinker wants removed. Otherwise it picks the Twitter or generic template, rescales iframe
 * sizes, applies the dark theme and loads the page. The listener and the data may arrive in either
 * order; the WebView clients are attached once both are present, and they hold this view only
 * weakly.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alravik.android.common.ui.view.DarkeningWebView;
import com.alravik.android.content.news.articles.entities.Oembed;
import com.alravik.android.news.R;
import com.alravik.android.news.features.article.ArticleAdapter;
import com.alravik.android.news.features.article.utils.DeLinker;
import com.alravik.android.news.features.base.utils.Html;
import com.alravik.android.news.features.base.utils.HtmlAttributeCollector;
import com.alravik.android.news.features.base.utils.HtmlMangler;
import com.alravik.android.news.features.base.utils.MinimalLifecycleListener;
import com.alravik.android.news.features.base.utils.UtilNews;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.local_storage.PreferencesManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Pattern;

public class OembedView extends FrameLayout implements MinimalLifecycleListener {

    private ArticleAdapter.ArticleViewListener articleViewListener;
    private WebView webView;
    /**
     * Set when a listener arrives before any data, so that the next setData attaches the WebView
     * clients.
     */
    private boolean setListenerWhenDataReceived;
    private String websiteBaseUrl;
    private Oembed oembed;
    private ApplicationConfiguration appConfig;
    /**
     * isSpike and spikeId describe the URL from the latest setData call. WebViewClientCustom reads
     * them to choose between the spike callback and the plain oEmbed callback.
     */
    private boolean isSpike;
    private Pattern prestoRegex;
    private String spikeId;

    public OembedView(Context context) {
        super(context);
        init();
    }

    public OembedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OembedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.nativearticle_oembed, this);

        webView = findViewById(R.id.webview_oembed);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Multiple windows are enabled so that links opening a new window reach
        // WebChromeClientCustom.onCreateWindow.
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        // The app's own agent token is appended to the default user agent rather than replacing
        // it.
        String userAgent = mWebSettings.getUserAgentString() + " " + getContext().getString(R.string.app_user_agent);
        mWebSettings.setUserAgentString(userAgent);

        ApplicationConfiguration appConfig = ApplicationConfiguration.getAppConfig(getContext());
        String website = appConfig.getWebsite();
        // Base URL for the generic template, so relative URLs inside the embed resolve against the
        // app's website.
        websiteBaseUrl = "https://" + website;
        webView.setInitialScale(1);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setListenerWhenDataReceived = false;

        // The spike regex is fetched once per view and reused by every setData call.
        prestoRegex = UtilNews.getOembedSpikeUrlCheckRegex(getContext().getApplicationContext());
        isSpike = false;

        this.appConfig = ApplicationConfiguration.getAppConfig(getContext());
    }

    public void setData(Oembed oembed) {
        this.oembed = oembed;
        // Reset on every call so that a reused view does not keep the spike state of a previous
        // embed.
        isSpike = false;
        spikeId = null;

        // early on, determine if the oembed points to a spike article
        String url = oembed.getUrl();
        if (url != null) {
            // check to see if the oembed is a brand that requires rewriting to the app's website
            List<String> brands = appConfig.getOembedBrandHostPaths();
            for (String brand : brands) {
                if (url.contains(brand)) {
                    // Only the host is replaced, with the app's website; the path and query stay
                    // as they were. The loop stops at the first matching brand whose URL yields a
                    // host, and a match with no parsable host moves on to the next brand.
                    String providerHost = Uri.parse(url).getHost();
                    if (providerHost != null) {
                        url = url.replace(providerHost, appConfig.getWebsite());
                        break;
                    }

                }
            }

            // The regex runs after the rewrite, so for brand URLs it sees the app's website host.
            // matches() requires the whole URL to fit the pattern.
            if (prestoRegex.matcher(url).matches()) {
                isSpike = true;
                spikeId = UtilNews.parseArticleId(url);
            }
        }
        String baseUrl = websiteBaseUrl;
        String htmlData;

        String html = oembed.getHtml();

        // If the embed contains a link that should be removed, hide the view.
        HtmlAttributeCollector attributeCollector = new HtmlAttributeCollector("href");
        // Both parsing calls receive the collector. Their rendered output is discarded, and only
        // the gathered href values are used below.
        Html.fromHtmlWithCustomTagHandler(html, 0, attributeCollector);
        int linkColor = ContextCompat.getColor(getContext(), R.color.standard_link_color);
        Utils.getTextFromHtml(html, attributeCollector, linkColor, null);
        for (String href : attributeCollector.getAttributeValues()) {
            // One removable link is enough to hide the whole embed and skip loading. The WebView
            // keeps its previous content, and a pending listener stays pending.
            if (DeLinker.Companion.shouldRemoveLink(href)) {
                // Hides the inflated child when there is one, otherwise this view. The visible
                // branch below mirrors this so that a reused view is shown again.
                View child = getChildAt(0);
                if (child != null) {
                    child.setVisibility(View.GONE);
                } else {
                    setVisibility(View.GONE);
                }
                return;
            }
        }
        View child = getChildAt(0);
        if (child != null) {
            child.setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }

        // Twitter oembeds use their own template and the twitter base url
        if (oembed.getProvider().equalsIgnoreCase("twitter")) {
            String twitterHtmlData = UtilNews.getAndroidAssetFile(getContext(), "twitter_oembed.html");
            // Fills the template's width placeholder: 75% on tablets, 100% otherwise.
            if (getResources().getBoolean(R.bool.isTablet)) {
                twitterHtmlData = twitterHtmlData.replace("<!-- {{widthPercentage}} -->", "75%");
            } else {
                twitterHtmlData = twitterHtmlData.replace("<!-- {{widthPercentage}} -->", "100%");
            }
            htmlData = twitterHtmlData;
            baseUrl = getResources().getString(R.string.twitter_base_url);
        } else {
            htmlData = UtilNews.getAndroidAssetFile(getContext(), "oembed.html");
        }
        // Scale the iframe to fit the article content width, keeping its aspect ratio.
        if (html.contains("iframe")) {
            // Example: a 1080px screen with 84px of side margins leaves 996px, assuming this is
            // below the tablet maximum. At density 2.625 that is 379dp, so a 560x315 iframe
            // becomes 379x213. Only attributes written exactly as width="N" and height="N" with
            // the oEmbed's own numbers are replaced.
            int originalWidth = oembed.getWidth();
            int originalHeight = oembed.getHeight();
            int articleSideMargins = (int) (2 * getContext().getResources().getDimension(R.dimen.article_margin));
            int originalTotalWidth = Utils.getScreenWidth(getContext()) - articleSideMargins;
            int maxNativeArticleWidth = (int) getResources().getDimension(R.dimen.native_tablet_article_max_content_width);
            int newWidth = originalTotalWidth > maxNativeArticleWidth ? maxNativeArticleWidth : originalTotalWidth;
            // WebView sizes are in density-independent pixels, so the pixel width is divided by
            // the screen density.
            int newDensityIndependentWidth = Math.round(newWidth / Utils.getScreenPixelDensity(getContext()));
            double percentage = newDensityIndependentWidth * 1.0 / originalWidth;
            int newDensityIndependentHeight = (int) Math.round(originalHeight * percentage);
            html = html.replace("width=\"" + originalWidth + "\"", "width='" + newDensityIndependentWidth + "'");
            html = html.replace("height=\"" + originalHeight + "\"", "height='" + newDensityIndependentHeight + "'");
        }

        String htmlWithOembed;
        if (PreferencesManager.getNightModeEnabled(getContext())) {
            // Theming is applied to the template before the embed is inserted, so the substitution
            // never touches the embed's own markup.
            htmlData = UtilNews.replaceInTemplate(htmlData, "theme", "dark");
        }
        htmlData = HtmlMangler.INSTANCE.maybeAddNappParameter(htmlData);
        htmlWithOembed = htmlData.replace("<!-- {{oembed}} -->", html);
        // The base URL sets how relative links and the page origin resolve: the website for
        // generic embeds, the Twitter base URL for Twitter.
        webView.loadDataWithBaseURL(baseUrl, htmlWithOembed, "text/html", "utf-8", null);

        // A listener that arrived before this data gets its clients attached now, and the flag is
        // cleared so that later calls do not attach them again.
        if (setListenerWhenDataReceived && articleViewListener != null) {
            setListenerWhenDataReceived = false;
            webView.setWebChromeClient(new WebChromeClientCustom(this));
            webView.setWebViewClient(new WebViewClientCustom(this));
        }
    }

    public void setArticleViewListener(ArticleAdapter.ArticleViewListener listener) {
        articleViewListener = listener;
        // If data was already set, the clients are attached immediately; otherwise the flag defers
        // them to the next setData.
        if (oembed != null) {
            webView.setWebChromeClient(new WebChromeClientCustom(this));
            webView.setWebViewClient(new WebViewClientCustom(this));
        } else {
            setListenerWhenDataReceived = true;
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * The lifecycle destroy does nothing here; the WebView is released only through destroy().
     */
    @Override
    public void onDestroy() {

    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    private static class WebChromeClientCustom extends WebChromeClient {
        /**
         * Held weakly so that a client still owned by the WebView does not keep this view
         * reachable. A cleared reference makes each callback fall back.
         */
        private WeakReference<OembedView> ref;

        public WebChromeClientCustom(OembedView oembedView) {
            this.ref = new WeakReference<>(oembedView);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            OembedView oembedView = ref.get();
            if (oembedView == null) {
                // Returning false refuses the new window once the owning view is gone.
                return false;
            }
            // A popup gets a new DarkeningWebView that is never added to the layout. Only a
            // WebViewClientCustom is attached to it, so navigations in the popup go to the same
            // listener callbacks; returning true confirms a window was supplied.
            WebView newWebView = new DarkeningWebView(view.getContext());
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClientCustom(oembedView));
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Popup alerts, confirms and prompts are not allowed.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Cancelling reports the dialog as dismissed to the page, and returning true stops the
            // WebView from showing its own dialog.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.cancel();
            return true;
        }
    }

    private static class WebViewClientCustom extends WebViewClient {

        private WeakReference<OembedView> ref;

        public WebViewClientCustom(OembedView oembedView) {
            this.ref = new WeakReference<>(oembedView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            OembedView oembedView = ref.get();
            if (oembedView == null) {
                // Returns true even when the view is gone, so the WebView never navigates to a
                // tapped link by itself.
                return true;
            }
            // Every intercepted URL is handed out. For spikes, the request URL is ignored in
            // favour of the article id parsed in setData.
            if (oembedView.isSpike) {
                oembedView.articleViewListener.onSpikeClicked(view, oembedView.oembed, oembedView.spikeId);
            } else {
                oembedView.articleViewListener.onOembedClicked(view, oembedView.oembed, request.getUrl().toString());
            }
            return true;
        }
    }
}
