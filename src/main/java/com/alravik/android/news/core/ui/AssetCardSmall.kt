/*
 * Draws a compact, clickable news list row: an optional photo on the left with an optional
 * circular media badge on its bottom-end corner, then a text column on the right. The item's icon
 * decides whether the photo block appears at all, and MediaIconType.fromContent decides the badge.
 * The text column stacks an optional feature label, the headline and, only for SizeClass.Wide, the
 * brief. Sizes come from the assetCardSmall dimensions and colors and text styles from the Euclid
 * composition locals, so the card needs a theme such as AlravikNewsTheme above it, as the two
 * previews at the end show.
 */
package com.alravik.android.news.core.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alravik.android.news.core.ui.components.mediaicon.MediaIconType
import com.alravik.android.news.core.ui.design.Colors
import com.alravik.android.news.core.ui.design.AlravikNewsTheme
import com.alravik.android.news.core.ui.design.LocalEuclidColors
import com.alravik.android.news.core.ui.design.LocalEuclidDimens
import com.alravik.android.news.core.ui.design.LocalEuclidTypography
import com.alravik.android.news.core.ui.design.unifySans

@Composable
fun AssetCardSmall(
    loadedListItem: LoadedListItem,
    onContentClicked: (content: LoadedListItem, context: Context) -> Unit,
    sizeClass: SizeClass
) {
    // The context is read during composition so the click lambda can hand it to onContentClicked
    // along with the item.
    val context = LocalContext.current
    val euclidDimens = LocalEuclidDimens.current
    val dimens = euclidDimens.assetCardSmall
    // The result may be null, and a null result means no badge is drawn over the photo.
    val iconType = loadedListItem.content.let { MediaIconType.fromContent(it) }

    // The minimum height keeps every row at least one photo tall, even when the item has no icon.
    // The click covers the whole row, text included.
    val modifier = Modifier
        .heightIn(min = dimens.photoHeight)
        .clickable { onContentClicked(loadedListItem, context) }

    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // With a null icon, both the photo and its trailing spacer are skipped, so the text column
        // starts at the row's leading edge.
        loadedListItem.icon?.let { icon ->
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Box(contentAlignment = Alignment.TopStart) {
                    Image(
                        icon,
                        modifier = Modifier
                            .width(dimens.photoWidth)
                            .height(dimens.photoHeight)
                            .clip(dimens.photoShape)
                    )
                    // The badge sits inside the icon branch, so it needs both an icon and a
                    // non-null iconType.
                    iconType?.let {
                        // align is resolved against the photo's Box, and the padding insets the
                        // badge from the photo's bottom-end corner.
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier
                                .padding(dimens.iconPadding)
                                .align(Alignment.BottomEnd)
                        ) {
                            // The circle clip comes before the background, so the blue-to-darker
                            // vertical gradient fills only the circle.
                            Box(
                                contentAlignment = Alignment.TopStart,
                                modifier = Modifier
                                    .size(dimens.iconSize)
                                    .clip(CircleShape)
                                    .background(
                                        Brush.verticalGradient(
                                            listOf(
                                                Colors.Core.Blue.blue,
                                                Colors.Core.Blue.darker
                                            )
                                        )
                                    )
                                    .align(Alignment.BottomEnd)
                            ) {
                                // Both the drawable and the accessibility text come from resource
                                // ids held by iconType.
                                Image(
                                    painterResource(iconType.resourceIcon),
                                    contentDescription = stringResource(
                                        iconType.contentDescription
                                    )
                                )
                            }
                        }
                    }
                }
                // This reads the same assetCardSmall dimensions as dimens, so the gap equals
                // dimens.gap.
                Spacer(modifier = Modifier.width(LocalEuclidDimens.current.assetCardSmall.gap))
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 4dp spacer belongs to this branch, so a missing feature leaves no gap above the
            // headline.
            if (loadedListItem.feature.isNotEmpty()) {
                val isDarkMode = isSystemInDarkTheme()
                // The label uses a fixed style that follows the system dark setting instead of the
                // Euclid typography: white in dark mode, gray4 otherwise.
                val headerStyle = TextStyle(
                    color = if (isDarkMode) Colors.Core.Neutral.white else Colors.Core.Neutral.gray4,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W600,
                    fontFamily = unifySans,
                    lineHeight = 14.sp,
                )
                Text(
                    text = loadedListItem.feature,
                    style = headerStyle
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            // The headline is the only text shown for every item and size class.
            Text(
                text = loadedListItem.headline,
                color = LocalEuclidColors.current.headline,
                style = LocalEuclidTypography.current.assetCardHeadline
            )

            // The brief is shown only for Wide. Narrow cards end at the headline.
            if (sizeClass == SizeClass.Wide) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = loadedListItem.brief,
                    color = LocalEuclidColors.current.brief,
                    style = LocalEuclidTypography.current.brief
                )
            }
        }
    }
}

/**
 * Renders the Narrow variant at a 360dp phone width, without the brief.
 */
@Preview(device = "spec:width=360dp,height=200dp,dpi=440,isRound=false,chinSize=0dp,orientation=portrait")
@Composable
private fun AssetCardSmallPreviewNarrow() {
    AlravikNewsTheme {
        AssetCardSmall(loadedListItemPreview(), { _, _ -> }, SizeClass.Narrow)
    }
}

/**
 * Renders the Wide variant at a 1280dp width, with the brief below the headline.
 */
@Preview(device = "spec:width=1280dp,height=800dp,dpi=440")
@Composable
private fun AssetCardSmallPreviewWide() {
    AlravikNewsTheme {
        AssetCardSmall(loadedListItemPreview(), { _, _ -> }, SizeClass.Wide)
    }
}
