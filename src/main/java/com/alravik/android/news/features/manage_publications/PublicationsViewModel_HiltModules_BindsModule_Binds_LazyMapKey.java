package com.alravik.android.news.features.manage_publications;

/**
 * Key of PublicationsViewModel in the view-model map, as the class name that LazyClassKeyMap
 * matches.
 */
public final class PublicationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  PublicationsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.manage_publications.PublicationsViewModel";
}
