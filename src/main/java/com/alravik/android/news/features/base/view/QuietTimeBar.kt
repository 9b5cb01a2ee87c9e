/*
 * Keeps quiet-time settings in a private SharedPreferences file and mirrors them to alert tags.
 * The switch and the two time labels store the enabled flag or a minutes-past-midnight value. They
 * then call render to refresh the views and syncTags to replace the quiet-time tag in the
 * background. Hilt_QuietTimeBar's constructors run inject before this class's initializers.
 */
package com.alravik.android.news.features.base.view

import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.alravik.android.news.databinding.QuietTimeBarBinding
import com.alravik.android.news.features.notifications.AlertTagsRepository
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

/**
 * Quiet time of the topic alerts: a switch and the from/to times. While on, the alert tag
 * [QUIET_TIME_TAG] is set so no topic alert is sent between the two times.
 */
@AndroidEntryPoint
class QuietTimeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_QuietTimeBar(context, attrs, defStyleAttr) {

    @Inject lateinit var alertTagsRepository: AlertTagsRepository
    @Inject lateinit var defaultDispatcher: CoroutineDispatcher

    private val binding = QuietTimeBarBinding.inflate(LayoutInflater.from(context), this, true)
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private var syncJob: Job? = null

    init {
        // The saved state is applied before the listener is attached, so restoring it neither
        // writes prefs nor resyncs tags.
        binding.preferenceSwitch.isChecked = prefs.getBoolean(KEY_ENABLED, false)
        binding.preferenceSwitch.setOnCheckedChangeListener { _, checked ->
            prefs.edit().putBoolean(KEY_ENABLED, checked).apply()
            render()
            syncTags()
        }
        binding.quietTimeFrom.setOnClickListener { pickTime(KEY_FROM, DEFAULT_FROM) }
        binding.quietTimeTo.setOnClickListener { pickTime(KEY_TO, DEFAULT_TO) }
        render()
    }

    private fun render() {
        val enabled = prefs.getBoolean(KEY_ENABLED, false)
        binding.quietTimeRange.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.quietTimeFrom.text = format(prefs.getInt(KEY_FROM, DEFAULT_FROM))
        binding.quietTimeTo.text = format(prefs.getInt(KEY_TO, DEFAULT_TO))
    }

    private fun pickTime(key: String, default: Int) {
        val minutes = prefs.getInt(key, default)
        // The picker opens at the saved time, split into hour and minute, in 12-hour mode.
        // Choosing 23:30 stores 1410.
        TimePickerDialog(context, { _, hour, minute ->
            prefs.edit().putInt(key, hour * 60 + minute).apply()
            render()
            syncTags()
        }, minutes / 60, minutes % 60, false).show()
    }

    private fun syncTags() {
        // enabled is read at tap time, while the times are read when the job runs.
        val enabled = prefs.getBoolean(KEY_ENABLED, false)
        val appContext = context.applicationContext
        val previous = syncJob
        syncJob = CoroutineScope(defaultDispatcher).launch {
            // Each job waits for the one before it, so rapid changes apply their remove-then-add
            // steps in order instead of interleaving.
            previous?.join()
            val tag = QUIET_TIME_TAG + ":" + prefs.getInt(KEY_FROM, DEFAULT_FROM) + "-" + prefs.getInt(KEY_TO, DEFAULT_TO)
            // Every tag starting with quiet_time is removed first, so switching off leaves none
            // and a new range replaces the old one. With the default times the added tag is
            // quiet_time:1320-420.
            AlertTagsRepository.getAlertTags(appContext).filter { it.startsWith(QUIET_TIME_TAG) }
                .forEach { alertTagsRepository.removeAlertTag(appContext, it) }
            if (enabled) alertTagsRepository.addAlertTag(appContext, tag)
        }
    }

    private fun format(minutes: Int): String {
        val hour = minutes / 60
        // 1320 gives 10:00 PM, 420 gives 7:00 AM, 0 gives 12:00 AM and 720 gives 12:00 PM.
        val h12 = if (hour % 12 == 0) 12 else hour % 12
        return String.format(Locale.US, "%d:%02d %s", h12, minutes % 60, if (hour < 12) "AM" else "PM")
    }

    companion object {
        const val QUIET_TIME_TAG = "quiet_time"
        private const val PREFS = "quiet_time"
        private const val KEY_ENABLED = "enabled"
        private const val KEY_FROM = "from_minutes"
        private const val KEY_TO = "to_minutes"
        private const val DEFAULT_FROM = 22 * 60
        private const val DEFAULT_TO = 7 * 60
    }
}
