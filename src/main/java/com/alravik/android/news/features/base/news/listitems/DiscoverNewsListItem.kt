package com.alravik.android.news.features.base.news.listitems

import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.discover.DiscoverModuleViewModel

/** The Discover module row of a front (view type 53). */
class DiscoverNewsListItem(val viewModel: DiscoverModuleViewModel) : NewsListViewModel.NewsListItem(VIEW_TYPE) {
    companion object {
        const val VIEW_TYPE = 53
    }
}
