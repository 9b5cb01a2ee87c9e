/*
 * Reports whether the navigation ribbon includes publications: true only when the current ribbon
 * config is enabled and its items contain "module:publications".
 */
package com.alravik.android.news.features.base.view

import com.alravik.android.news.features.configuration.AppConfigRepository

import javax.inject.Inject

class GetRibbonConfigurationUseCase @Inject constructor(
    private val appConfigRepository: AppConfigRepository
) {
    operator fun invoke(): RibbonConfiguration {

        val config = appConfigRepository.getCurrent().navigationRibbon

        return RibbonConfiguration(
            config.enabled && config.items.contains("module:publications")
        )
    }
}
