/*
 * One banner with two modes, tracked in atomId. The three show*Meter methods set meter mode and
 * showFrontToast sets front-toast mode. Each button forwards the current atomId to the
 * CloseableInteractionHandler and passes empty strings for the other ids.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alravik.android.news.R;

/**
 * The metered-paywall banner: how many free articles are left (or the front toast), with
 * subscribe, sign-in and close actions.
 */
public class PaywallMeterMessageView extends FrameLayout {

    static final String ATOM_METER = "meter";
    static final String ATOM_FRONT_TOAST = "fronttoast";

    private final TextView messageView;
    private PaywallView.CloseableInteractionHandler interactionHandler;
    /**
     * Starts in meter mode, so a tap before any show call reports the meter atom.
     */
    private String atomId = ATOM_METER;

    public PaywallMeterMessageView(Context context) {
        this(context, null);
    }

    public PaywallMeterMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.paywall_meter_message_view, this, true);
        messageView = findViewById(R.id.paywall_meter_message_text);
        findViewById(R.id.paywall_meter_subscribe).setOnClickListener(v -> {
            if (interactionHandler != null) {
                // toastAppears is true only in front-toast mode.
                interactionHandler.onSubscribeClicked(atomId, ATOM_FRONT_TOAST.equals(atomId), "", "", "");
            }
        });
        findViewById(R.id.paywall_meter_sign_in).setOnClickListener(v -> {
            if (interactionHandler != null) {
                interactionHandler.onSignInClicked(atomId, "");
            }
        });
        findViewById(R.id.paywall_meter_close).setOnClickListener(v -> {
            // The banner is hidden before the handler is told, so it goes away even when no
            // handler is set.
            setVisibility(GONE);
            if (interactionHandler != null) {
                interactionHandler.onCloseClicked(atomId, "");
            }
        });
    }

    public void setInteractionHandler(PaywallView.CloseableInteractionHandler handler) {
        interactionHandler = handler;
    }

    /** The subscription offer shown over the home front. */
    public void showFrontToast() {
        atomId = ATOM_FRONT_TOAST;
        messageView.setText(R.string.paywall_front_toast_message);
        // Only this method makes the banner visible. The meter methods change the text but leave
        // visibility alone, so after a close the banner stays hidden until the caller shows it
        // again.
        setVisibility(VISIBLE);
    }

    public void showMeterInfo(int articlesLeft) {
        atomId = ATOM_METER;
        // articlesLeft is passed twice: once to pick the plural form for the device locale, and
        // once as the number formatted into that form.
        messageView.setText(getResources().getQuantityString(R.plurals.paywall_meter_articles_left, articlesLeft, articlesLeft));
    }

    public void showPenultimateMeterInfo() {
        atomId = ATOM_METER;
        messageView.setText(R.string.paywall_meter_penultimate);
    }

    public void showUltimateMeterInfo() {
        atomId = ATOM_METER;
        messageView.setText(R.string.paywall_meter_ultimate);
    }
}
