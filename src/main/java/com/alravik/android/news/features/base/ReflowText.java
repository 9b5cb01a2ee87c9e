package com.alravik.android.news.features.base;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alravik.android.news.R;

/**
 * Lets a title move between screens as a shared element with its text style: the launching
 * screen puts the title's text size and colour in the intent; the launched screen starts its
 * title with them, and on the transition's end returns the title to its own style.
 */
public final class ReflowText {

    public static final String EXTRA_TEXT_SIZE = "REFLOW_TEXT_SIZE";
    public static final String EXTRA_TEXT_COLOR = "REFLOW_TEXT_COLOR";

    private ReflowText() {
    }

    /** A text view whose style takes part in the reflow. */
    public static class ReflowableTextView {
        private final TextView textView;

        public ReflowableTextView(TextView textView) {
            this.textView = textView;
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /**
     * Gives the view the launching title's style from the intent, keeping its own style to return
     * to; a view or intent without that style is left as it is.
     */
    public static void setupReflow(Intent intent, View view) {
        if (!(view instanceof TextView) || intent == null || !intent.hasExtra(EXTRA_TEXT_SIZE)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getTag(R.id.reflow_original_style) == null) {
            textView.setTag(R.id.reflow_original_style,
                    new Object[]{textView.getTextSize(), textView.getCurrentTextColor()});
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, intent.getFloatExtra(EXTRA_TEXT_SIZE, textView.getTextSize()));
        textView.setTextColor(intent.getIntExtra(EXTRA_TEXT_COLOR, textView.getCurrentTextColor()));
    }

    /** Returns the view to the style it had before the reflow began. */
    public static void setupReflow(ReflowableTextView reflowable) {
        TextView textView = reflowable.getTextView();
        Object original = textView.getTag(R.id.reflow_original_style);
        if (original instanceof Object[]) {
            Object[] style = (Object[]) original;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) style[0]);
            textView.setTextColor((Integer) style[1]);
            textView.setTag(R.id.reflow_original_style, null);
        }
    }
}
