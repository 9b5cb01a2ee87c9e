/*
 * Declares the dimension and text-style types and their narrow and wide instances. Composables
 * read the chosen set through composition locals such as LocalEuclidDimens, as
 * ShimmerAssetCardSmall does, so one composable grows on larger screens without its own size
 * checks. The wide typography is built from the narrow one and overrides only the styles that
 * grow. A style added to the narrow set is therefore shared by the wide set unless it is
 * overridden there.
 */
package com.alravik.android.news.core.ui.design

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The dimens and typography chosen together for one size class. */
data class EuclidValues(
    val dimens: EuclidDimens,
    val typography: EuclidTypography,
)

/** Sizes of the small asset card: its photo, media badge and the gap before the text. */
data class AssetCardSmall(
    val photoHeight: Dp,
    val photoWidth: Dp,
    val iconPadding: Dp,
    val iconSize: Dp,
    val gap: Dp,
    val photoShape: Shape,
)

/** Margins and paddings of a module card. */
data class Module(
    val horizontalMargin: Dp,
    val verticalMargin: Dp,
    val horizontalPadding: Dp,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val moduleHeading: ModuleHeading,
)

/** Space under a module's heading; a collapsed module has none, as nothing follows the heading. */
data class ModuleHeading(
    val expandedBottomPadding: Dp,
) {
    /**
     * Narrow expanded gives 12dp and wide gives 16dp. Collapsed gives 0dp in both, ignoring
     * expandedBottomPadding.
     */
    fun bottomPadding(collapsed: Boolean): Dp = if (collapsed) 0.dp else expandedBottomPadding
}

/**
 * The narrow photo is 96×72dp, a 4:3 ratio, and the wide photo is 128×96dp, also 4:3. Both sides
 * must change together to keep that ratio.
 */
val euclidNarrowDimens = EuclidDimens(
    bordersSkeletonRadius = 4.dp,
    assetCardSmall = AssetCardSmall(
        photoHeight = 72.dp,
        photoWidth = 96.dp,
        iconPadding = 4.dp,
        iconSize = 20.dp,
        gap = 12.dp,
        photoShape = RoundedCornerShape(4.dp),
    ),
    module = Module(
        horizontalMargin = 12.dp,
        verticalMargin = 8.dp,
        horizontalPadding = 16.dp,
        topPadding = 12.dp,
        bottomPadding = 16.dp,
        moduleHeading = ModuleHeading(expandedBottomPadding = 12.dp),
    ),
)

/**
 * Every margin, padding, gap and icon size is larger than in the narrow set, for example
 * horizontalMargin 24dp against 12dp. The skeleton radius and photo corners stay at 4dp.
 */
val euclidWideDimens = EuclidDimens(
    bordersSkeletonRadius = 4.dp,
    assetCardSmall = AssetCardSmall(
        photoHeight = 96.dp,
        photoWidth = 128.dp,
        iconPadding = 6.dp,
        iconSize = 24.dp,
        gap = 16.dp,
        photoShape = RoundedCornerShape(4.dp),
    ),
    module = Module(
        horizontalMargin = 24.dp,
        verticalMargin = 12.dp,
        horizontalPadding = 24.dp,
        topPadding = 16.dp,
        bottomPadding = 20.dp,
        moduleHeading = ModuleHeading(expandedBottomPadding = 16.dp),
    ),
)

/**
 * Every style uses unifySans. button, share and the three hyperlink styles set no lineHeight, so
 * they use the font's default spacing. timeStampUpdate differs from timeStamp only by its W600
 * weight.
 */
val euclidNarrowTypography = EuclidTypography(
    timeStamp = TextStyle(fontFamily = unifySans, fontSize = 12.sp, lineHeight = 16.sp),
    timeStampUpdate = TextStyle(fontFamily = unifySans, fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.W600),
    button = TextStyle(fontFamily = unifySans, fontSize = 14.sp, fontWeight = FontWeight.W600),
    share = TextStyle(fontFamily = unifySans, fontSize = 14.sp),
    hyperlinkTopArticle = TextStyle(fontFamily = unifySans, fontSize = 16.sp, fontWeight = FontWeight.W600),
    hyperlinkLists = TextStyle(fontFamily = unifySans, fontSize = 16.sp),
    hyperlinkCta = TextStyle(fontFamily = unifySans, fontSize = 14.sp, fontWeight = FontWeight.W600),
    articleHeadline = TextStyle(fontFamily = unifySans, fontSize = 26.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold),
    articleByline = TextStyle(fontFamily = unifySans, fontSize = 13.sp, lineHeight = 18.sp),
    livePostHeadline = TextStyle(fontFamily = unifySans, fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold),
    livePostByline = TextStyle(fontFamily = unifySans, fontSize = 13.sp, lineHeight = 18.sp),
    assetCardHeadline = TextStyle(fontFamily = unifySans, fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.W600),
    brief = TextStyle(fontFamily = unifySans, fontSize = 14.sp, lineHeight = 19.sp),
    moduleTitle = TextStyle(fontFamily = unifySans, fontSize = 20.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold),
    moduleSubTitle = TextStyle(fontFamily = unifySans, fontSize = 13.sp, lineHeight = 17.sp),
    assetLabel = TextStyle(fontFamily = unifySans, fontSize = 12.sp, lineHeight = 14.sp, fontWeight = FontWeight.W600),
    carouselCard = TextStyle(fontFamily = unifySans, fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.W600),
)

/**
 * copy keeps the narrow styles and replaces five of them: articleHeadline 26→32sp,
 * assetCardHeadline 16→18sp, brief 14→15sp, moduleTitle 20→24sp and carouselCard 16→18sp.
 * timeStamp, button and the rest are shared unchanged.
 */
val euclidWideTypography = euclidNarrowTypography.copy(
    articleHeadline = TextStyle(fontFamily = unifySans, fontSize = 32.sp, lineHeight = 38.sp, fontWeight = FontWeight.Bold),
    assetCardHeadline = TextStyle(fontFamily = unifySans, fontSize = 18.sp, lineHeight = 23.sp, fontWeight = FontWeight.W600),
    brief = TextStyle(fontFamily = unifySans, fontSize = 15.sp, lineHeight = 20.sp),
    moduleTitle = TextStyle(fontFamily = unifySans, fontSize = 24.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold),
    carouselCard = TextStyle(fontFamily = unifySans, fontSize = 18.sp, lineHeight = 23.sp, fontWeight = FontWeight.W600),
)
