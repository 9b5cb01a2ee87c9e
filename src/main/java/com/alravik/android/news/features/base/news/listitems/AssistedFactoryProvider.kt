/*
 * Exposes the injected Discover module ViewModel factory to list item factories built by assisted
 * injection.
 */
package com.alravik.android.news.features.base.news.listitems

import com.alravik.android.news.features.discover.DiscoverModuleViewModel

import javax.inject.Inject

class AssistedFactoryProvider @Inject constructor(
    val discoverModuleViewModelFactory: DiscoverModuleViewModel.HiltFactory
)
