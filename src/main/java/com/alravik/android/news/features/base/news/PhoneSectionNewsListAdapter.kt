/*
 * Adds impression tracking on top of the section adapter's binding. Each bind of a position not
 * yet tracked attaches a one-shot pre-draw callback to the item view.
 * trackModuleImpressionWhenViewIsDrawn instead waits on draws until the holder is half visible.
 * Both paths end in trackModuleImpression, where trackedPositions lets each position report once.
 */
package com.alravik.android.news.features.base.news

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.content.news.articles.entities.Content

/**
 * The phone section-front adapter. It also reports module impressions: a module counts as seen
 * once at least half of it is on screen, and each position is reported once per adapter.
 */
class PhoneSectionNewsListAdapter(
    activity: Activity,
    model: SectionNewsListViewModel,
    newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener,
    analyticsFrontName: String
) : SectionNewsListAdapter(activity, model, newsListClickListener, analyticsFrontName) {

    private val trackedPositions = HashSet<Int>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (position !in trackedPositions) {
            OneShotPreDrawListener.add(holder.itemView, ImpressionPreDrawRunnable(holder.itemView, this, holder, position))
        }
    }

    fun isHalfVisible(view: View): Boolean {
        // A hidden or zero-height view counts as not visible, which also avoids comparing against
        // a height of zero.
        if (!view.isShown || view.height == 0) return false
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) return false
        // Doubling the visible height avoids a division: a 400-pixel view passes with 200 pixels
        // on screen and fails with 199.
        return rect.height() * 2 >= view.height
    }

    fun trackModuleImpression(position: Int) {
        // add returns false for a repeat, so a position reports at most once; it is marked as
        // tracked even when the lookup below finds no item.
        if (!trackedPositions.add(position)) return
        val item = model.newsListItems.getOrNull(position) ?: return
        val content = (item as? NewsListViewModel.NewsListContentItem)?.content
        // The position is reported one-based, and an item that is not content reports a null
        // content.
        AnalyticsUtility.gaModuleImpressionInformation(activity, analyticsFrontName, position + 1, content, model.getItemCount())
    }

    fun trackModuleImpressionWhenViewIsDrawn(holder: RecyclerView.ViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION || position in trackedPositions) return
        val observer = holder.itemView.viewTreeObserver
        observer.addOnDrawListener(object : android.view.ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                // The holder has been recycled for another position, so the listener is only
                // removed and nothing is reported.
                val stale = holder.bindingAdapterPosition != position
                if (stale || isHalfVisible(holder.itemView)) {
                    // Removal is posted because a draw listener may not be removed from within its
                    // own onDraw.
                    android.os.Handler(android.os.Looper.getMainLooper()).post {
                        if (observer.isAlive) observer.removeOnDrawListener(this)
                        if (!stale && holder.bindingAdapterPosition == position) trackModuleImpression(position)
                    }
                }
            }
        })
    }

    /** A sponsored story placed in a front module; cards tell it apart by its type. */
    open class TaboolaPromo : Content()
}
