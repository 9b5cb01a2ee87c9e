package com.alravik.android.news.settings.test_options;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityLocationPicker gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityLocationPicker.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityLocationPicker_GeneratedInjector {
  void injectActivityLocationPicker(ActivityLocationPicker activityLocationPicker);
}
