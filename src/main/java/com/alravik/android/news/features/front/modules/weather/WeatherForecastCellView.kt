/*
 * A vertical cell that inflates its layout into itself and looks up its three child views once, at
 * construction. setData overwrites all three views from a weather cell model, so it can be called
 * again when the cell is reused.
 */
package com.alravik.android.news.features.front.modules.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alravik.android.news.R
import com.alravik.android.weather.WeatherCellViewModel

/** One day of the forecast row of the weather module: day, icon, high and low. */
class WeatherForecastCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val dayView: TextView
    private val iconView: ImageView
    private val highLowView: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.weather_forecast_cell_view, this, true)
        // The non-null assertions make a layout that lacks one of these ids fail when the cell is
        // built, not later in setData.
        dayView = findViewById<TextView>(R.id.forecast_day_text_view)!!
        iconView = findViewById<ImageView>(R.id.forecast_icon_image_view)!!
        highLowView = findViewById<TextView>(R.id.forecast_high_low_text_view)!!
    }

    fun setData(model: WeatherCellViewModel) {
        dayView.text = model.forecast
        iconView.setImageResource(model.currentIconId)
        // highTemp and lowTemp fill the two arguments of the h5_high_low format, in that order.
        highLowView.text = context.getString(R.string.h5_high_low, model.highTemp, model.lowTemp)
    }
}
