package com.alravik.android.content.news.articles.entities

/** The kind of section feed a list of content belongs to. */
enum class SectionType(val canonicalName: String) {
    NEWS("news"),
    LOCAL("local"),
    YOUR_SECTIONS("your-sections");

    companion object {
        @JvmStatic
        fun fromCanonicalName(name: String?): SectionType? = entries.firstOrNull { it.canonicalName == name }
    }
}
