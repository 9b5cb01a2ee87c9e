/*
 * A Video whose type Video's init sets, then this init replaces with VRVIDEO.
 */
package com.alravik.android.content.news.articles.entities

/** A 360-degree video. */
open class VrVideo : Video() {
    init {
        contentType = ContentType.VRVIDEO
    }
}
