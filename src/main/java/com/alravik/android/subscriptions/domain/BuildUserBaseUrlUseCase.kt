package com.alravik.android.subscriptions.domain

import android.content.Context
import com.alravik.android.news.features.configuration.ApiEnvironmentManager

/** Base URL of the user-profile service, on the backend set by the base-URL setting. */
class BuildUserBaseUrlUseCase(private val context: Context) {
    operator fun invoke(): String = ApiEnvironmentManager.getBaseUrl(context) + "/user"
}
