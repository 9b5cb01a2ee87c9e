package com.alravik.android.news.feature.discover.ui

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.core.ui.ImageData
import com.alravik.android.news.core.ui.ListItem
import com.alravik.android.news.core.ui.LoadedListItem

/**
 * A loaded Discover row: the content, its tag (shown as the feature label), headline, brief and
 * image, and its position in the feed module.
 */
data class LoadedDiscoverListItem(
    override val content: Content,
    val tagName: String,
    val shortHeadline: String?,
    val description: String?,
    val promoImage: ImageData?,
    val originalPosition: Int
) : LoadedListItem {

    /** Preview form: a label, a headline and the source as the brief. */
    constructor(content: Content, label: String, headline: String, sourceName: String, position: Int) :
        this(content, label, headline, sourceName, null, position)

    override val icon: ImageData? get() = promoImage
    override val feature: String get() = tagName
    override val headline: String get() = shortHeadline ?: content.headline.orEmpty()
    override val brief: String get() = description.orEmpty()
}

/** A placeholder row shown while the Discover module loads. */
class DiscoverListItemEmpty : ListItem {
    companion object {
        fun ofSize(numEmpties: Int): List<ListItem> = List(numEmpties) { DiscoverListItemEmpty() }
    }
}
