package com.alravik.android.utils

import android.app.Activity
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection

/** Opens the subscription offer (the "preview" of what a subscription gives) for an entry point. */
class SubscriptionPreviewHandler {

    /** Shows the offer from [activity]; [entryPoint] names where the reader came from, [sku] a product to preselect. */
    fun showPreview(activity: Activity, entryPoint: String?, sku: String? = null) {
        ActivitySubscriptionSelection.showPreview(activity, sku, false, entryPoint, false)
    }
}
