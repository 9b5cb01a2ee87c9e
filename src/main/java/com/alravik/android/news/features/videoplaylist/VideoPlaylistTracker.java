package com.alravik.android.news.features.videoplaylist;

import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;

/**
 * What the playlist list needs from the playlist screen: the playlist, the current video and the
 * list's scroll position, which survives recreation.
 */
public interface VideoPlaylistTracker {
    void setScrollPosition(int scrollPosition);

    int getScrollPosition();

    String getCurrentVideoId();

    Video getCurrentVideo();

    void setCurrentVideo(String id);

    VideoPlaylist getVideoPlaylist();

    void resetCurrentPosition();
}
