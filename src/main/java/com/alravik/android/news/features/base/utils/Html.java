package com.alravik.android.news.features.base.utils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * HTML to styled text that also hands the markup to an attribute collector.
 */
public final class Html {

    private Html() {
    }

    public static Spanned fromHtmlWithCustomTagHandler(String html, int flags, HtmlAttributeCollector collector) {
        String source = html != null ? html : "";
        if (collector != null) {
            collector.collect(source);
        }
        return HtmlCompat.fromHtml(source, flags);
    }
}
