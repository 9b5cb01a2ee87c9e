package com.alravik.android.configuration.entities

import com.alravik.android.content.news.articles.entities.Content

/**
 * One personalized module rule of the app config. The rules engine activates it on a front when
 * its conditions hold: at least [count] consumed page views of [pageViewType] (or a [count] sum of
 * [perSessionAttribute]) over the last [sessionCount] sessions, and the front is in
 * [frontRestriction] when that is set. [enabled] is switched off when the reader dismisses it.
 */
data class PersonalizedModuleConfig(
    val type: PersonalizeModuleType = PersonalizeModuleType.UNKNOWN,
    var enabled: Boolean = true,
    val analyticsTag: String = "",
    val title: String = "",
    val multiTopic: Boolean = true,
    val contentType: Content.ContentType = Content.ContentType.TEXT,
    val count: Int = 0,
    val sessionCount: Int = 0,
    val pageViewType: String? = null,
    val perSessionAttribute: String? = null,
    val frontRestriction: List<String>? = null,
    val fallbackTopics: List<FallbackTopic>? = null,
    val premiumOnly: Boolean = false,
    val sectionLink: String? = null,
    val numberedCards: Boolean = false,
    val noOlderThan: String? = null
)
