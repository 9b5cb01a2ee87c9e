/*
 * Builds its screen in code: a SuggestedTopicsView inside a ScrollView, with the activity itself
 * as the follow listener. Any follow or unfollow sets RESULT_OK so the caller can refresh, and the
 * up button just finishes. getLaunchIntent writes the two extras that onCreate reads for the
 * analytics event.
 */
package com.alravik.android.news.features.my_topics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.view.SuggestedTopicsView

/**
 * The suggested topics to follow, as follow chips. Opened from the trending and topics modules
 * ("view all"); the opening tab and module tag are reported to analytics.
 */
class ActivitySuggestedTopics : AppCompatActivity(), ManageFollowTopicsActivity.OnTopicFollowListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.suggested_topics_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val topicsView = SuggestedTopicsView(this)
        topicsView.setData(Int.MAX_VALUE, this)
        setContentView(ScrollView(this).apply { addView(topicsView) })
        val tag = intent.getStringExtra(EXTRA_ANALYTIC_TAG)
        // The event name is "suggestedtopics|" plus the position, plus "|tag" only when a tag was
        // passed. Position 2 with tag trending gives suggestedtopics|2|trending; without a tag it
        // gives suggestedtopics|2. A missing position extra counts as 0.
        AnalyticsUtility.trackGenericEvent("suggestedtopics|" + intent.getIntExtra(EXTRA_POSITION, 0) + (tag?.let { "|$it" } ?: ""), this)
    }

    override fun onTopicFollowed(topicId: String, topicName: String) {
        // This sets the result without finishing, so the reader can keep following topics. A
        // screen where nothing changed returns the default canceled result.
        setResult(RESULT_OK)
    }

    override fun onTopicUnfollowed(topicId: String, topicName: String, totalUnreadAlerts: Int, totalTopicAlerts: Int) {
        setResult(RESULT_OK)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_POSITION = "SUGGESTED_TOPICS_POSITION"
        private const val EXTRA_ANALYTIC_TAG = "SUGGESTED_TOPICS_ANALYTIC_TAG"

        fun getLaunchIntent(context: Context, position: Int = 0, selectedAnalyticTag: String? = null): Intent =
            Intent(context, ActivitySuggestedTopics::class.java)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_ANALYTIC_TAG, selectedAnalyticTag)
    }
}
