package com.alravik.android.ads

import android.content.Context

/** The comScore label that says whether the user allows the sale of their data ("cs_ucfr"). */
const val COMSCORE_CONSENT_LABEL = "cs_ucfr"

private val persistentLabels = mutableMapOf<String, String>()

/**
 * Sets the consent label from the user's advertising-tools choice: "1" allowed, "0" denied, empty
 * while undecided. The labels go with every measurement sent afterwards.
 */
fun updateWithLabel(context: Context) {
    val value = when (ConsentService.authorizationStatusForGroupId(context, ConsentService.ADVERTISING_TOOLS)) {
        ConsentService.GRANTED -> "1"
        ConsentService.DENIED -> "0"
        else -> ""
    }
    synchronized(persistentLabels) { persistentLabels[COMSCORE_CONSENT_LABEL] = value }
}

/** The labels currently attached to measurements. */
fun comScoreLabels(): Map<String, String> = synchronized(persistentLabels) { persistentLabels.toMap() }
