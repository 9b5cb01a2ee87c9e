/*
 * loadAllConfigs and loadConfig launch on the given scope and return at once, while refresh
 * suspends until the fetch is done. loadConfig hands its result to the DynamicConfig callback
 * instead of applying it. Every network read goes through fetch, which runs on the IO dispatcher
 * and reports any HTTP, I/O or parse failure as null.
 */
package com.alravik.android.news.features.configuration

import android.content.Context
import android.util.Log
import com.alravik.android.configuration.ApplicationConfigurationLegacyDataSource
import com.alravik.android.news.features.configuration.entities.DynamicConfig
import com.alravik.android.news.features.front.modules.newsletter.NewsLetterUseCase
import com.alravik.android.subscriptions.domain.BuildUserBaseUrlUseCase
import com.alravik.android.subscriptions.domain.BuildUserDataUrlUseCase
import com.alravik.android.subscriptions.domain.GupRepository
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the app config document with an HTTP GET, parses it and applies it through the legacy
 * data source. A failed fetch or an unparsable document leaves the last good config in place.
 * After each load the newsletter modules get the newsletters of the config in use.
 */
class EuclidConfigLoader(
    gupRepository: GupRepository,
    buildUserBaseUrlUseCase: BuildUserBaseUrlUseCase,
    buildUserDataUrlUseCase: BuildUserDataUrlUseCase,
    private val legacyDataSource: ApplicationConfigurationLegacyDataSource,
    private val scope: CoroutineScope,
    private val mainDispatcher: MainCoroutineDispatcher,
    context: Context
) : ConfigLoader {

    private val context: Context = context.applicationContext ?: context

    /**
     * A single client per loader, with 15-second connect and read timeouts.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Mirrors the legacy data source's flow, so it changes only through applyConfig.
     */
    override val loadedConfig: StateFlow<ApplicationConfiguration?> = legacyDataSource.loadedConfig

    override fun loadAllConfigs() {
        scope.launch { refresh() }
    }

    override fun loadConfig(dynamicConfig: DynamicConfig) {
        scope.launch {
            // A local config is the shipped default resource, read without any network call.
            val config = if (dynamicConfig.isLocal) {
                ApplicationConfiguration.getDefaultConfig(context)
            } else {
                // An empty URL falls back to the base URL plus "/config/app.json".
                fetch(dynamicConfig.url.ifEmpty { ApiEnvironmentManager.getDynamicConfigUrl(context) })
            }
            if (config != null) {
                withContext(mainDispatcher) { dynamicConfig.onConfigLoaded(config) }
                publishNewsletters(config)
            }
        }
    }

    override suspend fun refresh(): Boolean {
        val config = fetch(ApiEnvironmentManager.getDynamicConfigUrl(context))
        if (config != null) {
            legacyDataSource.applyConfig(config)
        }
        // On failure the newsletters of the config in use are published, so observers still
        // receive a value.
        publishNewsletters(config ?: ApplicationConfiguration.getAppConfig(context))
        return config != null
    }

    private fun publishNewsletters(config: ApplicationConfiguration) {
        // postValue is used because this runs off the main thread.
        NewsLetterUseCase.configsLiveData.postValue(config.newsletters)
    }

    /** GETs and parses [url]; null when the request or the parsing fails. */
    private suspend fun fetch(url: String): ApplicationConfiguration? = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(url).get().build()
            // use closes the response and its body on every path.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(TAG, "Config load failed: HTTP ${response.code} for $url")
                    null
                } else {
                    // A missing or empty body parses to null, which counts as a failed load.
                    ApplicationConfiguration.fromJson(response.body?.string())
                }
            }
        } catch (e: IOException) {
            Log.w(TAG, "Config load failed for $url", e)
            null
        } catch (e: RuntimeException) {
            // Malformed JSON or a malformed URL
            Log.w(TAG, "Config load failed for $url", e)
            null
        }
    }

    private companion object {
        const val TAG = "EuclidConfigLoader"
    }
}
