package com.alravik.android.configuration.entities

/** Criteo bidding units, matched to an ad by size. */
data class CriteoConfig(
    val units: List<CriteoAdUnit> = emptyList()
)
