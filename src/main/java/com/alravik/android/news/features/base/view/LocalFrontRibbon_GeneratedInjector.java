package com.alravik.android.news.features.base.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how LocalFrontRibbon gets its fields; the ViewC of EuclidApp_HiltComponents implements
 * it.
 */
@OriginatingElement(
    topLevelClass = LocalFrontRibbon.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface LocalFrontRibbon_GeneratedInjector {
  void injectLocalFrontRibbon(LocalFrontRibbon localFrontRibbon);
}
