package com.alravik.android.imaPlayer;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.media3.ui.PlayerView;

import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.utils.Utils;

/**
 * Plays one video inside a {@link PlayerView}'s frame, after its preroll ad. The IMA ad SDK is not
 * part of this build, so a preroll tag cannot be played: the player reports "no ad" and goes
 * straight to the video. The ready callback runs once that is decided, on the main thread and
 * after the constructor has returned.
 */
public class ImaPlayer {

    public interface ReadyCallback {
        void onReady();
    }

    public interface CompleteCallback {
        void onComplete();
    }

    public interface FullscreenCallback {
        void onFullscreenClicked(View view);
    }

    /** "ad", "playing", "paused", "stopped" or "complete"; reported with resize analytics. */
    public String playerStatus = "stopped";
    /** Name of the ad played before the video; empty when none was played. */
    public String adName = "";
    /** "fullscreen" or "inline", as last requested through the fullscreen button. */
    public String videoSize = "inline";
    /** Where playback starts (ms) when the video is loaded; updated while playing. */
    public long currentPosition = 0;

    private final Activity activity;
    private final String adTag;
    private final Video video;
    private final String videoType;
    private final String position;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlaylist playlist;
    private VideoView videoView;
    private MediaController controller;
    private ImageButton fullscreenButton;
    private CompleteCallback completeCallback;
    private FullscreenCallback fullscreenCallback;
    private boolean released = false;

    public ImaPlayer(Activity activity, String adTag, Video video, String videoType, int width, int height,
                     ReadyCallback onReady, String position, String a9SlotUuid, boolean isUsat,
                     String comscoreC3, String appName, String website) {
        this.activity = activity;
        this.adTag = adTag == null ? "" : adTag;
        this.video = video;
        this.videoType = videoType;
        this.position = position;
        handler.post(() -> {
            if (!released) {
                adName = "";
                onReady.onReady();
            }
        });
    }

    public void setPlaylist(VideoPlaylist playlist) {
        this.playlist = playlist;
    }

    /** Builds the video surface in {@code playerView} and starts loading {@code video}. */
    public void init(Activity activity, PlayerView playerView, Video video, boolean muted, boolean autoPlay) {
        String url = Utils.extractVideoUrl(video);
        if (url == null || released) {
            return;
        }
        // A new player takes over the frame: the surface and button of the one before go.
        for (int i = playerView.getChildCount() - 1; i >= 0; i--) {
            if (ImaPlayer.class.equals(playerView.getChildAt(i).getTag())) {
                playerView.removeViewAt(i);
            }
        }
        videoView = new VideoView(activity);
        videoView.setTag(ImaPlayer.class);
        playerView.addView(videoView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new MediaController(activity);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);

        fullscreenButton = new ImageButton(activity);
        fullscreenButton.setTag(ImaPlayer.class);
        fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
        fullscreenButton.setBackground(null);
        fullscreenButton.setContentDescription(activity.getString(R.string.video_fullscreen));
        fullscreenButton.setOnClickListener(v -> {
            videoSize = "fullscreen".equals(videoSize) ? "inline" : "fullscreen";
            if (fullscreenCallback != null) {
                fullscreenCallback.onFullscreenClicked(v);
            }
        });
        playerView.addView(fullscreenButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        videoView.setOnPreparedListener(mp -> {
            mp.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            if (currentPosition > 0) {
                videoView.seekTo((int) currentPosition);
            }
            if (autoPlay) {
                videoView.start();
                playerStatus = "playing";
            }
        });
        videoView.setOnCompletionListener(mp -> {
            playerStatus = "complete";
            currentPosition = 0;
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
        });
        videoView.setVideoURI(Uri.parse(url));
    }

    public void setCompleteCallback(CompleteCallback callback) {
        this.completeCallback = callback;
    }

    public void setFullscreen(FullscreenCallback callback) {
        this.fullscreenCallback = callback;
    }

    public void setPlayPause(boolean play) {
        if (videoView == null) {
            return;
        }
        if (play) {
            videoView.start();
            playerStatus = "playing";
        } else if (videoView.isPlaying()) {
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
            playerStatus = "paused";
        }
    }

    public long getCurrentPosition() {
        if (videoView != null && videoView.getCurrentPosition() > 0) {
            currentPosition = videoView.getCurrentPosition();
        }
        return currentPosition;
    }

    /** Resumes after the activity comes back: the video continues where it was paused. */
    public void resumeAd() {
        if (videoView != null && "paused".equals(playerStatus)) {
            setPlayPause(true);
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        playerStatus = "stopped";
    }

    public void toggleControlVisibility() {
        if (controller == null) {
            return;
        }
        if (controller.isShowing()) {
            controller.hide();
            fullscreenButton.setVisibility(View.GONE);
        } else {
            controller.show();
            fullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        stop();
        if (videoView != null && videoView.getParent() instanceof FrameLayout) {
            ((FrameLayout) videoView.getParent()).removeView(videoView);
            ((FrameLayout) fullscreenButton.getParent()).removeView(fullscreenButton);
        }
        videoView = null;
    }
}
