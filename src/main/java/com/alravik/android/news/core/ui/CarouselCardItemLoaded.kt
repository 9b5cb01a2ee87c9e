/*
 * A carousel card with its content filled in. icon is nullable, and feature defaults to null.
 */
package com.alravik.android.news.core.ui

data class CarouselCardItemLoaded(
    override val headline: String,
    override val isPremium: Boolean,
    override val isOpinion: Boolean,
    override val isLive: Boolean,
    override val ssts: String,
    override val icon: ImageData?,
    override val feature: String? = null,
) : CarouselCardItem
