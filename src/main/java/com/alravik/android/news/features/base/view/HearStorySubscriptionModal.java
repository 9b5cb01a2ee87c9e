/*
 * Inflates a prompt about subscribing to listen to stories. Its subscribe, sign-in and close
 * buttons all first remove it from its parent. Subscribe and sign-in then call the handler set
 * through addInteractionHandler, with ATOM as the source.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alravik.android.news.R;

/** Tells a reader that listening to stories is for subscribers, with subscribe and sign-in. */
public class HearStorySubscriptionModal extends FrameLayout {

    static final String ATOM = "hearstory";

    private PaywallView.InteractionHandler interactionHandler;

    public HearStorySubscriptionModal(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hear_story_subscription_modal, this, true);
        // Clickable, so taps on the modal's background are handled here and do not reach the views
        // beneath it.
        setClickable(true);
        findViewById(R.id.hear_story_subscribe).setOnClickListener(v -> {
            // The modal is removed before the handler runs; if no handler is set, the tap only
            // closes it.
            close();
            if (interactionHandler != null) {
                interactionHandler.onSubscribeClicked(ATOM, false, "", "", ATOM);
            }
        });
        findViewById(R.id.hear_story_sign_in).setOnClickListener(v -> {
            close();
            if (interactionHandler != null) {
                interactionHandler.onSignInClicked(ATOM, "");
            }
        });
        findViewById(R.id.hear_story_close).setOnClickListener(v -> close());
    }

    public void addInteractionHandler(PaywallView.InteractionHandler handler) {
        interactionHandler = handler;
    }

    /**
     * Does nothing when the parent is not a ViewGroup, for example before the modal is attached.
     */
    private void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
