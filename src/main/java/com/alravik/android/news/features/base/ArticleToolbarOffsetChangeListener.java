package com.alravik.android.news.features.base;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades a toolbar's content out as its app bar collapses and back in as it expands.
 */
public class ArticleToolbarOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private final View toolbarContent;

    public ArticleToolbarOffsetChangeListener(View toolbarContent) {
        this.toolbarContent = toolbarContent;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float fraction = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        toolbarContent.setAlpha(1f - fraction);
    }
}
