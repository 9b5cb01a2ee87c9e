/*
 * Builds and tracks the pages of the article ViewPager from a TransitionalItemProvider, which
 * decides how many pages there are and which positions are ads. instantiateItem makes an ad frame,
 * a vertical gallery or an ArticleView for a position, wires the shared listeners into it and
 * keeps it in pages until destroyItem or onDestroy removes it. setPrimaryItem then publishes the
 * shown ArticleView through currentArticleViewLiveData and notifies the page listeners. Text size,
 * ad skipping and scroll state are held here. A change calls notifyDataSetChanged, which rebuilds
 * every page because getItemPosition returns POSITION_NONE, and a scroll state for a page not yet
 * built waits until instantiateItem builds it.
 */
package com.alravik.android.news.features.article;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alravik.android.ads.AdUtility;
import com.alravik.android.ads.TransitionalItemProvider;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.Image;
import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;
import com.alravik.android.news.features.article.view.ArticleView;
import com.alravik.android.news.features.article.view.VerticalGalleryContainerView;
import com.alravik.android.news.features.base.asset_landing.AssetLandingPage;
import com.alravik.android.news.features.enlarged_photo.ActivityEnlargedPhoto;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.view.FollowTopicButton;
import com.alravik.android.news.features.base.view.PaywallView;
import com.alravik.android.news.features.front.modules.ad.FrontAdModule;
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity;
import com.alravik.android.subscriptions.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The pages of the article pager, in the order of the {@link TransitionalItemProvider}: a story
 * page per content (a gallery page for photo galleries) and a full-page ad between them. Each
 * page is tagged "POSITION" + its position. The page listeners hear of every newly shown page.
 */
public class ArticlesPagerAdapter extends PagerAdapter {

    /** View types: 0 ad page, 1 story, 2 story held behind the paywall for this reader. */
    public static final int TYPE_AD = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_BLOCKED = 2;

    /**
     * Called through a post after each change of shown page. The content is null for ad pages, and
     * blockShown is true when that position's type is TYPE_BLOCKED.
     */
    public interface PageSelectedListener {
        void onPageSelected(Content content, int position, boolean blockShown);
    }

    /**
     * Holds the shown ArticleView, or null while an ad or gallery page is shown and after
     * onDestroy. Pausing, resuming and saving scroll state all go through it.
     */
    public final MutableLiveData<ArticleView> currentArticleViewLiveData = new MutableLiveData<>();

    private final ActivityArticle activity;
    private final TransitionalItemProvider itemProvider;
    private final String sectionCst;
    private final String ssts;
    private final String moduleUrl;
    private final List<PageSelectedListener> pageSelectedListeners;
    private final PaywallView.InteractionHandler paywallHandler;
    private final ArticleAdapter.ArticleViewListener articleViewListener;
    private final AdUtility.GetFlowGalleryTouchListener galleryTouchListener;
    private final FollowTopicButton.PreConditionClickListener preConditionClickListener;
    /**
     * Added to each gallery and article page built after the listener is registered. Pages that
     * are already built do not receive a listener added later.
     */
    private final List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * The pages now in the pager: added in instantiateItem and removed in destroyItem, so scroll
     * restore and onDestroy reach only live pages.
     */
    private final List<View> pages = new ArrayList<>();
    private ManageFollowTopicsActivity.OnTopicFollowListener onTopicFollowListener;
    private View.OnTouchListener paywallMeterTouchListener;
    private int textSize;
    /**
     * -1 until setPrimaryItem first runs.
     */
    private int currentPosition = -1;
    /**
     * The last page passed to setPrimaryItem. It is compared by identity, so repeated calls for
     * the same page do nothing.
     */
    private Object currentPage;
    private Parcelable pendingScrollState;
    /**
     * Position that pendingScrollState belongs to; -1 means none has been requested.
     */
    private int pendingScrollPosition = -1;

    /** Taps on the cards of an asset landing page open the asset's own screen. */
    private final AssetLandingPage.AssetLandingPageClickListener landingPageClickListener =
            new AssetLandingPage.AssetLandingPageClickListener() {
        @Override
        public void onLandingPageImageClicked(Image image) {
            activity.startActivity(ActivityEnlargedPhoto.getExternalIntent(activity, image, null));
        }

        @Override
        public void onLandingPageGalleryClicked(AssetGallery assetGallery, String adPosition) {
            activity.launchGallery(assetGallery, sectionCst);
        }

        @Override
        public void onLandingPageVideoPlaylistClicked(VideoPlaylist playlist) {
            activity.launchVideoPlaylist(playlist);
        }

        @Override
        public void onLandingPageVideoClicked(Video video) {
            activity.launchVideo(video);
        }

        @Override
        public void onLandingPagePromoClicked(Article article) {
            // Opens a new article screen for the promoted story alone, with an asset list of just
            // its id, in this pager's section.
            activity.startActivity(ActivityArticle.getAssetListLaunchIntent(activity, article.getId(),
                    java.util.Collections.singletonList(article.getId()), sectionCst));
        }

        @Override
        public void onLandingPageAugmentedRealityClicked(Content content) {
            activity.launchAugmentedReality(content.getAugmentedRealityId());
        }
    };

