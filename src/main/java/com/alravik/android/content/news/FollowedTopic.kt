package com.alravik.android.content.news

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A topic (tag) the reader follows. [followedStatus] tells how it came to be followed; the app
 * stores 2 when the reader followed it from a follow button.
 */
data class FollowedTopic(
    @SerializedName("id") val id: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("followedStatus") val followedStatus: Int = 0,
) : Serializable {

    /** A topic is the same topic whatever its followed status. */
    override fun equals(other: Any?): Boolean = other is FollowedTopic && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
