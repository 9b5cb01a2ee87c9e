package com.alravik.android.news.features.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;
import com.alravik.android.subscriptions.data.GupLocalDataSource;
import com.alravik.android.utils.WebViewSubscriptionHeaderHandler;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Shows a promo page (a web front or inline promo module) in a web view. The page's app:// links
 * (subscribe, sign in, create account) are handled by the app; other links load in place, so the
 * screen's back button can step back through {@link #promoWebview}'s history.
 */
@AndroidEntryPoint
public class PromoViewContainer extends Hilt_PromoViewContainer {

    @Inject
    TrainParselyProfileUseCase trainParselyProfileUseCase;

    @Inject
    GupLocalDataSource gupLocalDataSource;

    @Inject
    WebViewSubscriptionHeaderHandler webViewSubscriptionHeaderHandler;

    public WebView promoWebview;

    public PromoViewContainer(Context context) {
        super(context);
        init(context);
    }

    public PromoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PromoViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        promoWebview = new WebView(context);
        promoWebview.getSettings().setJavaScriptEnabled(true);
        promoWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return webViewSubscriptionHeaderHandler.handleUrl(request.getUrl().toString());
            }
        });
        addView(promoWebview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the promo page, telling it the reader's anonymous id. */
    public void loadPromo(String url) {
        String anonymousId = gupLocalDataSource.getAnonymousIdLiveData().getValue();
        if (anonymousId == null) {
            promoWebview.loadUrl(url);
        } else {
            promoWebview.loadUrl(android.net.Uri.parse(url).buildUpon()
                    .appendQueryParameter("anonymousId", anonymousId).build().toString());
        }
    }
}