    public ArticlesPagerAdapter(ActivityArticle activity, TransitionalItemProvider itemProvider, String sectionCst,
                                String ssts, String cstOriginatingSection, String moduleUrl, int textSize,
                                List<PageSelectedListener> pageSelectedListeners, ArticlePresenter presenter,
                                String analyticsName, ArticleAdapter.ArticleViewListener articleViewListener,
                                PaywallView.InteractionHandler paywallHandler,
                                AdUtility.GetFlowGalleryTouchListener galleryTouchListener,
                                FollowTopicButton.PreConditionClickListener preConditionClickListener) {
        this.activity = activity;
        this.itemProvider = itemProvider;
        this.sectionCst = sectionCst;
        this.ssts = ssts;
        this.moduleUrl = moduleUrl;
        this.textSize = textSize;
        // The listener list is stored as given, not copied, so listeners the caller adds to it
        // later are notified as well.
        this.pageSelectedListeners = pageSelectedListeners;
        this.articleViewListener = articleViewListener;
        this.paywallHandler = paywallHandler;
        this.galleryTouchListener = galleryTouchListener;
        this.preConditionClickListener = preConditionClickListener;
    }

    @Override
    public int getCount() {
        return itemProvider.getCount();
    }

    public int getItemViewType(int position) {
        // Positions outside 0 to count-1 count as ads, so they are never reported as blocked.
        // Story types are worked out again on each call, so a change of access or login changes
        // the answer.
        if (position < 0 || position >= getCount() || itemProvider.isAdPosition(position)) {
            return TYPE_AD;
        }
        return isBlocked(itemProvider.getItem(position)) ? TYPE_BLOCKED : TYPE_CONTENT;
    }

