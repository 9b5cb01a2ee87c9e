package com.alravik.android.news.features.configuration.entities.atoms

import com.alravik.android.configuration.entities.AtomsConfig
import com.alravik.android.news.features.configuration.ApplicationConfiguration

/** Purchase offers of the current app config. */
object AtomsConfiguration {

    val config: AtomsConfig
        get() = ApplicationConfiguration.getAppConfig().atomsConfig

    /** Whether a product on offer includes the subscription feature [featureId]. */
    fun isFeaturePurchasable(featureId: String): Boolean =
        config.purchasableFeatures.any { it.equals(featureId, ignoreCase = true) }
}
