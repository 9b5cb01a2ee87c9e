package com.alravik.android.news.features.base.view;

/**
 * Key of RibbonViewModel in the key set, as the class name that LazyClassKeyMap matches.
 */
public final class RibbonViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  RibbonViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.base.view.RibbonViewModel";
}
