package com.alravik.android.news.features.my_topics;

/**
 * Key of MyTopicsPagerFragmentViewModel in the key set, as the class name that LazyClassKeyMap
 * matches.
 */
public final class MyTopicsPagerFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  MyTopicsPagerFragmentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.my_topics.MyTopicsPagerFragmentViewModel";
}
