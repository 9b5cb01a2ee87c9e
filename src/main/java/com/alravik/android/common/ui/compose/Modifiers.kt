package com.alravik.android.common.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Offsets the content by the difference between the given x and y baselines and the maximum
 * width and height allowed by the incoming constraints. A missing baseline leaves that axis unshifted.
 */
fun Modifier.dynamicOffset(
  xBaseline: Dp? = null,
  yBaseline: Dp? = null
): Modifier = layout { measurable, constraints ->
  val placeable = measurable.measure(constraints)
  // Reported size stays the measured size, so the shift never changes the space parents allot.
  layout(placeable.width, placeable.height) {
    // Example: 360.dp against a 400dp max width shifts content 40dp left.
    val x = xBaseline?.let { it - constraints.maxWidth.toDp() } ?: 0.dp
    val y = yBaseline?.let { it - constraints.maxHeight.toDp() } ?: 0.dp
   placeable.placeRelative(IntOffset(x.roundToPx(), y.roundToPx()))
  }
}
