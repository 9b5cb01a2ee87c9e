package com.alravik.android.news.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The header art of an article (a wide image or video above the headline). With [imageOnTop] false
 * the article's lead asset is shown under the headline as usual.
 */
data class Topper(
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("videoUrl") val videoUrl: String? = null,
    @SerializedName("imageOnTop") val imageOnTop: Boolean = false,
) : Serializable
