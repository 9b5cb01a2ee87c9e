package com.alravik.android.news.features.base.front

import android.content.Context
import com.alravik.android.content.nav.entities.NavModule
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.R
import java.util.LinkedList
import java.util.Queue

/** Which kind of front a nav module stands for. */
object FrontUtilities {
    const val POPULAR_FRONT = "popular"
    const val FOR_YOU_FRONT = "foryou"

    @JvmStatic
    fun isPopularFront(navModule: NavModule): Boolean = navModule.name == POPULAR_FRONT

    @JvmStatic
    fun isForYouFront(navModule: NavModule): Boolean = navModule.name == FOR_YOU_FRONT

    /** Text of the footer link under the local news module. */
    /**
     * The contents in list order, as a queue a front takes its items from. With [removeDuplicates],
     * a content whose id came earlier is left out.
     */
    @JvmStatic
    fun createContentQueue(contents: List<Content>, removeDuplicates: Boolean): Queue<Content> {
        val queue = LinkedList<Content>()
        val seen = HashSet<String>()
        contents.forEach { if (!removeDuplicates || seen.add(it.id)) queue.add(it) }
        return queue
    }

    @JvmStatic
    fun getLocalFooterTextString(context: Context): String = context.getString(R.string.local_footer_more_news)
}
