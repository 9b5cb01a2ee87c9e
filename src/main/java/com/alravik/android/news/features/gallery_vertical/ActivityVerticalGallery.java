/*
 * Builds the three launch intents for the single-list form of the gallery screen and inherits
 * everything else from ActivityGallery; returning false from isPaged is its only override. The
 * factories differ only in the extras they put: a gallery object with its front context, a gallery
 * marked as saved, or just a URL taken from a nav module.
 */
package com.alravik.android.news.features.gallery_vertical;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.utils.StringTags;

/**
 * A photo gallery as one vertical list of photos with their captions, for phones.
 */
public class ActivityVerticalGallery extends ActivityGallery {

    /**
     * Carries the gallery object itself, together with the front assignment and the value under
     * StringTags.CST; no section extra is set on this route.
     */
    public static Intent createInlineGalleryIntent(Activity activity, AssetGallery gallery, String frontAssignment, String cst) {
        Intent intent = new Intent(activity, ActivityVerticalGallery.class);
        intent.putExtra(EXTRA_GALLERY, gallery);
        intent.putExtra(EXTRA_FRONT_ASSIGNMENT, frontAssignment);
        intent.putExtra(StringTags.CST, cst);
        return intent;
    }

    /**
     * A saved gallery gets the literal section "saved" and no front assignment.
     */
    public static Intent createSavedGalleryIntent(Context context, AssetGallery gallery) {
        Intent intent = new Intent(context, ActivityVerticalGallery.class);
        intent.putExtra(EXTRA_GALLERY, gallery);
        intent.putExtra(StringTags.SECTION, "saved");
        return intent;
    }

    public static Intent createNavModuleIntent(Context context, NavModule module) {
        Intent intent = new Intent(context, ActivityVerticalGallery.class);
        // Only the module's URL is sent, under EXTRA_GALLERY_URL, with no gallery object attached.
        intent.putExtra(EXTRA_GALLERY_URL, module.getUrl());
        return intent;
    }

    @Override
    protected boolean isPaged() {
        return false;
    }
}
