package com.alravik.android.configuration.entities

import com.google.gson.annotations.SerializedName

/**
 * Paywall ("Firefly") settings of the app config: the metered-paywall banner and modal, the front
 * toast and the subscription-support placeholders. A missing key keeps the default here.
 */
data class FireflyConfig(
    @SerializedName("disabled")
    val isFireflyDisabled: Boolean = false,
    @SerializedName("frontToastEnabled")
    val isFrontToastEnabled: Boolean = false,
    /** Metered views before the banner shows. */
    val paywallMeterStart: Int = 0,
    /** Show the banner every N metered views; 0 is treated as 1 by callers. */
    val paywallMeterCadence: Int = 1,
    val paywallMeterSticky: Boolean = false,
    /** Seconds before the banner hides itself; a negative value keeps it until scrolled away. */
    val paywallMeterDismissTimer: Int = 5,
    /** Views left at which the meter modal replaces the banner. */
    val paywallShowModalAtContentViewsCount: Int = 0,
    val assetPaywallMeterEnabled: Boolean = false,
    /** Metered views allowed to signed-out readers. */
    val paywallMeterMaxViews: Int = 10,
    /** Metered views allowed to registered (signed-in, unsubscribed) readers. */
    val paywallMeterMaxViewsRegistered: Int = 15,
    val supportEmail: String = "",
    val supportPhone: String = "",
    val subscriptionPrice: String = ""
)
