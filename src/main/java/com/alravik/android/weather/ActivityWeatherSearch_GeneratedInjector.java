package com.alravik.android.weather;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityWeatherSearch gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityWeatherSearch.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityWeatherSearch_GeneratedInjector {
  void injectActivityWeatherSearch(ActivityWeatherSearch activityWeatherSearch);
}
