package com.alravik.android.configuration.entities

/** Bottom-bar puzzles tab. */
data class PuzzlesTabConfig(
    val enabled: Boolean = false,
    val title: String = "Puzzles"
)
