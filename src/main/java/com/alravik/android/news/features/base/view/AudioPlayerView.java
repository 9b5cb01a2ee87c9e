/*
 * Inflates the mini player layout and ties it to the shared AudioPlayerUtil instance: taps call
 * into the player, and the public update methods read the player's current state back into the
 * views. The view registers itself as a listener in its constructor, and only onDestroy removes
 * it, so the host must call onDestroy to end the registration. Closing stops playback, hides the
 * view and only then tells the optional close callback.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alravik.android.audioplayer.AudioPlayerUtil;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.news.R;

/**
 * The persistent mini player of an article being read aloud: title, play/pause, progress and
 * close. It registers with {@link AudioPlayerUtil} for playback updates while attached.
 */
public class AudioPlayerView extends FrameLayout {

    /** Called after the user closed the player. */
    public interface CloseCallback {
        void onClose();
    }

    private final TextView titleView;
    private final ImageView playPauseView;
    private final ProgressBar progressBar;
    private final android.view.View collapsedLayout;
    private CloseCallback closeCallback;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.audio_player_view, this, true);
        titleView = findViewById(R.id.audio_player_title);
        playPauseView = findViewById(R.id.audio_player_play_pause);
        progressBar = findViewById(R.id.audio_player_progress);
        collapsedLayout = findViewById(R.id.audio_player_collapsed_layout);
        // Redraws the icon from isPlaying straight after the toggle, not waiting for a listener
        // update.
        playPauseView.setOnClickListener(v -> {
            AudioPlayerUtil.INSTANCE.togglePlayPause();
            updatePlayPause();
        });
        // Order matters: playback stops and the view is hidden before the callback runs, so the
        // callback sees the player already closed.
        findViewById(R.id.audio_player_close).setOnClickListener(v -> {
            AudioPlayerUtil.INSTANCE.stop();
            setVisibility(GONE);
            if (closeCallback != null) {
                closeCallback.onClose();
            }
        });
        AudioPlayerUtil.INSTANCE.addListener(this);
    }

    public void setCloseCallback(CloseCallback callback) {
        closeCallback = callback;
    }

    public void setData(Content content) {
        // A null content clears the title so an earlier headline is not left showing.
        titleView.setText(content != null ? content.getHeadline() : "");
    }

    public void updatePlayPause() {
        playPauseView.setImageResource(AudioPlayerUtil.INSTANCE.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /** The collapsed row shows only while something has been started. */
    public void updateCollapsedLayoutVisibility() {
        collapsedLayout.setVisibility(AudioPlayerUtil.INSTANCE.hasStarted() ? VISIBLE : GONE);
    }

    public void updateProgressBar() {
        progressBar.setProgress(AudioPlayerUtil.INSTANCE.getProgress());
    }

    /**
     * Pairs with the addListener call in the constructor; nothing else in this class removes the
     * registration.
     */
    public void onDestroy() {
        AudioPlayerUtil.INSTANCE.removeListener(this);
    }
}
