package com.alravik.android.news.features.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how SettingsView gets its fields; the ViewC of EuclidApp_HiltComponents implements it.
 */
@OriginatingElement(
    topLevelClass = SettingsView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface SettingsView_GeneratedInjector {
  void injectSettingsView(SettingsView settingsView);
}
