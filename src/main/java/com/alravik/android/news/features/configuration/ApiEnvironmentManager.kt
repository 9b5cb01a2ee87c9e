package com.alravik.android.news.features.configuration

import android.content.Context
import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.configuration.entities.Environment
import com.alravik.android.euclid_repository.IApiEnvironment
import com.alravik.android.euclid_repository.IPreferencesRepository

/**
 * The backend environment setting: production or staging, and the base URL every server call is
 * made against.
 *
 * The base URL is, in order: a value set with [setBaseUrl], the system property
 * [BASE_URL_PROPERTY] (read once; the start command and the tests point it at the backend
 * stand-in on a loopback port), or the `apiBaseUrl` of the current environment in the app config.
 */
class ApiEnvironmentManager(
    preferencesRepository: IPreferencesRepository,
    private val appConfig: IApplicationConfiguration
) : IApiEnvironment {

    override fun isProduction(): Boolean = production

    override fun getBaseUrl(): String =
        resolveBaseUrl(ApplicationConfiguration.peekAppConfig() ?: appConfig)

    companion object {
        /** System property holding the backend base URL. */
        const val BASE_URL_PROPERTY = "alravik.api.baseUrl"

        /** System property choosing staging with the value "false". */
        const val PRODUCTION_PROPERTY = "alravik.api.production"

        private const val PRODUCTION = "production"
        private const val STAGING = "staging"
        private const val FALLBACK_BASE_URL = "http://localhost:8080"

        private val propertyBaseUrl: String? by lazy {
            System.getProperty(BASE_URL_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }
        }

        @Volatile
        private var baseUrlOverride: String? = null

        @Volatile
        private var production: Boolean =
            System.getProperty(PRODUCTION_PROPERTY)?.trim()?.equals("false", ignoreCase = true) != true

        @JvmStatic
        fun isProduction(context: Context?): Boolean = production

        /** Chooses production or staging for the rest of the process. */
        @JvmStatic
        fun setProduction(isProduction: Boolean) {
            production = isProduction
        }

        /** The app config's entry for the current environment. */
        @JvmStatic
        fun getApiEnvironment(context: Context): Environment =
            environmentOf(ApplicationConfiguration.getAppConfig(context))

        @JvmStatic
        fun getBaseUrl(context: Context): String =
            resolveBaseUrl(ApplicationConfiguration.getAppConfig(context))

        /** The base URL for callers without a Context (the current config is used once known). */
        @JvmStatic
        fun currentBaseUrl(): String = resolveBaseUrl(ApplicationConfiguration.getAppConfig())

        /** Replaces the base URL for the rest of the process; null goes back to the config's. */
        @JvmStatic
        fun setBaseUrl(url: String?) {
            baseUrlOverride = url?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }
        }

        /** URL of the app config document. */
        @JvmStatic
        fun getDynamicConfigUrl(context: Context): String = getBaseUrl(context) + "/config/app.json"

        private fun environmentOf(config: IApplicationConfiguration): Environment {
            val environments = config.getEnvironments()
            return environments[if (production) PRODUCTION else STAGING]
                ?: environments[PRODUCTION]
                ?: Environment()
        }

        private fun resolveBaseUrl(config: IApplicationConfiguration): String {
            val url = baseUrlOverride
                ?: propertyBaseUrl
                ?: environmentOf(config).apiBaseUrl.takeIf { it.isNotBlank() }
                ?: FALLBACK_BASE_URL
            return url.trimEnd('/')
        }
    }
}
