package com.alravik.android.news.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.alravik.android.news.core.entities.content.fronts.modules.Module
import com.alravik.android.news.core.ui.design.Colors

/**
 * The coloured bar across the top of a module card: Discover's blue-purple-red band, a blue bar
 * for the others. A collapsed module shows a thinner bar.
 */
@Composable
fun ModuleAccent(moduleId: Module.KnownId, collapsed: Boolean) {
    val colors = if (moduleId == Module.KnownId.Discover) {
        listOf(Colors.Core.Blue.darker, Colors.USAT.Purple.purple, Colors.USAT.Red.red)
    } else {
        listOf(Colors.Core.Blue.blue, Colors.Core.Blue.blue)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (collapsed) 2.dp else 4.dp)
            .background(Brush.horizontalGradient(colors))
    )
}
