package com.alravik.android.news.features.configuration.entities

import com.alravik.android.news.features.configuration.ApplicationConfiguration

/**
 * One config load request: fetch [url] (empty means the backend's app config URL), or with
 * [isLocal] take the default that ships with the app. [onConfigLoaded] receives the parsed config;
 * it is not called when the load fails.
 */
data class DynamicConfig(
    val url: String = "",
    val isLocal: Boolean,
    val onConfigLoaded: (ApplicationConfiguration) -> Unit
)
