package com.alravik.android.news.features.base.news;

/**
 * Key of NavigationViewModel in the view-model map, as the class name that LazyClassKeyMap matches.
 */
public final class NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  NavigationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.base.news.NavigationViewModel";
}
