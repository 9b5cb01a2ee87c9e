/*
 * Shows a preview of the newest saved articles inside a FrameLayout, fetching up to itemCount of
 * them through loadContentsList and handing the result to SavedArticlesModuleAdapter. loadContent
 * is the entry point, and its loader calls updateData on success. onItemRemoved is the
 * InteractionListener callback given to the adapter, and it reloads so the preview shrinks or
 * refills. When no articles remain saved, the module asks the section adapter in frontAdapter to
 * remove saved articles through a posted call, and the view-all link requires the unwrapped
 * context to be an ActivityNavigation.
 */
package com.alravik.android.news.features.saved

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.common.ui.view.ModuleDivider
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.loadContentsList
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.extensions.unwrap
import com.alravik.android.news.R
import com.alravik.android.news.features.base.news.SectionNewsListAdapter
import com.alravik.android.news.features.base.view.setWideScreenHorizontalMargins
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.front.ActivityNavigation

class SavedArticlesModule @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), InteractionListener {

    /**
     * Owning section list adapter; the caller must set it for the empty-saved path in loadContent
     * to have any effect.
     */
    var frontAdapter: SectionNewsListAdapter? = null
    private var savedArticlesModuleAdapter: SavedArticlesModuleAdapter? = null
    /**
     * Caps both the number of ids requested and the count given to the module adapter; a change
     * takes effect on the next loadContent.
     */
    var itemCount = 5 // Default number of items to display
    private var divider: ModuleDivider
    private var recyclerView: RecyclerView

    init {
        View.inflate(context, R.layout.saved_articles_module, this)
        // Fills the parent's width and wraps its height.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setWideScreenHorizontalMargins()

        divider = findViewById(R.id.divider)
        divider.color = ModuleDivider.Color.FsMuxBlue
        recyclerView = findViewById(R.id.savedArticlesRecyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(context)

        // The unwrapped context is cast to ActivityNavigation, so any other host throws
        // ClassCastException on click.
        findViewById<TextView>(R.id.view_all).setOnClickListener {
            (context.unwrap() as ActivityNavigation).navigateToSavedArticles()
        }
    }

    fun loadContent(){
        if (SavedContent.savedArticles.size() > 0) {
            val idStrings = SavedContent.savedArticles.savedArticlesIds
            // Newest-first trimming: with stored ids [a..h] and itemCount 5, this requests h, g,
            // f, e, d.
            val articleIds: List<String> = idStrings.toList().asReversed().take(itemCount)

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
            // Deferred with post, so the section adapter changes on a later main-thread pass
            // rather than inside the current call chain, which may start from this module's own
            // adapter.
            this.post {
                this.frontAdapter?.removeSavedArticles()
            }
        }
    }

    /**
     * Each removal triggers a fresh fetch instead of editing the current list.
     */
    override fun onItemRemoved(id: String) {
        loadContent()
    }

    fun updateData(contents: Array<Content>) {
        // An empty result leaves the previous adapter and visibility untouched; only the
        // empty-saved path in loadContent removes saved articles.
        if (context != null && contents.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            visibility = View.VISIBLE
            // The new adapter gets a copy of the contents, the section adapter, this module as its
            // removal listener and the item cap.
            savedArticlesModuleAdapter = SavedArticlesModuleAdapter(ArrayList(contents.asList()), frontAdapter, this, itemCount)
            recyclerView.adapter = savedArticlesModuleAdapter
        }
    }

    /**
     * Passes successful content to updateData; errors are only logged.
     */
    class SavedArticlesContentLoader(val savedArticlesModule: SavedArticlesModule) : ContentRetrievalListener<List<Content>> {

        override fun onResponse(data: List<Content>) {
            savedArticlesModule.updateData(data.toTypedArray())
        }

        override fun onError(e: Exception) {
            Log.d("ContentApi", "savedArticles error")
        }
    }
}
