package com.alravik.android.news.features.configuration;

import android.content.Context;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Reads the current app config: the last config loaded from the backend, or the shipped default.
 */
public class AppConfigRepository {

    private final Context context;

    @Inject
    public AppConfigRepository(@ApplicationContext Context context) {
        this.context = context;
    }

    @NonNull
    public ApplicationConfiguration getCurrent() {
        return ApplicationConfiguration.getAppConfig(context);
    }
}
