/*
 * Shows a capped number of saved articles in a RecyclerView, inflating one saved-module row per
 * item and binding it from the content list given at construction. Each row maps its Content to a
 * FrontContentViewModel for the image, headline, top info, timestamp and live label. Taps on the
 * top section or image go to the click listener of the optional SectionNewsListAdapter. Tapping
 * the remove control deletes the id from SavedContent and reports it through the
 * InteractionListener, either at once or after a create-account tooltip completes.
 */
package com.alravik.android.news.features.saved

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alravik.android.common.ui.view.FlexGlideImageView
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.R
import com.alravik.android.news.features.article.live.LiveLabel
import com.alravik.android.news.features.base.front.FrontArticleTopInfoView
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.news.SectionNewsListAdapter
import com.alravik.android.news.features.base.tool_tip.SimpleTooltipUtils
import com.alravik.android.news.features.base.utils.Utils
import com.alravik.android.news.features.base.view.FrontArticleHeadlineTextView
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.subscriptions.SubscriptionManager

import java.util.ArrayList

/**
 * contents is only read by position here, so a removed article stays in this list until the caller
 * changes what the adapter shows; size is the most rows shown.
 */
class SavedArticlesModuleAdapter(
    private var contents: ArrayList<Content>,
    private var sectionNewsListAdapter: SectionNewsListAdapter?,
    private val interactionListener: InteractionListener,
    private var size: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.saved_module_view, parent, false)
        // Every holder gets this adapter and the same interaction listener.
        return SavedContentViewHolder(view, this, interactionListener)
    }

    // Binds each content in the ArrayList to a view
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null sectionNewsListAdapter yields a null click listener, and the top section and
        // image taps then do nothing.
        val content = contents[position]
        (holder as SavedContentViewHolder).bind(content, sectionNewsListAdapter?.newsListClickListener)
    }

    // Return the size of the contents ArrayList, capped at size
    override fun getItemCount() = if (contents.size >= size) size else contents.size

    // Holds the views for adding it to content
    class SavedContentViewHolder(itemView: View,
                                 var adapter: SavedArticlesModuleAdapter,
                                 val interactionListener: InteractionListener) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(content: Content, contentClickListener: NewsListFragment.NewsListClickListener?) {
            val imageView = itemView.findViewById<FlexGlideImageView>(R.id.image)
            val headlineView = itemView.findViewById<FrontArticleHeadlineTextView>(R.id.main_text)
            val topInfoView = itemView.findViewById<FrontArticleTopInfoView>(R.id.top_info)
            val liveLabel = itemView.findViewById<LiveLabel>(R.id.live_label)
            val savedTimestampView = itemView.findViewById<AppCompatTextView>(R.id.time2)
            val removeView = itemView.findViewById<FrameLayout>(R.id.close)
            val topSectionView = itemView.findViewById<ViewGroup>(R.id.top_section)

            // Mapped again on every bind, so a recycled row shows the content now at its position.
            val frontContentViewModel = FrontContentViewModel.Mapper.map(
                content,
                theme = FrontContentViewModel.Theme.THEME_LIGHT,
                context = itemView.context,
                type = FrontContentViewModel.FrontType.SAVED_CONTENT
            )

            frontContentViewModel.apply {
                // A ready image object wins over the URL; with neither an image nor a non-empty
                // URL, the image view keeps whatever it already had.
                when {
                    image != null -> imageView.image = this.image
                    !imageUrl.isNullOrEmpty() -> this.let {
                        imageView.imageUrl = imageUrl
                    }
                }
                headlineView.text = title
                // Set before this model is handed to topInfoView.setData, so any use of
                // accentColor there sees the saved-label colour.
                accentColor = ContextCompat.getColor(itemView.context, R.color.savedLabel)
                topInfoView.setData(this, liveMessage = false, isSavedStories = true)
                savedTimestampView.text = Utils.getSavedStoriesTimestamp(content.dateModified);

                liveLabel.isLiveArticle(this.isLive);
            }

            // The top section and image use the same handler, passing the Content, the tapped view
            // and -1 as the position argument.
            topSectionView.setOnClickListener {
                contentClickListener?.onContentClicked(
                    content,
                    it,
                    -1
                )
            }

            imageView.setOnClickListener {
                contentClickListener?.onContentClicked(
                    content,
                    it,
                    -1
                )
            }

            // Remove this content from the saved content when clicked
            removeView.setOnClickListener {
                // Read from the app configuration on each tap rather than at bind time.
                val tooltipText =
                    ApplicationConfiguration.getAppConfig().getSavedRegistrationTooltipText(itemView.context)
                // Logged-in users, and every user when no tooltip text is configured, remove the
                // item at once: SavedContent first, then the listener with the same id.
                if (SubscriptionManager.isLoggedIn(itemView.context) || tooltipText.isBlank()) {
                    SavedContent.remove(content.id)
                    interactionListener.onItemRemoved(content.id)
                } else {
                    // Otherwise the tooltip is anchored on the tapped view, and removal happens
                    // only when its LoginStatusCheckListener reaches onComplete; until then the
                    // item stays saved.
                    if (it != null) SimpleTooltipUtils.showCreateAccountToolTip(
                        itemView.context,
                        tooltipText,
                        it,
                        object : SubscriptionManager.LoginStatusCheckListener {
                            override fun onComplete() {
                                SavedContent.remove(content.id)
                                interactionListener.onItemRemoved(content.id)
                            }
                        },
                        4,
                        Gravity.TOP
                    )
                }
            }
        }

    }
}
