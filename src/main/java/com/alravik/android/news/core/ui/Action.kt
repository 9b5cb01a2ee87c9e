package com.alravik.android.news.core.ui

/** An entry of a module's action menu. */
interface Action {
    val text: String

    fun perform()
}
