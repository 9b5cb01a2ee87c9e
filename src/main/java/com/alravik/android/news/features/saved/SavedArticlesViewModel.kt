/*
 * Builds the flat item list for the saved-articles screen once, at construction. It drains a queue
 * made from the given contents and interleaves ad items unless the user has ad-free access.
 */
package com.alravik.android.news.features.saved

import android.app.Activity
import android.util.Log

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.features.SubscriptionFeature
import com.alravik.android.news.features.base.front.FrontUtilities
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.simple_news.SimpleNewsListViewModel
import com.alravik.android.subscriptions.SubscriptionManager

class SavedArticlesViewModel(
    context: Activity,
    contents: List<Content>,
) : SimpleNewsListViewModel(context) {

    class Constants {
        companion object {
            const val AD_FREQUENCY = 5
            const val AD_CST = "saved/main"
            const val AD_SSTS = "saved"
        }
    }

    /**
     * Filled from the constructor's contents into a new list, so later additions to that list do
     * not show up here.
     */
    override val newsListItems: MutableList<NewsListViewModel.NewsListItem> =
        assembleNewsItemsList(contents)

    private fun assembleNewsItemsList(contentList: List<Content>): MutableList<NewsListViewModel.NewsListItem> {

        val newsListItems: MutableList<NewsListViewModel.NewsListItem> = mutableListOf()
        var entryCount = 0
        var adCount = 0
        val contents = FrontUtilities.createContentQueue(contentList, false)
        val isAdFree = SubscriptionManager.hasFeatureAccess(context, SubscriptionFeature.AdFree.id)

        Log.d("TAG", "savedArticles viewModel assembleNewsItemsList: ${contentList.size}")

        // An ad goes in before the next article whenever the number of placed articles is a
        // positive multiple of AD_FREQUENCY: with 12 articles, ads land before the 6th and the
        // 11th.
        while (contents.size > 0) {

            // Ads
            if (!isAdFree && entryCount > 0 && entryCount % Constants.AD_FREQUENCY == 0) {
                newsListItems.add(
                    NewsListViewModel.NewsListAdItem(3, adCount, Constants.AD_CST, Constants.AD_SSTS)
                )
                adCount += 1
            }

            contents.poll()?.let {
                val viewType = getContentViewType(it)
                val newsListContentItem = NewsListViewModel.NewsListContentItem(viewType, it)
                newsListItems.add(newsListContentItem)
                ++entryCount
            }
        }
        // Inside the loop an ad is only placed when another article follows, so this adds the
        // trailing one when the list ends on a multiple: 10 articles get ads before the 6th and
        // after the 10th, while 12 get none at the end.
        if (!isAdFree && entryCount > 0 && entryCount % Constants.AD_FREQUENCY == 0) {
            newsListItems.add(
                NewsListViewModel.NewsListAdItem(3, adCount, Constants.AD_CST, Constants.AD_SSTS)
            )
        }

        Log.d("TAG", "assembleNewsItemsList: savedArticles newsListItems size: ${newsListItems.size}")

        return newsListItems
    }
}
