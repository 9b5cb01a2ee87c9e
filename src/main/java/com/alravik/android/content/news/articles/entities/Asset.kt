package com.alravik.android.content.news.articles.entities

/** An asset that can be picked by id from a list, such as a video of a playlist. */
interface Asset {
    val id: String
}
