package com.alravik.android.news.features.onboarding;

/**
 * Contract between the onboarding screen and its presenter.
 */
public interface OnBoarding {

    interface View {
        void displayOnBoarding();

        void hideKeyboard();

        void proceedToFront();
    }
}
