package com.alravik.android.news.feature.foryou.catchup;

/**
 * Key of CatchUpViewModel in the key set, as the class name that LazyClassKeyMap matches.
 */
public final class CatchUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  CatchUpViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.feature.foryou.catchup.CatchUpViewModel";
}
