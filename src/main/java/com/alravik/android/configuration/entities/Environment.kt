package com.alravik.android.configuration.entities

/**
 * One API environment (production or staging): the backend base URL and the gallery tag ids.
 */
data class Environment(
    val apiBaseUrl: String = "",
    val dayGalleryTagMap: Map<String, String> = emptyMap()
)
