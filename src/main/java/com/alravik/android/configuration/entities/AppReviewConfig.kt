package com.alravik.android.configuration.entities

/** Store-review prompting: articles read are counted while [enabled]. */
data class AppReviewConfig(
    val enabled: Boolean = false
)
