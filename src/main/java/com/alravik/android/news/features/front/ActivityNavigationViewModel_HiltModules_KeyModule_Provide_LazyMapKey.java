package com.alravik.android.news.features.front;

/**
 * Key of ActivityNavigationViewModel in the key set, as the class name that LazyClassKeyMap
 * matches.
 */
public final class ActivityNavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  ActivityNavigationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.front.ActivityNavigationViewModel";
}
