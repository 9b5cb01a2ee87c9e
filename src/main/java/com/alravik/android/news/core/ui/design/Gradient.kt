/*
 * Builds a fixed set of linear-gradient brushes and picks a light or dark variant of each. Each
 * color family has two brushes made from the same stops. The dark variant lists those stops in
 * reverse order, so its gradient runs the opposite way. All brushes are created once, when the
 * object is first used, and every caller shares them. The composable selectors read only the
 * darkTheme flag and return one of those shared instances.
 */
package com.alravik.android.news.core.ui.design

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object Gradient {

    /**
     * With no start or end offset given, linearGradient runs from the top-left to the bottom-right
     * of the area it fills, so reversing the stops in the dark variant swaps which corner gets
     * which color.
     */
    val blueGradientLight = Brush.linearGradient(
        colors = listOf(
            Colors.Core.Blue.darker,
            Colors.Core.Blue.blue
        )
    )

    val blueGradientDark = Brush.linearGradient(
        colors = listOf(
            Colors.Core.Blue.blue,
            Colors.Core.Blue.darker,
        )
    )

    /**
     * This color is public while its partner stop is private, so only this end can be read on its
     * own outside the object. The yellow, red, gray and fsMux blue pairs follow the same pattern.
     */
    val darkPurple = Color(0xFF691464)
    private val purple = Color(0xFFAA50E6)
    val purpleGradientLight = Brush.linearGradient(
        colors = listOf(
            darkPurple,
            purple
        )
    )
    val purpleGradientDark = Brush.linearGradient(
        colors = listOf(
            purple,
            darkPurple
        )
    )

    val fsMuxDarkBlueStart = Color(0xFF0A2149)
    private val fsMuxDarkBlueStop = Color(0xFF094F7D)
    val fsMuxDarkBlueGradientLight = Brush.linearGradient(
        colors = listOf(
            fsMuxDarkBlueStart,
            fsMuxDarkBlueStop,
        )
    )
    val fsMuxDarkBlueGradientDark = Brush.linearGradient(
        colors = listOf(
            fsMuxDarkBlueStop,
            fsMuxDarkBlueStart,
        )
    )

    val darkYellow = Color(0xFFC78800)
    private val yellow = Color(0xFFFBE605)
    val yellowGradientLight = Brush.linearGradient(
        colors = listOf(
            darkYellow,
            yellow
        )
    )
    val yellowGradientDark = Brush.linearGradient(
        colors = listOf(
            yellow,
            darkYellow
        )
    )

    val darkRed = Color(0xFFAA1E23)
    private val red = Color(0xFFF03C4B)
    val redGradientLight = Brush.linearGradient(
        colors = listOf(
            darkRed,
            red
        )
    )
    val redGradientDark = Brush.linearGradient(
        colors = listOf(
            red,
            darkRed
        )
    )

    /**
     * Three stops with no positions are spread evenly, which puts purple at the midpoint. The dark
     * variant keeps purple in the middle and swaps only the two ends.
     */
    val bluePurpleRedGradientLight = Brush.linearGradient(
        colors = listOf(
            Colors.Core.Blue.darker,
            Colors.USAT.Purple.purple,
            Colors.USAT.Red.red
        )
    )

    val bluePurpleRedGradientDark = Brush.linearGradient(
        colors = listOf(
            Colors.USAT.Red.red,
            Colors.USAT.Purple.purple,
            Colors.Core.Blue.darker,
        )
    )

    val darkGray = Color(0xFF404040)
    private val lightGray = Color(0xFFC2C2C2)
    val grayGradientLight = Brush.linearGradient(
        colors = listOf(
            darkGray,
            lightGray
        )
    )
    val grayGradientDark = Brush.linearGradient(
        colors = listOf(
            lightGray,
            darkGray
        )
    )

    /**
     * The default reads the system setting, not the darkTheme given to AlravikNewsTheme. Pass
     * darkTheme explicitly to follow that value.
     */
    @Composable
    fun blueGradient(
        darkTheme: Boolean = isSystemInDarkTheme()
    ) = if (darkTheme) blueGradientDark else blueGradientLight

    /**
     * Like blueGradient, this and each later selector falls back to the system setting. Selecting
     * allocates nothing, so the same brush object comes back on every recomposition with the same
     * flag.
     */
    @Composable
    fun purpleGradient(
        darkTheme: Boolean = isSystemInDarkTheme()
    ) = if (darkTheme) purpleGradientDark else purpleGradientLight

    @Composable
    fun fsMuxBlueGradient(
        darkTheme: Boolean = isSystemInDarkTheme()
    ) = if (darkTheme) fsMuxDarkBlueGradientDark else fsMuxDarkBlueGradientLight

    @Composable
    fun yellowGradient(
        darkTheme: Boolean = isSystemInDarkTheme()
    ) = if (darkTheme) yellowGradientDark else yellowGradientLight

    @Composable
    fun redGradient(
        darkTheme: Boolean = isSystemInDarkTheme()
    ) = if (darkTheme) redGradientDark else redGradientLight

    @Composable
    fun bluePurpleRedGradient(
        darkTheme: Boolean = isSystemInDarkTheme()
    ) = if (darkTheme) bluePurpleRedGradientDark else bluePurpleRedGradientLight

    @Composable
    fun grayGradient(
        darkTheme: Boolean = isSystemInDarkTheme()
    ) = if (darkTheme) grayGradientDark else grayGradientLight

}
