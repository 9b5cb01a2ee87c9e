/*
 * Extension helpers give a view left and right margins of one tenth of the screen width, but only
 * when the context's wide-screen rule holds. A passed right margin replaces the computed one on
 * the right side.
 */
@file:JvmName("ViewMarginsKtx")

package com.alravik.android.news.features.base.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.alravik.android.common.utils.ScreenSizes
import com.alravik.android.news.core.ui.applyWideScreenMarginRule

fun View.setWideScreenHorizontalMargins(rightMargin: Int? = null) {
    if (!context.applyWideScreenMarginRule) {
        return
    }
    (layoutParams as ViewGroup.MarginLayoutParams).also { layoutParams ->
        val horizontalMarginWideScreen = context.horizontalMarginWideScreen()
        layoutParams.leftMargin = horizontalMarginWideScreen
        layoutParams.rightMargin = rightMargin ?: horizontalMarginWideScreen
        // Assigning the params back to the view is what makes the edited margins take effect.
        this.layoutParams = layoutParams
    }
}

fun View.setWideScreenMargins(rightMargin: Int? = null, topMargin: Int? = null) {
    (layoutParams as ViewGroup.MarginLayoutParams).also { layoutParams ->
        topMargin?.let {
            // The top margin is applied even when the wide-screen rule is off.
            layoutParams.topMargin = it
        }

        if (context.applyWideScreenMarginRule) {
            val horizontalMarginWideScreen = context.horizontalMarginWideScreen()
            layoutParams.leftMargin = horizontalMarginWideScreen
            layoutParams.rightMargin = rightMargin ?: horizontalMarginWideScreen
        }

        this.layoutParams = layoutParams
    }
}

/**
 * A screen width of 1080 gives 108, and integer division drops any remainder.
 */
fun Context.horizontalMarginWideScreen() = ScreenSizes.getScreenWidth(this) / 10
