/*
 * Loads stories for a list of followed topics and exposes them as a StateFlow of Loading, Loaded
 * or Error. load picks the cache policy and calls loadTopicsContent. On a response it processes
 * the stories on the injected dispatcher, then publishes them from the view-model scope.
 */
package com.alravik.android.news.features.my_topics

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.base.utils.loadTopicsContent
import com.alravik.android.news.features.configuration.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * The stories of the followed topics shown by one topics page: newest first, without duplicates,
 * at most the configured number.
 */
@HiltViewModel
class MyTopicsPagerFragmentViewModel @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Loaded(val contents: List<Content>) : State()
        object Error : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    fun load(context: Context, topics: List<FollowedTopic>, forceRefresh: Boolean) {
        // With no topics there is nothing to fetch, so an empty Loaded state is set at once and
        // the page shows its empty message.
        if (topics.isEmpty()) {
            _state.value = State.Loaded(emptyList())
            return
        }
        _state.value = State.Loading
        val policy = if (forceRefresh) ContentRetriever.CachePolicy.REFRESH else ContentRetriever.CachePolicy.PREFER_FRESH
        loadTopicsContent(context, topics, policy, object : ContentRetrievalListener<Array<Content>> {
            override fun onResponse(contents: Array<Content>) {
                viewModelScope.launch {
                    val max = appConfigRepository.current.numFollowTopicResultsToDisplay
                    val list = withContext(defaultDispatcher) {
                        // distinctBy keeps the first story of each id, and the date used is
                        // dateModified, or dateCreated when that is null. With max 2, A(5), A(5),
                        // B(9), C(1) become A, B, C, then B, A, C, then B, A. A max of 0 or less
                        // keeps every story.
                        contents.distinctBy { it.id }
                            .sortedByDescending { (it.dateModified ?: it.dateCreated).timeInMillis }
                            .let { if (max > 0) it.take(max) else it }
                    }
                    _state.value = State.Loaded(list)
                }
            }

            override fun onError(e: Exception) {
                // The state is set directly, outside the scope, so a failure replaces any earlier
                // Loaded list on screen with the error text.
                _state.value = State.Error
            }
        })
    }
}
