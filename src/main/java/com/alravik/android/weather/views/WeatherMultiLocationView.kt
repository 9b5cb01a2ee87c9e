/*
 * A view that inflates its layout, finds the toolbars and the location pager, and listens for page
 * selections so it can report swipes and pass on the shown location id. setData builds the page
 * models in location order. It creates the pager adapter on the first call and updates it on later
 * ones, then sets the toolbar title and visibility and selects a page. The injected fields are set
 * from the Hilt base constructor, which runs before this class's init block.
 */
package com.alravik.android.weather.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.utils.IHideAdView
import com.alravik.android.utils.IReportingService
import com.alravik.android.weather.R
import com.alravik.android.weather.WeatherLocationViewModel
import com.alravik.android.weather.adapter.WeatherLocationPagerAdapter
import javax.inject.Inject

/**
 * The weather of all the user's locations, one swipeable page each, under the weather toolbar.
 * Tells its [LocationChangeListener] which location is shown after each swipe.
 */
class WeatherMultiLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_WeatherMultiLocationView(context, attrs, defStyleAttr) {

    /**
     * Receives the id of the location whose page became selected.
     */
    fun interface LocationChangeListener {
        fun onLocationChanged(locationId: String)
    }

    /**
     * Assigned by the members injector during the base constructor, so these are already set when
     * init and the page listener run.
     */
    @Inject lateinit var analytics: IAnalyticsService
    @Inject lateinit var applicationConfiguration: IApplicationConfiguration
    @Inject lateinit var preferencesRepository: IPreferencesRepository
    @Inject lateinit var hideAdDialog: IHideAdView
    @Inject lateinit var reportingService: IReportingService

    val toolbar: Toolbar
    val toolbarUnderlay: Toolbar
    /**
     * The underlay's visibility as inflated, restored when leaving two-column mode instead of
     * forcing VISIBLE.
     */
    private val toolbarUnderlayVisibility: Int
    private val pager: ViewPager
    private var locationChangeListener: LocationChangeListener? = null
    private var onTempClickListener: WeatherLocationPagerAdapter.OnTempClickListener? = null
    private var adapter: WeatherLocationPagerAdapter? = null
    /**
     * Only stored for tenDaysToHourlyPagerPosition; nothing else in this view reads it.
     */
    private var tenDaysToHourlyPosition = 0
    private var weatherNavModule: NavModule? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.weather_multi_location_view, this, true)
        toolbar = requireNotNull(findViewById(R.id.weather_toolbar_main))
        toolbarUnderlay = requireNotNull(findViewById(R.id.weather_toolbar_underlay))
        toolbarUnderlayVisibility = toolbarUnderlay.visibility
        pager = requireNotNull(findViewById(R.id.weather_location_pager))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Nothing is reported when there is no adapter yet or the position has no model.
                val id = adapter?.getModel(position)?.locationId ?: return
                reportingService.report(context, "weather|swipe")
                locationChangeListener?.onLocationChanged(id)
            }
        })
    }

    fun setLocationChangeListener(listener: LocationChangeListener?) {
        locationChangeListener = listener
    }

    fun setOnTempClickListener(listener: WeatherLocationPagerAdapter.OnTempClickListener?) {
        onTempClickListener = listener
    }

    /**
     * The pager's current index, which is 0 before any data.
     */
    val locationPagerPosition: Int
        get() = pager.currentItem

    val tenDaysToHourlyPagerPosition: Int
        get() = tenDaysToHourlyPosition

    /** The id of the location on screen, or null before any data. */
    val currentLocationId: String?
        get() = adapter?.getModel(pager.currentItem)?.locationId

    /**
     * The locations list decides which pages exist and their order. weatherLocationMap supplies
     * the models for those pages.
     */
    fun setData(
        locationPosition: Int,
        tenDaysToHourlyPosition: Int,
        tempPreference: Weather.TempPreference,
        locations: List<Location>,
        weatherMap: Map<String, Weather>,
        weatherLocationMap: Map<String, WeatherLocationViewModel>,
        isMultiColumn: Boolean,
        weatherNavModule: NavModule?
    ) {
        this.tenDaysToHourlyPosition = tenDaysToHourlyPosition
        this.weatherNavModule = weatherNavModule
        // A location without a model gets no page, so later pages move up. For example, with A, B
        // and C where B has no model, the pages are A and C, and position 1 shows C.
        val models = locations.mapNotNull { weatherLocationMap[it.accuWeatherLocationId] }
        val current = adapter
        if (current == null) {
            // The lambda reads onTempClickListener at tap time, so a listener set after the
            // adapter exists still gets taps.
            adapter = WeatherLocationPagerAdapter(models, tempPreference) { onTempClickListener?.onTempClicked() }
            pager.adapter = adapter
        } else {
            current.setModels(models)
            current.setTempPreference(tempPreference)
        }
        // Falls back to the weather_title string when there is no nav module or it has no display
        // name.
        toolbar.title = weatherNavModule?.displayName ?: context.getString(R.string.weather_title)
        // In two columns the activity shows its own toolbar above both panels.
        toolbar.visibility = if (isMultiColumn) GONE else VISIBLE
        toolbarUnderlay.visibility = if (isMultiColumn) GONE else toolbarUnderlayVisibility
        if (models.isNotEmpty()) {
            // The position is clamped to the pages that exist. For example, 5 with 3 pages selects
            // 2, and -1 selects 0. With no pages, the current selection is left alone.
            pager.setCurrentItem(locationPosition.coerceIn(0, models.size - 1), false)
        }
    }

    /**
     * Ignored before the first setData; that call's preference applies instead.
     */
    fun updateTempPreference(tempPreference: Weather.TempPreference) {
        adapter?.setTempPreference(tempPreference)
    }
}
