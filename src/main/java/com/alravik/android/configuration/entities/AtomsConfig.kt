package com.alravik.android.configuration.entities

/**
 * Purchase offer ("atoms") settings: the subscription features that can be bought in the app.
 */
data class AtomsConfig(
    val purchasableFeatures: List<String> = emptyList()
)
