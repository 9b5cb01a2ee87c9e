/*
 * Builds and loads one Google Ad Manager banner for a configured ad position, then sizes its
 * container once the ad arrives. The constructor reads the layout, sizes, optional Amazon slot and
 * reflow mode from the configuration. getAd returns an empty frame at once and inflates the real
 * container later on the main thread. When an Amazon slot exists, the bid callbacks and a timeout
 * race to call prepareAdRequest, and the haveBegunPreparingAdRequest flag lets only the first one
 * through. The request then goes out at once or on first visibility, optionally after a Criteo
 * bid, and onAdRetrieved resizes the ad, applies the reflow mode and reports to listeners held
 * through weak references.
 */
package com.alravik.android.ads;

import static com.alravik.android.ads.AdUtilityKt.isFullWidthAd;
import static com.alravik.android.utils.GeneralUtilities.commaDelimit;
import static com.alravik.android.utils.GeneralUtilities.isNull;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.preference.PreferenceManager;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdLoader;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.criteo.publisher.Bid;
import com.criteo.publisher.BidResponseListener;
import com.criteo.publisher.Criteo;
import com.criteo.publisher.model.BannerAdUnit;
import com.alravik.android.ads.ui.ParanoidContainer;
import com.alravik.android.common.ui.view.MetricsKtx;
import com.alravik.android.configuration.entities.AdConfiguration;
import com.alravik.android.configuration.entities.CriteoAdUnit;
import com.alravik.android.configuration.entities.CriteoConfig;
import com.alravik.android.content.gup.entities.GupUser;
import com.alravik.android.euclid_repository.impl.PreferencesRepository;
import com.alravik.android.subscriptions.SubscriptionRepository;
import com.alravik.android.utils.GeneralUtilities;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import dagger.hilt.android.EntryPointAccessors;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import tv.teads.adapter.admob.TeadsAdapter;
import tv.teads.sdk.AdOpportunityTrackerView;
import tv.teads.sdk.AdRatio;
import tv.teads.sdk.TeadsMediationSettings;
import tv.teads.sdk.mediation.TeadsAdapterListener;
import tv.teads.sdk.mediation.TeadsHelper;

/**
 * Each instance carries the state of one placement: one requestGuid, one container and ad view
 * reference, one stored request, and a preparation flag that is set once.
 */
@SuppressWarnings("ConstantConditions")
public class DfpAdRetriever {
    /**
     * Cap in dp on the width of sizes that isPolarAdSize accepts; calculateWidthDp takes the
     * smaller of this and the screen width.
     */
    private static final int POLAR_MAX_WIDTH = 480;
    /**
     * Fixed height in dp for those sizes, multiplied by the display density in calculateHeightPx;
     * at density 2.0 it gives 500 px.
     */
    private static final int POLAR_HEIGHT = 250;
    /**
     * Public switch read by DfpAdListenerImpl: while it is true, a successful load skips
     * onAdRetrieved, so there is no resize, no web view setup and no listener callback.
     */
    public boolean collapsed = false;

    /**
     * Hilt entry point through which the constructor pulls its two dependencies from the
     * application component.
     */
    public interface DfpAdRetrieverEntryPoint {
        SubscriptionRepository getSubscriptionRepository();

        CriteoWrapper getCriteoWrapper();
    }

    /**
     * Zero means no layout was chosen, which only happens when no position sizes were found;
     * getAdOnMainThread then reports the ad as not retrieved.
     */
    private int layoutResource = 0;
    private final AdUtility.AdDetails adDetails;
    /**
     * Time of the previous logTimestamp call. It starts at 0, so the first logged difference
     * equals the full epoch time.
     */
    private long lastTimestamp;
    /**
     * Set on first visibility, or at once for ads that don't wait. prepareAdRequest checks it to
     * choose between requesting now and deferring to RequestInitiatingScreenEventListener.
     */
    private boolean isRequestAuthorized = false;
    /**
     * Listeners are held weakly so that a pending request does not keep the caller alive; each
     * get() here is followed by a null check.
     */
    private final WeakReference<AdUtility.AdRequestListener> adRequestListenerRef;
    private final WeakReference<AdUtility.AdInteractionListener> adInteractionListenerRef;
    @Nullable
    private WeakReference<ParanoidContainer> outerContainerRef;
    @Nullable
    private WeakReference<AdManagerAdView> adViewRef;
    /**
     * Built once in prepareAdRequest and reused by RequestInitiatingScreenEventListener when the
     * ad scrolls into view.
     */
    private AdManagerAdRequest adReq;
    /**
     * Applied in two ways: joined into the category value of adParams, and added one by one as
     * category exclusions on each request builder.
     */
    @Nullable
    private List<String> categoryExclusions;
    private final String adId;
    public static final String LOG_TAG = "ads DfpAdRetriever";
    /**
     * Layout strings from the position configuration, matched in the constructor's switch to pick
     * a layout resource. 1x1, 4x4, 3x3 and 1280x1280 share one layout.
     */
    private static final String SIZE_300X250 = "300x250";
    private static final String SIZE_88X31 = "88x31";
    private static final String SIZE_320X180 = "320x180";
    private static final String SIZE_320X50 = "320x50";
    private static final String SIZE_320X480 = "320x480";
    private static final String SIZE_728X90 = "728x90";
    private static final String SIZE_1X1 = "1x1";
    private static final String SIZE_2X3 = "2x3";
    private static final String SIZE_4X4 = "4x4";
    private static final String SIZE_3X3 = "3x3";
    private static final String SIZE_1280X1280 = "1280x1280";
    private static final String SIZE_970X250 = "970x250";
    private static final String SIZE_320X600 = "320x600";
    private static final String SIZE_300X600 = "300x600";
    private static final String SIZE_300X390 = "300x390";
    private static final String SIZE_VARIABLE = "variable";
    /**
     * Reflow modes. GROW only ever enlarges the container, while GROW_OR_SHRINK sets it to the
     * ad's height either way; see applyReflowMode.
     */
    private static final String GROW = "grow";
    private static final String GROW_OR_SHRINK = "growOrShrink";
    /**
     * Raw layout string from the configuration; after the switch it only appears in log lines.
     */
    private String sizeString;
    private final AdConfiguration adConfig;
    private String reflowMode;
    private boolean isFlexible = false;
    @Nullable
    private final Context context;
    /**
     * One-shot guard for prepareAdRequest. The Amazon success, failure and timeout paths may all
     * call it, and only the first call builds the ad view. RequestInitiatingScreenEventListener
     * clears it to rebuild.
     */
    private boolean haveBegunPreparingAdRequest = false;
    private final int amazonTimeoutInMillis;
    /**
     * When true, the request goes out without waiting for visibility, and the impression is
     * recorded manually on first visibility instead.
     */
    private boolean doNotWaitForOnScreen = false;
    @NonNull
    private final String cst, logString, requestGuid;
    /**
     * Ad count from the params, passed on to the container and to the app event listener.
     */
    private int adCount;
    /**
     * Sizes edited through the debug dialog. They are filled from the config size and the loaded
     * ad size the first time the dialog opens.
     */
    @Nullable
    private AdSize debugConfigSize = null;
    @Nullable
    private AdSize debugAdSize = null;
    /**
     * Only set by the second constructor; on tablets it switches 1x1 sizing to the full width with
     * margins.
     */
    private boolean isAnArticleAd = false;
    /**
     * Amazon slot id from the position config. It is cleared to null when the Amazon size cannot
     * be parsed, which turns the Amazon bid off.
     */
    @Nullable
    private String a9SlotUuid;
    /**
     * Width and height for the Amazon bid, parsed from the position's Amazon size string.
     */
    private int a9Width;
    private int a9Height;
    /**
     * Amazon bid response given to prepareAdRequest; when it is non-null, setupAdRequestBuilder
     * starts the builder from it.
     */
    private DTBAdResponse a9Response;
    /**
     * Teads settings passed in through getAd(settings). When they are set, each plain request
     * builder gets a fresh Teads listener and a Teads extras bundle.
     */
    @Nullable
    private TeadsMediationSettings.Builder teadsAdSettingsBuilder;
    @Nullable
    private TeadsAdapterListener teadsListener;
    /**
     * Key of the currently attached Teads listener, kept so the next builder setup can detach it
     * first.
     */
    private int teadsListenerKey;
    /**
     * Set on load failure and cleared on success; the manual-impression listener skips recording
     * while it is true.
     */
    private boolean adNotRetrieved = false;
    /**
     * Sizing details collected for this ad, shown in the debug dialog and copyable from it.
     */
    private String logMessage = "";

