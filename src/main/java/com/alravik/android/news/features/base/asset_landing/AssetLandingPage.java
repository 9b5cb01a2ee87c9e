/*
 * Shows one news item (an article, gallery, video, video playlist, image or push-alert text) as a
 * list inside a RecyclerView, with a paywall blocker modal on top when needed. Each public setter
 * builds a new AssetLandingPageViewModel and AssetLandingPageAdapter, may overwrite the headline
 * fields, sets the followable topic and installs the adapter. setContent and setVideoPlaylist may
 * first hide the list and ask ContentApiKt.populateContent to fill the item's assets; the listener
 * then calls the same setter again with the fresh flag set. The click listener and related content
 * are read when an adapter is built, so they must be set before the setter that should use them.
 */
package com.alravik.android.news.features.base.asset_landing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.content.news.articles.ContentApiKt;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.Image;
import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.utils.MinimalLifecycleListener;
import com.alravik.android.news.features.base.utils.TopicsUtilsKt;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.view.PaywallBlockerModal;
import com.alravik.android.news.features.base.view.PaywallView;
import com.alravik.android.news.features.configuration.ApiEnvironmentManager;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Calendar;
import java.util.List;

public class AssetLandingPage extends FrameLayout implements MinimalLifecycleListener {

    public static final String AD_POSITION_TOP = "article_banner_top";
    private RecyclerView recyclerView;
    private AssetLandingPageClickListener assetLandingPageClickListener;
    /**
     * Replaced by every setter. setHeadline and setPushAlertData dereference it, so one of the
     * adapter-building setters must run first.
     */
    private AssetLandingPageAdapter adapter;
    /**
     * Kept so that adapters built later by setContent can be given the handler again.
     */
    private PaywallView.InteractionHandler paywallInteractionListener;
    protected ProgressBar progressBar;
    protected PaywallBlockerModal paywallBlockerModal;
    protected AppBarLayout appBarLayout;
    private FrameLayout contentFrame;
    /**
     * Null until addRelatedArticles is called. It is passed to each view model built from content.
     */
    private List<Content> relatedContent;

    public AssetLandingPage(Context context) {
        super(context);
        init();
    }

