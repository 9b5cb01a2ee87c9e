package com.alravik.android.configuration.impl

import com.alravik.android.content.news.articles.entities.SectionType

/**
 * Kinds of modules a front feed can place; [canonicalName] is the name the feed and the content
 * API use.
 */
enum class FrontElementType(val canonicalName: String) {
    UNKNOWN("unknown"),
    SECTION_LOCAL("section-local"),
    SECTION_YOUR_SECTIONS("section-your-sections"),
    TOPICS("topics"),
    SECTION_EDITORS_PICKS("section-editors-picks"),
    PREMIUMCONTENT("premiumcontent"),
    SUGGESTED_TOPICS("suggested-topics"),
    HOROSCOPES("horoscopes"),
    WEATHER("weather"),
    DISCOVER("discover"),
    ENHANCED_FEEDBACK("enhanced-feedback");

    /** The kind of section a nested feed of this element loads as. */
    fun toSectionType(): SectionType = when (this) {
        SECTION_LOCAL -> SectionType.LOCAL
        SECTION_YOUR_SECTIONS -> SectionType.YOUR_SECTIONS
        else -> SectionType.NEWS
    }
}
