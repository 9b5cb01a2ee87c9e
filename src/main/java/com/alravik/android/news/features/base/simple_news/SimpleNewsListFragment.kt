/*
 * The fragment hands its click handler lambdas, not values, so the front name and the listed ids
 * are read at tap time and match the list as it is then. The handler picks a screen by the
 * content's type and starts that activity. Each launch returns without doing anything when the
 * fragment has no context or activity.
 */
package com.alravik.android.news.features.base.simple_news

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.SectionType
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.news.R
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.base.news.NewsListFragment
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.gallery_pager.ActivityGallery
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery
import com.alravik.android.news.features.saved.SavedContent
import com.alravik.android.news.features.video.ActivityVideo
import com.alravik.android.news.features.videoplaylist.ActivityVideoPlaylist

/**
 * A news list fragment whose list is a [SimpleNewsListAdapter] (saved stories, search results).
 * Its click listener opens tapped content by type.
 */
abstract class SimpleNewsListFragment : NewsListFragment() {

    /** Ids of the content items currently listed, in list order. */
    protected fun listedContentIds(): List<String> {
        // Empty when the adapter is missing or of another kind. launchArticle then pages through
        // the tapped article alone.
        val adapter = frontAdapter as? SimpleNewsListAdapter ?: return emptyList()
        return adapter.model.newsListItems
            .filterIsInstance<NewsListViewModel.NewsListContentItem>()
            .map { it.content.id }
    }

    /**
     * An inner class, so its lambdas call this fragment's methods on each tap.
     */
    open inner class SimpleNewsListClickListener :
        SimpleNewsListClickHandler(this@SimpleNewsListFragment, { getAnalyticsFrontName() }, { listedContentIds() })
}

/**
 * Opens content tapped in a plain news list of [fragment]: articles in the article pager together
 * with the other listed stories ([listedIds]), videos, playlists and galleries in their screens.
 */
open class SimpleNewsListClickHandler(
    private val fragment: Fragment,
    private val frontName: () -> String,
    private val listedIds: () -> List<String>
) : NewsListFragment.NewsListClickListener {

    override fun onContentClicked(content: Content, view: View?, position: Int, sectionType: SectionType?, sectionName: String?) {
        // Branch order matters. A VR video is caught before the general video branch, and a promo
        // article before the plain article branch. Content matching no branch is ignored.
        when {
            content is VideoPlaylist -> launchVideoPlaylist(content, position)
            content is AssetGallery -> launchGallery(content, position, sectionType)
            content is Video && content.contentType == Content.ContentType.VRVIDEO -> launchVrVideo(content, position)
            content is Video -> launchVideo(content, position)
            content is Article && content.isPromo -> launchStandalonePromo(content)
            content is Article -> launchArticle(content, sectionType)
        }
    }

    override fun onLongClicked(content: Content?, view: View, position: Int) {
        // Without a URL nothing happens. Otherwise the URL goes to a plain-text share chooser with
        // no title.
        val url = content?.url ?: return
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        view.context.startActivity(Intent.createChooser(share, null))
    }

    override fun onSaveClicked(content: Content, view: View?) {
        // Toggles the saved state, so a second tap removes the story again.
        if (SavedContent.containsKey(content.id)) SavedContent.remove(content.id) else SavedContent.add(content.id)
    }

    override fun launchArticle(article: Article, sectionType: SectionType?) {
        val ctx = fragment.context ?: return
        // With listed ids [a, b, c] and a tap on b, the article screen gets b together with all
        // three. An empty list falls back to [b].
        val ids = listedIds().ifEmpty { listOf(article.id) }
        ctx.startActivity(ActivityArticle.getAssetListLaunchIntent(ctx, article.id, ids, frontName()))
    }

    /**
     * Every article entry point ends in launchArticle, and only launchPromo passes a section type
     * along.
     */
    override fun launchStandaloneArticle(article: Article) = launchArticle(article, null)

    override fun launchStandalonePromo(promo: Article) = launchArticle(promo, null)

    /**
     * Content that is not an Article does not open anything here.
     */
    override fun launchStandalonePromo(content: Content) {
        if (content is Article) launchArticle(content, null)
    }

    override fun launchPromo(promo: Article, sectionType: SectionType) = launchArticle(promo, sectionType)

    override fun launchVideo(video: Video, position: Int) {
        val ctx = fragment.context ?: return
        ctx.startActivity(ActivityVideo.getExternalIntent(ctx, video, frontName()))
    }

    /**
     * VR videos open the same video screen as ordinary ones.
     */
    override fun launchVrVideo(vrVideo: Video, position: Int) = launchVideo(vrVideo, position)

    override fun launchVideoPlaylist(videoPlaylist: VideoPlaylist, position: Int) {
        val ctx = fragment.context ?: return
        // The playlist screen gets empty strings and an empty list for its remaining arguments.
        ctx.startActivity(
            ActivityVideoPlaylist.getExternalIntentForContent(ctx, videoPlaylist, frontName(), "", "", emptyList())
        )
    }

    /**
     * These shortcuts open the gallery from position 0 with no section type.
     */
    override fun launchGallery(gallery: AssetGallery) = launchGallery(gallery, 0, null)

    override fun launchModuleGallery(gallery: AssetGallery, isTablet: Boolean) = launchGallery(gallery, 0, null)

    override fun launchGallery(gallery: AssetGallery, position: Int, sectionType: SectionType?) {
        val activity = fragment.activity ?: return
        activity.startActivity(
            if (activity.resources.getBoolean(R.bool.isTablet)) {
                ActivityGallery.getLaunchIntentForInlineGallery(activity, gallery, frontName(), "", emptyList())
            } else {
                ActivityVerticalGallery.createInlineGalleryIntent(activity, gallery, "", frontName())
            }
        )
    }
}
