package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.news.features.configuration.ApiEnvironmentManager

/** URLs the app builds from the backend base-URL setting. */
object UrlProducer {

    /** The app config document served by the backend. */
    @JvmStatic
    fun produceDynamicConfigUrl(context: Context): String = ApiEnvironmentManager.getBaseUrl(context) + "/config/app.json"
}
