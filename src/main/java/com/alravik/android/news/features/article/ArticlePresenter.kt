/*
 * Chooses where the article pager's stories come from and turns the article screen's menu, paywall
 * and audio actions into calls on its ArticleView. setView stores the screen and runs loadFeed,
 * which sends stories to view.setData, through contentsListener or the section loader's listener,
 * and sends errors to view.showError. onPageSelected records the visible story in currentContent,
 * which the share, headset and hear-this-story handlers then read. The attached view must be an
 * Activity, since context is taken from it, and must also be a LifecycleOwner when the popular
 * feed is used.
 */
package com.alravik.android.news.features.article

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alravik.android.ads.TransitionalItemProvider
import com.alravik.android.audioplayer.AudioPlayerUtil
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.content.news.articles.loadContentsList
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.utils.NavModuleContentLoader
import com.alravik.android.news.features.base.view.AudioPlayerView
import com.alravik.android.news.features.base.view.PaywallView
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.popular.GetPopularArticlesUsecase
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.MultiLoader
import kotlinx.coroutines.launch

/**
 * Loads the stories of the article pager and handles the article screen's actions: sharing, text
 * size, "hear this story" and the paywall's subscribe, sign-in and create-account buttons.
 *
 * The stories come from, in order of preference: the asset ids the screen was opened with, the
 * popular-stories feed when the section is the popular front, or the section's own feed.
 */
