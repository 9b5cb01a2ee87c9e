/** Stand-in for the Taboola SDK: a recommendations widget view; it shows no recommendations. */
package com.taboola.android;

import android.content.Context;
import android.widget.FrameLayout;

public class TBLClassicUnit extends FrameLayout {
    private String pageUrl = "";

    public TBLClassicUnit(Context context) {
        super(context);
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /** Asks for recommendations for the page URL; the stand-in has none, so the unit stays empty. */
    public void fetchContent() {
        removeAllViews();
    }
}
