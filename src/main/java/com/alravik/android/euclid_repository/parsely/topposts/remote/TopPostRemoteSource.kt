/*
 * Asks the recommendations API for top posts with the optional site and section filters and the
 * caller's limit, then maps the answer to content ids, dropping items without a readable id.
 */
package com.alravik.android.euclid_repository.parsely.topposts.remote

import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper

class TopPostRemoteSource(private val api: ParseLyApi, private val mapper: ParseLyItemRemoteMapper) : ITopPostRemoteSource {
    override suspend fun getTopPostIds(siteCode: String?, section: String?, limit: Int): List<String> =
        mapper.toContentIds(api.topPosts(site = siteCode, section = section, limit = limit))
}
