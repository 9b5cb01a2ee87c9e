/*
 * Holds one skeleton border radius plus the AssetCardSmall and Module dimension groups as a single
 * value.
 */
package com.alravik.android.news.core.ui.design

import androidx.compose.ui.unit.Dp

data class EuclidDimens(
    val bordersSkeletonRadius: Dp,
    val assetCardSmall: AssetCardSmall,
    val module: Module,
)
