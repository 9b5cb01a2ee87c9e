package com.alravik.android.weather;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how FragmentWeatherLocations gets its fields; the FragmentC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = FragmentWeatherLocations.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentWeatherLocations_GeneratedInjector {
  void injectFragmentWeatherLocations(FragmentWeatherLocations fragmentWeatherLocations);
}
