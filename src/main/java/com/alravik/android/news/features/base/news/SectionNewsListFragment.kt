/*
 * Shows one news front and keeps it current. onCreate picks the nav module from the arguments, or
 * on the top-stories front from the ribbon's selected tab, then builds a SectionNewsListPresenter
 * and registers itself as its view. The public show*, hide* and setData methods switch between the
 * loading, error, local-landing and content states. setData builds one adapter per front and calls
 * addFrontModules, which splices module rows between the feed's stories. frontAdapter is shared
 * state across these methods: null means no list is shown yet, and a ribbon change resets it so
 * the next feed gets a fresh adapter. Card and module taps go through the inner
 * SectionClickListener to the host activity, the presenter or new activities.
 */
package com.alravik.android.news.features.base.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alravik.android.ads.ui.ParamountLayout
import com.alravik.android.configuration.ILocalPropertiesConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository
import com.alravik.android.news.R
import com.alravik.android.news.features.base.PromoViewContainer
import com.alravik.android.news.features.base.news.listitems.NewsListItemFactoryImpl
import com.alravik.android.news.features.base.news.modules.data.PersonalizedModuleConfigRepository
import com.alravik.android.news.features.base.news.ui.ModuleViewHolderFactory
import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener
import com.alravik.android.news.features.base.utils.NavModuleContentLoader
import com.alravik.android.news.features.base.utils.ResolveOrphanContentUseCase
import com.alravik.android.news.features.base.utils.supports
import com.alravik.android.news.features.caught_up.domain.FilterAndFreezeCatchUpIdsUseCase
import com.alravik.android.news.features.caught_up.domain.GetFrozenCatchUpIdsUseCase
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.manage_publications.ActivityPublicationSelection
import com.alravik.android.news.features.popular.GetPopularArticlesUsecase
import com.alravik.android.news.features.saved.SavedContent
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.base.view.RibbonViewModel
import com.alravik.android.news.features.base.view.SavedArticleIcon
import com.alravik.android.weather.utils.IWeatherUrlProducer
import com.alravik.android.news.features.base.front.FrontUtilities
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.configuration.entities.FrontModuleConfig
import com.alravik.android.configuration.impl.FrontElementType
import com.alravik.android.news.core.entities.content.fronts.modules.Module
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.features.base.news.listitems.DiscoverNewsListItemArgs
import com.alravik.android.news.features.base.news.modules.util.CST_FOR_YOU
import com.alravik.android.news.features.base.news.modules.util.CST_HOME_PAGE
import com.alravik.android.news.features.base.news.modules.util.isLocalNews
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.front.modules.DayInPicturesModule
import com.alravik.android.news.features.front.modules.PersonalizeModule
import com.alravik.android.news.features.front.modules.weather.WeatherModule
import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.news.features.configuration.impl.PersonalizeModuleConfig
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.news.features.front.modules.newsletter.NewsLetterUseCase
import com.alravik.android.news.features.front.modules.personalization.getCurrentPersonalizedModules
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import javax.inject.Inject

/**
 * A section front: the news list of one nav module (top stories, a section, popular, for you,
 * a local publication). The [SectionNewsListPresenter] loads the feed; this fragment shows the
 * loading, error and content states and opens the tapped stories.
 */
@AndroidEntryPoint
open class SectionNewsListFragment : Hilt_SectionNewsListFragment() {

    @Inject lateinit var weatherUrlProducer: IWeatherUrlProducer
    @Inject lateinit var preferencesRepository: IPreferencesRepository
    @Inject lateinit var relatedContentRepository: RelatedContentRepository
    /**
     * Both dispatchers are used here only to build the weather and personalized modules in
     * addFrontModules.
     */
    @Inject lateinit var backgroundDispatcher: CoroutineDispatcher
    @Inject lateinit var mainCoroutineDispatcher: MainCoroutineDispatcher
    /**
     * Tried first for the catch-up count; getFrozenCatchUpIdsUseCase is the fallback when this
     * call throws.
     */
    @Inject lateinit var filterAndFreezeCatchUpIdsUseCase: FilterAndFreezeCatchUpIdsUseCase
    @Inject lateinit var getFrozenCatchUpIdsUseCase: GetFrozenCatchUpIdsUseCase
    @Inject lateinit var getPopularArticlesUsecase: GetPopularArticlesUsecase
    @Inject lateinit var newsListItemAssistedFactory: NewsListItemFactoryImpl.HiltFactory
    @Inject lateinit var viewHolderFactoryAssistedFactory: ModuleViewHolderFactory.AssistedFactory
    @Inject lateinit var analytics: IAnalyticsService
    @Inject lateinit var localPropertiesConfiguration: ILocalPropertiesConfiguration
    @Inject lateinit var synchronizationProcessListener: ISynchronizationProcessListener
    @Inject lateinit var resolveOrphanContentUseCase: ResolveOrphanContentUseCase
    @Inject lateinit var personalizedModuleConfigRepository: PersonalizedModuleConfigRepository

