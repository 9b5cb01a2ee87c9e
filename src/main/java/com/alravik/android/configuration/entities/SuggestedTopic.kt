package com.alravik.android.configuration.entities

/** A topic the config suggests for following. */
data class SuggestedTopic(
    val id: String = "",
    val displayName: String = ""
)
