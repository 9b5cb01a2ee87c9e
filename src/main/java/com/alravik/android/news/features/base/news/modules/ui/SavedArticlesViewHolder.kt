/*
 * Wraps a SavedArticlesModule view as a list item. Each bind hands it the item count and the front
 * adapter, then asks it to load its content.
 */
package com.alravik.android.news.features.base.news.modules.ui

import androidx.recyclerview.widget.RecyclerView

import com.alravik.android.news.features.base.news.PhoneSectionNewsListAdapter
import com.alravik.android.news.features.saved.SavedArticlesModule

class SavedArticlesViewHolder(val savedArticlesModule: SavedArticlesModule) : RecyclerView.ViewHolder(savedArticlesModule) {

    fun bind(
        size: Int,
        adapter: PhoneSectionNewsListAdapter
    ) {
        savedArticlesModule.apply {
            itemCount = size
            frontAdapter = adapter
            loadContent()
        }
    }
}
