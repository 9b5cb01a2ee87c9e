package com.alravik.android.news.features.front.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how WeatherContentView gets its fields; the ViewC of EuclidApp_HiltComponents implements
 * it.
 */
@OriginatingElement(
    topLevelClass = WeatherContentView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface WeatherContentView_GeneratedInjector {
  void injectWeatherContentView(WeatherContentView weatherContentView);
}
