package com.alravik.android.news.features.configuration

import com.alravik.android.news.features.configuration.entities.DynamicConfig
import kotlinx.coroutines.flow.StateFlow

/** Loads the app config from the backend and applies it. */
interface ConfigLoader {

    /** The last config loaded and applied; null until a load succeeds. */
    val loadedConfig: StateFlow<ApplicationConfiguration?>

    /** Starts loading every config from the backend; returns at once. */
    fun loadAllConfigs()

    /** Starts one load described by [dynamicConfig]; returns at once. */
    fun loadConfig(dynamicConfig: DynamicConfig)

    /**
     * Loads the app config from the backend and applies it. Returns false when the load failed;
     * the last good config then stays in place.
     */
    suspend fun refresh(): Boolean
}
