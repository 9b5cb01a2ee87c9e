/*
 * The item count and each row's view type are read straight from the subclass's model on every
 * call. The content holders map a content item through FrontContentViewModel.Mapper with the light
 * theme and home front type, fill their views, and route taps, long presses and saves to the
 * NewsListClickListener. The ad holder keeps one ad module per slot and can collapse its own row
 * when the ad asks.
 */
package com.alravik.android.news.features.base.simple_news

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.ads.AdUtility
import com.alravik.android.common.ui.view.FlexGlideImageView
import com.alravik.android.news.R
import com.alravik.android.news.features.base.front.FrontArticleTopInfoView
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.view.FrontArticleHeadlineTextView
import com.alravik.android.news.features.base.view.FrontGlossArticle
import com.alravik.android.news.features.front.modules.ad.FrontAdModule

/**
 * Adapter of a plain news list whose rows come from [model]. Subclasses choose the view holders;
 * the standard, gloss and ad holders below are shared by them.
 */
abstract class SimpleNewsListAdapter(
    val context: Activity,
    var newsListClickListener: NewsListFragment.NewsListClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The model is read live, not copied. After its list changes, the adapter has to be notified,
     * or RecyclerView's cached count and types will disagree with it.
     */
    abstract val model: SimpleNewsListViewModel

    override fun getItemCount(): Int = model.getItemCount()

    /**
     * Indexes newsListItems directly. A model count larger than that list would throw here.
     */
    override fun getItemViewType(position: Int): Int = model.newsListItems[position].viewType

    /** A text row: image, top info and headline. */
    class StandardContentViewHolder(context: Context) : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.simple_news_list_item, null, false)
    ) {
        /**
         * requireViewById throws at construction if the layout lacks the id, instead of failing
         * later at bind.
         */
        private val imageView: FlexGlideImageView = itemView.requireViewById(R.id.image)
        private val headlineView: FrontArticleHeadlineTextView = itemView.requireViewById(R.id.main_text)
        private val topInfoView: FrontArticleTopInfoView = itemView.requireViewById(R.id.top_info)

        /**
         * Inflating with a null parent drops the layout root's params, so the row width and height
         * are set here.
         */
        init {
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        fun bind(
            data: NewsListViewModel.NewsListContentItem,
            listener: NewsListFragment.NewsListClickListener,
            iconStatusUpdateRegistrationListener: IconStatusUpdateRegistrationListener?
        ) {
            val content = data.content
            // The light theme and home front type are used for every row, whatever list this
            // adapter serves.
            val model = FrontContentViewModel.Mapper.map(
                content,
                theme = FrontContentViewModel.Theme.THEME_LIGHT,
                context = itemView.context,
                type = FrontContentViewModel.FrontType.HOME
            )
            headlineView.text = model.title
            topInfoView.setData(model, liveMessage = model.isLive, isSavedStories = false)
            // An image object wins over a URL, and a URL is used only when it is non-empty.
            // Otherwise the view is hidden, so a recycled row does not keep the previous story's
            // image.
            when {
                model.image != null -> {
                    imageView.visibility = View.VISIBLE
                    imageView.image = model.image
                }
                !model.imageUrl.isNullOrEmpty() -> {
                    imageView.visibility = View.VISIBLE
                    imageView.imageUrl = model.imageUrl
                }
                else -> imageView.visibility = View.GONE
            }
            // The position is read when the tap happens, not at bind, so it reflects moves since
            // then. It can be -1 if the row was just removed.
            itemView.setOnClickListener {
                listener.onContentClicked(content, it, bindingAdapterPosition, data.sectionType)
            }
            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener {
                listener.onLongClicked(content, it, bindingAdapterPosition)
                true
            }
        }
    }

    /** A gloss card for visual content. */
    class GlossContentViewHolder(context: Context) : RecyclerView.ViewHolder(FrontGlossArticle(context)) {

        /**
         * The cast holds because the view given to the superclass is a FrontGlossArticle.
         */
        private val glossArticle = itemView as FrontGlossArticle

        init {
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        fun bind(
            data: NewsListViewModel.NewsListContentItem,
            listener: NewsListFragment.NewsListClickListener,
            iconStatusUpdateRegistrationListener: IconStatusUpdateRegistrationListener?
        ) {
            val content = data.content
            val model = FrontContentViewModel.Mapper.map(
                content,
                theme = FrontContentViewModel.Theme.THEME_LIGHT,
                context = itemView.context,
                type = FrontContentViewModel.FrontType.HOME
            )
            glossArticle.setData(model, iconStatusUpdateRegistrationListener)
            glossArticle.setOnClickListener {
                listener.onContentClicked(content, it, bindingAdapterPosition, data.sectionType)
            }
            glossArticle.setOnLongClickListener {
                listener.onLongClicked(content, it, bindingAdapterPosition)
                true
            }
            // The save tap is forwarded with the tapped view.
            glossArticle.setSaveClickListener { listener.onSaveClicked(content, it) }
        }
    }

    /**
     * A row holding one ad module. The module is built once per ad slot (adCount) and kept, so a
     * rebind of the same slot shows the same ad instead of requesting a new one.
     */
    abstract class AdViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(FrameLayout(parent.context)) {

        var paramountAdRequestListener: AdUtility.ParamountAdRequestListener? = null
        var adInteractionListener: AdUtility.AdInteractionListener? = null

        private var adModule: FrontAdModule? = null
        private val container = itemView as FrameLayout

        init {
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        abstract fun getNewAdModule(data: NewsListViewModel.NewsListAdItem): FrontAdModule

        /** Name of the list this ad belongs to, used when the ad row is hidden. */
        abstract fun getHideAdDialogString(): String

        fun bind(data: NewsListViewModel.NewsListAdItem, adapter: RecyclerView.Adapter<*>, position: Int) {
            // A listener is created only when none is set, so one assigned before bind is kept.
            if (adInteractionListener == null) {
                adInteractionListener = object : AdUtility.AdInteractionListener {
                    // Collapsing empties and hides the row. The next bind makes it visible again
                    // and re-adds the module's view.
                    override fun collapseAd(adCount: Int) {
                        Log.d("AdViewHolder", "${getHideAdDialogString()} ad $adCount collapsed at $position")
                        container.removeAllViews()
                        container.visibility = View.GONE
                    }
                }
            }
            // The module is reused only when both the slot and the cst match. A holder recycled
            // from slot 2 to slot 3 builds a new module and drops its reference to the old one.
            val module = adModule?.takeIf { it.adCount == data.adCount && it.cst == data.cst }
                ?: getNewAdModule(data).also { adModule = it }
            container.visibility = View.VISIBLE
            // Clearing first matters because a view can have only one parent. A reused module may
            // return the view still inside this frame, and adding it again without removal would
            // throw.
            container.removeAllViews()
            container.addView(module.getView(container))
        }
    }
}
