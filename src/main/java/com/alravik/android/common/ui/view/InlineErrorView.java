/*
 * Builds its layout in code: a centred vertical LinearLayout holding a message text and a button
 * that stays hidden until configureButton gives it text and a click listener. The shorter
 * constructors delegate to the three-argument one.
 */
package com.alravik.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * An error shown inside a screen: a message and one button, such as retry.
 */
public class InlineErrorView extends LinearLayout {

    private final TextView messageView;
    private final Button button;

    public InlineErrorView(Context context) {
        this(context, null);
    }

    public InlineErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InlineErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding of 16dp is converted by screen density, e.g. 32px on each side at density 2.
        int padding = MetricsKtx.dpToPx(context, 16);
        setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
        button = new Button(context);
        button.setVisibility(View.GONE);
        addView(button);
    }

    public void setErrorMessage(int messageId) {
        messageView.setText(messageId);
    }

    public void setErrorMessage(int messageId, int colorId) {
        messageView.setText(messageId);
        // colorId is a colour resource id, resolved through the view's context, not a colour
        // value.
        messageView.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * Shows the button at the index with the text and listener. The view has one button, index 0.
     */
    public void configureButton(int index, int textId, OnClickListener listener) {
        // Any index other than 0 throws, so callers that expect several buttons fail here.
        if (index != 0) {
            throw new IndexOutOfBoundsException("No button at index " + index);
        }
        button.setText(textId);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
