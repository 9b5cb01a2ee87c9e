/*
 * Supplies the two button styles for a sheet's button row: a filled button whose colour the caller
 * picks, and a text-only button in the core blue. Both fill the width and add 6dp above and below,
 * so two stacked buttons sit 12dp apart. The caller's modifier comes first in each chain.
 */
package com.alravik.android.news.core.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alravik.android.news.core.ui.design.Colors
import com.alravik.android.news.core.ui.design.unifySans

/** A filled, full-width button for a sheet's main choice. */
@Composable
fun PositiveButton(text: String, onClick: () -> Unit, backgroundColor: Color, modifier: Modifier = Modifier) {
    // Content colour is fixed to white whatever backgroundColor is passed.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().padding(vertical = 6.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = Color.White),
    ) {
        Text(text = text, fontFamily = unifySans, fontWeight = FontWeight.W600)
    }
}

/** A text-only, full-width button for a sheet's other choice. */
@Composable
fun NegativeButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(onClick = onClick, modifier = modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        // The colour is set on the Text itself, which overrides the TextButton's own content
        // colour.
        Text(text = text, color = Colors.Core.Blue.blue, fontFamily = unifySans, fontWeight = FontWeight.W600)
    }
}
