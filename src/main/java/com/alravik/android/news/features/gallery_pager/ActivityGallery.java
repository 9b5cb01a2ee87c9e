/*
 * Shows a photo gallery that arrives through one of four launch intents. onCreate picks the source
 * in this order: a serialized gallery in the extras, a gallery URL, then the base class's current
 * nav module. A gallery that already has images is shown at once; otherwise it is loaded by id
 * from the content API. Any failure hides the progress view and shows the error text. Once shown,
 * the images fill a RecyclerView oriented by isPaged, a tap opens the photo enlarged, and
 * getContent hands the gallery to the base activity.
 */
package com.alravik.android.news.features.gallery_pager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.news.articles.ContentApiKt;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.ContentActivity;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.configuration.ApiEnvironmentManager;
import com.alravik.android.news.features.enlarged_photo.ActivityEnlargedPhoto;
import com.alravik.android.utils.StringTags;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A photo gallery shown page by page, swiping sideways. The gallery comes with the intent, or is
 * loaded by id: the last path segment of a photo-gallery nav module's URL. Tapping a photo opens
 * it enlarged.
 */
public class ActivityGallery extends ContentActivity {

    protected static final String EXTRA_GALLERY = "GALLERY";
    protected static final String EXTRA_GALLERY_URL = "GALLERY_URL";
    protected static final String EXTRA_FRONT_ASSIGNMENT = "FRONT_ASSIGNMENT";
    protected static final String EXTRA_EXCLUSIONS = "EXCLUSIONS";
    protected static final String EXTRA_ANALYTICS = "ANALYTICS_PARAM";

    /**
     * Null until the intent supplies a gallery or a load succeeds; getContent returns it.
     */
    private AssetGallery gallery;

    public static Intent getLaunchIntentForInlineGallery(Context context, AssetGallery gallery, String cst,
                                                         String frontAssignment, List<String> exclusions) {
        Intent intent = new Intent(context, ActivityGallery.class);
        intent.putExtra(EXTRA_GALLERY, gallery);
        intent.putExtra(StringTags.CST, cst);
        intent.putExtra(EXTRA_FRONT_ASSIGNMENT, frontAssignment);
        if (exclusions != null) {
            // The list is copied into an ArrayList because putExtra needs a Serializable value.
            // When exclusions is null the extra is left out.
            intent.putExtra(EXTRA_EXCLUSIONS, new ArrayList<>(exclusions));
        }
        return intent;
    }

    public static Intent getLaunchIntentForSavedAssetGallery(Context context, AssetGallery gallery) {
        Intent intent = new Intent(context, ActivityGallery.class);
        intent.putExtra(EXTRA_GALLERY, gallery);
        // Read back in showGallery as the page name passed to the enlarged photo screen.
        intent.putExtra(StringTags.SECTION, "saved");
        return intent;
    }

    public static Intent getLaunchIntentForPersonalizeModule(Context context, AssetGallery gallery, int position,
                                                             String frontAssignment, String analyticsParam) {
        Intent intent = new Intent(context, ActivityGallery.class);
        intent.putExtra(EXTRA_GALLERY, gallery);
        intent.putExtra(StringTags.POSITION_INDEX, position);
        intent.putExtra(EXTRA_FRONT_ASSIGNMENT, frontAssignment);
        intent.putExtra(EXTRA_ANALYTICS, analyticsParam);
        return intent;
    }

    public static Intent getLaunchIntentForNavModuleGallery(Context context, NavModule module) {
        Intent intent = new Intent(context, ActivityGallery.class);
        // Only the URL is sent; onCreate later takes the gallery id from its last path segment.
        intent.putExtra(EXTRA_GALLERY_URL, module.getUrl());
        return intent;
    }

    /** True for the sideways, page-by-page gallery; false for the vertical one. */
    protected boolean isPaged() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Null when the intent carries no gallery, for example one built by
        // getLaunchIntentForNavModuleGallery.
        gallery = (AssetGallery) getIntent().getSerializableExtra(EXTRA_GALLERY);
        String galleryUrl = getIntent().getStringExtra(EXTRA_GALLERY_URL);
        if (galleryUrl == null && gallery == null && currentModule != null) {
            // Opened for a photo-gallery nav module by its SECTION and MODULE extras.
            galleryUrl = currentModule.getUrl();
        }
        // A gallery that arrived without images is fetched again by its own id instead of being
        // shown empty.
        if (gallery != null && !gallery.getImages().isEmpty()) {
            showGallery(gallery);
        } else if (gallery != null || galleryUrl != null) {
            // Example: a URL whose path ends in "/galleries/abc" gives the id "abc". A URL with no
            // path gives null, which loadGallery turns into the error view.
            String id = gallery != null ? gallery.getId() : Uri.parse(galleryUrl).getLastPathSegment();
            loadGallery(id);
        } else {
            showError();
        }
    }

    private void loadGallery(String id) {
        if (id == null) {
            showError();
            return;
        }
        // PREFER_FRESH is the cache policy passed to the loader. The production flag decides which
        // environment the content is loaded from.
        ContentApiKt.loadContent(ApiEnvironmentManager.isProduction(this), id, ContentRetriever.CachePolicy.PREFER_FRESH,
                new ContentRetrievalListener<Content>() {
                    @Override
                    public void onResponse(Content content) {
                        // The response can arrive after the activity starts finishing; in that
                        // case the views are left alone.
                        if (isFinishing()) {
                            return;
                        }
                        // Content of any other type under this id cannot be shown as a gallery, so
                        // it is treated as an error.
                        if (content instanceof AssetGallery) {
                            gallery = (AssetGallery) content;
                            showGallery(gallery);
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (!isFinishing()) {
                            showError();
                        }
                    }
                });
    }

    private void showGallery(AssetGallery gallery) {
        findViewById(R.id.gallery_progress).setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(gallery.getHeadline());
        }
        RecyclerView list = findViewById(R.id.gallery_images);
        list.setLayoutManager(new LinearLayoutManager(this,
                isPaged() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        if (isPaged()) {
            // The snap helper makes each fling settle on a single photo. It is attached only on
            // the paged layout, and onCreate reaches showGallery at most once.
            new PagerSnapHelper().attachToRecyclerView(list);
        }
        // Null unless the launch set a section, for example "saved" from the saved-gallery intent.
        String pageName = getIntent().getStringExtra(StringTags.SECTION);
        list.setAdapter(new GalleryImagesAdapter(gallery.getImages(), isPaged(), image -> {
            startActivity(ActivityEnlargedPhoto.getExternalIntent(this, image, pageName, gallery.getHeadline()));
            // The adapter takes a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }));
        // Rebuilds the options menu now that getContent returns the gallery.
        invalidateOptionsMenu();
    }

    private void showError() {
        findViewById(R.id.gallery_progress).setVisibility(View.GONE);
        TextView error = findViewById(R.id.gallery_error);
        // The list keeps no adapter, so only the error text is visible.
        error.setVisibility(View.VISIBLE);
    }

    @Override
    protected ActivityUpBehavior getActivityNavType() {
        // Up behaves like Back and returns to the screen that opened the gallery.
        return ActivityUpBehavior.BACK;
    }

    @Override
    protected Content getContent() {
        return gallery;
    }
}
