/*
 * Keeps personalized module configs for each front name for the life of the singleton, and creates
 * one on demand from a front module's configuration. The type-based getConfig looks for a saved
 * entry whose type matches the module's mapped type. If none is found, it builds a config for that
 * type, saves it and returns it, so later calls for that front and type reuse the first result.
 * The tag-based getConfig only reads the cache and never creates anything. Saved configs are never
 * removed or replaced.
 */
package com.alravik.android.news.features.base.news.modules.data

import android.content.Context

import com.alravik.android.configuration.entities.FrontModuleConfig
import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.configuration.impl.FrontElementType
import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.news.R
import com.alravik.android.news.features.base.news.modules.model.TrendingTopicsData
import com.alravik.android.news.features.base.utils.getFeaturedTopicConfig
import com.alravik.android.news.features.configuration.impl.PersonalizeModuleConfig

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PersonalizedModuleConfigRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Maps a front name to its configs in the order they were saved, and one front can hold
     * several configs of the same type.
     */
    private val moduleConfigs =
        mutableMapOf<String, MutableList<PersonalizeModuleConfig>>()

    /**
     * Appends rather than replaces, so if a config of that type is already stored, the earlier one
     * stays first in the list and the type-based lookup still returns it.
     */
    fun saveConfig(frontName: String, config: PersonalizeModuleConfig) {
        // Starts a new list for a front seen for the first time, and the put below stores it.
        val frontModuleConfigs = moduleConfigs[frontName] ?: mutableListOf()
        moduleConfigs[frontName]
        frontModuleConfigs.add(config)

        moduleConfigs[frontName] = frontModuleConfigs
    }

    /**
     * Returns null when the front has nothing saved or when no config matches both the type and
     * the analytics tag.
     */
    fun getConfig(
        frontName: String,
        personalizeModuleType: PersonalizeModuleType,
        analyticsTag: String
    ): PersonalizeModuleConfig? {
        return moduleConfigs[frontName]?.find {
            it.type == personalizeModuleType && it.analyticsTag == analyticsTag
        }
    }

    fun getConfig(
        frontName: String,
        frontModuleConfig: FrontModuleConfig,
        contentFeed: ContentFeed
    ): PersonalizeModuleConfig {
        // Matches on type alone, so a front with two topics modules gets the same first saved
        // topics config for both, whatever their display names.
        return moduleConfigs[frontName]?.firstOrNull {
            it.type == frontElementTypeToConfigType(frontModuleConfig.type)
        } ?: createConfig(frontName, frontModuleConfig, contentFeed)
    }

    private fun createConfig(
        frontName: String,
        frontModuleConfig: FrontModuleConfig,
        contentFeed: ContentFeed
    ): PersonalizeModuleConfig {
        val moduleConfig: PersonalizeModuleConfig = when (
            val type = frontElementTypeToConfigType(frontModuleConfig.type)
        ) {
            PersonalizeModuleType.LOCAL_CONTENT -> PersonalizeModuleConfig(
                title = context.getString(R.string.local_news_title),
                type = type,
                analyticsTag = "localnews",
                count = frontModuleConfig.itemCount
            )

            PersonalizeModuleType.TOPICS -> {
                var topics = frontModuleConfig.topics
                // The featured topic list replaces the module's own topics only when the module
                // asks for it and a config for its tag is found; otherwise the module's topics are
                // kept.
                if (frontModuleConfig.useFeaturedTopicsList()) {
                    val featuredTopicsConfig = getFeaturedTopicConfig(
                        context,
                        frontModuleConfig.featuredTopicsTag
                    )
                    if (featuredTopicsConfig != null) {
                        topics = featuredTopicsConfig.featuredTopics.toMutableList()
                    }
                }
                PersonalizeModuleConfig(
                    title = frontModuleConfig.displayName,
                    type = type,
                    analyticsTag = "trending_topics",
                    count = frontModuleConfig.itemCount,
                    trendingTopicsData = TrendingTopicsData(
                        displayName = frontModuleConfig.displayName,
                        topicList = topics,
                        featuredTopicsListTag = frontModuleConfig.featuredTopicsTag
                    )
                )
            }
            PersonalizeModuleType.EDITORS_PICKS -> {
                PersonalizeModuleConfig(
                    title = frontModuleConfig.displayName,
                    type = type,
                    analyticsTag = "editors_picks",
                    count = frontModuleConfig.itemCount
                )
            }
            PersonalizeModuleType.PREMIUM_CONTENT -> {
                PersonalizeModuleConfig(
                    type = type,
                    analyticsTag = "Subscriber Exclusives",
                    count = frontModuleConfig.itemCount,
                    excludeIds = contentFeed.contents.map { it.id }.toSet()
                )
            }

            PersonalizeModuleType.SUGGESTED_TOPICS -> {
                PersonalizeModuleConfig(
                    type = type,
                    analyticsTag = "suggestedTopicsModule",
                    count = frontModuleConfig.itemCount
                )
            }

            PersonalizeModuleType.HOROSCOPES -> {
                PersonalizeModuleConfig(
                    type = type,
                    analyticsTag = "Horoscopes",
                    count = frontModuleConfig.itemCount
                )
            }

            PersonalizeModuleType.WEATHER -> {
                PersonalizeModuleConfig(
                    type = type,
                    analyticsTag = "weatherModule",
                    count = frontModuleConfig.itemCount
                )
            }
            else -> {
                // Types with no mapping get a default-constructed config, which is still saved
                // below.
                PersonalizeModuleConfig()
            }
        }

        saveConfig(frontName, moduleConfig)

        return moduleConfig
    }

    /**
     * Element types with no personalized counterpart map to UNKNOWN, and createConfig turns that
     * into a default config.
     */
    private fun frontElementTypeToConfigType(frontElementType: FrontElementType): PersonalizeModuleType {
        return when (frontElementType) {
            FrontElementType.SECTION_LOCAL -> PersonalizeModuleType.LOCAL_CONTENT
            FrontElementType.TOPICS -> PersonalizeModuleType.TOPICS
            FrontElementType.SECTION_EDITORS_PICKS -> PersonalizeModuleType.EDITORS_PICKS
            FrontElementType.PREMIUMCONTENT -> PersonalizeModuleType.PREMIUM_CONTENT
            FrontElementType.SUGGESTED_TOPICS -> PersonalizeModuleType.SUGGESTED_TOPICS
            FrontElementType.HOROSCOPES -> PersonalizeModuleType.HOROSCOPES
            FrontElementType.WEATHER -> PersonalizeModuleType.WEATHER
            else -> PersonalizeModuleType.UNKNOWN
        }
    }
}
