package com.alravik.android.configuration.impl

import java.util.Date

/**
 * A newsletter sign-up module: shown on [fronts] (lower-case names) between [start] and [end]
 * while [enabled], unless the reader already subscribed to [listCode] or closed the module
 * [closingThreshold] times.
 */
data class NewsLetterConfig(
    val listCode: String = "",
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    /** Tint of the sign-up button, "#RRGGBB". */
    val color: String = "#1A73E8",
    val fronts: List<String> = emptyList(),
    val enabled: Boolean = false,
    val start: Date? = null,
    val end: Date? = null,
    val closingThreshold: Int = 3
)
