/*
 * Builds the modal entirely in code: a translucent full-size frame holding a white vertical card
 * with a title, a message and two buttons. The notificationsEnabled flag passed to the constructor
 * chooses each text. A button tap first removes the modal from its parent and then calls the
 * listener, so the modal is already gone when the listener runs. The listener is optional and can
 * be set after construction.
 */
package com.alravik.android.news.features.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravik.android.news.R;

/**
 * Full-screen modal shown after a topic is followed. With notifications off it offers to open the
 * notification settings; with them on it confirms and offers to manage topics. Either button
 * closes the modal and is reported to the listener.
 */
public class NotificationsModalView extends FrameLayout {

    /** Receives the modal's button taps. */
    public interface ModalClickListener {
        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }

    private ModalClickListener listener;

    public NotificationsModalView(Context context, boolean notificationsEnabled) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // ARGB colour: 0x99 alpha over black is 153 of 255, about 60% opaque, which dims the
        // screen behind the card.
        setBackgroundColor(0x99000000);
        // Being clickable makes the backdrop consume taps, so they do not reach the views
        // underneath.
        setClickable(true);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        // Converts 24dp to pixels; at a density of 2.0 this is 48 px, with the cast dropping any
        // fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        card.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setText(notificationsEnabled ? R.string.notifications_modal_title_enabled : R.string.notifications_modal_title_disabled);
        card.addView(title);

        TextView message = new TextView(context);
        message.setTextColor(Color.DKGRAY);
        message.setText(notificationsEnabled ? R.string.notifications_modal_message_enabled : R.string.notifications_modal_message_disabled);
        card.addView(message);

        Button positive = new Button(context);
        // Fixed ids let the buttons be found with findViewById.
        positive.setId(R.id.notifications_modal_positive);
        positive.setText(notificationsEnabled ? R.string.notifications_modal_positive_enabled : R.string.notifications_modal_positive_disabled);
        positive.setOnClickListener(v -> {
            dismiss();
            // A tap before setListener still closes the modal; only the callback is skipped.
            if (listener != null) listener.onPositiveButtonClick();
        });
        card.addView(positive);

        Button negative = new Button(context);
        negative.setId(R.id.notifications_modal_negative);
        negative.setText(notificationsEnabled ? R.string.notifications_modal_negative_enabled : R.string.notifications_modal_negative_disabled);
        negative.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onNegativeButtonClick();
        });
        card.addView(negative);

        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Reuses the 24dp value as a margin, keeping the card off the screen edges.
        cardParams.setMargins(padding, padding, padding, padding);
        addView(card, cardParams);
    }

    public void setListener(ModalClickListener listener) {
        this.listener = listener;
    }

    private void dismiss() {
        // When the parent is not a ViewGroup, or there is none, the modal is only hidden.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Hiding the view as well covers the case where it could not be removed.
        setVisibility(View.GONE);
    }
}
