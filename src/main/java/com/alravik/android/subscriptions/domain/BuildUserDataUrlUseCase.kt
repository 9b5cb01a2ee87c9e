package com.alravik.android.subscriptions.domain

import android.net.Uri

/** URL of the reader's user record on the user-profile service. */
class BuildUserDataUrlUseCase {
    operator fun invoke(baseUrl: String, anonymousId: String?): String {
        val builder = Uri.parse("$baseUrl/data").buildUpon()
        anonymousId?.let { builder.appendQueryParameter("anonymousId", it) }
        return builder.build().toString()
    }
}
