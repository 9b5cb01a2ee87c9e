package com.alravik.android.news.features.base.news

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import com.google.gson.JsonObject

/**
 * Signs an e-mail address up for a newsletter list by posting {email, buCode, listCode} as JSON to the sign-up URL of the
 * newsletter module. Returns true when the server accepted it.
 */
suspend fun subscribeToNewsletter(context: Context, signupUrl: String, email: String, buCode: String?, newsletterListCode: String?): Boolean =
    withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("email", email)
            buCode?.let { addProperty("buCode", it) }
            newsletterListCode?.let { addProperty("listCode", it) }
        }.toString()
        try {
            val connection = URL(signupUrl).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode in 200..299
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Log.w("Newsletter", "sign-up failed for ${context.packageName}", e)
            false
        }
    }
