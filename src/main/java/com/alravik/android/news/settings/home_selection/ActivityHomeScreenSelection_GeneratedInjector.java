/*
 * Installed in the activity component, so any activity component can cast itself to this interface
 * and fill an ActivityHomeScreenSelection's injected fields with one call.
 */
package com.alravik.android.news.settings.home_selection;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityHomeScreenSelection gets its fields; the ActivityC of
 * EuclidApp_HiltComponents implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityHomeScreenSelection.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityHomeScreenSelection_GeneratedInjector {
  void injectActivityHomeScreenSelection(ActivityHomeScreenSelection activityHomeScreenSelection);
}
