package com.alravik.android.news.features.base.utils;

/**
 * Views with work to pause, resume and release implement this so their screen can pass its
 * lifecycle on.
 */
public interface MinimalLifecycleListener {
    void onPause();

    void onResume();

    void onDestroy();
}
