package com.alravik.android.news.feature.foryou.catchup;

/**
 * Key of CatchUpViewModel in the view-model map, as the class name that LazyClassKeyMap matches.
 */
public final class CatchUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  CatchUpViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.feature.foryou.catchup.CatchUpViewModel";
}
