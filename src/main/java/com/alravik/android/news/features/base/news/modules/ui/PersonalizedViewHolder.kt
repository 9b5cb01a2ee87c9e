/*
 * Hosts a personalized module inside a plain FrameLayout that is rebuilt on every bind. The frame
 * is emptied, a new SectionCollapsibleView is created for the module's collapsible type, the
 * module fills it, and it is added to the frame. Closing the view removes the item from the
 * adapter's list and disables each app-config entry that shares the module's analytics tag.
 */
package com.alravik.android.news.features.base.news.modules.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.news.SectionNewsListAdapter
import com.alravik.android.news.features.base.news.modules.util.getSectionCollapsibleType
import com.alravik.android.news.features.base.view.SectionCollapsibleView
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity

class PersonalizedViewHolder(
    context: Context,
    val adapter: SectionNewsListAdapter
) : RecyclerView.ViewHolder(FrameLayout(context)) {

    private var collapsibleView: SectionCollapsibleView? = null

    fun bind(
        data: NewsListViewModel.NewsListPersonalizedContentItem,
        onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener
    ) {
        val module = data.module
        with(itemView as FrameLayout) {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // This view holder gets recycled, so the frame must be totally cleared before building the specific
            // view.  This ensures we aren't layering the collapsible view on top of another instance.
            removeAllViews()

            val collapsibleType = module.getSectionCollapsibleType(context)
            collapsibleView = SectionCollapsibleView(
                context = context,
                sectionCollapsibleType = collapsibleType,
                config = module.config.apply { position = bindingAdapterPosition },
                onClose = {
                    AnalyticsUtility.gaModuleDismiss(context, "personalizedModule${module.analyticsTag}")
                    AnalyticsUtility.trackGenericEvent("module|${module.analyticsTag}|x", context)
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        // The list removal and notifyItemRemoved use the same index, so the
                        // adapter data and the RecyclerView stay in step.
                        adapter.model.newsListItems.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }

                    ApplicationConfiguration.getAppConfig(context).personalizedModuleConfigs.forEach {
                        if (it.analyticsTag == module.analyticsTag) {
                            it.enabled = false
                        }
                    }
                }
            )

            // The non-null assertion holds because collapsibleView was assigned just above.
            module.setView(collapsibleView!!, onTopicFollowListener)
            addView(collapsibleView)
        }
    }

    fun startShimmer() {
        // Does nothing until bind has run, since collapsibleView starts as null.
        collapsibleView?.startSkeleton()
    }

}
