package com.alravik.android.news.features.onboarding;

/**
 * Reacts to the onboarding view: finishing (or skipping) the steps leaves onboarding for the
 * front.
 */
public class OnBoardingPresenter {

    private final OnBoarding.View view;

    public OnBoardingPresenter(OnBoarding.View view) {
        this.view = view;
    }

    /** The last step was confirmed or the user skipped the rest. */
    public void onOnBoardingComplete() {
        view.hideKeyboard();
        view.proceedToFront();
    }
}
