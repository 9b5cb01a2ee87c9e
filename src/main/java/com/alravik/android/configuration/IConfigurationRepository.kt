package com.alravik.android.configuration

import kotlinx.coroutines.flow.StateFlow

/**
 * The app configuration as a stream: the shipped default first, then every config loaded from
 * the backend.
 */
interface IConfigurationRepository {

    /** The current configuration; never null once the repository exists. */
    val appConfig: StateFlow<IApplicationConfiguration?>

    /** Loads the config from the backend again; a failed load keeps the current one. */
    suspend fun refreshConfig()

    /** Whether the device uses the tablet layouts. */
    fun isTablet(): Boolean
}
