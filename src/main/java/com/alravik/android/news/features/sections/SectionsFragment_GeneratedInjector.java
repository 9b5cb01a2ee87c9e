package com.alravik.android.news.features.sections;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how SectionsFragment gets its fields; the FragmentC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = SectionsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SectionsFragment_GeneratedInjector {
  void injectSectionsFragment(SectionsFragment sectionsFragment);
}
