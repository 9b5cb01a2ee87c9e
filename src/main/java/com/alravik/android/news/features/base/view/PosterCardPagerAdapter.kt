/*
 * Builds one PosterCardView per page from the precomputed Content and model pairs, and removes the
 * view when ViewPager discards that page. Tapping a card records analytics and opens the article
 * screen with the ids of every card in the pager. The card's save button is forwarded to the
 * section listener.
 */
package com.alravik.android.news.features.base.view

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.SectionNewsListFragment

class PosterCardPagerAdapter(
    private val contents: List<Pair<Content, FrontContentViewModel>>,
    private val sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener,
    private val analyticsModuleName: String,
    private val cst: String,
    private val modulePosition: Int
) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = PosterCardView(container.context)
        val (content, model) = contents[position]
        // These are the ids of all cards in pager order, sent along with the tapped id.
        val assetList = contents.map { c -> c.first.id }
        view.setData(model)
        view.setOnClickListener {
            // The first flag is true for any content type other than TEXT.
            AnalyticsUtility.setOriginatingFrontCardContext(content.contentType !== Content.ContentType.TEXT, true, false)
            AnalyticsUtility.gaModuleArticleTap(it.context, analyticsModuleName, content, modulePosition + 1)
            val intent = ActivityArticle.getAssetListLaunchIntent(view.context, content.id, assetList, cst)
            view.context.startActivity(intent)
        }
        view.setSaveClickListener { sectionNewsListClickListener.onSaveClicked(content, it) }

        container.addView(view)

        return view
    }

    override fun getCount(): Int = contents.size

    /**
     * instantiateItem returns the view itself as the page key, so view equality is the whole
     * check.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
