/*
 * Shows the user's subscription profile page in a WebView that carries the app's user agent and a
 * consent targeting cookie. The page is reloaded whenever the subscription access or logged-in
 * state reported by SubscriptionManager changes.
 */
package com.alravik.android.news.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.alravik.android.ads.ConsentService;
import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.extensions.WebViewKt;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.SubscriptionPreviewHandler;
import com.alravik.android.utils.WebViewSubscriptionHeaderHandler;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ActivityProfile extends Hilt_ActivityProfile {

    public static final String PROFILE_PATH = "profile_oath";
    @Inject
    WebViewSubscriptionHeaderHandler webViewSubscriptionHeaderHandler;
    @Inject
    SubscriptionPreviewHandler subscriptionPreviewHandler;
    @Inject
    IApplicationConfiguration appConfig;

    private WebView webView;
    private boolean hasContentAccess;
    private boolean isLoggedIn;

    /**
     * Builds the intent that opens this screen. The fragment is stored under PROFILE_PATH and
     * appended to the profile base URL in onCreate.
     */
    public static Intent getProfileLaunchIntent(Context context, String profileUrlFragment) {
        final Intent profileIntent = new Intent(context, ActivityProfile.class);
        profileIntent.putExtra(PROFILE_PATH, profileUrlFragment);
        return profileIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_webview_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitleDefault();

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return webViewSubscriptionHeaderHandler.handleUrl(request.getUrl().toString());
            }
        });

        // The app's own tag is appended to the default user agent rather than replacing it.
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent = userAgent + " " + getString(R.string.app_user_agent);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);

        String url;
        String profilePath = getIntent().getStringExtra(PROFILE_PATH);
        // Without a path extra the default profile URL is used; with one, the path is joined
        // directly onto the base URL, so the path must carry any separator it needs.
        if (profilePath != null) {
            url = SubscriptionManager.Companion.getProfileBaseUrl() + profilePath;
        } else {
            url = SubscriptionManager.Companion.getProfileUrl();
        }

        // Cookies are set before the first load so the initial request already carries the consent
        // targeting value.
        WebViewKt.setCookies(webView, url, ConsentService.getTargetingCookieValue(ActivityProfile.this));
        initLiveData();

        webView.loadUrl(url);
    }

    /**
     * Current access and login values are read before observing. Because LiveData delivers its
     * current value to a new observer, an unchanged value then fails the inequality check and does
     * not cause a needless reload. Both observers are tied to this activity's lifecycle.
     */
    private void initLiveData() {
        hasContentAccess = SubscriptionManager.hasAccess(ActivityProfile.this);
        isLoggedIn = SubscriptionManager.isLoggedIn(ActivityProfile.this);

        SubscriptionManager.getHasAccessLiveData().observe(ActivityProfile.this, hasAccess -> {
            if (hasContentAccess != hasAccess) {
                hasContentAccess = hasAccess;
                // When one state changes, the other is read again as well, so both fields are
                // current before the page reloads.
                isLoggedIn = SubscriptionManager.isLoggedIn(ActivityProfile.this);
                refresh();
            }
        });

        SubscriptionManager.getLoggedInLiveData().observe(ActivityProfile.this, loggedIn -> {
            if (isLoggedIn != loggedIn) {
                isLoggedIn = loggedIn;
                hasContentAccess = SubscriptionManager.hasAccess(ActivityProfile.this);
                refresh();
            }
        });
    }

    private void refresh() {
        // Cookies are set again for the page currently shown before the reload, so the new request
        // reflects any consent change.
        WebViewKt.setCookies(webView, webView.getUrl(), ConsentService.getTargetingCookieValue(ActivityProfile.this));
        webView.loadUrl("javascript:window.location.reload( true )");
    }
}
