package com.alravik.android.euclid_repository.parsely.base.remote

import com.google.gson.JsonParser

/** Takes the content ids out of the API's items (from each item's metadata JSON). */
class ParseLyItemRemoteMapper {

    fun toContentId(item: ParseLyItemRemote): String? = try {
        item.metadata?.let { JsonParser.parseString(it).asJsonObject.get("id")?.asString }
    } catch (e: RuntimeException) {
        null
    }

    fun toContentIds(response: ParseLyResponse): List<String> = response.data.orEmpty().mapNotNull { toContentId(it) }
}
