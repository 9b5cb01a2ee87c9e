@file:JvmName("SizeClassKt")

package com.alravik.android.news.core.ui

import android.content.Context
import android.content.res.Configuration

/**
 * The screen width class a layout is built for: phones are [Narrow], tablets (smallest width of
 * 600dp or more) are [Wide].
 */
sealed class SizeClass {
    object Narrow : SizeClass()
    object Wide : SizeClass()
}

/** The current orientation of the screen. */
sealed class OrientationClass {
    object Portrait : OrientationClass()
    object Landscape : OrientationClass()
}

private const val WIDE_SMALLEST_WIDTH_DP = 600

fun Context.getSizeClass(): SizeClass =
    if (resources.configuration.smallestScreenWidthDp >= WIDE_SMALLEST_WIDTH_DP) SizeClass.Wide else SizeClass.Narrow

@JvmName("sizeClassOf")
fun getSizeClass(context: Context): SizeClass = context.getSizeClass()

fun Context.getOrientationClass(): OrientationClass =
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) OrientationClass.Landscape
    else OrientationClass.Portrait

/**
 * Wide screens in landscape get extra horizontal margins, so full-width content does not run
 * across the whole screen.
 */
val Context.applyWideScreenMarginRule: Boolean
    get() = getSizeClass() == SizeClass.Wide && getOrientationClass() == OrientationClass.Landscape

@JvmName("applyWideScreenMarginRuleOf")
fun Context.getApplyWideScreenMarginRule(): Boolean = applyWideScreenMarginRule

@JvmName("applyWideScreenMarginRuleFor")
fun getApplyWideScreenMarginRule(context: Context): Boolean = context.applyWideScreenMarginRule
