package com.alravik.android.utils

import android.view.View

/** Takes an ad slot off screen, for example when its ad did not load. */
interface IHideAdView {
    fun hideAd(adView: View)
}

class HideAdView : IHideAdView {
    override fun hideAd(adView: View) {
        adView.visibility = View.GONE
    }
}
