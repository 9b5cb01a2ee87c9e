/*
 * Exposes the shipped navigation as a Navigation, passing the raw nav_config resource and a new
 * NavigationTransformer to NewsContent.getNavigation on each call to getCurrent.
 */
package com.alravik.android.news.features.configuration;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.news.R;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Reads the navigation (sections and modules) that ships in {@code res/raw/nav_config}.
 */
public class NavConfigRepository {

    private final Context context;

    @Inject
    public NavConfigRepository(@ApplicationContext Context context) {
        this.context = context;
    }

    @NonNull
    public Navigation getCurrent() {
        return NewsContent.getNavigation(context, R.raw.nav_config, new NavigationTransformer());
    }
}
