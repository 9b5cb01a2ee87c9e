package com.alravik.android.news.features.article.view

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.gallery_pager.GalleryImagesAdapter

/**
 * A gallery page of the article pager: the photos one under the other. The gallery is reported
 * to analytics the first time its page is on screen.
 */
class VerticalGalleryContainerView(context: Context) : FrameLayout(context) {

    private val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private var gallery: AssetGallery? = null
    private var reported = false

    init {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setData(gallery: AssetGallery, onImageClicked: (Image) -> Unit) {
        this.gallery = gallery
        reported = false
        list.adapter = GalleryImagesAdapter(gallery.images, false, onImageClicked)
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        list.addOnScrollListener(listener)
    }

    /** The page is now the visible one. */
    fun notifyViewOnScreen() {
        val shown = gallery ?: return
        if (!reported) {
            reported = true
            AnalyticsUtility.trackAction("gallery|${shown.id}", context)
        }
    }
}
