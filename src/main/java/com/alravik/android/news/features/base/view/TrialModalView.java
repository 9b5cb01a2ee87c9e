/*
 * Either button removes the modal from whichever ViewGroup holds it, so the caller only has to add
 * it to a parent; knownUser picks between the two title strings.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alravik.android.news.R;

/** The free-trial offer shown over the front at the start of some sessions. */
public class TrialModalView extends FrameLayout {

    public interface FreeTrialClickListener {
        void onStartFreeTrialButtonClick();
    }

    public TrialModalView(Context context, FreeTrialClickListener listener, boolean knownUser) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.trial_modal_view, this, true);
        TextView title = findViewById(R.id.trial_modal_title);
        title.setText(knownUser ? R.string.trial_modal_title_known_user : R.string.trial_modal_title);
        // The modal is removed before the listener runs, so the listener sees it already detached.
        findViewById(R.id.trial_modal_start).setOnClickListener(v -> {
            close();
            listener.onStartFreeTrialButtonClick();
        });
        findViewById(R.id.trial_modal_close).setOnClickListener(v -> close());
    }

    private void close() {
        // A modal that is not inside a ViewGroup is left alone, so a repeated close does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
