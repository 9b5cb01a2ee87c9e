package com.alravik.android.data_rec_ai.models

import com.google.gson.annotations.SerializedName

/** The recommendations service's "recommended for you" front. */
object RecAiFront {

    /** Asks for up to [count] assets of [siteCode] for the reader [uuid]. */
    data class Request(
        val siteCode: String,
        val uuid: String,
        val premiumFilter: PremiumFilter,
        val count: Int,
    ) {
        /** The request's query: site, user, premium and count. */
        fun toQueryParameters(): Map<String, String> = linkedMapOf(
            "site" to siteCode,
            "user" to uuid,
            "premium" to premiumFilter.queryValue,
            "count" to count.toString(),
        )
    }

    /** The service's answer: the recommended asset ids, best first. */
    data class Response(
        @SerializedName("ids") val ids: List<String> = emptyList(),
    )
}
