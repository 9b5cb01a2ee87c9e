/*
 * Shows a bottom sheet driven by a BottomSheetData value: a full-screen dimmed scrim plus a white
 * column that slides up from the bottom, holding up to three text slots and two buttons.
 * data.visible is copied into a remembered MutableTransitionState, which decides whether the scrim
 * is drawn and drives AnimatedVisibility. Each text slot prefers a composable lambda over a plain
 * string. Each button click runs the caller's handler and then data.updateVisibility().
 */
package com.alravik.android.news.core.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alravik.android.news.core.ui.design.Colors
import com.alravik.android.news.core.ui.design.unifySans

@Composable
fun TwoButtonBottomSheet(data: BottomSheetData) {
    // Remembered across recompositions and starting at false, so a sheet that is composed with
    // visible = true still animates in instead of appearing at once.
    val visibleState = remember { MutableTransitionState(false) }
    // Reassigned on every recomposition so the animation follows data.visible; flipping it to
    // false starts the exit from wherever the transition currently is.
    visibleState.targetState = data.visible

    // Keyed on the target rather than the current state, so the scrim vanishes as soon as hiding
    // begins while the sheet is still sliding out.
    if (visibleState.targetState) {
        // Dimmed scrim that swallows clicks so content behind the sheet can't be tapped
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .background(if (visibleState.targetState) Colors.Core.Black.transparent80 else Color.Transparent)
                .clickable(interactionSource = remember { MutableInteractionSource() }, onClick = {}, indication = null),
        )
    }

    // Both offsets use the full height, so the sheet enters from just below its bounds and leaves
    // to the same place. The exit uses a soft spring (stiffness 50f) with a pixel visibility
    // threshold, so it settles on whole-pixel offsets.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(
            targetOffsetY = { it },
            animationSpec = spring(
                stiffness = 50f,
                visibilityThreshold = IntOffset.VisibilityThreshold
            )
        )
    ) {
        // Fills the screen minus the navigation bar inset, so the column can align to the bottom
        // edge without going under the bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(Color.White)
                    .padding(horizontal = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // If the lambda is present it is invoked, and its Unit result is non-null, so the
                // string is never used as well. The string is shown only when the lambda is null.
                // When both are null, nothing is drawn.
                data.primaryText?.let {
                    it()
                } ?: data.primaryTextString?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 16.dp, bottom = 14.dp),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = unifySans,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                }

                // Same slot rule as the title, rendered as a smaller gray subtitle.
                data.secondaryText?.let {
                    it()
                } ?: data.secondaryTextString?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(bottom = 25.dp),
                        color = Color.Gray,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = unifySans,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp
                    )
                }

                data.positiveButtonData?.let {
                    // The click lambda is remembered per data instance, so a new BottomSheetData
                    // rebuilds it with the new handler.
                    PositiveButton(
                        text = it.text,
                        onClick = remember(data) {
                            {
                                // The caller's handler runs before updateVisibility, so it still
                                // sees the sheet's data at the moment of the click.
                                it.onClick()
                                data.updateVisibility()
                            }
                        },
                        backgroundColor = it.backgroundColor,
                        modifier = it.modifier
                    )
                }

                // Same slot rule, placed between the two buttons as small light-gray text.
                data.tertiaryText?.let {
                    it()
                } ?: data.tertiaryTextString?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(vertical = 5.dp),
                        color = Color.LightGray,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = unifySans,
                        textAlign = TextAlign.Center
                    )
                }

                // Same click wiring as the positive button, with arguments passed by position and
                // no background color.
                data.negativeButtonData?.let {
                    NegativeButton(
                        it.text,
                        remember(data) {
                            { it.onClick(); data.updateVisibility() }
                        },
                        it.modifier
                    )
                }
            }
        }
    }
}
