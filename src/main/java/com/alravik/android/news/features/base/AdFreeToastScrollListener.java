/*
 * onScrolled adds up downward scroll until it reaches the list's height, then decides once: with
 * ad-free access nothing appears, otherwise showToast inflates the toast into the frame, pinned to
 * the bottom. The toast is handed to BaseActivity, whose closeAdFreeToast removes it. Impression,
 * tap and dismiss events are logged under one entry point.
 */
package com.alravik.android.news.features.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alravik.android.news.databinding.AdFreeToastViewBinding;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.features.SubscriptionFeature;
import com.alravik.android.subscriptions.SubscriptionManager;

/**
 * Once a reader without the ad-free feature has scrolled a story far enough, shows the ad-free
 * offer toast at the bottom of the screen, at most once per listener. Its button opens the offer;
 * its close button, or the screen, removes it.
 */
public class AdFreeToastScrollListener extends RecyclerView.OnScrollListener {

    private static final String ENTRY_POINT = "adfree-toast";

    private final BaseActivity activity;
    private final ViewGroup frame;
    /**
     * Only positive dy is added, so scrolling back up does not lower the total.
     */
    private int scrolled;
    private boolean shown;

    public AdFreeToastScrollListener(BaseActivity activity, ViewGroup frame) {
        this.activity = activity;
        this.frame = frame;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (shown || frame == null || dy <= 0) {
            return;
        }
        scrolled += dy;
        // With a list 1200 px tall, scrolls of 500, 500 and 300 give 1300 on the third call, which
        // passes this check.
        if (scrolled < recyclerView.getHeight()) {
            return;
        }
        // Set before the access check, so access is checked only once and a reader who had access
        // then never gets the toast from this listener.
        shown = true;
        if (SubscriptionManager.hasFeatureAccess(activity, SubscriptionFeature.AdFree.getId())) {
            return;
        }
        showToast();
    }

    private void showToast() {
        // Inflated against the frame without attaching it; the view is added by addView below.
        AdFreeToastViewBinding binding = AdFreeToastViewBinding.inflate(LayoutInflater.from(activity), frame, false);
        View toast = binding.getRoot();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        toast.setLayoutParams(params);
        binding.adFreeToastButton.setOnClickListener(v -> {
            AnalyticsUtility.gaModuleSubscribeTap(activity, ENTRY_POINT);
            ActivitySubscriptionSelection.showPreview(activity, ENTRY_POINT);
            activity.closeAdFreeToast();
        });
        binding.adFreeToastClose.setOnClickListener(v -> {
            AnalyticsUtility.gaModuleDismiss(activity, ENTRY_POINT);
            activity.closeAdFreeToast();
        });
        frame.addView(toast);
        activity.setAdFreeToast(toast);
        AnalyticsUtility.gaModuleImpression(activity, ENTRY_POINT);
    }
}
