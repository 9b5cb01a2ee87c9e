/*
 * Runs searches and shows recent searches, results or an error in one layout by switching
 * visibility. Each search resets paging, records the query in recent searches, and builds a new
 * adapter and RecyclerView seeded with navigation sections whose names match; stories then load a
 * page at a time, the next one requested when the last visible row is within three of the end.
 * Responses are dropped once the query changes or the view is gone, and paging stops at the first
 * empty page. The current query survives recreation through saved state.
 */
package com.alravik.android.news.features.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.CancelableRequest
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.loadSearch
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.news.R
import com.alravik.android.news.databinding.SearchFrontBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.simple_news.SimpleNewsListClickHandler
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsLimitUseCase
import com.alravik.android.utils.NavigationTransformer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Search: sections whose names match the query, then the matching stories, more of them loaded
 * as the list nears its end. With no query the recent searches show; tapping one searches again.
 */
@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    @Inject
    lateinit var publicationsLimitUseCase: GetLocalPublicationsLimitUseCase

    /**
     * Host activity callbacks, set on attach; a host without the interface makes attach throw.
     */
    private var listener: SearchFragmentInteractionListener? = null
    private var binding: SearchFrontBinding? = null
    private var searchAdapter: SearchAdapter? = null
    /**
     * Latest page request; cancelled on a new search, on clear and on view teardown.
     */
    private var request: CancelableRequest? = null
    /**
     * The query whose responses are accepted; empty while recent searches show.
     */
    private var currentQuery = ""
    /**
     * Page to ask for next, starting at 1 and advanced only by a non-empty response.
     */
    private var nextPage = 1
    /**
     * True while a page request is outstanding, so scrolling does not start a second one.
     */
    private var loading = false
    private var lastPageReached = false

    private val frontName = "search"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SearchFragmentInteractionListener
            ?: throw RuntimeException("$context must implement SearchFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = SearchFrontBinding.inflate(inflater, container, false)
        binding = view
        view.searchToolbar.onSearch = { search(it) }
        view.searchToolbar.onQueryCleared = { clearQuery() }
        view.searchToolbar.setOnUpClickListener { listener?.onSearchUpClicked() }
        view.recentSearches.layoutManager = LinearLayoutManager(requireContext())
        view.clear.setOnClickListener {
            RecentSearches.clear(requireContext())
            showRecentSearches()
        }
        // Saved state wins over the argument, so recreation repeats the last query; a blank one
        // shows recent searches and opens the keyboard.
        val query = savedInstanceState?.getString(STATE_QUERY) ?: arguments?.getString(ARG_SEARCH_QUERY)
        if (!query.isNullOrBlank()) {
            view.searchToolbar.query = query
            search(query)
        } else {
            showRecentSearches()
            view.searchToolbar.focusQuery()
        }
        AnalyticsUtility.setScreenName(frontName)
        return view.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores currentQuery, not the field text, so an unsubmitted edit is not restored.
        outState.putString(STATE_QUERY, currentQuery)
    }

    override fun onDestroyView() {
        // Cancelling first keeps a late response from reaching the released binding.
        request?.cancel()
        request = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Clear only when both the field and the active query are empty; text typed but not yet
     * searched counts as not clear.
     */
    fun isQueryClear(): Boolean = binding?.searchToolbar?.query.isNullOrEmpty() && currentQuery.isEmpty()

    fun clearQuery() {
        request?.cancel()
        currentQuery = ""
        binding?.searchToolbar?.query = ""
        showRecentSearches()
    }

    private fun search(query: String) {
        val view = binding ?: return
        // The old request is cancelled and paging reset before the new query becomes current, so
        // only the new query's responses pass the check in loadPage.
        request?.cancel()
        currentQuery = query
        nextPage = 1
        lastPageReached = false
        RecentSearches.add(requireContext(), query)
        AnalyticsUtility.trackAction("search", requireContext())

        // A new adapter and RecyclerView per search drop the previous results and scroll listener
        // together.
        val adapter = SearchAdapter(requireActivity(), resultsClickListener, iconListener, sectionClickListener)
        searchAdapter = adapter
        val results = RecyclerView(requireContext())
        results.layoutManager = LinearLayoutManager(requireContext())
        results.adapter = adapter
        results.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                // Loads more when the last visible row is within 3 of the end: with 20 rows,
                // reaching position 17 starts the next page.
                if (!loading && !lastPageReached && lm.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    loadPage()
                }
            }
        })
        view.singleResultsView.removeAllViews()
        view.singleResultsView.addView(results)
        // Matching sections come from local navigation and are set at once, before any story page
        // arrives.
        adapter.setSections(matchingSections(query))

        view.recentSearchesLayout.visibility = View.GONE
        view.failureView.visibility = View.GONE
        view.searchResultsLayout.visibility = View.VISIBLE
        loadPage()
    }

    private fun loadPage() {
        val view = binding ?: return
        // Captured so the callbacks can tell whether a response belongs to the query still
        // current.
        val query = currentQuery
        loading = true
        view.progressBar.visibility = View.VISIBLE
        request = loadSearch(ApiEnvironmentManager.isProduction(requireContext()), query, nextPage,
            object : ContentRetrievalListener<List<Content>> {
                override fun onResponse(data: List<Content>) {
                    // A response for an older query, or after the view is destroyed, is ignored.
                    if (query != currentQuery || binding == null) return
                    loading = false
                    view.progressBar.visibility = View.GONE
                    // An empty page ends paging for this query; otherwise the next call asks for
                    // the following page, e.g. page 2 after page 1.
                    if (data.isEmpty()) lastPageReached = true else nextPage++
                    searchAdapter?.addContent(data)
                    // An adapter with no rows at all after this page switches to the no-results
                    // message.
                    if ((searchAdapter?.itemCount ?: 0) == 0) {
                        showError(getString(R.string.search_no_results, query))
                    }
                }

                override fun onError(e: Exception) {
                    if (query != currentQuery || binding == null) return
                    loading = false
                    view.progressBar.visibility = View.GONE
                    // A failed later page keeps the rows already shown; only an empty adapter gets
                    // the failure message. loading is cleared and nextPage kept, so a further
                    // scroll retries the same page.
                    if ((searchAdapter?.itemCount ?: 0) == 0) {
                        showError(getString(R.string.search_failed))
                    }
                }
            })
    }

    private fun showError(message: String) {
        val view = binding ?: return
        view.failureView.setMessage(message)
        view.failureView.visibility = View.VISIBLE
        view.searchResultsLayout.visibility = View.GONE
    }

    private fun showRecentSearches() {
        val view = binding ?: return
        val recent = RecentSearches.get(requireContext())
        view.searchResultsLayout.visibility = View.GONE
        view.failureView.visibility = View.GONE
        view.progressBar.visibility = View.GONE
        // The recent section is hidden when no query is stored.
        view.recentSearchesLayout.visibility = if (recent.isEmpty()) View.GONE else View.VISIBLE
        // Tapping a recent query fills the bar and searches it, which also moves it to the front
        // of the list.
        view.recentSearches.adapter = RecentSearchesAdapter(recent) { query ->
            view.searchToolbar.query = query
            search(query)
        }
    }

    /** Sections and modules of the navigation whose names contain the query. */
    private fun matchingSections(query: String): List<NavModule> {
        val navigation = NewsContent.getNavigation(requireContext(), R.raw.nav_config, NavigationTransformer())
        // Case-insensitive substring match on displayName, falling back to name; a blank needle
        // matches nothing.
        val needle = query.trim().lowercase()
        val matches = mutableListOf<NavModule>()
        fun visit(modules: List<NavModule>?) {
            modules?.forEach { module ->
                val name = (module.displayName ?: module.name ?: "").lowercase()
                if (needle.isNotEmpty() && name.contains(needle)) matches.add(module)
                // Recurses into children, so nested sections match too, each listed after its
                // parent.
                visit(module.children)
            }
        }
        visit(navigation.modules)
        // A module reachable twice is kept once, at the first occurrence of its name.
        return matches.distinctBy { it.name }
    }

    private val iconListener = object : IconStatusUpdateRegistrationListener {}

    private val sectionClickListener = object : SectionSearchResultsView.SectionSearchClickListener {
        override fun onSectionClicked(section: NavModule) {
            listener?.onSectionClicked(section, frontName)
        }
    }

    /** Opens tapped results; articles open in the pager together with the other results. */
    private val resultsClickListener = SimpleNewsListClickHandler(this, { frontName }, {
        searchAdapter?.model?.newsListItems.orEmpty()
            .filterIsInstance<NewsListViewModel.NewsListContentItem>()
            .map { it.content.id }
    })

    private class RecentSearchesAdapter(
        private val queries: List<String>,
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each row is the platform's simple_list_item_1, whose root is a TextView.
            val query = queries[position]
            (holder.itemView as TextView).text = query
            holder.itemView.setOnClickListener { onClick(query) }
        }

        override fun getItemCount(): Int = queries.size
    }

    /** The last searches, newest first, kept in shared preferences. */
    private object RecentSearches {
        private const val PREFS = "recent_searches"
        private const val KEY = "queries"
        private const val MAX = 10

        fun get(context: Context): List<String> =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
                ?.split('\n')?.filter { it.isNotBlank() }.orEmpty()

        fun add(context: Context, query: String) {
            // Puts the query first, drops earlier copies ignoring case and keeps 10: searching
            // "News" over ["news", "sports"] gives ["News", "sports"].
            val updated = (listOf(query) + get(context).filterNot { it.equals(query, ignoreCase = true) }).take(MAX)
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, updated.joinToString("\n")).apply()
        }

        fun clear(context: Context) {
            // Removes the stored key so get returns an empty list.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply()
        }
    }

    interface SearchFragmentInteractionListener {
        fun onSearchUpClicked()
        fun onSectionClicked(sectionNavItem: NavModule, moduleScreenName: String)
    }

    companion object {
        private const val ARG_SEARCH_QUERY = "SEARCH_QUERY"
        private const val STATE_QUERY = "search_query"
    }
}
