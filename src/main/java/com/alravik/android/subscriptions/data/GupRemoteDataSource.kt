package com.alravik.android.subscriptions.data

import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.subscriptions.domain.BuildUserBaseUrlUseCase
import com.alravik.android.subscriptions.domain.BuildUserDataUrlUseCase
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Fetches the reader's user record from the user-profile service. A signed-out reader has none:
 * the service answers without a record (or with an error), which gives null.
 */
class GupRemoteDataSource(
    private val buildUserBaseUrl: BuildUserBaseUrlUseCase,
    private val buildUserDataUrl: BuildUserDataUrlUseCase,
    private val client: OkHttpClient,
    private val gson: Gson,
) {

    @Throws(IOException::class)
    fun fetchUser(anonymousId: String?): GupUser? {
        val request = Request.Builder().url(buildUserDataUrl(buildUserBaseUrl(), anonymousId)).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val body = response.body?.string().orEmpty()
            if (body.isBlank()) return null
            return try {
                gson.fromJson(body, GupUser::class.java)?.takeIf { it.isAuthenticated }
            } catch (e: JsonParseException) {
                null
            }
        }
    }
}
