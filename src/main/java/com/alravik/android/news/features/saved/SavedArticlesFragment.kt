/*
 * Shows the user's saved articles as a list fragment: it reads saved ids from SavedContent,
 * fetches their full content through loadContentsList and renders it with SavedArticlesAdapter, or
 * shows an empty-state message when nothing is saved. Data flows from loadContent through
 * SavedArticlesContentLoader.onResponse to updateData, which rebuilds the adapter, switches
 * between the list and error views and invalidates the options menu. onResume compares the
 * adapter's row count with the expected count and reloads when they differ, so saves or removals
 * made elsewhere appear on return. A clear-all menu item wipes SavedContent after a confirmation
 * dialog, and the inner click listener opens articles and galleries through saved-content intents.
 */
package com.alravik.android.news.features.saved

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.common.ui.view.ErrorHandlingView
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.SectionType
import com.alravik.android.content.news.articles.loadContentsList
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.simple_news.SimpleNewsListFragment
import com.alravik.android.news.features.base.tool_tip.SimpleTooltipUtils
import com.alravik.android.news.features.base.utils.SavedArticlesManager
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.gallery_pager.ActivityGallery
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery
import com.alravik.android.news.features.standalone.ActivityStandaloneNews
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.ParselyUtility

class SavedArticlesFragment : SimpleNewsListFragment() {

    /**
     * Set from the host activity in onAttach and cleared in onDetach; the host must implement
     * SavedArticlesFragmentInteractionListener.
     */
    private var listener: SavedArticlesFragmentInteractionListener? = null
    /**
     * Front name used by getAnalyticsFrontName, trackFront and tap tracking, and also stored as
     * cstOriginatingSection.
     */
    private val analyticsFrontName = "saved articles"

    override var frontAdapter: SavedArticlesAdapter? = null

    override val newsListClickListener = SavedArticlesClickListener()

    override fun getAnalyticsFrontName() = analyticsFrontName
    /**
     * Assigned in createNewView or instantiateFromOldView; updateData reads it, so it must be set
     * before any load result arrives.
     */
    lateinit var errorHandlingView: ErrorHandlingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for the clear-all item to be inflated and for its visibility to be recomputed in
        // onPrepareOptionsMenu.
        setHasOptionsMenu(true)

