/*
 * Shows a discover list item with Compose: the item's view model state feeds DiscoverModule inside
 * the app theme, and clicks and impressions go back to that view model tagged with the bound
 * position.
 */
package com.alravik.android.news.features.discover

import android.content.Context
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import com.alravik.android.common.ui.view.ComposeViewHolder
import com.alravik.android.news.core.ui.design.AlravikNewsTheme
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.feature.discover.ui.DiscoverModule
import com.alravik.android.news.features.base.news.listitems.DiscoverNewsListItem

class DiscoverModuleViewHolder(private val context: Context) :
    ComposeViewHolder<DiscoverNewsListItem>(context) {

    @Composable
    override fun Content(data: DiscoverNewsListItem, position: Int) {
        val viewModel = data.viewModel
        // Collecting the state recomposes this content whenever the view model emits, so collapse
        // changes appear without rebinding.
        val uiState by viewModel.state.collectAsState()

        AlravikNewsTheme {
            Surface(
                color = Color.Transparent
            ) {
                DiscoverModule(
                    title = uiState.moduleDisplayName,
                    discoverContent = uiState.content,
                    onContentClicked = { contentItem, ctx, _ ->
                        viewModel.onContentClicked(contentItem, ctx, position)
                    },
                    onModuleImpression = { ctx, articles, moduleSize ->
                        viewModel.moduleImpression(ctx, position, articles, moduleSize)
                    },
                    isCollapsed = uiState.collapsed,
                    setCollapsed = viewModel::setCollapsed,
                    sizeClass = context.getSizeClass()
                )
            }
        }
    }
}
