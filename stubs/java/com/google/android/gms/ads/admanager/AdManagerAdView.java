/**
 * Stand-in for the Google Ad Manager SDK's banner view. There is no ad server here: loadAd
 * completes on the main looper by filling the view with a solid placeholder of its first requested
 * size; a request without an ad unit or sizes fails as invalid.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {
    private AdSize[] adSizes = new AdSize[0];
    private String adUnitId;
    private AdListener adListener;
    private AppEventListener appEventListener;
    private boolean manualImpressionsEnabled;
    private boolean destroyed;
    private AdManagerAdRequest lastRequest;
    private AdSize loadedSize;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
        adSizes = sizes == null ? new AdSize[0] : sizes.clone();
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    /** The size of the loaded ad; null while no ad is loaded, as with the real view. */
    public AdSize getAdSize() {
        return loadedSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAppEventListener(AppEventListener listener) {
        appEventListener = listener;
    }

    public void setManualImpressionsEnabled(boolean enabled) {
        manualImpressionsEnabled = enabled;
    }

    public void recordManualImpression() {
    }

    public AdManagerAdRequest getLastRequest() {
        return lastRequest;
    }

    public void loadAd(AdManagerAdRequest request) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) return;
            if (adUnitId == null || adUnitId.isEmpty() || adSizes.length == 0) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST,
                        "Invalid request.", "com.google.android.gms.ads"));
                return;
            }
            loadedSize = adSizes[0];
            float density = getResources().getDisplayMetrics().density;
            View placeholder = new View(getContext());
            placeholder.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(placeholder, new LayoutParams(Math.round(loadedSize.getWidth() * density),
                    Math.round(loadedSize.getHeight() * density)));
            adListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
