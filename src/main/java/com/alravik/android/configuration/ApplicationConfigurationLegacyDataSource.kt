package com.alravik.android.configuration

import com.alravik.android.news.features.configuration.ApplicationConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Bridges config loads to the static [ApplicationConfiguration.getAppConfig] that most of the app
 * reads, and publishes each applied config to flow readers.
 */
class ApplicationConfigurationLegacyDataSource(
    private val scope: CoroutineScope,
    private val mainDispatcher: MainCoroutineDispatcher
) {
    private val _loadedConfig = MutableStateFlow<ApplicationConfiguration?>(null)

    /** The last config loaded by the config loader; null until the first load succeeds. */
    val loadedConfig: StateFlow<ApplicationConfiguration?> = _loadedConfig.asStateFlow()

    /**
     * Callback of a [com.alravik.android.news.features.configuration.entities.DynamicConfig]
     * load: the config is applied on the main thread, after the screen's current frame.
     */
    fun onDynamicConfigLoaded(config: ApplicationConfiguration) {
        scope.launch(mainDispatcher) { applyConfig(config) }
    }

    /** Makes [config] the current config at once, from any thread. */
    fun applyConfig(config: ApplicationConfiguration) {
        ApplicationConfiguration.setAppConfig(config)
        _loadedConfig.value = config
    }
}
