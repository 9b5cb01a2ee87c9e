package com.alravik.android.configuration.entities

/** Kinds of personalized front modules; config JSON names them by constant name. */
enum class PersonalizeModuleType {
    UNKNOWN,
    POPULAR_CONTENT,
    RECOMMENDED_FOR_YOU,
    BECAUSE_YOU_READ,
    LOCAL_CONTENT,
    YOUR_TOPICS,
    TOPICS,
    EDITORS_PICKS,
    NEWS_NEAR_YOU,
    PREMIUM_CONTENT,
    SUGGESTED_TOPICS,
    HOROSCOPES,
    WEATHER,
    DAY_GALLERY,
    SPORTSPLUS_HEADLINES,
    AD_FREE_INLINE
}