    /** Whether this reader, without access, hits the paywall on {@code content}. */
    private boolean isBlocked(Content content) {
        // The order of checks matters. Access or a null content lets the page through first;
        // premium content blocks outright; registration-only stories block only logged-out
        // readers; metered stories block unless the meter disables the paywall for that content.
        if (content == null || SubscriptionManager.hasAccess(activity)) {
            return false;
        }
        if (content.isPremiumContent()) {
            return true;
        }
        if (content.isRegistrationRequired()) {
            return !SubscriptionManager.isLoggedInOrFailOpen(activity);
        }
        return content.isMeteredContent() && !Utils.isPaywallDisabledByMeter(activity, content);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page;
        // An ad page wraps a FrontAdModule's view in a new FrameLayout, and the module gets the
        // content number the provider assigns to this position.
        if (itemProvider.isAdPosition(position)) {
            FrameLayout frame = new FrameLayout(activity);
            FrontAdModule adModule = new FrontAdModule(activity, itemProvider.getContentNumber(position), sectionCst, ssts,
                    moduleUrl, "transitional", "transitional", null, null, null);
            frame.addView(adModule.getView(frame));
            page = frame;
        } else {
            Content content = itemProvider.getItem(position);
            // A gallery page is built without the blocked flag, the scroll restore or the meter
            // touch listener, and setPrimaryItem publishes null for it.
            if (content instanceof AssetGallery) {
                VerticalGalleryContainerView galleryView = new VerticalGalleryContainerView(activity);
                galleryView.setData((AssetGallery) content, image -> {
                    articleViewListener.onImageClicked(galleryView, image);
                    return Unit.INSTANCE;
                });
                // Reports only down, up and cancel events to the gallery touch listener. Returning
                // false leaves each event to the gallery's own touch handling.
                galleryView.setOnTouchListener((v, event) -> {
                    if (galleryTouchListener != null) {
                        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                            galleryTouchListener.onGalleryTouchDown();
                        } else if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP
                                || event.getActionMasked() == android.view.MotionEvent.ACTION_CANCEL) {
                            galleryTouchListener.onGalleryTouchUp();
                        }
                    }
                    return false;
                });
                for (RecyclerView.OnScrollListener listener : scrollListeners) {
                    galleryView.addOnScrollListener(listener);
                }
                page = galleryView;
            } else {
                ArticleView articleView = new ArticleView(activity);
                articleView.setAssetLandingPageClickListener(landingPageClickListener);
                // The blocked flag is fixed when the page is built, so a later change of access
                // shows only once the pages are rebuilt. Taps on related stories open a one-id
                // asset list, as promo taps do.
                articleView.setData(content, textSize, isBlocked(content), articleViewListener, paywallHandler,
                        preConditionClickListener, onTopicFollowListener, related -> {
                            activity.startActivity(ActivityArticle.getAssetListLaunchIntent(activity, related.getId(),
                                    java.util.Collections.singletonList(related.getId()), sectionCst));
                            return Unit.INSTANCE;
                        });
                for (RecyclerView.OnScrollListener listener : scrollListeners) {
                    articleView.addOnScrollListener(listener);
                }
                articleView.setListOnTouchListener(paywallMeterTouchListener);
                // A pending state is used by the first ArticleView built at its position and is
                // then dropped, so a later rebuild of that page does not restore it again.
                if (position == pendingScrollPosition && pendingScrollState != null) {
                    articleView.restoreScrollState(pendingScrollState);
                    pendingScrollState = null;
                }
                page = articleView;
            }
        }
        // The tag, for example "POSITION3", is how onRestoreScrollState finds a page that is
        // already built.
        page.setTag("POSITION" + position);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pages.add(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        container.removeView(page);
        // ArticleView pages are destroyed as they leave the pager; ad and gallery pages are only
        // removed.
        pages.remove(page);
        if (page instanceof ArticleView) {
            ((ArticleView) page).onDestroy();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt whenever the data set changes (text size, access, a skipped ad).
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Repeated calls for the same page object return here, so onShown, the LiveData update and
        // the listeners run once per change of page.
        if (object == currentPage) {
            return;
        }
        currentPage = object;
        currentPosition = position;
        // Content and blockShown are read now and captured, so the posted listeners get these
        // values even if the data changes before they run.
        Content content = itemProvider.isAdPosition(position) ? null : itemProvider.getItem(position);
        if (object instanceof ArticleView) {
            ((ArticleView) object).onShown();
            // LiveData.setValue must run on the main thread, which is where the pager lays out and
            // calls this.
            currentArticleViewLiveData.setValue((ArticleView) object);
        } else {
            currentArticleViewLiveData.setValue(null);
        }
        boolean blockShown = getItemViewType(position) == TYPE_BLOCKED;
        // The listeners run after the pager's layout pass, since one may rebuild the pages.
        container.post(() -> {
            for (PageSelectedListener listener : pageSelectedListeners) {
                listener.onPageSelected(content, position, blockShown);
            }
        });
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The page after the current one, or the current one when it is the last. */
    public int getNextPos() {
        // With 5 pages, position 2 gives 3 and position 4 gives 4. Before any page is shown, -1
        // gives 0, and with no pages at all the result is -1.
        return Math.min(currentPosition + 1, getCount() - 1);
    }

    /** Removes the ad page at {@code position}, as when its ad collapsed. */
    public void skipAdAt(int position) {
        // Only ad positions are removed; any other position is ignored. Removing an ad before the
        // shown page moves currentPosition back by one. With an ad at 2 and position 5 shown, it
        // becomes 4, which is still the same story.
        if (itemProvider.isAdPosition(position)) {
            itemProvider.removeAdAt(position);
            if (currentPosition > position) {
                currentPosition--;
            }
            notifyDataSetChanged();
        }
    }

    public ArticleView getCurrentArticleView() {
        return currentArticleViewLiveData.getValue();
    }

    public LiveData<ArticleView> getCurrentArticleViewLiveData() {
        return currentArticleViewLiveData;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        // An unchanged size does nothing, which avoids rebuilding every page.
        if (this.textSize != textSize) {
            this.textSize = textSize;
            notifyDataSetChanged();
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnTopicFollowListener(ManageFollowTopicsActivity.OnTopicFollowListener listener) {
        onTopicFollowListener = listener;
    }

    public void setPaywallMeterMessageOnTouchListener(View.OnTouchListener listener) {
        paywallMeterTouchListener = listener;
    }

    public Parcelable onSaveScrollState() {
        ArticleView current = getCurrentArticleView();
        // Null when the shown page is an ad or a gallery, since only ArticleViews are published.
        return current != null ? current.saveScrollState() : null;
    }

    /** Restores the scroll of page {@code position} now, or when that page is built. */
    public void onRestoreScrollState(int position, Parcelable state) {
        // A built ArticleView with the matching tag is restored at once. Otherwise, including when
        // that position holds an ad or gallery page, the state is kept for instantiateItem, and
        // only the latest such state is kept.
        for (View page : pages) {
            if (("POSITION" + position).equals(page.getTag()) && page instanceof ArticleView) {
                ((ArticleView) page).restoreScrollState(state);
                return;
            }
        }
        pendingScrollPosition = position;
        pendingScrollState = state;
    }

    public void onPause() {
        // Only the shown ArticleView is paused; other built pages are left as they are.
        ArticleView current = getCurrentArticleView();
        if (current != null) {
            current.onPause();
        }
    }

    public void onResume() {
        // Likewise, only the shown ArticleView is resumed.
        ArticleView current = getCurrentArticleView();
        if (current != null) {
            current.onResume();
        }
    }

    public void onDestroy() {
        // Destroys every live ArticleView, then clears pages and the LiveData, so
        // getCurrentArticleView returns null afterwards.
        for (View page : pages) {
            if (page instanceof ArticleView) {
                ((ArticleView) page).onDestroy();
            }
        }
        pages.clear();
        currentArticleViewLiveData.setValue(null);
    }
}
