/*
 * Carries the module config, the production and AR flags, the size class and cst needed to build
 * one Discover news list item.
 */
package com.alravik.android.news.features.base.news.listitems

import com.alravik.android.configuration.entities.FrontModuleConfig
import com.alravik.android.news.core.ui.SizeClass

data class DiscoverNewsListItemArgs(
    val frontModuleConfig: FrontModuleConfig,
    val isProduction: Boolean,
    val arSupported: Boolean,
    override val sizeClass: SizeClass,
    override val cst: String,
) : NewsListItemFactory.Args
