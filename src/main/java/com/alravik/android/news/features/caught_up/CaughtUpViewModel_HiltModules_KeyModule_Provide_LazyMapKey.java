package com.alravik.android.news.features.caught_up;

/**
 * Key of CaughtUpViewModel in the key set, as the class name that LazyClassKeyMap matches.
 */
public final class CaughtUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  CaughtUpViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.caught_up.CaughtUpViewModel";
}
