/*
 * Selects a label variant; SHORT hides the opinion label.
 */
package com.alravik.android.news.core.ui.components.assetlabels

enum class AssetLabelsViewType {
    FULL,
    SHORT,
}
