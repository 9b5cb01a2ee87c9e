package com.alravik.android.news.features.my_topics;

/**
 * Key of MyTopicsPagerFragmentViewModel in the view-model map, as the class name that
 * LazyClassKeyMap matches.
 */
public final class MyTopicsPagerFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  MyTopicsPagerFragmentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.my_topics.MyTopicsPagerFragmentViewModel";
}
