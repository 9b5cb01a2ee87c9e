package com.alravik.android.news.features.front;

/**
 * Key of ActivityNavigationViewModel in the view-model map, as the class name that LazyClassKeyMap
 * matches.
 */
public final class ActivityNavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  ActivityNavigationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.front.ActivityNavigationViewModel";
}
