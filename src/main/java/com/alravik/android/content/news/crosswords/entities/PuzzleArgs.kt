package com.alravik.android.content.news.crosswords.entities

import java.io.Serializable

/**
 * Where the puzzles screen opens: [route] is the puzzles app's route ("/" for the puzzle list);
 * [newEngineRequired] asks for a fresh puzzles engine instead of the cached one.
 */
data class PuzzleArgs(
    val route: String = "/",
    val newEngineRequired: Boolean = false,
) : Serializable
