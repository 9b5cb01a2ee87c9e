package com.alravik.android.news.features.base.tool_tip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.alravik.android.news.R;

/**
 * A coach-mark bubble next to an anchor view; a tap anywhere dismisses it.
 */
public class SimpleTooltip {

    private final Builder builder;
    private PopupWindow popup;
    private View.OnClickListener clickListener;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        View anchor = builder.anchorView;
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = LayoutInflater.from(builder.context).inflate(R.layout.simple_tooltip, null);
        TextView textView = content.findViewById(R.id.simple_tooltip_text);
        textView.setText(builder.text);
        popup = new PopupWindow(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        content.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            } else {
                dismiss();
            }
        });
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int yOffset = builder.gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        popup.showAsDropDown(anchor, 0, yOffset);
    }

    /** Replaces the default tap action (dismiss). */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(@StringRes int textRes) {
            this.text = context.getString(textRes);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
