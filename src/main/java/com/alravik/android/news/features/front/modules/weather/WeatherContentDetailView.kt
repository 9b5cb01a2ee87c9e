/*
 * Renders a weather detail card. The first model fills the current-conditions views, and on wide
 * screens the models after it fill up to four forecast cells, with the count set by list size and
 * orientation. The layout is inflated once, and screen size and orientation are read once at
 * construction and reused by every setData call, so setData can refresh the same view repeatedly.
 */
package com.alravik.android.news.features.front.modules.weather

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.news.core.ui.OrientationClass
import com.alravik.android.news.core.ui.SizeClass
import com.alravik.android.news.core.ui.getOrientationClass
import com.alravik.android.news.core.ui.getSizeClass
import com.alravik.android.news.databinding.WeatherContentDetailViewBinding
import com.alravik.android.weather.WeatherCellViewModel

class WeatherContentDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding: WeatherContentDetailViewBinding =
        WeatherContentDetailViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both flags are evaluated when the view is constructed, and later setData calls do not
     * re-read them.
     */
    private val isWideScreen: Boolean = context.getSizeClass() == SizeClass.Wide
    private val isOrientationLandscape: Boolean = context.getOrientationClass() == OrientationClass.Landscape

    /**
     * A null or empty list leaves every view as it was. Index 0 is current conditions and indexes
     * 1 to 4 are forecast days. On screens that are not wide, this method never changes the
     * visibility of the forecast cells.
     */
    fun setData(location: Location, weatherModels: List<WeatherCellViewModel>?) {
        if (!weatherModels.isNullOrEmpty()) {
            // Set current conditions
            weatherModels.firstOrNull()?.let {
                binding.currentTemperatureTextView.text = it.currentTemp
                binding.currentTemperatureUnitTextView.text = it.currentTempUnit
                binding.highTemperatureTextView.text = it.highTemp
                binding.lowTemperatureTextView.text = it.lowTemp
                binding.weatherDescriptionTextView.text = it.forecast
                binding.weatherImageView.setImageResource(it.currentIconId)
            }
            // Set upcoming forecast days (wide screens only)
            if (isWideScreen) {
                // All four cells are hidden first so that cells filled by an earlier, longer list
                // do not stay visible when the new list is shorter.
                binding.forecast1.visibility = View.GONE
                binding.forecast2.visibility = View.GONE
                binding.forecast3.visibility = View.GONE
                binding.forecast4.visibility = View.GONE
                // Only landscape gets a fourth cell. For example, a five-item list in portrait
                // fails this test and falls to the next branch, which shows items 1 to 3. A
                // two-item list shows only item 1, and a one-item list shows none.
                if (weatherModels.size >= 5 && isOrientationLandscape) {
                    binding.forecast1.setData(weatherModels[1])
                    binding.forecast2.setData(weatherModels[2])
                    binding.forecast3.setData(weatherModels[3])
                    binding.forecast4.setData(weatherModels[4])
                    binding.forecast1.visibility = View.VISIBLE
                    binding.forecast2.visibility = View.VISIBLE
                    binding.forecast3.visibility = View.VISIBLE
                    binding.forecast4.visibility = View.VISIBLE
                } else if (weatherModels.size >= 4) {
                    binding.forecast1.setData(weatherModels[1])
                    binding.forecast2.setData(weatherModels[2])
                    binding.forecast3.setData(weatherModels[3])
                    binding.forecast1.visibility = View.VISIBLE
                    binding.forecast2.visibility = View.VISIBLE
                    binding.forecast3.visibility = View.VISIBLE
                } else if (weatherModels.size >= 3) {
                    binding.forecast1.setData(weatherModels[1])
                    binding.forecast2.setData(weatherModels[2])
                    binding.forecast1.visibility = View.VISIBLE
                    binding.forecast2.visibility = View.VISIBLE
                } else if (weatherModels.size >= 2) {
                    binding.forecast1.setData(weatherModels[1])
                    binding.forecast1.visibility = View.VISIBLE
                }
            }
        }
    }
}
