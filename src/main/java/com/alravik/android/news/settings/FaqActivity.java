/*
 * Shows the FAQ page from the configured URL in a WebView whose user agent carries the app's own
 * tag.
 */
package com.alravik.android.news.settings;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.alravik.android.configuration.IApplicationConfiguration;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class FaqActivity extends Hilt_FaqActivity {

    @Inject
    IApplicationConfiguration appConfig;
    private WebView faqWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_faq_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitleDefault();
        faqWebView = findViewById(R.id.webview_faq);
        // The app tag is appended to the WebView's default user agent rather than replacing it, so
        // the FAQ server still receives the standard browser identification.
        String userAgent = faqWebView.getSettings().getUserAgentString();
        userAgent = userAgent + " " + getString(R.string.app_user_agent);
        faqWebView.getSettings().setUserAgentString(userAgent);
        // The URL comes from the injected application configuration, which Hilt fills in during
        // super.onCreate, before this line runs.
        faqWebView.loadUrl(appConfig.getFaqUrl());
    }
}
