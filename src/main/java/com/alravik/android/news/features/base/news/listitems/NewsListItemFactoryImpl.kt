/*
 * Turns news list item arguments into list items, and only Discover arguments are matched. Hilt
 * builds the factory through its assisted factory, which takes the section's click listener, while
 * the store owner and the factory provider are injected. Create builds a Discover ViewModel
 * factory from the arguments, gets the ViewModel from the store owner and wraps it in a list item.
 */
package com.alravik.android.news.features.base.news.listitems

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.discover.DiscoverModuleViewModel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class NewsListItemFactoryImpl @AssistedInject constructor(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val assistedFactoryProvider: AssistedFactoryProvider,
    @Assisted private val newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener
) : NewsListItemFactory {

    /**
     * The caller passes the click listener here, and the other constructor parameters come from
     * injection.
     */
    @AssistedFactory
    interface HiltFactory : NewsListItemFactory.HiltFactory {
        fun create(
            newsListClickListener: SectionNewsListFragment.SectionNewsListClickListener
        ): NewsListItemFactoryImpl
    }

    override fun create(args: NewsListItemFactory.Args): NewsListViewModel.NewsListItem {
        return when (args) {
            is DiscoverNewsListItemArgs -> {
                // Content clicks in the Discover module go to the fragment's listener through a
                // method reference.
                val factory = DiscoverModuleViewModel.provideFactory(
                    assistedFactory = assistedFactoryProvider.discoverModuleViewModelFactory,
                    frontModuleConfig = args.frontModuleConfig,
                    onContentClick = newsListClickListener::onContentClicked,
                    isProduction = args.isProduction,
                    arSupported = args.arSupported,
                    sizeClass = args.sizeClass,
                    cst = args.cst
                )
                // Keyed by the module's feed, so each front's Discover item gets its own ViewModel
                // in the store owner; the factory only runs for the first request of a feed.
                val discoverModuleViewModel = ViewModelProvider(viewModelStoreOwner, factory).get(
                    args.frontModuleConfig.contentUrlSuffix, DiscoverModuleViewModel::class.java
                )

                DiscoverNewsListItem(discoverModuleViewModel)
            }
        }
    }
}
