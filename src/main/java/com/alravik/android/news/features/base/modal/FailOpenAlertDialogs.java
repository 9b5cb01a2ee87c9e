package com.alravik.android.news.features.base.modal;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.alravik.android.news.R;

/** Dialogs for when the subscription service cannot be reached and access is opened meanwhile. */
public final class FailOpenAlertDialogs {

    private FailOpenAlertDialogs() {
    }

    /** Tells the reader that full access is granted while the sign-in service is unavailable. */
    public static void grantAccess(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.fail_open_access_title)
                .setMessage(R.string.fail_open_access_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
