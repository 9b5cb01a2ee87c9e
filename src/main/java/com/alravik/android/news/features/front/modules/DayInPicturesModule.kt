/*
 * Shows a day-in-pictures gallery on a front. At construction it turns the configured tag names
 * into tag ids, starts a photo search by those tags, and fills a DayInPicturesView once the first
 * result arrives. The result comes back through a listener that holds the module weakly; it stores
 * the element and reruns initView to bind the data, log the impression and set the tap handler.
 * Until then the view from getView is empty and has no click listener.
 */
package com.alravik.android.news.features.front.modules

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.alravik.android.configuration.entities.Environment
import com.alravik.android.content.news.articles.defaultSiteCode
import com.alravik.android.content.news.articles.loadAssetSearch
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.impl.AssetGalleryImpl
import com.alravik.android.content.news.articles.impl.contentapi.SearchParameters
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.view.DayInPicturesView
import com.alravik.android.news.features.base.view.Front
import com.alravik.android.news.features.configuration.ApiEnvironmentManager

import java.lang.ref.WeakReference

class DayInPicturesModule(
    val context: Context,
    private val analyticsTag: String,
    private val position: Int,
    private val tagNames: List<String>,
    sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener?,
) : Front.FrontModule(sectionNewsListClickListener) {

    private var element: Content? = null
    /**
     * Created once with the module; getView always returns this same instance, and later data is
     * bound into it.
     */
    private var dayInPicturesView: DayInPicturesView = DayInPicturesView(context)
    private val tags = ArrayList<String>()

    init {
        // initView does nothing until element is set, which happens in the retrieval listener.
        retrieveContent()
        initView()
    }

    override fun getView(container: ViewGroup): View {
        return dayInPicturesView
    }

    override fun update(context: Context) {
        initView()
    }

    private fun retrieveContent() {
        val config: Environment = ApiEnvironmentManager.getApiEnvironment(context)
        val tagDefinitions = config.dayGalleryTagMap

        // Tag names missing from the environment's dayGalleryTagMap are skipped; if none match,
        // the search still runs with an empty tag list.
        for (tagName in tagNames) {
            val tagId = tagDefinitions[tagName]
            if (tagId != null) {
                tags.add(tagId)
            }
        }

        val params = SearchParameters(Content.ContentType.PHOTOS.canonicalName, null, null, tags, 1)
        loadAssetSearch(true, defaultSiteCode, "asset_by_tag_id", params, ContentRetriever.CachePolicy.PREFER_FRESH, ContentRetriever.DEFAULT_MAX_AGE_MILLIS, DayInPicturesRetrievalListener(this))
    }

    private fun initView() {
        // Data binding and the impression event, reported with a one-based position, need an
        // AssetGalleryImpl, while any other content still gets the tap handler. update calls this
        // again, so the impression is logged again.
        element?.let { element ->
            (element as? AssetGalleryImpl)?.let { assetGalleryImpl ->
                AnalyticsUtility.gaModuleImpressionInformation(context, "Day in Pictures", position + 1, element, 1)
                dayInPicturesView.setData(assetGalleryImpl)
            }

            setupListeners(element)
        }
    }

    private fun setupListeners(content: Content) {

        // If the listener is not a SectionNewsListClickListener, the tap is still tracked but
        // opens nothing.
        val sectionNewsListClickListener = newsListClickListener as? SectionNewsListFragment.SectionNewsListClickListener
        val receiver = this

        dayInPicturesView.setOnClickListener {
            AnalyticsUtility.gaModuleArticleTap(receiver.context, receiver.analyticsTag, content, receiver.position + 1)
            sectionNewsListClickListener?.onDayGalleryClicked(content)
        }
    }

    private class DayInPicturesRetrievalListener(module: DayInPicturesModule) : ContentRetrievalListener<Array<Content>> {
        /**
         * The weak reference keeps a pending search from holding the module alive; if the module
         * is gone, the response is dropped.
         */
        private val ref: WeakReference<DayInPicturesModule> = WeakReference(module)

        override fun onResponse(data: Array<Content>) {
            val module: DayInPicturesModule = ref.get() ?: return

            // Only the first result is used, and an empty array leaves the module unchanged.
            data.firstOrNull()?.let {
                module.element = it
                module.initView()
            }
        }

        override fun onError(e: Exception) {

        }
    }
}
