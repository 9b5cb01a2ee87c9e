package com.alravik.android.news.features.base.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.alravik.android.content.CancelableRequest;
import com.alravik.android.content.json.ContentGson;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.ContentFeed;
import com.alravik.android.content.news.articles.entities.SectionType;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.news.features.configuration.ApiEnvironmentManager;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.alravik.android.utils.MultiLoader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the front of a nav module (its main feed, fetched by NavModule.url, or by the chosen
 * publication's app id on a local front) from the content API, leaving out excluded content ids.
 * Secondary feeds (the selected local publications, the reader's sections) load on request.
 */
public class NavModuleContentLoader extends MultiLoader {

    /** Fronts are kept this long under PREFER_FRESH. */
    public static final long FRONT_MAX_AGE_MILLIS = 5 * 60 * 1000L;

    private final Context context;
    private final NavModule navModule;
    private final Set<String> excludedIds;
    private final String localPropertyId;
    private ContentFeed mainFeed;
    private boolean changed;
    private final Map<SectionType, List<ContentFeed>> secondaryFeeds = new EnumMap<>(SectionType.class);
    private final List<CancelableRequest> secondaryRequests = new ArrayList<>();

    private NavModuleContentLoader(Builder builder) {
        this.context = builder.context != null ? builder.context.getApplicationContext() : null;
        this.navModule = builder.navModule;
        this.excludedIds = builder.excludedIds != null ? builder.excludedIds : Collections.emptySet();
        this.localPropertyId = builder.localPropertyId;
    }

    /** The URL of a front of the content API. */
    public static String frontUrl(String frontName) {
        return ApiEnvironmentManager.currentBaseUrl() + "/fronts/" + Uri.encode(frontName);
    }

    /** The front name of the main feed, or null when there is none to load (a local front with no publication). */
    @Nullable
    String mainFeedName() {
        if (navModule == null) {
            return null;
        }
        if (navModule.getNavigationType() == NavModule.NavType.LOCAL) {
            return localPropertyId;
        }
        return navModule.getUrl() != null ? navModule.getUrl() : navModule.getName();
    }

    public boolean loadsMainFeedContent() {
        return mainFeedName() != null;
    }

    @Override
    protected void startRequests(ContentRetriever.CachePolicy cachePolicy) {
        String name = mainFeedName();
        if (name == null) {
            return;
        }
        addRequest(ContentRetriever.load(frontUrl(name), cachePolicy, FRONT_MAX_AGE_MILLIS, this::parseFeed,
                track(new ContentRetrievalListener<ContentFeed>() {
                    @Override
                    public void onResponse(ContentFeed feed) {
                        changed = mainFeed == null || !sameContents(mainFeed, feed);
                        mainFeed = feed;
                    }

                    @Override
                    public void onError(Exception e) {
                        changed = false;
                    }
                })));
    }

    private ContentFeed parseFeed(byte[] body) {
        ContentFeed feed = ContentGson.getGson().fromJson(new String(body, StandardCharsets.UTF_8), ContentFeed.class);
        if (!excludedIds.isEmpty()) {
            List<Content> kept = new ArrayList<>();
            for (Content c : feed.getContents()) {
                if (c != null && !excludedIds.contains(c.getId())) {
                    kept.add(c);
                }
            }
            feed.setContents(kept);
        }
        return feed;
    }

    private static boolean sameContents(ContentFeed a, ContentFeed b) {
        List<Content> x = a.getContents();
        List<Content> y = b.getContents();
        if (x.size() != y.size()) {
            return false;
        }
        for (int i = 0; i < x.size(); i++) {
            Content p = x.get(i);
            Content q = y.get(i);
            if (p == null || q == null || p.getId() == null || !p.getId().equals(q.getId())
                    || !String.valueOf(p.getDateModified() == null ? null : p.getDateModified().getTimeInMillis())
                    .equals(String.valueOf(q.getDateModified() == null ? null : q.getDateModified().getTimeInMillis()))) {
                return false;
            }
        }
        return true;
    }

    /** The main feed of the last successful load, or null. */
    @Nullable
    public ContentFeed getMainFeed() {
        return mainFeed;
    }

    @Nullable
    public ContentFeed get() {
        return mainFeed;
    }

    /** True when the last load brought a main feed different from the one held before. */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Loads the fronts behind a secondary section type: the reader's selected local publications
     * (LOCAL) or sections (YOUR_SECTIONS). The listener hears once all have answered.
     */
    public void loadSecondaryFeed(SectionType type, ContentRetriever.CachePolicy cachePolicy, MultiLoaderListener listener) {
        for (CancelableRequest r : secondaryRequests) {
            r.cancel();
        }
        secondaryRequests.clear();
        List<String> names = new ArrayList<>();
        if (context != null) {
            if (type == SectionType.LOCAL) {
                names.addAll(PreferencesManager.getSelectedPublicationsList(context));
            } else if (type == SectionType.YOUR_SECTIONS) {
                names.addAll(PreferencesManager.getSelectedSections(context));
            }
        }
        final NavModuleContentLoader self = this;
        final List<ContentFeed> feeds = new ArrayList<>();
        if (names.isEmpty()) {
            secondaryFeeds.put(type, feeds);
            listener.onResponse(self);
            return;
        }
        final int[] left = {names.size()};
        final Exception[] error = {null};
        final ContentFeed[] slots = new ContentFeed[names.size()];
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            secondaryRequests.add(ContentRetriever.load(frontUrl(names.get(i)), cachePolicy, FRONT_MAX_AGE_MILLIS, this::parseFeed,
                    new ContentRetrievalListener<ContentFeed>() {
                        @Override
                        public void onResponse(ContentFeed feed) {
                            slots[index] = feed;
                            done();
                        }

                        @Override
                        public void onError(Exception e) {
                            error[0] = e;
                            done();
                        }

                        private void done() {
                            if (--left[0] > 0) {
                                return;
                            }
                            for (ContentFeed f : slots) {
                                if (f != null) {
                                    feeds.add(f);
                                }
                            }
                            secondaryRequests.clear();
                            secondaryFeeds.put(type, feeds);
                            if (feeds.isEmpty() && error[0] != null) {
                                listener.onError(self, error[0]);
                            } else {
                                listener.onResponse(self);
                            }
                        }
                    }));
        }
    }

    /** The fronts of the last secondary load of this type, or an empty list. */
    public List<ContentFeed> getSecondaryFeeds(SectionType type) {
        List<ContentFeed> feeds = secondaryFeeds.get(type);
        return feeds != null ? feeds : Collections.emptyList();
    }

    @Override
    public void cancel() {
        super.cancel();
        for (CancelableRequest r : secondaryRequests) {
            r.cancel();
        }
        secondaryRequests.clear();
    }

    public NavModule getNavModule() {
        return navModule;
    }

    public static class Builder {
        private final Context context;
        private final NavModule navModule;
        private final Set<String> excludedIds;
        private final String localPropertyId;

        public Builder(@Nullable Context context, NavModule navModule, @Nullable String localPropertyId) {
            this(context, navModule, null, localPropertyId);
        }

        public Builder(@Nullable Context context, NavModule navModule, @Nullable Set<String> excludedIds, @Nullable String localPropertyId) {
            this.context = context;
            this.navModule = navModule;
            this.excludedIds = excludedIds;
            this.localPropertyId = localPropertyId;
        }

        public NavModuleContentLoader build() {
            return new NavModuleContentLoader(this);
        }
    }
}
