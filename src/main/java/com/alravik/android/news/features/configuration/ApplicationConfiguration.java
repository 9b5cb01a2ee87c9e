/*
 * Keeps one process-wide current config and one cached shipped default, both guarded by LOCK. The
 * current config is seeded lazily from the shipped default the first time it is asked for with a
 * Context, and is replaced as a whole by setAppConfig. getDefaultConfig also records the
 * application Context, which later lets the no-argument getAppConfig seed the current config. Most
 * getters turn a null field into an empty string, empty collection or fresh default object,
 * because a key given as JSON null leaves its field null; a few getters return null on purpose.
 */
package com.alravik.android.news.features.configuration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.configuration.entities.AdConfiguration;
import com.alravik.android.configuration.entities.AdditionalTopicsContentConfig;
import com.alravik.android.configuration.entities.AppReviewConfig;
import com.alravik.android.configuration.entities.AtomsConfig;
import com.alravik.android.configuration.entities.ContentApiFeatures;
import com.alravik.android.configuration.entities.CriteoConfig;
import com.alravik.android.configuration.entities.ENewspaperConfig;
import com.alravik.android.configuration.entities.Environment;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.entities.ForceUpgradeConfig;
import com.alravik.android.configuration.entities.NavigationRibbonConfig;
import com.alravik.android.configuration.entities.PersonalizedModuleConfig;
import com.alravik.android.configuration.entities.PuzzlesTabConfig;
import com.alravik.android.configuration.entities.SearchConfig;
import com.alravik.android.configuration.entities.SignInPromptConfig;
import com.alravik.android.configuration.entities.SingleChannelConfig;
import com.alravik.android.configuration.entities.SuggestedTopicsConfig;
import com.alravik.android.configuration.impl.NewsLetterConfig;
import com.alravik.android.news.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app config document, parsed with Gson, and the process-wide current config.
 * <p>
 * Until a config is loaded from the backend, {@link #getAppConfig(Context)} returns the default
 * that ships in {@code res/raw/app_config.json}. A successful load replaces it through
 * {@link #setAppConfig(ApplicationConfiguration)}; a failed load leaves the last good config in
 * place. Keys missing from a document keep the defaults of the fields below.
 */
public class ApplicationConfiguration implements IApplicationConfiguration {

    /**
     * One shared Gson instance is used for every parse, since Gson can be shared across threads.
     * The date pattern applies to any Date fields inside the nested config entities.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    /**
     * Serialises the seeding of current, shippedDefault and appContext with setAppConfig, so a
     * loaded config is never overwritten by a late default.
     */
    private static final Object LOCK = new Object();

    /**
     * Volatile so the unlocked fast-path read in getAppConfig sees a fully built config published
     * by another thread.
     */
    private static volatile ApplicationConfiguration current;
    /**
     * Parsed at most once per process; it stays null until getDefaultConfig first runs.
     */
    private static volatile ApplicationConfiguration shippedDefault;
    /**
     * Set by getDefaultConfig; until then the no-argument getAppConfig cannot reach the shipped
     * resource.
     */
    private static volatile Context appContext;

    /**
     * Gson builds instances through the implicit no-argument constructor, so these initialisers
     * are the values kept when a document omits a key.
     */
    private String siteCode = "";
    private String website = "";
    private String faqUrl = "";
    private String feedbackUrl = "";
    private List<String> oembedBrandHostPaths = new ArrayList<>();

    private boolean followTopicsEnabled = false;
    private boolean forYouFrontEnabled = false;
    private boolean popularFrontEnabledOnPhone = false;
    private boolean popularFrontEnabledOnTablet = false;
    private boolean topicsFrontEnabledOnPhone = false;
    private boolean topicsFrontEnabledOnTablet = false;
    /**
     * Saved fronts default to on, while every other front flag defaults to off.
     */
    private boolean savedFrontEnabledOnPhone = true;
    private boolean savedFrontEnabledOnTablet = true;
    private boolean obitsFrontEnabledOnPhone = false;
    private boolean obitsFrontEnabledOnTablet = false;
    private String obitsNavModuleName = "obituaries";
    private PuzzlesTabConfig puzzlesTabConfig;
    private ENewspaperConfig eNewspaperConfig;
    private NavigationRibbonConfig navigationRibbon;
    private SearchConfig searchConfig;

    private FireflyConfig fireflyConfig;
    /**
     * Has no fallback object, unlike most nested configs, so absence stays visible to callers.
     */
    @Nullable
    private ForceUpgradeConfig forceUpdateConfig;
    private SignInPromptConfig signInPromptConfig;
    private AppReviewConfig appReviewConfig;
    private String savedRegistrationTooltipText = "";
    private String topicRegistrationTooltipText = "";
    private boolean subscribeMenuButtonEnabled = false;
    private boolean gupSyncEnabled = false;

    private int checkTopicsContentPeriod = 5;
    private int articlesBeforeFollowTopicPrompt = 0;
    private int numFollowTopicResultsToDisplay = 20;
    private int numPersonalizedModuleResultsToDisplayInArticlePager = 5;
    /**
     * A document that omits both keys gets 25 as the inner radius and 100 as the outer limit.
     */
    private double localContentRadius = 25;
    private double maxLocalContentRadius = 100;
    /**
     * Stays null unless the document sets it; getRecAiBaseUrl returns it unchanged.
     */
    @Nullable
    private String recAiBaseUrl;
    private ContentApiFeatures contentApiFeatures;
    private AdditionalTopicsContentConfig additionalTopicsContentConfig;
    private SuggestedTopicsConfig suggestedTopicsConfig;
    private List<PersonalizedModuleConfig> personalizedModuleConfigs = new ArrayList<>();
    private List<NewsLetterConfig> newsletters = new ArrayList<>();

    private List<SingleChannelConfig> suggestedChannels = new ArrayList<>();
    private String coralRootUrl = "";
    private int localPublicationsLimit = 0;

    private boolean adjustEnabled = false;
    private Map<String, String> adjustTokens = new HashMap<>();
    private boolean taboolaArticleRecommendationsEnabled = false;
    private AdConfiguration adConfig;
    @Nullable
    private CriteoConfig criteoConfig;
    private AtomsConfig atomsConfig;
    /**
     * Keyed by environment name; ApiEnvironmentManager looks up "production" or "staging" here and
     * falls back to "production".
     */
    private Map<String, Environment> environments = new HashMap<>();
    private Map<String, String> remoteConfig = new HashMap<>();

    /**
     * The current config: the last one loaded, or the shipped default until a load succeeds.
     */
    @NonNull
    public static ApplicationConfiguration getAppConfig(@NonNull Context context) {
        // This is the lock-free fast path once a config exists.
        ApplicationConfiguration config = current;
        if (config == null) {
            synchronized (LOCK) {
                // This is the second check under the lock: another thread may have seeded or set
                // the config while this one waited.
                if (current == null) {
                    // getDefaultConfig takes LOCK again, which is allowed because Java monitors
                    // are reentrant.
                    current = getDefaultConfig(context);
                }
                // Read inside the lock so a config set by setAppConfig just before is returned,
                // not the default.
                config = current;
            }
        }
        return config;
    }

    /**
     * The current config for callers without a Context. Before any config is known (no Context
     * was seen yet) this is a config of built-in defaults.
     */
    @NonNull
    public static ApplicationConfiguration getAppConfig() {
        ApplicationConfiguration config = current;
        if (config != null) {
            return config;
        }
        // appContext is non-null only after getDefaultConfig has run. Without it, a fresh
        // defaults-only instance is built on every call and is never cached.
        Context context = appContext;
        return context != null ? getAppConfig(context) : new ApplicationConfiguration();
    }

    /** The current config, or null while none is known yet. */
    @Nullable
    public static ApplicationConfiguration peekAppConfig() {
        // Unlike getAppConfig, this never seeds the current config; ApiEnvironmentManager uses the
        // null result to fall back to its injected config.
        return current;
    }

    @NonNull
    public static AdConfiguration getAdConfig(@NonNull Context context) {
        // getAdConfiguration returns a default object when the document has none, so this never
        // yields null.
        return getAppConfig(context).getAdConfiguration();
    }

    /** Makes a loaded config the current one. */
    public static void setAppConfig(@NonNull ApplicationConfiguration config) {
        // Taking the lock means a seeding thread that already passed its fast-path check sees this
        // config at its second check and keeps it.
        synchronized (LOCK) {
            current = config;
        }
    }

    /** The default config shipped in {@code res/raw/app_config.json}, parsed once. */
    @NonNull
    public static ApplicationConfiguration getDefaultConfig(@NonNull Context context) {
        ApplicationConfiguration config = shippedDefault;
        if (config == null) {
            synchronized (LOCK) {
                // The application Context is stored process-wide in appContext, rather than a
                // possibly shorter-lived caller Context.
                Context application = context.getApplicationContext() != null
                        ? context.getApplicationContext() : context;
                // Updated on every call that gets past the fast path, even when the default was
                // already parsed.
                appContext = application;
                if (shippedDefault == null) {
                    ApplicationConfiguration parsed = null;
                    // try-with-resources closes the resource stream whether or not parsing
                    // succeeds.
                    try (InputStream in = application.getResources().openRawResource(R.raw.app_config)) {
                        parsed = fromJson(readAll(in));
                    } catch (IOException e) {
                        // An unreadable resource leaves the built-in defaults.
                    }
                    // An empty or unreadable resource yields a plain instance, so callers always
                    // get a non-null default built from the field initialisers.
                    shippedDefault = parsed != null ? parsed : new ApplicationConfiguration();
                }
                config = shippedDefault;
            }
        }
        return config;
    }

    /**
     * Parses a config document. Returns null for an empty document; malformed JSON throws
     * {@link com.google.gson.JsonParseException}.
     */
    @Nullable
    public static ApplicationConfiguration fromJson(@Nullable String json) {
        // A whitespace-only body such as "  \n" is treated like no body; EuclidConfigLoader turns
        // the null into a failed load.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // The JSON literal null also comes back from Gson as null.
        return GSON.fromJson(json, ApplicationConfiguration.class);
    }

    /**
     * Reads the whole stream as UTF-8 in 4096-char chunks. The reader is not closed here; the
     * caller's try-with-resources closes the underlying stream.
     */
    private static String readAll(InputStream in) throws IOException {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        StringWriter out = new StringWriter();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString();
    }

    @Override
    public String getSiteCode() {
        // A JSON null becomes an empty string; the other string getters below with the same check
        // behave alike.
        return siteCode != null ? siteCode : "";
    }

    public String getWebsite() {
        return website != null ? website : "";
    }

    @Override
    public String getFaqUrl() {
        return faqUrl != null ? faqUrl : "";
    }

    @Override
    public String getFeedbackUrl() {
        return feedbackUrl != null ? feedbackUrl : "";
    }

    /** Hosts whose oembed URLs are rewritten to the app's own website. */
    public List<String> getOembedBrandHostPaths() {
        // Returns the stored list itself, so changes by a caller show up in this config. The empty
        // fallback list cannot be modified.
        return oembedBrandHostPaths != null ? oembedBrandHostPaths : Collections.emptyList();
    }

    @Override
    public boolean isFollowTopicsEnabled() {
        return followTopicsEnabled;
    }

    @Override
    public boolean isForYouFrontEnabled() {
        return forYouFrontEnabled;
    }

    @Override
    public boolean isPopularFrontEnabledOnPhone() {
        return popularFrontEnabledOnPhone;
    }

    @Override
    public boolean isPopularFrontEnabledOnTablet() {
        return popularFrontEnabledOnTablet;
    }

    @Override
    public boolean isTopicsFrontEnabledOnPhone() {
        return topicsFrontEnabledOnPhone;
    }

    @Override
    public boolean isTopicsFrontEnabledOnTablet() {
        return topicsFrontEnabledOnTablet;
    }

    @Override
    public boolean isSavedFrontEnabledOnPhone() {
        return savedFrontEnabledOnPhone;
    }

    @Override
    public boolean isSavedFrontEnabledOnTablet() {
        return savedFrontEnabledOnTablet;
    }

    @Override
    public boolean isObitsFrontEnabledOnPhone() {
        return obitsFrontEnabledOnPhone;
    }

    @Override
    public boolean isObitsFrontEnabledOnTablet() {
        return obitsFrontEnabledOnTablet;
    }

    public String getObitsNavModuleName() {
        return obitsNavModuleName;
    }

    @Override
    public PuzzlesTabConfig getPuzzlesTabConfig() {
        // When absent, a new default object is built on each call, so two calls return distinct
        // instances and changes to one are not kept.
        return puzzlesTabConfig != null ? puzzlesTabConfig : new PuzzlesTabConfig();
    }

    @Override
    public ENewspaperConfig getENewspaperConfig() {
        return eNewspaperConfig != null ? eNewspaperConfig : new ENewspaperConfig();
    }

    public NavigationRibbonConfig getNavigationRibbon() {
        return navigationRibbon != null ? navigationRibbon : new NavigationRibbonConfig();
    }

    public SearchConfig getSearchConfig() {
        return searchConfig != null ? searchConfig : new SearchConfig();
    }

    @Override
    public FireflyConfig getFireFlyConfig() {
        return fireflyConfig != null ? fireflyConfig : new FireflyConfig();
    }

    /** Null when no forced upgrade is configured. */
    @Nullable
    public ForceUpgradeConfig getForceUpdateConfig() {
        return forceUpdateConfig;
    }

    public SignInPromptConfig getSignInPromptConfig() {
        return signInPromptConfig != null ? signInPromptConfig : new SignInPromptConfig();
    }

    public AppReviewConfig getAppReviewConfig() {
        return appReviewConfig != null ? appReviewConfig : new AppReviewConfig();
    }

    /** Tooltip asking signed-out readers to register before saving; empty turns it off. */
    public String getSavedRegistrationTooltipText(Context context) {
        return savedRegistrationTooltipText != null ? savedRegistrationTooltipText : "";
    }

    /** Tooltip asking signed-out readers to register before following; empty turns it off. */
    public String getTopicRegistrationTooltipText(Context context) {
        return topicRegistrationTooltipText != null ? topicRegistrationTooltipText : "";
    }

    public boolean isSubscribeMenuButtonEnabled() {
        return subscribeMenuButtonEnabled;
    }

    public boolean getGupSyncEnabled() {
        return gupSyncEnabled;
    }

    /** Minutes between checks for new content of the followed topics. */
    public int getCheckTopicsContentPeriod() {
        return checkTopicsContentPeriod;
    }

    /** Views of a topic before the follow prompt; 0 or less turns the prompt off. */
    public int getArticlesBeforeFollowTopicPrompt() {
        return articlesBeforeFollowTopicPrompt;
    }

    public int getNumFollowTopicResultsToDisplay() {
        return numFollowTopicResultsToDisplay;
    }

    public int getNumPersonalizedModuleResultsToDisplayInArticlePager() {
        return numPersonalizedModuleResultsToDisplayInArticlePager;
    }

    /** Miles within which local publications are always suggested. */
    public double getLocalContentRadius() {
        return localContentRadius;
    }

    /** Miles beyond which local publications are never suggested. */
    public double getMaxLocalContentRadius() {
        return maxLocalContentRadius;
    }

    @Nullable
    public String getRecAiBaseUrl() {
        return recAiBaseUrl;
    }

    public ContentApiFeatures getContentApiFeatures() {
        return contentApiFeatures != null ? contentApiFeatures : new ContentApiFeatures();
    }

    public AdditionalTopicsContentConfig getAdditionalTopicsContentConfig() {
        return additionalTopicsContentConfig != null
                ? additionalTopicsContentConfig : new AdditionalTopicsContentConfig();
    }

    @Nullable
    public SuggestedTopicsConfig getSuggestedTopicsConfig() {
        // No fallback here; callers must handle null when the section is missing.
        return suggestedTopicsConfig;
    }

    public List<PersonalizedModuleConfig> getPersonalizedModuleConfigs() {
        return personalizedModuleConfigs != null ? personalizedModuleConfigs : Collections.emptyList();
    }

    public List<NewsLetterConfig> getNewsletters() {
        return newsletters != null ? newsletters : Collections.emptyList();
    }

    /** Push channels the front may suggest, in order of preference. */
    public List<SingleChannelConfig> getSuggestedChannels() {
        return suggestedChannels != null ? suggestedChannels : Collections.emptyList();
    }

    @Override
    public int getLocalPublicationsLimit() {
        return localPublicationsLimit;
    }

    @Override
    public String getCoralRootUrl() {
        return coralRootUrl != null ? coralRootUrl : "";
    }

    public boolean isAdjustEnabled(Context context) {
        // Both the flag and at least one token are needed: adjustEnabled true with an empty token
        // map gives false.
        return adjustEnabled && !getAdjustTokens().isEmpty();
    }

    /** Adjust event tokens by event name. */
    public Map<String, String> getAdjustTokens() {
        return adjustTokens != null ? adjustTokens : Collections.emptyMap();
    }

    public boolean isTaboolaArticleRecommendationsEnabled(Context context) {
        return taboolaArticleRecommendationsEnabled;
    }

    public AdConfiguration getAdConfiguration() {
        return adConfig != null ? adConfig : new AdConfiguration();
    }

    @Nullable
    public CriteoConfig getCriteoConfig() {
        return criteoConfig;
    }

    public AtomsConfig getAtomsConfig() {
        return atomsConfig != null ? atomsConfig : new AtomsConfig();
    }

    @Override
    public Map<String, Environment> getEnvironments() {
        // ApiEnvironmentManager picks "production" or "staging" from this map, then "production",
        // then an empty Environment.
        return environments != null ? environments : Collections.emptyMap();
    }

    /** Remote-config values (experiments, logo takeover) by key. */
    public Map<String, String> getRemoteConfig() {
        // RemoteConfig reads its keys from this map; a missing key falls back to that key's
        // default there.
        return remoteConfig != null ? remoteConfig : Collections.emptyMap();
    }
}
