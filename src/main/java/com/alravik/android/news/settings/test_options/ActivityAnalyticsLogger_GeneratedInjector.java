package com.alravik.android.news.settings.test_options;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityAnalyticsLogger gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityAnalyticsLogger.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityAnalyticsLogger_GeneratedInjector {
  void injectActivityAnalyticsLogger(ActivityAnalyticsLogger activityAnalyticsLogger);
}
