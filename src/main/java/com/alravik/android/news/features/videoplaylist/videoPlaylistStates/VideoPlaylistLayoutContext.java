package com.alravik.android.news.features.videoplaylist.videoPlaylistStates;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.alravik.android.news.R;
import com.alravik.android.news.features.videoplaylist.ActivityVideoPlaylist;

/**
 * Layout states of the playlist screen. Portrait shows the toolbar, the video details and (on
 * phones) the playlist under the player; landscape gives the player the whole screen. The
 * playlist sits beside the player on tablets. The enlarge button switches between the two by fixing the orientation, which Up or Back undo
 * before leaving the screen. The details panel toggles between its collapsed and expanded
 * height when tapped.
 */
public class VideoPlaylistLayoutContext {

    private final ActivityVideoPlaylist activity;
    private final boolean showPlaylist;
    private boolean enlarged = false;

    public VideoPlaylistLayoutContext(ActivityVideoPlaylist activity, boolean showPlaylist) {
        this.activity = activity;
        this.showPlaylist = showPlaylist;
        activity.findViewById(R.id.video_playlist_details).setOnClickListener(v -> activity.expandCollapseToggle());
        apply(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void rotate(Configuration newConfig) {
        apply(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        activity.setPlaylistFragment(newConfig);
    }

    /** Up leaves the enlarged player first; returns true when it did. */
    public boolean onUp() {
        return leaveEnlarged();
    }

    /** Back leaves the enlarged player first; returns true when it did. */
    public boolean onBack() {
        return leaveEnlarged();
    }

    public void enlargeClicked() {
        enlarged = !enlarged;
        activity.setRequestedOrientation(enlarged
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** The last video ended and playback wrapped to the first: the enlarged player is left. */
    public void videoListComplete() {
        leaveEnlarged();
    }

    private boolean leaveEnlarged() {
        if (!enlarged) {
            return false;
        }
        enlarged = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return true;
    }

    private void apply(boolean landscape) {
        if (landscape) {
            activity.hideActionBar();
        } else {
            activity.showActionBar();
        }
        int details = landscape ? View.GONE : View.VISIBLE;
        activity.findViewById(R.id.video_playlist_details).setVisibility(details);
        activity.findViewById(R.id.playlist_container_portrait).setVisibility(!landscape && showPlaylist ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.playlist_container_landscape).setVisibility(!showPlaylist ? View.VISIBLE : View.GONE);
    }
}
