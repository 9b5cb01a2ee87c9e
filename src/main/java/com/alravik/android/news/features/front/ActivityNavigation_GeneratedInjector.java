package com.alravik.android.news.features.front;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityNavigation gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityNavigation.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityNavigation_GeneratedInjector {
  void injectActivityNavigation(ActivityNavigation activityNavigation);
}
