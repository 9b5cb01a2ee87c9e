package com.alravik.android.news.features.settings.test_options;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityTargetingQA gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityTargetingQA.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityTargetingQA_GeneratedInjector {
  void injectActivityTargetingQA(ActivityTargetingQA activityTargetingQA);
}
