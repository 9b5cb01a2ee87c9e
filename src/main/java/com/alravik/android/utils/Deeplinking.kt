package com.alravik.android.utils

import com.alravik.android.news.features.deeplinks.DeepLinkUtilities

/** [IDeeplinking] over the app-wide deep link flag that ActivityDeepLink sets. */
class Deeplinking : IDeeplinking {
    override fun setFromDeepLink(fromDeepLink: Boolean) {
        DeepLinkUtilities.setFromDeepLink(fromDeepLink)
    }
}
