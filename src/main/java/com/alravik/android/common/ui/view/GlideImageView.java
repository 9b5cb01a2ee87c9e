package com.alravik.android.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alravik.android.content.news.articles.entities.Image;
import com.bumptech.glide.Glide;

/**
 * An image view that loads its picture from a URL with Glide. An {@link Image} shows its default
 * crop, or a named crop with {@link #setImageWithSpecifiedCrop}. Until a picture arrives, and when
 * it fails, the default drawable is shown.
 */
public class GlideImageView extends AppCompatImageView {

    /** The crop shown for an Image when none is named. */
    public static final String DEFAULT_CROP = "16_9";

    private String imageUrl;
    private Image image;
    private Drawable defaultImage;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Loads the picture at the URL; a null or empty URL shows the default drawable. */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if (imageUrl == null || imageUrl.isEmpty()) {
            Glide.with(this).clear(this);
            setImageDrawable(defaultImage);
            return;
        }
        Glide.with(this)
                .load(imageUrl)
                .placeholder(defaultImage)
                .error(defaultImage)
                .into(this);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        setImageWithSpecifiedCrop(image, cropFor(image));
    }

    /**
     * Shows the named crop of the image; when the image has no such crop, falls back to the
     * default crop if fallbackToDefaultCrop, else to the image's own URL.
     */
    public void setImage(Image image, boolean fallbackToDefaultCrop, String crop) {
        if (image != null && fallbackToDefaultCrop && !image.getCrops().containsKey(crop)) {
            setImageWithSpecifiedCrop(image, DEFAULT_CROP);
        } else {
            setImageWithSpecifiedCrop(image, crop);
        }
    }

    public void setImageWithSpecifiedCrop(Image image, String crop) {
        this.image = image;
        setImageUrl(image != null ? image.getCrop(crop) : null);
    }

    /** The crop setImage uses; subclasses may pick one from the image's shape. */
    protected String cropFor(Image image) {
        return DEFAULT_CROP;
    }

    public void setDefaultImage(Drawable defaultImage) {
        this.defaultImage = defaultImage;
        if (getDrawable() == null) {
            setImageDrawable(defaultImage);
        }
    }
}
