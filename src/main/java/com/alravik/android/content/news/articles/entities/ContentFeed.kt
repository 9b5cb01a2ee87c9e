package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A front (section feed) of the content API: all its [contents] in order, and the same contents
 * grouped in named [layoutModules].
 */
open class ContentFeed : Serializable {

    @SerializedName("name")
    var name: String = ""

    @SerializedName("contents")
    var contents: List<Content> = emptyList()

    @SerializedName("modules")
    var layoutModules: List<LayoutModule>? = null

    @SerializedName("bigStory")
    var bigStoryCollection: List<Content> = emptyList()

    @SerializedName("cst")
    var sectionCst: String? = null

    @SerializedName("ssts")
    var ssts: String? = null

    /** The section the feed's cst came from, when the front shows another section's content. */
    @SerializedName("cstOriginatingSection")
    var cstOriginatingSection: String? = null

    /** For a paged feed: where its next page starts; null when there is none. */
    @SerializedName("nextCursor")
    var nextCursor: String? = null

    /** A named group of the feed's contents, such as "discover". */
    class LayoutModule : Serializable {
        @SerializedName("name")
        var name: String = ""

        @SerializedName("contents")
        var contents: List<Content?>? = null
    }
}
