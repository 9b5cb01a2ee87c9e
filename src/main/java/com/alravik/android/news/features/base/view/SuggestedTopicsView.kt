/*
 * Fills a flexbox with up to itemCount FollowTopicView chips built from the suggested topics in
 * the app configuration. Each chip gets the caller's follow listener and the name of the current
 * section. setData only appends to the flexbox and never clears it, so calling it again adds more
 * chips.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.alravik.android.news.databinding.SuggestedTopicsViewBinding
import com.alravik.android.news.features.base.utils.FollowedTopicUtil
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity

class SuggestedTopicsView : FrameLayout {
    private val binding: SuggestedTopicsViewBinding
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = SuggestedTopicsViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * The first pass adds only topics that are not followed yet; if slots remain,
     * a second pass adds the followed ones.
     */
    fun setData(
        itemCount: Int,
        onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener?
    ) {
        // Shadows the parameter so it can count down the remaining slots.
        var itemCount = itemCount
        var includeFollowed = false
        while (itemCount > 0) {
            // The configuration is fetched again at the start of each pass.
            val applicationConfiguration = ApplicationConfiguration.getAppConfig()
            val suggestedTopicList =
                applicationConfiguration.suggestedTopicsConfig?.suggestedTopics ?: break
            for (topic in suggestedTopicList) {
                // The first pass skips followed topics, the second pass takes only those.
                if (FollowedTopicUtil.isTopicFollowed(
                        context, topic.id
                    ) != includeFollowed
                ) continue
                itemCount--
                val topicView = FollowTopicView(context)
                topicView.setData(
                    topic!!,
                    onTopicFollowListener,
                    ActivityNavigation.getCurrentSection().name,
                    true,
                    true
                )
                binding.suggestedTopicsFlexbox.addView(topicView)
                // Leaving the for loop here with slots used up ends the while loop too, because
                // its condition then fails.
                if (itemCount <= 0) break
            }
            // There are at most two passes, so unused slots stay empty: with itemCount 5, two
            // unfollowed topics and one followed topic, the first pass adds 2 and leaves 3 slots,
            // the second adds 1 and returns with 3 views in total.
            if (includeFollowed) return
            includeFollowed = true
        }
    }
}
