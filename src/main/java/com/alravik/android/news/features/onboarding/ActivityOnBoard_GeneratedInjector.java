package com.alravik.android.news.features.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivityOnBoard gets its fields; the ActivityC of EuclidApp_HiltComponents
 * implements it.
 */
@OriginatingElement(
    topLevelClass = ActivityOnBoard.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityOnBoard_GeneratedInjector {
  void injectActivityOnBoard(ActivityOnBoard activityOnBoard);
}
