package com.alravik.android.utils;

import androidx.fragment.app.DialogFragment;

import com.alravik.android.news.R;

import java.io.IOException;

/**
 * Builds the error dialogs shown to readers.
 */
public final class ErrorMessageUtility {

    private ErrorMessageUtility() {
    }

    public static DialogFragment createErrorDialogWithMessage(int messageId) {
        return ErrorDialogFragment.newInstance(messageId);
    }

    /** A network failure gets the no-network message; any other error the generic one. */
    public static DialogFragment createErrorDialogWithException(Exception e) {
        return createErrorDialogWithMessage(e instanceof IOException ? R.string.error_message_no_network : R.string.error_message_unknown_error);
    }
}
