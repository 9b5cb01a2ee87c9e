/*
 * Gives news-list screens a shared view lifecycle and shared click routing. onCreateView builds
 * the view through createNewView on the first call and keeps it in oldView; later calls reuse that
 * view and let instantiateFromOldView find the RecyclerView again. DefaultNewsListClickListener,
 * an inner class, uses the fragment's context, activity, resources and analytics front name to
 * turn each content type into an activity intent. It hands that intent to start, which drops it
 * when the intent or the context is null.
 */
package com.alravik.android.news.features.base.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.SectionType
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.news.R
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.gallery_pager.ActivityGallery
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery
import com.alravik.android.news.features.video.ActivityVideo

/**
 * Base of the fragments that show a list of news items in a RecyclerView. The view is built once
 * by createNewView and reused when the fragment's view is recreated (back stack), in which case
 * instantiateFromOldView rebinds it.
 */
abstract class NewsListFragment : Fragment() {

    /**
     * Assigned by instantiateFromOldView when a view is reused; reading it before assignment
     * throws, which is why scrollToTop checks isInitialized first.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Created on first read and kept for the fragment's life; requireContext throws if that first
     * read happens before attach.
     */
    open val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(requireContext()) }

    abstract val frontAdapter: RecyclerView.Adapter<*>?

    abstract val newsListClickListener: NewsListClickListener

    /** Section name reported as the originating section of content opened from this list. */
    var cstOriginatingSection: String? = null

    /**
     * Outlives the destruction of the fragment's view, so a return from the back stack reuses the
     * same view and its state instead of building a new one.
     */
    private var oldView: View? = null

    abstract fun getAnalyticsFrontName(): String

    abstract fun createNewView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun findRecyclerView(view: View): RecyclerView

    open fun instantiateFromOldView(view: View) {
        recyclerView = findRecyclerView(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val old = oldView
        return if (old == null) {
            createNewView(inflater, container).also { oldView = it }
        } else {
            (old.parent as? ViewGroup)?.removeView(old)
            // Runs after the kept view has been taken off its old parent, because a view that
            // still has a parent cannot be attached to the new container.
            instantiateFromOldView(old)
            old
        }
    }

    open fun scrollToTop() {
        if (::recyclerView.isInitialized) {
            recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Callbacks of the cards in a news list. Opening content goes through the launch methods of
     * [NewsListLaunchController].
     */
    interface NewsListClickListener : NewsListLaunchController {
        /**
         * sectionType and sectionName default to null for callers that have neither.
         */
        fun onContentClicked(content: Content, view: View?, position: Int, sectionType: SectionType? = null, sectionName: String? = null)
        fun onLongClicked(content: Content?, view: View, position: Int)
        fun onSaveClicked(content: Content, view: View?)
    }

    /**
     * Opens tapped content: articles in ActivityArticle, videos in ActivityVideo, galleries in the
     * paged gallery on tablets and the vertical gallery on phones.
     */
    open inner class DefaultNewsListClickListener : NewsListClickListener {

        /**
         * Stays -1 until a card is tapped; the one-argument launchGallery reuses the last tapped
         * position.
         */
        protected var lastPosition: Int = -1

        override fun onContentClicked(content: Content, view: View?, position: Int, sectionType: SectionType?, sectionName: String?) {
            lastPosition = position
            // Branches are tried from top to bottom and the first type match wins. A Video whose
            // contentType is VRVIDEO goes to launchVrVideo, which in this class forwards to
            // launchVideo. Any other content type opens in the article screen by its id.
            when (content) {
                is VideoPlaylist -> launchVideoPlaylist(content, position)
                is Video -> if (content.contentType == Content.ContentType.VRVIDEO) launchVrVideo(content, position) else launchVideo(content, position)
                is AssetGallery -> launchGallery(content, position, sectionType)
                is Article -> launchArticle(content, sectionType)
                else -> start(ActivityArticle.getLaunchIntent(requireContext(), content.id, sectionName(), moduleName(), sectionType, null))
            }
        }

        override fun onLongClicked(content: Content?, view: View, position: Int) {}

        override fun onSaveClicked(content: Content, view: View?) {}

        /**
         * Both helpers read ActivityNavigation's current section and module, and give null when
         * none is set.
         */
        protected fun sectionName(): String? = ActivityNavigation.getCurrentSection()?.name

        protected fun moduleName(): String? = ActivityNavigation.getCurrentModule()?.name

        protected fun start(intent: Intent?) {
            // Does nothing when the intent is null or the fragment is detached.
            if (intent != null) context?.startActivity(intent)
        }

        override fun launchVideo(video: Video, position: Int) {
            val ctx = context ?: return
            start(ActivityVideo.getExternalIntent(ctx, video, getAnalyticsFrontName()))
        }

        override fun launchVrVideo(vrVideo: Video, position: Int) = launchVideo(vrVideo, position)

        override fun launchVideoPlaylist(videoPlaylist: VideoPlaylist, position: Int) {
            val ctx = context ?: return
            start(ActivityArticle.getLaunchIntent(ctx, videoPlaylist.id, sectionName(), moduleName(), null, null))
        }

        /**
         * Reuses lastPosition and passes no section type.
         */
        override fun launchGallery(gallery: AssetGallery) = launchGallery(gallery, lastPosition, null)

        override fun launchStandalonePromo(promo: Article) = launchArticle(promo, null)

        /**
         * Opens any content in the article screen by its id, with no section type; the Article
         * overload goes through launchArticle instead.
         */
        override fun launchStandalonePromo(content: Content) {
            val ctx = context ?: return
            start(ActivityArticle.getLaunchIntent(ctx, content.id, sectionName(), moduleName(), null, null))
        }

        override fun launchPromo(promo: Article, sectionType: SectionType) = launchArticle(promo, sectionType)

        override fun launchModuleGallery(gallery: AssetGallery, isTablet: Boolean) {
            // Uses the host activity rather than the context and returns early when the fragment
            // is detached; both gallery intents get an empty string and the analytics front name.
            val ctx = activity ?: return
            start(if (isTablet) {
                ActivityGallery.getLaunchIntentForInlineGallery(ctx, gallery, getAnalyticsFrontName(), "", emptyList())
            } else {
                ActivityVerticalGallery.createInlineGalleryIntent(ctx, gallery, "", getAnalyticsFrontName())
            })
        }

        override fun launchGallery(gallery: AssetGallery, position: Int, sectionType: SectionType?) {
            lastPosition = position
            // resources throws when the fragment is detached. The tablet flag alone chooses
            // between the paged and the vertical gallery, and sectionType is not passed on.
            launchModuleGallery(gallery, resources.getBoolean(R.bool.isTablet))
        }

        override fun launchArticle(article: Article, sectionType: SectionType?) {
            val ctx = context ?: return
            start(ActivityArticle.getLaunchIntent(ctx, article.id, sectionName(), moduleName(), sectionType, null))
        }

        override fun launchStandaloneArticle(article: Article) = launchArticle(article, null)
    }
}
