package com.alravik.android.configuration.entities

import com.alravik.android.configuration.impl.FrontElementType

/**
 * A module placed on a front by the front's feed: what it shows ([type]), its title and size, and
 * for topic modules the topics or the tag of a featured-topics list.
 */
data class FrontModuleConfig(
    val type: FrontElementType = FrontElementType.UNKNOWN,
    val displayName: String = "",
    val itemCount: Int = 0,
    val topics: List<SuggestedTopic> = emptyList(),
    val featuredTopicsTag: String? = null,
    /** Feed path of the module's own content, relative to the content API. */
    val contentUrlSuffix: String = ""
) {
    /** A featured-topics list replaces [topics] when its tag is set. */
    fun useFeaturedTopicsList(): Boolean = !featuredTopicsTag.isNullOrBlank()
}
