package com.alravik.android.news.features.base.news.listitems

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.discover.DiscoverModuleViewModel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Builds list item wrappers whose ViewModels live in the given store owner; the click listener is
 * supplied per caller, everything else by Hilt.
 */
class NewsListItemFactoryImpl @AssistedInject constructor(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val assistedFactoryProvider: AssistedFactoryProvider,
    @Assisted private val newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener
) : NewsListItemFactory {

    @AssistedFactory
    interface HiltFactory : NewsListItemFactory.HiltFactory {
        fun create(
            newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener
        ): NewsListItemFactoryImpl
    }

    override fun create(args: NewsListItemFactory.Args): NewsListViewModel.NewsListItem {
        // Used as an expression, this when must cover every Args subtype, so a new subtype needs
        // its own branch here.
        return when (args) {
            is DiscoverNewsListItemArgs -> {
                val factory = DiscoverModuleViewModel.provideFactory(
                    assistedFactory = assistedFactoryProvider.discoverModuleViewModelFactory,
                    frontModuleConfig = args.frontModuleConfig,
                    onContentClick = newsListClickListener::onContentClicked,
                    isProduction = args.isProduction,
                    arSupported = args.arSupported,
                    sizeClass = args.sizeClass,
                    cst = args.cst
                )
                // No key is given, so every Discover item in the same store owner gets the same
                // ViewModel instance; the factory only runs for the first request.
                val discoverModuleViewModel = ViewModelProvider(viewModelStoreOwner, factory).get(
                    DiscoverModuleViewModel::class.java
                )

                DiscoverNewsListItem(discoverModuleViewModel)
            }
        }
    }
}
