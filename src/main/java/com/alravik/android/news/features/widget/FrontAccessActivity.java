/*
 * Acts as a gatekeeper launch screen. It resolves a section and module from intent extras against
 * the bundled navigation config, then builds one forwarding intent. That intent is either a
 * standalone story intent for widget story launches or an intent to an activity chosen by the
 * module's navigation type. Free modules, or a disabled front paywall, are forwarded at once and
 * this activity finishes. Otherwise a paywall blocker is shown and subscription access is
 * observed, and the same stored intent is launched when access is gained. The blocker's buttons
 * lead to subscription selection, login or account creation.
 */
package com.alravik.android.news.features.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.CrashContext;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.utils.WinbackUtils;
import com.alravik.android.news.features.base.view.PaywallBlockerModal;
import com.alravik.android.news.features.base.view.PaywallView;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.news.features.sports_scores.ActivityScores;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;
import com.alravik.android.weather.ActivityWeather;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class FrontAccessActivity extends Hilt_FrontAccessActivity implements PaywallView.InteractionHandler {

    private final static String LOG_TAG = FrontAccessActivity.class.getSimpleName();

    /**
     * Loaded in onCreate and must exist before setSectionAndModule looks names up in it.
     */
    protected Navigation mainNavStructure;
    protected NavModule currentSection;
    protected NavModule currentModule;
    /**
     * Access at the moment the blocker appears. The observer compares new values against it so
     * that only a change triggers the redirect.
     */
    protected boolean hasContentAccess;
    /**
     * Built once in onCreate and reused both for the immediate forward and for the later redirect
     * from the observer.
     */
    protected Intent navigationToIntent;
    private final static int SAM_ACTIVITY_REQUEST_CODE = 2;

    @Inject ConfigLoader configLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainNavStructure = NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer());
        // Clears the analytics content context while this screen only routes.
        AnalyticsUtility.setContent(null, null);
        // Must follow loading mainNavStructure, since the lookup reads it. currentModule is used
        // below in both branches.
        setSectionAndModule(getIntent().getStringExtra(StringTags.SECTION), getIntent().getStringExtra(StringTags.MODULE));

        Class destination = ActivityNavigation.class;

        // Widget story launches load all configs first and skip the navigation-type switch.
        // currentModule still decides below whether the paywall applies.
        if (getIntent().hasExtra(StringTags.FROM_WIDGET_STORY)) {
            configLoader.loadAllConfigs();
            navigationToIntent = ActivityStandaloneNews.getWidgetLaunchIntent(FrontAccessActivity.this, getIntent());
        } else {
            // For example, a module of type SCORES goes to ActivityScores. Any type not listed
            // keeps ActivityNavigation.
            switch (currentModule.getNavigationType()) {
                case WEATHER:
                    destination = ActivityWeather.class;
                    break;
                case SCORES:
                    destination = ActivityScores.class;
                    break;
                case PHOTOGALLERY:
                    destination = ActivityGallery.class;
                    break;
                case CROSSWORDS:
                    try {
                        // Looked up by name at runtime. If the class is absent, the error is
                        // recorded and the destination stays ActivityNavigation.
                        destination = Class.forName("com.alravik.android.crosswords.ui.activity.ActivityCrosswords");
                    } catch (ClassNotFoundException e) {
                        CrashContext.recordCrosswordsNonFatalErorr(e);
                    }
                    break;
                default:
                    // destination is initialized to ActivityNavigation, so no-op
                    break;
            }

            navigationToIntent = new Intent(this, destination);
            // Copying every original extra passes the section and module on to the destination.
            // CLEAR_TOP makes an existing instance of the destination in the task drop the
            // activities above it.
            navigationToIntent.putExtras(getIntent());
            navigationToIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Finishing right after the forward keeps this screen off the back stack. The blocked path
        // instead keeps it open to wait for access.
        if (currentModule.isFree() || !Utils.isFrontPaywallEnabled(this)) {
            startActivity(navigationToIntent);

            finish();
        } else {
            setContentView(getPaywallBlocker(this));
            initLiveData();
        }
    }

    private void initLiveData(){
        hasContentAccess = SubscriptionManager.hasAccess(this);
        // The condition equals "was false, now true". With a stored false and an emitted true, the
        // redirect runs; an emitted false, or a stored true, does nothing.
        SubscriptionManager.getHasAccessLiveData()
            .observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean newAccess) {
                    if (hasContentAccess != newAccess.booleanValue() && newAccess) {
                        // they got access - redirect!
                        startActivity(navigationToIntent);

                        finish();
                    }
                }
            });
    }

    /**
     * Create the paywall blocker and return it for rendering
     * @param context unused; app configs are read through this activity
     * @return PaywallBlockerModal
     */
    private PaywallBlockerModal getPaywallBlocker(Context context) {
        PaywallBlockerModal paywallBlocker = new PaywallBlockerModal(this);

        paywallBlocker.setInteractionHandler(this);

        // The blocker's content comes from the app configuration's FireFly config, mapped together
        // with fixed flags.
        paywallBlocker.setData(
                PaywallBlockerModal.ViewModel.Mapper.map(
                        ApplicationConfiguration.getAppConfig(this)
                                .getFireFlyConfig(),
                        true,
                        false,
                        true,
                        this));

        return paywallBlocker;
    }

    /**
     * The section is found by name among the top-level modules and the module by name within that
     * section. If the module name is missing or unmatched, currentModule falls back to the section
     * itself.
     */
    public void setSectionAndModule(String newSection, String newModule) {
        currentSection = mainNavStructure.getModuleByName(newSection);

        if (currentSection != null && currentSection.getModuleByName(newModule) != null) {
            currentModule = currentSection.getModuleByName(newModule);
        } else {
            currentModule = currentSection;
        }
    }

    @Override
    public void onSubscribeClicked(String linkPath, boolean isOptD, String fireflyAnalyticsOverride, String fireflyRoadblockName, String cmpEntryPoint) {
        // Empty override strings leave the current analytics screen name and roadblock name
        // unchanged.
        if (!fireflyAnalyticsOverride.isEmpty()) {
            AnalyticsUtility.setScreenName(fireflyAnalyticsOverride);
        }

        if (!fireflyRoadblockName.isEmpty()) {
            AnalyticsUtility.setRoadblockName(fireflyRoadblockName);
        }

        // The entry point passes through WinbackUtils before the subscription preview opens.
        ActivitySubscriptionSelection.showPreview(this, WinbackUtils.winbackAdjustedEntryPoint(this, cmpEntryPoint));
    }

    @Override
    public void onSignInClicked(String fireflyRoadblockName, String fireflyAnalyticsOverride) {
        if (!fireflyAnalyticsOverride.isEmpty()) {
            AnalyticsUtility.setScreenName(fireflyAnalyticsOverride);
        }

        // No redirect happens here directly. A successful login reaches the redirect through the
        // access observer set up in initLiveData.
        SubscriptionManager.launchLogin(this);
    }

    @Override
    public void onCreateAccountClicked(String fireflyRoadblockName, String linkUrl, String fireflyAnalyticsOverride) {
        if (!fireflyAnalyticsOverride.isEmpty()) {
            AnalyticsUtility.setScreenName(fireflyAnalyticsOverride);
        }

        SubscriptionManager.launchCreateAccount(this);
    }
}
