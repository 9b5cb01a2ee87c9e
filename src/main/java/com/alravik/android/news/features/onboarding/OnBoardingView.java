/*
 * Keeps an ordered list of title and message resource pairs and an index into it. showStep renders
 * the pair at that index and, on the last pair, turns Next into get-started and hides Skip.
 * updateDisplayMode rebuilds the list, which can shrink below the current index, so it clamps the
 * index. The host saves and restores the index through the Bundle methods, and onDestroy clears
 * the presenter reference.
 */
package com.alravik.android.news.features.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alravik.android.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding steps, one at a time: a welcome, then local news and videos when the app has
 * them, then a last step that leads to the front. "Next" moves on; "Skip" and the last step's
 * button finish onboarding through the presenter.
 */
public class OnBoardingView extends FrameLayout {

    private static final String STATE_STEP = "step";

    private final TextView title;
    private final TextView message;
    private final Button nextButton;
    private final Button skipButton;
    /**
     * Each entry is {title resource, message resource}; after construction the list always holds
     * at least the welcome and done steps, so it is never empty.
     */
    private final List<int[]> steps = new ArrayList<>();
    private int currentStep = 0;
    private OnBoardingPresenter listener;

    public OnBoardingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.onboarding_view, this, true);
        title = findViewById(R.id.onboarding_title);
        message = findViewById(R.id.onboarding_message);
        nextButton = findViewById(R.id.onboarding_next);
        skipButton = findViewById(R.id.onboarding_skip);
        nextButton.setOnClickListener(v -> next());
        skipButton.setOnClickListener(v -> finish());
        // Builds the two-step list before any host call, so showStep finds an entry at index 0
        // even if updateDisplayMode is never called again.
        updateDisplayMode(false, false);
    }

    public void setOnBoardingInteractionListener(OnBoardingPresenter listener) {
        this.listener = listener;
    }

    /** Chooses the steps: local news and videos are introduced only when the app has them. */
    public void updateDisplayMode(boolean hasVideos, boolean hasLocalNews) {
        steps.clear();
        steps.add(new int[]{R.string.onboarding_welcome_title, R.string.onboarding_welcome_message});
        if (hasLocalNews) {
            steps.add(new int[]{R.string.onboarding_local_title, R.string.onboarding_local_message});
        }
        if (hasVideos) {
            steps.add(new int[]{R.string.onboarding_videos_title, R.string.onboarding_videos_message});
        }
        steps.add(new int[]{R.string.onboarding_done_title, R.string.onboarding_done_message});
        // Example: at index 3 of four steps, switching to no videos and no local news leaves two
        // steps, so the index becomes min(3, 1) = 1, the done step.
        currentStep = Math.min(currentStep, steps.size() - 1);
        showStep();
    }

    public void onRestoreViewState(Bundle state) {
        if (state != null) {
            // Clamps the saved index to the current list, so a negative value lands on the first
            // step. Call this after updateDisplayMode with the same options, because restoring
            // before the optional steps are added can land on an earlier step.
            currentStep = Math.max(0, Math.min(state.getInt(STATE_STEP, 0), steps.size() - 1));
            showStep();
        }
    }

    public Bundle onSaveViewState() {
        Bundle state = new Bundle();
        state.putInt(STATE_STEP, currentStep);
        return state;
    }

    public void onDestroy() {
        // With the presenter dropped, later clicks on Next or Skip no longer reach it.
        listener = null;
    }

    private void next() {
        // On the last step, Next finishes onboarding exactly as Skip does.
        if (currentStep < steps.size() - 1) {
            currentStep++;
            showStep();
        } else {
            finish();
        }
    }

    private void finish() {
        // Without a presenter, finishing is ignored.
        if (listener != null) {
            listener.onOnBoardingComplete();
        }
    }

    private void showStep() {
        int[] step = steps.get(currentStep);
        title.setText(step[0]);
        message.setText(step[1]);
        boolean last = currentStep == steps.size() - 1;
        nextButton.setText(last ? R.string.onboarding_get_started : R.string.onboarding_next);
        // INVISIBLE rather than GONE keeps the Skip button's space, so the layout does not shift
        // on the last step.
        skipButton.setVisibility(last ? INVISIBLE : VISIBLE);
    }
}
