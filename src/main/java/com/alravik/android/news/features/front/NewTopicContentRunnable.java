package com.alravik.android.news.features.front;

import android.os.Handler;

import com.alravik.android.news.features.configuration.ApplicationConfiguration;

import java.lang.ref.WeakReference;

/**
 * Periodic check for new stories in the followed topics: runs the activity's check and posts
 * itself again after the configured period (minutes). The activity is held weakly.
 */
public class NewTopicContentRunnable implements Runnable {

    private final WeakReference<ActivityNavigation> activityRef;
    private final Handler handler;

    public NewTopicContentRunnable(ActivityNavigation activity, Handler handler) {
        this.activityRef = new WeakReference<>(activity);
        this.handler = handler;
    }

    @Override
    public void run() {
        ActivityNavigation activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.checkForNewTopicContent();
        handler.postDelayed(this,
                ApplicationConfiguration.getAppConfig(activity).getCheckTopicsContentPeriod() * 60000L);
    }
}
