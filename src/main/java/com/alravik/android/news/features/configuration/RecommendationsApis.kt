package com.alravik.android.news.features.configuration

/** Where the "recommended for you" module gets its stories. */
enum class RecommendationsApis {
    /** The content API's search by the reader's top topic. */
    NORMAL,
    PARSE_LY,
    GOOGLE_REC_AI
}
