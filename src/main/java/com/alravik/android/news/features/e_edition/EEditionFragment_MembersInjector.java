/*
 * Fills three fields of an EEditionFragment that already exists: the analytics service, the
 * e-newspaper SDK container and the GupLocalDataSource. injectMembers resolves each provider once
 * per call and assigns the results through the static inject methods, always in that order. The
 * static methods can also be called alone to set a single field. The fields are written directly,
 * so they must stay visible to this package, and they stay unset until injectMembers has run.
 */
package com.alravik.android.news.features.e_edition;

import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.subscriptions.data.GupLocalDataSource;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EEditionFragment_MembersInjector implements MembersInjector<EEditionFragment> {
  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<ENewspaperSdkContainer> sdkContainerProvider;

  private final Provider<GupLocalDataSource> gupLocalDataSourceProvider;

  public EEditionFragment_MembersInjector(Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<ENewspaperSdkContainer> sdkContainerProvider,
      Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.sdkContainerProvider = sdkContainerProvider;
    this.gupLocalDataSourceProvider = gupLocalDataSourceProvider;
  }

  // Overload for dagger.internal providers; they are stored as given.
  public static MembersInjector<EEditionFragment> create(
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<ENewspaperSdkContainer> sdkContainerProvider,
      Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    return new EEditionFragment_MembersInjector(analyticsServiceProvider, sdkContainerProvider, gupLocalDataSourceProvider);
  }

  // Wraps the javax.inject providers with Providers.asDaggerProvider before storing them.
  public static MembersInjector<EEditionFragment> create(
      javax.inject.Provider<IAnalyticsService> analyticsServiceProvider,
      javax.inject.Provider<ENewspaperSdkContainer> sdkContainerProvider,
      javax.inject.Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    return new EEditionFragment_MembersInjector(Providers.asDaggerProvider(analyticsServiceProvider), Providers.asDaggerProvider(sdkContainerProvider), Providers.asDaggerProvider(gupLocalDataSourceProvider));
  }

  @Override
  public void injectMembers(EEditionFragment instance) {
    // Each provider is asked once per injection. Two fragments injected one after the other may
    // therefore get the same object or different ones, depending on the binding.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectSdkContainer(instance, sdkContainerProvider.get());
    injectGupLocalDataSource(instance, gupLocalDataSourceProvider.get());
  }

  public static void injectAnalyticsService(EEditionFragment instance,
      IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  // This is a plain field assignment with no null check; passing null leaves sdkContainer null on
  // the fragment.
  public static void injectSdkContainer(EEditionFragment instance, ENewspaperSdkContainer sdkContainer) {
    instance.sdkContainer = sdkContainer;
  }

  public static void injectGupLocalDataSource(EEditionFragment instance,
      GupLocalDataSource gupLocalDataSource) {
    instance.gupLocalDataSource = gupLocalDataSource;
  }
}
