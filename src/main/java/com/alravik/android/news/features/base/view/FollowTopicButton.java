/*
 * Shows and toggles whether one topic is followed, reading the followed state from the list
 * PreferencesManager keeps. setTopic must run first: until then topicId is null and taps are
 * ignored. A tap runs the optional precondition, then adds or removes the topic in preferences,
 * switches its alert through AlertsHelper, sends an analytics action and tells the listener. Every
 * redraw reads the stored list again rather than keeping a flag in the view.
 */
package com.alravik.android.news.features.base.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alravik.android.content.news.FollowedTopic;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.AlertsHelper;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity;
import com.alravik.android.subscriptions.SubscriptionManager;

import java.util.List;

/**
 * "Follow" / "Following" button of one topic. A tap follows or unfollows the topic (stored in the
 * preferences, with its alert tag), reports it to the listener and to analytics. A
 * {@link PreConditionClickListener} can require something (sign-in) before the tap acts.
 */
public class FollowTopicButton extends AppCompatTextView {

    /** A condition checked before a tap follows or unfollows. */
    public static class PreConditionClickListener {
        private final Activity activity;

        public PreConditionClickListener(Activity activity) {
            this.activity = activity;
        }

        /** True when the tap may act; otherwise the reader is asked to sign in first. */
        public boolean isSatisfied() {
            if (SubscriptionManager.isLoggedIn(activity)) {
                return true;
            }
            // Login is launched by the check itself and false is returned, so the tap is dropped;
            // nothing here replays it after sign-in.
            SubscriptionManager.launchLogin(activity);
            return false;
        }
    }

    private String topicId;
    private String topicName;
    private String analyticsTag;
    private ManageFollowTopicsActivity.OnTopicFollowListener listener;
    private PreConditionClickListener preCondition;

    public FollowTopicButton(Context context) {
        this(context, null);
    }

    public FollowTopicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(24, 12, 24, 12);
        setOnClickListener(v -> onTapped());
    }

    public void setOnTopicFollowListener(@Nullable ManageFollowTopicsActivity.OnTopicFollowListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole binding, including the precondition (null removes it), and redraws at
     * once from the stored followed list.
     */
    public void setTopic(String topicId, String topicName, String analyticsTag, Boolean isOnFront,
                         @Nullable PreConditionClickListener preCondition) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.analyticsTag = analyticsTag;
        this.preCondition = preCondition;
        updateState();
    }

    /**
     * Queries PreferencesManager on each call and compares ids with equals; an empty list means
     * not followed.
     */
    private boolean isFollowed() {
        List<FollowedTopic> topics = PreferencesManager.getFollowedTopicsList(getContext());
        for (FollowedTopic topic : topics) {
            if (topic.getId().equals(topicId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The two states swap colours: followed is h5_on_dark text on h5_link, not followed is h5_link
     * text on the page background.
     */
    private void updateState() {
        boolean followed = isFollowed();
        setText(followed ? R.string.follow_topic_following : R.string.follow_topic_follow);
        setTextColor(ContextCompat.getColor(getContext(), followed ? R.color.h5_on_dark : R.color.h5_link));
        setBackgroundResource(followed ? R.color.h5_link : R.color.h5_page_background);
    }

    private void onTapped() {
        // A tap before setTopic, or one whose precondition fails, changes nothing.
        if (topicId == null || (preCondition != null && !preCondition.isSatisfied())) {
            return;
        }
        Context context = getContext();
        // Built once and passed to AlertsHelper in both branches, with the same value 2 that
        // addFollowedTopic stores.
        FollowedTopic topic = new FollowedTopic(topicId, topicName, 2);
        if (isFollowed()) {
            PreferencesManager.removeFollowedTopic(context, topicId);
            AlertsHelper.INSTANCE.toggleFollowTopic(topic, false, context);
            // Example: analyticsTag "front" and topic name "Weather" give the action
            // "front|unfollow|weather".
            AnalyticsUtility.trackAction(analyticsTag + "|unfollow|" + topicName.toLowerCase(), context);
            if (listener != null) {
                // The count is the size of the list read after removal: 3 followed topics before
                // the tap gives 2.
                listener.onTopicUnfollowed(topicId, topicName, 0, PreferencesManager.getFollowedTopicsList(context).size());
            }
        } else {
            PreferencesManager.addFollowedTopic(context, topicId, topicName, 2);
            AlertsHelper.INSTANCE.toggleFollowTopic(topic, true, context);
            AnalyticsUtility.trackAction(analyticsTag + "|follow|" + topicName.toLowerCase(), context);
            if (listener != null) {
                listener.onTopicFollowed(topicId, topicName);
            }
        }
        // Redraws from what was stored rather than flipping the display, so the button shows the
        // stored state.
        updateState();
    }
}
