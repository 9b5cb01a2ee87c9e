package com.alravik.android.news.features.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how FrontAccessActivity gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = FrontAccessActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FrontAccessActivity_GeneratedInjector {
  void injectFrontAccessActivity(FrontAccessActivity frontAccessActivity);
}
