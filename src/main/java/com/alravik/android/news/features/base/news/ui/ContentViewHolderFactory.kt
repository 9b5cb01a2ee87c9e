/*
 * Turns each story-card view type into a new holder around a freshly built card view. It returns
 * null for any other type, so a caller can ask another factory. Binding never happens here, so
 * every holder this factory makes is filled by the adapter. Most of these view-type constants are
 * the ones the section view model assigns to its items, so an item's type picks its holder here.
 */
package com.alravik.android.news.features.base.news.ui

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.news.features.front.modules.newsletter.NewsLetterModule
import com.alravik.android.news.features.front.modules.yoursections.FrontCTAYS
import com.alravik.android.news.features.front.view.AssetCardView
import com.alravik.android.news.features.front.view.BigStoryCardView

/**
 * View holders of the story cards of a section front. Binding is left to the adapter.
 */
class ContentViewHolderFactory : ViewHolderFactory<RecyclerView.ViewHolder> {

    override fun getViewHolder(parent: ViewGroup, id: Int): RecyclerView.ViewHolder? =
        when (id) {
            VIEW_TYPE_ASSET_CARD -> AssetCardViewHolder(AssetCardView(parent.context))
            VIEW_TYPE_NEWSLETTER -> NewsLetterViewHolder(NewsLetterModule(parent.context))
            VIEW_TYPE_BIG_STORY -> BigStoryViewHolder(BigStoryCardView(parent.context))
            // Full width and content height are set up front, so a module's view added into the
            // frame at bind spans the row.
            VIEW_TYPE_FRONT_MODULE -> FrontModuleViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            VIEW_TYPE_YOUR_SECTIONS_CTA -> YourSectionsCtaViewHolder(FrontCTAYS(parent.context))
            else -> null
        }

    /**
     * Returns false for every holder, including the empty frame, which tells the adapter it must
     * bind them itself.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int): Boolean = false

    class AssetCardViewHolder(val card: AssetCardView) : RecyclerView.ViewHolder(card)

    class BigStoryViewHolder(val card: BigStoryCardView) : RecyclerView.ViewHolder(card)

    /** Holds the view of a front module; binding puts the module's view in the frame. */
    class FrontModuleViewHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    class YourSectionsCtaViewHolder(val cta: FrontCTAYS) : RecyclerView.ViewHolder(cta)

    class NewsLetterViewHolder(val module: NewsLetterModule) : RecyclerView.ViewHolder(module)

    /**
     * These values share one view-type space with the list's other rows, such as 53 for Discover,
     * 30 for caught-up and -21 for headers, and must not collide with them.
     */
    companion object {
        const val VIEW_TYPE_ASSET_CARD = 1
        const val VIEW_TYPE_NEWSLETTER = 41
        const val VIEW_TYPE_BIG_STORY = 60
        const val VIEW_TYPE_FRONT_MODULE = 61
        const val VIEW_TYPE_YOUR_SECTIONS_CTA = 62
    }
}
