/*
 * Fetches breaking-news items as a JSON array from the content API. BreakingNews wraps that source
 * and filters out items the user has dismissed. The Hilt module provides BreakingNews as a
 * singleton, so all its callers share one dismissed set, which lives only in memory. Failures
 * become empty lists: a non-2xx status in the data source, or any exception in load.
 */
package com.alravik.android.news.features.front.utils

import com.alravik.android.content.news.articles.entities.BreakingNewsArticle
import com.alravik.android.euclid_repository.IApiEnvironment
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Singleton

/** Fetches the current breaking-news items from the content API. */
class BreakingNewsRemoteDataSource(private val apiEnvironment: IApiEnvironment) {

    suspend fun fetch(debug: Boolean = false): List<BreakingNewsArticle> = withContext(Dispatchers.IO) {
        // The debug flag only appends the query "?debug=true" to the base URL plus PATH.
        val url = apiEnvironment.getBaseUrl() + PATH + if (debug) "?debug=true" else ""
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Connecting and reading each get 10 seconds, so a stalled server ends the call with
            // an exception that load turns into an empty list.
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (connection.responseCode !in 200..299) return@withContext emptyList()
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // Gson returns null for an empty body, and that case becomes an empty list as well.
            Gson().fromJson(body, Array<BreakingNewsArticle>::class.java)?.toList() ?: emptyList()
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val PATH = "/breaking-news"
        private const val TIMEOUT_MS = 10_000
    }
}

/**
 * The breaking-news items the user has not dismissed. Dismissed ids are kept by this singleton for
 * the life of the process, so a closed banner stays closed.
 */
class BreakingNews(
    private val preferencesRepository: IPreferencesRepository,
    private val remoteDataSource: BreakingNewsRemoteDataSource
) {
    /**
     * Holds the dismissal keys; adding the same key twice has no effect, and the set is empty
     * again in a new process.
     */
    private val dismissed = LinkedHashSet<String>()

    suspend fun load(debug: Boolean = false): List<BreakingNewsArticle> =
        try {
            // Callers cannot tell a failed fetch from having no breaking news, since both return
            // an empty list.
            remoteDataSource.fetch(debug).filter { key(it) !in dismissed }
        } catch (e: Exception) {
            emptyList()
        }

    fun dismiss(article: BreakingNewsArticle) {
        dismissed.add(key(article))
    }

    /**
     * When the id is empty the key falls back to the associated asset id, then the associated URL,
     * then the title. For example, an id of "" with an asset id of "123" gives "123". Items with
     * the same key are all hidden by one dismissal.
     */
    private fun key(article: BreakingNewsArticle): String =
        article.id.ifEmpty { article.associatedAssetId ?: article.associatedUrl ?: article.title }
}

@Module
@InstallIn(SingletonComponent::class)
class BreakingNewsModule {
    @Provides
    fun provideBreakingNewsRemoteDataSource(apiEnvironment: IApiEnvironment): BreakingNewsRemoteDataSource =
        BreakingNewsRemoteDataSource(apiEnvironment)

    /**
     * The singleton scope keeps one BreakingNews per application component, which is what lets a
     * dismissal persist across screens.
     */
    @Provides
    @Singleton
    fun provideBreakingNews(preferencesRepository: IPreferencesRepository, remoteDataSource: BreakingNewsRemoteDataSource): BreakingNews =
        BreakingNews(preferencesRepository, remoteDataSource)
}
