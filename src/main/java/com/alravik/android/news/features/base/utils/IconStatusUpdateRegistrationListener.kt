package com.alravik.android.news.features.base.utils

import com.alravik.android.news.features.base.view.SavedArticleIcon
import java.util.Collections
import java.util.WeakHashMap

/**
 * Lets cards register their saved-article icons, so the icons follow saved-state changes made
 * elsewhere (for example the bookmark button of an article). Icons are held weakly.
 */
interface IconStatusUpdateRegistrationListener {

    fun registerForSavedArticleUpdates(icon: SavedArticleIcon) {
        registeredIcons.add(icon)
    }

    companion object {
        private val registeredIcons: MutableSet<SavedArticleIcon> =
            Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

        /** Redraws every registered icon from the saved-content store. */
        @JvmStatic
        fun notifySavedStateChanged() {
            synchronized(registeredIcons) { registeredIcons.toList() }.forEach { it.updateImage() }
        }
    }
}
