/*
 * Builds a RecyclerView in code from the tracker's playlist, keeping only Video assets, and keeps
 * it in step with the host in both directions. Scrolling writes the first visible row to the
 * tracker, and tapping a row other than the current one resets the position and makes that video
 * current. The host calls highlightVideo to move the highlight, which rebinds every row. onAttach
 * must have set the tracker before onCreateView, since both the list and the adapter read from it.
 */
package com.alravik.android.news.features.videoplaylist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravik.android.content.news.articles.entities.Asset;
import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;
import com.alravik.android.news.R;
import com.bumptech.glide.Glide;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of the host's playlist; the current one is highlighted. Tapping another video plays
 * it from the start. The host must be a {@link VideoPlaylistTracker}; the scroll position is kept
 * there so it survives recreation.
 */
public class FragmentVideoPlaylist extends Fragment {

    /**
     * The host activity, set in onAttach.
     */
    private VideoPlaylistTracker tracker;
    private RecyclerView list;
    private PlaylistAdapter adapter;

    public static FragmentVideoPlaylist newInstance() {
        return new FragmentVideoPlaylist();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the interface, rather than on first use.
        if (!(context instanceof VideoPlaylistTracker)) {
            throw new IllegalStateException(context + " must implement VideoPlaylistTracker");
        }
        tracker = (VideoPlaylistTracker) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No XML layout: the list is the fragment's whole view.
        list = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        list.setLayoutManager(layoutManager);
        VideoPlaylist playlist = tracker.getVideoPlaylist();
        List<Video> videos = new ArrayList<>();
        // A null playlist gives an empty list rather than an error.
        if (playlist != null) {
            for (Asset asset : playlist.getAssetVideos()) {
                if (asset instanceof Video) {
                    videos.add((Video) asset);
                }
            }
        }
        adapter = new PlaylistAdapter(videos);
        list.setAdapter(adapter);
        // Restores the row saved in the tracker, so a recreated fragment opens at the same place.
        layoutManager.scrollToPosition(tracker.getScrollPosition());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Stores the first visible row after every scroll; with no visible row
                // RecyclerView reports NO_POSITION, -1.
                tracker.setScrollPosition(layoutManager.findFirstVisibleItemPosition());
            }
        });
        return list;
    }

    /** Marks {@code video} as the one playing. */
    public void highlightVideo(Video video) {
        // Ignored until onCreateView has built the adapter; a null video clears the highlight.
        if (adapter != null) {
            adapter.setCurrent(video != null ? video.getId() : null);
        }
    }

    private class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.Holder> {
        private final List<Video> videos;
        /**
         * Id of the highlighted row, first taken from the tracker; null means no row is
         * highlighted.
         */
        private String currentId;

        PlaylistAdapter(List<Video> videos) {
            this.videos = videos;
            Video current = tracker.getCurrentVideo();
            currentId = current != null ? current.getId() : null;
        }

        void setCurrent(String id) {
            currentId = id;
            // Rebinds every row because both the old and the new highlighted rows change and their
            // positions are not kept.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_playlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Video video = videos.get(position);
            holder.title.setText(video.getHeadline());
            holder.length.setText(video.getLength());
            // Loads the 16_9 crop of the promo image; when there is none, null is loaded rather
            // than skipping the call, so Glide replaces whatever image a recycled row held.
            Glide.with(holder.thumb).load(video.getPromoImage() != null ? video.getPromoImage().getCrop("16_9") : null).into(holder.thumb);
            // Selection state and the now-playing label come from the same id comparison, so they
            // always agree.
            holder.itemView.setSelected(video.getId().equals(currentId));
            holder.nowPlaying.setVisibility(video.getId().equals(currentId) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // Tapping the current row does nothing; for another row the position is reset
                // before the switch, so the new video starts from the beginning.
                if (!video.getId().equals(currentId)) {
                    tracker.resetCurrentPosition();
                    tracker.setCurrentVideo(video.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        /**
         * Looks up the row's views once, when the holder is created.
         */
        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumb;
            final TextView title;
            final TextView length;
            final TextView nowPlaying;

            Holder(View view) {
                super(view);
                thumb = view.findViewById(R.id.playlist_item_thumb);
                title = view.findViewById(R.id.playlist_item_title);
                length = view.findViewById(R.id.playlist_item_length);
                nowPlaying = view.findViewById(R.id.playlist_item_now_playing);
            }
        }
    }
}
