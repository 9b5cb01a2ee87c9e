/*
 * Draws a static grey skeleton of the small asset card. Colours and sizes come from the theme's
 * composition locals, so the placeholder matches the real card's photo size, corner shape and gap
 * for the current size class. The photo block sits on the left, and the text column takes the
 * remaining width.
 */
package com.alravik.android.news.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.alravik.android.news.core.ui.design.LocalEuclidColors
import com.alravik.android.news.core.ui.design.LocalEuclidDimens

/** Placeholder for an [AssetCardSmall] while its content loads: a photo block and two text bars. */
@Composable
fun ShimmerAssetCardSmall() {
    val colors = LocalEuclidColors.current
    val dimens = LocalEuclidDimens.current
    // One rounded shape serves both text bars. The photo block uses the card's own photoShape
    // instead.
    val shape = RoundedCornerShape(dimens.bordersSkeletonRadius)
    Row {
        Spacer(
            modifier = Modifier
                .size(dimens.assetCardSmall.photoWidth, dimens.assetCardSmall.photoHeight)
                .clip(dimens.assetCardSmall.photoShape)
                .background(colors.skeletonPrimary)
        )
        Spacer(modifier = Modifier.width(dimens.assetCardSmall.gap))
        Column {
            // The top bar spans the whole column, like a full first headline line.
            Spacer(modifier = Modifier.fillMaxWidth().height(14.dp).clip(shape).background(colors.skeletonSecondary))
            Spacer(modifier = Modifier.height(8.dp))
            // fillMaxWidth(0.7f) takes 70% of the column, so a 200dp column gives a 140dp bar,
            // which looks like a shorter last line.
            Spacer(modifier = Modifier.fillMaxWidth(0.7f).height(14.dp).clip(shape).background(colors.skeletonTertiary))
        }
    }
}
