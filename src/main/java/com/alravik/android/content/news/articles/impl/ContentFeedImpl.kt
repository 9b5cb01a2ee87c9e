package com.alravik.android.content.news.articles.impl

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.ContentFeed

/** A feed built in the app from a list of [contents], named [name]. */
class ContentFeedImpl() : ContentFeed() {

    constructor(contents: List<Content>, name: String) : this() {
        this.contents = contents
        this.name = name
    }
}
