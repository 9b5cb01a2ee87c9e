/*
 * Drives a section news list fragment by building a NavModuleContentLoader for the current
 * navigation module and publication, starting loads, and turning the loader's callbacks into
 * fragment calls such as setData, showContent, hideLoading and showErrorView. setView must receive
 * a non-null fragment before anything touches contentLoader, because that property is lateinit.
 * onPause snapshots the selected publications and sections, and onResume compares them with the
 * stored preferences to decide between a refresh, a publication picker or nothing. Popular fronts
 * skip the loader and fetch through GetPopularArticlesUsecase in the fragment's lifecycleScope.
 * The companion object holds ad modes and module update times that every presenter instance
 * shares.
 */
package com.alravik.android.news.features.base.news

import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alravik.android.ads.ui.ParamountLayout
import com.alravik.android.configuration.impl.FrontElementType
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.content.news.articles.entities.NewsletterPublicationResponse
import com.alravik.android.content.news.articles.impl.ContentFeedImpl
import com.alravik.android.content.news.articles.resetCursor
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontUtilities
import com.alravik.android.news.features.base.utils.NavModuleContentLoader
import com.alravik.android.news.features.base.utils.Utils
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.popular.GetPopularArticlesUsecase
import com.alravik.android.utils.MultiLoader
import com.alravik.android.utils.StringTags
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class SectionNewsListPresenter(
    private val getPopularArticlesUsecase: GetPopularArticlesUsecase) : SectionNewsListPresenterContract {
    val TAG = "SectionNewsListPresenter"

    /**
     * Most methods return early when this is null, so calls made after the fragment is detached do
     * nothing.
     */
    private var view: SectionNewsListFragment? = null
    /**
     * Starts as whichever module ActivityNavigation reports at construction time, and
     * loadNavModule replaces it on every call.
     */
    var navModule: NavModule = ActivityNavigation.getCurrentModule()
    /**
     * Holds the localPropertyId from the previous loadNavModule call, and the next call compares
     * against it to decide whether to reload.
     */
    private var ribbonPublicationId: String? = null
    /**
     * The last main feed accepted from the loader. Null means nothing has loaded yet, which forces
     * loadNavModule to reload.
     */
    private var data: ContentFeed? = null
    private var containsVideoInData = false
    private var refresh = false
    /**
     * When true, onFeedsComplete pushes the feed to the view even if the loader reports no change.
     * It is set from the initial-launch flag or from forceRefresh.
     */
    private var forceDataSet = false
    /**
     * Reading this before setView has received a non-null fragment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentLoader: NavModuleContentLoader
    /**
     * Handle for the popular-articles request, kept so that refreshContent can cancel it.
     */
    private var popularRequest: CancelableRequest? = null
    /**
     * Snapshots taken in onPause and compared in onResume. They stay null until the first pause.
     */
    private var selectedPublicationsOnPause: List<String>? = null
    private var selectedSectionsOnPause: List<String>? = null
    private var navModuleOnPause: NavModule? = null

    fun setView(v: SectionNewsListFragment?) {
        view = v
        if (v != null) {
            // Prefers the ribbon property id over the local property app id when choosing the
            // publication. Passing null clears the view but keeps the existing loader.
            contentLoader = NavModuleContentLoader.Builder(v.activity, navModule, v.ribbonPropertyId ?: v.localPropertyAppId).build()
        }
    }

    /**
     * When no view is attached, the builder receives a null context and a null publication id.
     */
    fun rebuildContentLoader(navModule: NavModule) {
        val context = view?.context
        val localPropertyAppId = view?.ribbonPropertyId ?: view?.localPropertyAppId
        contentLoader = NavModuleContentLoader.Builder(context, navModule, localPropertyAppId).build()
    }

    /**
     * Decides among three outcomes: the publication picker, a fresh load, or rebinding cached
     * data. For example, with the same module instance, the same publication id, data already
     * present, a complete loader and no forceRefresh, the method only calls setData with the saved
     * scroll state.
     */
    fun loadNavModule(navModule: NavModule, forceRefresh: Boolean, keepScrollPosition: Boolean = true, localPropertyId: String? = null) {
        val view = view ?: return
        val fromInitialLaunch = view.activityIntent?.getBooleanExtra(StringTags.FROM_INITIAL_LAUNCH, false) ?: false
        // The picker is needed only on a local front when no publication id is passed and none is
        // stored as selected.
        val showSelection = (navModule.navigationType == NavModule.NavType.LOCAL
                && localPropertyId == null
                && Utils.getCurrentlySelectedLocalProperty(view.context) == null)
        // The module is compared by identity, the publication id by value
        val reload = forceRefresh || data == null || this.navModule !== navModule
                || ribbonPublicationId != localPropertyId
                || !(contentLoader.isInProgress() || contentLoader.isComplete())
        if (showSelection) {
            view.showPublicatonSelection()
        } else if (reload) {
            // The running load is stopped before contentLoader is replaced by a new loader.
            if (contentLoader.isInProgress()) {
                contentLoader.cancel()
            }
            // Unlike setView, this path does not consult ribbonPropertyId and falls back to the
            // view's local property app id.
            val localPropertyAppId = localPropertyId ?: view.localPropertyAppId
            contentLoader = NavModuleContentLoader.Builder(view.context, navModule, localPropertyAppId).build()
            view.showLoading()
            // On the first launch, the first result is shown even if the loader reports it
            // unchanged.
            forceDataSet = fromInitialLaunch
            if (FrontUtilities.isPopularFront(navModule)) {
                loadPopularFront()
            } else {
                refresh = false
                // Uses PREFER_FRESH here, while refreshContent uses REFRESH.
                contentLoader.load(ContentRetriever.CachePolicy.PREFER_FRESH, ContentFeedsListener(keepScrollPosition))
            }
        } else {
            view.setData(data, contentLoader, view.saveScrollState())
            view.hideLoading()
        }
        // Both fields are updated in every branch, including the picker branch, so the next call
        // compares against this request.
        this.navModule = navModule
        ribbonPublicationId = localPropertyId
    }

    fun onStart() {}
    /**
     * Runs three checks in order: a stale-time refresh, then local publication changes, then Your
     * Sections changes. A later refreshContent cancels a load that an earlier step started.
     */
    fun onResume() {
        if (view == null) {
            return
        }
        if (isStale) {
            refreshContent(false)
        }

        // refresh logic related to Local selected content
        val selectedPublicationsList = PreferencesManager.getSelectedPublicationsList(view!!.context)
        val selectedPublicationsOnPause = selectedPublicationsOnPause
        // The branch order matters. A local front with publications and a property id is checked
        // first, then a local front with no publications, then every other case.
        val shouldRefreshBasedOnSelections = (navModule.navigationType == NavModule.NavType.LOCAL
                && selectedPublicationsList.isNotEmpty() && view?.localPropertyAppId != null)
        val showLocationSelection = (navModule.navigationType == NavModule.NavType.LOCAL
                && selectedPublicationsList.isEmpty())
        val noLocalFrontPublicationSelected = (navModule.navigationType != NavModule.NavType.LOCAL
                || view?.localPropertyAppId == null)
        if (shouldRefreshBasedOnSelections) {
            view!!.showContent()
            // For example, on a local front whose publication list differs from the onPause
            // snapshot, the loader is rebuilt and reloaded, and the Your Sections check is
            // skipped.
            if (Utils.hasNullableStringListChanged(selectedPublicationsOnPause, selectedPublicationsList)) {
                view?.showLoading()
                onLocalFrontPublicationSelected()
                return
            }
        } else if (showLocationSelection) {
            view!!.showPublicatonSelection()
        } else if (noLocalFrontPublicationSelected
                && Utils.hasNullableStringListChanged(selectedPublicationsOnPause, selectedPublicationsList)) {
            // If publications are still chosen or the loader feeds the main list, a forced refresh
            // runs. Otherwise the current loader result is re-applied through onFeedsComplete.
            if (selectedPublicationsList.isNotEmpty() || contentLoader.loadsMainFeedContent()) {
                refreshContent(true, true)
            } else {
                onFeedsComplete(view?.saveScrollState())
            }
            return
        }

        // refresh logic related to Your Sections
        val lastSelectionList = selectedSectionsOnPause
        // Null until the first onPause, so the first resume never triggers a Your Sections
        // refresh.
        if (lastSelectionList != null) {
            if (Utils.hasStringListChanged(lastSelectionList, PreferencesManager.getSelectedSections(view?.context))) {
                refreshContent(true)
                return
            }
        }
    }

    fun onPause() {
        if (view == null) {
            return
        }
        // These snapshots are the baseline that onResume diffs against.
        selectedPublicationsOnPause = PreferencesManager.getSelectedPublicationsList(view!!.context)
        selectedSectionsOnPause = PreferencesManager.getSelectedSections(view?.context)
        navModuleOnPause = ActivityNavigation.getCurrentModule()
    }

    fun onStop() {
        if (view == null) {
            return
        }
        // Hides the spinner and stops an in-flight load. A later onResume can restart loading
        // through isStale, because a cancelled loader is not counted as in progress.
        view!!.hideLoading()
        if (contentLoader.isInProgress()) {
            contentLoader.cancel()
        }
    }

    /**
     * Hides the view that was clicked, not the fragment.
     */
    override fun onCloseButtonClicked(v: View?) {
        v?.visibility = View.GONE
    }

    override fun onChoosePublicationsClicked(v: View) {
        view?.launchActivityPublicationSelection()
    }

    override fun onRefresh() {
        if (view == null) {
            return
        }
        val context = view?.context?.applicationContext
        // Records the refresh in analytics before reloading, and the reload drops the scroll
        // position.
        AnalyticsUtility.trackGenericEvent("Refresh Content", context)
        val keepScrollPosition = false
        refreshContent(keepScrollPosition)
    }

    override fun onLocalFrontPublicationSelected() {
        if (contentLoader.isInProgress()) {
            contentLoader.cancel()
        }
        // Builds the new loader from the module ActivityNavigation currently reports rather than
        // the navModule field.
        contentLoader = NavModuleContentLoader.Builder(view?.context, ActivityNavigation.getCurrentModule(),
                view?.localPropertyAppId).build()
        val keepScrollPosition = false
        refreshContent(keepScrollPosition)
    }

    fun loadNewLocalNestedContent() {
        // Skipped while the main load runs. The callback only asks the fragment to redraw its
        // local items.
        if (contentLoader.isInProgress()) {
            return
        }
        contentLoader.get()
        contentLoader.loadSecondaryFeed(FrontElementType.SECTION_LOCAL.toSectionType(),
                ContentRetriever.CachePolicy.PREFER_FRESH, LocalContentRetrievalListener(this))
    }

    fun loadYourSectionsNestedContent() {
        if (contentLoader.isInProgress()) {
            return
        }
        contentLoader.get()
        contentLoader.loadSecondaryFeed(FrontElementType.SECTION_YOUR_SECTIONS.toSectionType(),
                ContentRetriever.CachePolicy.PREFER_FRESH, YourSectionsContentRetrievalListener(this))
    }

    /**
     * Holds the presenter through a WeakReference, so the listener does not keep the presenter
     * reachable. After the presenter is collected, responses are ignored.
     */
    private class LocalContentRetrievalListener(presenter: SectionNewsListPresenter) : MultiLoader.MultiLoaderListener {
        private val ref: WeakReference<SectionNewsListPresenter>

        init {
            ref = WeakReference(presenter)
        }

        override fun onResponse(which: MultiLoader) {
            val presenter = ref.get()
            presenter?.updateLocalItemsView() ?: return
        }

        override fun onError(which: MultiLoader, e: Exception) {
            Log.d("LocalContent", "LocalContentRetrievalListener.onError()", e)
        }
    }

    private fun updateYourSectionsView() {
        if (view != null) {
            view!!.updateYourSectionsView()
        }
    }

    /**
     * Reflects only the loader. A pending popular-articles request does not count as loading.
     */
    val isLoading: Boolean
        get() = contentLoader.isInProgress()

    private fun updateLocalItemsView() {
        if (view != null) {
            view!!.updateLocalItemsView()
        }
    }

    override fun submitEmail(email: String, buCode: String?, newsletterListCode: String?, signupUrl: String) {
        // Returns silently when no view or context is attached. The subscription runs in the
        // fragment's lifecycleScope, so it is tied to that lifecycle.
        val context = view?.context ?: return
        view?.lifecycleScope?.launch { subscribeToNewsletter(context, signupUrl, email, buCode, newsletterListCode) }
    }

    /**
     * Wraps the returned list in a ContentFeedImpl titled "News". The contentLoader captured here
     * is the one that was current when the request started.
     */
    private class PopularContentRetrievalListener(view: SectionNewsListFragment, private val contentLoader: NavModuleContentLoader) : ContentRetrievalListener<List<Content>> {
        private val ref: WeakReference<SectionNewsListFragment>

        init {
            ref = WeakReference(view)
        }

        override fun onResponse(contents: List<Content>) {
            val fragment = ref.get()
            if (fragment != null) {
                fragment.setData(ContentFeedImpl(contents, "News"), contentLoader)
                fragment.hideLoading()
                fragment.showContent()
            }
        }

        override fun onError(e: Exception) {
            val fragment = ref.get()
            if (fragment != null) {
                fragment.hideLoading()
                fragment.showErrorView()
            }
        }
    }

    /**
     * Ignores successful responses and only prints errors.
     */
    class NewsletterSubscriptionListener : ContentRetrievalListener<NewsletterPublicationResponse> {
        override fun onResponse(response: NewsletterPublicationResponse) {
        }

        override fun onError(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each ad callback updates the view and records the mode for that ad count in the shared map.
     * A later result for the same count overwrites the earlier one, and nothing is recorded while
     * no view is attached.
     */
    override fun onParamountAdRetrieved(adCount: Int) {
        if (view == null) return
        view!!.updateParamountMode(ParamountLayout.ParamountMode.PARAMOUNT, adCount)
        adCountToParamountModeMap.put(adCount, ParamountLayout.ParamountMode.PARAMOUNT)
    }

    override fun onNonParamountAdRetrieved(adCount: Int) {
        if (view == null) return
        view!!.updateParamountMode(ParamountLayout.ParamountMode.POSTER, adCount)
        adCountToParamountModeMap.put(adCount, ParamountLayout.ParamountMode.POSTER)
    }

    override fun onAdNotRetrieved(adCount: Int) {
        if (view == null) return
        view!!.updateParamountMode(ParamountLayout.ParamountMode.COLLAPSE, adCount)
        adCountToParamountModeMap.put(adCount, ParamountLayout.ParamountMode.COLLAPSE)
    }

    /**
     * Cancels both kinds of in-flight request before starting a new one. forceRefresh carries
     * through forceDataSet, so the result is shown even if the loader reports it unchanged.
     */
    fun refreshContent(keepScrollPosition: Boolean, forceRefresh: Boolean = false) {
        if (contentLoader.isInProgress()) {
            contentLoader.cancel()
        }
        if (popularRequest != null) {
            popularRequest!!.cancel()
        }
        view?.showLoading()
        forceDataSet = forceRefresh
        if (FrontUtilities.isPopularFront(navModule)) {
            loadPopularFront()
        } else {
            refresh = true
            // Resets the feed cursor first, passing whether this is the For You front.
            resetCursor(FrontUtilities.isForYouFront(navModule))
            contentLoader.load(ContentRetriever.CachePolicy.REFRESH, ContentFeedsListener(keepScrollPosition))
        }
    }

    private fun loadPopularFront() {
        // requireContext throws if the fragment is not attached to a context.
        val view = view ?: return
        // 300000 ms, that is, five minutes.
        val refreshAge: Long = GetPopularArticlesUsecase.DEFAULT_REFRESH_AGE_MS
        val listener: ContentRetrievalListener<List<Content>> = PopularContentRetrievalListener(view, contentLoader)
        val siteId = ApplicationConfiguration.getAppConfig(view.requireContext()).siteCode
        view.lifecycleScope.launch {
            val isProduction = ApiEnvironmentManager.isProduction(view.requireContext())
            // popularRequest is assigned only once the coroutine runs, so until then
            // refreshContent has no request to cancel.
            popularRequest = getPopularArticlesUsecase.getRequest(isProduction, listener, ContentRetriever.CachePolicy.PREFER_FRESH,
                    refreshAge, siteId)
        }
    }

    /**
     * Returns true at the first VIDEO, VRVIDEO or VIDEO_PLAYLIST item. It returns false for a null
     * feed, null contents or an empty list.
     */
    fun containsVideo(feed: ContentFeed?): Boolean {
        if (feed != null && feed.contents != null) {
            val contents = feed.contents
            for (content in contents) {
                if (content.contentType == Content.ContentType.VIDEO
                        || content.contentType == Content.ContentType.VRVIDEO
                        || content.contentType == Content.ContentType.VIDEO_PLAYLIST) {
                    return true
                }
            }
        }
        return false
    }

    val isStale: Boolean
        get() {
            if (view == null) {
                return false
            }
            val sectionRefreshTime = view!!.sectionRefreshTime
            // Converts minutes to milliseconds. For example, a sectionRefreshTime of 5 gives
            // 300000. A module with no recorded update time reads as 0, so it is always stale once
            // a view is attached and nothing is loading.
            val refreshTime: Long = sectionRefreshTime * (60 * 1000)
            if (contentLoader.isInProgress()) {
                return false
            }
            val now = System.currentTimeMillis()
            return now - getLastModuleUpdateTime(navModule.name) > refreshTime
        }

    private fun onFeedsComplete(scrollPosition: Parcelable?) {
        Log.d(TAG, "onFeedsComplete")
        // A missing view or missing main feed contents goes to the error path, which itself
        // returns at once when the view is null.
        if (view == null || contentLoader.mainFeed?.contents == null) {
            onContentFeedError()
            return
        }
        // For example, if a refresh returns a feed the loader marks unchanged and nothing forced
        // it, only the spinner is hidden and the list keeps its state.
        val updated = contentLoader.isChanged || forceDataSet
        if (updated) {
            data = contentLoader.mainFeed
            containsVideoInData = containsVideo(data)
        }
        if (updated) {
            view?.setData(data, contentLoader, scrollPosition)
            view?.showContent()
        }
        view?.hideLoading()
    }

    private fun onContentFeedError() {
        if (view == null) {
            return
        }
        // Keeps whatever main feed the loader holds, so a feed that exists is still shown after an
        // error.
        data = contentLoader.mainFeed
        view?.hideLoading()
        val data = data
        if (data == null) {
            // With no feed, a local front without a selected property gets the landing page. Every
            // other case gets the error view.
            if (navModule.navigationType == NavModule.NavType.LOCAL
                    && Utils.getCurrentlySelectedLocalProperty(view?.context) == null) {
                view?.showLocalLandingPage()
                return
            } else {
                view?.showErrorView()
            }
        } else {
            view?.setData(data, contentLoader)
            view?.showContent()
        }
    }

    /**
     * The count of For You views is the all-time counter plus one, and it must equal the cadence
     * exactly. For example, a counter of 2 with a cadence of 3 gives 3, which meets the cadence. A
     * counter of 3 gives 4, which does not.
     */
    fun showForYouRecommendation(navModule: NavModule, forYouCounterAllTime: Int,
                                 cadence: Int, isHomeCustom: Boolean): Boolean {
        val isForYou = navModule.name == "foryou"
        val numTimesForYouSeenInSession = forYouCounterAllTime + 1
        val isCounterMet = numTimesForYouSeenInSession == cadence
        val shouldRecommend = isForYou && isCounterMet && !isHomeCustom
        Log.d("For You", "Is for you: $isForYou, Counter criteria met: $isCounterMet, Times for you seen: $numTimesForYouSeenInSession, Custom Home Not Selected: ${!isHomeCustom}")
        return shouldRecommend
    }

    /**
     * Inner class, so its callbacks act on the presenter's current contentLoader and view.
     */
    private inner class ContentFeedsListener (keepScrollPosition: Boolean = false) : MultiLoader.MultiLoaderListener {
        /**
         * The scroll state is captured when the listener is created, that is when the load starts,
         * not when it completes.
         */
        val scrollState: Parcelable? = if (keepScrollPosition) view?.saveScrollState() else null

        override fun onResponse(which: MultiLoader) {
            onFeedsComplete(scrollState)
        }

        override fun onError(which: MultiLoader, e: Exception) {
            onContentFeedError()
        }
    }

    /**
     * Same weak-reference pattern as the local listener. Errors are dropped without logging.
     */
    private class YourSectionsContentRetrievalListener(presenter: SectionNewsListPresenter) : MultiLoader.MultiLoaderListener {
        private val ref: WeakReference<SectionNewsListPresenter>

        init {
            ref = WeakReference(presenter)
        }

        override fun onResponse(which: MultiLoader) {
            val presenter = ref.get()
            presenter?.updateYourSectionsView() ?: return
        }

        override fun onError(which: MultiLoader, e: Exception) {}

    }

    fun getLastModuleUpdateTime(navModuleName: String): Long {
        // A missing entry returns 0, which makes isStale treat the module as out of date.
        return if (lastModuleUpdateTime[navModuleName] == null) {
            0
        } else lastModuleUpdateTime[navModuleName]!!
    }

    fun setLastModuleUpdateTime(navModuleName: String, lastUpdatedTime: Long) {
        lastModuleUpdateTime[navModuleName] = lastUpdatedTime
    }

    companion object {
        /**
         * Both maps live in the companion object, so they are shared by every presenter in the
         * process and survive the loss of any one view.
         */
        private val adCountToParamountModeMap = SparseArray<ParamountLayout.ParamountMode>()
        private val lastModuleUpdateTime: MutableMap<String, Long> = LinkedHashMap()

        /**
         * Returns the last mode recorded for that ad count by any presenter instance.
         */
        @JvmStatic
        fun getMostRecentParamountState(adCount: Int): ParamountLayout.ParamountMode? {
            //If adCount is not there it will always return null
            return adCountToParamountModeMap[adCount]
        }
    }
}
