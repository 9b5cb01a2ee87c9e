/*
 * Inflates the dialog into itself and removes itself from its parent when either button is tapped,
 * so it is shown by adding it to a ViewGroup.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alravik.android.news.R;
import com.alravik.android.news.utils.SubscriptionMessagingHelper;

/**
 * The meter modal shown when the free stories run out: subscribe (with the default product) or
 * close.
 */
public class PaywallMeterDialogView extends FrameLayout {

    public interface InteractionHandler {
        void onSubscribeClicked(String sku);
    }

    private final TextView positiveButton;

    public PaywallMeterDialogView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.paywall_meter_dialog_view, this, true);
        positiveButton = findViewById(R.id.paywall_meter_dialog_subscribe);
        findViewById(R.id.paywall_meter_dialog_close).setOnClickListener(v -> close());
    }

    /**
     * The subscribe button has no listener until this is called, and calling it again replaces the
     * previous handler. The view is removed before the handler runs, and the product id is looked
     * up again on each tap.
     */
    public void addClickListener(InteractionHandler handler) {
        positiveButton.setOnClickListener(v -> {
            close();
            handler.onSubscribeClicked(new SubscriptionMessagingHelper(getContext()).getDefaultProductId());
        });
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    /**
     * Does nothing when not attached to a ViewGroup, so closing twice is a no-op.
     */
    private void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
