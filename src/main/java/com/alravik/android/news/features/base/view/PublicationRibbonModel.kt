/*
 * Ribbon model for a publication: the property's publication name goes in as both RibbonModel name
 * arguments, and null goes in as the last argument.
 */
package com.alravik.android.news.features.base.view

import com.alravik.android.configuration.entities.LocalProperty
import com.alravik.android.content.nav.entities.NavModule

class PublicationRibbonModel(
    module: NavModule, property: LocalProperty, highlightColor: Int
) : RibbonModel(
    module, property, highlightColor, property.getPublicationName(), property.getPublicationName(), null
)
