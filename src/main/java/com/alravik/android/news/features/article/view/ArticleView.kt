package com.alravik.android.news.features.article.view

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase
import com.alravik.android.news.features.article.morelikethis.MoreLikeThisParseLyUseCase
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase
import com.alravik.android.news.features.base.utils.MinimalLifecycleListener
import com.alravik.android.news.features.base.view.FollowTopicButton
import com.alravik.android.news.features.base.view.PaywallView
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.subscriptions.domain.WatchMarketAccessUseCase
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * One story page of the article pager: the story's blocks in a scrolling list. Once shown, the
 * reading is reported to the recommendations service and related stories are loaded at the end.
 */
@AndroidEntryPoint
class ArticleView(context: Context) : Hilt_ArticleView(context), MinimalLifecycleListener {

    @Inject lateinit var watchMarketAccessUseCase: WatchMarketAccessUseCase
    @Inject lateinit var moreLikeThisParseLyUseCase: MoreLikeThisParseLyUseCase
    @Inject lateinit var trainParselyProfileUseCase: TrainParselyProfileUseCase
    @Inject lateinit var contributorsDisplayUseCase: ContributorsDisplayUseCase
    @Inject lateinit var backgroundDispatcher: CoroutineDispatcher

    /** True once the story's blocks are in the list. */
    @JvmField
    val adapterPopulatedLiveData = MutableLiveData(false)

    private val recyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private var articleAdapter: ArticleAdapter? = null
    private var content: Content? = null
    private var relatedJob: Job? = null

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getArticleAdapter(): ArticleAdapter? = articleAdapter

    /** Shows [content]; [blocked] stories show the paywall block instead of their full body. */
    fun setData(
        content: Content,
        textSizeSp: Int,
        blocked: Boolean,
        listener: ArticleAdapter.ArticleViewListener,
        paywallHandler: PaywallView.InteractionHandler?,
        preConditionClickListener: FollowTopicButton.PreConditionClickListener?,
        onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener?,
        onRelatedClicked: (Content) -> Unit
    ) {
        this.content = content
        val byline = (content as? Article)?.let { contributorsDisplayUseCase(it) }
        articleAdapter = ArticleAdapter(content, listener, textSizeSp, byline, preConditionClickListener,
            onTopicFollowListener, blocked, paywallHandler, onRelatedClicked).also { recyclerView.adapter = it }
        adapterPopulatedLiveData.value = true
    }

    /** Called when the page becomes the visible one. */
    fun onShown() {
        val shown = content ?: return
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: return
        relatedJob?.cancel()
        relatedJob = scope.launch {
            val uuid = SubscriptionManager.getAnonymousId(context) ?: ""
            val related = withContext(backgroundDispatcher) {
                runCatching { trainParselyProfileUseCase(uuid, shown) }
                runCatching { moreLikeThisParseLyUseCase(shown) }.getOrDefault(emptyList())
            }
            articleAdapter?.setRelated(related)
        }
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    fun setListOnTouchListener(listener: OnTouchListener?) {
        recyclerView.setOnTouchListener(listener)
    }

    fun saveScrollState(): Parcelable? = recyclerView.layoutManager?.onSaveInstanceState()

    fun restoreScrollState(state: Parcelable) {
        recyclerView.layoutManager?.onRestoreInstanceState(state)
    }

    /** Stops loading while the screen is paused; [onResume] loads again. */
    override fun onPause() {
        relatedJob?.cancel()
    }

    override fun onResume() {
        onShown()
    }

    override fun onDestroy() {
        relatedJob?.cancel()
        recyclerView.adapter = null
    }
}