    private final CriteoWrapper criteoWrapper;

    private final SubscriptionRepository subscriptionRepository;

    /**
     * Criteo units from the config, or null when no config was given; makeAdRequest matches them
     * against the ad sizes.
     */
    private List<CriteoAdUnit> criteoAdUnits;

    /**
     * Replaced rather than mutated: the constructor adds device type and position, and
     * prepareAdRequest may add the category exclusions.
     */
    @NonNull
    private AdParams adParams;

    /**
     * Does all configuration lookups up front. If no position sizes exist for adId, the layout
     * stays 0 and the position is UNKNOWN, so getAdOnMainThread later reports the ad as not
     * retrieved without requesting it.
     */
    public DfpAdRetriever(@NonNull Context context,
                          @NonNull AdConfiguration adConfig,
                          @NonNull String adId,
                          @Nullable String cst,
                          @NonNull AdParams adParams,
                          @NonNull AdUtility.AdRequestListener listener,
                          @Nullable AdUtility.AdInteractionListener adInteractionListener,
                          @Nullable String logString,
                          @Nullable CriteoConfig criteoConfig) {
        this.context = context;
        this.cst = cst;
        adRequestListenerRef = new WeakReference<>(listener);
        adInteractionListenerRef = new WeakReference<>(adInteractionListener);
        this.adId = adId;
        this.logString = logString;
        this.adCount = adParams.getAdCount();
        this.amazonTimeoutInMillis = adConfig.getAmazonTimeoutInMillis();
        this.adConfig = adConfig;

        // Both lookups go through the application's Hilt component, so any context that reaches
        // the application will do.
        subscriptionRepository = EntryPointAccessors.fromApplication(context,
                    DfpAdRetrieverEntryPoint.class).getSubscriptionRepository();

        criteoWrapper = EntryPointAccessors.fromApplication(context,
                DfpAdRetrieverEntryPoint.class).getCriteoWrapper();

        // Without a Criteo config the unit list stays null, and makeAdRequest skips the Criteo
        // bid.
        if(null != criteoConfig) {
            criteoAdUnits = criteoConfig.getUnits();
        }

        // The bucket supplies the device type written into adParams below.
        AdConfiguration.DeviceBucket adBucket = AdUtility.getAdBucket(context, adConfig);
        // Position used when the ad has no position sizes.
        String productAndUnit = "UNKNOWN";
        AdConfiguration.DeviceBucket.PositionSizes adPositionSizes =
                AdUtility.getAdPositionSizes(context, adConfig, adId);
        if (adPositionSizes != null) {
            isFlexible = adPositionSizes.getCanFlex();
            doNotWaitForOnScreen = adPositionSizes.getDoNotWaitForOnScreen();
            sizeString = adPositionSizes.getAdLayout();
            // Chooses the layout to inflate; any string not listed, including variable, falls back
            // to the variable-size layout.
            switch (sizeString) {
                case SIZE_2X3:
                    layoutResource = R.layout.ad_bc;
                    break;
                case SIZE_300X250:
                    layoutResource = R.layout.ad_300x250;
                    break;
                case SIZE_88X31:
                    layoutResource = R.layout.ad_88x31;
                    break;
                case SIZE_728X90:
                    layoutResource = R.layout.ad_728x90;
                    break;
                case SIZE_320X50:
                    layoutResource = R.layout.ad_320x50;
                    break;
                case SIZE_320X600:
                    layoutResource = R.layout.ad_320x600;
                    break;
                case SIZE_320X180:
                    layoutResource = R.layout.ad_320x180;
                    break;
                case SIZE_320X480:
                    layoutResource = R.layout.ad_320x480;
                    break;
                case SIZE_970X250:
                    layoutResource = R.layout.ad_970x250;
                    break;
                case SIZE_1X1:
                case SIZE_4X4:
                case SIZE_3X3:
                case SIZE_1280X1280:
                    layoutResource = R.layout.ad_1x1;
                    break;
                case SIZE_300X600:
                    layoutResource = R.layout.ad_300x600;
                    break;
                case SIZE_300X390:
                    layoutResource = R.layout.ad_300x390;
                    break;
                case SIZE_VARIABLE:
                default:
                    layoutResource = R.layout.ad_variable_size;
                    break;
            }
            a9SlotUuid = adPositionSizes.getA9SlotUuid();
            if (!isNull(a9SlotUuid)) {
                // Parses the Amazon size: 300x250 gives width 300 and height 250. A missing value,
                // a string without x, or non-numeric parts all throw, and the catch then clears
                // the slot so no Amazon bid is made.
                try {
                    String ad_size = adPositionSizes.getA9Size();
                    String[] width_height = ad_size.split("x");
                    a9Width = Integer.parseInt(width_height[0]);
                    a9Height = Integer.parseInt(width_height[1]);
                } catch (Exception e) {
                    //size parsing problem
                    a9SlotUuid = null;
                }
            }

            // Position name for the targeting params, taken from the configured ad position.
            productAndUnit = AdUtility.getProductAndUnit(this.context, adConfig, adPositionSizes.getDfpPosition());
        }

        // Copies the caller's params with the device type and position overridden.
        this.adParams = new AdParams.MutableBuilder(adParams)
                .setDeviceType(adBucket.getDeviceType())
                .setPosition(productAndUnit)
                .build();

        // Ad unit and sizes for this ad; the layout check, the request and the resize all read
        // them.
        this.adDetails = AdUtility.getBannerAd(this.context, adConfig, cst, adId);

        // The reflow mode falls back from the ad's own setting to the general setting and then to
        // GROW_OR_SHRINK, and null and empty are treated alike.
        String detailedReflowMode = adDetails.getAdDetailedReflowMode();
        if (detailedReflowMode == null || detailedReflowMode.isEmpty()) {
            detailedReflowMode = adConfig.getAdsGeneralReflowMode();
        }
        reflowMode = detailedReflowMode;
        if (reflowMode == null || reflowMode.isEmpty()) {
            reflowMode = GROW_OR_SHRINK;
        }

        // Random id per retriever, joined with adId in the log lines so the events of one request
        // can be followed.
        requestGuid = UUID.randomUUID().toString();
        Log.d(LOG_TAG, "Ads: Ad " + adId + "|" + requestGuid + " size " + sizeString + " constructed.");
    }

    public DfpAdRetriever(@NonNull Context context,
                          @NonNull AdConfiguration adConfig,
                          @NonNull String adId,
                          @Nullable String cst,
                          @NonNull AdParams adParams,
                          @NonNull AdUtility.AdRequestListener listener,
                          @Nullable AdUtility.AdInteractionListener adInteractionListener,
                          @Nullable String logString,
                          @Nullable CriteoConfig criteoConfig,
                          boolean isAnArticleAd) {
        this(context, adConfig, adId, cst, adParams, listener, adInteractionListener, logString, criteoConfig);
        // Set after the delegated constructor, which does not read it; it only matters later, for
        // 1x1 sizing.
        this.isAnArticleAd = isAnArticleAd;
    }

    /**
     * Takes effect only for requests prepared after the call, since prepareAdRequest and
     * setupAdRequestBuilder read the list when they run.
     */
    public void setCategoryExclusions(@Nullable List<String> categoryExclusions) {
        this.categoryExclusions = categoryExclusions;
    }

    @Nullable
    public AdManagerAdView getAdView() {
        // Null until prepareAdRequest creates the view, and null again once the weakly held view
        // is collected.
        return adViewRef == null ? null : adViewRef.get();
    }

