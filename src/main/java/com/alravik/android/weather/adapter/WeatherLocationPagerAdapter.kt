/*
 * Builds the ViewPager pages of the weather screen from a list of location view models, one
 * inflated view per position, and shows every temperature in the unit held in tempPreference. When
 * either setter is called, the adapter notifies the pager. Because getItemPosition answers
 * POSITION_NONE, the pager then destroys every page and calls instantiateItem again. The page view
 * itself is the pager's key object: instantiateItem returns it, isViewFromObject compares by
 * identity, and destroyItem removes it.
 */
package com.alravik.android.weather.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.weather.R
import com.alravik.android.weather.WeatherLocationViewModel

/**
 * One page per location: its name, current conditions and the days ahead, in the current
 * temperature unit. Tapping the temperature asks the listener to switch units.
 */
class WeatherLocationPagerAdapter(
    private var models: List<WeatherLocationViewModel>,
    private var tempPreference: Weather.TempPreference,
    private val onTempClickListener: OnTempClickListener?
) : PagerAdapter() {

    /**
     * Called when the current temperature is tapped. The adapter never changes units on its own,
     * so the receiver has to call setTempPreference for the pages to change.
     */
    fun interface OnTempClickListener {
        fun onTempClicked()
    }

    /**
     * The pager rebuilds every page from the new list, because getItemPosition answers
     * POSITION_NONE.
     */
    fun setModels(models: List<WeatherLocationViewModel>) {
        this.models = models
        notifyDataSetChanged()
    }

    /**
     * Rebuilds every page, so both the current temperature and all the day rows switch to the new
     * unit together.
     */
    fun setTempPreference(tempPreference: Weather.TempPreference) {
        this.tempPreference = tempPreference
        notifyDataSetChanged()
    }

    /**
     * Answers null instead of throwing for a position outside the list. For example, with 3
     * models, position 3 gives null.
     */
    fun getModel(position: Int): WeatherLocationViewModel? = models.getOrNull(position)

    override fun getCount(): Int = models.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    // Pages are rebuilt on every data change, so units and data always match.
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    /**
     * Unlike getModel, this throws for a position outside the list.
     */
    override fun getPageTitle(position: Int): CharSequence = models[position].name

    /**
     * The page is inflated without being attached, so the parent's layout params still apply. It
     * is then added by hand and returned as the key for destroyItem.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val model = models[position]
        val page = LayoutInflater.from(container.context).inflate(R.layout.weather_location_page, container, false)
        requireNotNull(page.findViewById<TextView>(R.id.weather_location_name)).text = model.name
        val temp = requireNotNull(page.findViewById<TextView>(R.id.weather_current_temp))
        val description = requireNotNull(page.findViewById<TextView>(R.id.weather_current_description))
        val icon = requireNotNull(page.findViewById<ImageView>(R.id.weather_current_icon))
        val current = model.current
        // Without current conditions, the temperature is blank, the description says not
        // available, and the icon is GONE so it takes no space.
        if (current != null) {
            temp.text = container.context.getString(R.string.weather_degrees, current.temperature(tempPreference), unit(container))
            description.text = current.description
            icon.setImageResource(current.iconId)
            icon.visibility = View.VISIBLE
        } else {
            temp.text = ""
            description.setText(R.string.weather_not_available)
            icon.visibility = View.GONE
        }
        // The listener is set even when no temperature is shown. A null listener makes the tap do
        // nothing.
        temp.setOnClickListener { onTempClickListener?.onTempClicked() }
        val days = requireNotNull(page.findViewById<LinearLayout>(R.id.weather_days))
        // One row per forecast day, appended to the LinearLayout in list order. An empty list
        // leaves the day area empty.
        model.days.forEach { day ->
            val row = LayoutInflater.from(container.context).inflate(R.layout.weather_day_row, days, false)
            requireNotNull(row.findViewById<TextView>(R.id.weather_day_label)).text = day.label
            requireNotNull(row.findViewById<ImageView>(R.id.weather_day_icon)).setImageResource(day.iconId)
            requireNotNull(row.findViewById<TextView>(R.id.weather_day_description)).text = day.description
            // The high and low are both read in the current unit and formatted through
            // weather_high_low.
            requireNotNull(row.findViewById<TextView>(R.id.weather_day_temps)).text = container.context.getString(
                R.string.weather_high_low, day.high(tempPreference), day.low(tempPreference)
            )
            days.addView(row)
        }
        container.addView(page)
        return page
    }

    /**
     * obj is the page view that instantiateItem returned for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Any preference other than CELSIUS gets the Fahrenheit label.
     */
    private fun unit(container: ViewGroup): String = container.context.getString(
        if (tempPreference == Weather.TempPreference.CELSIUS) R.string.weather_unit_celsius else R.string.weather_unit_fahrenheit
    )
}
