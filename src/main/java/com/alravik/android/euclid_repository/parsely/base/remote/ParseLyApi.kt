package com.alravik.android.euclid_repository.parsely.base.remote

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The recommendations (Parse.ly-style) API of the backend, relative to its base URL. */
interface ParseLyApi {

    /** Stories related to the story at [url], or recommended for the reader [uuid]. */
    @GET("parsely/related")
    suspend fun related(
        @Query("url") url: String? = null,
        @Query("uuid") uuid: String? = null,
        @Query("limit") limit: Int = DEFAULT_LIMIT
    ): ParseLyResponse

    /** The most-read stories, optionally of one site or section. */
    @GET("parsely/analytics/posts")
    suspend fun topPosts(
        @Query("site") site: String? = null,
        @Query("section") section: String? = null,
        @Query("limit") limit: Int = DEFAULT_LIMIT
    ): ParseLyResponse

    /** Records that the reader [ParseLyProfileRequest.uuid] read the story at its url. */
    @POST("parsely/profile")
    suspend fun trainProfile(@Body request: ParseLyProfileRequest): ParseLyProfileResponse

    companion object {
        const val DEFAULT_LIMIT = 10
    }
}

/** The API's list answer. */
data class ParseLyResponse(@SerializedName("data") val data: List<ParseLyItemRemote>? = null)

/** One story as the API lists it; [metadata] is a JSON string holding the content id. */
data class ParseLyItemRemote(
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("pub_date") val pubDate: String? = null,
    @SerializedName("section") val section: String? = null,
    @SerializedName("metadata") val metadata: String? = null,
)

data class ParseLyProfileRequest(@SerializedName("uuid") val uuid: String, @SerializedName("url") val url: String)

data class ParseLyProfileResponse(@SerializedName("uuid") val uuid: String? = null, @SerializedName("read") val read: List<String>? = null)
