/*
 * Height animation: the Animation framework calls applyTransformation on each frame with the
 * interpolated progress, and the view's layout params are rewritten to the matching height so the
 * view is laid out again at that size.
 */
package com.alravik.android.news.features.videoplaylist;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Animates a view's height from one value to another. */
public class ExpandCollapseAnimation extends Animation {

    private final View view;
    private final int fromHeight;
    private final int toHeight;

    public ExpandCollapseAnimation(View view, int fromHeight, int toHeight, int durationMs) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        setDuration(durationMs);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Linear blend truncated to int; for example from 100 to 300 at 0.5 gives 200.
        // interpolatedTime has already passed through the animation's interpolator.
        params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework the animation changes the view's size.
        return true;
    }
}
