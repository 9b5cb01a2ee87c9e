/*
 * Drives the Discover front module. It loads a list of content for the module's feed, turns each
 * item into a display row and tracks whether the module is collapsed. At construction, two
 * coroutines start on the injected dispatcher: one fills in the content and one reads the saved
 * collapsed flag. Each writes into one shared state flow that the UI observes, and until loading
 * finishes that state holds three empty placeholder rows. User actions change the collapsed flag
 * and report taps and impressions to analytics, and taps are then forwarded to the caller's click
 * callback.
 */
package com.alravik.android.news.features.discover

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alravik.android.configuration.entities.FrontModuleConfig
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.core.entities.content.fronts.modules.Module
import com.alravik.android.news.core.interactors.content.fronts.GetModuleCollapsedStateUseCase
import com.alravik.android.news.core.interactors.content.fronts.ModuleData
import com.alravik.android.news.core.interactors.content.fronts.SetModuleCollapsedStateUseCase
import com.alravik.android.news.core.ui.ImageData
import com.alravik.android.news.core.ui.ListItem
import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.feature.discover.domain.DiscoverContentInput
import com.alravik.android.news.feature.discover.domain.GetDiscoverContentUseCase
import com.alravik.android.news.feature.discover.ui.DiscoverListItemEmpty
import com.alravik.android.news.feature.discover.ui.LoadedDiscoverListItem
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DiscoverModuleViewModel @AssistedInject constructor(
    getDiscoverContentUseCase: GetDiscoverContentUseCase,
    getModuleCollapsedStateUseCase: GetModuleCollapsedStateUseCase,
    private val setModuleCollapsedStateUseCase: SetModuleCollapsedStateUseCase,
    private val analyticsService: IAnalyticsService,
    private val ioDispatcher: CoroutineDispatcher,
    @Assisted private val frontModuleConfig: FrontModuleConfig,
    @Assisted private val onContentClick: (Content, View?, Int) -> Unit,
    @Assisted("isProduction") private val isProduction: Boolean,
    @Assisted("arSupported") private val arSupported: Boolean,
    @Assisted private val sizeClass: SizeClass,
    @Assisted private val cst: String
) : ViewModel() {

    /**
     * Starts expanded, showing the configured display name and three placeholder rows, until the
     * fetch replaces the content.
     */
    private val mutableState = MutableStateFlow(
        UiState(
            moduleDisplayName = frontModuleConfig.displayName,
            content = DiscoverListItemEmpty.ofSize(numEmpties = 3),
            collapsed = false
        )
    )
    val state: StateFlow<UiState> = mutableState

    /**
     * Both launches run concurrently, so either may finish first. Each copies only its own field
     * from the current state, so neither result erases the other.
     */
    init {
        fetchDiscoverContent(getDiscoverContentUseCase)
        updateCollapsedState(getModuleCollapsedStateUseCase)
    }

    private fun fetchDiscoverContent(getDiscoverContentUseCase: GetDiscoverContentUseCase) {
        viewModelScope.launch(context = ioDispatcher) {
            // update is a compare-and-set loop: if another writer changes the state while this
            // block runs, the block runs again, including the use case call.
            mutableState.update {
                val contentItems = getDiscoverContentUseCase(
                    DiscoverContentInput(
                        feedName = frontModuleConfig.contentUrlSuffix,
                        moduleNameInFeed = frontModuleConfig.type.canonicalName,
                        isProd = isProduction,
                        arSupported = arSupported
                    )
                ).map {
                    // Each fetched item becomes a loaded row that keeps its original position.
                    LoadedDiscoverListItem(
                        content = it.content,
                        tagName = if (it.content.primaryTag?.isExcludedFromFollowing == true) {
                            ""
                        } else {
                            it.content.primaryTag?.displayName.orEmpty()
                        },
                        shortHeadline = it.content.shortHeadline,
                        description = it.content.description,
                        promoImage = it.content.promoImage?.let { image ->
                            ImageData(
                                contentDescription = image.description,
                                uri = when (sizeClass) {
                                    is SizeClass.Narrow -> {
                                        Uri.parse(image.thumbUrl)
                                    }

                                    is SizeClass.Wide -> {
                                        Uri.parse(image.getCrop("16_9"))
                                    }
                                }
                            )
                        },
                        originalPosition = it.originalPosition
                    )
                }
                // Only content is replaced, so the display name and any collapsed value already
                // written are kept.
                it.copy(content = contentItems)
            }
        }
    }

    private fun updateCollapsedState(getModuleCollapsedStateUseCase: GetModuleCollapsedStateUseCase) {
        viewModelScope.launch(context = ioDispatcher) {
            mutableState.update {
                // The saved flag is looked up under the Discover module's known id, the same id
                // setCollapsed writes under.
                it.copy(
                    collapsed = getModuleCollapsedStateUseCase.execute(
                        ModuleData(
                            Module.KnownId.Discover.value
                        )
                    )
                )
            }
        }
    }

    fun setCollapsed(collapsed: Boolean) {
        viewModelScope.launch(context = ioDispatcher) {
            // The new flag is handed to the use case first, and the observed state changes only
            // after that call returns.
            setModuleCollapsedStateUseCase.execute(ModuleData(Module.KnownId.Discover.value, collapsed))
            mutableState.update {
                it.copy(collapsed = collapsed)
            }
        }
    }

    fun onContentClicked(item: ListItem, context: Context, position: Int) {
        // Placeholder rows and any other non-loaded items are ignored, so taps before loading do
        // nothing.
        if (item is LoadedDiscoverListItem) {
            // Analytics positions are one-based: a tap on position 0 is reported as 1.
            analyticsService.gaModuleArticleTap(
                context,
                FRONT_MODULE_NAME,
                item.content,
                position + 1
            )
            // The callback receives no view and the fixed value -2, not the tapped position.
            onContentClick.invoke(item.content, null, -2)
        }
    }

    fun moduleImpression(
        context: Context,
        position: Int,
        content: Content? = null,
        numberOfStories: Int? = null
    ) {
        // Like taps, impressions report position + 1. Content and story count are passed through
        // as given, null by default.
        analyticsService.gaModuleImpressionInformation(
            context,
            FRONT_MODULE_NAME,
            position + 1,
            content,
            numberOfStories
        )
    }

    companion object {
        /**
         * Module name reported with every tap and impression event.
         */
        private const val FRONT_MODULE_NAME = "Discover"

        /**
         * Wraps the assisted factory so the platform's ViewModelProvider can build this view model
         * with per-module arguments.
         */
        fun provideFactory(
            assistedFactory: HiltFactory,
            frontModuleConfig: FrontModuleConfig,
            onContentClick: (Content, View?, Int) -> Unit,
            isProduction: Boolean,
            arSupported: Boolean,
            sizeClass: SizeClass,
            cst: String
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(
                    frontModuleConfig,
                    onContentClick,
                    isProduction,
                    arSupported,
                    sizeClass,
                    cst
                ) as T
            }
        }
    }

    @AssistedFactory
    interface HiltFactory {
        fun create(
            frontModuleConfig: FrontModuleConfig,
            onContentClick: (Content, View?, Int) -> Unit,
            @Assisted("isProduction") isProduction: Boolean,
            @Assisted("arSupported") arSupported: Boolean,
            sizeClass: SizeClass,
            cst: String
        ): DiscoverModuleViewModel
    }

    /**
     * Immutable snapshot the UI renders. Every change is made with copy inside update, never by
     * mutating fields.
     */
    data class UiState(
        val moduleDisplayName: String,
        val content: List<ListItem>,
        val collapsed: Boolean
    )
}
