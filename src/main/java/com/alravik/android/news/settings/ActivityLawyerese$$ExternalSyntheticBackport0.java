/*
 * Declares an empty final class with no members.
 */
package com.alravik.android.news.settings;

public final class ActivityLawyerese$$ExternalSyntheticBackport0 {}
