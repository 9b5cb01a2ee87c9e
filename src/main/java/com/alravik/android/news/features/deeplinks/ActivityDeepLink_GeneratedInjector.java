package com.alravik.android.news.features.deeplinks;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityDeepLink gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityDeepLink.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityDeepLink_GeneratedInjector {
  void injectActivityDeepLink(ActivityDeepLink activityDeepLink);
}
