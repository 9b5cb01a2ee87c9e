package com.alravik.android.news.features.front.feature_promotion.channel_suggest.ui

import android.view.ViewGroup
import com.alravik.android.configuration.entities.SingleChannelConfig
import com.alravik.android.content.utils.prefs.PreferencesSynchKeeper
import com.alravik.android.news.R
import com.alravik.android.news.features.front.feature_promotion.channel_suggest.domain.ChannelSuggestUtil
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Suggests turning on a push channel: its text, a "Turn on" action that enables the channel's
 * preference, and a swipe/close that dismisses the suggestion for good.
 */
class SuggestSnackbar private constructor(private val snackbar: Snackbar, private val channel: SingleChannelConfig) {

    private var closedByApp = false

    init {
        val context = snackbar.context
        snackbar.setAction(R.string.channel_suggest_turn_on) {
            PreferencesSynchKeeper.setBooleanPreference(context, channel.prefKey, true)
        }
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (!closedByApp && event != DISMISS_EVENT_ACTION) {
                    ChannelSuggestUtil.dismiss(context, channel)
                }
            }
        })
    }

    fun setDuration(duration: Int): SuggestSnackbar {
        snackbar.duration = duration
        return this
    }

    fun show() = snackbar.show()

    /** Hides the suggestion without counting it as dismissed (e.g. on navigation). */
    fun close() {
        closedByApp = true
        snackbar.dismiss()
    }

    companion object {
        @JvmStatic
        fun make(parent: ViewGroup, channel: SingleChannelConfig): SuggestSnackbar {
            val text = if (channel.channelLabel.isNotEmpty()) "${channel.channelLabel}: ${channel.body}" else channel.body
            return SuggestSnackbar(Snackbar.make(parent, text, Snackbar.LENGTH_INDEFINITE), channel)
        }
    }
}
