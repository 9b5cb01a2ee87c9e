package com.alravik.android.news.features.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager whose swiping follows {@link #setEnabled}: a disabled pager ignores swipes, for
 * example while a gallery inside a page is being dragged.
 */
public class ToggleableViewPager extends ViewPager {

    public ToggleableViewPager(Context context) {
        super(context);
    }

    public ToggleableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && super.onTouchEvent(event);
    }
}
