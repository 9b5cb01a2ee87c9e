/*
 * Pairs each media icon with a drawable and a description string resource. fromContent maps PHOTOS
 * to GALLERY and VIDEO to VIDEO; any other content type gives null, so it never returns AUDIO or
 * LINK.
 */
package com.alravik.android.news.core.ui.components.mediaicon

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.core.ui.R

enum class MediaIconType(val resourceIcon: Int, val contentDescription: Int) {
    GALLERY(R.drawable.ic_gallery, R.string.gallery_desc),
    VIDEO(R.drawable.ic_video, R.string.video_desc),
    AUDIO(R.drawable.ic_audio, R.string.audio_desc),
    LINK(R.drawable.ic_link, R.string.link_desk);

    companion object {
        fun fromContent(content: Content): MediaIconType? =
            when (content.contentType) {
                Content.ContentType.PHOTOS -> MediaIconType.GALLERY
                Content.ContentType.VIDEO -> MediaIconType.VIDEO
                else -> null
            }
    }
}
