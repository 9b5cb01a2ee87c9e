package com.alravik.android.news.features.base.news.listitems

import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.features.base.news.NewsListViewModel

/** Builds the news-list items that need their own view model. */
interface NewsListItemFactory {
    fun create(args: Args): NewsListViewModel.NewsListItem

    /** Per-item inputs; one subtype per kind of item. */
    sealed interface Args {
        val sizeClass: SizeClass
        val cst: String
    }

    /** Marker of the assisted factories that build a [NewsListItemFactory]. */
    interface HiltFactory
}
