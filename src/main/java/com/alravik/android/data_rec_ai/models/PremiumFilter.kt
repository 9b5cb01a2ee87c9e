package com.alravik.android.data_rec_ai.models

/** Which assets a recommendation request may return, by their premium promotion. */
enum class PremiumFilter(val queryValue: String) {
    PremiumOnly("premium_only"),
    ExcludePremium("exclude_premium"),
}
