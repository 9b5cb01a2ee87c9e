package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An embed (tweet, video player, ...) of an article body: its provider's [html] and size. */
data class Oembed(
    @SerializedName("url") val url: String? = null,
    @SerializedName("html") val html: String = "",
    @SerializedName("provider") val provider: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
) : Serializable
