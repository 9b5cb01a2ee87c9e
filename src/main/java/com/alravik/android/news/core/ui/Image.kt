/*
 * Draws an ImageData either by loading its uri through Glide or by drawing its in-memory bitmap,
 * with the same description, modifier and scale on both paths.
 */
package com.alravik.android.news.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun Image(
  data: ImageData,
  modifier: Modifier = Modifier,
  scale: ContentScale = ContentScale.Fit
) {
  // A non-null uri takes precedence even when a bitmap is also set.
  if (data.uri != null) {
    GlideImage(
      model = data.uri,
      contentDescription = data.contentDescription,
      modifier = modifier,
      contentScale = scale
    )
  } else {
    // With neither uri nor bitmap, nothing is emitted and no space is reserved.
    data.bitmap?.let {
      androidx.compose.foundation.Image(
        bitmap = it,
        contentDescription = data.contentDescription,
        modifier = modifier,
        contentScale = scale
      )
    }
  }
}

@AdPreviews
@PduxPreviews
@Composable
fun ImagePreview() {
  // uri is null, so the placeholder goes through the bitmap branch.
  Image(
    data = ImageData(
      uri = null,
      contentDescription = null,
      bitmap = ImageBitmap.imageResource(R.drawable.imageview_placeholder_large)
    )
  )
}
