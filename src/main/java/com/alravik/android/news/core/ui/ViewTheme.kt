package com.alravik.android.news.core.ui

/**
 * Forces a view's colours regardless of the app theme. The XML attribute indexes [values], so
 * [DEFAULT] must stay first.
 */
enum class ViewTheme {
    DEFAULT,
    DARK,
    LIGHT
}
