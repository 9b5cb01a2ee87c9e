/*
 * Immutable record pairing an ad's view type and list position with its internal name.
 */
package com.alravik.android.news.features.base.news

data class AdItem(
        val viewType: Int,
        val position: Int,
        val internalName: String
)
