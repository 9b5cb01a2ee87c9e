package com.alravik.android.news.features.e_edition

import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.features.configuration.AppConfigRepository
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.subscriptions.SubscriptionRepository

/**
 * The e-edition address handed to the native (SDK) reader: the configured e-paper URL, or null
 * when the e-paper is off.
 */
class GetNativeEEditionUrlUseCase(
    private val appConfigRepository: AppConfigRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val preferencesRepository: IPreferencesRepository
) {
    operator fun invoke(): String? {
        val config = ApplicationConfiguration.getAppConfig().getENewspaperConfig()
        return config.url.takeIf { config.paperEnabled && it.isNotBlank() }
    }
}