    /**
     * Set in onCreate, so reading it before onCreate throws for an uninitialized lateinit.
     */
    lateinit var presenter: SectionNewsListPresenter
    /**
     * Replaced when the ribbon tab changes; loads, analytics names and module lookups all read the
     * current value.
     */
    lateinit var navModule: NavModule

    var activityIntent: Intent? = null
    /**
     * Set only from the ribbon's selected tab; when non-null it takes precedence over
     * localPropertyAppId in both load calls.
     */
    var ribbonPropertyId: String? = null
    /**
     * Comes from LOCAL_PROPERTY_ARG and is used for loads only while no ribbon property is set.
     */
    var localPropertyAppId: String? = null

    /** Minutes after which a shown front is reloaded on resume. */
    var sectionRefreshTime: Long = DEFAULT_REFRESH_MINUTES

    /**
     * Null until the first setData. showLoading and setData treat null as "no list shown yet", and
     * a ribbon change sets it back to null.
     */
    override var frontAdapter: PhoneSectionNewsListAdapter? = null
    /**
     * Lazy, so every adapter and module this fragment builds shares the same listener instance.
     */
    override val newsListClickListener: SectionNewsListClickListener by lazy { SectionClickListener() }

    private var promoViewContainer: PromoViewContainer? = null
    /**
     * Null when the host does not implement the interface; search and catch-up taps then do
     * nothing.
     */
    private var interactionListener: SectionNewsListFragmentInteractionListener? = null
    /**
     * Non-null only after bindViews has run, and the ribbon collector uses that as its test for
     * whether the views exist yet.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var errorView: View? = null
    private var localLandingView: View? = null

    fun getPromoViewContainer(): PromoViewContainer? = promoViewContainer

    /**
     * Reads the current navModule, so after a ribbon change analytics report the new front.
     */
    override fun getAnalyticsFrontName(): String = navModule.name

