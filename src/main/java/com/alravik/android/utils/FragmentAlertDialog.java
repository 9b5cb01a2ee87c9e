package com.alravik.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A framework alert dialog with an optional title, a message and up to two buttons. Each button
 * closes the dialog and tells the {@link OnButtonClickListener}, passing the activity it shows in,
 * so listeners need hold no activity of their own.
 */
public class FragmentAlertDialog extends DialogFragment {

    /** Told which button was tapped. */
    public interface OnButtonClickListener {
        void onPositiveClicked(Activity activity);

        void onNegativeClicked(Activity activity);
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_SHOW_MESSAGE = "showMessage";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_SHOW_POSITIVE = "showPositive";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_SHOW_NEGATIVE = "showNegative";
    private static final String ARG_NEGATIVE = "negative";

    private OnButtonClickListener listener;

    /**
     * A null title shows none. Each flag says whether the text after it is shown: the message,
     * the positive button and the negative button.
     */
    public static FragmentAlertDialog newInstance(String title,
                                                  boolean showMessage,
                                                  String message,
                                                  boolean showPositive,
                                                  String positiveText,
                                                  boolean showNegative,
                                                  String negativeText,
                                                  OnButtonClickListener listener) {
        FragmentAlertDialog fragment = new FragmentAlertDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_SHOW_MESSAGE, showMessage);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_SHOW_POSITIVE, showPositive);
        args.putString(ARG_POSITIVE, positiveText);
        args.putBoolean(ARG_SHOW_NEGATIVE, showNegative);
        args.putString(ARG_NEGATIVE, negativeText);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is not kept across recreation; a restored dialog without one closes.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = args.getString(ARG_TITLE);
        if (title != null) {
            builder.setTitle(title);
        }
        if (args.getBoolean(ARG_SHOW_MESSAGE)) {
            builder.setMessage(args.getString(ARG_MESSAGE));
        }
        if (args.getBoolean(ARG_SHOW_POSITIVE)) {
            builder.setPositiveButton(args.getString(ARG_POSITIVE), (dialog, which) -> {
                if (listener != null) {
                    listener.onPositiveClicked(getActivity());
                }
            });
        }
        if (args.getBoolean(ARG_SHOW_NEGATIVE) && args.getString(ARG_NEGATIVE) != null) {
            builder.setNegativeButton(args.getString(ARG_NEGATIVE), (dialog, which) -> {
                if (listener != null) {
                    listener.onNegativeClicked(getActivity());
                }
            });
        }
        return builder.create();
    }
}
