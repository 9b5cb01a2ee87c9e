package com.alravik.android.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alravik.android.common.ui.view.MetricsKtx;
import com.alravik.android.configuration.entities.AdConfiguration;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AppEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Looks up ad units and sizes in the ad configuration for this device, and holds the listener
 * types of ad requests.
 */
public final class AdUtility {
    private static final String LOG_TAG = "ads AdUtility";
    /** Margin, on each side, of an ad that spans a tablet article. */
    private static final int ARTICLE_MARGIN_DP = 24;
    /** The app event a creative sends to have its slot collapsed. */
    static final String APP_EVENT_COLLAPSE = "collapse";

    private AdUtility() {
    }

    /** The page an ad is shown on, and its targeting value. */
    public enum PageType {
        HOME_FRONT("homefront"),
        SECTION_FRONT("sectionfront"),
        STORY("story"),
        VIDEO_ASSET("videoasset"),
        GAMES("games");

        private final String targetingValue;

        PageType(String targetingValue) {
            this.targetingValue = targetingValue;
        }

        public String getTargetingValue() {
            return targetingValue;
        }
    }

    public interface AdRequestListener {
        void onAdRetrieved(String adPosition);

        void onAdNotRetrieved(String adPosition);
    }

    public interface AdInteractionListener {
        /** The creative asked for its slot to be collapsed. */
        void collapseAd(int adCount);

        /** A branded-content ad has loaded. */
        default void onBrandedContentAdLoaded() {
        }
    }

    public interface ParamountAdRequestListener {
        void onAdNotRetrieved(int adCount);

        void onParamountAdRetrieved(int adCount);

        void onNonParamountAdRetrieved(int adCount);
    }

    public interface GetFlowGalleryTouchListener {
        void onGalleryTouchDown();

        void onGalleryTouchUp();
    }

    /** The unit, sizes and reflow mode of one banner request. */
    public static final class AdDetails {
        private final String adUnit;
        private final AdSize[] adSizes;
        @Nullable
        private final String adDetailedReflowMode;

        public AdDetails(@NonNull String adUnit, @NonNull AdSize[] adSizes, @Nullable String adDetailedReflowMode) {
            this.adUnit = adUnit;
            this.adSizes = adSizes.clone();
            this.adDetailedReflowMode = adDetailedReflowMode;
        }

        public String getAdUnit() {
            return adUnit;
        }

        public AdSize[] getAdSizes() {
            return adSizes.clone();
        }

        public boolean hasAdSizes() {
            return adSizes.length > 0;
        }

        @Nullable
        public String getAdDetailedReflowMode() {
            return adDetailedReflowMode;
        }
    }

    /**
     * Handles the app events of a creative: "collapse" marks the retriever collapsed (so a late
     * load is ignored) and asks the interaction listener to collapse the slot.
     */
    public static class AlravikAppEventListener implements AppEventListener {
        private final WeakReference<AdInteractionListener> interactionListenerRef;
        private final WeakReference<DfpAdRetriever> retrieverRef;
        private final int adCount;

        public AlravikAppEventListener(WeakReference<AdInteractionListener> interactionListenerRef,
                                       WeakReference<DfpAdRetriever> retrieverRef,
                                       int adCount) {
            this.interactionListenerRef = interactionListenerRef;
            this.retrieverRef = retrieverRef;
            this.adCount = adCount;
        }

        @Override
        public void onAppEvent(String name, String info) {
            Log.d(LOG_TAG, "App event " + name + " (" + info + ") for ad " + adCount);
            if (!APP_EVENT_COLLAPSE.equals(name)) return;
            DfpAdRetriever retriever = retrieverRef == null ? null : retrieverRef.get();
            if (retriever != null) {
                retriever.collapsed = true;
            }
            AdInteractionListener listener = interactionListenerRef == null ? null : interactionListenerRef.get();
            if (listener != null) {
                listener.collapseAd(adCount);
            }
        }
    }

    /** The tablet bucket on tablets, else the phone bucket. */
    public static AdConfiguration.DeviceBucket getAdBucket(Context context, AdConfiguration adConfig) {
        return context.getResources().getBoolean(R.bool.isTablet) ? adConfig.getTablet() : adConfig.getPhone();
    }

    @Nullable
    public static AdConfiguration.DeviceBucket.PositionSizes getAdPositionSizes(Context context,
                                                                             AdConfiguration adConfig,
                                                                             String adId) {
        AdConfiguration.DeviceBucket bucket = getAdBucket(context, adConfig);
        if (bucket == null) return null;
        Map<String, AdConfiguration.DeviceBucket.PositionSizes> positions = bucket.getPositions();
        return positions == null ? null : positions.get(adId);
    }

