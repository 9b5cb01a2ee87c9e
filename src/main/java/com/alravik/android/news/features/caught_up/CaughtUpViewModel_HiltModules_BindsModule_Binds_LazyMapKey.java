package com.alravik.android.news.features.caught_up;

/**
 * Key of CaughtUpViewModel in the view-model map, as the class name that LazyClassKeyMap matches.
 */
public final class CaughtUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  CaughtUpViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.caught_up.CaughtUpViewModel";
}
