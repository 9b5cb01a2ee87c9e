package com.alravik.android.news.features.notifications

import android.app.Application

/** Starts push handling when the app starts. */
interface UrbanAirshipController {
    fun takeOff(application: Application)
}
