package com.alravik.android.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URLs for the image CDN's resizer, which scales an image to the size given in its query.
 */
public final class FastlyUtils {

    private FastlyUtils() {
    }

    /**
     * The URL of {@code imageUrl} resized to {@code width} x {@code height} pixels. With
     * {@code crop} the image is cropped to fill that box; otherwise it is scaled to fit inside it.
     * Size parameters already on the URL are replaced. A null or empty URL is returned as it is.
     */
    public static String produceImageResizerUrl(String imageUrl, int width, int height, boolean crop) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        Uri uri = Uri.parse(imageUrl);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals("width") || name.equals("height") || name.equals("fit")) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        if (width > 0) {
            builder.appendQueryParameter("width", String.valueOf(width));
        }
        if (height > 0) {
            builder.appendQueryParameter("height", String.valueOf(height));
        }
        builder.appendQueryParameter("fit", crop ? "crop" : "bounds");
        return builder.build().toString();
    }
}
