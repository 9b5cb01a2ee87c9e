/*
 * Keeps a single UiState flow that three sources update: the configuration collector rebuilds the
 * bottom bar, navigate sets the screen request, and the breaking-news methods publish the item at
 * index. The article list, index and the hidden and paused flags are plain fields changed by load,
 * hide, pause, resume and remove. startRotation reads these fields to decide whether the rotation
 * timer may run.
 */
package com.alravik.android.news.features.front

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.content.news.articles.entities.BreakingNewsArticle
import com.alravik.android.content.news.crosswords.entities.PuzzleArgs
import com.alravik.android.content.news.crosswords.entities.PuzzleType
import com.alravik.android.news.features.configuration.AppConfigRepository
import com.alravik.android.news.features.front.domain.BottomBar
import com.alravik.android.news.features.front.domain.GetBottomBarUseCase
import com.alravik.android.news.features.front.domain.LiveRampInitializationUseCase
import com.alravik.android.news.features.front.utils.BreakingNews
import com.alravik.android.subscriptions.SubscriptionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * State of the navigation screen: the bottom-bar tabs (from the configuration), a requested
 * screen (puzzles) and the breaking-news banner, which rotates through the current items while
 * the screen is resumed.
 */
@HiltViewModel
class ActivityNavigationViewModel @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    private val configurationRepository: IConfigurationRepository,
    private val breakingNews: BreakingNews,
    private val subscriptionRepository: SubscriptionRepository,
    private val getBottomBarUseCase: GetBottomBarUseCase,
    private val liveRampInitializationUseCase: LiveRampInitializationUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Defaults until data arrives: an empty bar, no screen request and no banner.
     */
    data class UiState(
        val bottomBar: BottomBar = BottomBar(mutableSetOf()),
        val screen: Screen = Screen.None,
        val breakingNewsState: BreakingNewsState = BreakingNewsState.Removed
    )

    sealed class Screen {
        object None : Screen()
        data class Puzzles(val puzzleType: PuzzleType) : Screen()
    }

    sealed class BreakingNewsState {
        object Removed : BreakingNewsState()
        data class Displayed(val article: BreakingNewsArticle, val hidden: Boolean) : BreakingNewsState()
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var articles: List<BreakingNewsArticle> = emptyList()
    private var index = 0
    private var hidden = false
    private var paused = false
    private var rotation: Job? = null

    init {
        viewModelScope.launch {
            // Runs for the view model's lifetime, and each new config replaces the whole bar.
            configurationRepository.appConfig.collect { config ->
                val bar = getBottomBarUseCase(config, viewModelScope)
                _uiState.update { it.copy(bottomBar = bar) }
            }
        }
        viewModelScope.launch {
            try {
                liveRampInitializationUseCase()
            } catch (e: Exception) {
                // Ad identity is optional; the screen works without it.
            }
        }
    }

    /** A puzzle screen to open; null clears the request once it was handled. */
    fun navigate(puzzleArgs: PuzzleArgs?) {
        // For example, navigate(args) gives Puzzles(InFragment(args)), and navigate(null)
        // afterwards sets None.
        val screen = if (puzzleArgs == null) Screen.None else Screen.Puzzles(PuzzleType.InFragment(puzzleArgs))
        _uiState.update { it.copy(screen = screen) }
    }

    fun loadBreakingNews() = load(debug = false)

    fun loadDebugBreakingNews() = load(debug = true)

    private fun load(debug: Boolean) {
        // Clearing hidden lets a load after hideBreakingNews show the banner again.
        hidden = false
        viewModelScope.launch {
            // Two loads in a row both run, and whichever finishes last sets the list. The index
            // restarts at 0 because the old position belongs to the old list.
            articles = breakingNews.load(debug)
            index = 0
            publish()
            startRotation()
        }
    }

    /** Collapses the banner but keeps the items, e.g. on screens without breaking news. */
    fun hideBreakingNews() {
        hidden = true
        // Cancelled so the collapsed banner does not keep advancing.
        rotation?.cancel()
        publish()
    }

    fun pauseBreakingNews() {
        paused = true
        // Nothing is published, so the banner stays on its current item.
        rotation?.cancel()
    }

    fun resumeBreakingNews() {
        paused = false
        // Restarts a full interval from the current item. startRotation still refuses while the
        // banner is hidden.
        startRotation()
    }

    /** The user closed or opened the shown item: it is dismissed and the next one shows. */
    fun removeActiveBreakingNews() {
        val current = articles.getOrNull(index) ?: return
        breakingNews.dismiss(current)
        articles = articles - current
        // With 3 items and index 2, removing the last item leaves 2 items; index 2 is then out of
        // range and wraps to 0. When a middle item is removed, the next item moves into its index.
        if (index >= articles.size) index = 0
        // With one item there is nothing to rotate to. With none, publish shows Removed.
        if (articles.size < 2) rotation?.cancel()
        publish()
    }

    private fun publish() {
        val article = articles.getOrNull(index)
        // The hidden flag travels with the article, so the UI can collapse the banner while
        // keeping the item.
        val state = if (article == null) BreakingNewsState.Removed else BreakingNewsState.Displayed(article, hidden)
        _uiState.update { it.copy(breakingNewsState = state) }
    }

    private fun startRotation() {
        // Any earlier timer is cancelled first, so at most one rotation runs at a time.
        rotation?.cancel()
        if (paused || hidden || articles.size < 2) return
        rotation = viewModelScope.launch {
            while (true) {
                delay(ROTATION_MS)
                // With 3 items, index 2 wraps to 0.
                index = (index + 1) % articles.size
                publish()
            }
        }
    }

    companion object {
        /**
         * Each item is shown for 8 seconds before the next one.
         */
        const val ROTATION_MS = 8_000L
    }
}
