package com.alravik.android.news.features.base.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how LocalPromoView gets its fields; the ViewC of EuclidApp_HiltComponents implements it.
 */
@OriginatingElement(
    topLevelClass = LocalPromoView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface LocalPromoView_GeneratedInjector {
  void injectLocalPromoView(LocalPromoView localPromoView);
}
