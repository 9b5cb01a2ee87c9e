package com.alravik.android.news.features.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityShare gets its fields; the ActivityC of EuclidApp_HiltComponents implements
 * it.
 */
@OriginatingElement(
    topLevelClass = ActivityShare.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityShare_GeneratedInjector {
  void injectActivityShare(ActivityShare activityShare);
}
