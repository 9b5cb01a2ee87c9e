/*
 * Holds one value for every themed color slot used by the core design layer, grouping fixed colors
 * with two lookup functions that compute a color per input.
 */
package com.alravik.android.news.core.ui.design

import androidx.compose.ui.graphics.Color
import com.alravik.android.news.core.entities.content.fronts.modules.Module

/**
 * Because this is a data class, equals and copy also cover the sectionColor and moduleTitle
 * lambdas, which compare by reference, so two instances built with separate but identical lambdas
 * are unequal.
 */
data class EuclidCoreColors(
    val skeletonPrimary: Color,
    val skeletonSecondary: Color,
    val skeletonTertiary: Color,
    val text: Color,
    val topBarBg: Color,
    val topBarText: Color,
    val topBarIcon: Color,
    val pageBg: Color,
    val articleBg: Color,
    val articleHeadline: Color,
    val cardBg: Color,
    val cardBorder: Color,
    val headline: Color,
    val metadata: Color,
    val sectionColor: (String) -> Color,
    val buttonPrimaryText: Color,
    val buttonPrimaryBg: Color,
    val buttonSecondaryText: Color,
    val buttonSecondaryBg: Color,
    val timeStamp: Color,
    val timeStampLive: Color,
    val timeStampUpdate: Color,
    val labelContent: Color,
    val labelBg: Color,
    val share: Color,
    val hyperlink: Color,
    val hyperlinkText: Color,
    val divider: Color,
    val livePostByline: Color,
    val brief: Color,
    val moduleTitle: (Module.KnownId, Boolean) -> Color,
    val moduleSubtitle: Color,
    val moduleActionIcon: Color,
)
