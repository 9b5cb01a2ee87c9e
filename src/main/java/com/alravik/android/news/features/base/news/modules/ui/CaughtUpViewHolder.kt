/*
 * Binds a caught-up item to its FrontCaughtUpView. It either collapses the view or shows the
 * count, logs an in-view analytics event once per item, and installs a tap listener that logs and
 * forwards the click. The viewed flag is stored on the data object, so it survives rebinding and
 * recycling.
 */
package com.alravik.android.news.features.base.news.modules.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alravik.android.news.feature.foryou.catchup.ui.FrontCaughtUpView
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.SectionNewsListViewModel

class CaughtUpViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The item view must be a FrontCaughtUpView, because any other view makes this cast throw when
     * the holder is built.
     */
    val caughtUpView: FrontCaughtUpView = itemView as FrontCaughtUpView

    fun bind(
        data: SectionNewsListViewModel.CaughtUpItem,
        sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener,
        onContentClicked: () -> Unit
    ) {
        // A count of -1 means the module is collapsed
        if (data.caughtUpCount == -1) {
            caughtUpView.collapse()
        } else {
            caughtUpView.updateCatchUpCount(data.caughtUpCount)

            if (data.viewed.not()) {
                data.viewed = true

                // Zero logs readagain, and any other count that isn't collapsed, such as 3, logs
                // unread.
                if (data.caughtUpCount == 0) {
                    AnalyticsUtility.trackGenericEvent(
                        "module|caughtup|inview|readagain", caughtUpView.context
                    )
                } else {
                    AnalyticsUtility.trackGenericEvent(
                        "module|caughtup|inview|unread", caughtUpView.context
                    )
                }
            }
        }

        caughtUpView.setListener {
            AnalyticsUtility.gaCatchUpModule(itemView.context)
            // A collapsed item (-1) logs only the gaCatchUpModule event, and both listeners are
            // still called afterwards.
            if (data.caughtUpCount != -1) {
                if (data.caughtUpCount > 0) {
                    AnalyticsUtility.trackGenericEvent(
                        "module|caughtup|tap|unread", caughtUpView.context
                    )
                } else {
                    AnalyticsUtility.trackGenericEvent(
                        "module|caughtup|tap|readagain", caughtUpView.context
                    )
                }
            }

            // The fragment's listener runs before the caller's callback.
            sectionNewsListClickListener.onCaughtUpViewClicked()
            onContentClicked.invoke()
        }
    }

}
