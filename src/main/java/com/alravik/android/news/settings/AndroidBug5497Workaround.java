package com.alravik.android.news.settings;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around Android issue 5497: in a full-screen window "adjustResize" does not shrink the
 * content for the keyboard. While resumed, this resizes the content view to the visible part of
 * the window whenever that changes.
 */
public class AndroidBug5497Workaround {
    private final View childOfContent;
    private int usableHeightPrevious;
    private boolean listening = false;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;

    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        onResume();
    }

    public void onResume() {
        if (listening) return;
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        listening = true;
    }

    public void onPause() {
        if (!listening) return;
        childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        listening = false;
    }

    public void onDestroy() {
        onPause();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) return;
        int fullHeight = childOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
        if (params == null) return;
        int keyboardHeight = fullHeight - usableHeightNow;
        // More than a quarter of the screen hidden means the keyboard is up.
        params.height = keyboardHeight > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
