/*
 * Fills one collapsible section of a news front with content, choosing its data source from the
 * module kind: popular, recommended, your topics, trending topics, premium, or sections such as
 * weather and horoscopes that need no article list. `setView` stores the view and builds its
 * section data, then either starts a one-time network load through `callAsyncData` or sets a fixed
 * item type for synced sections. Retrieval listeners pass results back to `setContent`, `onError`
 * or `hideLayout`. These rebuild the parallel `contents` and `itemTypes` lists and end in
 * `updateViewContents`, which shows or collapses the view. Companion-object id sets are shared by
 * every module instance and rotate whenever a module is built for a different `navModuleName`, so
 * one front can avoid repeating articles shown on the previous front.
 */
package com.alravik.android.news.features.front.modules

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alravik.android.configuration.entities.AdditionalTopicsContentConfig
import com.alravik.android.configuration.entities.FollowableTopicConfig
import com.alravik.android.configuration.entities.SuggestedTopic
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.defaultContentTypes
import com.alravik.android.content.news.articles.defaultSiteCode
import com.alravik.android.content.news.articles.determineSiteCode
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters
import com.alravik.android.content.news.articles.loadAssetSearch as loadAssetSearchContent
import com.alravik.android.content.news.articles.loadFront as loadFrontContent
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.data_rec_ai.models.PremiumFilter
import com.alravik.android.data_rec_ai.models.RecAiFront
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.euclid_repository.impl.ContentRepository
import com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import com.alravik.android.extensions.findActivity
import com.alravik.android.news.features.base.PersonalizeContentAdapter
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.modules.model.TrendingTopicContent
import com.alravik.android.news.features.base.news.modules.util.buildSectionData
import com.alravik.android.news.features.base.news.modules.util.isEditorsPicks
import com.alravik.android.news.features.base.news.modules.util.isHoroscopes
import com.alravik.android.news.features.base.news.modules.util.isLocalNews
import com.alravik.android.news.features.base.news.modules.util.isLocalNewsForYou
import com.alravik.android.news.features.base.news.modules.util.isLocalNewsHomePage
import com.alravik.android.news.features.base.news.modules.util.isNewsNearYou
import com.alravik.android.news.features.base.news.modules.util.isPopularContent
import com.alravik.android.news.features.base.news.modules.util.isPremiumContent
import com.alravik.android.news.features.base.news.modules.util.isRecommendedForYou
import com.alravik.android.news.features.base.news.modules.util.isSuggestedTopics
import com.alravik.android.news.features.base.news.modules.util.isTopics
import com.alravik.android.news.features.base.news.modules.util.isTrending
import com.alravik.android.news.features.base.news.modules.util.isWeather
import com.alravik.android.news.features.base.news.modules.util.isYourTopics
import com.alravik.android.news.features.base.news.modules.util.sectionsWithAsyncedData
import com.alravik.android.news.features.base.news.modules.util.sectionsWithSyncedData
import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener
import com.alravik.android.news.features.base.utils.NavModuleContentLoader
import com.alravik.android.news.features.base.utils.loadAdditionalTopicsContent
import com.alravik.android.news.features.base.utils.loadSuggestedTopicContent
import com.alravik.android.news.features.base.view.Front
import com.alravik.android.news.features.base.view.SectionCollapsibleView
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.RecommendationsApis
import com.alravik.android.news.features.configuration.RemoteConfig
import com.alravik.android.news.features.configuration.impl.PersonalizeModuleConfig
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.front.modules.personalization.YOUR_TOPICS_AGE_FILTER
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.news.features.popular.GetPopularArticlesUsecase
import com.alravik.android.subscriptions.SubscriptionManager
import com.google.android.gms.common.util.CollectionUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance drives one section view. `feedContentIds` are articles already in the surrounding
 * feed and are filtered out of your-topics results. `refresh` picks the cache policy of the first
 * load. `shimmer` keeps the view from collapsing while it has nothing to show. Network work runs
 * on `backgroundDispatcher` and UI updates on `mainDispatcher`.
 */
