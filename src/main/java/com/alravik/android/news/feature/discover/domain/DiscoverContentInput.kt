/*
 * Settings that pick which feed module to load and whether AR is supported.
 */
package com.alravik.android.news.feature.discover.domain

data class DiscoverContentInput(
    val feedName: String,
    val moduleNameInFeed: String,
    val isProd: Boolean,
    val arSupported: Boolean
)
