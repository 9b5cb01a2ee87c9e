package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.R
import com.alravik.android.utils.NavigationTransformer

/**
 * Finds the navigation module a content item belongs to when it arrives without one (for example
 * from a deep link or search): its subsection's module, else its section's module, else null.
 */
class ResolveOrphanContentUseCase {

    operator fun invoke(context: Context, content: Content): NavModule? {
        val navigation = NewsContent.getNavigation(context, R.raw.nav_config, NavigationTransformer())
        val classification = content.classification
        return classification.subsection?.let { navigation.getModuleByName(it) }
            ?: navigation.getModuleByName(classification.section)
    }
}
