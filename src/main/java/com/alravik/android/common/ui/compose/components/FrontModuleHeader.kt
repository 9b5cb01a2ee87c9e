/*
 * Lays out a module header row in Compose: a title slot that takes the width left over, and an
 * optional trailing slot sized to its own content at the row's end. The preview shows it with a
 * title and a button.
 */
package com.alravik.android.common.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun FrontModuleHeader(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    trailing: (@Composable () -> Unit)? = null
) {
    Row(modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1 gives the title box the width left after the trailing content is measured, so
        // the trailing slot stays at the end; with no trailing content the title fills the row.
        Box(
            modifier = Modifier.weight(1F),
            contentAlignment = Alignment.TopStart
        ) {
            title()
        }
        trailing?.invoke()
    }
}

@Preview
@Composable
fun FrontModuleHeaderPreview() {
    Surface(
        Modifier.fillMaxWidth()
    ) {
        FrontModuleHeader(
            modifier = Modifier.fillMaxWidth(),
            title = {
                Text(text = "FrontModuleHeader")
                    },
            trailing =  {
                Button(onClick = { }) {
                    Text(text = "Save")
                }
            }
                            )
    }
}