        ParselyUtility.pause()
    }

    override fun onResume() {
        super.onResume()

        // Expected adapter row count is one row per saved article plus, without ad-free access,
        // one ad row per AD_FREQUENCY articles; the division is integer, so fewer saved articles
        // than AD_FREQUENCY add no ad rows.
        var count = SavedContent.size()

        val hasAdFree = SubscriptionManager.hasFeatureAccess(context, SubscriptionFeature.AdFree.id)
        if (!hasAdFree) {
            // account for the ad items in the adapter
            count += count / SavedArticlesViewModel.Constants.AD_FREQUENCY
        }

        // Reloads when saved articles exist but no adapter was built, or when the adapter's row
        // count no longer matches the expected count; a null adapter with zero saved articles is
        // left alone. The load is asynchronous, so the calls below act on the current adapter
        // until updateData replaces it.
        if (frontAdapter == null && count != 0 ||
            frontAdapter != null && frontAdapter?.itemCount != count) {
            loadContent()
        }

        frontAdapter?.updateRemovedContentList()
        frontAdapter?.notifyDataSetChanged()

        AnalyticsUtility.setScreenName("saved")
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.saved_articles_fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The clear-all item is shown only while at least one article is saved; updateData calls
        // invalidateOptionsMenu so this re-runs after each change.
        menu.findItem(R.id.clear_all)?.let {
            it.isVisible = SavedContent.size() != 0
        }

        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns true for clear_all even when there is no context and nothing is shown; any other
     * item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.clear_all) {
            context?.let { context ->

                val config = ApplicationConfiguration.getAppConfig()
                val tooltipText = config.getSavedRegistrationTooltipText(context)

                // Logged-out users with a configured tooltip text see the create-account tooltip
                // first, and the confirmation dialog opens only from its onComplete callback;
                // everyone else gets the dialog directly.
                if (!SubscriptionManager.isLoggedIn(context) && tooltipText.isNotBlank()) {
                    SimpleTooltipUtils.showCreateAccountToolTip(
                        context,
                        tooltipText,
                        view!!,
                        object : SubscriptionManager.LoginStatusCheckListener {
                            override fun onComplete() {
                                AlertDialog.Builder(this@SavedArticlesFragment.context)
                                        .setMessage("Would you like to clear all your \n saved articles?")
                                        .setPositiveButton("CLEAR") { _, _ ->
                                            if (this@SavedArticlesFragment.context != null) {
                                                SavedContent.clear()
                                                // Passing an empty array drops the adapter and shows
                                                // the no-saved-articles message without a network
                                                // call.
                                                updateData(emptyArray())
                                            }
                                        }
                                        .setNegativeButton("CANCEL") { dialog, _ -> dialog.cancel() }
                                        .show()
                            }
                        }, 4, Gravity.TOP)
                } else {
                    AlertDialog.Builder(context)
                            .setMessage("Would you like to clear all your \n saved articles?")
                            .setPositiveButton("CLEAR") { _, _ ->
                                if (this.context != null) {
                                    SavedContent.clear()
                                    updateData(emptyArray())
                                }
                            }
                            .setNegativeButton("CANCEL") { dialog, _ -> dialog.cancel() }
                            .show()
                }
            }
            true
        }
        else super.onOptionsItemSelected(item)

    override fun createNewView(inflater: LayoutInflater, container: ViewGroup?): View {

        val view = inflater.inflate(R.layout.saved_articles_view, container, false)
        recyclerView = findRecyclerView(view)
        errorHandlingView = view.findViewById(R.id.failure_view)

        // The layout manager is set before loadContent, whose response path ends in updateData
        // assigning the adapter to this recycler view.
        recyclerView.layoutManager = layoutManager

        loadContent()
        return view
    }

    override fun instantiateFromOldView(view: View) {
        super.instantiateFromOldView(view)

        errorHandlingView = view.findViewById(R.id.failure_view)
        // When the view is restored, an existing SavedArticlesAdapter is kept instead of
        // reloading. Its click listener is replaced with this fragment's instance, because the
        // inner listener class is bound to the fragment that created it.
        val rvAdapter = recyclerView.adapter

        if (rvAdapter != null && rvAdapter is SavedArticlesAdapter) {
            frontAdapter = rvAdapter
            frontAdapter?.newsListClickListener = newsListClickListener
            frontAdapter?.notifyDataSetChanged()
        }
    }

    override fun findRecyclerView(view: View): RecyclerView = view.findViewById(R.id.front) as RecyclerView

    fun loadContent() {

        if (SavedContent.savedArticles.size() > 0) {
            val idStrings = SavedContent.savedArticles.savedArticlesIds
            // Ids are reversed so the last stored id is requested first: stored ids [a, b, c] are
            // requested as c, b, a.
            val articleIds: List<String> = idStrings.toList().asReversed()

            // The fragment is passed to the loader, whose onResponse calls updateData; on error
            // nothing changes on screen.
            loadContentsList(
                    ApiEnvironmentManager.isProduction(context),
                    articleIds,
                    null,
                    null,
                    0,
                    false,
                    true,
                    SavedArticlesContentLoader(this))
        } else {
            updateData(emptyArray())
        }
    }

    fun updateData(contents: Array<Content>) {
        // Adapter creation, visibility changes and analytics happen only while attached to an
        // activity; otherwise the existing frontAdapter is reassigned unchanged below.
        activity?.let { hostActivity ->
            AnalyticsUtility.setScreenName("saved")
            AnalyticsUtility.trackFront(analyticsFrontName, containsVideo(contents), hostActivity.applicationContext, null)
            cstOriginatingSection = analyticsFrontName

            if (contents.isNotEmpty()) {
                // A new adapter is built from the full result each time rather than updating the
                // old one.
                frontAdapter = SavedArticlesAdapter(hostActivity, contents.toList(), newsListClickListener)
                recyclerView.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden view's layout space.
                errorHandlingView.visibility = View.INVISIBLE
            } else {
                // A null frontAdapter makes onResume treat the list as unloaded, so a later save
                // triggers a reload.
                frontAdapter = null
                errorHandlingView.setData(
                    resources.getString(R.string.no_saved_articles_title),
                    resources.getString(R.string.no_saved_articles_message),
                    notifyVisible = false,
                    listener = null
                )
                errorHandlingView.visibility = View.VISIBLE
                recyclerView.visibility = View.INVISIBLE
            }
        }
        recyclerView.adapter = frontAdapter
        activity?.invalidateOptionsMenu() // so that the clear all item is hidden/shown when item(s) are added/removed
    }

    /**
     * True when at least one item is a VIDEO, VRVIDEO or VIDEO_PLAYLIST, and false for an empty
     * array; used only for the trackFront call.
     */
    private fun containsVideo(contents: Array<Content>): Boolean =
            if (contents.isEmpty()) {
                false
            } else {
                contents.find { content ->
                    when (content.contentType) {
                        Content.ContentType.VIDEO, Content.ContentType.VRVIDEO, Content.ContentType.VIDEO_PLAYLIST -> true
                        else -> false
                    }
                } != null
            }

    /**
     * Forwards a successful content list to updateData as an array; errors are only logged, so the
     * previous list or empty state stays visible.
     */
    class SavedArticlesContentLoader(val savedArticlesFragment: SavedArticlesFragment) : ContentRetrievalListener<List<Content>> {

        override fun onResponse(data: List<Content>) {
            savedArticlesFragment.updateData(data.toTypedArray())
        }

        override fun onError(e: Exception) {
            Log.d("ContentApi", "error")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SavedArticlesFragmentInteractionListener) {
            listener = context
        } else {
            // Fails at attach time when the host does not implement the listener interface.
            throw RuntimeException(context.toString() + " must implement SavedArticlesFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface SavedArticlesFragmentInteractionListener {
        fun onSettingsIconClicked()
    }

    inner class SavedArticlesClickListener : SimpleNewsListFragment.SimpleNewsListClickListener() {
        /**
         * Logs the tap with a one-based position, so row 0 is reported as 1, but only when a view
         * is given; the superclass then handles the click.
         */
        override fun onContentClicked(content: Content, view: View?, position: Int, sectionType: SectionType?, sectionName: String?) {
            view?.run {
                AnalyticsUtility.gaModuleArticleTap(context, analyticsFrontName, content, position + 1)
            }

            super.onContentClicked(content, view, position, sectionType, sectionName)
        }

        override fun launchArticle(article: Article, sectionType: SectionType?) {
            context?.let { ctx ->
                val launchIntent = ActivityStandaloneNews.getSavedArticleLaunchIntent(ctx, article.id, article.siteCode)
                SavedArticlesManager.trackActionArticleOpened(ctx.applicationContext)
                ctx.startActivity(launchIntent)
            }
        }

        override fun launchGallery(gallery: AssetGallery, position: Int, sectionType: SectionType?) {
            context?.run {
                val verticalIntent = ActivityVerticalGallery.createSavedGalleryIntent(context as Context, gallery)
                // Tablets open the paged gallery and other devices the vertical one; the vertical
                // intent is built in both cases but used only off tablets.
                startActivity(if (resources.getBoolean(R.bool.isTablet)) {
                    ActivityGallery.getLaunchIntentForSavedAssetGallery(this, gallery)
                } else {
                    verticalIntent
                })
            }
        }
    }
}
