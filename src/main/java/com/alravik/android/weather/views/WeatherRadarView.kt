package com.alravik.android.weather.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.alravik.android.configuration.IStoreData
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.weather.R
import javax.inject.Inject

/**
 * The radar panel of the weather screen. No radar imagery is available here, so it shows the
 * selected location's current conditions over a plain map placeholder.
 */
class WeatherRadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_WeatherRadarView(context, attrs, defStyleAttr) {

    @Inject lateinit var storeData: IStoreData

    private val summary: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.weather_radar_view, this, true)
        summary = requireNotNull(findViewById(R.id.weather_radar_summary))
    }

    fun setData(weather: Weather?) {
        val current = weather?.current
        summary.text = if (current == null) {
            context.getString(R.string.weather_not_available)
        } else {
            context.getString(R.string.weather_radar_summary, current.description, current.temperatureF, current.temperatureC)
        }
    }
}
