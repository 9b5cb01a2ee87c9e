package com.alravik.android.news.features.e_edition;

/**
 * Key of EEditionViewModel in the key set, as the class name that LazyClassKeyMap matches.
 */
public final class EEditionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  EEditionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.e_edition.EEditionViewModel";
}
