package com.alravik.android.configuration.entities

import com.google.gson.annotations.SerializedName

/**
 * Ad settings of the app config: request timeouts, reflow mode, ad unit paths and, per device
 * bucket, the sizes and units of each ad position.
 */
data class AdConfiguration(
    val amazonTimeoutInMillis: Int = 1000,
    val adsGeneralReflowMode: String? = null,
    @SerializedName("blockFocusAdViewDescendants")
    val isBlockFocusAdViewDescendants: Boolean = false,
    val a9slotUuidVideo: String? = null,
    /** Ad unit path prefix, e.g. "/1234/news". */
    val dfpAdUnitPrefix: String = "",
    val dfpProduct: String = "",
    val criteoAdUnitPrefix: String = "",
    /** Base URL of the video (preroll) ad tag. */
    val prerollAdTagUrl: String = "",
    /** Article number after which the first transitional (between-articles) ad shows. */
    val articleTransitionalFirstAdAfterArticleNumber: Int = 3,
    /** Articles between two transitional ads. */
    val articleTransitionalAdFrequency: Int = 5,
    val phone: DeviceBucket = DeviceBucket(deviceType = "phone"),
    val tablet: DeviceBucket = DeviceBucket(deviceType = "tablet")
) {
    /** Ad positions for one device type ("phone" or "tablet"), keyed by ad id. */
    data class DeviceBucket(
        val deviceType: String = "",
        val positions: Map<String, PositionSizes> = emptyMap()
    ) {
        data class PositionSizes(
            val canFlex: Boolean = false,
            val doNotWaitForOnScreen: Boolean = false,
            val adLayout: String = "",
            val a9SlotUuid: String? = null,
            /** "WxH" */
            val a9Size: String? = null,
            val dfpPosition: String = "",
            /** Accepted sizes, "WxH" each. */
            val sizes: List<String> = emptyList(),
            val reflowMode: String? = null
        )
    }
}
