package com.alravik.android.configuration.impl

/** A screen the reader can make the app's home (a nav module or tab name), with its prompt. */
data class DefaultHomeOption(
    val name: String,
    val recommend: DefaultHomeOptionRecommend? = null
)
