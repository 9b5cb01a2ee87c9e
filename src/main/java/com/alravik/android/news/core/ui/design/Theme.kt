package com.alravik.android.news.core.ui.design

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.getSizeClass

/**
 * Static locals recompose the whole subtree under the provider when the value changes. Reads
 * outside AlravikNewsTheme get these light and narrow defaults.
 */
val LocalEuclidColors: ProvidableCompositionLocal<EuclidCoreColors> = staticCompositionLocalOf { euclidLightColors }
val LocalEuclidDimens: ProvidableCompositionLocal<EuclidDimens> = staticCompositionLocalOf { euclidNarrowDimens }
val LocalEuclidTypography: ProvidableCompositionLocal<EuclidTypography> = staticCompositionLocalOf { euclidNarrowTypography }

@Composable
fun AlravikNewsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val baseColors = if (darkTheme) euclidDarkColors else euclidLightColors

    // Remembered with baseColors as key, so a new copy is made when darkTheme switches.
    val colors = remember(baseColors) { baseColors.copy() }

    val sizeClass = getSizeClass(LocalContext.current)

    // Keyless, so the size class seen on first composition fixes dimens and typography.
    val dimensTypVals = remember {
        // This when is an expression and must cover every SizeClass, so a new size class needs its
        // own branch here.
        when (sizeClass) {
            is SizeClass.Narrow -> EuclidValues(
                dimens = euclidNarrowDimens,
                typography = euclidNarrowTypography
            )
            is SizeClass.Wide -> EuclidValues(
                dimens = euclidWideDimens,
                typography = euclidWideTypography
            )

        }
    }

    CompositionLocalProvider(
        LocalEuclidColors provides colors,
        LocalEuclidDimens provides dimensTypVals.dimens,
        LocalEuclidTypography provides dimensTypVals.typography
    ) {
        // Material colors follow the darkTheme parameter.
        MaterialTheme(
            colors = if (darkTheme) darkColors() else lightColors(),
            content = content,
        )
    }
}
