/*
 * setData stores the content and builds either an ArticleAdapter for the page's list or the asset
 * landing layout, and onShown reads that stored content, so nothing loads before setData. Only one
 * related-stories job is kept at a time. It runs the train and related calls on the injected
 * background dispatcher, each in its own runCatching, so a failure in one does not stop the other
 * and a failed lookup yields an empty list. It then returns to the lifecycle scope to hand the
 * list on. onPause and onDestroy cancel the job, and onResume starts it again.
 */
package com.alravik.android.news.features.article.view

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.news.R
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase
import com.alravik.android.news.features.article.morelikethis.MoreLikeThisParseLyUseCase
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase
import com.alravik.android.news.features.base.asset_landing.AssetLandingPageViewModel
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
 * One page of the article pager, an asset landing page: a story shows its blocks in the page's
 * list, any other asset (video, playlist, image) the landing page of its kind. Once shown, the
 * reading is reported to the recommendations service and related stories are added at the end.
 */
@AndroidEntryPoint
class ArticleView(context: Context) : Hilt_ArticleView(context) {

    /**
     * Assigned by the injection in the superclass constructor, before this class's property
     * initializers run, so they are set whenever setData or onShown is called.
     */
    @Inject lateinit var watchMarketAccessUseCase: WatchMarketAccessUseCase
    @Inject lateinit var moreLikeThisParseLyUseCase: MoreLikeThisParseLyUseCase
    @Inject lateinit var trainParselyProfileUseCase: TrainParselyProfileUseCase
    @Inject lateinit var contributorsDisplayUseCase: ContributorsDisplayUseCase
    @Inject lateinit var backgroundDispatcher: CoroutineDispatcher

    /** True once the story's blocks are in the list. */
    @JvmField
    val adapterPopulatedLiveData = MutableLiveData(false)

    /**
     * Looked up once at construction, so the layout inflated by the superclass must already
     * contain this id.
     */
    private val recyclerView: RecyclerView = findViewById(R.id.recycler_article)
    /**
     * Only setData with an Article assigns it; getArticleAdapter returns null until then.
     */
    private var articleAdapter: ArticleAdapter? = null
    private var content: Content? = null
    /**
     * Each onShown cancels the previous job before launching a new one.
     */
    private var relatedJob: Job? = null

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
        setPaywallInteractionListener(paywallHandler)
        if (content is Article) {
            // Each call builds a new adapter and view model, so related stories set on an earlier
            // adapter are gone until onShown runs again.
            articleAdapter = ArticleAdapter(AssetLandingPageViewModel(context, content, null), content, listener, textSizeSp,
                contributorsDisplayUseCase(content), preConditionClickListener, onTopicFollowListener, blocked, paywallHandler,
                onRelatedClicked).also { recyclerView.adapter = it }
        } else {
            showAsset(content)
        }
        // Set for every content kind, not only stories; setValue has to run on the main thread, so
        // setData must be called there.
        adapterPopulatedLiveData.value = true
    }

    /** The landing page of [asset]'s kind, with the related stories added so far. */
    private fun showAsset(asset: Content) {
        // Branches are tried top to bottom; content of none of these kinds gets the generic
        // setContent page.
        when (asset) {
            is VideoPlaylist -> setVideoPlaylist(asset, true)
            is Video -> setVideo(asset, true, context)
            is Image -> setImage(asset, true)
            is AssetGallery -> setAssetGallery(asset, true, context, AD_POSITION_TOP)
            else -> setContent(asset, true, false, AD_POSITION_TOP, false)
        }
    }

    /** Called when the page becomes the visible one. */
    fun onShown() {
        // Captured once, so the train and related calls use the content present at launch; before
        // setData there is nothing to load.
        val shown = content ?: return
        // Without an attached lifecycle owner nothing is launched; onResume calls this again
        // later.
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: return
        relatedJob?.cancel()
        relatedJob = scope.launch {
            // A missing anonymous id is sent as an empty string.
            val uuid = SubscriptionManager.getAnonymousId(context) ?: ""
            val related = withContext(backgroundDispatcher) {
                runCatching { trainParselyProfileUseCase(uuid, shown) }
                runCatching { moreLikeThisParseLyUseCase(shown) }.getOrDefault(emptyList())
            }
            // Back on the scope's dispatcher: stories pass the list to their adapter, which does
            // nothing if no adapter exists.
            if (shown is Article) {
                articleAdapter?.setRelated(related)
            } else {
                // Other assets store the list first and then rebuild their landing page so that
                // the page includes it.
                addRelatedArticles(related)
                showAsset(shown)
            }
        }
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    fun setListOnTouchListener(listener: OnTouchListener?) {
        recyclerView.setOnTouchListener(listener)
    }

    /**
     * Null when the list has no layout manager; restoreScrollState then does nothing as well.
     */
    fun saveScrollState(): Parcelable? = recyclerView.layoutManager?.onSaveInstanceState()

    fun restoreScrollState(state: Parcelable) {
        recyclerView.layoutManager?.onRestoreInstanceState(state)
    }

    /** Stops loading while the screen is paused; [onResume] loads again. */
    override fun onPause() {
        // Cancelled before the superclass pause; onResume starts the job again through onShown.
        relatedJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        onShown()
    }

    override fun onDestroy() {
        relatedJob?.cancel()
        super.onDestroy()
        // The adapter is detached after the superclass teardown, so the list stops referencing it.
        recyclerView.adapter = null
    }
}
