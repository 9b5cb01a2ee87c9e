/*
 * Builds the settings rows in code inside a ScrollView and redraws them from scratch on each
 * render: on resume, after the weather unit changes, and when moving between the main list and the
 * test options page. The showingTestOptions flag picks which page render draws, and onBackPressed
 * clears it. A target set before resume runs once as if it had been tapped. Every tap is reported
 * to analytics before it is handled; screens are opened with startActivity on the view's context,
 * and the crosswords and breaking-news entries are passed to the host callback.
 */
package com.alravik.android.news.features.settings

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.IStoreData
import com.alravik.android.content.IAnalyticsService
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.R
import com.alravik.android.news.features.front.utils.BreakingNews
import com.alravik.android.news.features.settings.test_options.ActivityRemoteConfigQA
import com.alravik.android.news.settings.ActivityAbout
import com.alravik.android.news.settings.ActivityDownloadAllArticles
import com.alravik.android.news.settings.ActivitySubscriptionSupport
import com.alravik.android.news.settings.FaqActivity
import com.alravik.android.news.settings.FeedbackActivity
import com.alravik.android.news.settings.home_selection.ActivityHomeScreenSelection
import com.alravik.android.news.settings.test_options.ActivityAnalyticsLogger
import com.alravik.android.news.settings.test_options.ActivityAppStateSetter
import com.alravik.android.news.settings.test_options.ActivityLocationPicker
import com.alravik.android.news.settings.test_options.notifications_recap.NotificationsRecapActivity
import com.alravik.android.subscriptions.data.GupLocalDataSource
import com.alravik.android.subscriptions.domain.GupRepository
import javax.inject.Inject

/**
 * The settings list: one row per entry, grouped under headers. Rows open the settings screens;
 * the weather row switches the temperature unit. The test options page is offered only once the
 * debug settings are enabled (see ActivityAbout), and is left again with back.
 */
class SettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_SettingsView(context, attrs, defStyleAttr) {

    @Inject lateinit var analytics: IAnalyticsService
    @Inject lateinit var applicationConfiguration: IApplicationConfiguration
    @Inject lateinit var preferencesRepository: IPreferencesRepository
    @Inject lateinit var storeData: IStoreData
    @Inject lateinit var breakingNews: BreakingNews
    @Inject lateinit var gupRepository: GupRepository
    @Inject lateinit var gupLocalDataSource: GupLocalDataSource

