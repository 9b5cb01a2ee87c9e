package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alravik.android.news.R;

/**
 * A message bar over the bottom of the front (app rating, feedback) with one action and a close
 * button. Its host records which bar is showing through {@link SnackbarStateListener}.
 */
public class FrontSnackBar extends FrameLayout {

    public interface SnackbarStateListener {
        void setState(int state);

        int getState();
    }

    private final TextView messageView;
    private final TextView actionView;

    public FrontSnackBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.front_snackbar, this, true);
        messageView = findViewById(R.id.front_snackbar_message);
        actionView = findViewById(R.id.front_snackbar_action);
    }

    public FrontSnackBar setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public FrontSnackBar setAction(CharSequence label, View.OnClickListener listener) {
        actionView.setText(label);
        actionView.setOnClickListener(listener);
        return this;
    }

    public FrontSnackBar setOnCloseListener(View.OnClickListener listener) {
        findViewById(R.id.front_snackbar_close).setOnClickListener(listener);
        return this;
    }
}
