/*
 * Supplies one ad slot for a front page as a module view. It builds ad parameters from the
 * subscription, preference and section state, creates a DfpAdRetriever and caches the view that
 * retriever returns. getView hands back the cached view until refresh clears it, and stop, pause
 * and resume go to whichever retriever is current. Retrieval results reach
 * paramountAdRequestListener tagged with adCount, and a failed request hides the cached view.
 */
package com.alravik.android.news.features.front.modules.ad

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import com.alravik.android.ads.AdParams
import com.alravik.android.ads.AdUtility
import com.alravik.android.ads.DfpAdRetriever
import com.alravik.android.ads.getFrontPageType
import com.alravik.android.extensions.findActivity
import com.alravik.android.news.R
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.news.SectionNewsListPresenter
import com.alravik.android.news.features.base.utils.Utils
import com.alravik.android.news.features.base.view.Front
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.subscriptions.SubscriptionManager

open class FrontAdModule(var context: Context,
                                val adCount: Int,
                                val cst: String?,
                                val ssts: String?,
                                val sectionUrl: String? = null,
                                private val logString: String = "front",
                                private val positionName:String = "section_front_bottom",
                                moduleClickListener: NewsListFragment.NewsListClickListener? = null,
                                var paramountAdRequestListener:AdUtility.ParamountAdRequestListener? = null,
                                var adInteractionListener: AdUtility.AdInteractionListener?= null):Front.FrontModule(moduleClickListener) {
    /**
     * Calls that supply isBigStory resolve to this constructor, because the primary one has no
     * such parameter.
     */
    constructor(context: Context, adCount: Int, cst: String?, ssts: String?,
                sectionUrl: String? = null,
                logString: String = "front",
                positionName: String = "section_front_bottom",
                moduleClickListener: NewsListFragment.NewsListClickListener? = null,
                paramountAdRequestListener: AdUtility.ParamountAdRequestListener? = null,
                isBigStory:Boolean,
                adInteractionListener: AdUtility.AdInteractionListener? = null)
            :this(context, adCount, cst, ssts, sectionUrl, logString, positionName, moduleClickListener, paramountAdRequestListener, adInteractionListener) {
        // The body runs after all property initializers, so this assignment overrides the false
        // default declared below. Modules built with the primary constructor never get the
        // big-story targeting in initAdView.
        this.isBigStory = isBigStory
        // Only this constructor unwraps a non-Activity ContextWrapper, and only one level deep. The primary
        // constructor keeps the context exactly as passed.
        if (context is ContextWrapper && context !is Activity) {
            this.context = context.baseContext
        }
    }
    /**
     * The retriever for the current ad. It is replaced in initAdView and cleared in refresh, and
     * stop, pause and resume do nothing while it is null.
     */
    private var adRetriever:DfpAdRetriever? = null
    private var isStale: Boolean = false
    /**
     * The cached ad view shared by getView, refresh and hideAd.
     */
    private var view: View? = null
    private var adRequestListener: AdUtility.AdRequestListener? = null
    private var isBigStory:Boolean = false
    override fun getView(container: ViewGroup?): View {
        view?.let {
            // If a module is not stale, just return the existing view.
            // If we don't do this, we get multiple Ads for a single module.
            //have to remove the view from the container if the user comes here
            //multiple times, else we get this error:
            //java.lang.IllegalStateException: The specified child already has a parent.
            //You must call removeView() on the child's parent first.
            if(it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it);
            }
            return it
        }

        // This runs on the first call, or on the first call after refresh has cleared the cached
        // view.
        view = initAdView()
        return view!!
    }

    /**
     * This does nothing, so a new ad comes only from refresh followed by getView.
     */
    override fun update(context: Context) {
    }

    /** Makes this module stale so that a new ad is generated when
     * getView() is called. */
    fun refresh(){
        //have to remove the view from the container if the user comes here
        //multiple times, else we get this error:
        //java.lang.IllegalStateException: The specified child already has a parent.
        //You must call removeView() on the child's parent first.
        this.view?.let {
            if(it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
        // The pending request is cancelled and the retriever reference is dropped. A late
        // onAdRetrieved callback then finds adRetriever null and reports nothing.
        this.view = null
        this.adRetriever?.cancelAdRequest()
        this.adRetriever = null
        isStale = true
    }

    fun stop() {
        adRetriever?.cancelAdRequest()
    }

    fun pause(){
        adRetriever?.pause()
    }

    fun resume(){
        adRetriever?.resume()
    }

    private fun initAdView(): View {
        // If there's no Activity in scope, we can't generate an ad.
        // Return an empty view.
        val activityContext: Context = try {
            this.context.findActivity()
        } catch (e: IllegalStateException) {
            this.context
        }
        if (activityContext !is Activity) {
            // No retriever is created on this path, so the lifecycle methods stay no-ops and no
            // listener callback fires.
            return View(activityContext)
        }

        // The same parsed array drives both the page type and the ssts targeting.
        val sstsArray = Utils.getCategory(ssts)
        val adParamsBuilder = AdParams.MutableBuilder(activityContext)
            .setQqid(SubscriptionManager.getGupUser(activityContext)?.commaSeparatedQqid)
            .setPageType(getFrontPageType(sstsArray))
            .setContentUrl(sectionUrl)
            .setAdCount(adCount)
            .setCst(cst)
            .setSsts(sstsArray)
            .setIsNightMode(PreferencesManager.getNightModeEnabled(activityContext))
            .setHasEverLoggedIn(SubscriptionManager.isKnownUser())
            .setLastActiveTimestamp(
                PreferencesManager.getLastActivityTimestamp(activityContext)
                    .toLong()
            )
            .setTestUserTraitsPair(
                PreferencesManager.getTestUserTraitEnabled(activityContext)
            )
            .setSubscriberStatus(SubscriptionManager.getLicenseDFP(activityContext))
            .setUserGuid(SubscriptionManager.getAnonymousId(activityContext))

        // Both values are added together, and only for big-story modules.
        if(isBigStory) {
            adParamsBuilder.setFeatures("big-story")
            adParamsBuilder.setCategoryValue("disasters")
        }
        val adParams = adParamsBuilder.build()

        adRequestListener = object : AdUtility.AdRequestListener {
            override fun onAdRetrieved(adPosition: String) {
                adRetriever?.let {
                    val adView = it.adView
                    if(adView == null) {
                        paramountAdRequestListener?.onAdNotRetrieved(adCount)
                    } else if (adView.adSize!!.height == 1) {
                        paramountAdRequestListener?.onParamountAdRetrieved(adCount)
                    } else {
                        paramountAdRequestListener?.onNonParamountAdRetrieved(adCount)
                    }
                }

            }

            override fun onAdNotRetrieved(adPosition: String) {
                // This hides only the view cached in the field. If the failure arrives before
                // getView has stored the result, nothing is hidden.
                hideAd()
                paramountAdRequestListener?.onAdNotRetrieved(adCount)
            }
        }

        // A default listener is installed only when none was supplied. Because it is stored in the
        // property, later rebuilds reuse it.
        if(adInteractionListener == null) {
            adInteractionListener = object: AdUtility.AdInteractionListener {
                    override fun collapseAd(adCount: Int) {
                        hideAd()
                    }
                }

        }
        val adRetriever = DfpAdRetriever(activityContext,
            ApplicationConfiguration.getAdConfig(activityContext.applicationContext),
            positionName,
            cst,
            adParams,
            adRequestListener!!,
            adInteractionListener,
                logString,
                ApplicationConfiguration.getAppConfig(activityContext).criteoConfig
        )

        isStale = false
        this.adRetriever = adRetriever
        // When the retriever has no ad view yet, an empty View is returned, and that empty view is
        // what getView caches.
        return adRetriever.ad ?: View(activityContext)
    }

    class Constants {
        companion object {
            const val PARAMOUNT_AD_COUNT = 949470677
        }
    }

    /**
     * This hides the whole ad view, and also the nested header layout when the view contains one.
     */
    private fun hideAd() {
        view?.visibility = View.GONE
        if(view?.findViewById<ViewGroup>(R.id.paramount_header_layout) != null) {

            view?.findViewById<ViewGroup>(R.id.paramount_header_layout)!!.visibility = View.GONE

        }
    }

    fun setAdRequestListener(presenter: SectionNewsListPresenter){
        // The cast throws ClassCastException if the presenter does not implement
        // ParamountAdRequestListener.
        paramountAdRequestListener  = presenter as AdUtility.ParamountAdRequestListener

    }
}
