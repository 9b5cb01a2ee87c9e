package com.alravik.android.news.features.base.news.ui

import android.view.ViewGroup

/** Makes (and optionally binds) the view holders of a news list for the view types it knows. */
interface ViewHolderFactory<T> {
    /** A holder for the view type [id], or null when this factory does not handle it. */
    fun getViewHolder(parent: ViewGroup, id: Int): T?

    /** True when this factory bound the holder itself. */
    fun bindViewHolder(viewHolder: T, position: Int): Boolean
}
