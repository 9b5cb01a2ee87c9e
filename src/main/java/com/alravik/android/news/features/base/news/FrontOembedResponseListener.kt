/*
 * Receives the outcome of resolving an oembed card's deep link and always ends by calling the list
 * click listener's launchOembedIntent. On success it may first log a section-navigation analytics
 * event taken from the intent's module extra. On error it launches with a null intent. Either way
 * the listener gets the card's URL and the current section name.
 */
package com.alravik.android.news.features.base.news

import android.content.Intent
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.deeplinks.DeepLinkUtilities
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.utils.StringTags

class FrontOembedResponseListener(private val fragment: SectionNewsListFragment,
private val listener: SectionNewsListFragment.SectionNewsListClickListener,
private val oembedViewType: SectionNewsListAdapter.FrontOembedViewHolder.OembedViewType) 
: DeepLinkUtilities.ResponseListener {
    override fun onIntentDetermined(intent: Intent?) {
        // Analytics runs only when the intent carries a module extra and the fragment still has a
        // context; a null intent skips it.
        if(intent?.getStringExtra(StringTags.MODULE) != null) {
            fragment.context?.let {
                AnalyticsUtility.gaNavigateToSection(it, intent.getStringExtra(StringTags.MODULE)!!, "webview-card")
            }
        }
        // The URL is read through a cast, so this listener must be built with a DeepLink view
        // type.
        listener.launchOembedIntent(intent, (oembedViewType as SectionNewsListAdapter.FrontOembedViewHolder.OembedViewType.DeepLink).url.toString(), ActivityNavigation.getCurrentSection().name)
    }

    /**
     * A null intent tells the listener resolution failed while still passing the card URL.
     */
    override fun onError(e: Exception) {
        listener.launchOembedIntent(null, (oembedViewType as SectionNewsListAdapter.FrontOembedViewHolder.OembedViewType.DeepLink).url.toString(), ActivityNavigation.getCurrentSection().name)
    }
}