    override fun onAttach(context: Context) {
        super.onAttach(context)
        interactionListener = context as? SectionNewsListFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        interactionListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityIntent = activity?.intent
        localPropertyAppId = arguments?.getString(LOCAL_PROPERTY_ARG)
        // Resolved before the presenter is built, because the presenter is handed this module
        // right away.
        navModule = resolveNavModule(arguments?.getString(NAV_MODULE_ARG))
        cstOriginatingSection = navModule.name
        presenter = SectionNewsListPresenter(getPopularArticlesUsecase)
        presenter.navModule = navModule
        presenter.setView(this)
        // The top-stories front (no module argument) offers search in the action bar.
        setHasOptionsMenu(arguments?.getString(NAV_MODULE_ARG) == null)
        // The top-stories front (no module argument) shows the ribbon's selected tab: its module,
        // and for a publication tab that publication (ribbonPropertyId).
        val navigation = activity as? ActivityNavigation ?: return
        // Only fragments without a module argument follow the ribbon. The ViewModel is scoped to
        // the activity, so it is shared with whatever drives the ribbon there.
        if (arguments?.getString(NAV_MODULE_ARG) != null) return
        // lifecycleScope cancels this collection when the fragment is destroyed.
        lifecycleScope.launch {
            ViewModelProvider(navigation)[RibbonViewModel::class.java].ribbonState.collect { state ->
                val tab = state.selectedTab ?: return@collect
                // Skips emissions for the front already shown (the same module name and the same
                // publication id), so a repeated state causes no reload.
                if (tab.module.name == navModule.name && tab.property?.appId == ribbonPropertyId) return@collect
                navModule = tab.module
                ribbonPropertyId = tab.property?.appId
                cstOriginatingSection = navModule.name
                // A new adapter for the new front, which reports its own name to analytics.
                frontAdapter = null
                // If bindViews has not run yet, loading is left to createNewView, which reads the
                // new navModule when it runs.
                if (swipeRefreshLayout != null) loadContent()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.top_stories_fragment_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val search = menu.findItem(R.id.search_the_app) ?: return
        // Visibility and icon are re-evaluated on every menu preparation. Search stays hidden when
        // the app config disables it, and the icon follows the night-mode preference.
        search.isVisible = ApplicationConfiguration.getAppConfig(requireContext()).getSearchConfig().searchEnabled()
        val night = PreferencesManager.getNightModeEnabled(requireContext())
        search.icon = ContextCompat.getDrawable(requireContext(), if (night) R.drawable.ic_search_night else R.drawable.ic_search_day)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items get the default handling. Search is consumed here even when no listener is
        // attached.
        if (item.itemId != R.id.search_the_app) return super.onOptionsItemSelected(item)
        interactionListener?.onSearchIconClicked()
        return true
    }

    private fun resolveNavModule(name: String?): NavModule {
        // This is the fallback for a null name, for a host that is not ActivityNavigation, and for
        // a name the nav structure does not know.
        val current = ActivityNavigation.getCurrentModule()
        if (name == null) return current
        val structure = (activity as? ActivityNavigation)?.mainNavStructure
        return structure?.getModuleByName(name) ?: current
    }

    override fun createNewView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.section_news_list_fragment, container, false)
        // bindViews must run first, because it assigns recyclerView, which the next line uses.
        bindViews(view)
        recyclerView.layoutManager = layoutManager
        // The load starts only after the views are bound, so the state methods have views to
        // change.
        loadContent()
        return view
    }

    override fun instantiateFromOldView(view: View) {
        super.instantiateFromOldView(view)
        bindViews(view)
        // The kept adapter is given this fragment's listener so taps reach this instance.
        frontAdapter?.newsListClickListener = newsListClickListener
    }

