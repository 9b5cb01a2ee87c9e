/*
 * Renders one loaded carousel card as a fixed 355 by 424 dp column with an image slot on top and a
 * padded text area of labels and headline below. All content comes from a CarouselCardItemLoaded
 * value, and CardPreview wraps a sample in AlravikNewsTheme so its colors and typography are in
 * scope.
 */
package com.alravik.android.news.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.alravik.android.news.core.ui.design.Colors
import com.alravik.android.news.core.ui.design.AlravikNewsTheme
import com.alravik.android.news.core.ui.design.cardShape
import com.alravik.android.news.core.ui.design.LocalEuclidTypography

/**
 * The sample's icon is null, so the preview shows the empty 200 dp slot rather than a loaded
 * image.
 */
@Composable
fun CardPreview() {
    AlravikNewsTheme {
        CarouselCardItemLoaded(
            CarouselCardItemLoaded(
                headline = "Whats the headline",
                icon = null,
                feature = "Feature",
                ssts = "news",
                isLive = true,
                isOpinion = false,
                isPremium = true,
            )
        )
    }
}

@Composable
fun CarouselCardItemLoaded(cardItemLoaded: CarouselCardItemLoaded) {
    // clip comes before background so the fill takes cardShape's outline: gray1 in system dark
    // theme, white otherwise.
    Column(
        modifier = Modifier
            .width(355.dp)
            .height(424.dp)
            .clip(cardShape)
            .background(
                color = if (isSystemInDarkTheme())
                    Colors.Core.Neutral.gray1 else Colors.Core.Neutral.white
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // Both branches take 200 dp of height, so the text area starts at the same offset with or
        // without an icon.
        if (cardItemLoaded.icon != null) {
            Image(
                data = cardItemLoaded.icon,
                modifier =  Modifier
                    .height(200.dp)
                    .fillMaxSize(),
                scale = ContentScale.FillWidth
            )
        } else {
            // Creating space for missing image
            Box(modifier = Modifier.height(200.dp))
        }

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Padding precedes the 224 dp height, so that height applies to the content inside the
            // insets.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp, top = 20.dp, bottom = 12.dp)
                    .height(224.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The flags go in positionally as live, premium, opinion, then feature, which
                // differs from the data's field order.
                AssetLabels(cardItemLoaded.isLive, cardItemLoaded.isPremium, cardItemLoaded.isOpinion, cardItemLoaded.feature)
                // Headlines longer than four lines are cut off.
                Text(
                    text = cardItemLoaded.headline, maxLines = 4, style = LocalEuclidTypography.current.carouselCard
                )
            }

        }
    }
}
