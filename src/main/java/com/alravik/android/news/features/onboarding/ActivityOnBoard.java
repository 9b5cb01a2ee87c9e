/*
 * Runs the onboarding screen, choosing between a Compose flow for users flagged as former print
 * users and the OnBoardingView flow, which is driven by an OnBoardingPresenter that calls back
 * into hideKeyboard and proceedToFront. The navigation structure loaded in onCreate decides which
 * extra onboarding modes appear. Only the OnBoardingView flow keeps state across recreation, and
 * every lifecycle hook checks onBoardingView for null because the former print path never creates
 * it. Finishing onboarding opens ActivityNavigation and closes this activity.
 */
package com.alravik.android.news.features.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.view.RootView;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.utils.CompatibilityUtility;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ActivityOnBoard extends Hilt_ActivityOnBoard implements OnBoarding.View {

    @SuppressWarnings("unused")
    private static final String TAG = ActivityOnBoard.class.getSimpleName();

    public static final String ONBOARDING_ACCOUNT = "onboarding-account";

    private OnBoardingPresenter presenter;

    private OnBoardingView onBoardingView;

    /**
     * Holds the last saved or restored view state; it is null on a fresh start, so
     * displayOnBoarding passes null to the view the first time.
     */
    private Bundle onBoardingStateBundle = null;

    private RootView rootView;

    /**
     * Parsed once in onCreate from the raw nav config; displayOnBoarding reads it, so it must be
     * loaded before that call.
     */
    protected Navigation mainNavStructure;

    FormerPrintUserMigration.FormerPrintOnboardingViewModel formerPrintOnboardingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);

        //  The Intent object includes the boolean FORMER_PRINT_USER loading a different layout if so
        Intent intent = getIntent();
        boolean isFormerPrintUser = intent.getBooleanExtra(StringTags.FORMER_PRINT_USER,false);

        rootView = findViewById(R.id.activity_on_board);
        rootView.setColorResIdForStatusBar(R.color.navigation_news_color);

        CompatibilityUtility.forcePortraitOrientationOnSmallAndNormal(this);

        mainNavStructure = NewsContent.getNavigation(this, R.raw.nav_config, new NavigationTransformer());

        // The presenter must exist before displayOnBoarding, which registers it as the view's
        // interaction listener.
        presenter = new OnBoardingPresenter(this);

        // Former print users get a Compose view backed by its own ViewModel instead, and
        // onBoardingView then stays null for the life of this activity.
        if ( isFormerPrintUser ) {
        formerPrintOnboardingViewModel = new ViewModelProvider(this).get(FormerPrintUserMigration.FormerPrintOnboardingViewModel.class);

        ComposeView composeView = FormerPrintUserMigration.INSTANCE.createView(this, formerPrintOnboardingViewModel);

        rootView.addView(composeView);
        } else {
        displayOnBoarding();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        onBoardingStateBundle = savedInstanceState.getBundle("on_boarding_view_state");
        // displayOnBoarding ran in onCreate, before this state was read, so it is applied here.
        if (onBoardingView != null) onBoardingView.onRestoreViewState(onBoardingStateBundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(onBoardingView != null) {
            // The bundle is kept in the field as well as written out, under the same key that
            // onRestoreInstanceState reads.
            onBoardingStateBundle = onBoardingView.onSaveViewState();

            outState.putBundle("on_boarding_view_state", onBoardingStateBundle);
        }
    }

    @Override
    protected void onDestroy() {
        if(onBoardingView != null)
            onBoardingView.onDestroy();

        super.onDestroy();
    }

    @Override
    public void displayOnBoarding() {
        onBoardingView = new OnBoardingView(this);
        ViewGroup root = findViewById(R.id.activity_on_board);
        root.addView(onBoardingView);

        onBoardingView.setOnBoardingInteractionListener(presenter);

        // A module type counts only when the lookup returns a non-null, non-empty list.
        boolean hasVideos = mainNavStructure.getModulesByType(NavModule.NavType.VRVIDEOINDEX) != null &&
                mainNavStructure.getModulesByType(NavModule.NavType.VRVIDEOINDEX).size() > 0;

        boolean hasLocalNews = mainNavStructure.getModulesByType(NavModule.NavType.LOCAL) != null &&
                mainNavStructure.getModulesByType(NavModule.NavType.LOCAL).size() > 0;

        // updateDisplayMode runs if any of the three features applies; for example, with no video
        // or local modules but follow topics enabled, it is called with false, false, and with
        // none of them it is not called.
        if(hasVideos || hasLocalNews || ApplicationConfiguration.getAppConfig(this).isFollowTopicsEnabled()){
            onBoardingView.updateDisplayMode(hasVideos, hasLocalNews);
        }

        onBoardingView.onRestoreViewState(onBoardingStateBundle);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void proceedToFront() {
        Intent intent = new Intent(this, ActivityNavigation.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringTags.FROM_INITIAL_LAUNCH, true);
        // The tutorial-complete token is looked up in the configured Adjust token map by a string
        // resource key, and the event is sent before the switch of activity.
        if (ApplicationConfiguration.getAppConfig(this).isAdjustEnabled(this.getApplicationContext())) {
            AdjustEvent event = new AdjustEvent(ApplicationConfiguration.getAppConfig(this.getApplicationContext()).getAdjustTokens().get(this.getApplicationContext().getResources().getString(R.string.adjustTutorialCompleteKey)));
            Adjust.trackEvent(event);
        }
        this.startActivity(intent);

        // Finishing drops onboarding from the back stack, so Back from the front screen does not
        // return here.
        this.finish();
    }
}