class ArticlePresenter(
    private var view: ArticleView,
    private val getPopularArticlesUsecase: GetPopularArticlesUsecase
) : PaywallView.CloseableInteractionHandler {

    /** The story on the visible page; null on ad pages and before the first page shows. */
    @JvmField
    var currentContent: Content? = null

    /**
     * Set by the first onFirstSwipe call and never cleared, so one presenter reports at most one
     * swipe.
     */
    private var swiped = false

    /**
     * Casts the view on each use, so any call that needs a Context throws ClassCastException
     * unless the attached view is an Activity.
     */
    private val context: Context get() = view as Activity

    interface ArticleView {
        fun setData(data: ContentFeed)
        fun getItemProvider(): TransitionalItemProvider?
        fun getContentLoader(): NavModuleContentLoader
        fun showError(e: Exception)
        fun share()
        fun changeTextSize()
        fun launchVideo(video: Video)
        fun launchGallery(gallery: AssetGallery, cst: String?)
        fun launchVideoPlaylist(playlist: VideoPlaylist)
        fun launchAugmentedReality(experienceId: String)
        fun onStartPaywallSubscribe(source: String, fromPaywall: Boolean, fromStickyBanner: Boolean, abandonable: Boolean, sku: String?)
        fun onStartPaywallSignIn(source: String)
        fun onStartPaywallCreateAccount(source: String, firmRef: String?)
        fun onPaywallClose(ref: String)
        fun isPopularSection(): Boolean
        fun setHeadsetVisible(visible: Boolean)
        fun showHeadphoneTooltip(subscriber: Boolean)
        fun showHearStoryRegistrationBlocker()
        fun updateHearThisStoryPlayer(content: Content)
        fun getAssetIds(): List<String>?
        fun getCst(): String?
        fun fetchTaboolaContent()
    }

    /** Attaches the screen and loads its stories. */
    fun setView(view: ArticleView) {
        // Replaces the view given to the constructor and then reloads. The listeners read view
        // when their results arrive, so results go to whichever view is attached at that time.
        this.view = view
        loadFeed()
    }

    private fun loadFeed() {
        // Read once per load and passed to whichever of the three sources is used.
        val prod = ApiEnvironmentManager.isProduction(context)
        val ids = view.getAssetIds()
        when {
            // A non-null id list wins even when it is empty, so neither the popular feed nor the
            // section feed is tried. The other arguments pass through to loadContentsList as they
            // stand.
            ids != null -> loadContentsList(prod, ids, null, null, 0, false, true, contentsListener)
            // The popular request runs in the screen's lifecycleScope, so it is cancelled when
            // that lifecycle is destroyed. The cast throws unless the view is a LifecycleOwner.
            view.isPopularSection() -> (view as LifecycleOwner).lifecycleScope.launch {
                getPopularArticlesUsecase.getRequest(prod, contentsListener, ContentRetriever.CachePolicy.PREFER_FRESH,
                    POPULAR_REFRESH_AGE_MS, ApplicationConfiguration.getAppConfig(context).getSiteCode())
            }
            else -> {
                val loader = view.getContentLoader()
                loader.load(ContentRetriever.CachePolicy.PREFER_FRESH, object : MultiLoader.MultiLoaderListener {
                    override fun onResponse(which: MultiLoader) {
                        // The loader's main feed is read only after the loader reports a response.
                        // A null feed becomes an IllegalStateException passed to showError, rather
                        // than an empty pager.
                        val feed = loader.mainFeed
                        if (feed != null) view.setData(feed) else view.showError(IllegalStateException("Empty feed"))
                    }

                    override fun onError(which: MultiLoader, e: Exception) {
                        view.showError(e)
                    }
                })
            }
        }
    }

    /** Stories loaded by id or from the popular feed, kept in the order received. */
    private val contentsListener = object : ContentRetrievalListener<List<Content>> {
        override fun onResponse(data: List<Content>) {
            // Sorts the stories into the order of the screen's asset ids. Ids missing from that
            // list sort as Int.MAX_VALUE, and sortedBy is stable, so those stories trail in the
            // order received. With ids a, b, c and data c, x, a, the indexes are 2, -1 (treated as
            // MAX_VALUE) and 0, giving a, c, x. When getAssetIds returns null, the data keeps its
            // received order.
            val ordered = view.getAssetIds()?.let { ids ->
                data.sortedBy { content -> ids.indexOf(content.id).let { if (it < 0) Int.MAX_VALUE else it } }
            } ?: data
            // Both sectionCst and cstOriginatingSection take the screen's single cst value.
            view.setData(ContentFeed().apply {
                contents = ordered
                sectionCst = view.getCst()
                cstOriginatingSection = view.getCst()
            })
        }

        override fun onError(e: Exception) {
            view.showError(e)
        }
    }

    fun pauseAudio() {
        AudioPlayerUtil.pause()
    }

    /** Reports the first swipe between stories once per screen. */
    fun onFirstSwipe() {
        if (!swiped) {
            swiped = true
            AnalyticsUtility.trackAction("article|swipe", context)
        }
    }

    /**
     * Called for each newly shown page, with null for ad pages. The headset is recomputed every
     * time, but the view's extra-content fetch runs only for story pages.
     */
    fun onPageSelected(content: Content?) {
        currentContent = content
        setupHeadsetVisibility()
        if (content != null) {
            view.fetchTaboolaContent()
        }
    }

    /** The headset shows for stories that can be read aloud; its tooltip the first time. */
    fun setupHeadsetVisibility() {
        // A page counts as readable only when it holds an Article whose isPromo is exactly false.
        // Ad pages, other content types and promos all hide the headset.
        val readable = currentContent is Article && currentContent?.isPromo == false
        view.setHeadsetVisible(readable)
        if (readable) {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            if (!prefs.getBoolean(KEY_HEADPHONE_TOOLTIP, false)) {
                // The flag is written before the tooltip is shown, so the tooltip appears at most
                // once for these preferences, even if the screen closes right away. The argument
                // passed to the tooltip is whether the reader has access.
                prefs.edit().putBoolean(KEY_HEADPHONE_TOOLTIP, true).apply()
                view.showHeadphoneTooltip(SubscriptionManager.hasAccess(context))
            }
        }
    }

    /** Subscribe from the cart-abandonment reminder. */
    fun onSubscribeClicked() {
        view.onStartPaywallSubscribe("abandon-dialog", false, false, true, null)
    }

    override fun onSubscribeClicked(atomId: String, toastAppears: Boolean, s: String, offerId: String, mcId: String) {
        // Unlike the menu and reminder paths, this one marks the start as coming from the paywall
        // and passes the paywall's mcId as the sku. An empty mcId becomes a null sku.
        view.onStartPaywallSubscribe(atomId, true, false, true, mcId.ifEmpty { null })
    }

    override fun onSignInClicked(atomId: String, mcId: String) {
        view.onStartPaywallSignIn(atomId)
    }

    override fun onCreateAccountClicked(atomId: String, mcId: String, s: String?) {
        // The paywall's mcId is passed on as the firm reference.
        view.onStartPaywallCreateAccount(atomId, mcId)
    }

    override fun onCloseClicked(atomId: String, mcId: String) {
        view.onPaywallClose(atomId)
    }

    fun onShareClicked(): Boolean {
        // Returns false when no story is on the page, as on an ad page, so the caller can treat
        // the share as not handled.
        if (currentContent == null) return false
        view.share()
        return true
    }

    fun onChangeTextSizeClicked(): Boolean {
        // Always returns true; the size change itself is left entirely to the view.
        view.changeTextSize()
        return true
    }

    /** Reads the current story aloud for readers with access; others see the sign-up blocker. */
    fun onHearStoryClicked(audioPlayerView: AudioPlayerView) {
        // Does nothing unless the visible page holds an Article. Readers without access see the
        // blocker, and no audio starts.
        val content = currentContent as? Article ?: return
        if (!SubscriptionManager.hasAccess(context)) {
            view.showHearStoryRegistrationBlocker()
            return
        }
        // Runs only after access is confirmed: the audio player view is registered, playback
        // starts, the screen's player is updated, and the listen action is tracked.
        AudioPlayerUtil.addListener(audioPlayerView)
        AudioPlayerUtil.play(context, content)
        view.updateHearThisStoryPlayer(content)
        AnalyticsUtility.trackAction("article|listen", context)
    }

    fun onSubscribeMenuButtonClicked(): Boolean {
        // Starts the same subscribe flow as the abandonment reminder, with a different source
        // name.
        view.onStartPaywallSubscribe("article-subscribe-button", false, false, true, null)
        return true
    }

    companion object {
        /**
         * 300,000 ms, which is five minutes, handed to the popular request together with the
         * PREFER_FRESH policy.
         */
        private const val POPULAR_REFRESH_AGE_MS = 300_000L
        /**
         * Preference file that holds the one-time headphone tooltip flag.
         */
        private const val PREFS = "article_presenter"
        private const val KEY_HEADPHONE_TOOLTIP = "headphone_tooltip_shown"
    }
}
