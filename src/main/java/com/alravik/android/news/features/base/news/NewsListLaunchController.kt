/*
 * Declares the operations a news-list host implements to open tapped content. Each method takes
 * one kind of content: video, VR video, playlist, gallery, promo or article. Some methods also
 * take the tapped position or a section type.
 */
package com.alravik.android.news.features.base.news

import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.AssetGallery
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.content.news.articles.entities.SectionType
import com.alravik.android.content.news.articles.entities.Video
import com.alravik.android.content.news.articles.entities.VideoPlaylist

/**
 * Collects the "launch*" methods used to open content from a news list.
 */
interface NewsListLaunchController {

    fun launchVideo(video: Video, position: Int)

    fun launchVrVideo(vrVideo: Video, position: Int)

    fun launchVideoPlaylist(videoPlaylist: VideoPlaylist, position: Int)

    fun launchGallery(gallery: AssetGallery)

    fun launchStandalonePromo(promo: Article)

    /**
     * Overload of the Article version that accepts any Content.
     */
    fun launchStandalonePromo(content: Content)

    fun launchPromo(promo: Article, sectionType: SectionType)

    fun launchModuleGallery(gallery: AssetGallery, isTablet: Boolean)

    /**
     * sectionType defaults to null, so callers without section context can omit it.
     */
    fun launchGallery(gallery: AssetGallery, position: Int, sectionType: SectionType? = null)

    /**
     * Same default as the gallery overload: sectionType may be left out.
     */
    fun launchArticle(article: Article, sectionType: SectionType? = null)

    fun launchStandaloneArticle(article: Article)
}
