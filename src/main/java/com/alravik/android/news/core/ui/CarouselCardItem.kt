/*
 * Sealed, so every implementation must be in this module and package.
 */
package com.alravik.android.news.core.ui

sealed interface CarouselCardItem : CardItem
