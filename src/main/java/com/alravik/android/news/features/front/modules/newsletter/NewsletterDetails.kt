/*
 * Downloads the newsletter configurations as a JSON array on the IO dispatcher and parses them
 * with Gson, reading dates in year-month-day form. A non-2xx status gives null, and so does any
 * exception; exceptions are also logged. A null result leaves the LiveData untouched. A parsed
 * list, even an empty one, replaces the LiveData's value.
 */
package com.alravik.android.news.features.front.modules.newsletter

import android.content.Context
import android.util.Log
import com.alravik.android.configuration.impl.NewsLetterConfig
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads the newsletter configurations (a JSON array) from [url] and publishes them to
 * [NewsLetterUseCase.configsLiveData]. A failed load keeps the previous list.
 */
suspend fun fetchNewsletterDetails(context: Context, url: String) {
    val configs = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // A bad status returns null without logging; only exceptions are logged.
                if (connection.responseCode !in 200..299) return@withContext null
                val text = connection.inputStream.bufferedReader().use { it.readText() }
                GsonBuilder().setDateFormat("yyyy-MM-dd").create()
                    .fromJson(text, Array<NewsLetterConfig>::class.java)?.toList()
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Log.w("Newsletter", "newsletter details not loaded for ${context.packageName}", e)
            null
        }
    }
    // LiveData's value setter must be called on the main thread. This line runs on the caller's
    // dispatcher after withContext returns, so callers must call this function from the main
    // thread.
    if (configs != null) {
        NewsLetterUseCase.configsLiveData.value = configs
    }
}
