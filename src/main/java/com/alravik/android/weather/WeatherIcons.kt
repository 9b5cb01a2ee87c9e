package com.alravik.android.weather

import androidx.annotation.DrawableRes

/** The drawable of a weather service icon code (1-5 and 30-34 clear, 12-18 and 39-42 rain, 19-29 and 43-44 snow, else clouds). */
object WeatherIcons {
    @JvmStatic
    @DrawableRes
    fun forCode(code: Int): Int = when (code) {
        in 1..5, in 30..34 -> R.drawable.weather_icon_clear
        in 12..18, in 39..42 -> R.drawable.weather_icon_rain
        in 19..29, 43, 44 -> R.drawable.weather_icon_snow
        else -> R.drawable.weather_icon_cloudy
    }
}
