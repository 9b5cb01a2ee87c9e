package com.alravik.android.configuration.entities

/**
 * Section ribbon: nav module names, or "module:<name>" tokens expanded by the ribbon use case.
 */
data class NavigationRibbonConfig(
    val enabled: Boolean = false,
    val items: List<String> = emptyList()
)
