package com.alravik.android.euclid_repository.parsely.topposts

/** The most-read stories of a site. */
interface ITopPostRepository {
    /** Ids of the site's (or its [section]'s) most-read stories in order, reused for [refreshAgeMs] once fetched. */
    suspend fun getTopPostIds(siteCode: String, refreshAgeMs: Long, section: String? = null): List<String>
}