    public AssetLandingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AssetLandingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The outer layout is inflated with this view as its root. The article layout is then
        // inflated with attachToRoot false and added to content_frame by hand.
        inflate(getContext(), R.layout.follow_topic_content_view, this);
        appBarLayout = findViewById(R.id.app_bar_layout);
        contentFrame = findViewById(R.id.content_frame);
        View articleView = LayoutInflater.from(getContext()).inflate(R.layout.native_article, contentFrame, false);
        contentFrame.addView(articleView);
        // These lookups run after the article view is attached, so ids inside native_article are
        // reachable from this view's tree.
        recyclerView = findViewById(R.id.recycler_article);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        paywallBlockerModal = findViewById(R.id.paywall_blocker_modal);
    }

    /**
     * Writes into the current adapter's view model, not a new one. Callers pass null dates for
     * playlists and images, and a null asset for images.
     */
    private void setHeadline(String headline, Calendar createdDate, Calendar updatedDate, Content asset) {
        adapter.getViewModel().headline = headline;
        adapter.getViewModel().setDateCreated(createdDate);
        adapter.getViewModel().setDateModified(updatedDate);
        adapter.getViewModel().setAsset(asset);
    }

    /**
     * Edits the existing view model in place, so setPushAlert or another setter must have
     * installed an adapter first. Because the adapter is not replaced, notifyDataSetChanged is
     * needed to rebind the rows.
     */
    public void setPushAlertData(String description, String taglineText, String headline, Calendar createdDate, Calendar updatedDate, Content asset) {
        adapter.getViewModel().editDescription(description);
        // A null tagline leaves the current tagline as it is.
        if (taglineText != null) {
            adapter.getViewModel().editTagline(taglineText);
        }
        setHeadline(headline, createdDate, updatedDate, asset);
        adapter.notifyDataSetChanged();
    }

    public void setPushAlert(String description, String taglineText, String headline) {
        // This view model gets only text: no Context, no content and no related content. The
        // adapter is built without an ad position.
        AssetLandingPageViewModel vm = new AssetLandingPageViewModel(description, taglineText);
        vm.headline = headline;
        adapter = new AssetLandingPageAdapter(vm, assetLandingPageClickListener);
        recyclerView.setAdapter(adapter);
    }

    public void setContent(Content content, boolean overrideHeadline, boolean hasPaywallOverlayAppended, String adPosition, boolean assetsAreFresh) {
        // A fetch runs only when both checks fail. For example, assetsAreFresh false with
        // unpopulated assets starts a request. The callback calls back with assetsAreFresh true,
        // so the second pass renders even if the assets are still unpopulated, and no second
        // request is made.
        if (!assetsAreFresh && !content.areAssetsPopulated()) {
            // INVISIBLE hides the previous adapter's rows while the request is pending but keeps
            // the view's layout space.
            recyclerView.setVisibility(INVISIBLE);
            // The adPosition argument is not kept by the listener, so the callback's second pass
            // passes null for it.
            ContentApiKt.populateContent(ApiEnvironmentManager.isProduction(getContext()), content, content.getSiteCode(),
                    ContentRetriever.CachePolicy.PREFER_FRESH, new AssetPopulateListener(content, overrideHeadline, hasPaywallOverlayAppended));
        } else {
            FireflyConfig fireflyConfig = ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig();
            // Utils decides whether the blocker is shown, from the content, the Firefly config and
            // whether a paywall overlay is already appended. The final false is a fixed argument
            // here.
            if (Utils.showPaywallBlockingModal(getContext(), content, fireflyConfig, hasPaywallOverlayAppended, false)) {
                // The modal is built in its aggressive form when the content is a local content
                // block or premium content.
                boolean isAggressive = Utils.isLocalContentBlock(getContext(), content) || content.isPremiumContent();
                paywallBlockerModal.setVisibility(VISIBLE);
                PaywallBlockerModal.ViewModel paywallBlockerModalViewModel = PaywallBlockerModal.ViewModel.Mapper.map(
                        fireflyConfig, isAggressive, content.isRegistrationRequired(), content.isMeteredContent(), getContext());
                paywallBlockerModal.setData(paywallBlockerModalViewModel);
                paywallBlockerModal.setContent(content);
            } else {
                paywallBlockerModal.setVisibility(GONE);
            }
            AssetLandingPageViewModel vm = new AssetLandingPageViewModel(getContext(), content, relatedContent);
            adapter = new AssetLandingPageAdapter(vm, assetLandingPageClickListener, adPosition);
            // Without the override, the headline and dates come from the view model built on the
            // line above.
            if (overrideHeadline) {
                setHeadline(content.getHeadline(), content.getDateCreated(), content.getDateModified(), content);
            }
            adapter.getViewModel().setTopic(TopicsUtilsKt.getFollowableTopic(getContext(), content.getRelatedTopics()));
            recyclerView.setVisibility(VISIBLE);
            recyclerView.setAdapter(adapter);
            // The new adapter does not have the paywall handler yet, so it is given it here.
            // setAssetGallery, setVideo, setVideoPlaylist and setImage do not do this.
            if (paywallInteractionListener != null) {
                adapter.setPaywallInteractionListener(paywallInteractionListener);
            }
        }
    }

    /**
     * Uses the Context passed in rather than getContext(), and never fetches assets or changes the
     * list's visibility.
     */
    public void setAssetGallery(AssetGallery assetGallery, boolean overrideHeadline, Context context, String adPosition) {
        AssetLandingPageViewModel vm = new AssetLandingPageViewModel(context, assetGallery, relatedContent);
        adapter = new AssetLandingPageAdapter(vm, assetLandingPageClickListener, adPosition);
        if (overrideHeadline) {
            setHeadline(assetGallery.getHeadline(), assetGallery.getDateCreated(), assetGallery.getDateModified(), assetGallery);
        }
        adapter.getViewModel().setTopic(TopicsUtilsKt.getFollowableTopic(context, assetGallery.getRelatedTopics()));
        recyclerView.setAdapter(adapter);
    }

    public void setVideo(Video video, boolean overrideHeadline, Context context) {
        AssetLandingPageViewModel vm = new AssetLandingPageViewModel(context, video, relatedContent);
        adapter = new AssetLandingPageAdapter(vm, assetLandingPageClickListener);
        if (overrideHeadline) {
            setHeadline(video.getHeadline(), video.getDateCreated(), video.getDateModified(), video);
        }
        adapter.getViewModel().setTopic(TopicsUtilsKt.getFollowableTopic(context, video.getRelatedTopics()));
        recyclerView.setAdapter(adapter);
    }

    public void setVideoPlaylist(VideoPlaylist videoPlaylist, boolean overrideHeadline) {
        // Passes false so that the populate check runs.
        setVideoPlaylist(videoPlaylist, overrideHeadline, false);
    }

    public void setVideoPlaylist(VideoPlaylist videoPlaylist, boolean overrideHeadline, boolean videosAreFresh) {
        // This is the same deferred-load pattern as setContent: the recycler is made visible
        // again once the adapter is set.
        if (!videosAreFresh && !videoPlaylist.areAssetsPopulated()) {
            recyclerView.setVisibility(INVISIBLE);
            ContentApiKt.populateContent(ApiEnvironmentManager.isProduction(getContext()), videoPlaylist, videoPlaylist.getSiteCode(),
                    ContentRetriever.CachePolicy.PREFER_FRESH, new VideoPlaylistPopulateListener(videoPlaylist, overrideHeadline));
        } else {
            AssetLandingPageViewModel vm = new AssetLandingPageViewModel(getContext(), videoPlaylist, relatedContent);
            adapter = new AssetLandingPageAdapter(vm, assetLandingPageClickListener);
            if (overrideHeadline) {
                // Playlists supply no created or modified dates, so both are null.
                setHeadline(videoPlaylist.getHeadline(), null, null, videoPlaylist);
            }
            adapter.getViewModel().setTopic(TopicsUtilsKt.getFollowableTopic(getContext(), videoPlaylist.getRelatedTopics()));
            recyclerView.setVisibility(VISIBLE);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The modal gets the handler at once. The current adapter gets it only if one exists; adapters
     * built later by setContent get it from the field.
     */
    public void setPaywallInteractionListener(PaywallView.InteractionHandler listener) {
        paywallInteractionListener = listener;
        paywallBlockerModal.setInteractionHandler(paywallInteractionListener);
        if (adapter != null) {
            adapter.setPaywallInteractionListener(listener);
        }
    }

    /**
     * Affects only adapters built after this call, because the listener is handed to the adapter
     * constructor.
     */
    public void setAssetLandingPageClickListener(
            AssetLandingPageClickListener assetLandingPageClickListener) {
        this.assetLandingPageClickListener = assetLandingPageClickListener;
    }

    /**
     * Callbacks that each adapter is given at construction, to report taps on images, galleries,
     * playlists, videos, promos and augmented-reality content.
     */
    public interface AssetLandingPageClickListener {
        void onLandingPageImageClicked(Image image);
        void onLandingPageGalleryClicked(AssetGallery assetGallery, String adPosition);
        void onLandingPageVideoPlaylistClicked(VideoPlaylist videoPlaylist);
        void onLandingPageVideoClicked(Video video);
        void onLandingPagePromoClicked(Article article);
        void onLandingPageAugmentedRealityClicked(Content content);
    }

    public void setImage(Image image, boolean overrideHeadline) {
        AssetLandingPageViewModel vm = new AssetLandingPageViewModel(getContext(), image, relatedContent);
        adapter = new AssetLandingPageAdapter(vm, assetLandingPageClickListener);
        if (overrideHeadline) {
            // The asset is null here, unlike the other setters, which pass the item itself.
            setHeadline(image.getHeadline(), null, null, null);
        }
        adapter.getViewModel().setTopic(TopicsUtilsKt.getFollowableTopic(getContext(), image.getRelatedTopics()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        // The current adapter is cast to AssetLandingPageAdapter. The null check covers a pause
        // before any setter has run.
        if (recyclerView.getAdapter() != null) {
            ((AssetLandingPageAdapter) recyclerView.getAdapter()).onPause();
        }
        paywallBlockerModal.pause();
    }

    @Override
    public void onResume() {
        // Same forwarding as onPause, with resume calls to the adapter and the modal.
        if (recyclerView.getAdapter() != null) {
            ((AssetLandingPageAdapter) recyclerView.getAdapter()).onResume();
        }
        paywallBlockerModal.resume();
    }

    @Override
    public void onDestroy() {
        // The adapter and the modal are each destroyed. Adapters replaced earlier by a setter are
        // not reached here.
        if (recyclerView.getAdapter() != null) {
            ((AssetLandingPageAdapter) recyclerView.getAdapter()).onDestroy();
        }
        paywallBlockerModal.destroy();
    }

    /**
     * Holds setContent's original arguments so the second pass can use them. The retrieved
     * response object is ignored, and the same content instance is rendered.
     */
    private class AssetPopulateListener implements ContentRetrievalListener<Content> {
        private final Content content;
        private final boolean useContentHeadline;
        private final boolean isPaywallForceAppended;

        AssetPopulateListener(Content content, boolean useContentHeadline, boolean isPaywallForceAppended) {
            this.content = content;
            this.useContentHeadline = useContentHeadline;
            this.isPaywallForceAppended = isPaywallForceAppended;
        }

        @Override
        public void onResponse(Content response) {
            setContent(content, useContentHeadline, isPaywallForceAppended, null, true);
        }

        @Override
        public void onError(Exception exception) {
            // A failed request still renders, with assetsAreFresh true, so an error does not start
            // a new request or leave the list invisible.
            setContent(content, useContentHeadline, isPaywallForceAppended, null, true);
        }
    }

    /**
     * Holds setVideoPlaylist's arguments for the second pass. As with AssetPopulateListener,
     * success and failure take the same path.
     */
    private class VideoPlaylistPopulateListener implements ContentRetrievalListener<Content> {
        private final VideoPlaylist videoPlaylist;
        private final boolean usePlaylistContentHeadline;

        VideoPlaylistPopulateListener(VideoPlaylist videoPlaylist, boolean usePlaylistContentHeadline) {
            this.videoPlaylist = videoPlaylist;
            this.usePlaylistContentHeadline = usePlaylistContentHeadline;
        }

        @Override
        public void onResponse(Content response) {
            setVideoPlaylist(videoPlaylist, usePlaylistContentHeadline, true);
        }

        @Override
        public void onError(Exception exception) {
            // Passing videosAreFresh true skips the populate check, so a failed request does not
            // fetch again.
            setVideoPlaylist(videoPlaylist, usePlaylistContentHeadline, true);
        }
    }

    /**
     * Stores the list reference only. It shows up only in view models built by setters called
     * after this.
     */
    public void addRelatedArticles(List<Content> relatedContent) {
        this.relatedContent = relatedContent;
    }
}
