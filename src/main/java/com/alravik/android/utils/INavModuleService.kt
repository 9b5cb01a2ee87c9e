package com.alravik.android.utils

import com.alravik.android.content.nav.entities.NavModule

/** Finds modules of the app's navigation by name. */
interface INavModuleService {
    fun getModule(name: String?): NavModule?
}