    public static boolean isAdConfigured(Context context, AdConfiguration adConfig, String adId) {
        return getAdPositionSizes(context, adConfig, adId) != null;
    }

    /** The product and position value of an ad, for example "news/top". */
    public static String getProductAndUnit(Context context, AdConfiguration adConfig, String dfpPosition) {
        String product = adConfig.getDfpProduct();
        return (product == null || product.isEmpty()) ? dfpPosition : product + "/" + dfpPosition;
    }

    /** The full ad unit path of a section: the configured prefix followed by the section's cst. */
    public static String getFullAdId(Context context, AdConfiguration adConfig, String adId, @Nullable String cst) {
        String prefix = trimSlashes(adConfig.getDfpAdUnitPrefix());
        String section = trimSlashes(cst);
        return "/" + (section.isEmpty() ? prefix : prefix + "/" + section);
    }

    /** The banner request of ad {@code adId} in section {@code cst}; without sizes when the ad is not configured. */
    public static AdDetails getBannerAd(Context context, AdConfiguration adConfig, @Nullable String cst, String adId) {
        AdConfiguration.DeviceBucket.PositionSizes positionSizes = getAdPositionSizes(context, adConfig, adId);
        List<AdSize> sizes = new ArrayList<>();
        String reflowMode = null;
        if (positionSizes != null) {
            reflowMode = positionSizes.getReflowMode();
            List<String> configured = positionSizes.getSizes();
            if (configured != null) {
                for (String size : configured) {
                    AdSize parsed = parseSize(size);
                    if (parsed != null) sizes.add(parsed);
                }
            }
        }
        return new AdDetails(getFullAdId(context, adConfig, adId, cst), sizes.toArray(new AdSize[0]), reflowMode);
    }

    /** The Criteo ad unit of a configured Criteo size: the configured prefix plus its suffix. */
    public static String getCriteoAdUnit(Context context, AdConfiguration adConfig, String suffix) {
        String prefix = adConfig.getCriteoAdUnitPrefix();
        return (prefix == null ? "" : prefix) + suffix;
    }

    /**
     * The video ad tag of a preroll: the configured tag URL with the ad unit, the position and the
     * ad params as custom parameters; empty when no tag URL is configured (no preroll).
     */
    public static String getPrerollAd(Context context, AdConfiguration adConfig, @Nullable String cst,
                                      String position, AdParams adParams) {
        String tagUrl = adConfig.getPrerollAdTagUrl();
        if (tagUrl == null || tagUrl.isEmpty()) return "";
        Bundle extras = new AdParams.MutableBuilder(adParams).setPosition(position).build().getAdExtrasAsBundle();
        Uri.Builder customParams = new Uri.Builder();
        for (String key : extras.keySet()) {
            String value = extras.getString(key);
            if (value != null) customParams.appendQueryParameter(key, value);
        }
        String encodedParams = customParams.build().getEncodedQuery();
        Uri.Builder tag = Uri.parse(tagUrl).buildUpon()
                .appendQueryParameter("iu", getFullAdId(context, adConfig, position, cst))
                .appendQueryParameter("cust_params", encodedParams == null ? "" : encodedParams);
        if (adParams.getContentUrl() != null) {
            tag.appendQueryParameter("url", adParams.getContentUrl());
        }
        return tag.build().toString();
    }

    /** The width of an ad spanning a tablet article: the screen width less the article margins. */
    public static int fullWidthWithMarginDp(Context context) {
        int screenWidthDp = MetricsKtx.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
        return Math.max(0, screenWidthDp - 2 * ARTICLE_MARGIN_DP);
    }

    public static void logExtras(Bundle extras, String adId, String guid) {
        StringBuilder sb = new StringBuilder("Ads: extras for ").append(adId).append('|').append(guid);
        for (String key : extras.keySet()) {
            sb.append("\n ").append(key).append('=').append(extras.get(key));
        }
        Log.d(LOG_TAG, sb.toString());
    }

    public static void logAdRequest(AdDetails adDetails, @Nullable String logString, String adId, @Nullable String cst) {
        Log.d(LOG_TAG, "Ads: requesting " + adId + " unit " + adDetails.getAdUnit() + " sizes "
                + Arrays.toString(adDetails.getAdSizes()) + " cst " + cst
                + (logString == null ? "" : " (" + logString + ")"));
    }

    /** Parses "WIDTHxHEIGHT"; null when malformed. */
    @Nullable
    static AdSize parseSize(@Nullable String size) {
        if (size == null) return null;
        String[] parts = size.trim().toLowerCase().split("x");
        if (parts.length != 2) return null;
        try {
            return new AdSize(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String trimSlashes(@Nullable String s) {
        if (s == null) return "";
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') start++;
        while (end > start && s.charAt(end - 1) == '/') end--;
        return s.substring(start, end);
    }
}
