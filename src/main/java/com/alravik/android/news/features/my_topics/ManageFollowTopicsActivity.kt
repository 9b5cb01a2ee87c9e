/*
 * Lists the followed topics from PreferencesManager in a RecyclerView, one row per topic with its
 * name and an unfollow button. The adapter is rebuilt on each resume from a mutable copy of the
 * stored list. Each unfollow removes the topic from preferences, turns its alerts off through
 * AlertsHelper, logs an analytics action and drops the row in place. OnTopicFollowListener is the
 * callback contract that ActivitySuggestedTopics implements.
 */
package com.alravik.android.news.features.my_topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.news.R
import com.alravik.android.news.databinding.ManageTopicsViewBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.utils.AlertsHelper
import com.alravik.android.news.features.local_storage.PreferencesManager

/**
 * Manage the followed topics: the quiet-time setting of topic alerts and the list of followed
 * topics, each with an unfollow action.
 */
class ManageFollowTopicsActivity : AppCompatActivity() {

    /** Callbacks of the follow buttons of topics. */
    interface OnTopicFollowListener {
        fun onTopicFollowed(topicId: String, topicName: String)
        fun onTopicUnfollowed(topicId: String, topicName: String, totalUnreadAlerts: Int, totalTopicAlerts: Int)
    }

    private lateinit var binding: ManageTopicsViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ManageTopicsViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.manage_topics_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.topicsRv.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        // The adapter is rebuilt on every resume so topics followed or unfollowed elsewhere
        // appear. toMutableList gives the adapter its own list to remove from.
        binding.topicsRv.adapter = TopicsAdapter(PreferencesManager.getFollowedTopicsList(this).toMutableList())
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private inner class TopicsAdapter(private val topics: MutableList<FollowedTopic>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = topics.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.manage_topics_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val topic = topics[position]
            holder.itemView.findViewById<TextView>(R.id.manage_topic_name)?.text = topic.displayName
            holder.itemView.findViewById<TextView>(R.id.manage_topic_unfollow)?.setOnClickListener {
                // The position is read at click time rather than taken from the bind, because
                // earlier removals shift later rows without rebinding them. NO_POSITION means the
                // row is already being removed, so a second tap does nothing.
                val index = holder.bindingAdapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                PreferencesManager.removeFollowedTopic(this@ManageFollowTopicsActivity, topic.id)
                AlertsHelper.toggleFollowTopic(topic, false, this@ManageFollowTopicsActivity)
                AnalyticsUtility.trackAction("managetopics|unfollow|" + topic.displayName.lowercase(), this@ManageFollowTopicsActivity)
                // The row is removed only after preferences changed, so the adapter list matches
                // the stored list and notifyItemRemoved animates just that row.
                topics.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }
}
