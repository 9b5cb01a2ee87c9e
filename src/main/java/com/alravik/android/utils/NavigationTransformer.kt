package com.alravik.android.utils

import android.content.Context
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.nav.entities.Navigation

/**
 * Cleans a navigation tree read from the nav config before the app uses it: shortcuts whose
 * target module does not exist are dropped, and so are folders left without modules.
 */
open class NavigationTransformer {

    open fun transform(context: Context, navigation: Navigation): Navigation {
        val names = navigation.allModulesNames.toSet()
        navigation.modules = clean(navigation.modules, names)
        return navigation.linkParents()
    }

    private fun clean(modules: List<NavModule>, names: Set<String>): List<NavModule> =
        modules.mapNotNull { module ->
            module.children = clean(module.children, names)
            when {
                module.navigationType == NavModule.NavType.SHORTCUT &&
                    module.attributes.shortcutTarget?.let { it in names } != true -> null
                module.navigationType == NavModule.NavType.FOLDER && module.children.isEmpty() -> null
                else -> module
            }
        }
}
