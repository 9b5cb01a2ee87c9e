/*
 * Renders a weather module as either an empty state or a forecast for one or more locations,
 * showing a tab strip only when there are at least two. setData binds at once when this view is
 * attached; otherwise it stores an AttachListener on the detail view and binds when that view
 * attaches. The single attachListener field keeps at most one pending bind, and each new bind or
 * empty state first cancels it. setDataInternal picks tab or single-location mode, fills the
 * detail view through updateWeather and posts the section header title and subtitle to the
 * caller's callback. Picking a tab saves its index through PreferencesManager and refills the
 * detail view for that location.
 */
package com.alravik.android.news.features.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.R
import com.alravik.android.news.databinding.WeatherContentViewBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.SectionNewsListFragment.SectionNewsListClickListener
import com.alravik.android.news.features.base.news.modules.model.SectionData
import com.alravik.android.news.features.base.view.SectionTabContent
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.weather.WeatherCellViewModel
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WeatherContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_WeatherContentView(context, attrs, defStyleAttr) {

    /**
     * Filled by Hilt injection and read in updateWeather for mapping weather cells; being
     * lateinit, reading it before injection throws.
     */
    @Inject
    lateinit var preferencesRepo: IPreferencesRepository

    private var binding: WeatherContentViewBinding
    /**
     * Holds the pending deferred bind, or null when none is waiting; removeAttachListener detaches
     * it from the detail view and clears it.
     */
    private var attachListener: AttachListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToParent set to true, the inflated layout is added as children of this view.
        binding = WeatherContentViewBinding.inflate(inflater, this, true)
    }

    fun showEmptyState(onUpdateSectionHeader: (SectionData) -> Unit) = with(binding) {
        // Cancelling the pending bind stops a later attach from replacing this empty state with
        // stale forecast data.
        removeAttachListener()
        forecastContainer.visibility = View.GONE
        weatherEmptyStateContainer.visibility = View.VISIBLE

        val title = context.getString(R.string.section_weather_title)
        val subtitle = context.getString(R.string.section_weather_subtitle_empty)
        updateSectionHeader(title, subtitle, onUpdateSectionHeader)
    }

    fun setData(
        locations: List<Location>,
        modulePosition: Int,
        position: Int,
        weatherDataMap: Map<String, Weather?>,
        sectionNewsListClickListener: SectionNewsListClickListener?,
        onUpdateSectionHeader: (SectionData) -> Unit
    ) {
        // The attach check is on this view, while the deferred listener below waits for the detail
        // view to attach.
        if (isAttachedToWindow) {
            setDataInternal(locations, modulePosition, position, weatherDataMap, sectionNewsListClickListener, onUpdateSectionHeader)
        } else {
            // Removing the earlier listener first means only the latest arguments are bound if
            // several calls arrive before attach.
            removeAttachListener()
            AttachListener(
                locations, modulePosition, position, weatherDataMap,
                sectionNewsListClickListener, onUpdateSectionHeader
            ).also {
                attachListener = it
                binding.weatherContentDetailView.addOnAttachStateChangeListener(it)
            }
        }
    }

    private fun setDataInternal(
        locations: List<Location>,
        modulePosition: Int,
        position: Int,
        weatherDataMap: Map<String, Weather?>,
        sectionNewsListClickListener: SectionNewsListClickListener?,
        onUpdateSectionHeader: (SectionData) -> Unit
    ) = with(binding) {
        // When called from AttachListener, this unregisters that listener, so a deferred bind runs
        // only once.
        removeAttachListener()

        weatherEmptyStateContainer.visibility = View.GONE
        forecastContainer.visibility = View.VISIBLE

        val title: String?
        var subtitle: String? = null
        // For example, three locations give three tabs, the generic weather title and a null
        // subtitle; one location gives no tabs, its city as title and a subtitle only when it is
        // the live location.
        if (locations.size >= MINIMUM_SIZE_MULTIPLE_LOCATIONS) {
            forecastTabsTabLayout.apply {
                visibility = View.VISIBLE
                isSmoothScrollingEnabled = false
                // Tabs and their listener are rebuilt on each call, so repeated binds stack neither.
                removeAllTabs()
                clearOnTabSelectedListeners()

                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        val selectedPosition = tab.position
                        // Stores the chosen index so a later bind can be given it back as
                        // position.
                        PreferencesManager.setSelectedWeatherLocation(this@apply.context, selectedPosition)
                        updateWeather(
                            modulePosition,
                            selectedPosition,
                            locations,
                            weatherDataMap,
                            sectionNewsListClickListener
                        )
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        // DO NOTHING
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                        // DO NOTHING
                    }
                })
            }

            addLocationTabs(locations)
            // Runs after addLocationTabs because it walks the tab views that the strip has just
            // created.
            setTabsMargins()

            title = context.getString(R.string.section_weather_title)

            // Posted so selection happens after the new tabs are laid out. In tab mode the detail
            // view is filled through onTabSelected; if position has no tab, nothing is selected
            // here.
            forecastTabsTabLayout.post {
                val tabAtPosition = forecastTabsTabLayout.getTabAt(position)
                if (tabAtPosition != null) {
                    forecastTabsTabLayout.setScrollPosition(position, 0f, true)
                    tabAtPosition.select()
                }
            }
        } else {
            forecastTabsTabLayout.visibility = View.GONE

            // An empty list leaves title and subtitle null and skips updateWeather, but the header
            // callback is still posted.
            val firstLocation = locations.firstOrNull()
            title = firstLocation?.city
            subtitle = if (firstLocation?.isLiveLocation == true) {
                context.getString(R.string.section_weather_subtitle_default_location)
            } else {
                null
            }

            if (locations.isNotEmpty()) {
                updateWeather(modulePosition, position, locations, weatherDataMap, sectionNewsListClickListener)
            }
        }
        updateSectionHeader(title, subtitle, onUpdateSectionHeader)
    }

    private fun updateSectionHeader(title: String?, subheading: String?, onUpdateSectionHeader: (SectionData) -> Unit) {
        // Posting delays the callback until this view's queued message runs, with title and
        // subheading captured as passed.
        post {
            val sectionData = SectionData(
                title = title,
                subheading = subheading
            )
            onUpdateSectionHeader.invoke(sectionData)
        }
    }

    internal fun updateWeather(
        modulePosition: Int,
        position: Int,
        locations: List<Location>,
        weatherDataMap: Map<String, Weather?>,
        sectionNewsListClickListener: SectionNewsListClickListener?
    ) {
        // Clamps a too-large position to the last location, e.g. position 5 with three locations
        // reads index 2. Callers shown here only pass non-empty lists.
        val modifiedIndex = position.coerceAtMost(locations.size - 1)
        val locationData = locations[modifiedIndex]

        val accuWeatherLocationId = locationData.accuWeatherLocationId
        // A location with no key in the map yields null, which is passed on to the mapper
        // unchanged.
        val weatherDataList = WeatherCellViewModel.Mapper.map(weatherDataMap[accuWeatherLocationId], context, preferencesRepo)

        binding.weatherContentDetailView.apply {
            setData(locationData, weatherDataList)
            // Replaces any earlier click listener; analytics gets a 1-based module position, so
            // modulePosition 0 is reported as 1.
            setOnClickListener {
                val analyticsService: IAnalyticsService = AnalyticsUtility
                analyticsService.gaModuleArticleTap(context, "weatherModule", position = modulePosition + 1)

                sectionNewsListClickListener?.onWeatherClicked()
            }
        }
    }

    private fun removeAttachListener() = with(binding) {
        attachListener?.let {
            weatherContentDetailView.removeOnAttachStateChangeListener(it)
            attachListener = null
        }
    }

    private fun addLocationTabs(locations: List<Location>) = with(binding) {
        val tabs = forecastTabsTabLayout
        locations.forEach { location ->
            val tab = tabs.newTab()
            tab.customView = SectionTabContent(tabs.context).apply { setData(location.city) }
            tabs.addTab(tab)
        }
    }

    private fun setTabsMargins() {
        // Treats the TabLayout's first child as the strip holding one view per tab.
        val viewGroup = binding.forecastTabsTabLayout.getChildAt(0) as ViewGroup
        for (tabIndex in 0 until viewGroup.childCount) {
            val tab = viewGroup.getChildAt(tabIndex)
            val layoutParams = tab.layoutParams as MarginLayoutParams
            // Each inner edge gets half the dimension, so two neighbouring tabs together leave the
            // full dimension between them, e.g. 16px gives 8px per side and a 16px gap; outer
            // edges get zero.
            val margin = resources.getDimensionPixelOffset(R.dimen.section_tab_horizontal_margin) / 2

            when (tabIndex) {
                0 -> layoutParams.setMargins(0, 0, margin, 0)
                viewGroup.childCount - 1 -> layoutParams.setMargins(margin, 0, 0, 0)
                else -> layoutParams.setMargins(margin, 0, margin, 0)
            }
            // Setting the params again makes the changed margins take effect in layout.
            tab.layoutParams = layoutParams
        }
    }

    /**
     * Captures the arguments of a setData call made while unattached, replaying them once the
     * detail view attaches.
     */
    inner class AttachListener(
        private val locations: List<Location>,
        private val modulePosition: Int,
        private val position: Int,
        private val weatherDataMap: Map<String, Weather?>,
        private val sectionNewsListClickListener: SectionNewsListClickListener?,
        private val onUpdateSectionHeader: (SectionData) -> Unit
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            setDataInternal(locations, modulePosition, position, weatherDataMap, sectionNewsListClickListener, onUpdateSectionHeader)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Unregisters itself on detach, so it cannot fire on a later re-attach.
            v.removeOnAttachStateChangeListener(this)
        }
    }

    private companion object {
        /**
         * Location count from which the tab strip is shown instead of the single-city header.
         */
        const val MINIMUM_SIZE_MULTIPLE_LOCATIONS = 2
    }
}
