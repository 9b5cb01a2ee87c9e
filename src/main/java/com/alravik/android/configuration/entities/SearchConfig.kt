/*
 * Holds the config's search switch, on by default; searchEnabled() just returns it.
 */
package com.alravik.android.configuration.entities

data class SearchConfig(
    val enabled: Boolean = true
) {
    fun searchEnabled(): Boolean = enabled
}
