package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName

/** A video asset. [length] is its display length, such as "2:31". */
open class Video : Content(), Asset {

    @SerializedName("streamUrl")
    var streamUrl: String? = null

    @SerializedName("length")
    var length: String? = null

    @SerializedName("durationSeconds")
    var durationSeconds: Int = 0

    init {
        contentType = ContentType.VIDEO
    }
}
