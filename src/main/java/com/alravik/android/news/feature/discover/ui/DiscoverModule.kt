/*
 * Renders the Discover module as a titled, collapsible section holding a vertical list of small
 * asset cards, with shimmer placeholders for entries not yet loaded. DiscoverModule drops empty
 * input and passes the rest to DiscoverModuleContent, which wraps DiscoverContentList in a
 * Section. The list wraps each loaded card in TrackVisibilityOnce, so an impression callback fires
 * once the card is mostly on screen. Clicks, impressions and collapse changes all leave through
 * caller-supplied lambdas, and no collapse state is kept here.
 */
package com.alravik.android.news.feature.discover.ui

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.impl.ArticleImpl
import com.alravik.android.news.core.entities.content.fronts.modules.Module
import com.alravik.android.news.core.ui.AssetCardSmall
import com.alravik.android.news.core.ui.ListItem
import com.alravik.android.news.core.ui.LoadedListItem
import com.alravik.android.news.core.ui.Section
import com.alravik.android.news.core.ui.ShimmerAssetCardSmall
import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.design.AlravikNewsTheme
import com.alravik.android.news.core.ui.design.LocalEuclidColors
import com.alravik.android.news.core.ui.design.LocalEuclidDimens
import com.alravik.android.news.feature.discover.R

/**
 * Minimum ratio of an item that must be visible on screen to be considered "viewed".
 *
 * Used by [TrackVisibilityOnce] to determine when an Impression Event should fire. A value of 1f
 * means that the entire item must be visible; a value of 0f counts the item as viewed even when
 * none of it is on screen.
 */
const val VIEW_MINIMUM_VISIBLE_RATIO = 0.8f

// Sample items shown by the previews
internal val data: List<LoadedDiscoverListItem> = listOf(
  LoadedDiscoverListItem(
    ArticleImpl(),
    label = "Podcasts",
    headline = "Dig into spectacular true crime stories from the world of sports.",
    sourceName = "Hello Brief",
    position = 1
  ),
  LoadedDiscoverListItem(
    ArticleImpl(),
    label = "Podcasts",
    headline = "Dig into spectacular true crime stories from the world of sports.",
    sourceName = "Hello Brief",
    position = 1
  ),
  LoadedDiscoverListItem(
    ArticleImpl(),
    label = "Podcasts",
    headline = "Dig into spectacular true crime stories from the world of sports.",
    sourceName = "Hello Brief",
    position = 1
  ),
  LoadedDiscoverListItem(
    ArticleImpl(),
    label = "Podcasts",
    headline = "Dig into spectacular true crime stories from the world of sports.",
    sourceName = "Hello Brief",
    position = 1
  )
)

/**
 * Stacks items top to bottom. Loaded items report clicks and impressions, DiscoverListItemEmpty
 * entries show a placeholder, and any other ListItem subtype matches no branch, so only its
 * spacing is drawn.
 */
@Composable
private fun DiscoverContentList(
  list: List<ListItem> = emptyList(),
  onContentClicked: (ListItem, Context, List<String>) -> Unit,
  onModuleImpression: (Context, Content, Int) -> Unit,
  sizeClass: SizeClass
) {
  // Read here during composition because the impression lambda runs later, from a layout callback
  // where composition locals cannot be read.
  val context = LocalContext.current
  // Rebuilt on each recomposition and filled as the loop composes, so by the time a click happens
  // it holds the ids of all loaded items in list order. For loaded A, empty, loaded B, a click on
  // either card passes [A.id, B.id].
  val contentIds = ArrayList<String>()

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    list.forEachIndexed { index, item ->
      if (index > 0) {
        // Leading gap for every item after the first. With the gap and divider added after the
        // previous item, two neighbours end up separated by gap, divider, gap.
        Spacer(modifier = Modifier.height(LocalEuclidDimens.current.assetCardSmall.gap))
      }

      when (item) {
        is LoadedDiscoverListItem -> {
          contentIds.add(item.content.id)
          // The count passed on is list.size, which includes placeholder entries.
          TrackVisibilityOnce(
            onVisible = {
              onModuleImpression(context, item.content, list.size)
            }
          ) {
            DiscoverContentItemLoaded(
              item,
              onClick = { listItem, context -> onContentClicked(listItem, context, contentIds) },
              sizeClass
            )
          }
        }
        is DiscoverListItemEmpty -> {
          // Placeholders are not tracked for visibility and add nothing to contentIds.
          DiscoverContentItemEmpty()
        }
      }

      // No divider follows the last item, so the section ends on the card itself.
      if (index < list.lastIndex) {
        Spacer(modifier = Modifier.height(LocalEuclidDimens.current.assetCardSmall.gap))
        Divider(color = LocalEuclidColors.current.divider)
      }
    }
  }
}

/**
 * Composable that invokes a callback when the element measures itself as at least
 * `minVisibleRatio` visible on the screen.
 *
 * The view has at least `minVisibleRatio` displayed on the device screen and will only fire
 * once.
 *
 * @param minVisibleRatio Minimum ratio of the view that should be shown.
 * @param onVisible Block of code that will occur when the view becomes visible by the criteria.
 */
