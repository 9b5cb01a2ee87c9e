package com.alravik.android.weather;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityWeatherLocations gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityWeatherLocations.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityWeatherLocations_GeneratedInjector {
  void injectActivityWeatherLocations(ActivityWeatherLocations activityWeatherLocations);
}
