package com.alravik.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alravik.android.content.news.articles.entities.Image;

/**
 * A {@link GlideImageView} that picks the crop matching the image's shape: 4:3 for landscape
 * images, 3:4 for portrait ones, and the default crop when the size is unknown.
 */
public class FlexGlideImageView extends GlideImageView {

    public FlexGlideImageView(Context context) {
        super(context);
    }

    public FlexGlideImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexGlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String cropFor(Image image) {
        if (image == null || !image.hasSize()) {
            return DEFAULT_CROP;
        }
        return image.getWidth() >= image.getHeight() ? "4_3" : "3_4";
    }
}
