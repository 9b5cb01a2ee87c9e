package com.alravik.android.news.features.base.news.ui;

/**
 * Key of AssembledContentViewModel in the key set, as the class name that LazyClassKeyMap matches.
 */
public final class AssembledContentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  AssembledContentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.base.news.ui.AssembledContentViewModel";
}
