/*
 * Identifies a front module by an Id that exposes its key string as value. The Id is either one
 * entry from a fixed set of keys or a wrapped string for any other key.
 */
package com.alravik.android.news.core.entities.content.fronts.modules

import kotlin.jvm.JvmInline

data class Module(val id: Module.Id) {

    interface Id {
        val value: String
    }

    /**
     * Keys are case-sensitive. LocalNews uses "localnews" in all lowercase, while the other keys
     * are camelCase.
     */
    enum class KnownId(override val value: String) : Id {
        Discover(value = "discover"),
        EditorsPicks(value = "editorsPicks"),
        ForYou(value = "forYou"),
        Horoscopes(value = "horoscopes"),
        MoreStories(value = "moreStories"),
        PopularContent(value = "popularContent"),
        Sports(value = "sports"),
        Trending(value = "trending"),
        Weather(value = "weather"),
        YourPublications(value = "yourPublications"),
        YourSavedStories(value = "yourSavedStories"),
        YourTopics(value = "yourTopics"),
        NewsNearYou(value = "newsNearYou"),
        LocalNews(value = "localnews"),
        Topics(value = "topics"),
        PremiumContent(value = "premiumContent"),
        SuggestedTopics(value = "suggestedTopics"),
        RecommendedForYou(value = "recommendedForYou"),
        DayGallery(value = "dayGallery")
    }

    /**
     * Equality compares only the wrapped string. Module(KnownId.Discover) and
     * Module(UnknownId("discover")) are still not equal, because the Id types differ.
     */
    @JvmInline
    value class UnknownId(override val value: String) : Id
}