@Composable
fun TrackVisibilityOnce(
  minVisibleRatio: Float = VIEW_MINIMUM_VISIBLE_RATIO,
  onVisible: () -> Unit,
  content: @Composable (() -> Unit)
) {
  val context = LocalContext.current
  // Remembered so the flag survives recomposition, and the callback runs at most once while this
  // composable stays in the composition.
  val isItemVisibilityCounted = remember { mutableStateOf(false) }
  // Runs after every layout or position change, such as each scroll frame. Once the flag is set,
  // it does nothing.
  val modifier = Modifier.onGloballyPositioned { coordinates ->
    if (!isItemVisibilityCounted.value) {
      val bounds: Rect = coordinates.boundsInWindow()
      val viewHeight = coordinates.size.height.toFloat()
      // A zero-height layout would divide by zero below, so it is skipped and checked again on the
      // next placement.
      if (viewHeight <= 0f) return@onGloballyPositioned

      // Only vertical overlap is measured, against the full display height; horizontal position is
      // ignored.
      val screenHeightPx = context.resources.displayMetrics.heightPixels.toFloat()
      val visibleTop = bounds.top.coerceAtLeast(0f)
      val visibleBottom = bounds.bottom.coerceAtMost(screenHeightPx)
      // Clamped at zero so a view entirely above or below the screen gives a ratio of 0 instead of
      // a negative value.
      val visiblePx = (visibleBottom - visibleTop).coerceAtLeast(0f)
      val ratio = visiblePx / viewHeight

      // Example: a 200 px card with its top at 1850 on a 2000 px screen shows 150 px, a ratio of
      // 0.75, which is below the default 0.8, so nothing fires. Once its top reaches 1840, 160 px
      // shows, the ratio is 0.8, and it fires.
      if (ratio >= minVisibleRatio) {
        // Set before the callback so no later placement pass can fire it again.
        isItemVisibilityCounted.value = true
        onVisible()
      }
    }
  }

  // The modifier sits on this wrapping Box, so the bounds measured are those of the content it
  // holds.
  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    content()
  }
}

@Composable
private fun DiscoverContentItemEmpty() {
  ShimmerAssetCardSmall()
}

@Composable
private fun DiscoverContentItemLoaded(
  item: LoadedDiscoverListItem,
  onClick: (LoadedListItem, Context) -> Unit,
  sizeClass: SizeClass
) {
  AssetCardSmall(item, onClick, sizeClass)
}

@Composable
private fun DiscoverModuleContent(
  title: String?,
  discoverContent: List<ListItem>,
  onContentClicked: (ListItem, Context, List<String>) -> Unit,
  onModuleImpression: (Context, Content, Int) -> Unit,
  isCollapsed: Boolean,
  updateCollapse: (Boolean) -> Unit,
  sizeClass: SizeClass
) {
  // Falls back to the localized discover string when no title is given.
  Section(
    title ?: stringResource(id = R.string.discover),
    null,
    Module.KnownId.Discover,
    isCollapsed,
    updateCollapse
  ) {
    DiscoverContentList(
      list = discoverContent,
      onContentClicked = onContentClicked,
      onModuleImpression = onModuleImpression,
      sizeClass = sizeClass
    )
  }
}

/**
 * Public entry point. It draws nothing at all, not even the section header, when discoverContent
 * is empty.
 */
@Composable
fun DiscoverModule(
  title: String?,
  discoverContent: List<ListItem>,
  onContentClicked: (ListItem, Context, List<String>) -> Unit,
  onModuleImpression: (Context, Content, Int) -> Unit,
  isCollapsed: Boolean,
  setCollapsed: (Boolean) -> Unit,
  sizeClass: SizeClass
) {
  if (discoverContent.isEmpty()) return

  // setCollapsed is forwarded as updateCollapse, so the caller must feed the new value back in
  // through isCollapsed for the section to change.
  DiscoverModuleContent(
    title = title,
    discoverContent = discoverContent,
    onContentClicked = onContentClicked,
    onModuleImpression = onModuleImpression,
    isCollapsed = isCollapsed,
    updateCollapse = setCollapsed,
    sizeClass = sizeClass
  )
}

/**
 * Previews render the shared sample data with no-op callbacks; narrow previews use a Pixel 6 at
 * 411 dp.
 */
@Preview(
  showSystemUi = false,
  name = "Light - Narrow",
  device = Devices.PIXEL_6,
  widthDp = 411
)
@Composable
private fun DiscoverModulePreviewLightNarrow() {
  AlravikNewsTheme {
    DiscoverModule(
      null,
      data,
      { _, _, _ -> },
      { _, _, _ -> },
      isCollapsed = false,
      setCollapsed = {},
      SizeClass.Narrow
    )
  }
}

/**
 * Same as the light narrow preview but with night mode set, to show the dark theme colors.
 */
@Preview(
  showSystemUi = false,
  name = "Dark - Narrow",
  device = Devices.PIXEL_6,
  widthDp = 411,
  uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun DiscoverModulePreviewDarkNarrow() {
  AlravikNewsTheme {
    DiscoverModule(
      null,
      data,
      { _, _, _ -> },
      { _, _, _ -> },
      isCollapsed = false,
      setCollapsed = {},
      SizeClass.Narrow
    )
  }
}

/**
 * Tablet preview at 673 dp using SizeClass.Wide.
 */
@Preview(
  showSystemUi = false,
  name = "Light - Wide",
  device = Devices.TABLET,
  widthDp = 673
)
@Composable
private fun DiscoverModulePreviewLightWide() {
  AlravikNewsTheme {
    DiscoverModule(
      null,
      data,
      { _, _, _ -> },
      { _, _, _ -> },
      isCollapsed = false,
      setCollapsed = {},
      SizeClass.Wide
    )
  }
}
