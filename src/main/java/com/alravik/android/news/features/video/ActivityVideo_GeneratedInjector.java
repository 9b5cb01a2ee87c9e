package com.alravik.android.news.features.video;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityVideo gets its fields; the ActivityC of EuclidApp_HiltComponents implements
 * it.
 */
@OriginatingElement(
    topLevelClass = ActivityVideo.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityVideo_GeneratedInjector {
  void injectActivityVideo(ActivityVideo activityVideo);
}
