package com.alravik.android.news.features.settings

/** What the settings list asks of the screen hosting it. */
interface SettingsFragmentCallback {
    /** The crossword notifications entry was tapped. */
    fun crosswordsSettingClicked()

    /** The test option that shows a breaking-news banner was tapped. */
    fun loadDebugBreakingNews()
}
