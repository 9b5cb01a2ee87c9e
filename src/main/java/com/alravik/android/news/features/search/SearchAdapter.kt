/*
 * Drives the search results list from a SearchViewModel, creating holders by view type for
 * standard and gloss articles, ads, the section-search block and a content headline. Binding casts
 * each model item to the class its holder expects and reports an analytics impression for every
 * bound position. New content triggers a full refresh. Section updates are reported to the
 * RecyclerView as a single change, insert or removal at the section-search position.
 */
package com.alravik.android.news.features.search

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.NewsListAdapter
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.simple_news.SimpleNewsListAdapter
import com.alravik.android.news.features.base.simple_news.SimpleNewsListViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.front.modules.ad.FrontAdModule
import com.alravik.android.news.features.sports_scores.SearchViewModel

class SearchAdapter(
    context: Activity,
    newsListClickListener: NewsListFragment.NewsListClickListener,
    val iconStatusUpdateRegistrationListener: IconStatusUpdateRegistrationListener,
    private val sectionSearchClickListener: SectionSearchResultsView.SectionSearchClickListener
) : SimpleNewsListAdapter(context, newsListClickListener) {

    /**
     * Created by the adapter from its own context; its newsListItems is the list that every bind
     * position indexes.
     */
    override val model: SearchViewModel =
        SearchViewModel(context)

    // View types: 1 standard, 2 gloss, 3 ad, 100 section search, 101 content headline
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            SimpleNewsListViewModel.STANDARD_VIEW_TYPE -> StandardContentViewHolder(parent.context)
            SimpleNewsListViewModel.GLOSS_VIEW_TYPE -> GlossContentViewHolder(parent.context)
            3 -> SearchAdViewHolder(parent)
            SearchViewModel.HEADER_VIEW_TYPE -> ContentHeaderViewHolder(parent)
            SearchViewModel.SECTION_VIEW_TYPE -> SectionSearchViewHolder(
                parent.context
            )
            else -> NewsListAdapter.CollapseViewHolder(parent.context)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = model.newsListItems.get(position)
        // The casts rely on the model pairing each item class with the view type that chose this
        // holder; otherwise the cast throws ClassCastException at bind time.
        when (holder) {
            is StandardContentViewHolder -> holder.bind(
                data as NewsListViewModel.NewsListContentItem,
                newsListClickListener,
                iconStatusUpdateRegistrationListener
            )
            is GlossContentViewHolder -> holder.bind(
                data as NewsListViewModel.NewsListContentItem,
                newsListClickListener,
                iconStatusUpdateRegistrationListener
            )
            is SearchAdViewHolder -> {
                holder.bind(data as NewsListViewModel.NewsListAdItem, this, position)
            }
            is SectionSearchViewHolder -> {
                holder.bind(
                    data as SearchViewModel.SectionSearchNewsListItem,
                    sectionSearchClickListener
                )
            }
            is ContentHeaderViewHolder -> {
                holder.bind()
            }
        }
        // Runs for every holder type, including ads, headers and collapse rows, and fires again
        // each time a position is rebound.
        AnalyticsUtility.gaARModuleImpression(holder.itemView.context, data)
    }

    fun addContent(contents: List<Content>) {
        model.addContent(contents)
        // Invalidates every row instead of reporting an inserted range.
        notifyDataSetChanged()
    }

    // setSections result: 0 removed, 1 updated, 2 added
    fun setSections(sections: List<NavModule>) {
        // The position is read before setSections runs because a change or removal must be
        // reported at the index the RecyclerView currently knows, while an insert uses the index
        // the model holds afterwards. Any result other than 0, 1 or 2 sends no notification.
        val sectionPosition = model.sectionSearchPosition
        val result = model.setSections(sections)
        when (result) {
            1 -> notifyItemChanged(
                sectionPosition
            )
            2 -> notifyItemInserted(
                model.sectionSearchPosition
            )
            0 -> notifyItemRemoved(
                sectionPosition
            )
        }

    }

    class SectionSearchViewHolder(context: Context) : RecyclerView.ViewHolder(
        SectionSearchResultsView(context)
    ) {

        /**
         * The holder's root view is created as a SectionSearchResultsView, so this cast always
         * matches.
         */
        private val sectionSearchResultsView: SectionSearchResultsView = itemView as SectionSearchResultsView

        fun bind(
            data: SearchViewModel.SectionSearchNewsListItem,
            sectionSearchClickListener: SectionSearchResultsView.SectionSearchClickListener
        ) {
            // Sections and click listener are set again on every bind, replacing whatever a
            // recycled view held.
            sectionSearchResultsView.setData(data.sections)
            sectionSearchResultsView.setSectionSearchClickListener(sectionSearchClickListener)
        }
    }

    class SearchAdViewHolder(parent: ViewGroup) :
        AdViewHolder(parent) {
        /**
         * Each call builds a new FrontAdModule from the item's ad count, cst and ssts values plus
         * the two listeners inherited from AdViewHolder.
         */
        override fun getNewAdModule(data: NewsListViewModel.NewsListAdItem): FrontAdModule {
            return FrontAdModule(
                itemView.context,
                data.adCount,
                data.cst,
                data.ssts,
                null,
                "Search", "section_front_bottom",
                null,
                paramountAdRequestListener,
                adInteractionListener
            )
        }

        override fun getHideAdDialogString(): String {
            return "Search"
        }
    }

    class ContentHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.search_results_headline, parent, false)
    ) {
        /**
         * Looked up once when the holder is created; bind only sets its text from the
         * content_label string resource.
         */
        val textView = itemView.findViewById<View>(R.id.headline) as TextView
        fun bind() {
            val context = itemView.context
            textView.text = context.resources.getString(R.string.content_label)
        }
    }
}
