package com.alravik.android.weather;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityWeather gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityWeather.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityWeather_GeneratedInjector {
  void injectActivityWeather(ActivityWeather activityWeather);
}
