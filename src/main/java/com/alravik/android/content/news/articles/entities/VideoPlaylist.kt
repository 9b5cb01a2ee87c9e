/*
 * Playlist content: its videos and whether ads play, typed VIDEO_PLAYLIST from construction.
 */
package com.alravik.android.content.news.articles.entities

import com.google.gson.annotations.SerializedName

/** A playlist of videos. */
open class VideoPlaylist : Content() {

    @SerializedName("videos")
    var assetVideos: List<Video> = emptyList()

    @SerializedName("adsEnabled")
    var adsEnabled: Boolean = true

    init {
        contentType = ContentType.VIDEO_PLAYLIST
    }

    fun areAdsEnabled(): Boolean = adsEnabled

    /**
     * Counts as loaded when flagged populated or when any video arrived, even without the flag.
     */
    override fun areAssetsPopulated(): Boolean = super.areAssetsPopulated() || assetVideos.isNotEmpty()
}
