package com.alravik.android.subscriptions

import android.net.Uri

/**
 * URLs of the user-profile (sign-in) service, under [SubscriptionManager.profileBaseUrl].
 */
object Gup {

    /**
     * The sign-in page. [resume] is the path the page continues to after authenticating, with
     * the app:// callback URLs the web view client listens for.
     */
    fun buildLoginUrl(
        resume: String,
        longLivedSessionKey: String?,
        anonymousId: String?,
        trackingQsps: String?
    ): String {
        val builder = Uri.parse(SubscriptionManager.profileBaseUrl + "/login").buildUpon()
            .appendQueryParameter("resume", resume)
        longLivedSessionKey?.let { builder.appendQueryParameter("llsk", it) }
        anonymousId?.let { builder.appendQueryParameter("anonymousId", it) }
        trackingQsps?.let { builder.appendQueryParameter("qsps", it) }
        return builder.build().toString()
    }
}
