package com.alravik.android.news.features.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen measurements. */
public final class GraphicalUtilities {

    private GraphicalUtilities() {
    }

    /** The screen's width and height in pixels, in that order. */
    public static int[] getScreenWidthAndHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
