package com.alravik.android.news.features.configuration

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Experiment and takeover values, read from the `remoteConfig` section of the current app config,
 * so a config loaded from the backend changes them. [init] marks them loaded and then runs its
 * callback on the main thread.
 */
object RemoteConfig {

    private const val FRONT_TOAST_VARIANT = "frontToastVariant"
    private const val LOGO_TAKEOVER_ENABLED = "logoTakeoverEnabled"
    private const val LOGO_TAKEOVER_LIGHT_URL = "logoTakeoverLightUrl"
    private const val LOGO_TAKEOVER_DARK_URL = "logoTakeoverDarkUrl"
    private const val RECOMMENDATIONS_API_SOURCE = "recommendationsApiSource"
    private const val SHOW_RECOMMENDED_FOR_YOU_MODULE = "showRecommendedForYouModule"
    private const val USE_PREPURCHASE_SCREEN_AS_BLOCKER = "usePrepurchaseScreenAsBlocker"

    @Volatile
    var remoteConfigLoaded: Boolean = false
        private set

    @JvmStatic
    fun init(context: Context, onLoaded: Runnable) {
        ApplicationConfiguration.getAppConfig(context)
        remoteConfigLoaded = true
        Handler(Looper.getMainLooper()).post(onLoaded)
    }

    /** "a" (no front toast) unless the config names another variant. */
    val frontToastVariant: String
        get() = value(FRONT_TOAST_VARIANT) ?: "a"

    val logoTakeoverEnabled: Boolean
        get() = value(LOGO_TAKEOVER_ENABLED).toBoolean()

    val logoTakeoverLightUrl: String
        get() = value(LOGO_TAKEOVER_LIGHT_URL) ?: ""

    val logoTakeoverDarkUrl: String
        get() = value(LOGO_TAKEOVER_DARK_URL) ?: ""

    val recommendationsApiSource: RecommendationsApis
        get() = value(RECOMMENDATIONS_API_SOURCE)
            ?.let { name -> RecommendationsApis.values().firstOrNull { it.name.equals(name, ignoreCase = true) } }
            ?: RecommendationsApis.NORMAL

    val showRecommendedForYouModule: Boolean
        get() = value(SHOW_RECOMMENDED_FOR_YOU_MODULE).toBoolean()

    /** Premium content is blocked with the pre-purchase screen instead of the blocker modal. */
    @JvmStatic
    val usePrepurchaseScreenAsBlocker: Boolean
        get() = value(USE_PREPURCHASE_SCREEN_AS_BLOCKER).toBoolean()

    private fun value(key: String): String? = ApplicationConfiguration.getAppConfig().remoteConfig[key]
}
