package com.alravik.android.news.features.e_edition

import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.features.configuration.AppConfigRepository
import com.alravik.android.news.features.configuration.ApplicationConfiguration

/** The web e-edition address from the app configuration; null when the e-paper is off or unset. */
class GetEEditionUrlUseCase(
    private val appConfigRepository: AppConfigRepository,
    private val preferencesRepository: IPreferencesRepository
) {
    operator fun invoke(): String? {
        val config = ApplicationConfiguration.getAppConfig().getENewspaperConfig()
        return config.url.takeIf { config.paperEnabled && it.isNotBlank() }
    }
}
