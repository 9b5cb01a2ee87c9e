package com.alravik.android.news.features.subscription_selection;

import com.alravik.android.utils.WindowInsetsListener;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Sets 1 field on ActivitySubscriptionSelection by direct assignment, so those fields must stay
 * non-private and keep these names.
 */
@SuppressWarnings({
    "SpellCheckingInspection",
    "KotlinInternalInJava"
})
public final class ActivitySubscriptionSelection_MembersInjector implements MembersInjector<ActivitySubscriptionSelection> {
  private final Provider<WindowInsetsListener> windowInsetsListenerProvider;

  public ActivitySubscriptionSelection_MembersInjector(
      Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    this.windowInsetsListenerProvider = windowInsetsListenerProvider;
  }

  public static MembersInjector<ActivitySubscriptionSelection> create(
      Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    return new ActivitySubscriptionSelection_MembersInjector(windowInsetsListenerProvider);
  }

  public static MembersInjector<ActivitySubscriptionSelection> create(
      javax.inject.Provider<WindowInsetsListener> windowInsetsListenerProvider) {
    return new ActivitySubscriptionSelection_MembersInjector(Providers.asDaggerProvider(windowInsetsListenerProvider));
  }

  @Override
  public void injectMembers(ActivitySubscriptionSelection instance) {
    injectWindowInsetsListener(instance, windowInsetsListenerProvider.get());
  }

  public static void injectWindowInsetsListener(ActivitySubscriptionSelection instance, WindowInsetsListener windowInsetsListener) {
    instance.windowInsetsListener = windowInsetsListener;
  }
}

