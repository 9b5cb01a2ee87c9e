package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar

/**
 * One item of the content API: an article, video, gallery, playlist or image. The concrete class
 * is chosen from [contentType] when the JSON is read (see ContentGson).
 */
open class Content : Serializable {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("type")
    var contentType: ContentType = ContentType.TEXT

    @SerializedName("headline")
    var headline: String? = null

    @SerializedName("shortHeadline")
    var shortHeadline: String? = null

    /** The front headline; falls back to the headline. */
    @SerializedName("title")
    var title: String? = null
        get() = field ?: headline

    /** The brief. */
    @SerializedName("description")
    var description: String? = null

    @SerializedName("shortDescription")
    var shortDescription: String? = null
        get() = field ?: description

    @SerializedName("url")
    var url: String? = null

    @SerializedName("siteCode")
    var siteCode: String? = null

    @SerializedName("cst")
    var cst: String? = null

    @SerializedName("ssts")
    var ssts: String? = null

    @SerializedName("classification")
    var classification: Classification = Classification()

    @SerializedName("promoImage")
    var promoImage: Image? = null

    @SerializedName("primaryTag")
    var primaryTag: Topic? = null

    @SerializedName("relatedTopics")
    var relatedTopics: List<Topic> = emptyList()

    /** Ids of assets that must not be shown next to this one. */
    @SerializedName("exclusions")
    var exclusions: List<String> = emptyList()

    @SerializedName("dateCreated")
    var dateCreated: Calendar = Calendar.getInstance()

    @SerializedName("dateModified")
    var dateModified: Calendar? = null

    @SerializedName("publishDate")
    var publishDate: Calendar? = null
        get() = field ?: dateModified ?: dateCreated

    @SerializedName("augmentedRealityId")
    var augmentedRealityId: String? = null

    @SerializedName("promo")
    var isPromo: Boolean = false

    @SerializedName("live")
    var isLive: Boolean = false

    @SerializedName("opinion")
    var isOpinion: Boolean = false

    /** The promotions of the asset, such as "premium". */
    @SerializedName("promotions")
    var promotions: List<String> = emptyList()

    /** "free", "metered", "registration" or "premium". */
    @SerializedName("protection")
    var protection: String? = null

    /** Whether the full asset (body, assets) was loaded, not just its summary. */
    @SerializedName("populated")
    var isPopulated: Boolean = false

    /** The post an embed card on a front shows (a tweet, a video player...); null otherwise. */
    @SerializedName("oembed")
    var oembed: Oembed? = null

    val isPremiumContent: Boolean
        get() = protection == PROTECTION_PREMIUM || promotions.contains(PROTECTION_PREMIUM)

    val isRegistrationRequired: Boolean
        get() = protection == PROTECTION_REGISTRATION

    val isMeteredContent: Boolean
        get() = protection == null || protection == PROTECTION_METERED

    open fun areAssetsPopulated(): Boolean = isPopulated

    override fun equals(other: Any?): Boolean =
        other is Content && other.javaClass == javaClass && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "${javaClass.simpleName}($id, $headline)"

    /** Where the asset is filed. */
    class Classification : Serializable {
        @SerializedName("section")
        var section: String = ""

        @SerializedName("subsection")
        var subsection: String? = null
    }

    enum class ContentType(val canonicalName: String) {
        @SerializedName("text")
        TEXT("text"),

        @SerializedName("video")
        VIDEO("video"),

        @SerializedName("vrvideo")
        VRVIDEO("vrvideo"),

        @SerializedName("video-playlist")
        VIDEO_PLAYLIST("video-playlist"),

        @SerializedName("gallery")
        PHOTOS("gallery"),

        @SerializedName("image")
        IMAGE("image");

        companion object {
            /** The type whose canonical name or constant name is [name] (case ignored); TEXT otherwise. */
            @JvmStatic
            fun fromString(name: String?): ContentType =
                entries.firstOrNull { it.canonicalName.equals(name, true) || it.name.equals(name, true) } ?: TEXT
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        const val PROTECTION_FREE = "free"
        const val PROTECTION_METERED = "metered"
        const val PROTECTION_REGISTRATION = "registration"
        const val PROTECTION_PREMIUM = "premium"
    }
}
