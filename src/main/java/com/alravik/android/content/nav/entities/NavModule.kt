package com.alravik.android.content.nav.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of the app's navigation (nav_config): a section front, a folder of sections, or a
 * feature screen. [url] is the front's feed name in the content API.
 */
class NavModule : Serializable {

    @SerializedName("name")
    var name: String = ""

    @SerializedName("displayName")
    var displayName: String = ""
        get() = field.ifEmpty { name }

    @SerializedName("type")
    var navigationType: NavType = NavType.HEADLINES

    @SerializedName("url")
    var url: String? = null
        get() = field ?: name

    @SerializedName("analyticsTrackingName")
    var analyticsTrackingName: String? = null
        get() = field ?: name

    /** Whether the front is outside the paywall. */
    @SerializedName("free")
    var isFree: Boolean = false

    @SerializedName("children")
    var children: List<NavModule> = emptyList()

    @SerializedName("attributes")
    var attributes: Attributes = Attributes()

    /** The folder this module sits in; set by [Navigation.linkParents]. */
    var parent: NavModule? = null

    /** This module or one of its descendants named [name]. */
    fun getModuleByName(name: String?): NavModule? {
        if (name == null) return null
        if (this.name == name) return this
        for (child in children) {
            child.getModuleByName(name)?.let { return it }
        }
        return null
    }

    /** The headlines front of a folder: its first HEADLINES child, else its first child. */
    val topHeadlines: NavModule?
        get() = children.firstOrNull { it.navigationType == NavType.HEADLINES } ?: children.firstOrNull()

    override fun equals(other: Any?): Boolean = other is NavModule && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "NavModule($name, $navigationType)"

    /** Extra settings of a module. */
    class Attributes : Serializable {
        /** For a SHORTCUT module: the name of the module it opens. */
        @SerializedName("shortcutTarget")
        var shortcutTarget: String? = null
    }

    enum class NavType {
        @SerializedName("folder") FOLDER,
        @SerializedName("headlines") HEADLINES,
        @SerializedName("eedition") EEDITION,
        @SerializedName("topics") TOPICS,
        @SerializedName("authors") AUTHORS,
        @SerializedName("saved") SAVED,
        @SerializedName("promo") PROMO,
        @SerializedName("inlinepromo") INLINEPROMO,
        @SerializedName("usatfeature") USATFEATURE,
        @SerializedName("videoindex") VIDEOINDEX,
        @SerializedName("photogalleryindex") PHOTOGALLERYINDEX,
        @SerializedName("taggalleryindex") TAGGALLERYINDEX,
        @SerializedName("vrvideoindex") VRVIDEOINDEX,
        @SerializedName("photogallery") PHOTOGALLERY,
        @SerializedName("ar") AR,
        @SerializedName("local") LOCAL,
        @SerializedName("crosswords") CROSSWORDS,
        @SerializedName("sudoku") SUDOKU,
        @SerializedName("scores") SCORES,
        @SerializedName("weather") WEATHER,
        @SerializedName("coupons") COUPONS,
        @SerializedName("shortcut") SHORTCUT,
        @SerializedName("popular") POPULAR,
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