    private fun bindViews(view: View) {
        recyclerView = findRecyclerView(view)
        progressBar = view.findViewById(R.id.progress_bar)
        errorView = view.findViewById(R.id.front_error_view)
        // The retry button reloads through loadContentAfterError, which also restores the list
        // container.
        view.findViewById<View>(R.id.front_error_retry)?.setOnClickListener { loadContentAfterError() }
        view.findViewById<View>(R.id.local_landing_choose)?.setOnClickListener { presenter.onChoosePublicationsClicked(it) }
        localLandingView = view.findViewById(R.id.local_landing_view)
        // A pull-to-refresh goes to the presenter rather than to loadContent.
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
            setOnRefreshListener { presenter.onRefresh() }
        }
    }

    /**
     * The !! makes a layout without R.id.front fail here immediately.
     */
    override fun findRecyclerView(view: View): RecyclerView = view.findViewById<RecyclerView>(R.id.front)!!

    override fun onResume() {
        super.onResume()
        // Resume, pause and stop are forwarded to the presenter after the framework's own
        // handling.
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        // Undoes the setView(this) from onCreate before teardown, so the presenter no longer holds
        // this fragment.
        presenter.setView(null)
        super.onDestroy()
    }

    /** Loads (or re-shows) the feed of this fragment's module. */
    fun loadContent() {
        // Passes false, true as flags, the reverse of loadContentAfterError.
        presenter.loadNavModule(navModule, false, true, ribbonPropertyId ?: localPropertyAppId)
    }

    fun showLoading() {
        // The spinner appears only when the list is empty and no pull-to-refresh is running. A
        // refresh of a shown list therefore keeps the list visible with only the swipe indicator.
        if (swipeRefreshLayout?.isRefreshing != true && frontAdapter == null) {
            progressBar?.visibility = View.VISIBLE
        }
        errorView?.visibility = View.GONE
    }

    fun hideLoading() {
        progressBar?.visibility = View.GONE
        // Also stops the pull-to-refresh indicator.
        swipeRefreshLayout?.isRefreshing = false
    }

    fun showContent() {
        errorView?.visibility = View.GONE
        localLandingView?.visibility = View.GONE
        swipeRefreshLayout?.visibility = View.VISIBLE
    }

    fun showErrorView() {
        // hideLoading runs first, so no loading indicator stays over the error view.
        hideLoading()
        swipeRefreshLayout?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    private fun loadContentAfterError() {
        errorView?.visibility = View.GONE
        swipeRefreshLayout?.visibility = View.VISIBLE
        // Retries with the flags true, false, after the list container has been made visible
        // again.
        presenter.loadNavModule(navModule, true, false, ribbonPropertyId ?: localPropertyAppId)
    }

    fun showLocalLandingPage() {
        swipeRefreshLayout?.visibility = View.GONE
        localLandingView?.visibility = View.VISIBLE
    }

    fun showPublicatonSelection() {
        // Clears any loading indicator before the landing page replaces the list.
        hideLoading()
        showLocalLandingPage()
    }

    fun launchActivityPublicationSelection() {
        // Once detached there is no context, and the request is ignored.
        val ctx = context ?: return
        startActivity(ActivityPublicationSelection.getActivityPublicationSelectionIntent(ctx))
    }

    /**
     * Shows a loaded feed. The presenter's staleness clock for this module starts now.
     */
    fun setData(feed: ContentFeed?, loader: NavModuleContentLoader, scrollState: Parcelable? = null) {
        // Without an activity nothing is built and the feed is dropped.
        val activity = activity ?: return
        val adapter = frontAdapter
        // On the first feed of a front, this builds the model, the adapter and its view-holder
        // factory, and makes the presenter the adapter's paramount ad request listener.
        if (adapter == null) {
            val model = createViewModel(activity, feed)
            val newAdapter = PhoneSectionNewsListAdapter(activity, model, newsListClickListener, getAnalyticsFrontName())
            newAdapter.viewHolderFactory = viewHolderFactoryAssistedFactory.create(newAdapter, preferencesRepository, weatherUrlProducer)
            newAdapter.paramountAdRequestListener = presenter
            frontAdapter = newAdapter
            // Modules are added before the adapter is attached, so the first layout already
            // includes them.
            addFrontModules(model, feed)
            recyclerView.adapter = newAdapter
        } else {
            // Later feeds update the existing model, have their modules added again, and redraw
            // the whole list.
            adapter.model.update(feed)
            addFrontModules(adapter.model, feed)
            adapter.notifyDataSetChanged()
        }
        // The scroll state is restored after the data is in place, so the layout manager has items
        // to position against.
        if (scrollState != null) {
            recyclerView.layoutManager?.onRestoreInstanceState(scrollState)
        }
        presenter.setLastModuleUpdateTime(navModule.name, System.currentTimeMillis())
        // Every call is tracked, refreshes included.
        analytics.trackFront(getAnalyticsFrontName(), presenter.containsVideo(feed), activity.applicationContext, null)
        if (FrontUtilities.isForYouFront(navModule)) {
            // The catch-up card arrives asynchronously, after this method returns.
            addCaughtUpModule()
        }
    }

    /**
     * Puts the front's modules among its stories: the feed's big story on top, its weather module where
     * the feed lists it, its Discover module in place of its
     * stories' cards, the saved stories and the day in pictures (the first gallery of the front's
     * day-gallery tag) where the feed places them, the your-sections promo for this front where the
     * feed places its your-sections element (until closed), the personalized modules the
     * rules pick for this front, the newsletter sign-up the newsletter configs offer here, and
     * (without ad-free access) the section_front_bottom ad slot at the bottom.
     */
    private fun addFrontModules(model: SectionNewsListViewModel, feed: ContentFeed?) {
        // Nothing is added once the fragment has lost its activity.
        val activity = activity ?: return
        val items = model.newsListItems
        // The first big story leads and the rest follow. For example, three stories give one lead
        // with two followers. A null or empty collection adds nothing.
        feed?.bigStoryCollection?.takeIf { it.isNotEmpty() }?.let {
            items.add(0, SectionNewsListViewModel.BigStoryItem(it.first(), it.drop(1)))
        }
        // The ids of the feed's own stories, handed to every weather and personalized module built
        // below.
        val feedIds = feed?.contents.orEmpty().map { it.id }.toSet()
        // The For You and home fronts use fixed values; every other front uses the feed's
        // sectionCst, which is null when there is no feed.
        val cst = when {
            FrontUtilities.isForYouFront(navModule) -> CST_FOR_YOU
            navModule.name == HOME_FRONT -> CST_HOME_PAGE
            else -> feed?.sectionCst
        }
        // A weather config becomes a WeatherModule and any other config a PersonalizeModule. Both
        // are wrapped in an item of view type 27.
        fun personalized(config: PersonalizeModuleConfig) = NewsListViewModel.NewsListPersonalizedContentItem(PERSONALIZED_VIEW_TYPE,
            if (config.type == PersonalizeModuleType.WEATHER) WeatherModule(
                activity, config, newsListClickListener, feedIds, false, true, navModule.name, relatedContentRepository,
                backgroundDispatcher, mainCoroutineDispatcher, getPopularArticlesUsecase, cst, preferencesRepository, weatherUrlProducer
            ) else PersonalizeModule(
                activity, config, newsListClickListener, feedIds, false, true, navModule.name, relatedContentRepository,
                backgroundDispatcher, mainCoroutineDispatcher, getPopularArticlesUsecase, cst,
                preferencesRepository, synchronizationProcessListener
            ))
        val modules = feed?.layoutModules.orEmpty()
        // Only the first weather element counts. The feed!! below holds, because modules is empty
        // whenever feed is null.
        modules.indexOfFirst { it.name == FrontElementType.WEATHER.canonicalName }.takeIf { it >= 0 }?.let { at ->
            val later = modules.drop(at + 1).flatMap { it.contents.orEmpty() }.mapNotNull { it?.id }.toSet()
            val config = personalizedModuleConfigRepository.getConfig(navModule.name, FrontModuleConfig(FrontElementType.WEATHER), feed!!)
            // Example: modules [A, weather, B], where B holds ids 7 and 9, and list stories 3, 9,
            // 7. The result is 1 (story 9), so weather lands between 3 and 9; with no match it
            // goes last.
            val before = items.indexOfFirst { it is NewsListViewModel.NewsListContentItem && it.content.id in later }
            items.add(if (before < 0) items.size else before, personalized(config))
        }
        modules.find { it.name == FrontElementType.DISCOVER.canonicalName }?.let { module ->
            val ids = module.contents.orEmpty().mapNotNull { it?.id }.toSet()
            // The position is taken before removal, so it still marks the slot. For example, [A,
            // D1, B, D2] with D ids becomes [A, B], and Discover is inserted at 1.
            val at = items.indexOfFirst { it is NewsListViewModel.NewsListContentItem && it.content.id in ids }
            items.removeAll { it is NewsListViewModel.NewsListContentItem && it.content.id in ids }
            // The module's count is the number of distinct Discover ids, and its URL suffix is the
            // module name.
            val config = FrontModuleConfig(FrontElementType.DISCOVER, getString(R.string.discover), ids.size, contentUrlSuffix = navModule.name)
            val args = DiscoverNewsListItemArgs(config, ApiEnvironmentManager.isProduction(activity), supports("AR"), activity.getSizeClass(), feed?.sectionCst.orEmpty())
            items.add(if (at < 0) items.size else at, newsListItemAssistedFactory.create(newsListClickListener).create(args))
        }
        // Requires both the feed's saved-stories element and at least one saved story; the module
        // shows 5 items.
        if (modules.any { it.name == Module.KnownId.YourSavedStories.value } && SavedContent.size() > 0) {
            items.add(NewsListViewModel.NewsListItem(SAVED_VIEW_TYPE).apply { itemsSize = SAVED_MODULE_ITEMS })
        }
        if (modules.any { it.name == Module.KnownId.DayGallery.value }) {
            // The gallery is given its own index, which is the list size before it is appended.
            items.add(SectionNewsListViewModel.FrontModuleItem(DayInPicturesModule(activity, Module.KnownId.DayGallery.value, items.size, listOf(navModule.name), newsListClickListener)))
        }
        // The promo is added only until the reader has closed it, as recorded in the preferences.
        if (modules.any { it.name == FrontElementType.SECTION_YOUR_SECTIONS.canonicalName } && !PreferencesManager.getYourSectionPromoClosed(activity)) {
            items.add(SectionNewsListViewModel.YourSectionsCtaItem(navModule.name))
        }
        // Passes 3 as the limit, and each module is appended after everything added so far.
        getCurrentPersonalizedModules(activity, navModule, MAX_PERSONALIZED_MODULES, personalizedModuleConfigRepository).forEach {
            items.add(personalized(it))
            // A local news module gets the reader's publications' stories from the presenter's local feed load.
            if (it.type == PersonalizeModuleType.LOCAL_CONTENT) presenter.loadNewLocalNestedContent()
        }
        // The first offer is the shown item and the rest become its upsells. It goes at index 3,
        // or at the end of a shorter list: with 2 items it goes at 2, with 10 items at 3.
        NewsLetterUseCase.insert(activity, navModule.name)?.takeIf { it.isNotEmpty() }?.let {
            val item = NewsListViewModel.NewsListNewsLetterItem(it.first()).apply { upsellNewsletters.addAll(it.drop(1)) }
            items.add(minOf(NEWSLETTER_POSITION, items.size), item)
        }
        if (!SubscriptionManager.hasFeatureAccess(activity, SubscriptionFeature.AdFree.id)) {
            // Appended last with adCount 0, which is the value updateParamountMode matches on.
            items.add(NewsListViewModel.NewsListAdItem(SectionNewsListAdapter.FrontAdViewHolder.VIEW_TYPE, 0, feed?.sectionCst, feed?.ssts))
        }
    }

    /**
     * The For You front starts with the catch-up card: today's top stories are frozen into the
     * catch-up list and their count is shown.
     */
    private fun addCaughtUpModule() {
        // Read before the coroutine starts, while requireContext still has a context.
        val siteCode = ApplicationConfiguration.getAppConfig(requireContext()).siteCode
        lifecycleScope.launch {
            val ids = try {
                // Any exception falls back to the ids that were frozen earlier.
                filterAndFreezeCatchUpIdsUseCase(siteCode)
            } catch (e: Exception) {
                getFrozenCatchUpIdsUseCase()
            }
            // If the adapter is gone by the time the ids arrive, the card is skipped.
            val adapter = frontAdapter ?: return@launch
            val items = adapter.model.newsListItems
            // Replaces an earlier card at the top, so repeated setData calls do not stack cards.
            if (items.firstOrNull() is SectionNewsListViewModel.CaughtUpItem) items.removeAt(0)
            // No ids shows -1 rather than 0; otherwise the card shows the number of ids.
            items.add(0, SectionNewsListViewModel.CaughtUpItem(if (ids.isEmpty()) -1 else ids.size))
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Subclasses can supply their own model type; setData calls this only for the first feed of a
     * front.
     */
    protected open fun createViewModel(activity: android.app.Activity, feed: ContentFeed?): SectionNewsListViewModel =
        SectionNewsListViewModel(activity, feed)

    /**
     * Null without a layout manager; the result is meant to be passed back as setData's
     * scrollState.
     */
    fun saveScrollState(): Parcelable? = recyclerView.layoutManager?.onSaveInstanceState()

    fun updateYourSectionsView() {
        frontAdapter?.notifyDataSetChanged()
    }

    /** Hands the local feed's stories (none: the empty state) to the local news modules, then redraws. */
    fun updateLocalItemsView() {
        // All stories of every local secondary feed are flattened into one array, which is empty
        // when there are none.
        val stories = presenter.contentLoader.getSecondaryFeeds(FrontElementType.SECTION_LOCAL.toSectionType()).flatMap { it.contents }.toTypedArray()
        // Only personalized items whose module reports isLocalNews receive the stories; all other
        // rows are untouched.
        frontAdapter?.model?.newsListItems?.forEach { ((it as? NewsListViewModel.NewsListPersonalizedContentItem)?.module)?.takeIf { m -> m.isLocalNews() }?.setContent(stories) }
        frontAdapter?.notifyDataSetChanged()
    }

    fun updateParamountMode(mode: ParamountLayout.ParamountMode, adCount: Int) {
        val adapter = frontAdapter ?: return
        adapter.model.newsListItems.forEachIndexed { index, item ->
            if (item is NewsListViewModel.NewsListAdItem && item.adCount == adCount) {
                item.isParamount = mode == ParamountLayout.ParamountMode.PARAMOUNT
                adapter.notifyItemChanged(index)
            }
        }
    }

    /** Removes the enhanced-feedback module rows from the list. */
    fun removeEnhancedFeedback() {
        val adapter = frontAdapter ?: return
        val items = adapter.model.newsListItems
        // Walks backwards so a removal does not shift indices still to be visited, and each
        // notifyItemRemoved position stays correct.
        for (i in items.indices.reversed()) {
            if (items[i].viewType == VIEW_TYPE_ENHANCED_FEEDBACK) {
                items.removeAt(i)
                adapter.notifyItemRemoved(i)
            }
        }
    }

    /** What the host activity offers a section front. */
    interface SectionNewsListFragmentInteractionListener {
        fun onSettingsIconClicked()
        fun onSearchIconClicked()
        fun onCaughtUpViewClicked()
    }

    /** Callbacks of the cards and modules of a section front. */
    interface SectionNewsListClickListener : NewsListClickListener {
        fun launchOembedIntent(intent: Intent?, url: String, sectionName: String)
        fun onCaughtUpViewClicked()
        fun onNestedFrontPublicationSelected()
        fun onNestedFrontEditPublicationsClicked()
        fun onLocalFooterClicked()
        fun onViewAllTopicsClicked()
        fun onManageTopicsClicked()
        fun onWeatherClicked()
        fun onDayGalleryClicked(content: Content)
    }

    inner class SectionClickListener : DefaultNewsListClickListener(), SectionNewsListClickListener {

        override fun onSaveClicked(content: Content, view: View?) {
            // Toggles the saved state. A SavedArticleIcon redraws only itself; for any other or
            // null view the whole list is redrawn.
            if (SavedContent.containsKey(content.id)) SavedContent.remove(content.id) else SavedContent.add(content.id)
            (view as? SavedArticleIcon)?.updateImage() ?: frontAdapter?.notifyDataSetChanged()
        }

        override fun launchOembedIntent(intent: Intent?, url: String, sectionName: String) {
            val ctx = context ?: return
            // Uses the given intent, or otherwise a VIEW intent for the url limited to this app's
            // own package.
            startActivity(intent ?: Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).setPackage(ctx.packageName))
        }

        override fun onCaughtUpViewClicked() {
            interactionListener?.onCaughtUpViewClicked()
        }

        override fun onNestedFrontPublicationSelected() {
            presenter.onLocalFrontPublicationSelected()
        }

        override fun onNestedFrontEditPublicationsClicked() = launchActivityPublicationSelection()

        override fun onLocalFooterClicked() {
            (activity as? ActivityNavigation)?.getMainNavStructure()
                ?.getFirstModuleOfType(NavModule.NavType.LOCAL)
                ?.let { (activity as ActivityNavigation).navigateToSection(it, false) }
        }

        override fun onViewAllTopicsClicked() {
            (activity as? ActivityNavigation)?.navigateToMyTopics()
        }

        override fun onManageTopicsClicked() {
            val ctx = context ?: return
            startActivity(Intent(ctx, com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity::class.java))
        }

        override fun onWeatherClicked() {
            val ctx = context ?: return
            startActivity(Intent(ctx, com.alravik.android.weather.ActivityWeather::class.java))
        }

        override fun onDayGalleryClicked(content: Content) {
            // Opens the story like any card tap, with position -1 and no extra details.
            onContentClicked(content, null, -1, null, null)
        }
    }

    companion object {
        /**
         * A missing NAV_MODULE_ARG marks the top-stories front, which shows search and follows the
         * ribbon.
         */
        const val NAV_MODULE_ARG = "NAV_MODULE_ARG"
        const val LOCAL_PROPERTY_ARG = "LOCAL_PROPERTY_ARG"
        const val DEFAULT_REFRESH_MINUTES = 15L
        const val VIEW_TYPE_ENHANCED_FEEDBACK = 52
        const val HOME_FRONT = "home"
        const val PERSONALIZED_VIEW_TYPE = 27
        const val SAVED_VIEW_TYPE = 50
        const val SAVED_MODULE_ITEMS = 5
        const val MAX_PERSONALIZED_MODULES = 3
        const val NEWSLETTER_POSITION = 3
    }
}
