package com.alravik.android.news.features.base;

import android.content.Context;

import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener;
import com.alravik.android.news.features.saved.SavedContent;

/**
 * Keeps a content screen's bookmark button in step with the saved-content store and toggles the
 * bookmark when it is tapped.
 */
public class ContentPresenter {

    /** The screen showing the bookmark button. */
    public interface ContentView {
        void setFavoriteMenuItem(boolean isFavorite, boolean actionBarWhite);
    }

    private final Context context;
    private final ContentView view;

    public ContentPresenter(Context context, ContentView view) {
        this.context = context;
        this.view = view;
    }

    /** Saves the content when it is not saved, or removes it when it is, then updates the button. */
    public void onBookmarkClicked(Content content, boolean actionBarWhite) {
        String id = content.getId();
        boolean saved = SavedContent.containsKey(id);
        if (saved) {
            SavedContent.remove(id);
            AnalyticsUtility.trackAction("unsave", context);
        } else {
            SavedContent.add(id);
            AnalyticsUtility.trackAction("save", context);
        }
        view.setFavoriteMenuItem(!saved, actionBarWhite);
        IconStatusUpdateRegistrationListener.notifySavedStateChanged();
    }

    public void initiateFavoriteMenuItem(String contentId, boolean actionBarWhite) {
        view.setFavoriteMenuItem(SavedContent.containsKey(contentId), actionBarWhite);
    }
}
