/*
 * Builds the navigation ribbon's items from the app configuration, and returns an empty list when
 * the ribbon is disabled. Plain entries are resolved to navigation modules and appended in
 * configured order. Entries prefixed "module:" are recorded with the position they held, then
 * expanded afterwards into groups of items spliced in at those positions. Highlight colors come
 * from the section lookup, and the publications group also depends on subscription feature access.
 */
package com.alravik.android.news.features.base.view

import com.alravik.android.configuration.ILocalPropertiesConfiguration
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.features.base.GetSectionEnumUseCase
import com.alravik.android.news.features.configuration.AppConfigRepository
import com.alravik.android.news.features.configuration.NavConfigRepository
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsUseCase
import com.alravik.android.subscriptions.SubscriptionRepository
import javax.inject.Inject
import kotlin.comparisons.reverseOrder

class GetRibbonDataUseCase @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    private val navConfigRepository: NavConfigRepository,
    private val getSectionEnumUseCase: GetSectionEnumUseCase,
    private val localPropertiesConfiguration: ILocalPropertiesConfiguration,
    private val getLocalPublicationsUseCase: GetLocalPublicationsUseCase,
    private val subscriptionRepository: SubscriptionRepository
) {
    operator fun invoke(): List<RibbonModel> {
        val navigationRibbon = appConfigRepository.current.navigationRibbon
        return if (navigationRibbon.enabled) {
            val defaultRibbonHighlightColor =
                getSectionEnumUseCase.invoke("").navHighlightColor
            val ribbonList = mutableListOf<RibbonModel>()
            // Descending order so earlier insertions don't shift later positions
            val insertions = sortedMapOf<Int, String>(reverseOrder())
            navigationRibbon.items.forEach {
                if (it.startsWith("module:")) {
                    if (moduleEnabled(it)) {
                        insertions[ribbonList.size] = it
                    }
                } else {
                    // Names with no matching navigation module are skipped without adding
                    // anything.
                    val navModule = navConfigRepository.current.getModuleByName(it)
                    if (navModule != null) {
                        val itemHighLightColor =
                            getSectionEnumUseCase.invoke(navModule.name).navHighlightColor
                        ribbonList.add(NavModuleRibbonModel(navModule, itemHighLightColor))
                    }
                }
            }
            insertions.forEach {
                val insertItems = createInsertItems(insertions[it.key]!!, defaultRibbonHighlightColor)
                ribbonList.addAll(it.key, insertItems)
            }
            ribbonList
        } else {
            emptyList()
        }
    }

    private fun createInsertItems(ribbonString: String, highlight: Int): MutableList<RibbonModel> {
        val items = mutableListOf<RibbonModel>()
        // Only the publications module string yields items; any other module string expands to an
        // empty list.
        when (ribbonString) {
            "module:publications" -> {
                val localModule = navConfigRepository.current.getModuleByName("local-full-front")
                // Each local publication whose app id has local properties becomes one item. All
                // of them share the module named "local-full-front" and the ribbon's default
                // highlight.
                getLocalPublicationsUseCase.invoke().forEach {
                    val localProp = localPropertiesConfiguration.getLocalPropertyByAppId(it)
                    if (localProp != null) {
                        items.add(PublicationRibbonModel(localModule!!, localProp, highlight))
                    }
                }
            }
        }
        return items
    }

    private fun moduleEnabled(item: String): Boolean {
        // Module entries other than publications count as enabled, although createInsertItems adds
        // no items for them.
        return if (item == "module:publications") {
            subscriptionRepository.hasFeatureAccess(SubscriptionFeature.NetworkAccess.id)
        } else {
            true
        }
    }
}
