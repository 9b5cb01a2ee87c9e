/*
 * Holds a Compose button's text, click handler and styling. Only text and onClick have no
 * defaults.
 */
package com.alravik.android.news.core.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.alravik.android.news.core.ui.design.Colors

/**
 * onClick is a lambda, so two instances are usually equal only when they share the same lambda
 * instance.
 */
data class ButtonData(
    val text: String,
    val textColor: Color = Color.White,
    val onClick: () -> Unit,
    val backgroundColor: Color = Colors.Core.Blue.blue,
    val modifier: Modifier = Modifier,
    val fontWeight: FontWeight = FontWeight.W600,
    val border: BorderStroke? = null,
)
