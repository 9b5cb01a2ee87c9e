package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alravik.android.common.ui.view.GlideImageView;

/**
 * The full-screen photo of the enlarged-photo screen: a URL-loaded image that the screen drags
 * with the finger to dismiss.
 */
public class GalleryImageViewTouch extends GlideImageView {

    public GalleryImageViewTouch(Context context) {
        super(context);
    }

    public GalleryImageViewTouch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryImageViewTouch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