open class PersonalizeModule(
    private val context: Context,
    val config: PersonalizeModuleConfig,
    protected val sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener,
    private val feedContentIds: Set<String>,
    private val refresh: Boolean,
    private var shimmer: Boolean = false,
    private val navModuleName: String,
    private val relatedContentRepository: RelatedContentRepository,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val getPopularArticlesUsecase: GetPopularArticlesUsecase,
    val cst: String?,
    protected val preferencesRepository: IPreferencesRepository,
    private var synchronizationProcessListener: ISynchronizationProcessListener? = null,
) : Front.FrontModule() {

    /**
     * Process-wide state shared by all modules. It is read and written only from module
     * construction and from `setContent`.
     */
    companion object {
        /**
         * `navModuleName` of the most recently constructed module. A different value on the next
         * construction triggers the incoming/outgoing rotation in `init`.
         */
        var frontName: String? = null
        var incomingExcludeIds: MutableMap<Content.ContentType, Set<String>> = mutableMapOf()
        /**
         * Written in `setContent` by popular-content modules, keyed by content type, with the ids
         * they displayed on the current front.
         */
        var outgoingExcludeIds: MutableMap<Content.ContentType, Set<String>> = mutableMapOf()
        /**
         * Ids shown by your-topics modules on the previous front. `setContent` drops these from
         * your-topics results.
         */
        var incomingTopicsExcludeIds: MutableSet<String> = mutableSetOf()
        /**
         * Collects every id a your-topics module shows on the current front. It becomes the
         * incoming set when the next front is built.
         */
        var outgoingTopicsExcludeIds: MutableSet<String> = mutableSetOf()
    }

    /**
     * Placeholder only: `init` replaces it with the app-config limit before any load can run.
     */
    private var maxContent: Int = 40
    /**
     * The in-flight your-topics asset search. It is cancelled before a new one starts, and cleared
     * by `setContent` and `onError`.
     */
    private var request: CancelableRequest? = null
    protected var sectionCollapsibleView: SectionCollapsibleView? = null

    /**
     * Articles in display order. `setContent` keeps this list aligned with the first entries of
     * `itemTypes`.
     */
    protected var contents: MutableList<Content> = mutableListOf()
    /**
     * View types for the adapter. It holds one entry per article plus optional trailing rows (add
     * topic, more from local, view all). Otherwise it holds a single skeleton, empty-state or
     * synced-section type when there are no articles.
     */
    protected var itemTypes: MutableList<Int> = mutableListOf()
    private var trendingTopics: List<SuggestedTopic> = listOf()
    /**
     * One entry per trending topic that answered with an article, sorted by topic position once
     * complete.
     */
    protected var trendingTopicsContent: MutableList<TrendingTopicContent> = mutableListOf()
    /**
     * Number of trending-topic requests still outstanding. It is set to the topic count before the
     * requests start and decremented on each response or error.
     */
    private var trendingTopicsResponsesCounter = 0
    /**
     * Snapshot of the followed topics at the last your-topics load.
     * `loadPopularContentFollowedTopics` compares it with the stored preference to detect changes.
     */
    private var followedTopics = PreferencesManager.getFollowedTopicsList(context)
    protected var onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener? = null
    /**
     * Makes `callAsyncData` start its network load only once per instance. Later `setView` calls
     * only redraw.
     */
    private var sectionWithAsyncDataCalled = false

    private val sectionLink: String? = config.sectionLink
    private val numberedCards: Boolean = config.numberedCards
    val moduleType = config.type

    val contentType = config.contentType
    val title = config.title
    private val url = config.url
    private var searchTemplate = config.searchTemplate
    private var searchParameters = config.searchParameters
    protected var topic = config.topic

    val analyticsTag = config.analyticsTag
    /**
     * Premium results. Being non-empty is enough for `updateViewContents` to show the section.
     */
    var contentsPremium: List<Content>? = null
    /**
     * Mutable copy of the configured ids to exclude from the premium search. It grows with the ids
     * returned by that search.
     */
    private var excludeIds: MutableSet<String>? = null

    fun getNavModuleName() = navModuleName

    val isContentAvailable: Boolean
        get() = contents.isNotEmpty()

    private var followableTopicsConfig: FollowableTopicConfig? = null

    /**
     * The order here matters. Exclusion sets rotate before any load can run, and `maxContent` is
     * final before the observer can trigger `update`.
     */
    init {
        trendingTopics = config.trendingTopicsData?.topics ?: listOf()
        excludeIds = config.excludeIds?.toMutableSet()
        // On a new front, the ids collected on the previous front become the ones to exclude
        if (frontName != navModuleName) {
            incomingExcludeIds = outgoingExcludeIds
            outgoingExcludeIds = mutableMapOf()
            incomingTopicsExcludeIds = outgoingTopicsExcludeIds
            outgoingTopicsExcludeIds = mutableSetOf()
            // Later modules built for the same front skip this block, so they all share one
            // incoming set and one outgoing set. Example: modules built for front A fill the
            // outgoing sets; the first module built for front B moves those sets to incoming and
            // starts empty outgoing ones.
            frontName = navModuleName
        }

        // This value caps every article list in this class and sizes the recommendation and
        // video/photo requests.
        maxContent =
            ApplicationConfiguration.getAppConfig().numPersonalizedModuleResultsToDisplayInArticlePager

        // The bucket-sync observer is registered only when the context is itself a
        // `LifecycleOwner`, and it is bound to that owner's lifecycle.
        if (context is LifecycleOwner) {
            (context).apply {
                preferencesRepository.getGupBucketsSyncedLiveData().observe(
                    this
                ) {
                    val gupUser = SubscriptionManager.getGupUser(context)
                    // Only authenticated users propagate the sync state. `update` then redraws the
                    // your-topics and suggested-topics sections with the new skeleton/content
                    // decision.
                    if (gupUser?.isAuthenticated == true) {
                        synchronizationProcessListener?.isBucketsSynced = it!!
                        update(context)
                    }
                }
            }
        }
    }

    /**
     * Re-entry point after a sync change or an external refresh. Multi-topic your-topics and
     * suggested-topics sections rebuild through `setView`. A single your-topics section reloads,
     * reusing cached content when the follows are unchanged. Other module kinds do nothing here.
     */
    override fun update(context: Context) {
        if (isYourTopics()) {
            if (config.multiTopic) {
                sectionCollapsibleView?.let {
                    setView(
                        it,
                        onTopicFollowListener
                    )
                }
            } else {
                loadPopularContentFollowedTopics()
            }
        }

        if (isSuggestedTopics()) {
            sectionCollapsibleView?.let {
                setView(it, onTopicFollowListener)
            }
        }
    }

    /**
     * Returns the view stored by `setView`, or null before it. `container` is not used.
     */
    override fun getView(container: ViewGroup): View? {
        return sectionCollapsibleView
    }

    /**
     * Views other than `SectionCollapsibleView` are ignored and nothing is stored. Section data is
     * rebuilt on every call, then exactly one of three paths fills it: an asynchronous load, a
     * fixed synced-section item type, or a plain redraw of current state.
     */
    fun setView(view: View, onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener?) {
        this.onTopicFollowListener = onTopicFollowListener
        if (view is SectionCollapsibleView) {
            sectionCollapsibleView = view
            val sectionData = buildSectionData(
                context, view.config,
                sectionNewsListClickListener
            )
            view.setData(sectionData)
            if (sectionsWithAsyncedData()) {
                callAsyncData()
            } else if (sectionsWithSyncedData()) {
                setupContentForSectionsSyncedData()
                updateViewContents()
            } else {
                updateViewContents()
            }
        }
    }

    /**
     * On the first call it draws the current, usually empty, state first. That collapses the view
     * unless `shimmer` is set. It then starts the load for the module kind. Module kinds matching
     * none of the branches only get that first redraw.
     */
    private fun callAsyncData() {
        if (!sectionWithAsyncDataCalled) {
            sectionWithAsyncDataCalled = true
            updateViewContents()
            if ((
                    isPopularContent() ||
                        isRecommendedForYou() ||
                        isYourTopics() ||
                        isNewsNearYou()
                )
            ) {
                loadPopularContent(
                    context,
                    refresh,
                    config.headlineId,
                    ApplicationConfiguration.getAppConfig(context).recAiBaseUrl
                )
            } else if (isTopics()) {
                setTrendingTopics()
                retrieveTrendingTopicsArticles()
            } else if (isPremiumContent()) {
                retrievePremiumContent()
            }
        } else {
            // Your-topics sections are redrawn by their own load callbacks, so repeat `setView`
            // calls leave them untouched here.
            if (isYourTopics()) {
                return
            }
            updateViewContents()
        }
    }

    /**
     * Fast path: follows are unchanged since the last load, non-empty, and content is already
     * shown. In that case the list cached by `setContent` in
     * `ActivityNavigation.topicsContentList` is replayed without a request. Otherwise the snapshot
     * is refreshed and a forced-refresh load runs.
     */
    private fun loadPopularContentFollowedTopics() {
        if (followedTopics == PreferencesManager.getFollowedTopicsList(context) && followedTopics.isNotEmpty() && contents.isNotEmpty()) {
            val contentList = ActivityNavigation.topicsContentList
            setContent(contentList.toTypedArray())
            return
        }
        followedTopics = PreferencesManager.getFollowedTopicsList(context)
        loadPopularContent(
            context,
            true,
            config.headlineId,
            ApplicationConfiguration.getAppConfig(context).recAiBaseUrl
        )
    }

    /**
     * Routes one load to a source. The source is the recommendations API for recommended-for-you
     * when the remote source is not NORMAL; otherwise a front feed, an asset or popular-articles
     * search, or the configured search template. All results end in `setContent` or `onError`.
     */
    private fun loadPopularContent(
        context: Context,
        forceRefresh: Boolean,
        headlineId: String?,
        recAiBaseUrl: String?,
    ) {
        // Clears stale skeleton or empty-state rows. `setContent` clears this list again when
        // results arrive.
        itemTypes.clear()
        // A forced load (`refresh`, or a change in follows) bypasses the cache. Other loads accept
        // cached data when fresh enough.
        val cachePolicy =
            if (forceRefresh) ContentRetriever.CachePolicy.REFRESH else ContentRetriever.CachePolicy.PREFER_FRESH
        if (isRecommendedForYou() &&
            RemoteConfig.recommendationsApiSource != RecommendationsApis.NORMAL
        ) {
            // The coroutine path needs the context's `lifecycleScope`. Without one, nothing loads
            // and the view keeps whatever it last showed.
            if (context !is LifecycleOwner) {
                return
            }
            // Any exception in the coroutine below is logged, then reported through `onError` on
            // the main dispatcher. This shows the empty view only when nothing is displayed yet.
            val handler = CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
                context.lifecycleScope.launch(mainDispatcher) {
                    onError()
                }
            }
            val uuid = SubscriptionManager.getAnonymousId(context) ?: ""
            context.lifecycleScope.launch(backgroundDispatcher + handler) {
                when (RemoteConfig.recommendationsApiSource) {
                    // The suspend call runs on the background dispatcher. The switch to
                    // `mainDispatcher` keeps `setContent` and all view changes on the UI thread.
                    RecommendationsApis.PARSE_LY -> {
                        val contentList =
                            relatedContentRepository.getByUuid(uuid).toTypedArray()
                        withContext(mainDispatcher) {
                            setContent(contentList)
                        }
                    }

                    // The request asks for at most `maxContent` items, filtered to premium-only or
                    // excluding premium by `config.premiumOnly`. Results come back through the
                    // weak-reference list listener.
                    RecommendationsApis.GOOGLE_REC_AI -> {
                        ContentRepository.getFrontRecommendedForYou(
                            context,
                            RecAiFront.Request(
                                defaultSiteCode,
                                uuid,
                                if (config.premiumOnly) PremiumFilter.PremiumOnly
                                else PremiumFilter.ExcludePremium,
                                maxContent
                            ),
                            PersonalizeContentListRetrievalListener(
                                this@PersonalizeModule
                            ),
                            ApiEnvironmentManager.isProduction(context),
                            recAiBaseUrl
                        )
                    }
                    else -> {}
                }
            }
        } else {
            // Any `headlineId` other than the empty string loads a front feed named by that id
            // with `_mobile` appended, using `FRONT_MAX_AGE_MILLIS` as the maximum cache age.
            if (headlineId != "") {
                loadFrontContent(
                    ApiEnvironmentManager.isProduction(context),
                    headlineId + "_mobile",
                    PersonalizeContentFeedRetrievalListener(this),
                    null,
                    cachePolicy,
                    NavModuleContentLoader.FRONT_MAX_AGE_MILLIS,
                    null,
                    false
                )
            } else {
                // Without a configured search, only video/photo modules (asset search capped at
                // `maxContent`) and popular modules (popular-articles use case) load anything.
                // Other content types make no request.
                if (searchTemplate == null || searchParameters == null) {
                    val siteCode = defaultSiteCode
                    if (contentType == Content.ContentType.VIDEO || contentType == Content.ContentType.PHOTOS) {
                        loadAssetSearchContent(
                            isProduction = ApiEnvironmentManager.isProduction(context),
                            siteCode = siteCode,
                            searchTemplate = "asset_by_ssts",
                            searchParameters = SearchParameters(
                                type = listOf(contentType.canonicalName),
                                limit = maxContent,
                                ssts = listOf(determineSiteCode(siteCode)),
                                constraints = "2d"
                            ),
                            cachePolicy = cachePolicy,
                            listener = PersonalizeContentRetrievalListener(this)
                        )
                    } else if (isPopularContent()) {
                        // Precondition: on this path the context must implement `LifecycleOwner`,
                        // or the cast throws.
                        getPopularArticlesUsecase.launchRequest(
                            context as LifecycleOwner,
                            ApiEnvironmentManager.isProduction(context),
                            PersonalizeContentListRetrievalListener(this),
                            cachePolicy,
                            siteCode = siteCode
                        )
                    }
                } else {
                    val appConfig = ApplicationConfiguration.getAppConfig(context)
                    // Both the feature flag and a configured `excludedAssets` list are required.
                    // The list is then replaced by the feed ids plus every viewed id, with
                    // duplicates removed.
                    if (appConfig.contentApiFeatures.excludeAssetIds && searchParameters?.excludedAssets != null) {
                        val viewedContentIds = RealmDb.viewedContentIdStrings()
                        searchParameters?.excludedAssets =
                            (feedContentIds + viewedContentIds!!).distinct()
                    }
                    if (isYourTopics()) {

                        // A selected topic narrows the search to that single tag. Otherwise every
                        // followed topic is searched.
                        val searchIds: List<String> =
                            config.selectedTopic?.let { listOf(it.id) }
                                ?: PreferencesManager.getFollowedTopicsList(context)
                                    .map { it.id }

                        val searchParamsIds = searchParameters?.tagIds ?: listOf()
                        // The parameters are rebuilt only when the two tag sets differ, in either
                        // direction; order does not matter. Example: configured tags [a, b] and
                        // follows [b, c] differ, because a is not followed, so the search is
                        // rebuilt with [b, c]. Configured [b, c] against follows [c, b] keeps the
                        // existing parameters.
                        if ((searchParamsIds.isEmpty() && searchIds.isNotEmpty()) ||
                            searchParamsIds
                                .filter { !searchIds.contains(it) }
                                .isNotEmpty() ||
                            searchIds
                                .filter { !searchParamsIds.contains(it) }
                                .isNotEmpty() ||
                            (searchIds.isEmpty() && searchParamsIds.isNotEmpty())
                        ) {
                            // The limit comes from the follow-topic display count, falling back to
                            // `maxContent` only when the app config is null.
                            searchParameters = SearchParameters(
                                type = defaultContentTypes,
                                tagIds = searchIds,
                                limit = ApplicationConfiguration.getAppConfig(context)?.numFollowTopicResultsToDisplay ?: maxContent,
                                ssts = CollectionUtils.listOf(defaultSiteCode)
                            )
                        }

                        // No follows and buckets not yet synced shows a skeleton and stops; the
                        // bucket observer later calls `update`. No follows after sync shows the
                        // empty-state row. Any follows run the search.
                        if (followedTopics.isEmpty() && synchronizationProcessListener?.isBucketsSynced == false) {
                            itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_YOUR_TOPICS_SKELETON)
                            updateViewContents()
                            return
                        } else if (followedTopics.isEmpty()) {
                            itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_YOUR_TOPICS_EMPTY_STATE)
                            updateViewContents()
                        } else {
                            loadAssetSearch(
                                cachePolicy,
                                appConfig
                            )
                        }
                    } else {
                        loadAssetSearch(
                            cachePolicy,
                            appConfig
                        )
                    }
                }
            }
        }
    }

    /**
     * Only one your-topics search is in flight at a time, because the previous one is cancelled.
     * Results pass `keepTopicsContentList = true`, so `setContent` caches them for the fast path
     * in `loadPopularContentFollowedTopics`.
     */
    private fun loadAssetSearch(
        cachePolicy: ContentRetriever.CachePolicy,
        appConfig: ApplicationConfiguration
    ) {
        request?.cancel()
        searchParameters?.let { params ->
            request = loadAssetSearchContent(
                isProduction = ApiEnvironmentManager.isProduction(context),
                siteCode = defaultSiteCode,
                searchTemplate = searchTemplate ?: "",
                searchParameters = params,
                cachePolicy = cachePolicy,
                listener =
                YourTopicsContentRetrievalListener(
                    followedTopics = config.selectedTopic?.let { listOf(it) } ?: followedTopics,
                    numFollowTopicResultsToDisplay = appConfig.numFollowTopicResultsToDisplay,
                    additionalTopicsContentConfig = appConfig.additionalTopicsContentConfig,
                    maxContent = maxContent,
                    success = { data: Array<Content>, includesAdditionalContent: Boolean ->
                        setContent(data, includesAdditionalContent, true)
                    },
                    error = ::onError,
                    context = context,
                    backgroundDispatcher = backgroundDispatcher,
                    mainDispatcher = mainDispatcher
                )
            )
        }
    }

    /**
     * Synced sections show exactly one row and no articles. Suggested topics use a skeleton until
     * buckets are synced; `update` replaces it after the observer reports the sync.
     */
    private fun setupContentForSectionsSyncedData() {
        itemTypes.clear()
        if (isSuggestedTopics()) {
            if (synchronizationProcessListener?.isBucketsSynced == true) {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_SUGGESTED_TOPICS)
            } else {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_SUGGESTED_TOPICS_SKELETON)
            }
        } else if (isHoroscopes()) {
            itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_HOROSCOPES)
        } else if (isWeather()) {
            itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_WEATHER)
        }
    }

    /**
     * Does nothing until a view is attached. The section is shown when it has articles, completed
     * trending topics, premium items, or is a kind that renders without articles, including
     * your-topics with no follows. Otherwise it collapses, unless `shimmer` keeps the placeholder.
     */
    private fun updateViewContents() {
        val v = sectionCollapsibleView ?: return

        if (contents.isNotEmpty() ||
            hasContentTrendingTopics() ||
            (isYourTopics() && followedTopics.isEmpty()) ||
            (
                !contentsPremium.isNullOrEmpty() ||
                    isSuggestedTopics() || isHoroscopes() || isWeather() || isLocalNews()
                )
        ) {
            // The height must be reset because `hideLayout` may have set it to 0 earlier.
            v.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            showContents(v)
        } else if (!shimmer) {
            hideLayout()
        }
    }

    /**
     * Open so subclasses can change how the current lists reach the view. Trending content is
     * passed only once every topic request has answered with an article.
     */
    protected open fun showContents(sectionCollapsibleView: SectionCollapsibleView) {
        sectionCollapsibleView.showContents(
            contents,
            itemTypes,
            topic = config.selectedTopic,
            trendingTopicsContent = if (hasContentTrendingTopics()) trendingTopicsContent else listOf(),
            onTopicFollowListener = onTopicFollowListener,
            newsListClickListener = sectionNewsListClickListener,
            synchronizationProcessListener = synchronizationProcessListener
        )
    }

    /**
     * Collapses the view to zero height without changing its visibility. Clearing `shimmer` means
     * later empty redraws also collapse.
     */
    private fun hideLayout() {
        shimmer = false
        sectionCollapsibleView?.layoutParams?.height = 0
        sectionCollapsibleView?.requestLayout()
    }

    /**
     * Listeners keep only a `WeakReference` to the module. If the module is collected before the
     * response, the result is dropped.
     */
    private class PersonalizeContentListRetrievalListener(module: PersonalizeModule) :
        ContentRetrievalListener<List<Content>> {
        private val ref: WeakReference<PersonalizeModule>
        override fun onError(e: Exception) {
            val module = ref.get()
            module?.onError()
        }

        override fun onResponse(data: List<Content>) {
            val module = ref.get()
            module?.setContent(data.toTypedArray())
        }

        init {
            ref = WeakReference(module)
        }
    }

    /**
     * Unwraps the feed's contents into the array form `setContent` expects.
     */
    private class PersonalizeContentFeedRetrievalListener(val module: PersonalizeModule) :
        ContentRetrievalListener<ContentFeed> {
        private val ref: WeakReference<PersonalizeModule> = WeakReference(module)

        override fun onError(e: Exception) {
            val module = ref.get()
            module?.onError()
        }

        override fun onResponse(data: ContentFeed) {
            val module = ref.get()
            module?.setContent(data.contents.toTypedArray())
        }
    }

    private class PersonalizeContentRetrievalListener(module: PersonalizeModule) :
        ContentRetrievalListener<Array<Content>> {
        private val ref: WeakReference<PersonalizeModule>

        override fun onError(e: Exception) {
            val module = ref.get()
            module?.onError()
        }

        override fun onResponse(data: Array<Content>) {
            val module = ref.get()
            module?.setContent(data)
        }

        init {
            ref = WeakReference(module)
        }
    }

    /**
     * An empty result or an error collapses the section. Returned ids are added to the module's
     * exclusion set only while fewer than `maxContent` ids are excluded. Example: 10 excluded with
     * `maxContent` 40 adds the new ids; 40 excluded adds none.
     */
    private class PremiumContentListener(
        module: PersonalizeModule,
        val excludeIdsSize: Int,
        val maxContent: Int,
    ) :
        ContentRetrievalListener<Array<Content>> {
        var ref: WeakReference<PersonalizeModule> = WeakReference(module)

        override fun onResponse(data: Array<Content>) {
            val module = ref.get()
            if (data.isNotEmpty()) {
                val excludePremiumIds =
                    if (excludeIdsSize < maxContent) data.map { it.id }.toSet() else setOf()
                module?.setPremiumContent(data, excludePremiumIds)
            } else {
                module?.hideLayout()
            }
        }

        override fun onError(e: Exception) {
            val module = ref.get()
            module?.hideLayout()
        }
    }

    /**
     * Tops up short your-topics results. When fewer than `maxContent` articles arrive, it fetches
     * the shortfall against the display count from `loadAdditionalTopicsContent`. It merges the
     * two lists newest-first and reports `true` so `setContent` keeps that order. Example: display
     * count 20, 12 results, `maxContent` 40, so 8 extra are requested.
     */
    private class YourTopicsContentRetrievalListener(
        private val followedTopics: List<FollowedTopic>,
        private val numFollowTopicResultsToDisplay: Int,
        private val additionalTopicsContentConfig: AdditionalTopicsContentConfig,
        private val maxContent: Int,
        private val success: (Array<Content>, Boolean) -> Unit,
        private val error: () -> Unit,
        private val context: Context,
        private val backgroundDispatcher: CoroutineDispatcher,
        private val mainDispatcher: CoroutineDispatcher,
    ) : ContentRetrievalListener<Array<Content>> {

        override fun onResponse(contentsFromFollowedTopics: Array<Content>) {
            if (contentsFromFollowedTopics.size < maxContent) {
                // The top-up needs an activity lifecycle scope. Without one, the original results
                // are delivered unchanged.
                val lifecycleScope = (context.findActivity() as? LifecycleOwner)?.lifecycleScope
                if (lifecycleScope == null) {
                    success(contentsFromFollowedTopics, false)
                } else {
                    lifecycleScope.launch(backgroundDispatcher) {
                        val listOfAdditionalTopicsContent = loadAdditionalTopicsContent(
                            context,
                            followedTopics,
                            numFollowTopicResultsToDisplay - contentsFromFollowedTopics.size,
                            ContentRetriever.CachePolicy.PREFER_FRESH,
                            additionalTopicsContentConfig,
                            YOUR_TOPICS_AGE_FILTER
                        )

                        // Sorting by `publishDate` interleaves the extra articles with the
                        // original ones instead of appending them.
                        if (listOfAdditionalTopicsContent.isNotEmpty()) {
                            val sortedTopicContent =
                                (contentsFromFollowedTopics.toList() + listOfAdditionalTopicsContent)
                                    .sortedByDescending { it.publishDate }
                            withContext(mainDispatcher) {
                                success(sortedTopicContent.toTypedArray(), true)
                            }
                        } else {
                            withContext(mainDispatcher) {
                                success(contentsFromFollowedTopics, false)
                            }
                        }
                    }
                }
            } else {
                success(contentsFromFollowedTopics, false)
            }
        }

        /**
         * All failures go to the `error` callback; the exception itself is not used.
         */
        override fun onError(e: Exception) {
            error()
        }
    }

    /**
     * Central sink for article results. It filters your-topics results, rebuilds `contents` and
     * `itemTypes`, appends one trailing row, records ids for the next front, then redraws or shows
     * the empty state.
     */
    fun setContent(
        data: Array<Content>,
        includesAdditionalContent: Boolean = false,
        keepTopicsContentList: Boolean = false,
    ) {
        // Only the `loadAssetSearch` path sets `keepTopicsContentList`, so results from a
        // single-topic filter never replace the cached list.
        if (isYourTopics() && keepTopicsContentList) {
            ActivityNavigation.topicsContentList = data.toList()
        }

        // The request has completed, so there is nothing left for a later load to cancel.
        request = null
        var filteredContent: MutableList<Content> = mutableListOf()
        // Your-topics results drop articles already in the feed, already viewed, or shown by a
        // your-topics module on the previous front.
        if (isYourTopics()) {
            filteredContent = data.filter {
                !feedContentIds.contains(it.id) && !RealmDb.isViewed(it.id) &&
                        !incomingTopicsExcludeIds.contains(it.id)
            }.toMutableList()
        }
        contents.clear()
        itemTypes.clear()

        // For other module kinds `filteredContent` is still empty here, so they always take the
        // raw data. Your-topics also falls back to the raw data when filtering removes everything.
        // Example: 5 results that were all viewed are still shown, so the section is not empty.
        if (isPopularContent() || filteredContent.isEmpty()) {
            filteredContent.addAll(data)
        }

        // The branch depends only on module settings, so every article in one call gets the same
        // view type. That is why shuffling `contents` later keeps it aligned with `itemTypes`.
        for (content in filteredContent) {
            contents.add(content)

            if (isPopularContent() && contentType == Content.ContentType.TEXT) {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_TRENDING)
            } else if (isEditorsPicks()) {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_EDITORS_PICKS)
            } else if (isLocalNewsHomePage()) {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_LIST_NEWS_HOME)
            } else if (isLocalNewsForYou()) {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_LIST_NEWS_FOR_YOU)
            } else if (isYourTopics()) {
                outgoingTopicsExcludeIds.add(content.id)
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_YOUR_TOPICS)
            } else if (isPopularContent()) {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_POPULAR_CONTENT)
            } else if (isRecommendedForYou()) {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_RECOMMENDED_FOR_YOU)
            } else {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_STANDARD)
            }
            if (isYourTopics() && filteredContent.size < maxContent) {
                outgoingTopicsExcludeIds.add(content.id)
            }

            // Local news stops at `config.count`. Every module stops at `maxContent`. Example: 55
            // results with `maxContent` 40 keep the first 40.
            if (isLocalNews() && contents.size == config.count) {
                break
            }

            if (contents.size == maxContent) {
                break
            }
        }

        if (contents.isNotEmpty()) {
            // At most one trailing row is added, by the first matching case. Popular modules also
            // publish their ids, per content type, for the next front.
            when {
                config.selectedTopic != null -> itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_ADD_TOPIC)
                searchTemplate == "asset_recent_by_site" -> itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_MORE_FROM_LOCAL)
                isPopularContent() -> {
                    outgoingExcludeIds[contentType] = contents.map { it.id }.toSet()
                    if (!isTrending()) {
                        itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_VIEW_ALL)
                    }
                }
            }

            // Numbered cards keep server order, and topped-up lists keep their newest-first order.
            // All other lists are randomised on each delivery.
            if (!config.numberedCards && !includesAdditionalContent) {
                contents.shuffle()
            }
            updateViewContents()
            fadeInLocalItems()
            hideEmptyView()
        } else {
            contents.clear()
            showEmptyView()
        }
    }

    /**
     * Reserves one row per topic plus a trailing view-all row. The skeleton stays until every
     * topic response is in. With no topics the section collapses immediately.
     */
    private fun setTrendingTopics() {
        if (trendingTopics.isNotEmpty()) {
            trendingTopics.forEach {
                itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_TOPICS)
            }
            itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_VIEW_ALL)
            sectionCollapsibleView?.startSkeleton()
        } else {
            hideLayout()
        }
    }

    /**
     * Responses can arrive in any order. Entries carry their topic index and are sorted once the
     * set is complete. A redraw happens only when the counter reaches zero and every topic
     * produced an article.
     */
    private fun setTrendingTopicsContent(
        content: Content?,
        position: Int,
        topicForRequest: SuggestedTopic,
    ) {
        trendingTopicsResponsesCounter--
        if (content != null) {
            trendingTopicsContent.add(
                TrendingTopicContent(
                    position,
                    topicForRequest,
                    content
                )
            )
        }
        if (hasContentTrendingTopics()) {
            if (trendingTopicsContent.size > 1) {
                trendingTopicsContent.sortBy { it.position }
            }
            updateViewContents()
        }
    }

    /**
     * Only the last outstanding response can collapse the section: an error then collapses it.
     * Earlier errors just count down.
     */
    private fun setTrendingTopicsContentError() {
        trendingTopicsResponsesCounter--
        if (trendingTopicsResponsesCounter == 0) {
            hideLayout()
        }
    }

    /**
     * The counter is set before any request starts, so an early response cannot take it to zero
     * too soon. Every topic fetch bypasses the cache.
     */
    private fun retrieveTrendingTopicsArticles() {
        trendingTopicsContent.clear()
        trendingTopicsResponsesCounter = trendingTopics.size

        trendingTopics.forEachIndexed { index, topics ->
            loadSuggestedTopicContent(
                context,
                topics,
                ContentRetriever.CachePolicy.UNCACHED,
                TrendingContentRetrievalListener(this, index, topics)
            )
        }
    }

    /**
     * Only the first article of each topic's results is used, tagged with the topic's index.
     */
    private class TrendingContentRetrievalListener(
        module: PersonalizeModule,
        val position: Int,
        val topic: SuggestedTopic,
    ) : ContentRetrievalListener<Array<Content>> {
        private val ref: WeakReference<PersonalizeModule> = WeakReference(module)

        override fun onError(e: Exception) {
            val module = ref.get()
            module?.setTrendingTopicsContentError()
        }

        override fun onResponse(data: Array<Content>) {
            val module = ref.get()
            module?.setTrendingTopicsContent(data.firstOrNull(), position, topic)
        }
    }

    /**
     * Requests up to `config.count` text articles carrying the premium promotion, skipping ids in
     * `excludeIds`. The listener decides whether the returned ids join that exclusion set.
     */
    private fun retrievePremiumContent() {
        loadAssetSearchContent(
            isProduction = ApiEnvironmentManager.isProduction(context),
            siteCode = defaultSiteCode,
            searchTemplate = "asset_by_ssts",
            searchParameters = SearchParameters(
                type = listOf(Content.ContentType.TEXT.canonicalName),
                limit = config.count,
                ssts = listOf(determineSiteCode(defaultSiteCode)),
                requiredPromotions = listOf("premium"),
                constraints = "2d",
                excludedAssets = excludeIds?.toList()
            ),
            cachePolicy = ContentRetriever.CachePolicy.PREFER_FRESH,
            listener = PremiumContentListener(
                module = this,
                excludeIdsSize = excludeIds?.size ?: 0,
                maxContent = maxContent
            )
        )
    }

    /**
     * `contentsPremium` holds the same list that is shuffled next, so the stored order is the
     * shuffled one. Calling `setView` again rebuilds section data and redraws. `callAsyncData` is
     * already marked as called, so no new request starts.
     */
    private fun setPremiumContent(contentPremium: Array<Content>, excludeIds: Set<String>) {
        val premiumList = contentPremium.toMutableList()
        contentsPremium = premiumList
        premiumList.shuffle()

        this.excludeIds?.addAll(excludeIds.toMutableSet())
        sectionCollapsibleView?.let {
            setView(
                it,
                onTopicFollowListener
            )
        }
    }

    /**
     * Example: 3 topics with 3 articles gives true. If one topic errors or returns nothing, 2
     * entries against 3 topics gives false and nothing is drawn.
     */
    protected fun hasContentTrendingTopics(): Boolean = isTopics() &&
            trendingTopicsResponsesCounter == 0 &&
            trendingTopics.size == trendingTopicsContent.size

    /**
     * Sets visibility only. The height is controlled separately by `updateViewContents` and
     * `hideLayout`.
     */
    private fun fadeInLocalItems() {
        sectionCollapsibleView?.visibility = View.VISIBLE
    }

    /**
     * Local news renders its own empty-state row through the adapter. Other kinds delegate to the
     * view's empty view.
     */
    private fun showEmptyView() {
        if (isLocalNews()) {
            itemTypes.add(PersonalizeContentAdapter.VIEW_TYPE_LIST_NEWS_EMPTY_STATE)
            updateViewContents()
            fadeInLocalItems()
            hideEmptyView()
        } else {
            sectionCollapsibleView?.showEmptyView()
        }
    }

    private fun hideEmptyView() {
        sectionCollapsibleView?.hideEmptyView()
    }

    /**
     * A failed load keeps any articles already displayed. Only a module with nothing to show
     * switches to the empty view.
     */
    fun onError() {
        request = null
        if (contents.isEmpty()) {
            showEmptyView()
        }
    }

    fun setFollowableTopicsConfig(followableTopicsConfig: FollowableTopicConfig?) {
        this.followableTopicsConfig = followableTopicsConfig
    }

    /**
     * Reacts to a topic selection only after the view is attached and the first asynchronous load
     * has started. A null selection returns to all followed topics, possibly from cache. A topic
     * starts a single-tag search, with the skeleton shown until it completes.
     */
    val topicsInterface = object : TopicsModuleInterface {
        override fun filter(filter: FollowedTopic?) {
            config.selectedTopic = filter
            val view = sectionCollapsibleView
            if (view != null && sectionWithAsyncDataCalled) {
                view.startSkeleton()

                if (filter == null) {
                    loadPopularContentFollowedTopics()
                } else {
                    request?.cancel()
                    // These parameters stay in place for later loads. Because
                    // `config.selectedTopic` now holds the same id, the tag comparison in
                    // `loadPopularContent` sees no difference and does not rebuild them.
                    searchParameters = SearchParameters(
                        type = defaultContentTypes,
                        tagIds = listOf(filter.id),
                        limit = ApplicationConfiguration.getAppConfig(context)?.numFollowTopicResultsToDisplay ?: maxContent,
                        ssts = CollectionUtils.listOf(defaultSiteCode)
                    )
                    searchParameters?.let {
                        request = loadAssetSearchContent(
                            isProduction = ApiEnvironmentManager.isProduction(context),
                            siteCode = defaultSiteCode,
                            searchTemplate = searchTemplate ?: "",
                            searchParameters = it,
                            cachePolicy = ContentRetriever.CachePolicy.PREFER_FRESH,
                            listener = YourTopicsContentRetrievalListener(
                                followedTopics = listOf(filter),
                                numFollowTopicResultsToDisplay = ApplicationConfiguration.getAppConfig(
                                    context
                                ).numFollowTopicResultsToDisplay,
                                additionalTopicsContentConfig = ApplicationConfiguration.getAppConfig(
                                    context
                                ).additionalTopicsContentConfig,
                                maxContent = maxContent,
                                success = { data: Array<Content>, includesAdditionalContent: Boolean ->
                                    setContent(data, includesAdditionalContent)
                                },
                                error = ::onError,
                                context = context,
                                backgroundDispatcher = backgroundDispatcher,
                                mainDispatcher = mainDispatcher
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * One-method hook through which a followed-topic selection, or null for all follows, reaches
     * `topicsInterface`.
     */
    interface TopicsModuleInterface {
        fun filter(filter: FollowedTopic?)
    }
}
