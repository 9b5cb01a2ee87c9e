package com.alravik.android.news.settings.home_selection

import android.content.Context
import com.alravik.android.configuration.impl.DefaultHomeOption
import com.alravik.android.news.features.local_storage.PreferencesManager

/**
 * Which screen the app opens on. The stored choice is a nav module name or one of the tabs
 * ("home", "foryou", "saved", "sections", "topics", "e-edition"); no choice means [HOME].
 */
object DefaultHomeServiceImpl {
    const val HOME = "home"

    @Volatile
    private var optionsAvailable = true

    /** Whether there is anything to choose from, as last seen by the home selection screen. */
    fun isDefaultHomeOptionsAvailable(): Boolean = optionsAvailable

    fun setDefaultHomeOptionsAvailable(available: Boolean) {
        optionsAvailable = available
    }

    fun getCurrentDefaultHome(storedSelection: String?): String =
        storedSelection?.takeIf { it.isNotBlank() } ?: HOME

    /**
     * The option for the screen [name], offered only while there is a home choice to make;
     * it carries no prompt of its own (the screen supplies one).
     */
    fun getHomeOption(name: String): DefaultHomeOption? =
        if (optionsAvailable && name.isNotBlank()) DefaultHomeOption(name = name) else null

    /** Makes [name] the screen the app opens on. */
    fun setDefaultHome(context: Context, name: String) {
        PreferencesManager.setDefaultHomeSelection(context, name)
    }
}
