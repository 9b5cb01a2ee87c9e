package com.alravik.android.configuration.entities

/**
 * A push channel that can be suggested to the reader; [prefKey] is the preference that records
 * the reader enabled it.
 */
data class SingleChannelConfig(
    val prefKey: String = "",
    val channelLabel: String = "",
    val body: String = ""
)
