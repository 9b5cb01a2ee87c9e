package com.alravik.android.configuration.entities

/** Optional content-API behaviours. */
data class ContentApiFeatures(
    /** Send the ids already in the feed or viewed as exclusions of a topic search. */
    val excludeAssetIds: Boolean = false
)
