/*
 * Holds what an asset landing page shows, filled either from a push alert's description and
 * tagline or from a content item and its related stories. AssetLandingPageAdapter reads it on
 * every count and bind. The setters change one field at a time, so a push-alert model can later
 * gain an asset, dates or a topic. None of them derives the headline or description again from a
 * new asset.
 */
package com.alravik.android.news.features.base.asset_landing;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.Topic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * What an asset landing page shows: headline, dates, description and tagline (push alerts), the
 * asset itself, its followable topic and the related stories.
 */
public class AssetLandingPageViewModel {

    /**
     * Set only by the content constructor, so a push-alert model keeps it null unless a caller
     * assigns it.
     */
    public String headline;
    private String description;
    private String tagline;
    private Calendar dateCreated;
    private Calendar dateModified;
    private Content asset;
    private Topic topic;
    /**
     * getRelatedContent returns this list itself, so changes made through it change what the
     * adapter counts and binds.
     */
    private final List<Content> relatedContent = new ArrayList<>();

    /** A push alert without an asset (yet). */
    public AssetLandingPageViewModel(String description, String tagline) {
        this.description = description;
        this.tagline = tagline;
    }

    /** An asset (story, gallery, video, playlist or image) with its related stories. */
    public AssetLandingPageViewModel(Context context, Content asset, @Nullable List<Content> related) {
        this.asset = asset;
        this.headline = asset.getHeadline();
        this.description = asset.getDescription();
        this.dateCreated = asset.getDateCreated();
        this.dateModified = asset.getDateModified();
        // A null list leaves the related stories empty. Null entries and entries sharing the
        // asset's id are dropped, so the asset does not appear twice. For example, related [A,
        // null, B] with asset id B keeps only [A].
        if (related != null) {
            for (Content c : related) {
                if (c != null && !c.getId().equals(asset.getId())) {
                    relatedContent.add(c);
                }
            }
        }
    }

    public void setDateCreated(Calendar dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(Calendar dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Only the asset reference changes; the headline, description and dates stay as they were.
     */
    public void setAsset(Content asset) {
        this.asset = asset;
    }

    public void editDescription(String description) {
        this.description = description;
    }

    public void editTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setTopic(@Nullable Topic topic) {
        this.topic = topic;
    }

    public String getDescription() {
        return description;
    }

    public String getTagline() {
        return tagline;
    }

    public Calendar getDateCreated() {
        return dateCreated;
    }

    public Calendar getDateModified() {
        return dateModified;
    }

    public Content getAsset() {
        return asset;
    }

    public Topic getTopic() {
        return topic;
    }

    public List<Content> getRelatedContent() {
        return relatedContent;
    }
}
