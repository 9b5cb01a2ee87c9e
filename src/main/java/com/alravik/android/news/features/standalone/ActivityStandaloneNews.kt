/*
 * Shows one story in an ArticleView added to the layout's container, behind a progress bar that is
 * hidden once a result arrives. onCreate picks the source from the intent: an article id is
 * fetched through loadContent, a title alone becomes a local live Article, and neither shows the
 * error text. The listener object turns taps inside the story into launches of the photo, video,
 * playlist, gallery, promo, share and mail screens. The companion's builders produce the intents
 * that open this activity.
 */
package com.alravik.android.news.features.standalone

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.content.news.articles.entities.Oembed
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist
import com.alravik.android.content.news.articles.entities.VrVideo
import com.alravik.android.content.news.articles.loadContent
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.R
import com.alravik.android.news.features.article.ArticleAdapter
import com.alravik.android.news.features.article.contributors.models.ActionTapped
import com.alravik.android.news.features.article.view.ArticleView
import com.alravik.android.news.features.base.utils.ActivityUpBehavior
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ConfigLoader
import com.alravik.android.news.features.enlarged_photo.ActivityEnlargedPhoto
import com.alravik.android.news.features.gallery_pager.ActivityGallery
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery
import com.alravik.android.news.features.promo_detail.ActivityPromo
import com.alravik.android.news.features.video.ActivityVideo
import com.alravik.android.news.features.videoplaylist.ActivityVideoPlaylist
import com.alravik.android.utils.StringTags
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * One story on its own, outside the article pager: a saved story, a breaking-news story, a story
 * opened from the home-screen widget or an ad "spike" creative. The story is loaded by id; a
 * developing breaking-news item without a story shows its title and text.
 */
@AndroidEntryPoint
class ActivityStandaloneNews : Hilt_ActivityStandaloneNews() {

    @Inject
    lateinit var configLoader: ConfigLoader

