package com.alravik.android.news.features.front.animations;

import android.animation.Animator;
import android.view.View;

/** Sets a view's visibility once its animation ends (or is cancelled). */
public class VisibilityAnimationListener implements Animator.AnimatorListener {

    private final View view;
    private final int visibilityAtEnd;

    public VisibilityAnimationListener(View view, int visibilityAtEnd) {
        this.view = view;
        this.visibilityAtEnd = visibilityAtEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(visibilityAtEnd);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setVisibility(visibilityAtEnd);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
