/*
 * Exposes the config loader's loaded config as a StateFlow, using
 * ApplicationConfiguration.getAppConfig(context) whenever the loader holds null. Refresh and the
 * tablet flag delegate to the loader and to resources.
 */
package com.alravik.android.configuration

import android.content.Context
import com.alravik.android.news.R
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.configuration.ConfigLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Configuration backed by the [ConfigLoader]: starts with the current config (the shipped
 * default until a load succeeds) and follows each config the loader applies.
 */
class ConfigurationRepository(
    private val context: Context,
    scope: CoroutineScope,
    private val configLoader: ConfigLoader
) : IConfigurationRepository {

    /**
     * Eager sharing with an initial value computed here gives appConfig a non-null value from
     * construction, before the upstream map has run once.
     */
    override val appConfig: StateFlow<IApplicationConfiguration?> =
        configLoader.loadedConfig
            .map { it ?: ApplicationConfiguration.getAppConfig(context) }
            .stateIn(
                scope,
                SharingStarted.Eagerly,
                configLoader.loadedConfig.value ?: ApplicationConfiguration.getAppConfig(context)
            )

    override suspend fun refreshConfig() {
        configLoader.refresh()
    }

    /**
     * isTablet is a boolean resource, so its value follows the resource qualifiers of the current
     * configuration.
     */
    override fun isTablet(): Boolean = context.resources.getBoolean(R.bool.isTablet)
}
