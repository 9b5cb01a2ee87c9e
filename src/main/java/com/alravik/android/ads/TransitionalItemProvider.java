package com.alravik.android.ads;

import androidx.annotation.Nullable;

import com.alravik.android.content.news.articles.entities.Content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages of the article pager: the articles in order, with a transitional (full-page) ad after
 * article number {@code firstAdAfterArticleNumber} and then after every {@code adFrequency}
 * articles. No ad follows the last article; a frequency of 0 or disabled ads means no ads.
 */
public class TransitionalItemProvider {
    private final List<Content> contents;
    /** For each page, the index of its article, or -1 for an ad page. */
    private final List<Integer> pages = new ArrayList<>();
    private final int startingContentIndex;

    public TransitionalItemProvider(List<Content> contents,
                                    int startingContentIndex,
                                    int firstAdAfterArticleNumber,
                                    int adFrequency,
                                    boolean adsEnabled) {
        this.contents = contents == null ? Collections.emptyList() : new ArrayList<>(contents);
        this.startingContentIndex = startingContentIndex;
        boolean withAds = adsEnabled && adFrequency > 0;
        int firstAfter = Math.max(1, firstAdAfterArticleNumber);
        for (int i = 0; i < this.contents.size(); i++) {
            pages.add(i);
            int shown = i + 1;
            boolean isLast = i == this.contents.size() - 1;
            if (withAds && !isLast && shown >= firstAfter && (shown - firstAfter) % adFrequency == 0) {
                pages.add(-1);
            }
        }
    }

    public int getCount() {
        return pages.size();
    }

    public boolean isAdPosition(int position) {
        return position >= 0 && position < pages.size() && pages.get(position) < 0;
    }

    /** Drops the ad page at a position (e.g. when its ad failed); later pages move up by one. */
    public void removeAdAt(int position) {
        if (isAdPosition(position)) {
            pages.remove(position);
        }
    }

    /** The article on a page; null for an ad page or a position out of range. */
    @Nullable
    public Content getItem(int position) {
        if (position < 0 || position >= pages.size()) return null;
        int index = pages.get(position);
        return index < 0 ? null : contents.get(index);
    }

    /** The 1-based number of the article on a page; for an ad page, that of the article before it. */
    public int getContentNumber(int position) {
        for (int p = Math.min(position, pages.size() - 1); p >= 0; p--) {
            if (pages.get(p) >= 0) return pages.get(p) + 1;
        }
        return -1;
    }

    /** The page of the article at {@code contentIndex}, or -1. */
    public int getPositionByContentNumber(int contentIndex) {
        return pages.indexOf(contentIndex);
    }

    public boolean containsContentId(@Nullable String contentId) {
        if (contentId == null) return false;
        for (Content content : contents) {
            if (contentId.equals(content.getId())) return true;
        }
        return false;
    }

    public int getStartingContentIndex() {
        return startingContentIndex;
    }

    public List<Content> getContents() {
        return Collections.unmodifiableList(contents);
    }
}
