package com.alravik.android.news.features.standalone;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityStandaloneNews gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityStandaloneNews.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityStandaloneNews_GeneratedInjector {
  void injectActivityStandaloneNews(ActivityStandaloneNews activityStandaloneNews);
}
