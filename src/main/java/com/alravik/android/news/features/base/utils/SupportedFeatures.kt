package com.alravik.android.news.features.base.utils

import java.util.Collections

/**
 * The app features currently in effect for this reader (such as "notAdFree" or
 * "winbackSubscription"), as sent to web pages and services that adapt to them.
 */
private val supportedFeatures: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

fun addFeatureSupport(feature: String) {
    supportedFeatures.add(feature)
}

fun removeFeatureSupport(feature: String) {
    supportedFeatures.remove(feature)
}

/** Whether [feature] is in effect. */
fun supports(feature: String): Boolean = feature in supportedFeatures

