package com.alravik.android.news.features.caught_up;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how CaughtUpFragment gets its fields; the FragmentC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = CaughtUpFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CaughtUpFragment_GeneratedInjector {
  void injectCaughtUpFragment(CaughtUpFragment caughtUpFragment);
}
