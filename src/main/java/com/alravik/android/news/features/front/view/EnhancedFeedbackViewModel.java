package com.alravik.android.news.features.front.view;

/**
 * State of the enhanced-feedback prompt shared across screens: whether the reader has done a task
 * (e.g. shared an article) that lets the prompt show ahead of its usual conditions.
 */
public class EnhancedFeedbackViewModel {

    private static boolean completedFeedbackOverrideTask;

    private EnhancedFeedbackViewModel() {
    }

    public static void setCompletedFeedbackOverrideTask(boolean completed) {
        completedFeedbackOverrideTask = completed;
    }

    public static boolean isCompletedFeedbackOverrideTask() {
        return completedFeedbackOverrideTask;
    }
}
