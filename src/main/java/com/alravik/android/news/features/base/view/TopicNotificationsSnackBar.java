/*
 * The view inflates its layout into itself, so topic_notifications_snackbar must contain the
 * message and manage ids; setTopicInfo fills the message and records the topic that getTopicId
 * returns.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alravik.android.news.R;
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity;

/** Confirms a followed topic, with a link to manage the followed topics. */
public class TopicNotificationsSnackBar extends FrameLayout {

    private final TextView messageView;
    private String topicId;

    public TopicNotificationsSnackBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.topic_notifications_snackbar, this, true);
        messageView = findViewById(R.id.topic_snackbar_message);
        // Each tap opens the followed-topics screen, and the snackbar itself stays where it is.
        findViewById(R.id.topic_snackbar_manage).setOnClickListener(v ->
                getContext().startActivity(new Intent(getContext(), ManageFollowTopicsActivity.class)));
    }

    public void setTopicInfo(String topicId, String topicName) {
        // topicId stays null until this is called, so getTopicId returns null before then.
        this.topicId = topicId;
        messageView.setText(getResources().getString(R.string.topic_followed_message, topicName));
    }

    public String getTopicId() {
        return topicId;
    }
}
