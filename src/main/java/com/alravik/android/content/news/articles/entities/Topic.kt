package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A tag an asset is filed under; readers can follow it. */
data class Topic(
    @SerializedName("id") val id: String = "",
    @SerializedName("displayName") val displayName: String = "",
    @SerializedName("excludedFromFollowing") val isExcludedFromFollowing: Boolean = false,
) : Serializable
