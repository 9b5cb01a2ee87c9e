package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName

/** The newsletter service's answer to a sign-up: the list and address it stored. */
data class NewsletterPublicationResponse(
    @SerializedName("listCode") val listCode: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("subscribed") val subscribed: Boolean = false,
)
