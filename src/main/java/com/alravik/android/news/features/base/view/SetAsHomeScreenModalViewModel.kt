/*
 * The factory in the companion gives each view model it creates the same option and analytics
 * service, and both click handlers act only on that option.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alravik.android.configuration.impl.DefaultHomeOption
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.news.settings.home_selection.DefaultHomeServiceImpl

/**
 * Backs [SetAsHomeScreenModal]: accepting makes [homeOption] the home screen, declining leaves it;
 * both answers are tracked under the prompt's labels.
 */
class SetAsHomeScreenModalViewModel(
    val homeOption: DefaultHomeOption?,
    private val analyticsService: IAnalyticsService
) : ViewModel() {

    fun positiveClick(context: Context) {
        // With no option there is nothing to save or track, so a positive click does nothing.
        val option = homeOption ?: return
        DefaultHomeServiceImpl.setDefaultHome(context, option.name)
        track(context, option.recommend?.yesLabel)
    }

    fun negativeClick(context: Context) {
        track(context, homeOption?.recommend?.noLabel)
    }

    private fun track(context: Context, label: String?) {
        val genLabel = homeOption?.recommend?.genLabel
        // Both labels are needed: genLabel "home" with label "yes" sends "home|yes", while a null
        // or blank value for either sends nothing.
        if (genLabel.isNullOrBlank() || label.isNullOrBlank()) return
        analyticsService.trackAction("$genLabel|$label", context)
    }

    companion object {
        fun provideFactory(
            homeOption: DefaultHomeOption?,
            analyticsService: IAnalyticsService
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SetAsHomeScreenModalViewModel(homeOption, analyticsService) as T
        }
    }
}
