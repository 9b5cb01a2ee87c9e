/*
 * Backs the navigation ribbon: it builds the ribbon's item list from the use cases, and it reads
 * and writes the shared RibbonRepository state holding selection, visibility and navId. When the
 * configuration includes publications, init starts two coroutines in viewModelScope that pass
 * network-access and followed-publications updates to collector classes. The hosting screen calls
 * setUp on each navigation change, which routes to show or hide. tabSelected records user picks
 * and logs them to analytics.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.R
import com.alravik.android.news.features.configuration.AppConfigRepository
import com.alravik.android.news.features.manage_publications.data.IPublicationRepository
import com.alravik.android.subscriptions.SubscriptionRepository
import javax.inject.Inject
import kotlin.collections.getOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RibbonViewModel @Inject constructor(
    appConfigRepository: AppConfigRepository,
    getRibbonConfigurationUseCase: GetRibbonConfigurationUseCase,
    getRibbonDataUseCase: GetRibbonDataUseCase,
    private val subscriptionRepository: SubscriptionRepository,
    private val analyticsService: IAnalyticsService,
    private val publicationRepository: IPublicationRepository,
    internal val ribbonRepository: RibbonRepository,
) : ViewModel() {

    /**
     * Read once at construction, so a later config change does not take effect until a new view
     * model is created.
     */
    private val enabled = appConfigRepository.current.navigationRibbon.enabled
    private val config = getRibbonConfigurationUseCase()
    private val data = getRibbonDataUseCase()
    internal var hasPublicationsInRibbon = false

    /**
     * The use case's first result is the starting value, and other code can still replace it.
     */
    internal val _ribbonData = MutableStateFlow(data)
    val ribbonData = _ribbonData.asStateFlow()

    /**
     * The repository owns this state, so every holder of the same RibbonRepository sees the same
     * selection and visibility.
     */
    val ribbonState = ribbonRepository.ribbonState

    init {
        // Without publications in the configuration, no collectors start and the ribbon keeps its
        // initial data.
        if (config.publicationsIncluded) {
            viewModelScope.launch {
                // The safe calls mean nothing is collected when the repository returns null for
                // this feature.
                subscriptionRepository.getFeatureAccessLiveData(
                    SubscriptionFeature.NetworkAccess.id
                )?.asFlow()?.collect(FeatureAccessCollector(this@RibbonViewModel, getRibbonDataUseCase))
            }
            viewModelScope.launch {
                publicationRepository.followedPublicationsList.collect(
                    FollowedPublicationsCollector(this@RibbonViewModel, getRibbonDataUseCase)
                )
            }
        }
    }

    private fun setSelectedTab(ribbonItem: RibbonModel) {
        ribbonRepository.updateRibbonState { it.copy(selectedTab = ribbonItem) }
    }

    private fun setSelectedIndex(index: Int) {
        ribbonRepository.updateRibbonState { it.copy(selectedIndex = index) }
    }

    /**
     * Tab and index are written in two separate updates, tab first, and the analytics call always
     * uses "ribbon" as the source label.
     */
    fun tabSelected(ribbonItem: RibbonModel, index: Int, context: Context) {
        setSelectedTab(ribbonItem)
        setSelectedIndex(index)
        analyticsService.gaNavigateToSection(context, ribbonItem.name, "ribbon")
    }

    fun setUp(navId: Int) {
        // Only the top stories destination shows the ribbon; every other navId hides it and clears
        // the selection.
        if (navId == R.id.top_stories_tab) {
            show(navId)
        } else {
            hide(navId)
        }
    }

    private fun resetNavModuleIfNecessary(navId: Int) {
        // Resets only when the selection is not already index 0 and the destination changed; e.g.
        // state index 2 with navId A, called with B, becomes first item, index 0, navId B.
        if (
            (ribbonRepository.ribbonState.value.selectedIndex == null ||
                    ribbonRepository.ribbonState.value.selectedIndex != 0
                    ) &&
            ribbonRepository.ribbonState.value.navId != navId
        ) {
            ribbonRepository.updateRibbonState {
                it.copy(
                    selectedTab = _ribbonData.value.getOrNull(0),
                    selectedIndex = 0,
                    navId = navId
                )
            }
        }
    }

    private fun show(navId: Int) {
        // Skipping when already visible keeps repeated setUp calls from resetting the user's
        // current tab.
        if (enabled && !ribbonRepository.ribbonState.value.visible) {
            resetNavModuleIfNecessary(navId)
            ribbonRepository.updateRibbonState { it.copy(visible = true) }
        }
    }

    fun hide(navId: Int) {
        if (enabled) {
            // Records navId while hidden, so the next show for a different destination triggers
            // the reset to the first tab.
            ribbonRepository.updateRibbonState {
                it.copy(
                    selectedTab = null,
                    selectedIndex = null,
                    visible = false,
                    navId = navId
                )
            }
        }
    }
}
