package com.alravik.android.content.news.articles.entities

import com.alravik.android.news.entities.Topper
import com.google.gson.annotations.SerializedName

/** A text story. [body] is its HTML; [leadAsset] the image, video or gallery shown above it. */
open class Article : Content() {

    @SerializedName("body")
    var body: String? = null

    @SerializedName("leadAsset")
    var leadAsset: Content? = null

    /** Inline assets the body refers to. */
    @SerializedName("assets")
    var assets: List<Content> = emptyList()

    @SerializedName("contributors")
    var contributors: List<String> = emptyList()

    @SerializedName("topper")
    var topper: Topper? = null

    fun hasLeadAsset(): Boolean = leadAsset != null
}