    /**
     * The story on screen after show(); null while loading or when the error text is shown.
     */
    private var content: Content? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_standalone_news)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The section extra doubles as the toolbar title; without it the title is empty.
        supportActionBar?.title = intent.getStringExtra(StringTags.SECTION).orEmpty()
        // Only launches marked as coming from the widget reload every config here.
        if (intent.getBooleanExtra(StringTags.FROM_WIDGET_STORY, false)) {
            configLoader.loadAllConfigs()
        }

        val id = intent.getStringExtra(StringTags.ARTICLE_ID)
        val title = intent.getStringExtra(EXTRA_TITLE)
        // The id takes priority: an intent with both an id and a title loads by id and ignores the
        // title and description.
        when {
            id != null -> load(id)
            // Built locally with no network call; the body is null when no description extra was
            // set.
            title != null -> show(Article().apply {
                headline = title
                body = intent.getStringExtra(EXTRA_DESCRIPTION)
                isLive = true
            })
            else -> showError()
        }
    }

    private fun load(id: String) {
        // Uses the PREFER_FRESH policy, with the environment taken from
        // ApiEnvironmentManager.isProduction.
        loadContent(ApiEnvironmentManager.isProduction(this), id, ContentRetriever.CachePolicy.PREFER_FRESH,
            object : ContentRetrievalListener<Content> {
                override fun onResponse(data: Content) {
                    // The reply can arrive after the activity has started finishing; the
                    // isFinishing check drops it so no view of a closing screen is touched.
                    if (!isFinishing) show(data)
                }

                override fun onError(e: Exception) {
                    if (!isFinishing) showError()
                }
            })
    }

    private fun show(story: Content) {
        content = story
        requireViewById<ProgressBar>(R.id.standalone_progress).visibility = View.GONE
        val page = ArticleView(this)
        // The trailing lambda opens the item it receives by its id in a new instance of this
        // activity, keeping this launch's section extra.
        page.setData(story, getArticleTextSize(), false, articleViewListener, null, null, null) { related ->
            startActivity(getBreakingNewsIntent(this, related.id, intent.getStringExtra(StringTags.SECTION)))
        }
        requireViewById<FrameLayout>(R.id.standalone_container).addView(page)
        // Posted so that onShown runs after the page has been added to the container and laid out.
        page.post { page.onShown() }
        // Rebuilds the options menu now that a story is shown.
        invalidateOptionsMenu()
    }

    /**
     * Hides the spinner and shows the fixed error text; the container stays empty.
     */
    private fun showError() {
        requireViewById<ProgressBar>(R.id.standalone_progress).visibility = View.GONE
        requireViewById<TextView>(R.id.standalone_error).visibility = View.VISIBLE
    }

    private val articleViewListener = object : ArticleAdapter.ArticleViewListener {
        override fun onImageClicked(v: View, image: Image) {
            startActivity(ActivityEnlargedPhoto.getExternalIntent(this@ActivityStandaloneNews, image, null))
        }

        // For a plain video the section comes from the enclosing article; the VR handler below
        // uses the video's own classification.
        override fun onVideoClicked(v: View, video: Video, article: Article) {
            startActivity(ActivityVideo.getExternalIntent(this@ActivityStandaloneNews, video, article.classification.section))
        }

        override fun onVrVideoClicked(v: View, video: VrVideo) {
            startActivity(ActivityVideo.getExternalIntent(this@ActivityStandaloneNews, video, video.classification.section))
        }

        override fun onVideoPlaylistClicked(v: View, playlist: VideoPlaylist, exclusions: List<String>) {
            startActivity(ActivityVideoPlaylist.getExternalIntentForContent(this@ActivityStandaloneNews, playlist,
                playlist.classification.section, "inline", "", exclusions))
        }

        override fun onGalleryClicked(v: View, gallery: AssetGallery, cst: String?, verticalGallery: Boolean, content: Content) {
            // Tablets get the paged gallery, which also takes the content's exclusions; phones get
            // the vertical gallery, which takes none.
            startActivity(
                if (resources.getBoolean(R.bool.isTablet)) {
                    ActivityGallery.getLaunchIntentForInlineGallery(this@ActivityStandaloneNews, gallery, cst, "", content.exclusions)
                } else {
                    ActivityVerticalGallery.createInlineGalleryIntent(this@ActivityStandaloneNews, gallery, "", cst)
                }
            )
        }

        override fun onOembedClicked(v: View, oembed: Oembed, url: String) {
            startActivity(ActivityPromo.getOembedIntent(this@ActivityStandaloneNews, url, ""))
        }

        override fun onSpikeClicked(v: View, oembed: Oembed, creativeId: String) {
            // A spike tap reopens this activity with the creative id in place of a story id, under
            // the current section.
            startActivity(getSpikeIntent(this@ActivityStandaloneNews, creativeId, intent.getStringExtra(StringTags.SECTION)))
        }

        override fun onShareClicked(v: View, article: Article) {
            // Without a URL nothing happens; otherwise a plain-text chooser carries the link.
            val link = article.url ?: return
            startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), null))
        }

        override fun onExternalLinkClicked(url: String, actionTapped: ActionTapped) {
            startActivity(ActivityPromo.getOembedIntent(this@ActivityStandaloneNews, url, ""))
        }

        override fun onEmailClicked(email: String) {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")),
                getString(R.string.send_email)))
        }

        override fun onNativeAdClicked(vendorHasEnd: Boolean, noEndUrl: String, vendorURL: String) {
            // vendorHasEnd picks vendorURL; otherwise noEndUrl is opened.
            startActivity(ActivityPromo.getOembedIntent(this@ActivityStandaloneNews, if (vendorHasEnd) vendorURL else noEndUrl, ""))
        }

        override fun onAdCollapse() {}
    }

    override fun getActivityNavType(): ActivityUpBehavior = ActivityUpBehavior.BACK

    override fun getSmallNormalPortraitOnly(): Boolean = false

    companion object {
        /**
         * Extra keys set only by the builders below; onCreate reads the title and description
         * keys.
         */
        private const val EXTRA_TITLE = "BREAKING_TITLE"
        private const val EXTRA_DESCRIPTION = "BREAKING_DESCRIPTION"
        private const val EXTRA_SITE_CODE = "SITE_CODE"

        /**
         * Shared builder for id-based launches. A null id is stored as a null extra, so onCreate
         * then falls through to the title or error branch.
         */
        private fun storyIntent(context: Context, id: String?, section: String?): Intent =
            Intent(context, ActivityStandaloneNews::class.java)
                .putExtra(StringTags.ARTICLE_ID, id)
                .putExtra(StringTags.SECTION, section)

        /** An ad "spike" creative, shown as the story it stands for. */
        @JvmStatic
        fun getSpikeIntent(context: Context, creativeId: String, section: String?): Intent =
            storyIntent(context, creativeId, section)

        /**
         * The literal section "saved" ends up as the toolbar title.
         */
        @JvmStatic
        fun getSavedArticleLaunchIntent(context: Context, id: String, siteCode: String?): Intent =
            storyIntent(context, id, "saved").putExtra(EXTRA_SITE_CODE, siteCode)

        /** The story a widget row stands for; the widget's extras (story id, section) are kept. */
        @JvmStatic
        fun getWidgetLaunchIntent(context: Context, widgetIntent: Intent): Intent =
            Intent(context, ActivityStandaloneNews::class.java)
                .putExtras(widgetIntent)
                .putExtra(StringTags.FROM_WIDGET_STORY, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        /**
         * No id is set, so onCreate takes the title branch. A null title is stored as an empty
         * string and still counts as present.
         */
        @JvmStatic
        fun getDevelopingBreakingNewsIntent(context: Context, title: String?, description: String?): Intent =
            Intent(context, ActivityStandaloneNews::class.java)
                .putExtra(EXTRA_TITLE, title.orEmpty())
                .putExtra(EXTRA_DESCRIPTION, description)

        @JvmStatic
        fun getBreakingNewsIntent(context: Context, assetId: String?, section: String?): Intent =
            storyIntent(context, assetId, section)
    }
}
