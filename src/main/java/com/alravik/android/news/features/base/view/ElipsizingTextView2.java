package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view that tells whether its laid-out text was cut off with an ellipsis. */
public class ElipsizingTextView2 extends AppCompatTextView {

    public ElipsizingTextView2(Context context) {
        super(context);
    }

    public ElipsizingTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ElipsizingTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True when some line of the current layout is ellipsized; false before the first layout. */
    public boolean isEllipsized() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (layout.getEllipsisCount(line) > 0) {
                return true;
            }
        }
        return false;
    }
}
