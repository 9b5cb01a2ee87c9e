package com.alravik.android.news.features.front.feature_promotion.channel_suggest.domain

import android.content.Context
import com.alravik.android.configuration.entities.SingleChannelConfig
import com.alravik.android.content.utils.prefs.PreferencesSynchKeeper
import com.alravik.android.news.features.configuration.ApplicationConfiguration

/**
 * Picks the push channel to suggest on the front: the first configured channel the reader has
 * neither enabled nor dismissed.
 */
object ChannelSuggestUtil {

    private const val PREFS = "channel_suggest"
    private const val DISMISSED_PREFIX = "dismissed_"

    class Request(val context: Context, val channels: List<SingleChannelConfig>)

    @JvmStatic
    fun createRequest(context: Context): Request =
        Request(context.applicationContext, ApplicationConfiguration.getAppConfig(context).suggestedChannels)

    @JvmStatic
    fun showPrompt(request: Request): SingleChannelConfig? {
        val prefs = request.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return request.channels.firstOrNull { channel ->
            channel.prefKey.isNotEmpty()
                    && !PreferencesSynchKeeper.getBooleanPreference(request.context, channel.prefKey, false)
                    && !prefs.getBoolean(DISMISSED_PREFIX + channel.prefKey, false)
        }
    }

    /** The reader closed the suggestion of this channel; it is not suggested again. */
    @JvmStatic
    fun dismiss(context: Context, channel: SingleChannelConfig) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(DISMISSED_PREFIX + channel.prefKey, true).apply()
    }
}
