package com.alravik.android.configuration.entities

data class CriteoAdUnit(
    val width: Int = 0,
    val height: Int = 0,
    /** Appended to the ad unit path to name the Criteo unit. */
    val suffix: String = ""
)
