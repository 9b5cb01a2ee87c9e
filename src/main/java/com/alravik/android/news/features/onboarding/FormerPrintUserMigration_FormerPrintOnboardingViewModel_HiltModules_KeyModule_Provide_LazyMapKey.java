package com.alravik.android.news.features.onboarding;

/**
 * Key of FormerPrintUserMigration.FormerPrintOnboardingViewModel in the key set, as the class name
 * that LazyClassKeyMap matches.
 */
public final class FormerPrintUserMigration_FormerPrintOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  FormerPrintUserMigration.FormerPrintOnboardingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alravik.android.news.features.onboarding.FormerPrintUserMigration$FormerPrintOnboardingViewModel";
}
