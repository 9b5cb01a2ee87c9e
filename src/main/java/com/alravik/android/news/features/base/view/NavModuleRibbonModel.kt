/*
 * Wraps a navigation module as a ribbon item using its name and display name, with null as the
 * second argument.
 */
package com.alravik.android.news.features.base.view

import com.alravik.android.content.nav.entities.NavModule

class NavModuleRibbonModel(module: NavModule, highlightColor: Int) :
    RibbonModel(module, null, highlightColor, module.name, module.displayName)
