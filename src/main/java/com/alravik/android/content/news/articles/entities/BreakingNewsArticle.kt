package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A breaking news or developing story alert shown in the front's banner. It links to
 * [associatedAssetId] and/or [associatedUrl]; with neither, it is shown on its own.
 */
data class BreakingNewsArticle(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String? = null,
    /** True for breaking news, false for a developing story. */
    @SerializedName("breaking") val isBreakingNews: Boolean = true,
    @SerializedName("associatedUrl") val associatedUrl: String? = null,
    @SerializedName("associatedAssetId") val associatedAssetId: String? = null,
) : Serializable