    /**
     * Stores the Teads mediation settings and builds the ad view.
     *
     * @param settings the mediation settings
     * @return an ad view
     */
    @Nullable
    public View getAd(TeadsMediationSettings.Builder settings) {
        // Stored before getAd posts its work, because setupAdRequestBuilder reads it when the
        // request is prepared.
        teadsAdSettingsBuilder = settings;
        return getAd();
    }

    @Nullable
    public View getAd() {
        // Placeholder returned at once. The inflated ad container is added to it later on the main
        // thread, or nothing is added when the ad cannot be built.
        FrameLayout outerFrame = new FrameLayout(context);
        outerFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final View adOnMainThread = getAdOnMainThread(outerFrame);
                if (adOnMainThread != null) {
                    outerFrame.addView(adOnMainThread);
                }
            }
        };
        // Posting defers inflation even when getAd already runs on the main thread, so getAd
        // returns before any ad work starts.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);

        return outerFrame;
    }

    @Nullable
    private View getAdOnMainThread(ViewGroup outerFrame) {
        // There is nothing to request without a layout or sizes, so the listener hears not
        // retrieved at once.
        if (layoutResource == 0 || !adDetails.hasAdSizes()) {
            // Logged for every ad that lacks sizes or a layout.
            Log.d(LOG_TAG, "AdOnMainThread AdId: " + adId + " not requested — it doesn’t have ad sizes or layout");
            callListenerOnAdNotRetrieved();
            return null;
        }
        try {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (null == inflater) return null;
            // The frame is passed only for layout params; attachToRoot is false because the posted
            // runnable adds the container to the frame itself.
            ParanoidContainer container = (ParanoidContainer) inflater
                    .inflate(layoutResource, outerFrame, false);

            // The first configured size drives the initial sizing and the logs.
            AdSize configSize = adDetails.getAdSizes()[0];
            String info = "Data AdId: " + adId +
                    "\n sizes: " + Arrays.toString(adDetails.getAdSizes()) +
                    "\n configSize: " + configSize +
                    "\n reflowMode: " + reflowMode +
                    "\n isAnArticleAd: " + isAnArticleAd +
                    "\n\n";
            logMessage = logMessage + info;
            Log.d(LOG_TAG, info);

            // Reserves space before the ad loads, using a height derived from the configured size.
            setInitialSize(container, configSize);
            if (doNotWaitForOnScreen) {
                //Ads that don't wait for the screen are authorized to request immediately.
                //Other ads must wait to scroll into view to request.
                isRequestAuthorized = true;
            } else {
                // This listener only sets isRequestAuthorized. If prepareAdRequest later finds the
                // flag still false, it calls init again with a listener that makes the request.
                container.init(new RequestAuthorizingScreenEventListener(this),
                        adId,
                        adDetails.getAdUnit(),
                        adCount);
            }

            // Stored before any Amazon work starts, because the Amazon callbacks and the timeout
            // read it to find the container.
            outerContainerRef = new WeakReference<>(container);

            if (GeneralUtilities.isNull(a9SlotUuid) || a9SlotUuid.isEmpty()) {
                //No Amazon slot: request directly
                prepareAdRequest(container, null);
            } else {
                //Get an Amazon bid first
                try {
                    // Returns at once; the bid finishes on another thread, and the work resumes in
                    // prepareAdRequest from the callbacks or from the timeout.
                    makeAmazonBidRequest();
                } catch (IllegalStateException e) {
                    // If starting the Amazon bid throws IllegalStateException, the ad is requested
                    // without a bid.
                    prepareAdRequest(container, null);
                }
            }
            return container;
        } catch (InflateException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the container to the full screen width and to a height from the configured size, before
     * any ad has loaded.
     */
    private void setInitialSize(ParanoidContainer container, AdSize configSize) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        boolean configSizeIsParamount1x1 = isParamount1x1(configSize);
        boolean configSizeIsPolar3x3 = isPolarAdSize(configSize);
        boolean configSizeIsFullWidthAd = isFullWidthAd(Objects.requireNonNull(configSize));
        int configWidthDp = configSize.getWidth();
        int containerFinalWidthPx = context.getResources().getDisplayMetrics().widthPixels;
        int containerFinalWidthDp = MetricsKtx.pxToDp(context, containerFinalWidthPx);

        // A ratio of 0 skips the scaling branch, so a plain size becomes its configured height in
        // px: 250 dp at density 2.0 gives 500 px.
        int heightPx = calculateHeightPx(configSize.getHeight(), configSizeIsParamount1x1, configSizeIsPolar3x3, configSizeIsFullWidthAd, 0);
        layoutParams.height = heightPx;
        // The width here is always the full screen width in px, whatever the configured width; the
        // ad inside is centered later.
        layoutParams.width = containerFinalWidthPx;
        container.setLayoutParams(layoutParams);
        String info = "setInitialHeight AdId: " + adId +
                "\n configWidthDp: " + configWidthDp +
                " configHeightDp: " + configSize.getHeight() +
                "\n configSizeIsParamount1x1: " + configSizeIsParamount1x1 +
                "\n configSizeIsPolar3x3: " + configSizeIsPolar3x3 +
                "\n configSizeIsFullWidthAd: " + configSizeIsFullWidthAd +
                "\n containerFinalWidthDp: " + containerFinalWidthDp +
                " containerFinalHeightDp: " + MetricsKtx.pxToDp(context, heightPx) +
                "\n\n";
        logMessage = logMessage + info;
        Log.d(LOG_TAG, info);
    }

    /**
     * Works in dp. Branch order matters: a size that is both 1x1-like and polar, such as 1x3,
     * takes the 1x1 branch.
     */
    private int calculateWidthDp(int configWidthDp,
                                 boolean configSizeIsParamount1x1,
                                 boolean configSizeIsPolar3x3,
                                 boolean configSizeIsFullWidthAd) {
        int finalWidthDp;
        if (configSizeIsParamount1x1) {
            // Tablet article ads use the full width minus margins; all other 1x1 ads use the
            // screen width.
            if (context.getResources().getBoolean(R.bool.isTablet) && isAnArticleAd) {
                finalWidthDp = AdUtility.fullWidthWithMarginDp(context);
            } else {
                finalWidthDp = getMaxWidthDp();
            }
        } else if (configSizeIsFullWidthAd) {
            finalWidthDp = getMaxWidthDp();

        } else if (configSizeIsPolar3x3) {
            // Polar ads get POLAR_MAX_WIDTH dp, capped at the screen width.
            finalWidthDp = Math.min(getMaxWidthDp(), POLAR_MAX_WIDTH);
        } else {//everything else
            // Other ads keep their own width unless the screen is narrower: 728 on a 360 dp screen
            // gives 360, while 300 stays 300.
            finalWidthDp = Math.min(getMaxWidthDp(), configWidthDp);
        }
        return finalWidthDp;
    }

    /**
     * Returns a height in px. The last argument is final width divided by initial width. When it
     * is 0 there is nothing to scale, and the height is used as given.
     */
    private int calculateHeightPx(int configHeightDp,
                                  boolean configSizeIsParamount1x1,
                                  boolean configSizeIsPolar3x3,
                                  boolean configSizeIsFullWidthAd,
                                  float adWidthDividedByConfigWidth) {
        int heightPx;
        if (configSizeIsParamount1x1) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int availableWidthPx;
            // Tablet article ads measure the available width from the full width minus margins;
            // other ads use the screen width.
            if (context.getResources().getBoolean(R.bool.isTablet) && isAnArticleAd) {
                availableWidthPx = MetricsKtx.dpToPx(context, AdUtility.fullWidthWithMarginDp(context));
            } else {
                availableWidthPx = displayMetrics.widthPixels;
            }
            // The column count comes from resources, but 900 dp or more of available width forces
            // three columns.
            int numberOfColumns = context.getResources().getInteger(R.integer.numberOfFrontCols);
            if (availableWidthPx / displayMetrics.density >= 900) {//widest article
                numberOfColumns = 3;
            }
            if(numberOfColumns == 1) {
                // Single column: 13/11 of the screen width, so a screen 1080 px wide gives 1276
                // px.
                heightPx = (int) ((context.getResources().getDisplayMetrics().widthPixels * 13f) / 11f);
            } else if (numberOfColumns == 2) {
                heightPx = (int) ((displayMetrics.heightPixels * 9f) / 21f) - 1;
            } else {
                // Three columns: 9/21 of the screen width minus 1, so a screen 2100 px wide gives
                // 899 px.
                heightPx = (int) ((displayMetrics.widthPixels * 9f) / 21f) - 1;
            }

        } else if (configSizeIsPolar3x3) {
            // 250 dp scaled by the density and truncated; at density 2.75 that is 687 px.
            heightPx = (int) (context.getResources().getDisplayMetrics().density * POLAR_HEIGHT);//fixed 3x3 height constraint

        } else if (adWidthDividedByConfigWidth > 0) {
            // Scales the height by the width ratio: 90 dp at ratio 360/728 gives about 44.5,
            // rounded to 45 dp, before conversion to px.
            int adFinalHeightDp = (int) Math.round((double) configHeightDp * adWidthDividedByConfigWidth);
            heightPx = MetricsKtx.dpToPx(context, adFinalHeightDp);

        } else {
            // No scaling: the height in dp converted to px.
            heightPx = MetricsKtx.dpToPx(context, configHeightDp);
        }
        return heightPx;
    }

    /**
     * Starts an Amazon bid on a short-lived background thread and arms a main-thread timeout.
     * Whichever of the bid result and the timeout reaches prepareAdRequest first decides whether
     * the bid is used.
     */
    private void makeAmazonBidRequest() {
        // Registers the content URL as a custom attribute with the Amazon library before the bid.
        AdRegistration.addCustomAttribute("contentURL", adParams.getContentUrl());
        // The us_privacy string from the consent service travels with the bid size as publisher
        // settings.
        JSONObject pubSettings = new JSONObject();
        String privacyString = ConsentService.getPrivacyString(context);
        try {
            pubSettings.put("us_privacy", privacyString);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
        }

        DTBAdSize size1 = new DTBAdSize(a9Width, a9Height, a9SlotUuid);
        size1.setPubSettings(pubSettings);
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(size1);
        // Main-thread handler for the timeout; the bid callbacks also post their results to the
        // main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        LoadAmazonDataRunnable loadAmazonDataRunnable = new LoadAmazonDataRunnable(this, loader);
        // A new thread per bid. quitSafely below still lets the loader runnable posted before it
        // run before the looper ends.
        HandlerThread handlerThread = new HandlerThread("loadAdThread");
        handlerThread.start();
        Handler loadAdHandler = new Handler(handlerThread.getLooper());
        Runnable abortLoadingAmazonRunnable = new AmazonTimeoutRunnable(this);
        // Fires after amazonTimeoutInMillis even when the bid has already finished; the guard in
        // prepareAdRequest then turns the late call into a no-op apart from its log line.
        handler.postDelayed(abortLoadingAmazonRunnable, amazonTimeoutInMillis);
        loadAdHandler.post(loadAmazonDataRunnable);
        handlerThread.quitSafely();
    }

    /**
     * Builds the ad view and the request, then either loads now or waits for visibility.
     * dtbResponse is the Amazon bid or null. Container is null only when an Amazon callback finds
     * the container collected, and then the ad loads at once without being placed anywhere.
     */
    private void prepareAdRequest(ParanoidContainer container, DTBAdResponse dtbResponse) {
        // Only the first caller gets past this, so an Amazon result that arrives after the timeout
        // is dropped.
        if (haveBegunPreparingAdRequest) return;
        haveBegunPreparingAdRequest = true;
        // Kept in a field because setupAdRequestBuilder reads it there, including when it runs
        // again for Criteo.
        a9Response = dtbResponse;
        try {
            final AdManagerAdView adView = new AdManagerAdView(context);
            // Optional config switch that stops views inside the ad from taking focus.
            if (adConfig.isBlockFocusAdViewDescendants()) {
                adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            adView.setAdSizes(adDetails.getAdSizes());
            adView.setAdUnitId(adDetails.getAdUnit());
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.setAdListener(new DfpAdListenerImpl());
            // With doNotWaitForOnScreen the ad loads off screen, so automatic impressions are off
            // and the listener below records one on first visibility.
            adView.setManualImpressionsEnabled(doNotWaitForOnScreen);
            adView.setAppEventListener(new AdUtility.AlravikAppEventListener(adInteractionListenerRef,
                    new WeakReference<>(this), adCount));

            adViewRef = new WeakReference<>(adView);
            if (doNotWaitForOnScreen) {
                container.init(new ParanoidContainer.ScreenEventListener() {
                    @Override
                    public void onFirstTimeVisible() {
                        // No impression is recorded for an ad whose load failed.
                        if (!adNotRetrieved) {
                            Log.d(LOG_TAG, "Ads: Paramount ad seen on screen...counting impression.");
                            adView.recordManualImpression();
                        }
                    }

                    @Override
                    public void onDetachedFromWindow() {

                    }
                }, adId, adDetails.getAdUnit(), adCount);
            }

            // Joins the exclusions with commas into the category value, so they reach the
            // targeting extras as one string.
            if (categoryExclusions != null && !categoryExclusions.isEmpty()) {
                String exclusions = commaDelimit(categoryExclusions.toArray(new String[0]));
                adParams = new AdParams.MutableBuilder(adParams).setCategoryValue(exclusions).build();
            }
            // Built once here. The Criteo path builds its own request later.
            adReq = setupAdRequestBuilder().build();
            // A null container means no visibility events can arrive, so the request goes out now.
            if (container == null) {
                makeAdRequest(adView, adReq);
            } else {
                if (isRequestAuthorized) {
                    makeAdRequest(adView, adReq);
                } else {
                    // Not yet visible: the request waits for the first visibility event, which
                    // calls makeAdRequest with adReq.
                    container.init(new RequestInitiatingScreenEventListener(this, adView, dtbResponse),
                            adId,
                            adDetails.getAdUnit(),
                            adCount);
                }

                //The adView must be put in the adViewContainer
                ViewGroup adViewContainer = container.findViewById(R.id.adViewContainer);
                // Clears earlier views so that a rebuilt ad view does not stack on an old one.
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Ads: delivery error", e);
        }
    }

    /**
     * Creates a fresh builder from adParams on every call; makeAdRequest calls it again for the
     * Criteo bid. The Amazon path and the plain path attach the extras differently.
     */
    private AdManagerAdRequest.Builder setupAdRequestBuilder() {
        Bundle extras = adParams.getAdExtrasAsBundle();
        AdUtility.logExtras(extras, adId, requestGuid);
        AdManagerAdRequest.Builder builder;

        if (a9Response != null) {
            // The Amazon library seeds the builder with the bid's targeting, and the extras are
            // added on top as custom targeting.
            builder = DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(a9Response);
            for (String key : extras.keySet()) {
                // Only String values are copied. getString yields null for values of other types,
                // so those extras are left out.
                if (extras.getString(key) != null) {
                    builder.addCustomTargeting(key, Objects.requireNonNull(extras.getString(key)));
                }
            }
        } else {
            // Without an Amazon bid, the extras go in as an AdMob network extras bundle, and only
            // this path applies the rdp flag and the Teads settings.
            builder = new AdManagerAdRequest.Builder();
            // When the consent service reports this id as denied, a restricted-processing flag is
            // set both in the default shared preferences and in this request's extras.
            if (ConsentService.authorizationStatus(context, ConsentService.DFP_ID) == ConsentService.DENIED) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                prefs.edit().putInt("gad_rdp", 1).apply();//save a limit ads true flag
                extras.putInt("rdp", 1);//add a limit ads true flag
            }
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

            if (teadsAdSettingsBuilder != null) {
                // The key returned by attachListener is handed to the Teads settings below, so
                // that the adapter can reach this listener. A new listener is attached every time
                // this builder is set up, and the one attached before it is detached.
                TeadsHelper.detachListener(teadsListenerKey);
                // attachListener returns the key that is passed to the settings below; storing it
                // in teadsListenerKey lets the next call detach this listener.
                int key = teadsListenerKey = TeadsHelper.attachListener(
                        (teadsListener = new TeadsAdapterListener() {
                            @Override
                            public void onRatioUpdated(@NonNull final AdRatio adRatio) {

                                // Teads reports a new aspect ratio. The height is applied after
                                // the next layout pass, when the view's measured width is known.
                                AdManagerAdView adView = getAdView();
                                if (adView != null) {
                                    adView.getViewTreeObserver().
                                            addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    // Removed first so the callback runs for one layout
                                                    // pass only.
                                                    adView.getViewTreeObserver().
                                                            removeOnGlobalLayoutListener(this);

                                                    Log.d(LOG_TAG, "onRatioUpdated: teads");
                                                    ViewGroup.LayoutParams params = adView.getLayoutParams();
                                                    // The height follows the Teads ratio for the
                                                    // measured width, and the width is pinned to that
                                                    // measured width.
                                                    params.height = adRatio.calculateHeight(adView.getMeasuredWidth());
                                                    params.width = adView.getMeasuredWidth();
                                                    adView.setLayoutParams(params);
                                                    Log.d(LOG_TAG, "onRatioUpdated: teads " + params.width +
                                                            " " + params.height);
                                                }
                                            });
                                }
                            }

                            @Override
                            public void adOpportunityTrackerView(
                                    @NonNull AdOpportunityTrackerView adOpportunityTrackerView) {
                                // Places the Teads tracker view inside the current ad view.
                                getAdView().addView(adOpportunityTrackerView);
                            }
                        }));

                // Lets the Teads adapter find the listener attached above.
                teadsAdSettingsBuilder.setMediationListenerKey(key);
                //Pass the "us privacy" string to Teads.
                teadsAdSettingsBuilder.setUsPrivacy(ConsentService.getPrivacyString(context));
                builder.addNetworkExtrasBundle(TeadsAdapter.class,
                        teadsAdSettingsBuilder.build().toBundle());
            }
        }

        // Current value of the subscription user. When it has an anonymous id, that id is sent as
        // the publisher provided id.
        GupUser gupUser = subscriptionRepository.getGupUser().getValue();

        if(gupUser != null && gupUser.getAnonymousId() != null)
            builder.setPublisherProvidedId(gupUser.getAnonymousId());

        if(categoryExclusions != null) {
            for (String exclusion : categoryExclusions) {
                builder.addCategoryExclusion(exclusion);
            }
        }

        // The content URL is only set when present.
        if (!isNull(adParams.getContentUrl())) {
            builder.setContentUrl(adParams.getContentUrl());
        }

        return builder;
    }

    /**
     * Loads the ad, first asking Criteo for a bid when one of its units matches an ad size. A null
     * view is only logged.
     */
    private void makeAdRequest(AdManagerAdView adView, AdManagerAdRequest request) {
        if (adView == null) {
            Log.d(LOG_TAG, "Attempt to make an ad request on a null adView");
        } else {
            logTimestamp("DFP_REQUEST_BEGIN");
            AdUtility.logAdRequest(adDetails, this.logString, this.adId, this.cst);

            // Finds the first Criteo unit, in config order, whose width and height equal any of
            // the ad sizes. With units [320x50, 300x250] and sizes [300x250, 320x50], 320x50 is
            // chosen.
            CriteoAdUnit criteoAdUnit = null;
            if(null != this.criteoAdUnits && null != this.adDetails.getAdSizes()) {
                for(CriteoAdUnit potentialAdUnit : this.criteoAdUnits) {
                    for(com.google.android.gms.ads.AdSize adSize : this.adDetails.getAdSizes())
                        if (adSize.getWidth() == potentialAdUnit.getWidth()
                                && adSize.getHeight() == potentialAdUnit.getHeight()) {
                            criteoAdUnit = potentialAdUnit;
                            break;
                        }
                    // The inner break only ends the size loop; this one also ends the unit loop.
                    if(criteoAdUnit != null) break;
                }
            }

            if(criteoAdUnit != null) {
                String criteoUnit = AdUtility.getCriteoAdUnit(context, adConfig, criteoAdUnit.getSuffix());
                BannerAdUnit adUnit = new BannerAdUnit(criteoUnit,
                        new com.criteo.publisher.model.AdSize(criteoAdUnit.getWidth(), criteoAdUnit.getHeight()));
                // A null Criteo instance falls back to the plain request.
                final Criteo criteo = criteoWrapper.getCriteoInstance();
                if(null != criteo) {
                    criteo.loadBid(adUnit, new BidResponseListener() {
                        @Override
                        public void onResponse(final Bid bid) {

                            // Builds a new request instead of using the one passed in, so that the
                            // bid can be added to a builder; with Teads settings this also
                            // attaches a new Teads listener. A null bid still loads, without
                            // Criteo targeting.
                            AdManagerAdRequest.Builder adRequestBuilder = setupAdRequestBuilder();
                            if(null != bid) {
                                criteo.enrichAdObjectWithBid(adRequestBuilder, bid);
                            }
                            AdManagerAdRequest adManagerAdRequest = adRequestBuilder.build();

                            try {
                                adView.loadAd(adManagerAdRequest);

                            } catch (OutOfMemoryError e) {
                                Log.d(LOG_TAG, "Out of memory requesting ad");
                            }
                        }
                    });
                } else {
                    // Each loadAd path catches OutOfMemoryError and logs it.
                    try {
                        adView.loadAd(request);

                    } catch (OutOfMemoryError e) {
                        Log.d(LOG_TAG, "Out of memory requesting ad");
                    }
                }
            } else {
                try {
                    adView.loadAd(request);

                } catch (OutOfMemoryError e) {
                    Log.d(LOG_TAG, "Out of memory requesting ad");
                }
            }
        }
    }

    /**
     * Cancels a request which is in-flight by destroying the ad view and removing it from the
     * container view.
     */
    public void cancelAdRequest() {
        // Does nothing before prepareAdRequest has run or after the view is collected.
        if (adViewRef == null) return;

        AdManagerAdView adView = adViewRef.get();
        if (adView == null) return;

        // Destroys the view first, then removes it from whatever parent holds it, normally
        // adViewContainer.
        adView.destroy();
        final ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
    }

    /**
     * Runs on a successful load unless collapsed. It resets the failure flag, tells the
     * interaction listener, resizes from the loaded ad's size, adjusts its web view, and then
     * tells the request listener.
     */
    private void onAdRetrieved() {
        adNotRetrieved = false;
        Log.d(LOG_TAG, "Ad: " + adId + " ad retrieved. requestGuid: " + requestGuid);
        logTimestamp("DFP_REQUEST_SUCCEED");
        // The branded-content callback fires on every successful load, before any of the early
        // returns below.
        if (adInteractionListenerRef != null) {
            AdUtility.AdInteractionListener listener = adInteractionListenerRef.get();
            if (listener != null) {
                listener.onBrandedContentAdLoaded();
            }
        }

        if (adViewRef != null) {
            AdManagerAdView adView = adViewRef.get();
            if (adView != null) {
                ParanoidContainer outerContainer = getParanoidContainer();
                if(null == outerContainer) {
                    return;
                }
                // Height from the last layout, read before resizing so that applyReflowMode can
                // compare the ad with it.
                int containerLayoutHeightPx = outerContainer.getHeight();

                // Classification and scaling use the size the loaded ad reports; configSize below
                // only feeds the log.
                com.google.android.gms.ads.AdSize adViewSizeOfFinalLoadedAd = adView.getAdSize();
                if (null == adViewSizeOfFinalLoadedAd) return;

                int adInitialHeightDp = adViewSizeOfFinalLoadedAd.getHeight();
                int adInitialWidthDp = adViewSizeOfFinalLoadedAd.getWidth();
                AdSize configSize = adDetails.getAdSizes()[0];

                // Example: a 728x90 ad on a 360 dp screen ends up 360 dp wide and 45 dp tall.
                resizeAdAndReflowMode(isParamount1x1(adViewSizeOfFinalLoadedAd),
                        isPolarAdSize(adViewSizeOfFinalLoadedAd),
                        isFullWidthAd(Objects.requireNonNull(adViewSizeOfFinalLoadedAd)),
                        adView,
                        configSize,
                        containerLayoutHeightPx,
                        adInitialWidthDp,
                        adInitialHeightDp);

                // Enable JavaScript in the ad's web view and block its JS dialogs.
                WebView webView = findWebViewChild(adView,0);
                // The first WebView found within five levels under the ad view, if any.
                if (webView != null) {
                    // This is a static call, so it turns off web contents debugging for every
                    // WebView in the process, not just this one.
                    WebView.setWebContentsDebuggingEnabled(false);
                    webView.getSettings().setJavaScriptEnabled(true);

                    // Only 1x1 ads are checked for the drag marker.
                    if (isParamount1x1(adViewSizeOfFinalLoadedAd)) {
                        webView.evaluateJavascript("(function() { return document.documentElement.outerHTML; })();",
                                html -> {
                                    // When the page carries the marker, this flag is set on the
                                    // container.
                                    if (html.contains("<!-- enable dragdrop -->") ||
                                            html.contains("\\u003C!-- enable dragdrop -->")) {
                                        outerContainer.requestDisallowInterceptTouchEvent = true;
                                    }
                                });
                    }

                    // Wraps the existing chrome client so that its callbacks still run, while JS
                    // alert, confirm and prompt are cancelled.
                    webView.setWebChromeClient(new JSAlertBlockingClient(webView.getWebChromeClient()));
                }

                // The request listener is told only after resizing and web view setup are done.
                AdUtility.AdRequestListener listener = adRequestListenerRef.get();
                if (listener != null) {
                    listener.onAdRetrieved(adId);
                }

                //Center the ad in its container
                outerContainer.setPadding(0,0,0,0);
                // The container was given the full screen width, so centering keeps a narrower ad
                // in the middle.
                outerContainer.setGravity(Gravity.CENTER);
                adView.setForegroundGravity(Gravity.CENTER);

                // Attaches the long-press debug dialog when debug settings are on.
                debugAd(outerContainer, adView);
            }
        }
    }

    /**
     * Computes the final width and height from an initial ad size, sets that as the view's only ad
     * size, and applies the reflow mode to the container. The debug dialog also calls it with
     * edited sizes.
     */
    private void resizeAdAndReflowMode(boolean configSizeIsParamount1x1,
                                       boolean configSizeIsPolar3x3,
                                       boolean configSizeIsFullWidthAd,
                                       AdManagerAdView adView,
                                       AdSize configSize,
                                       int containerLayoutHeightPx,
                                       int adInitialWidthDp,
                                       int adInitialHeightDp) {

        int adFinalWidthDp = calculateWidthDp(adInitialWidthDp, configSizeIsParamount1x1, configSizeIsPolar3x3, configSizeIsFullWidthAd);
        // The ratio is passed only when the ad shrank or kept its width; a wider final width
        // passes 0, so the height is not stretched. Initial 728 and final 360 give about 0.4945.
        int adFinalHeightPx = calculateHeightPx(adInitialHeightDp, configSizeIsParamount1x1, configSizeIsPolar3x3, configSizeIsFullWidthAd,
                adInitialWidthDp - adFinalWidthDp >= 0? (float)adFinalWidthDp/adInitialWidthDp:0);
        int adFinalHeightDp = MetricsKtx.pxToDp(context, adFinalHeightPx);

        ParanoidContainer outerContainer = getParanoidContainer();
        if(null == outerContainer) return;

        // Sets the final dp size on the view so that the ad renders at the scaled dimensions.
        adView.setAdSizes(new com.google.android.gms.ads.AdSize(adFinalWidthDp, adFinalHeightDp));
        // Compares against the container height measured before the change in onAdRetrieved, or
        // the current height when called from the debug dialog.
        applyReflowMode(adFinalHeightPx, containerLayoutHeightPx, reflowMode);

        // These values come from the last layout pass, so the logged container size may not yet
        // include the height just set.
        int containerFinalWidthDp = MetricsKtx.pxToDp(context, outerContainer.getWidth());
        int containerFinalHeightDp = MetricsKtx.pxToDp(context, outerContainer.getHeight());

        String info = "FinalValues AdId: " + adId +
                "\n adInitialWidthDp: " + adInitialWidthDp +
                " adInitialHeightDp: " + adInitialHeightDp +
                "\n adSizeIsParamount1x1: " + configSizeIsParamount1x1 +
                "\n adSizeIsPolar3x3: " + configSizeIsPolar3x3 +
                "\n adSizeIsFullWidthAd: " + configSizeIsFullWidthAd +
                "\n adFinalWidthDp: " + adFinalWidthDp +
                " adFinalHeightDp: " + adFinalHeightDp +
                "\n\n\n configWidth: " + configSize.getWidth() +
                " configHeight: " + configSize.getHeight() +
                "\n containerFinalWidthDp: " + containerFinalWidthDp +
                " containerFinalHeightDp: " + containerFinalHeightDp +
                "\n adFinalWidthDp: " + adFinalWidthDp +
                " adFinalHeightDp: " + adFinalHeightDp +
                "\n\n";

        logMessage = logMessage + info;
        Log.d(LOG_TAG, info);
    }

    /**
     * Screen width in dp, the upper bound used by most width branches.
     */
    private int getMaxWidthDp() {
        return MetricsKtx.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels
        );
    }

    /**
     * Marks the container red, opens the dialog, and consumes the long press by returning true.
     */
    private boolean onDebugAdLongClick(ParanoidContainer container,
                                       AdManagerAdView view,
                                       View view2) {
        container.setBackgroundColor(Color.RED);
        showDebugDialog(container, view);
        return true;
    }

    /**
     * Opens a dialog for editing the reflow mode and the config and ad sizes. Apply re-runs the
     * initial sizing and the resize on this container with the edited values.
     */
    private void showDebugDialog(ParanoidContainer container, AdManagerAdView view) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_debug_params, null, false);
        Spinner spinnerReflow = dialogView.findViewById(R.id.spinnerReflow);
        EditText configWidth = dialogView.findViewById(R.id.editText_config_width);
        EditText configHeight = dialogView.findViewById(R.id.editText_config_height);
        EditText adWidth = dialogView.findViewById(R.id.editText_ad_width);
        EditText adHeight = dialogView.findViewById(R.id.editText_ad_height);
        TextView adLog = dialogView.findViewById(R.id.textView_ad_log);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item,
                new String[]{GROW, GROW_OR_SHRINK});
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReflow.setAdapter(spinnerAdapter);

        // The first opening copies the sizes in; later openings show the last applied values.
        if(null == debugConfigSize) {
            debugConfigSize = adDetails.getAdSizes()[0];
        }
        if(debugAdSize == null) {
            debugAdSize = view.getAdSize();
        }

        // Index 1 is GROW_OR_SHRINK, matching the adapter's order, and any mode other than GROW is
        // shown as it.
        spinnerReflow.setSelection(!reflowMode.equals(GROW) ? 1 : 0);
        configWidth.setText(String.valueOf(debugConfigSize.getWidth()));
        configHeight.setText(String.valueOf(debugConfigSize.getHeight()));
        adWidth.setText(String.valueOf(debugAdSize.getWidth()));
        adHeight.setText(String.valueOf(debugAdSize.getHeight()));
        adLog.setText(logMessage);
        // A long press on the log copies the whole collected log to the clipboard.
        adLog.setOnLongClickListener(v -> {
            Toast.makeText(context, "Log copied", Toast.LENGTH_LONG).show();
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("AdsLogMessage", logMessage));
            return true;
        });

        new AlertDialog.Builder(context)
                .setTitle("Debug Ad Params")
                .setView(dialogView)
                .setPositiveButton("Apply", (dialogInterface, i) -> {
                    // Changes the reflow mode for later resizes by this retriever as well.
                    reflowMode = (String) spinnerReflow.getSelectedItem();
                    String cw = configWidth.getText().toString();
                    String ch = configHeight.getText().toString();
                    String aw = adWidth.getText().toString();
                    String ah = adHeight.getText().toString();
                    int configWidthInt = Integer.parseInt(cw);
                    int configHeightInt = Integer.parseInt(ch);
                    int intAdWidth = Integer.parseInt(aw);
                    int intAdHeight = Integer.parseInt(ah);
                    // The edited sizes are kept for the next opening of the dialog.
                    debugConfigSize = new AdSize(configWidthInt, configHeightInt);
                    debugAdSize = new AdSize(intAdWidth, intAdHeight);
                    // Resets the container to full width and to the edited config height before
                    // resizing, so the result does not build on the previous resize.
                    setInitialSize(container, debugConfigSize);
                    // The 1x1 check uses the edited config size, while the polar and full-width
                    // checks use the edited ad size.
                    resizeAdAndReflowMode(isParamount1x1(new AdSize(configWidthInt, configHeightInt)),
                            isPolarAdSize(debugAdSize),
                            isFullWidthAd(debugAdSize),
                            view,
                            debugConfigSize,
                            container.getHeight(),
                            debugAdSize.getWidth(),
                            debugAdSize.getHeight());
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** With the app's debug settings on, a long press on a loaded ad opens its debug dialog. */
    private void debugAd(ParanoidContainer container, AdManagerAdView adView) {
        // The debug setting is read again each time an ad loads.
        if (new PreferencesRepository(context).isDebugSettingsEnabled()) {
            container.setOnLongClickListener(v -> onDebugAdLongClick(container, adView, v));
        }
    }

    @Nullable
    private ParanoidContainer getParanoidContainer() {
        return outerContainerRef == null ? null : outerContainerRef.get();
    }

    /**
     * GROW leaves a taller container alone: with the container at 600 px and the ad at 300 px,
     * GROW keeps 600 and GROW_OR_SHRINK sets 300. Every other case, equal heights included, sets
     * the ad's height.
     */
    private void applyReflowMode(int adFinalHeightPx, int viewContainerHeightPx, String reflowMode) {
        ParanoidContainer container = getParanoidContainer();
        if (container == null) return;

        if (GROW.equals(reflowMode) &&
                adFinalHeightPx < viewContainerHeightPx) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = adFinalHeightPx;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Any dimension of 2 or 3 matches, so 2x3 and 3x3 both count, and so does 300x3.
     */
    private boolean isPolarAdSize(AdSize size) {
        return size.getWidth() == 2 ||
                size.getWidth() == 3 ||
                size.getHeight() == 2 ||
                size.getHeight() == 3;
    }

    /**
     * Any dimension of 1 matches, so 1x1 and 1x3 both count; callers test this before
     * isPolarAdSize.
     */
    private boolean isParamount1x1(AdSize size) {
        return size.getWidth() == 1 || size.getHeight() == 1;
    }

    /**
     * Failure path: the flag blocks a later manual impression, and the request listener is told.
     */
    private void onAdNotRetrieved() {
        adNotRetrieved = true;
        Log.d(LOG_TAG, "Ads: ad not retrieved: " + adId + "|" + requestGuid);
        logTimestamp("DFP_REQUEST_FAIL");
        callListenerOnAdNotRetrieved();
    }

    /**
     * Shared by the load failure and by the missing-sizes case in getAdOnMainThread.
     */
    private void callListenerOnAdNotRetrieved() {
        AdUtility.AdRequestListener listener = adRequestListenerRef.get();
        if (listener != null) {
            listener.onAdNotRetrieved(adId);
        }
    }

    /**
     * Depth-first search in child order that returns the first WebView it meets. It descends into
     * child groups only while depth is below 5, so it looks at most five levels under vg, and it
     * returns null when there is none.
     */
    public static WebView findWebViewChild(ViewGroup vg, int depth) {
        WebView foundWebView = null;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof WebView) {
                foundWebView = (WebView) child;
            } else if ((depth < 5) && (child instanceof ViewGroup)) {
                foundWebView = findWebViewChild((ViewGroup) child, depth + 1);
            }
            if (foundWebView != null) return foundWebView;
        }
        return foundWebView;
    }

    /**
     * Forwards to the ad view, and does nothing when no view exists; resume below works the same
     * way.
     */
    public void pause() {
        if (adViewRef == null) return;
        AdManagerAdView adView = adViewRef.get();
        if (adView == null) return;
        adView.pause();
    }

    public void resume() {
        if (adViewRef == null) return;
        AdManagerAdView adView = adViewRef.get();
        if (adView == null) return;
        adView.resume();
    }

    /**
     * Logs one pipe-joined timing line: adId, requestGuid, the event, the time, and the
     * milliseconds since this retriever's previous event.
     */
    private void logTimestamp(String event) {
        long timeStamp = System.currentTimeMillis();
        long timeDiff = timeStamp - lastTimestamp;
        String logString = GeneralUtilities.delimitWithEmpty("|",
                adId,
                requestGuid,
                event,
                timeStamp + "",
                timeDiff + "");
        Log.d(LOG_TAG + "|AD_TIMING", logString);
        lastTimestamp = timeStamp;
    }

    /**
     * Runs the Amazon bid on the background thread and holds the retriever weakly, so a slow bid
     * does not keep it alive.
     */
    private static class LoadAmazonDataRunnable implements Runnable {

        private final WeakReference<DfpAdRetriever> retrieverRef;
        private final DTBAdLoader adLoader;

        LoadAmazonDataRunnable(DfpAdRetriever adRetriever, DTBAdLoader loader) {
            retrieverRef = new WeakReference<>(adRetriever);
            adLoader = loader;
        }

        @Override
        public void run() {
            DfpAdRetriever retriever = retrieverRef.get();
            if (retriever == null) return;

            retriever.logTimestamp("AMAZON_REQUEST_BEGIN");
            // Both callbacks repost to the main looper, because prepareAdRequest creates and
            // attaches views.
            DTBAdCallback callback = new DTBAdCallback() {

                @Override
                public void onFailure(@NonNull AdError adError) {
                    DfpAdRetriever retriever = retrieverRef.get();
                    if (retriever == null) return;

                    Runnable run = () -> {
                        retriever.logTimestamp("AMAZON_REQUEST_FAIL");
                        // DONE AFTER TIMEOUT means the timeout already prepared the request, so
                        // the call below returns at the guard.
                        String status = retriever.haveBegunPreparingAdRequest ? "DONE AFTER TIMEOUT" : "continuing";
                        Log.d(LOG_TAG, "Amazon error for " + retriever.adDetails.getAdUnit() + " - " + status);
                        // If the container was collected this passes null, and prepareAdRequest
                        // then loads without placing the view.
                        retriever.prepareAdRequest(retriever.outerContainerRef.get(), null);
                    };
                    new Handler(Looper.getMainLooper()).post(run);
                }

                @Override
                public void onSuccess(@NonNull DTBAdResponse adResponse) {
                    DfpAdRetriever retriever = retrieverRef.get();
                    if (retriever == null) return;

                    Runnable run = () -> {
                        retriever.logTimestamp("AMAZON_REQUEST_SUCCEED");
                        String status = retriever.haveBegunPreparingAdRequest ? "DONE AFTER TIMEOUT" : "continuing";
                        Log.d(LOG_TAG, "Amazon SUCCESS for " + retriever.adDetails.getAdUnit() + " - " + status);
                        // The bid response is only used if this call gets past the guard.
                        retriever.prepareAdRequest(retriever.outerContainerRef.get(), adResponse);
                    };
                    new Handler(Looper.getMainLooper()).post(run);
                }

            };
            adLoader.loadAd(callback);
        }

    }

    /**
     * Passes Ad Manager load events to onAdRetrieved and onAdNotRetrieved.
     */
    private class DfpAdListenerImpl extends AdListener {
        @Override
        public void onAdLoaded() {
            if (!collapsed) {
                onAdRetrieved();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d(LOG_TAG, "Ad failed to load: " + loadAdError);
            onAdNotRetrieved();
        }
    }

    /**
     * Main-thread timeout for the Amazon bid. It goes ahead without a bid unless the retriever or
     * its container is gone.
     */
    private static class AmazonTimeoutRunnable implements Runnable {
        private final WeakReference<DfpAdRetriever> dfpAdRetrieverRef;

        AmazonTimeoutRunnable(DfpAdRetriever dfpAdRetriever) {
            dfpAdRetrieverRef = new WeakReference<>(dfpAdRetriever);
        }

        @Override
        public void run() {
            DfpAdRetriever retriever = dfpAdRetrieverRef.get();
            if (retriever == null) return;
            ParanoidContainer outerContainer = retriever.outerContainerRef.get();
            if (outerContainer == null) return;
            // The timeout event is logged only when the timeout actually wins the race.
            if (!retriever.haveBegunPreparingAdRequest) {
                retriever.logTimestamp("AMAZON_REQUEST_TIMEOUT");
            }
            String status = retriever.haveBegunPreparingAdRequest ? "done" : "CONTINUING AFTER TIMEOUT";
            Log.d(LOG_TAG, "Amazon timeout for " + retriever.adDetails.getAdUnit() + " - " + status);
            // Returns at the guard when a bid callback got there first.
            retriever.prepareAdRequest(outerContainer, null);
        }
    }

    /**
     * This screen event listener forces the ad view to request its ad when it is first scrolled
     * into view.  It is used in situations where ads are set to wait for the screen.
     */
    private static class RequestInitiatingScreenEventListener implements ParanoidContainer.ScreenEventListener {
        private final WeakReference<DfpAdRetriever> dfpAdRetrieverRef;
        private final WeakReference<AdManagerAdView> adViewRef;
        /**
         * Held strongly so that a rebuild can reuse the same Amazon bid.
         */
        private final DTBAdResponse dtbAdResponse;

        RequestInitiatingScreenEventListener(DfpAdRetriever dfpAdRetriever,
                                             AdManagerAdView adView,
                                             DTBAdResponse dtbResponse) {
            dfpAdRetrieverRef = new WeakReference<>(dfpAdRetriever);
            adViewRef = new WeakReference<>(adView);
            this.dtbAdResponse = dtbResponse;
        }

        @Override
        public void onFirstTimeVisible() {
            DfpAdRetriever retriever = dfpAdRetrieverRef.get();
            if (retriever == null) return;

            AdManagerAdView adView = adViewRef.get();
            // If the weakly held view was collected, the request is rebuilt from scratch with the
            // saved bid.
            if (adView == null) {
                //The ad view is gone: rebuild the entire ad request
                if (retriever.outerContainerRef == null) return;
                ParanoidContainer container = retriever.outerContainerRef.get();
                if (container == null) return;
                retriever.cancelAdRequest();
                // Cleared so that the rebuilding prepareAdRequest call gets past its guard.
                retriever.haveBegunPreparingAdRequest = false;
                retriever.prepareAdRequest(container, dtbAdResponse);
            } else {
                // Uses the request built in prepareAdRequest; the Criteo path may replace it with
                // a fresh one.
                retriever.makeAdRequest(adView, retriever.adReq);
                Log.d(LOG_TAG, "Ads: Ad " + retriever.adId + "|" + retriever.requestGuid + " size " + retriever.sizeString +
                        " seen on screen...making request.");
            }
        }

        @Override
        public void onDetachedFromWindow() {

        }
    }

    /**
     * This screen event authorizes a request to go through when it is first scrolled into view.
     * It is used in situations where ads MIGHT be configured to wait for the screen.
     */
    private static class RequestAuthorizingScreenEventListener implements ParanoidContainer.ScreenEventListener {
        private final WeakReference<DfpAdRetriever> dfpAdRetrieverRef;

        RequestAuthorizingScreenEventListener(DfpAdRetriever dfpAdRetriever) {
            dfpAdRetrieverRef = new WeakReference<>(dfpAdRetriever);
        }

        @Override
        public void onFirstTimeVisible() {
            DfpAdRetriever retriever = dfpAdRetrieverRef.get();
            if (retriever == null) return;
            Log.d(LOG_TAG, "Ads: Ad " + retriever.adId + "|" + retriever.requestGuid + " size " + retriever.sizeString +
                    " seen on screen...authorizing request.");
            // If prepareAdRequest has not run yet, for example while an Amazon bid is pending, it
            // will see this flag and request at once.
            retriever.isRequestAuthorized = true;
        }

        @Override
        public void onDetachedFromWindow() {

        }
    }

    /**
     * Chrome client that forwards each callback to the wrapped client, or to the default when
     * there is none, except the three JS dialog callbacks, which it cancels.
     */
    private static class JSAlertBlockingClient extends WebChromeClient {

        /**
         * May be null; each override then falls back to the default behaviour.
         */
        private final WebChromeClient previous;
        public JSAlertBlockingClient(WebChromeClient previous) {
            this.previous = previous;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (previous != null) {
                previous.onProgressChanged(view, newProgress);
            } else {
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (previous != null) {
                previous.onReceivedTitle(view, title);
            } else {
                super.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (previous != null) {
                previous.onReceivedIcon(view, icon);
            } else {
                super.onReceivedIcon(view, icon);
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            if (previous != null) {
                previous.onReceivedTouchIconUrl(view, url, precomposed);
            } else {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (previous != null) {
                previous.onShowCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            if (previous != null) {
                previous.onShowCustomView(view, requestedOrientation, callback);
            } else {
                super.onShowCustomView(view, requestedOrientation, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (previous != null) {
                previous.onHideCustomView();
            } else {
                super.onHideCustomView();
            }
        }

        @Override
        public boolean onCreateWindow(WebView view,
                                      boolean isDialog,
                                      boolean isUserGesture,
                                      Message resultMsg) {
            if (previous != null) {
                return previous.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            } else {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        }

        @Override
        public void onRequestFocus(WebView view) {
            if (previous != null) {
                previous.onRequestFocus(view);
            } else {
                super.onRequestFocus(view);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (previous != null) {
                previous.onCloseWindow(window);
            } else {
                super.onCloseWindow(window);
            }
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            if (previous != null) {
                return previous.onJsBeforeUnload(view, url, message, result);
            } else {
                return super.onJsBeforeUnload(view, url, message, result);
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier,
                                            long currentQuota,
                                            long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            if (previous != null) {
                previous.onExceededDatabaseQuota(url,
                                                 databaseIdentifier,
                                                 currentQuota,
                                                 estimatedSize,
                                                 totalUsedQuota,
                                                 quotaUpdater);
            } else {
                super.onExceededDatabaseQuota(url,
                                              databaseIdentifier,
                                              currentQuota,
                                              estimatedSize,
                                              totalUsedQuota,
                                              quotaUpdater);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            if (previous != null) {
                previous.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (previous != null) {
                previous.onGeolocationPermissionsHidePrompt();
            } else {
                super.onGeolocationPermissionsHidePrompt();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (previous != null) {
                previous.onPermissionRequest(request);
            } else {
                super.onPermissionRequest(request);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            if (previous != null) {
                previous.onPermissionRequestCanceled(request);
            } else {
                super.onPermissionRequestCanceled(request);
            }
        }

        @Override
        public boolean onJsTimeout() {
            if (previous != null) {
                return previous.onJsTimeout();
            } else {
                return super.onJsTimeout();
            }
        }

        /* Deprecated overload */
        @SuppressWarnings("deprecation")
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // This deprecated overload calls both the wrapped client and the default.
            if (previous != null) {
                previous.onConsoleMessage(message, lineNumber, sourceID);
            }
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (previous != null) {
                return previous.onConsoleMessage(consoleMessage);
            } else {
                return super.onConsoleMessage(consoleMessage);
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (previous != null) {
                return previous.getDefaultVideoPoster();
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (previous != null) {
                return previous.getVideoLoadingProgressView();
            } else {
                return super.getVideoLoadingProgressView();
            }
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            if (previous != null) {
                previous.getVisitedHistory(callback);
            } else {
                super.getVisitedHistory(callback);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (previous != null) {
                return previous.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Cancelling and returning true marks the alert as handled, so no dialog appears.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // The confirm resolves as cancelled, so the page's confirm call gets false.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view,
                                  String url,
                                  String message,
                                  String defaultValue,
                                  JsPromptResult result) {
            // The prompt resolves as cancelled, so the page's prompt call gets null.
            result.cancel();
            return true;
        }
    }
}
