package com.alravik.android.news.features.base.utils;

/**
 * What the toolbar's up button does on a screen: go back to the previous screen, or return to the
 * app's main screen.
 */
public enum ActivityUpBehavior {
    BACK,
    HOME
}
