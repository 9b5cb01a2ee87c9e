/*
 * Dagger members injector for ActivityVideo: it holds a provider, and injectMembers takes one
 * instance from it per call and passes it to the static setter, which assigns the field. The
 * static create and setter let generated components inject without handling this class directly.
 */
package com.alravik.android.news.features.video;

import com.alravik.android.utils.WindowInsetsListenerWithBackgroundColorFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets ActivityVideo's windowInsetsListenerWithBackgroundColorFactory field by direct assignment,
 * so the field must stay non-private with that name.
 */
public final class ActivityVideo_MembersInjector implements MembersInjector<ActivityVideo> {
  /**
   * Asked again on every injectMembers call; whether instances are shared depends on the factory's
   * scoping, not on this class.
   */
  private final Provider<WindowInsetsListenerWithBackgroundColorFactory> windowInsetsListenerWithBackgroundColorFactoryProvider;

  public ActivityVideo_MembersInjector(
      Provider<WindowInsetsListenerWithBackgroundColorFactory> windowInsetsListenerWithBackgroundColorFactoryProvider) {
    this.windowInsetsListenerWithBackgroundColorFactoryProvider = windowInsetsListenerWithBackgroundColorFactoryProvider;
  }

  public static MembersInjector<ActivityVideo> create(
      Provider<WindowInsetsListenerWithBackgroundColorFactory> windowInsetsListenerWithBackgroundColorFactoryProvider) {
    return new ActivityVideo_MembersInjector(windowInsetsListenerWithBackgroundColorFactoryProvider);
  }

  @Override
  public void injectMembers(ActivityVideo instance) {
    injectWindowInsetsListenerWithBackgroundColorFactory(instance, windowInsetsListenerWithBackgroundColorFactoryProvider.get());
  }

  /**
   * Writes straight into the instance's field, with no check on the value passed in.
   */
  public static void injectWindowInsetsListenerWithBackgroundColorFactory(ActivityVideo instance, WindowInsetsListenerWithBackgroundColorFactory windowInsetsListenerWithBackgroundColorFactory) {
    instance.windowInsetsListenerWithBackgroundColorFactory = windowInsetsListenerWithBackgroundColorFactory;
  }
}
