package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName

/**
 * An image asset. [crops] holds the renditions by ratio name ("16_9", "4_3", "3_4", "1_1", ...);
 * [url] is the original.
 */
open class Image : Content() {

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("crops")
    var crops: Map<String, String> = emptyMap()

    @SerializedName("thumbUrl")
    var thumbUrl: String? = null
        get() = field ?: crops["1_1"] ?: imageUrl

    @SerializedName("caption")
    var caption: String? = null

    @SerializedName("credit")
    var credit: String? = null

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("orientation")
    var orientation: Orientation? = null
        get() = field ?: when {
            !hasSize() -> null
            width > height -> Orientation.HORIZONTAL
            width < height -> Orientation.VERTICAL
            else -> Orientation.SQUARE
        }

    init {
        contentType = ContentType.IMAGE
    }

    fun hasSize(): Boolean = width > 0 && height > 0

    /** The rendition named [crop], or the original when the image has no such crop. */
    fun getCrop(crop: String): String? = crops[crop] ?: imageUrl

    enum class Orientation {
        @SerializedName("horizontal")
        HORIZONTAL,

        @SerializedName("vertical")
        VERTICAL,

        @SerializedName("square")
        SQUARE
    }
}
