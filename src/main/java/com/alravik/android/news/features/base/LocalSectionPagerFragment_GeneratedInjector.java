package com.alravik.android.news.features.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how LocalSectionPagerFragment gets its fields; the FragmentC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = LocalSectionPagerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocalSectionPagerFragment_GeneratedInjector {
  void injectLocalSectionPagerFragment(LocalSectionPagerFragment localSectionPagerFragment);
}
