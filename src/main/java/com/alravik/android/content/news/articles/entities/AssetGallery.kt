package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName

/** A photo gallery: its [images] in order. */
open class AssetGallery : Content() {

    @SerializedName("images")
    var images: List<Image> = emptyList()

    init {
        contentType = ContentType.PHOTOS
    }

    /** The [crop] of the gallery's promo image, or else of its first image. */
    fun getCrop(crop: String): String? = (promoImage ?: images.firstOrNull())?.getCrop(crop)

    override fun areAssetsPopulated(): Boolean = super.areAssetsPopulated() || images.isNotEmpty()
}
