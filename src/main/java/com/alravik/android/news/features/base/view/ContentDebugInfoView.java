package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text overlay with debug information about the shown content (test builds). */
public class ContentDebugInfoView extends AppCompatTextView {

    public ContentDebugInfoView(Context context) {
        super(context);
    }

    public ContentDebugInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
