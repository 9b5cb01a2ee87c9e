/*
 * Light and dark palettes, plus standalone colours for dimming, personalization gradients and
 * section accents. Both palettes fill EuclidCoreColors by position, so each argument must match
 * that constructor's parameter order, and both use moduleTitleColor.
 */
package com.alravik.android.news.core.ui.design

import androidx.compose.ui.graphics.Color
import com.alravik.android.news.core.entities.content.fronts.modules.Module
import com.alravik.android.news.core.ui.design.Colors.Core.Blue
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.black
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.gray1
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.gray2
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.gray3
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.gray4
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.gray5
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.gray6
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.gray7
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.gray8
import com.alravik.android.news.core.ui.design.Colors.Core.Neutral.white
import com.alravik.android.news.core.ui.design.Colors.Personalization.black08
import com.alravik.android.news.core.ui.design.Colors.Personalization.black30
import com.alravik.android.news.core.ui.design.Colors.USAT.Additional.alertError
import com.alravik.android.news.core.ui.design.Colors.USAT.Green
import com.alravik.android.news.core.ui.design.Colors.USAT.Indigo
import com.alravik.android.news.core.ui.design.Colors.USAT.Orange
import com.alravik.android.news.core.ui.design.Colors.USAT.Purple
import com.alravik.android.news.core.ui.design.Colors.USAT.Red
import com.alravik.android.news.core.ui.design.Colors.USAT.Red.red
import com.alravik.android.news.core.ui.design.Colors.USAT.Teal

/**
 * Arguments are positional, so reordering either list swaps colours between roles; the fifteenth
 * slot is a lambda that returns gray4 whatever it is given.
 */
internal val euclidLightColors = EuclidCoreColors(
    gray7,
    gray6,
    gray5,
    black,
    white,
    black,
    gray2,
    gray8,
    gray8,
    gray2,
    white,
    black08,
    gray2,
    gray4,
    { gray4 },
    white,
    Blue.dark,
    gray4,
    white,
    gray2,
    alertError,
    red,
    gray2,
    gray7,
    gray4,
    Blue.dark,
    gray2,
    gray6,
    gray3,
    gray4,
    ::moduleTitleColor,
    gray4,
    gray4,
)

/**
 * Same slot order as the light palette; here the fifteenth slot always returns white.
 */
internal val euclidDarkColors = EuclidCoreColors(
    gray3,
    gray2,
    gray1,
    white,
    gray1,
    white,
    white,
    black,
    gray1,
    white,
    gray1,
    black30,
    white,
    white,
    { white },
    white,
    Blue.dark,
    gray4,
    white,
    white,
    white,
    red,
    white,
    gray2,
    gray5,
    Blue.blue,
    white,
    gray3,
    gray5,
    white,
    ::moduleTitleColor,
    gray5,
    gray5,
)

/**
 * Alpha 0.4f keeps the colour at 40% opacity, so content behind a dim layer still shows.
 */
val DimBackground: Color = Color(android.graphics.Color.parseColor("#252525")).copy(alpha = 0.4f)

internal val PersonalizationGradientLightStart = Color(android.graphics.Color.parseColor("#FFFFFF"))
internal val PersonalizationGradientLightEnd = Color(android.graphics.Color.parseColor("#F0EFEB"))

internal val PersonalizationGradientDarkStart = Color(android.graphics.Color.parseColor("#262636"))
internal val PersonalizationGradientDarkEnd = Color(android.graphics.Color.parseColor("#000000"))

/**
 * Same hex string as the light gradient's end, so that gradient finishes on this background.
 */
internal val PersonalizationBackgroundLight = Color(android.graphics.Color.parseColor("#F0EFEB"))
internal val PersonalizationBackgroundDark = Color.Black

/**
 * Matches exact strings, so a differently cased name falls to else; unknown names and "news" both
 * give Blue.darker, and "entertainment" and "life" share Purple.darker.
 */
internal fun sectionColor(sectionName: String) = when (sectionName) {
    "sports" -> Red.darker
    "money" -> Green.darker
    "entertainment" -> Purple.darker
    "tech" -> Orange.darker
    "life" -> Purple.darker
    "travel" -> Teal.darker
    "opinion" -> Indigo.darker
    "news" -> Blue.darker
    else -> Blue.darker
}

/**
 * Collapsed wins over id: a collapsed Discover module gets gray2, and only an expanded Discover
 * module gets Blue.darker.
 */
internal fun moduleTitleColor(id: Module.KnownId, collapsed: Boolean) = when {
    collapsed -> gray2
    id == Module.KnownId.Discover -> Blue.darker
    else -> gray2
}

/**
 * Parses on every read of the property; Color.parseColor throws IllegalArgumentException for a
 * string it cannot parse.
 */
internal val String.color: Color
    get() = Color(android.graphics.Color.parseColor(this))
