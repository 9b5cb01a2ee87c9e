package com.alravik.android.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Screen-size compatibility helpers.
 */
public final class CompatibilityUtility {

    private CompatibilityUtility() {
    }

    /** Locks the activity to portrait on small and normal (phone-sized) screens; larger screens may rotate. */
    public static void forcePortraitOrientationOnSmallAndNormal(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size == Configuration.SCREENLAYOUT_SIZE_SMALL || size == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
