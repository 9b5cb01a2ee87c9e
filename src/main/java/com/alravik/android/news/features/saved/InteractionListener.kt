package com.alravik.android.news.features.saved

/** Told when a saved item is removed from a saved-stories list. */
interface InteractionListener {
    fun onItemRemoved(id: String)
}
