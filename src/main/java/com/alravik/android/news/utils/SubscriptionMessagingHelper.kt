package com.alravik.android.news.utils

import android.content.Context
import com.alravik.android.news.R

/** Texts and ids of the subscription offer shown in paywall messages. */
class SubscriptionMessagingHelper(private val context: Context) {

    /** The product offered when a message names none. */
    fun getDefaultProductId(): String = context.getString(R.string.default_subscription_product_id)
}
