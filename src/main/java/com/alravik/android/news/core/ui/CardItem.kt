package com.alravik.android.news.core.ui

/** What a content card shows. */
interface CardItem {
    val headline: String
    val isPremium: Boolean
    val isOpinion: Boolean
    val isLive: Boolean
    val ssts: String
    val icon: ImageData?
    val feature: String?
}
