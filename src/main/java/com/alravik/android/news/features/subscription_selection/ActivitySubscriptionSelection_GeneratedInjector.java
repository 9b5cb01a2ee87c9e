package com.alravik.android.news.features.subscription_selection;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ActivitySubscriptionSelection gets its fields; the ActivityC of
 * EuclidApp_HiltComponents implements it.
 */
@OriginatingElement(
    topLevelClass = ActivitySubscriptionSelection.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivitySubscriptionSelection_GeneratedInjector {
  void injectActivitySubscriptionSelection(ActivitySubscriptionSelection activitySubscriptionSelection);
}
