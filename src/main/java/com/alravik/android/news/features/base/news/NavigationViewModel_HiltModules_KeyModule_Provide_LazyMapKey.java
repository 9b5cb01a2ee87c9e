package com.alravik.android.news.features.base.news;

/**
 * Key of NavigationViewModel in the key set, as the class name that LazyClassKeyMap matches.
 */
public final class NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  NavigationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.base.news.NavigationViewModel";
}
