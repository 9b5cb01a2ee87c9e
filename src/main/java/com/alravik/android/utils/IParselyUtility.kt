package com.alravik.android.utils

import com.alravik.android.content.news.articles.entities.Content

/** Reading tracking for recommendations: page views and the time a page is read. */
interface IParselyUtility {

    /** [content] was opened: records the view and starts timing the reading of it. */
    fun trackPageView(content: Content?)

    /** The page left the screen: stops timing. */
    fun pause()

    /** [content] is on screen again: goes on timing it. */
    fun resume(content: Content?)
}
