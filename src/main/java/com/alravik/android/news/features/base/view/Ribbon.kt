/*
 * Puts a Compose row of section tabs into a ComposeView, driven by two state flows of a
 * RibbonViewModel. One flow holds the tab list and the other holds the ribbon state with
 * visibility and the selected index. Each new value of either flow recomposes the row. A tap is
 * reported through tabSelected, and the highlight moves only when ribbonState changes.
 */
package com.alravik.android.news.features.base.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The section ribbon of the top-stories tab: a scrolling row of section tabs. */
object Ribbon {

    /**
     * Replaces any content already set on the view, so it can be called again with another view
     * model.
     */
    fun setContent(composeView: ComposeView, viewModel: RibbonViewModel) {
        composeView.setContent { RibbonRow(viewModel) }
    }

    @Composable
    private fun RibbonRow(viewModel: RibbonViewModel) {
        val items by viewModel.ribbonData.collectAsState()
        val state by viewModel.ribbonState.collectAsState()
        // Emits nothing while hidden or empty, so the row takes no space in either case.
        if (!state.visible || items.isEmpty()) return
        // The context is captured here because the click lambda is not composable and cannot read
        // LocalContext.
        val context = LocalContext.current
        Row(
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .horizontalScroll(rememberScrollState())
        ) {
            items.forEachIndexed { index, item ->
                val selected = index == (state.selectedIndex ?: 0)
                Column(
                    Modifier
                        .clickable { viewModel.tabSelected(item, index, context) }
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = item.displayName ?: item.name,
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        color = Color.Black
                    )
                    if (selected) {
                        // highlightColor is read as a color resource id. Only the selected tab
                        // gets this 24 by 2 dp underline.
                        Box(Modifier.padding(top = 4.dp).height(2.dp).width(24.dp).background(colorResource(item.highlightColor)))
                    }
                }
            }
        }
    }
}
