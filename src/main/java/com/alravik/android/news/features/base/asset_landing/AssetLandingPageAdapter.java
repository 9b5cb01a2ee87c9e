/*
 * Binds an asset landing page to a RecyclerView. Row 0 is a header built from the view model's
 * headline, dates, description, tagline and topic, and each later row is an AssetCardView filled
 * through FrontContentViewModel.Mapper. Positions are read from the view model on every call, so
 * getItemCount, getItemViewType and cardAt must agree on one layout: the header, then the asset
 * when present, then the related stories. Card taps go through open, which onPause and onResume
 * gate, and which sends each content to one callback of the click listener.
 */
package com.alravik.android.news.features.base.asset_landing;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.Image;
import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.front.FrontContentViewModel;
import com.alravik.android.news.features.base.view.FollowTopicButton;
import com.alravik.android.news.features.base.view.PaywallView;
import com.alravik.android.news.features.front.view.AssetCardView;

/**
 * Rows of an asset landing page: the header (headline, time, description, tagline, follow
 * button), the asset card and the related stories. A tap on a card goes to the click listener by
 * content type.
 */
public class AssetLandingPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CARD = 1;
    /**
     * The same crop key goes to the mapper and to the card, so both use one image crop.
     */
    private static final String CROP = "16_9";

    private final AssetLandingPageViewModel viewModel;
    private final AssetLandingPage.AssetLandingPageClickListener listener;
    /**
     * Only gallery taps receive it. It is null when the two-argument constructor is used.
     */
    private final String adPosition;
    private PaywallView.InteractionHandler paywallInteractionListener;
    /**
     * Set by onPause and cleared by onResume. open drops taps while it is true.
     */
    private boolean paused;

    public AssetLandingPageAdapter(AssetLandingPageViewModel viewModel, AssetLandingPage.AssetLandingPageClickListener listener) {
        this(viewModel, listener, null);
    }

    public AssetLandingPageAdapter(AssetLandingPageViewModel viewModel, AssetLandingPage.AssetLandingPageClickListener listener,
                                   @Nullable String adPosition) {
        this.viewModel = viewModel;
        this.listener = listener;
        this.adPosition = adPosition;
    }

    public AssetLandingPageViewModel getViewModel() {
        return viewModel;
    }

    public void setPaywallInteractionListener(PaywallView.InteractionHandler listener) {
        paywallInteractionListener = listener;
    }

    public PaywallView.InteractionHandler getPaywallInteractionListener() {
        return paywallInteractionListener;
    }

    /** Taps are ignored while the page is paused. */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        paywallInteractionListener = null;
    }

    /**
     * Maps an adapter position of 1 or more to content. Position 1 is the asset when there is one;
     * otherwise related stories start at position 1. With an asset, position 3 gives index 2,
     * which is decremented to related item 1. Without an asset, position 3 gives related item 2.
     * Position 0 must never reach here.
     */
    private Content cardAt(int position) {
        int index = position - 1;
        if (viewModel.getAsset() != null) {
            if (index == 0) {
                return viewModel.getAsset();
            }
            index--;
        }
        return viewModel.getRelatedContent().get(index);
    }

    @Override
    public int getItemCount() {
        // There is always one header row, plus one row for the asset when it is set, plus one per
        // related story. With no asset and no related stories, the list is just the header.
        return 1 + (viewModel.getAsset() != null ? 1 : 0) + viewModel.getRelatedContent().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header has its own type, so the asset and the related stories share recycled
        // card views.
        return position == 0 ? TYPE_HEADER : TYPE_CARD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_landing_header, parent, false)
                : new AssetCardView(parent.getContext());
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        // Binding then reads holder.itemView directly.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindHeader(holder.itemView);
            return;
        }
        // The lambda captures this content, so a tap opens the item that was bound to this row.
        Content content = cardAt(position);
        AssetCardView card = (AssetCardView) holder.itemView;
        // No front headline or image override is given, so the card shows the content's own
        // headline and promo image.
        card.setData(FrontContentViewModel.Mapper.map(content, null, null, card.getContext(),
                FrontContentViewModel.Theme.THEME_LIGHT, FrontContentViewModel.FrontType.HOME, CROP), CROP, null);
        card.setContentClickListener(v -> open(content));
    }

    private void bindHeader(View view) {
        ((TextView) view.findViewById(R.id.asset_landing_headline)).setText(viewModel.headline);
        TextView time = view.findViewById(R.id.asset_landing_time);
        // The modified time wins over the created time. With neither, the time row is hidden, so
        // no value from an earlier bind is left showing.
        if (viewModel.getDateModified() != null || viewModel.getDateCreated() != null) {
            long millis = (viewModel.getDateModified() != null ? viewModel.getDateModified() : viewModel.getDateCreated()).getTimeInMillis();
            time.setText(DateUtils.getRelativeTimeSpanString(millis));
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
        setOptional(view.findViewById(R.id.asset_landing_description), viewModel.getDescription());
        setOptional(view.findViewById(R.id.asset_landing_tagline), viewModel.getTagline());
        FollowTopicButton follow = view.findViewById(R.id.asset_landing_follow_topic);
        if (viewModel.getTopic() != null) {
            follow.setVisibility(View.VISIBLE);
            follow.setTopic(viewModel.getTopic().getId(), viewModel.getTopic().getDisplayName(), "assetlanding", false, null);
        } else {
            follow.setVisibility(View.GONE);
        }
    }

    private static void setOptional(TextView view, @Nullable String text) {
        view.setText(text);
        // Null and empty text both hide the view, so a header without a description or tagline
        // collapses that row.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void open(Content content) {
        // A missing listener or a paused page makes taps do nothing.
        if (paused || listener == null) {
            return;
        }
        // The checks run in order and the first match wins. An augmented reality id takes
        // precedence over any content type, and VideoPlaylist is tested before Video. Content that
        // matches none of the types is ignored.
        if (content.getAugmentedRealityId() != null) {
            listener.onLandingPageAugmentedRealityClicked(content);
        } else if (content instanceof VideoPlaylist) {
            listener.onLandingPageVideoPlaylistClicked((VideoPlaylist) content);
        } else if (content instanceof Video) {
            listener.onLandingPageVideoClicked((Video) content);
        } else if (content instanceof AssetGallery) {
            // The gallery callback is the only one given the ad position.
            listener.onLandingPageGalleryClicked((AssetGallery) content, adPosition);
        } else if (content instanceof Image) {
            listener.onLandingPageImageClicked((Image) content);
        } else if (content instanceof Article) {
            listener.onLandingPagePromoClicked((Article) content);
        }
    }
}
