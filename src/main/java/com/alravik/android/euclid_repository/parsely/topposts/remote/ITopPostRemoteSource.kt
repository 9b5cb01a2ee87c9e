package com.alravik.android.euclid_repository.parsely.topposts.remote

/** Ids of the most-read stories from the recommendations API. */
interface ITopPostRemoteSource {
    suspend fun getTopPostIds(siteCode: String?, section: String?, limit: Int): List<String>
}
