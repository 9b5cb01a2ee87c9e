/*
 * Groups the abstract component classes of EuclidApp's Hilt graph, one per scope: singleton,
 * retained activity, activity, fragment, view, view in a fragment, view model and service. Each
 * class only names interfaces, so a component can inject a class only when its list carries that
 * class's X_GeneratedInjector. Besides EuclidApp's own injector and AppEntryPoint, the singleton
 * class also carries AnalyticsEntryPoint, DfpAdRetriever's entry point and Hilt's
 * FragmentGetContextFixEntryPoint. Children are reached along builder entry points: singleton to
 * retained activity and service, retained to activity, activity to fragment and view, and fragment
 * to view in a fragment.
 */
package com.alravik.android.news;

import com.alravik.android.ads.DfpAdRetriever;
import com.alravik.android.news.comments.CommentActivity_GeneratedInjector;
import com.alravik.android.news.comments.CoralCommentingFragment_GeneratedInjector;
import com.alravik.android.news.core.analytics.AnalyticsEntryPoint;
import com.alravik.android.news.features.article.ActivityArticle_GeneratedInjector;
import com.alravik.android.news.features.article.view.ArticleView_GeneratedInjector;
import com.alravik.android.news.features.base.ActivityShare_GeneratedInjector;
import com.alravik.android.news.features.base.BaseActivity_GeneratedInjector;
import com.alravik.android.news.features.base.LocalSectionPagerFragment_GeneratedInjector;
import com.alravik.android.news.features.base.PromoViewContainer_GeneratedInjector;
import com.alravik.android.news.features.base.news.SectionNewsListFragment_GeneratedInjector;
import com.alravik.android.news.features.base.view.LocalFrontRibbon_GeneratedInjector;
import com.alravik.android.news.features.base.view.LocalPromoView_GeneratedInjector;
import com.alravik.android.news.features.base.view.QuietTimeBar_GeneratedInjector;
import com.alravik.android.news.features.caught_up.CaughtUpFragment_GeneratedInjector;
import com.alravik.android.news.features.deeplinks.ActivityDeepLink_GeneratedInjector;
import com.alravik.android.news.features.e_edition.EEditionFragment_GeneratedInjector;
import com.alravik.android.news.features.front.ActivityNavigation_GeneratedInjector;
import com.alravik.android.news.features.front.view.WeatherContentView_GeneratedInjector;
import com.alravik.android.news.features.manage_publications.PublicationsView_GeneratedInjector;
import com.alravik.android.news.features.my_topics.MyTopicsPagerFragment_GeneratedInjector;
import com.alravik.android.news.features.notifications.AlravikNewsFirebaseMessagingService_GeneratedInjector;
import com.alravik.android.news.features.onboarding.ActivityOnBoard_GeneratedInjector;
import com.alravik.android.news.features.search.SearchFragment_GeneratedInjector;
import com.alravik.android.news.features.sections.SectionsFragment_GeneratedInjector;
import com.alravik.android.news.features.settings.SettingsFragment_GeneratedInjector;
import com.alravik.android.news.features.settings.SettingsView_GeneratedInjector;
import com.alravik.android.news.features.settings.test_options.ActivityRemoteConfigQA_GeneratedInjector;
import com.alravik.android.news.features.settings.test_options.ActivityTargetingQA_GeneratedInjector;
import com.alravik.android.news.features.splash.ActivityLoading_GeneratedInjector;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews_GeneratedInjector;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection_GeneratedInjector;
import com.alravik.android.news.features.subscription_selection.PostPurchaseDialogFragment_GeneratedInjector;
import com.alravik.android.news.features.video.ActivityVideo_GeneratedInjector;
import com.alravik.android.news.features.widget.FrontAccessActivity_GeneratedInjector;
import com.alravik.android.news.settings.ActivityDownloadAllArticles_GeneratedInjector;
import com.alravik.android.news.settings.ActivityProfile_GeneratedInjector;
import com.alravik.android.news.settings.ActivitySubscriptionSupport_GeneratedInjector;
import com.alravik.android.news.settings.FaqActivity_GeneratedInjector;
import com.alravik.android.news.settings.FeedbackActivity_GeneratedInjector;
import com.alravik.android.news.settings.SettingsActivity_GeneratedInjector;
import com.alravik.android.news.settings.home_selection.ActivityHomeScreenSelection_GeneratedInjector;
import com.alravik.android.news.settings.test_options.ActivityAnalyticsLogger_GeneratedInjector;
import com.alravik.android.news.settings.test_options.ActivityAppStateSetter_GeneratedInjector;
import com.alravik.android.news.settings.test_options.ActivityLocationPicker_GeneratedInjector;
import com.alravik.android.weather.ActivityWeatherLocations_GeneratedInjector;
import com.alravik.android.weather.ActivityWeatherSearch_GeneratedInjector;
import com.alravik.android.weather.ActivityWeather_GeneratedInjector;
import com.alravik.android.weather.FragmentWeatherLocations_GeneratedInjector;
import com.alravik.android.weather.views.WeatherMultiLocationView_GeneratedInjector;
import com.alravik.android.weather.views.WeatherRadarView_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component types of EuclidApp's object graph, as Hilt would declare them. Each nested class
 * lists what its component offers: the inject methods of the classes it serves
 * (X_GeneratedInjector) and the entry points Hilt's managers and the app reach it through.
 * DaggerEuclidApp_HiltComponents_SingletonC implements all of them.
 */
