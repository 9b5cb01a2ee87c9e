/*
 * Wraps one big-story hero article for a front. It maps the content, headline and promo image into
 * a light-themed home view model and binds it to a FrontBigStoryHeroArticle. The view gets
 * content, long-press and save handlers that forward to the news list click listener. The view is
 * built in init, rebuilt on update, and handed out by getView.
 */
package com.alravik.android.news.features.front.modules

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener
import com.alravik.android.news.features.base.view.Front
import com.alravik.android.news.features.front.view.FrontBigStoryHeroArticle

class BigStoryHeroModule(
    context: Context,
    val content: Content?,
    private val frontHeadline: String?,
    private val promoImage: Image?,
    private val iconStatusUpdateRegistrationListener: IconStatusUpdateRegistrationListener,
    newsListClickListener: NewsListFragment.NewsListClickListener?) : Front.FrontModule(newsListClickListener) {

    /**
     * Set at the end of initView, so it is non-null after construction, and getView builds it only
     * while it is still null.
     */
    private var view: View? = null

    init {
        initView(context)
    }

    /**
     * Each call creates a new article view and replaces the stored one; a container that already
     * holds the previous view is not touched here.
     */
    private fun initView(context: Context) {

        val frontBigStoryHeroArticle = FrontBigStoryHeroArticle(context)

        val frontContentViewModel = FrontContentViewModel.Mapper.map(content, frontHeadline, promoImage, context,
            FrontContentViewModel.Theme.THEME_LIGHT,
            FrontContentViewModel.FrontType.HOME, "16_9")

        // When a URL is available the image object is cleared, so setData never receives both.
        frontContentViewModel.imageUrl?.let {
            frontContentViewModel.image = null
        }

        content?.let {
            if (RealmDb.identifyViewedContentEnabled) {
                RealmDb.isViewed(it.id)
            }
        }

        frontBigStoryHeroArticle.setBackgroundColor(ContextCompat.getColor(context, R.color.bigstory_background_color))
        frontBigStoryHeroArticle.setData(frontContentViewModel, iconStatusUpdateRegistrationListener, false)
        // position and sectionType are read when the tap happens, not when the view is built. Only
        // Video and VideoPlaylist content is tracked as a big-story tap before the click is
        // forwarded; with no listener or no content the tap does nothing.
        frontBigStoryHeroArticle.setContentClickListener { v ->
            if (newsListClickListener != null) {
                content?.let {
                    if ((it is Video) || (it is VideoPlaylist)) {
                        AnalyticsUtility.trackBigStoryArticle(context, position)
                    }

                    newsListClickListener.onContentClicked(content, v, position, sectionType)
                }
            }
        }
        // The long press is always reported as handled, even with no listener, and content is
        // passed on even when it is null.
        frontBigStoryHeroArticle.setOnLongClickListener { view ->
            if (newsListClickListener != null) {
                newsListClickListener.onLongClicked(content, view, position)
            }
            return@setOnLongClickListener true
        }

        frontBigStoryHeroArticle.setSaveClickListener { view ->
            if (newsListClickListener != null && content != null) {
                newsListClickListener.onSaveClicked(content, view)
            }
        }
        this.view = frontBigStoryHeroArticle
    }

    override fun getView(container: ViewGroup): View {
        if (view == null) {
            initView(container.context)
        }
        return view!!
    }

    override fun update(context: Context) {
        initView(context)
    }
}
