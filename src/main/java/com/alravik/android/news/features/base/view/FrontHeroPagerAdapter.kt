/*
 * Supplies the pages of a front's hero carousel: page 0 shows the item's main content, and each
 * later page shows one extra hero entry. Each page is a fresh FrontStackedHeroArticle. It is built
 * through the view-model mapper, marked viewed from RealmDb, wired for tap and long-press, and
 * added to the container. The page view itself is the key object that isViewFromObject and
 * destroyItem compare and remove.
 */
package com.alravik.android.news.features.base.view

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.front.FrontContentViewModel
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.SectionNewsListViewModel

class FrontHeroPagerAdapter(
    var data: SectionNewsListViewModel.NewsListHeroContentItem,
    var sectionNewsListClickListener: SectionNewsListFragment.SectionNewsListClickListener,
    val analyticsModuleName: String
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frontStackedHeroArticle = FrontStackedHeroArticle(container.context)
        frontStackedHeroArticle.setBackgroundColor(
            ContextCompat.getColor(
                frontStackedHeroArticle.context,
                R.color.standard_background_color
            )
        )
        // Page n above 0 shows extraHeroContent[n - 1], so page 2 shows the second extra item. A
        // null list falls back to the main content.
        val content = when (position == 0) {
            true -> data.content
            false -> data.extraHeroContent?.get(position - 1) ?: data.content
        }
        val isViewed = RealmDb.isViewed(content.id)
        // The mapper always returns a value here.
        val frontContentViewModel = FrontContentViewModel.Mapper.map(
            content = content,
            title = content.headline,
            image = content.promoImage,
            context = container.context,
            theme = FrontContentViewModel.Theme.THEME_LIGHT,
            frontType = FrontContentViewModel.FrontType.HOME,
        )
        frontStackedHeroArticle.setData(
            frontContentViewModel,
            sectionNewsListClickListener,
            isViewed,
            position
        )
        // The handler captures this page's content and position.
        frontStackedHeroArticle.setContentClickListener { view ->
            AnalyticsUtility.setOriginatingFrontCardContext(
                content.contentType != Content.ContentType.TEXT,
                true,
                false
            )
            sectionNewsListClickListener.onContentClicked(
                content,
                view,
                if (analyticsModuleName.contains("Subscriber Exclusives")) {
                    -1
                } else {
                    position
                },
                data.sectionType
            )
            // Gets a one-based position, so page 0 is reported as 1.
            AnalyticsUtility.gaModuleArticleTap(
                view.context,
                analyticsModuleName,
                content,
                position + 1
            )
        }
        frontStackedHeroArticle.setOnLongClickListener {
            // Always passes 0 whatever the page, and returning true consumes the long press.
            sectionNewsListClickListener.onLongClicked(content, it, 0)
            true
        }
        container.addView(frontStackedHeroArticle)
        return frontStackedHeroArticle
    }

    override fun getCount(): Int {
        // One page for the main content plus one per extra item. A null list gives a single page.
        return (data.extraHeroContent?.size ?: 0) + 1
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the added view itself.
        container.removeView(`object` as View)
    }
}
