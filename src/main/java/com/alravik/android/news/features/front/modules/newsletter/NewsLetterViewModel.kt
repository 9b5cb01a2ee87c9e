/*
 * Posts a newsletter sign-up to the newsletter service. The request is a JSON body sent to the API
 * environment's base URL plus a fixed path, and it runs on the IO dispatcher. The parsed response
 * is reported to the listener on the main thread. When the response says the user is subscribed,
 * the list code is stored in preferences and justSubscribed is set. When the config or its list
 * code is null, subscribe returns at once: the listener is never called and the stored email is
 * left as it was.
 */
package com.alravik.android.news.features.front.modules.newsletter

import android.content.Context
import com.alravik.android.configuration.impl.NewsLetterConfig
import com.alravik.android.content.news.articles.entities.NewsletterPublicationResponse
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * State of one newsletter sign-up module: the newsletter, the e-mail entered and whether it was
 * just subscribed. [subscribe] posts the sign-up to the newsletter service.
 */
class NewsLetterViewModel(val config: NewsLetterConfig?, var email: String? = null) {

    /**
     * Set from the subscribed flag of every response, so a later response with subscribed false
     * clears it. A failed request leaves it unchanged.
     */
    var justSubscribed: Boolean = false
    var fullAnalyticsName: String = ""

    fun subscribe(email: String, context: Context, listener: ContentRetrievalListener<NewsletterPublicationResponse>) {
        val listCode = config?.listCode ?: return
        this.email = email
        val url = ApiEnvironmentManager.getBaseUrl(context) + SUBSCRIBE_PATH
        // Only the application context is used after the request returns, so the coroutine keeps
        // no hold on the caller's context.
        val appContext = context.applicationContext
        // MainScope runs on the main dispatcher, so onResponse and onError are called on the main
        // thread. Each call creates its own scope, and nothing here cancels it.
        MainScope().launch {
            try {
                val response = withContext(Dispatchers.IO) { post(url, email, listCode) }
                justSubscribed = response.subscribed
                if (response.subscribed) {
                    PreferencesManager.addNewsLetterSubscription(appContext, listCode)
                }
                listener.onResponse(response)
            } catch (e: Exception) {
                listener.onError(e)
            }
        }
    }

    private fun post(url: String, email: String, listCode: String): NewsletterPublicationResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            val body = JsonObject().apply {
                addProperty("email", email)
                addProperty("listCode", listCode)
            }.toString()
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Any status outside 200 to 299 throws. For example, a 400 throws with the message
            // ending "HTTP 400", and subscribe's catch passes that exception to onError.
            if (connection.responseCode !in 200..299) throw IllegalStateException("Newsletter sign-up failed: HTTP ${connection.responseCode}")
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            return Gson().fromJson(text, NewsletterPublicationResponse::class.java)
        } finally {
            // Runs on success and when an exception is thrown alike, so the connection is released
            // on every path.
            connection.disconnect()
        }
    }

    companion object {
        const val SUBSCRIBE_PATH = "/newsletter/subscribe"
    }
}
