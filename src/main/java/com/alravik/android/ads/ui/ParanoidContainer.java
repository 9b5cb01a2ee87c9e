package com.alravik.android.ads.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The root of every ad layout. It watches, on each draw pass, whether any part of it is on screen
 * and tells its listener the first time that happens; a later {@link #init} replaces the listener
 * and watches again for that listener.
 */
public class ParanoidContainer extends LinearLayout {

    /** Told when the container first shows on screen and when it leaves the window. */
    public interface ScreenEventListener {
        void onFirstTimeVisible();

        void onDetachedFromWindow();
    }

    /** When set (by an ad that drags), the parents may not steal this container's touches. */
    public boolean requestDisallowInterceptTouchEvent = false;

    @Nullable
    private ScreenEventListener listener;
    private boolean notified = false;
    private String adId;
    private String adUnit;
    private int adCount;
    private final Rect visibleRect = new Rect();

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        checkFirstTimeVisible();
        return true;
    };

    public ParanoidContainer(Context context) {
        super(context);
    }

    public ParanoidContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParanoidContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(ScreenEventListener listener, String adId, String adUnit, int adCount) {
        this.listener = listener;
        this.adId = adId;
        this.adUnit = adUnit;
        this.adCount = adCount;
        notified = false;
        if (isAttachedToWindow()) {
            post(this::checkFirstTimeVisible);
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public int getAdCount() {
        return adCount;
    }

    private void checkFirstTimeVisible() {
        if (notified || listener == null) return;
        if (isShown() && getWidth() > 0 && getHeight() > 0 && getGlobalVisibleRect(visibleRect)) {
            notified = true;
            listener.onFirstTimeVisible();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (requestDisallowInterceptTouchEvent) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
