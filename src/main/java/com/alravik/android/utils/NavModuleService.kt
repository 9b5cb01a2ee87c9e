/*
 * Looks up navigation modules by name in the navigation that NewsContent builds from the bundled
 * nav config.
 */
package com.alravik.android.utils

import android.content.Context
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.news.R

/** [INavModuleService] over the navigation shipped in res/raw/nav_config. */
class NavModuleService(private val context: Context) : INavModuleService {
    /**
     * Every lookup asks NewsContent again with a new NavigationTransformer, so the answer follows
     * whatever navigation it returns.
     */
    override fun getModule(name: String?): NavModule? =
        NewsContent.getNavigation(context, R.raw.nav_config, NavigationTransformer()).getModuleByName(name)
}
