package com.alravik.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows an error message with one OK button. The hosting activity, when it is an
 * {@link ErrorDialogFragmentListener}, is told when the button is tapped.
 */
public class ErrorDialogFragment extends DialogFragment {

    /** Implemented by screens that show error dialogs. */
    public interface ErrorDialogFragmentListener {
        void showErrorDialogWithException(Exception e);

        void showErrorDialogWithMessage(int messageId);

        void errorDialogFragmentButtonClicked();
    }

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MESSAGE_ID = "messageId";

    public static ErrorDialogFragment newInstance(int messageId) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    public static ErrorDialogFragment newInstance(String message) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    private ErrorDialogFragmentListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = context instanceof ErrorDialogFragmentListener ? (ErrorDialogFragmentListener) context : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String message = args.containsKey(ARG_MESSAGE_ID) ? getString(args.getInt(ARG_MESSAGE_ID)) : args.getString(ARG_MESSAGE);
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.errorDialogFragmentButtonClicked();
                    }
                })
                .create();
    }
}
