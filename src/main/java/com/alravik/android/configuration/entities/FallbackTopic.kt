package com.alravik.android.configuration.entities

/** Topic a personalized module falls back to when the reader follows none. */
data class FallbackTopic(
    val id: String = "",
    val displayName: String = ""
)
