/*
 * Describes one personalize module as a data class in which every constructor parameter has a
 * default, so a config can be built from any subset of settings, plus four mutable fields set on
 * the instance afterwards.
 */
package com.alravik.android.news.features.configuration.impl

import com.alravik.android.configuration.entities.FallbackTopic
import com.alravik.android.configuration.entities.PersonalizeModuleType
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters
import com.alravik.android.news.features.base.news.modules.model.TrendingTopicsData

data class PersonalizeModuleConfig @JvmOverloads constructor(
    val type: PersonalizeModuleType = PersonalizeModuleType.UNKNOWN,
    val title: String = "",
    val url: String? = null,
    val analyticsTag: String = " ",
    val topic: FollowedTopic? = null,
    val multiTopic: Boolean = true,
    val searchTemplate: String? = null,
    val searchParameters: SearchParameters? = null,

    val contentType: Content.ContentType = Content.ContentType.TEXT,
    val headlineModule: Boolean = false,
    val count: Int? = null,
    val fallbackTopics: List<FallbackTopic>? = null,
    val sectionLink: String? = null,
    val numberedCards: Boolean = false,
    val premiumOnly: Boolean = false,
    val viewAllFront: NavModule? = null,
    val trendingTopicsData: TrendingTopicsData? = null,
    val excludeIds: Set<String>? = null,
    val noOlderThan: String? = null
){
    /**
     * Declared in the body, these four vars are excluded from the generated equals, hashCode,
     * toString and copy, so configs differing only here compare equal and copy() resets them to
     * their initial values.
     */
    var position = 0
    var selectedHeaderTabIndex = 0
    var selectedTopic: FollowedTopic? = null
    var headlineId = ""
}
