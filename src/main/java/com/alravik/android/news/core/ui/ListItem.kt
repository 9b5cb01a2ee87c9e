package com.alravik.android.news.core.ui

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.impl.ArticleImpl

/** A row of a Compose content list: loaded, or a placeholder while loading. */
interface ListItem

/** A loaded row: the content with what its card shows. */
interface LoadedListItem : ListItem {
    val content: Content
    val icon: ImageData?
    val feature: String
    val headline: String
    val brief: String
}

/** Sample row for previews. */
fun loadedListItemPreview(): LoadedListItem = object : LoadedListItem {
    override val content: Content = ArticleImpl()
    override val icon: ImageData? = null
    override val feature: String = "Politics"
    override val headline: String = "City council approves the new transit plan after a long debate"
    override val brief: String = "The plan adds two bus lines and extends service hours on weekends."
}
