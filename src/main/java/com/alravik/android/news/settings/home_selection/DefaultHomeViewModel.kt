package com.alravik.android.news.settings.home_selection

import android.content.Context
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.euclid_repository.IPreferencesRepository

/** The choices of the home screen setting (the nav modules) and the one the user made. */
class DefaultHomeViewModel(
    private val analytics: IAnalyticsService,
    private val configs: IApplicationConfiguration,
    private val preferences: IPreferencesRepository,
    allModulesNames: List<String>
) {
    val options: List<String> = allModulesNames.distinct()

    init {
        DefaultHomeServiceImpl.setDefaultHomeOptionsAvailable(options.isNotEmpty())
    }

    val selected: String
        get() = DefaultHomeServiceImpl.getCurrentDefaultHome(preferences.getDefaultHomeSelection())

    fun isSelected(position: Int): Boolean = options[position] == selected

    /** A module name as shown in the list: words capitalised, dashes as spaces. */
    fun displayName(position: Int): String =
        options[position].replace('-', ' ').split(' ').joinToString(" ") { word ->
            word.replaceFirstChar { it.titlecase() }
        }

    fun select(context: Context, position: Int) {
        val choice = options[position]
        preferences.setDefaultHomeSelection(choice)
        analytics.trackAction("settings|default home|$choice", context)
    }
}
