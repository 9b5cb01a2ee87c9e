package com.alravik.android.news.features.base

/** The screen whose toolbar holds the settings gear; screens inside it show or hide the gear. */
interface SettingsGearToolbarListener {
    fun showSettingsGear()

    fun hideSettingsGear()
}
