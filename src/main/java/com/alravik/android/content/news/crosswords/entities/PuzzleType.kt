package com.alravik.android.content.news.crosswords.entities

/** How the puzzles screen is shown: inside the navigation screen, or as its own activity. */
sealed class PuzzleType {
    abstract val puzzleArgs: PuzzleArgs

    data class InFragment(override val puzzleArgs: PuzzleArgs) : PuzzleType()

    data class InActivity(override val puzzleArgs: PuzzleArgs) : PuzzleType()
}
