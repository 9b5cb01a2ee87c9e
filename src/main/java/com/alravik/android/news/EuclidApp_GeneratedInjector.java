package com.alravik.android.news;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how EuclidApp gets its fields; the SingletonC of EuclidApp_HiltComponents implements it.
 */
@OriginatingElement(
    topLevelClass = EuclidApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface EuclidApp_GeneratedInjector {
  void injectEuclidApp(EuclidApp euclidApp);
}
