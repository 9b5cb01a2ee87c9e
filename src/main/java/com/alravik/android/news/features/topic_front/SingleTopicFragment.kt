package com.alravik.android.news.features.topic_front

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.defaultSiteCode
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters
import com.alravik.android.content.news.articles.loadAssetSearch
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.simple_news.SimpleNewsListAdapter
import com.alravik.android.news.features.base.simple_news.SimpleNewsListFragment
import com.alravik.android.news.features.base.simple_news.SimpleNewsListViewModel
import com.alravik.android.news.features.configuration.ApiEnvironmentManager

/**
 * The stories tagged with the host's topic, newest first. The host supplies the topic id and
 * learns the topic's display name from the stories.
 */
class SingleTopicFragment : SimpleNewsListFragment() {

    interface SingleTopicFragmentInteractionListener {
        fun getTopicId(): String
        fun onNewTopicNameFound(displayName: String)
    }

    private var listener: SingleTopicFragmentInteractionListener? = null
    private lateinit var emptyView: TextView

    override var frontAdapter: TopicAdapter? = null

    override val newsListClickListener = SimpleNewsListClickListener()

    override fun getAnalyticsFrontName(): String = "topic"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SingleTopicFragmentInteractionListener
            ?: throw RuntimeException("$context must implement SingleTopicFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun createNewView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.single_topic_fragment, container, false)
        recyclerView = findRecyclerView(view)
        recyclerView.layoutManager = layoutManager
        emptyView = view.requireViewById(R.id.topic_empty)
        load()
        return view
    }

    override fun instantiateFromOldView(view: View) {
        super.instantiateFromOldView(view)
        emptyView = view.requireViewById(R.id.topic_empty)
    }

    override fun findRecyclerView(view: View): RecyclerView = view.requireViewById(R.id.topic_list)

    private fun load() {
        val topicId = listener?.getTopicId() ?: return
        loadAssetSearch(
            ApiEnvironmentManager.isProduction(requireContext()),
            defaultSiteCode,
            "asset_by_tag_id",
            SearchParameters(tagIds = listOf(topicId), limit = MAX_STORIES),
            ContentRetriever.CachePolicy.PREFER_FRESH,
            CACHE_AGE_MS,
            object : ContentRetrievalListener<Array<Content>> {
                override fun onResponse(data: Array<Content>) = show(topicId, data.toList())

                override fun onError(e: Exception) {
                    if (view == null) return
                    emptyView.setText(R.string.topic_load_error)
                    emptyView.visibility = View.VISIBLE
                }
            })
    }

    private fun show(topicId: String, contents: List<Content>) {
        val activity = activity ?: return
        if (view == null) return
        contents.asSequence().flatMap { it.relatedTopics.asSequence() + listOfNotNull(it.primaryTag) }
            .firstOrNull { it.id == topicId && it.displayName.isNotBlank() }
            ?.let { listener?.onNewTopicNameFound(it.displayName) }
        frontAdapter = TopicAdapter(activity, contents, newsListClickListener)
        recyclerView.adapter = frontAdapter
        emptyView.setText(R.string.topic_no_stories)
        emptyView.visibility = if (contents.isEmpty()) View.VISIBLE else View.GONE
        AnalyticsUtility.trackFront("topic", false, activity.applicationContext, topicId)
    }

    class TopicAdapter(context: Activity, contents: List<Content>, listener: SimpleNewsListClickListener) :
        SimpleNewsListAdapter(context, listener) {

        override val model: SimpleNewsListViewModel = object : SimpleNewsListViewModel(context) {
            override val newsListItems: MutableList<NewsListViewModel.NewsListItem> =
                contents.map { NewsListViewModel.NewsListContentItem(getContentViewType(it), it) }.toMutableList()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == SimpleNewsListViewModel.GLOSS_VIEW_TYPE) GlossContentViewHolder(parent.context)
            else StandardContentViewHolder(parent.context)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = model.newsListItems[position] as NewsListViewModel.NewsListContentItem
            when (holder) {
                is GlossContentViewHolder -> holder.bind(item, newsListClickListener, null)
                is StandardContentViewHolder -> holder.bind(item, newsListClickListener, null)
            }
        }
    }

    companion object {
        private const val CACHE_AGE_MS = 300_000L
        private const val MAX_STORIES = 50
    }
}
