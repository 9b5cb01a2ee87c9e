/*
 * Base model for a news list: a subclass supplies the ordered items, and the count is read from
 * that list on each call. Every nested item class extends NewsListItem, which holds the view type
 * plus shared flags. The subclasses add payloads for content, ads, personalized modules,
 * newsletters and load-more rows. rebuild does nothing here and exists for subclasses to
 * regenerate their items.
 */
package com.alravik.android.news.features.base.news

import android.app.Activity
import com.alravik.android.configuration.impl.NewsLetterConfig
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.Image
import com.alravik.android.content.news.articles.entities.SectionType
import com.alravik.android.news.features.base.news.ui.ContentViewHolderFactory
import com.alravik.android.news.features.front.modules.PersonalizeModule

abstract class NewsListViewModel(val context: Activity) {

    /**
     * Read on every getItemCount call, so a subclass may back it with a getter over a changing
     * list.
     */
    abstract val newsListItems: List<NewsListItem>

    open fun rebuild() {
        // Override this if you want the ListItems to be rebuilt
    }

    fun getItemCount(): Int {
        return newsListItems.size
    }

    /**
     * Both Taboola items hardcode their view types, 54 here and 55 below, instead of taking one.
     */
    class NewsListTaboolaItemMid : NewsListItem(54)

    class NewsListTaboolaItemBottom : NewsListItem(55)

    open class NewsListNewsLetterItem(val config: NewsLetterConfig?) : NewsListItem(ContentViewHolderFactory.VIEW_TYPE_NEWSLETTER) {
        /**
         * Starts empty and is filled after construction; it is separate from the single config
         * passed in.
         */
        val upsellNewsletters: MutableList<NewsLetterConfig> = mutableListOf()
    }

    open class NewsListItem(var viewType: Int) {
        var isParamount: Boolean = false
        /**
         * Defaults to -1 until a caller assigns it.
         */
        var itemsSize: Int = -1
    }

    open class NewsListPersonalizedContentItem(viewType: Int, val module: PersonalizeModule) : NewsListItem(viewType)

    open class NewsListContentItem(viewType: Int,
                                   var content: Content,
                                   var bigHeadline: String? = null,
                                   var frontHeadline: String? = null,
                                   var promoImage: Image? = null,
                                   var sectionType: SectionType? = null) : NewsListItem(viewType) {
        var isBigStoryArticle: Boolean = false
    }

    /**
     * cst and ssts are stored unchanged and may be null.
     */
    open class NewsListAdItem(viewType: Int, val adCount: Int, val cst: String?, val ssts: String? ) : NewsListItem(viewType)

    /**
     * Passes null for both headlines and the promo image, so a load-more row carries only content
     * and an optional section type.
     */
    open class LoadMoreNewsListContentItem(viewType: Int, content: Content, sectionType: SectionType? = null) : NewsListContentItem(viewType, content, null, null, null, sectionType)
}
