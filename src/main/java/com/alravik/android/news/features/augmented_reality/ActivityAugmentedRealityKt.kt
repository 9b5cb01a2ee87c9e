/*
 * Builds the intent that opens ActivityAugmentedReality, with the id as the AR_EXPERIENCE_ID
 * extra, from either a Content's augmentedRealityId or a raw id. It returns null when that id is
 * null, when context is null or when supports("AR") is false, so callers must handle a missing
 * intent.
 */
@file:JvmName("ActivityAugmentedRealityKt")

package com.alravik.android.news.features.augmented_reality

import android.content.Context
import android.content.Intent
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.base.utils.supports

fun getAugmentedRealityIntent(context: Context?, content: Content): Intent? {
    return content.augmentedRealityId?.let {
        getAugmentedRealityIntent(context, it)
    }
}

fun getAugmentedRealityIntent(context: Context?, augmentedRealityId: String): Intent? {
    return if (context != null && supports("AR")) {
        Intent(context, ActivityAugmentedReality::class.java).apply {
            putExtra("AR_EXPERIENCE_ID", augmentedRealityId)
        }
    } else {
        null
    }
}
