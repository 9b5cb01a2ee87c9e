package com.alravik.android.news.core.ui

import androidx.compose.runtime.Composable

/**
 * What a [TwoButtonBottomSheet] shows. Each text slot takes either a composable or a plain string;
 * [updateVisibility] runs after either button's own click. The second constructor takes the
 * sheet as shown/hidden with a plain title and a composable description.
 */
data class BottomSheetData(
    val visible: Boolean,
    val primaryText: (@Composable () -> Unit)? = null,
    val primaryTextString: String? = null,
    val secondaryText: (@Composable () -> Unit)? = null,
    val secondaryTextString: String? = null,
    val tertiaryText: (@Composable () -> Unit)? = null,
    val tertiaryTextString: String? = null,
    val positiveButtonData: ButtonData? = null,
    val negativeButtonData: ButtonData? = null,
    val updateVisibility: () -> Unit = {},
) {
    constructor(
        show: Boolean,
        hide: () -> Unit,
        title: String?,
        description: @Composable () -> Unit,
        positiveButtonData: ButtonData? = null,
        negativeButtonData: ButtonData? = null,
    ) : this(
        visible = show,
        primaryTextString = title,
        secondaryText = description,
        positiveButtonData = positiveButtonData,
        negativeButtonData = negativeButtonData,
        updateVisibility = hide,
    )
}
