package com.alravik.android.content.news.articles.impl.contentapi

/**
 * The filters of an asset search of the content API. Callers name them in two vocabularies
 * ([type]/[limit]/[ssts]/[constraints] and [assetTypes]/[contentTypes]/[pageSize]/[localProperties]/
 * [siteCode]/[noOlderThan]); [toQueryParameters] merges them into the request's query.
 */
class SearchParameters(
    val type: List<String>? = null,
    val ssts: List<String>? = null,
    /** The age limit, such as "2d". */
    val constraints: String? = null,
    val tagIds: List<String>? = null,
    val limit: Int? = null,
    val requiredPromotions: List<String>? = null,
    var excludedAssets: List<String>? = null,
    val assetTypes: String? = null,
    val contentTypes: List<String>? = null,
    val pageSize: Int? = null,
    val localProperties: List<String>? = null,
    val siteCode: String? = null,
    /** The age limit, such as "14d". */
    val noOlderThan: String? = null,
) {

    /** Searches assets of one [assetType]. */
    constructor(assetType: String, ssts: List<String>?, constraints: String?, tagIds: List<String>?, limit: Int?) :
        this(type = listOf(assetType), ssts = ssts, constraints = constraints, tagIds = tagIds, limit = limit)

    /** The content type names searched for (all types when empty). */
    val types: List<String>
        get() = (type.orEmpty() + contentTypes.orEmpty() + listOfNotNull(assetTypes)).distinct()

    /** The site codes searched in (all sites when empty). */
    val siteCodes: List<String>
        get() = (ssts.orEmpty() + localProperties.orEmpty() + listOfNotNull(siteCode)).distinct()

    /** The number of results asked for, or null for the API's default. */
    val count: Int?
        get() = limit ?: pageSize

    /** The age limit ("2d", "14d", "12h"), or null for none. */
    val maxAge: String?
        get() = constraints ?: noOlderThan

    /**
     * The query of the search request: types, tags, sites, limit, maxAge, promotions and exclude,
     * lists comma separated; empty filters are left out.
     */
    fun toQueryParameters(): Map<String, String> {
        val query = LinkedHashMap<String, String>()
        types.takeIf { it.isNotEmpty() }?.let { query["types"] = it.joinToString(",") }
        tagIds?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }?.let { query["tags"] = it.joinToString(",") }
        siteCodes.takeIf { it.isNotEmpty() }?.let { query["sites"] = it.joinToString(",") }
        count?.let { query["limit"] = it.toString() }
        maxAge?.let { query["maxAge"] = it }
        requiredPromotions?.takeIf { it.isNotEmpty() }?.let { query["promotions"] = it.joinToString(",") }
        excludedAssets?.takeIf { it.isNotEmpty() }?.let { query["exclude"] = it.joinToString(",") }
        return query
    }

    override fun toString(): String = "SearchParameters${toQueryParameters()}"
}
