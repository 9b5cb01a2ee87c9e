/*
 * Defines a front-page module that behaves like its parent personalized module but also carries a
 * weather URL producer. When contents are shown, it passes that producer to the collapsible
 * section view along with the inherited contents, item types, topic and listeners. The title and
 * subheading are not set directly here; the section view hands them back through a callback.
 */
package com.alravik.android.news.features.front.modules.weather

import android.content.Context

import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.modules.model.SectionData
import com.alravik.android.news.features.base.view.SectionCollapsibleView
import com.alravik.android.news.features.configuration.impl.PersonalizeModuleConfig
import com.alravik.android.news.features.front.modules.PersonalizeModule
import com.alravik.android.news.features.popular.GetPopularArticlesUsecase
import com.alravik.android.weather.utils.IWeatherUrlProducer

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Every constructor argument except weatherUrlProducer goes straight to PersonalizeModule, and
 * weatherUrlProducer is kept as a field for showContents.
 */
class WeatherModule(context: Context,
                    config: PersonalizeModuleConfig,
                    sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener,
                    feedContentIds: Set<String>,
                    refresh: Boolean,
                    shimmer: Boolean = false,
                    navModuleName: String,
                    relatedContentRepository: RelatedContentRepository,
                    backgroundDispatcher: CoroutineDispatcher,
                    mainDispatcher: CoroutineDispatcher,
                    getPopularArticlesUseCase: GetPopularArticlesUsecase,
                    cst: String?,
                    preferencesRepository: IPreferencesRepository,
                    private val weatherUrlProducer: IWeatherUrlProducer) : PersonalizeModule(context, config, sectionNewsListClickListener, feedContentIds, refresh, shimmer, navModuleName, relatedContentRepository, backgroundDispatcher, mainDispatcher, getPopularArticlesUseCase, cst, preferencesRepository) {
    override fun showContents(sectionCollapsibleView: SectionCollapsibleView) {
        // Trending topics are passed only when hasContentTrendingTopics() is true; otherwise an
        // empty list is passed.
        sectionCollapsibleView.showContents(contents,
                itemTypes,
                topic,
                if (hasContentTrendingTopics()) trendingTopicsContent else emptyList(),
                onTopicFollowListener,
                sectionNewsListClickListener,
                preferencesRepository, weatherUrlProducer) { sectionData: SectionData ->
            sectionCollapsibleView.updateTitle(sectionData.title)
            sectionCollapsibleView.updateSubheading(sectionData.subheading)
            // Ends with Unit so the lambda's value is Unit rather than whatever updateSubheading
            // returns.
            Unit
        }
    }
}
