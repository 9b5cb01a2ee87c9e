package com.alravik.android.news.core.interactors.content.fronts

/** A front module, by its id, with its collapsed state. */
data class ModuleData(
    val id: String,
    val collapsed: Boolean = false
)
