package com.alravik.android.news.features.configuration

import com.alravik.android.configuration.entities.LocalProperty
import com.alravik.android.news.features.base.view.LocalFrontRibbon
import com.alravik.android.news.features.front.ActivityNavigation
import java.lang.ref.WeakReference

/**
 * Ribbon taps of the local front: a publication tab opens that publication's local front, the
 * change button opens the publication picker. The activity is held weakly.
 */
class LocalFrontRibbonNavigationListener(activity: ActivityNavigation) : LocalFrontRibbon.ClickListener {

    private val activityRef = WeakReference(activity)

    override fun onChangePublicationClicked() {
        activityRef.get()?.launchActivityPublicationSelection()
    }

    override fun onLocationSelected(property: LocalProperty?) {
        if (property == null) return
        activityRef.get()?.navigateToLocalFront(property.appId, property.publicationName)
    }
}