public final class EuclidApp_HiltComponents {
  /**
   * Private and empty, so this class is never instantiated; it only holds the nested component
   * types.
   */
  private EuclidApp_HiltComponents() {
  }

  /** The application component; built once per EuclidApp by Hilt_EuclidApp. */
  public abstract static class SingletonC implements EuclidApp_GeneratedInjector,
      EuclidApp.AppEntryPoint,
      AnalyticsEntryPoint,
      DfpAdRetriever.DfpAdRetrieverEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /** Outlives configuration changes of one activity; parent of its activity and view models. */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * ActivityRetainedC is built through this type, which the singleton component hands out via
     * its ActivityRetainedComponentBuilderEntryPoint. The retained component in turn offers
     * ActivityC's builder through ActivityComponentBuilderEntryPoint and exposes its lifecycle
     * through the ActivityRetainedLifecycleEntryPoint.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, one per activity instance. It injects every activity listed,
   * including those from the weather, settings and comments packages. It offers the default
   * view-model factory and ActivityCreatorEntryPoint used for view-model creation. It also hands
   * out the fragment and view component builders, so every component below an activity is started
   * from here.
   */
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      CommentActivity_GeneratedInjector,
      ActivityArticle_GeneratedInjector,
      ActivityShare_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      ActivityDeepLink_GeneratedInjector,
      ActivityNavigation_GeneratedInjector,
      ActivityOnBoard_GeneratedInjector,
      ActivityRemoteConfigQA_GeneratedInjector,
      ActivityTargetingQA_GeneratedInjector,
      ActivityLoading_GeneratedInjector,
      ActivityStandaloneNews_GeneratedInjector,
      ActivitySubscriptionSelection_GeneratedInjector,
      ActivityVideo_GeneratedInjector,
      FrontAccessActivity_GeneratedInjector,
      ActivityDownloadAllArticles_GeneratedInjector,
      ActivityProfile_GeneratedInjector,
      ActivitySubscriptionSupport_GeneratedInjector,
      FaqActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      ActivityHomeScreenSelection_GeneratedInjector,
      ActivityAnalyticsLogger_GeneratedInjector,
      ActivityAppStateSetter_GeneratedInjector,
      ActivityLocationPicker_GeneratedInjector,
      ActivityWeatherLocations_GeneratedInjector,
      ActivityWeatherSearch_GeneratedInjector,
      ActivityWeather_GeneratedInjector {
    // The builder type that ActivityComponentManager obtains through ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint.
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, one per fragment. It injects the listed fragments, supplies their default
   * view-model factories through FragmentEntryPoint, and offers ViewWithFragmentC's builder to
   * views created inside these fragments.
   */
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      CoralCommentingFragment_GeneratedInjector,
      LocalSectionPagerFragment_GeneratedInjector,
      SectionNewsListFragment_GeneratedInjector,
      CaughtUpFragment_GeneratedInjector,
      EEditionFragment_GeneratedInjector,
      MyTopicsPagerFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      SectionsFragment_GeneratedInjector,
      PostPurchaseDialogFragment_GeneratedInjector,
      FragmentWeatherLocations_GeneratedInjector,
      SettingsFragment_GeneratedInjector {
    /**
     * Obtained by FragmentComponentManager through ActivityC's FragmentComponentBuilderEntryPoint,
     * so each fragment component is built from the component of its activity.
     */
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views that hang directly off an activity. The listed views, among them
   * ArticleView, the settings views and the weather views, can take bindings from activity scope
   * and above but nothing fragment-scoped.
   */
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent,
      ArticleView_GeneratedInjector,
      PromoViewContainer_GeneratedInjector,
      LocalFrontRibbon_GeneratedInjector,
      LocalPromoView_GeneratedInjector,
      QuietTimeBar_GeneratedInjector,
      WeatherContentView_GeneratedInjector,
      PublicationsView_GeneratedInjector,
      SettingsView_GeneratedInjector,
      WeatherMultiLocationView_GeneratedInjector,
      WeatherRadarView_GeneratedInjector {
    /**
     * Handed out to ViewComponentManager by ActivityC's ViewComponentBuilderEntryPoint.
     */
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC for views created inside a fragment. It lists no injector interface, so it
   * carries no inject method beyond what its Hilt base interface declares.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Handed out by FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
     */
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * One per Hilt view model; HiltViewModelFactory reads the view-model providers through
   * ViewModelFactoriesEntryPoint. No injector is listed, so no view model is field-injected
   * through this component.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Obtained by HiltViewModelFactory through the ActivityCreatorEntryPoint listed on ActivityC.
     */
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of SingletonC, created through the singleton's ServiceComponentBuilderEntryPoint. The
   * Firebase messaging service's injector is the only one listed, so that is the one service this
   * component injects.
   */
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent,
      AlravikNewsFirebaseMessagingService_GeneratedInjector {
    /**
     * The builder ServiceComponentManager obtains from SingletonC for each service it sets up.
     */
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
