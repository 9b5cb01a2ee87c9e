/*
 * Renders DiscoverModule as preview content with the shared data, no title and no-op click and
 * impression callbacks. Each odd-numbered lambda keeps its own remembered boolean, passes it as
 * isCollapsed and flips it in setCollapsed, so toggling recomposes the module collapsed or
 * expanded. Each even-numbered lambda places the lambda just before it inside a Surface.
 */
package com.alravik.android.news.feature.discover.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.alravik.android.news.core.ui.SizeClass

/**
 * Preview content for [DiscoverModule] in narrow and wide size classes.
 */
internal object ComposableSingletonsDiscoverModuleKt {
    /**
     * The flag starts false, so the module first appears with isCollapsed false; each setCollapsed
     * call inverts the current value.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        var showHeadlines by remember { mutableStateOf(false)}
        DiscoverModule(
            title = null,
            discoverContent = data,
            onContentClicked = { _, _, _ -> },
            onModuleImpression = { _, _, _ -> },
            isCollapsed = showHeadlines,
            setCollapsed = {
                showHeadlines = showHeadlines.not()
            },
            sizeClass = SizeClass.Narrow
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Surface(content = `lambda-1`)
    }

    /**
     * This is the same narrow setup as lambda-1, but its flag is separate, so collapsing one
     * preview does not affect the other.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        var showOpinions by remember { mutableStateOf(false)}
        DiscoverModule(
            title = null,
            discoverContent = data,
            onContentClicked = { _, _, _ -> },
            onModuleImpression = { _, _, _ -> },
            isCollapsed = showOpinions,
            setCollapsed = {
                showOpinions = showOpinions.not()
            },
            sizeClass = SizeClass.Narrow
        )
    }

    internal val `lambda-4`: @Composable () -> Unit = {
        Surface(content = `lambda-3`)
    }

    /**
     * Only this variant passes SizeClass.Wide, so it shows the wide layout.
     */
    internal val `lambda-5`: @Composable () -> Unit = {
        var showHeadlines by remember { mutableStateOf(false)}
        DiscoverModule(
            title = null,
            discoverContent = data,
            onContentClicked = { _, _, _ -> },
            onModuleImpression = { _, _, _ -> },
            isCollapsed = showHeadlines,
            setCollapsed = {
                showHeadlines = showHeadlines.not()
            },
            sizeClass = SizeClass.Wide
        )
    }

    internal val `lambda-6`: @Composable () -> Unit = {
        Surface(content = `lambda-5`)
    }
}
