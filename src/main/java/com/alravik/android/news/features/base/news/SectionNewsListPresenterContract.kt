package com.alravik.android.news.features.base.news

import android.view.View
import com.alravik.android.ads.AdUtility

/**
 * What the section news-list view asks of its presenter. The ad callbacks come from the front ad
 * modules, which hold the presenter as their paramount ad listener.
 */
interface SectionNewsListPresenterContract : AdUtility.ParamountAdRequestListener {
    fun onCloseButtonClicked(v: View?)
    fun onChoosePublicationsClicked(v: View)
    fun onRefresh()
    fun onLocalFrontPublicationSelected()
    fun submitEmail(email: String, buCode: String?, newsletterListCode: String?, signupUrl: String)
    override fun onParamountAdRetrieved(adCount: Int)
    override fun onNonParamountAdRetrieved(adCount: Int)
    override fun onAdNotRetrieved(adCount: Int)
}
