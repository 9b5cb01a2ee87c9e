/*
 * The constructor sizes the padding and corner radius from 8dp and installs a single
 * GradientDrawable as the background; setColor recolours that same drawable, so the text and the
 * outline change together.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A tappable tag: its text in the tag's colour inside an outline of the same colour. */
public class TagView extends AppCompatTextView {

    private final GradientDrawable outline = new GradientDrawable();

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // At density 2.0, 8dp is 16px, giving 16px sides, 8px top and bottom, and a 16px corner
        // radius.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setPadding(padding, padding / 2, padding, padding / 2);
        outline.setCornerRadius(padding);
        setBackground(outline);
        setColor(getCurrentTextColor());
    }

    /** Colours the text and the outline. */
    public void setColor(@ColorInt int color) {
        setTextColor(color);
        // The stroke is about 1dp wide and at least 1px: density 0.75 rounds to 1 and density
        // 2.625 rounds to 3.
        outline.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
    }
}
