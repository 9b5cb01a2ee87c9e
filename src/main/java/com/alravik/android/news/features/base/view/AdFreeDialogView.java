/*
 * Inflates the ad-free offer layout and wires its subscribe and close buttons, both of which close
 * the dialog passed in through setDialog.
 */
package com.alravik.android.news.features.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import android.app.AlertDialog;

import com.alravik.android.news.R;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;

/** Content of the ad-free subscription dialog: the offer, subscribe and close. */
public class AdFreeDialogView extends FrameLayout {

    /**
     * Set after construction through setDialog; while it is null, the dismiss step of both buttons
     * does nothing.
     */
    private AlertDialog dialog;

    public AdFreeDialogView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ad_free_dialog_view, this, true);
        // Closes the dialog before opening subscription selection, which opens only when the
        // context is an Activity; with any other context the tap just closes the dialog.
        findViewById(R.id.ad_free_subscribe).setOnClickListener(v -> {
            dismiss();
            if (context instanceof Activity) {
                ActivitySubscriptionSelection.showPreview((Activity) context, "ad-free-dialog");
            }
        });
        findViewById(R.id.ad_free_close).setOnClickListener(v -> dismiss());
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
