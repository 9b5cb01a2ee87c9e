package com.alravik.android.news.features.base.view

import com.alravik.android.configuration.entities.LocalProperty
import com.alravik.android.content.nav.entities.NavModule

/**
 * One tab of the section ribbon: the nav module it opens (and the local publication for a
 * publication tab), its highlight colour and its labels.
 */
open class RibbonModel(
    val module: NavModule,
    val property: LocalProperty?,
    val highlightColor: Int,
    val name: String,
    val displayName: String?,
    val iconUrl: String? = null
)

/** Whether the ribbon also lists the user's local publications. */
data class RibbonConfiguration(val publicationsIncluded: Boolean)
