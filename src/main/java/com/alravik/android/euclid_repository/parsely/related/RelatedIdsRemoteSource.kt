/*
 * Calls ParseLyApi.related with either a story URL or a reader uuid, never both, and passes each
 * answer to the mapper, which keeps only items whose metadata yields an id. train posts one uuid
 * and url pair to the profile endpoint and ignores the answer.
 */
package com.alravik.android.euclid_repository.parsely.related

import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyProfileRequest

/** Ids of related or recommended stories from the recommendations API. */
class RelatedIdsRemoteSource(private val api: ParseLyApi, private val mapper: ParseLyItemRemoteMapper) {

    suspend fun getRelatedIdsByUrl(url: String, limit: Int = ParseLyApi.DEFAULT_LIMIT): List<String> =
        mapper.toContentIds(api.related(url = url, limit = limit))

    suspend fun getRecommendedIdsByUuid(uuid: String, limit: Int = ParseLyApi.DEFAULT_LIMIT): List<String> =
        mapper.toContentIds(api.related(uuid = uuid, limit = limit))

    suspend fun train(uuid: String, url: String) {
        api.trainProfile(ParseLyProfileRequest(uuid, url))
    }
}
