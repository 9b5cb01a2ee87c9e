/*
 * Shows saved stories in a RecyclerView, with rows built by SavedArticlesViewModel from a snapshot
 * of contents. Each row's view type picks a holder, and binding casts the row's item to the type
 * that holder expects. Toggling a card's save icon changes SavedContent at once but leaves the row
 * in place; updateRemovedContentList later filters the snapshot against SavedContent and rebuilds
 * the model only if something was dropped.
 */
package com.alravik.android.news.features.saved

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.NewsListAdapter
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.simple_news.SimpleNewsListAdapter
import com.alravik.android.news.features.base.simple_news.SimpleNewsListFragment
import com.alravik.android.news.features.base.simple_news.SimpleNewsListViewModel
import com.alravik.android.news.features.front.modules.ad.FrontAdModule

/**
 * The saved-stories list: the saved contents in the order given, with ad rows from
 * [SavedArticlesViewModel]. Visual items use [SavedGlossArticle], whose save icon unsaves and
 * re-saves the item in place; [updateRemovedContentList] then drops what is no longer saved.
 */
class SavedArticlesAdapter(
    context: Activity,
    contents: List<Content>,
    newsListClickListener: SimpleNewsListFragment.SimpleNewsListClickListener
) : SimpleNewsListAdapter(context, newsListClickListener) {

    /**
     * The contents the current model was built from; updateRemovedContentList replaces it together
     * with the model.
     */
    private var contents: List<Content> = contents

    /**
     * The private setter means the model is replaced only alongside contents.
     */
    override var model: SavedArticlesViewModel = SavedArticlesViewModel(context, contents)
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            SimpleNewsListViewModel.STANDARD_VIEW_TYPE -> StandardContentViewHolder(parent.context)
            SimpleNewsListViewModel.GLOSS_VIEW_TYPE -> SavedGlossViewHolder(SavedGlossArticle(parent.context))
            // View type 3 holds ad rows; any unknown type falls back to a collapse row.
            3 -> SavedAdViewHolder(parent)
            else -> NewsListAdapter.CollapseViewHolder(parent.context)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder casts the row to its expected item class, so the model's view types and item
        // classes must stay paired.
        val data = model.newsListItems[position]
        when (holder) {
            is StandardContentViewHolder ->
                holder.bind(data as NewsListViewModel.NewsListContentItem, newsListClickListener, null)
            is SavedGlossViewHolder ->
                holder.bind(data as NewsListViewModel.NewsListContentItem, newsListClickListener)
            is SavedAdViewHolder ->
                holder.bind(data as NewsListViewModel.NewsListAdItem, this, position)
        }
    }

    /** Rebuilds the rows without the contents that are no longer saved. */
    fun updateRemovedContentList() {
        val kept = contents.filter { SavedContent.containsKey(it.id) }
        // Comparing sizes suffices because kept is a subset of contents: 5 contents with 1 unsaved
        // gives 4 and a new model, while 5 of 5 keeps the old one.
        if (kept.size != contents.size) {
            contents = kept
            model = SavedArticlesViewModel(context, kept)
        }
    }

    class SavedGlossViewHolder(private val card: SavedGlossArticle) : RecyclerView.ViewHolder(card) {

        init {
            // The card is built in code without layout params, so it gets full width and its own
            // height here.
            card.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        fun bind(data: NewsListViewModel.NewsListContentItem, listener: NewsListFragment.NewsListClickListener) {
            val content = data.content
            card.setData(
                FrontContentViewModel.Mapper.map(
                    content,
                    theme = FrontContentViewModel.Theme.THEME_LIGHT,
                    context = card.context,
                    type = FrontContentViewModel.FrontType.SAVED_CONTENT
                ),
                null
            )
            card.setSaveClickListener {
                // Flips the id's saved state, then redraws the icon from that state; the row stays
                // until updateRemovedContentList runs.
                if (SavedContent.containsKey(content.id)) SavedContent.remove(content.id) else SavedContent.add(content.id)
                card.toggleSavedState(content.id)
            }
            // bindingAdapterPosition is read at click time, so it reflects moves since bind.
            card.setOnClickListener { listener.onContentClicked(content, it, bindingAdapterPosition) }
            // Sets the icon from the current saved state on every bind, since holders are reused
            // across rows.
            card.toggleSavedState(content.id)
        }
    }

    class SavedAdViewHolder(parent: ViewGroup) : AdViewHolder(parent) {
        /**
         * Builds this row's ad module from the item's ad count and its cst and ssts values, under
         * the fixed Saved and section_front_bottom names.
         */
        override fun getNewAdModule(data: NewsListViewModel.NewsListAdItem): FrontAdModule =
            FrontAdModule(
                itemView.context,
                data.adCount,
                data.cst,
                data.ssts,
                null,
                "Saved",
                "section_front_bottom",
                null,
                paramountAdRequestListener,
                adInteractionListener
            )

        override fun getHideAdDialogString(): String = "Saved"
    }
}