    /**
     * Null until the host sets it; taps on NOTIFICATIONS and BREAKING_NEWS_BANNER then do nothing
     * beyond the analytics event.
     */
    private var callback: SettingsFragmentCallback? = null
    /**
     * Read and cleared on the next onResume, so it acts once.
     */
    private var target: String? = null
    private var showingTestOptions = false
    /**
     * The one container that render() empties and refills; headers and entries are plain TextViews
     * added in order.
     */
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        // The ScrollView is this view's only child and lets the rows scroll when they exceed the
        // height.
        addView(ScrollView(context).apply { addView(list) })
    }

    fun setSettingsFragmentCallback(callback: SettingsFragmentCallback) {
        this.callback = callback
    }

    /** An entry, by its [PrefId] name, to open as soon as the list shows. */
    fun setTarget(target: String?) {
        this.target = target
    }

    fun onResume() {
        render()
        // render runs first, so the target is handled on a built list; a null target or an unknown
        // name leaves just the list showing.
        val pending = target ?: return
        target = null
        // The name match ignores case, so "faq" and "FAQ" both pick PrefId.FAQ.
        val prefId = PrefId.values().firstOrNull { it.name.equals(pending, ignoreCase = true) } ?: return
        onEntryClicked(prefId)
    }

    /** Leaves the test options page; false when the main list is already showing. */
    fun onBackPressed(): Boolean {
        // Hosts should fall back to their own back handling only when this returns false.
        if (!showingTestOptions) return false
        showingTestOptions = false
        render()
        return true
    }

    private fun render() {
        // Every render starts from an empty list, so labels such as the weather unit are worked
        // out again.
        list.removeAllViews()
        if (showingTestOptions) {
            addHeader(R.string.settings_header_test_options)
            testOptions.forEach { addEntry(it) }
            return
        }
        addHeader(R.string.settings_header_general)
        addEntry(PrefId.OFFLINE_READING)
        addEntry(PrefId.DEFAULT_HOME)
        addEntry(PrefId.WEATHER_TEMP)
        addHeader(R.string.settings_header_notifications)
        addEntry(PrefId.NOTIFICATIONS)
        addHeader(R.string.settings_header_help)
        addEntry(PrefId.FAQ)
        addEntry(PrefId.FEEDBACK)
        addEntry(PrefId.SUBSCRIPTION_SUPPORT)
        addHeader(R.string.settings_header_about)
        addEntry(PrefId.ABOUT)
        // Checked at every render, so turning debug settings on elsewhere shows the entry after
        // the next resume.
        if (preferencesRepository.isDebugSettingsEnabled()) {
            addEntry(PrefId.TEST_OPTIONS)
        }
    }

    /**
     * The weather label fills a format string with the current unit's name; a PrefId not listed
     * here shows its enum name.
     */
    private fun label(prefId: PrefId): String = when (prefId) {
        PrefId.OFFLINE_READING -> context.getString(R.string.settings_offline_reading)
        PrefId.DEFAULT_HOME -> context.getString(R.string.settings_default_home)
        PrefId.WEATHER_TEMP -> context.getString(
            R.string.settings_weather_temp,
            context.getString(
                if (preferencesRepository.getTempPreference() == Weather.TempPreference.CELSIUS) {
                    R.string.settings_celsius
                } else {
                    R.string.settings_fahrenheit
                }
            )
        )
        PrefId.NOTIFICATIONS -> context.getString(R.string.settings_crossword_notifications)
        PrefId.FAQ -> context.getString(R.string.settings_faq)
        PrefId.FEEDBACK -> context.getString(R.string.settings_feedback)
        PrefId.SUBSCRIPTION_SUPPORT -> context.getString(R.string.settings_subscription_support)
        PrefId.ABOUT -> context.getString(R.string.settings_about)
        PrefId.TEST_OPTIONS -> context.getString(R.string.settings_header_test_options)
        PrefId.VIEW_ANALYTICS_LOG -> context.getString(R.string.settings_view_analytics_log)
        PrefId.USE_DEV_CDN_APP_CONFIG -> context.getString(R.string.settings_remote_config)
        PrefId.SHORT_SESSION -> context.getString(R.string.settings_app_state)
        PrefId.VIEW_ASSET -> context.getString(R.string.settings_location_picker)
        PrefId.NOTIFICATIONS_CATEGORY -> context.getString(R.string.settings_notifications_recap)
        PrefId.BREAKING_NEWS_BANNER -> context.getString(R.string.settings_breaking_news_banner)
        else -> prefId.name
    }

    private fun onEntryClicked(prefId: PrefId) {
        // The action is the lowercased enum name, e.g. WEATHER_TEMP is tracked as
        // settings|weather_temp, and it is sent even for taps that then do nothing.
        analytics.trackAction("settings|${prefId.name.lowercase()}", context)
        when (prefId) {
            PrefId.OFFLINE_READING -> open(ActivityDownloadAllArticles::class.java)
            PrefId.DEFAULT_HOME -> open(ActivityHomeScreenSelection::class.java)
            PrefId.WEATHER_TEMP -> {
                // Toggles: CELSIUS becomes FAHRENHEIT and any other value becomes CELSIUS, then
                // render redraws the row with the new unit.
                val celsius = preferencesRepository.getTempPreference() == Weather.TempPreference.CELSIUS
                preferencesRepository.setTempPreference(
                    if (celsius) Weather.TempPreference.FAHRENHEIT else Weather.TempPreference.CELSIUS
                )
                render()
            }
            PrefId.NOTIFICATIONS -> callback?.crosswordsSettingClicked()
            PrefId.FAQ -> open(FaqActivity::class.java)
            PrefId.FEEDBACK -> open(FeedbackActivity::class.java)
            PrefId.SUBSCRIPTION_SUPPORT -> open(ActivitySubscriptionSupport::class.java)
            PrefId.ABOUT -> open(ActivityAbout::class.java)
            // Checked again at tap time, so a target of test_options opens nothing while debug
            // settings are off.
            PrefId.TEST_OPTIONS -> if (preferencesRepository.isDebugSettingsEnabled()) {
                showingTestOptions = true
                render()
            }
            PrefId.VIEW_ANALYTICS_LOG -> open(ActivityAnalyticsLogger::class.java)
            PrefId.USE_DEV_CDN_APP_CONFIG -> open(ActivityRemoteConfigQA::class.java)
            PrefId.SHORT_SESSION -> open(ActivityAppStateSetter::class.java)
            PrefId.VIEW_ASSET -> open(ActivityLocationPicker::class.java)
            PrefId.NOTIFICATIONS_CATEGORY -> open(NotificationsRecapActivity::class.java)
            PrefId.BREAKING_NEWS_BANNER -> callback?.loadDebugBreakingNews()
            else -> Unit
        }
    }

    private fun open(activity: Class<*>) {
        // No flags are added to the intent, so this relies on the view's context being an activity
        // context, as the Hilt base requires.
        context.startActivity(Intent(context, activity))
    }

    private fun addHeader(text: Int) {
        list.addView(TextView(context).apply {
            setText(text)
            // Headers are 13sp with 16dp sides, 20dp above and 6dp below, so each sits closer to
            // the rows it labels than to the rows before it.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(ContextCompat.getColor(context, R.color.settings_header_text))
            val pad = dp(16)
            setPadding(pad, dp(20), pad, dp(6))
        })
    }

    private fun addEntry(prefId: PrefId) {
        list.addView(TextView(context).apply {
            text = label(prefId)
            // The PrefId is kept as the tag; the click listener uses the captured prefId, not the
            // tag.
            tag = prefId
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(context, R.color.settings_entry_text))
            val pad = dp(16)
            setPadding(pad, dp(14), pad, dp(14))
            isClickable = true
            isFocusable = true
            setOnClickListener(View.OnClickListener { onEntryClicked(prefId) })
        })
    }

    /**
     * Converts dp to pixels and truncates: at density 2.75, dp(14) is 38.5, giving 38.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private companion object {
        // Order of the test options page; TEST_OPTIONS is not in it, so that page leads no deeper.
        val testOptions = listOf(
            PrefId.VIEW_ANALYTICS_LOG,
            PrefId.USE_DEV_CDN_APP_CONFIG,
            PrefId.SHORT_SESSION,
            PrefId.VIEW_ASSET,
            PrefId.NOTIFICATIONS_CATEGORY,
            PrefId.BREAKING_NEWS_BANNER
        )
    }
}
