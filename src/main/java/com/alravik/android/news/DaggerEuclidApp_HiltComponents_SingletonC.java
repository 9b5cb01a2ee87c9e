/*
 * Builds and holds the Dagger/Hilt object graph for the app, from one application-wide component
 * down through retained, activity, fragment, view, view-model and service components. Builder
 * collects module instances and produces SingletonCImpl, whose constructor creates a provider for
 * every application-wide object. Each child component is made through its own builder and keeps
 * references to its parents, so it can reach their cached objects. Requests go through
 * SwitchingProvider classes, where an int id picks the object to construct. DoubleCheck or
 * SingleCheck wrappers decide whether that object is cached for the life of the owning component.
 * Inject methods set fields on Android classes by calling each MembersInjector in turn, and view
 * models are created on demand from maps keyed by class name.
 */
package com.alravik.android.news;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.alravik.android.ads.CriteoWrapper;
import com.alravik.android.ads.LiveRampManager;
import com.alravik.android.configuration.ApplicationConfigurationLegacyDataSource;
import com.alravik.android.configuration.ConfigurationApplicationModule_Companion_ProvideApplicationConfigurationLegacyDataSourceFactory;
import com.alravik.android.configuration.ConfigurationRepository;
import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.configuration.IConfigurationRepository;
import com.alravik.android.configuration.ILocalPropertiesConfiguration;
import com.alravik.android.configuration.IStoreData;
import com.alravik.android.configuration.di.ConfigurationSingletonModule;
import com.alravik.android.configuration.di.ConfigurationSingletonModule_ProvideAtomsConfigFactory;
import com.alravik.android.configuration.entities.AtomsConfig;
import com.alravik.android.configuration.entities.FrontModuleConfig;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.utils.prefs.IPreferenceLocalSource;
import com.alravik.android.content.utils.prefs.PreferencesSourceModule;
import com.alravik.android.content.utils.prefs.PreferencesSourceModule_ProvideStringListPreferenceLocalSourceFactory;
import com.alravik.android.core.di.CoroutinesModule;
import com.alravik.android.core.di.CoroutinesModule_ProvideCoroutineScopeFactory;
import com.alravik.android.core.di.CoroutinesModule_ProvideDefaultCoroutineDispatcherFactory;
import com.alravik.android.core.di.CoroutinesModule_ProvideIOCoroutineDispatcherFactory;
import com.alravik.android.core.di.CoroutinesModule_ProvideMainCoroutineDispatcherFactory;
import com.alravik.android.core_networking.ContentRetrieverData;
import com.alravik.android.core_networking.ContentRetrieverSetupWrapper;
import com.alravik.android.euclid_repository.IApiEnvironment;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.euclid_repository.IReaderProfileRepository;
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi;
import com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper;
import com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository;
import com.alravik.android.euclid_repository.parsely.related.RelatedIdsRemoteSource;
import com.alravik.android.euclid_repository.parsely.topposts.ITopPostRepository;
import com.alravik.android.euclid_repository.parsely.topposts.TopPostRepository;
import com.alravik.android.euclid_repository.parsely.topposts.remote.ITopPostRemoteSource;
import com.alravik.android.news.comments.CommentActivity;
import com.alravik.android.news.comments.CommentActivity_MembersInjector;
import com.alravik.android.news.comments.CoralCommentingFragment;
import com.alravik.android.news.comments.CoralCommentingFragment_MembersInjector;
import com.alravik.android.news.core.analytics.AnalyticsGateway;
import com.alravik.android.news.core.analytics.GaAnalyticsEventLogger;
import com.alravik.android.news.core.analytics.di.AnalyticsGatewayModule;
import com.alravik.android.news.core.analytics.di.AnalyticsGatewayModule_BindAnalyticsGatewayFactory;
import com.alravik.android.news.core.analytics.di.AnalyticsGatewayModule_ProvideGaAnalyticsEventLoggerFactory;
import com.alravik.android.news.core.interactors.content.fronts.GetModuleCollapsedStateUseCase;
import com.alravik.android.news.core.interactors.content.fronts.SetModuleCollapsedStateUseCase;
import com.alravik.android.news.core.time.TimeRepository;
import com.alravik.android.news.core.ui.SizeClass;
import com.alravik.android.news.di.ActivityScopedModule_Companion_ProvideDeeplinkingServiceFactory;
import com.alravik.android.news.di.ActivityScopedModule_Companion_ProvideHideAdViewFactory;
import com.alravik.android.news.di.ActivityScopedModule_Companion_ProvideNavModuleServiceFactory;
import com.alravik.android.news.di.ActivityScopedModule_Companion_ProvideReportingServiceFactory;
import com.alravik.android.news.di.ActivityScopedModule_Companion_ProvideSectionEnumServiceFactory;
import com.alravik.android.news.di.ActivityScopedModule_Companion_ProvideViewModelStoreOwnerFactory;
import com.alravik.android.news.di.ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory;
import com.alravik.android.news.di.ActivityScopedModule_Companion_ProvideWebViewSubscriptionHeaderHandlerFactory;
import com.alravik.android.news.di.AppAnalyticsModule_Companion_ProvideIAnalyticsServiceFactory;
import com.alravik.android.news.di.AppAnalyticsModule_Companion_ProvideParselyUtilityFactory;
import com.alravik.android.news.di.ContentRetrieverModule;
import com.alravik.android.news.di.ContentRetrieverModule_ProvideContentRetrieverDataFactory;
import com.alravik.android.news.di.ParseLyModule;
import com.alravik.android.news.di.ParseLyModule_ProvideParseLyApiFactory;
import com.alravik.android.news.di.ParseLyModule_ProvideParseLyItemRemoteMapperFactory;
import com.alravik.android.news.di.ParseLyModule_ProvideParseLyRetrofitFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideAlertTagsRepositoryFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideApiEnvironmentManagerFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideAppConfigFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideBuildUserBaseUrlUseCaseFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvidePreferencesRepositoryFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideStoreDataFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideSubscriptionPreviewHandlerFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvidesSynchronizationProcessListenerFactory;
import com.alravik.android.news.di.SingletonUtilsModule;
import com.alravik.android.news.di.SingletonUtilsModule_ProvideCalendarDateTimeUtilityKyFactory;
import com.alravik.android.news.di.TopPostsModule_Companion_ProvideTopPostRemoteSourceFactory;
import com.alravik.android.news.di.repository.RelatedContentModule;
import com.alravik.android.news.di.repository.RelatedContentModule_ProvideRelatedContentRepositoryFactory;
import com.alravik.android.news.di.repository.RelatedContentModule_ProvideRelatedIdsRemoteSourceFactory;
import com.alravik.android.news.feature.discover.data.DiscoverContentRepositoryImpl;
import com.alravik.android.news.feature.discover.domain.GetDiscoverContentUseCase;
import com.alravik.android.news.feature.foryou.catchup.CatchUpViewModel;
import com.alravik.android.news.feature.foryou.catchup.CatchUpViewModel_HiltModules;
import com.alravik.android.news.feature.foryou.catchup.CatchUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.feature.foryou.catchup.CatchUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.feature.foryou.catchup.GetDateStringUseCase;
import com.alravik.android.news.feature.foryou.catchup.GetTimeOfDayUseCase;
import com.alravik.android.news.feature.foryou.catchup.GetUserGreetingUseCase;
import com.alravik.android.news.features.article.ActivityArticle;
import com.alravik.android.news.features.article.ActivityArticle_MembersInjector;
import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase;
import com.alravik.android.news.features.article.morelikethis.MoreLikeThisParseLyUseCase;
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;
import com.alravik.android.news.features.article.view.ArticleView;
import com.alravik.android.news.features.article.view.ArticleView_MembersInjector;
import com.alravik.android.news.features.base.ActivityShare;
import com.alravik.android.news.features.base.ActivityShare_MembersInjector;
import com.alravik.android.news.features.base.BaseActivity;
import com.alravik.android.news.features.base.BaseActivity_MembersInjector;
import com.alravik.android.news.features.base.GetSectionEnumUseCase;
import com.alravik.android.news.features.base.LocalSectionPagerFragment;
import com.alravik.android.news.features.base.LocalSectionPagerFragment_MembersInjector;
import com.alravik.android.news.features.base.PromoViewContainer;
import com.alravik.android.news.features.base.PromoViewContainer_MembersInjector;
import com.alravik.android.news.features.base.news.NavigationViewModel;
import com.alravik.android.news.features.base.news.NavigationViewModel_HiltModules;
import com.alravik.android.news.features.base.news.NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.base.news.NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.base.news.SectionNewsListAdapter;
import com.alravik.android.news.features.base.news.SectionNewsListFragment;
import com.alravik.android.news.features.base.news.SectionNewsListFragment_MembersInjector;
import com.alravik.android.news.features.base.news.listitems.AssistedFactoryProvider;
import com.alravik.android.news.features.base.news.listitems.NewsListItemFactoryImpl;
import com.alravik.android.news.features.base.news.modules.data.ModuleConfigRepositoryImpl;
import com.alravik.android.news.features.base.news.modules.data.PersonalizedModuleConfigRepository;
import com.alravik.android.news.features.base.news.ui.AssembledContentViewModel;
import com.alravik.android.news.features.base.news.ui.AssembledContentViewModel_HiltModules;
import com.alravik.android.news.features.base.news.ui.AssembledContentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.base.news.ui.AssembledContentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.base.news.ui.ContentViewHolderFactory;
import com.alravik.android.news.features.base.news.ui.ModuleViewHolderFactory;
import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener;
import com.alravik.android.news.features.base.utils.ResolveOrphanContentUseCase;
import com.alravik.android.news.features.base.view.GetRibbonConfigurationUseCase;
import com.alravik.android.news.features.base.view.GetRibbonDataUseCase;
import com.alravik.android.news.features.base.view.LocalFrontRibbon;
import com.alravik.android.news.features.base.view.LocalFrontRibbon_MembersInjector;
import com.alravik.android.news.features.base.view.LocalPromoView;
import com.alravik.android.news.features.base.view.LocalPromoView_MembersInjector;
import com.alravik.android.news.features.base.view.QuietTimeBar;
import com.alravik.android.news.features.base.view.QuietTimeBar_MembersInjector;
import com.alravik.android.news.features.base.view.RibbonRepository;
import com.alravik.android.news.features.base.view.RibbonViewModel;
import com.alravik.android.news.features.base.view.RibbonViewModel_HiltModules;
import com.alravik.android.news.features.base.view.RibbonViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.base.view.RibbonViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.caught_up.CaughtUpFragment;
import com.alravik.android.news.features.caught_up.CaughtUpFragment_MembersInjector;
import com.alravik.android.news.features.caught_up.CaughtUpViewModel;
import com.alravik.android.news.features.caught_up.CaughtUpViewModel_HiltModules;
import com.alravik.android.news.features.caught_up.CaughtUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.caught_up.CaughtUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.caught_up.domain.FilterAndFreezeCatchUpIdsUseCase;
import com.alravik.android.news.features.caught_up.domain.FilterCatchUpArticlesUseCase;
import com.alravik.android.news.features.caught_up.domain.GetCatchUpEntertainmentArticlesIdsUseCase;
import com.alravik.android.news.features.caught_up.domain.GetFrozenCatchUpIdsUseCase;
import com.alravik.android.news.features.caught_up.domain.IsACatchUpEntertainmentDayUseCase;
import com.alravik.android.news.features.caught_up.domain.SaveFrozenCatchUpIdsUseCase;
import com.alravik.android.news.features.configuration.AppConfigRepository;
import com.alravik.android.news.features.configuration.AppConfigTasks;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.configuration.ConfigLoaderWorker;
import com.alravik.android.news.features.configuration.ConfigLoaderWorker_AssistedFactory;
import com.alravik.android.news.features.configuration.EuclidConfigLoader;
import com.alravik.android.news.features.configuration.NavConfigRepository;
import com.alravik.android.news.features.deeplinks.ActivityDeepLink;
import com.alravik.android.news.features.deeplinks.ActivityDeepLink_MembersInjector;
import com.alravik.android.news.features.discover.DiscoverModuleViewModel;
import com.alravik.android.news.features.e_edition.EEditionFragment;
import com.alravik.android.news.features.e_edition.EEditionFragment_MembersInjector;
import com.alravik.android.news.features.e_edition.EEditionViewModel;
import com.alravik.android.news.features.e_edition.EEditionViewModel_HiltModules;
import com.alravik.android.news.features.e_edition.EEditionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.e_edition.EEditionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.e_edition.ENewspaperSdkContainer;
import com.alravik.android.news.features.e_edition.ENewspaperWebViewHolder;
import com.alravik.android.news.features.e_edition.GetEEditionUrlUseCase;
import com.alravik.android.news.features.e_edition.GetNativeEEditionUrlUseCase;
import com.alravik.android.news.features.e_edition.GetTecnaviaBuildPropsUseCase;
import com.alravik.android.news.features.e_edition.GetTecnaviaResourcesUseCase;
import com.alravik.android.news.features.e_edition.GetTecnaviaTokenUseCase;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.front.ActivityNavigationViewModel;
import com.alravik.android.news.features.front.ActivityNavigationViewModel_HiltModules;
import com.alravik.android.news.features.front.ActivityNavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.front.ActivityNavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.front.ActivityNavigation_MembersInjector;
import com.alravik.android.news.features.front.domain.GetBottomBarUseCase;
import com.alravik.android.news.features.front.domain.LiveRampInitializationUseCase;
import com.alravik.android.news.features.front.utils.BreakingNews;
import com.alravik.android.news.features.front.utils.BreakingNewsModule;
import com.alravik.android.news.features.front.utils.BreakingNewsModule_ProvideBreakingNewsFactory;
import com.alravik.android.news.features.front.utils.BreakingNewsModule_ProvideBreakingNewsRemoteDataSourceFactory;
import com.alravik.android.news.features.front.utils.BreakingNewsRemoteDataSource;
import com.alravik.android.news.features.front.view.WeatherContentView;
import com.alravik.android.news.features.front.view.WeatherContentView_MembersInjector;
import com.alravik.android.news.features.manage_publications.PublicationsView;
import com.alravik.android.news.features.manage_publications.PublicationsViewModel;
import com.alravik.android.news.features.manage_publications.PublicationsViewModel_HiltModules;
import com.alravik.android.news.features.manage_publications.PublicationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.manage_publications.PublicationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.manage_publications.PublicationsView_MembersInjector;
import com.alravik.android.news.features.manage_publications.data.IPublicationRepository;
import com.alravik.android.news.features.manage_publications.data.PublicationDataSource;
import com.alravik.android.news.features.manage_publications.data.PublicationLegacyLocalDataSource;
import com.alravik.android.news.features.manage_publications.data.PublicationRepository;
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsLimitUseCase;
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsUseCase;
import com.alravik.android.news.features.manage_publications.domain.GetSelectedLocalPublicationUseCase;
import com.alravik.android.news.features.my_topics.MyTopicsPagerFragment;
import com.alravik.android.news.features.my_topics.MyTopicsPagerFragmentViewModel;
import com.alravik.android.news.features.my_topics.MyTopicsPagerFragmentViewModel_HiltModules;
import com.alravik.android.news.features.my_topics.MyTopicsPagerFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.my_topics.MyTopicsPagerFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.my_topics.MyTopicsPagerFragment_MembersInjector;
import com.alravik.android.news.features.notifications.AlertTagsRepository;
import com.alravik.android.news.features.notifications.AlravikNewsFirebaseMessagingService;
import com.alravik.android.news.features.notifications.AlravikNewsFirebaseMessagingService_MembersInjector;
import com.alravik.android.news.features.notifications.AlravikNewsUAController;
import com.alravik.android.news.features.notifications.NotificationModalLifeCycleCallbacks;
import com.alravik.android.news.features.notifications.RemoteMessageHandler;
import com.alravik.android.news.features.notifications.UrbanAirshipController;
import com.alravik.android.news.features.onboarding.ActivityOnBoard;
import com.alravik.android.news.features.onboarding.FormerPrintUserMigration;
import com.alravik.android.news.features.onboarding.FormerPrintUserMigration_FormerPrintOnboardingViewModel_HiltModules;
import com.alravik.android.news.features.onboarding.FormerPrintUserMigration_FormerPrintOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.alravik.android.news.features.onboarding.FormerPrintUserMigration_FormerPrintOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.alravik.android.news.features.popular.GetPopularArticleIdsUsecase;
import com.alravik.android.news.features.popular.GetPopularArticlesUsecase;
import com.alravik.android.news.features.search.SearchFragment;
import com.alravik.android.news.features.search.SearchFragment_MembersInjector;
import com.alravik.android.news.features.sections.SectionsFragment;
import com.alravik.android.news.features.sections.SectionsFragment_MembersInjector;
import com.alravik.android.news.features.settings.SettingsFragment;
import com.alravik.android.news.features.settings.SettingsView;
import com.alravik.android.news.features.settings.SettingsView_MembersInjector;
import com.alravik.android.news.features.settings.test_options.ActivityRemoteConfigQA;
import com.alravik.android.news.features.settings.test_options.ActivityRemoteConfigQA_MembersInjector;
import com.alravik.android.news.features.settings.test_options.ActivityTargetingQA;
import com.alravik.android.news.features.settings.test_options.ActivityTargetingQA_MembersInjector;
import com.alravik.android.news.features.splash.ActivityLoading;
import com.alravik.android.news.features.splash.ActivityLoading_MembersInjector;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews_MembersInjector;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection_MembersInjector;
import com.alravik.android.news.features.subscription_selection.PostPurchaseDialogFragment;
import com.alravik.android.news.features.subscription_selection.PostPurchaseDialogFragment_MembersInjector;
import com.alravik.android.news.features.video.ActivityVideo;
import com.alravik.android.news.features.video.ActivityVideo_MembersInjector;
import com.alravik.android.news.features.widget.FrontAccessActivity;
import com.alravik.android.news.features.widget.FrontAccessActivity_MembersInjector;
import com.alravik.android.news.settings.ActivityDownloadAllArticles;
import com.alravik.android.news.settings.ActivityDownloadAllArticles_MembersInjector;
import com.alravik.android.news.settings.ActivityProfile;
import com.alravik.android.news.settings.ActivityProfile_MembersInjector;
import com.alravik.android.news.settings.ActivitySubscriptionSupport;
import com.alravik.android.news.settings.ActivitySubscriptionSupport_MembersInjector;
import com.alravik.android.news.settings.FaqActivity;
import com.alravik.android.news.settings.FaqActivity_MembersInjector;
import com.alravik.android.news.settings.FeedbackActivity;
import com.alravik.android.news.settings.FeedbackActivity_MembersInjector;
import com.alravik.android.news.settings.SettingsActivity;
import com.alravik.android.news.settings.SettingsActivity_MembersInjector;
import com.alravik.android.news.settings.home_selection.ActivityHomeScreenSelection;
import com.alravik.android.news.settings.home_selection.ActivityHomeScreenSelection_MembersInjector;
import com.alravik.android.news.settings.test_options.ActivityAnalyticsLogger;
import com.alravik.android.news.settings.test_options.ActivityAnalyticsLogger_MembersInjector;
import com.alravik.android.news.settings.test_options.ActivityAppStateSetter;
import com.alravik.android.news.settings.test_options.ActivityAppStateSetter_MembersInjector;
import com.alravik.android.news.settings.test_options.ActivityLocationPicker;
import com.alravik.android.news.settings.test_options.ActivityLocationPicker_MembersInjector;
import com.alravik.android.subscriptions.GupUserLegacyRemoteDataSource;
import com.alravik.android.subscriptions.LaunchLoginUseCase;
import com.alravik.android.subscriptions.LaunchRestorePurchaseUseCase;
import com.alravik.android.subscriptions.SubscriptionRepository;
import com.alravik.android.subscriptions.data.GupLocalDataSource;
import com.alravik.android.subscriptions.data.GupRemoteDataSource;
import com.alravik.android.subscriptions.data.GupUserLegacyLocalDataSource;
import com.alravik.android.subscriptions.di.SubscriptionModule_Companion_GetLegacySubscriptionDataSourceFactory;
import com.alravik.android.subscriptions.di.SubscriptionModule_Companion_ProvideGeneralServiceFactory;
import com.alravik.android.subscriptions.di.SubscriptionModule_Companion_ProvideObjectMapperFactory;
import com.alravik.android.subscriptions.domain.BuildUserBaseUrlUseCase;
import com.alravik.android.subscriptions.domain.BuildUserDataUrlUseCase;
import com.alravik.android.subscriptions.domain.GupRepository;
import com.alravik.android.subscriptions.domain.WatchMarketAccessUseCase;
import com.alravik.android.utils.CalendarDateTimeUtilityKt;
import com.alravik.android.utils.INavModuleService;
import com.alravik.android.utils.IParselyUtility;
import com.alravik.android.utils.SubscriptionPreviewHandler;
import com.alravik.android.utils.SystemInsetPadder;
import com.alravik.android.utils.WebViewSubscriptionHeaderHandler;
import com.alravik.android.utils.WindowInsetsListener;
import com.alravik.android.utils.WindowInsetsListenerWithBackgroundColor;
import com.alravik.android.utils.WindowInsetsListenerWithBackgroundColorFactory;
import com.alravik.android.weather.ActivityWeather;
import com.alravik.android.weather.ActivityWeatherLocations;
import com.alravik.android.weather.ActivityWeatherLocations_MembersInjector;
import com.alravik.android.weather.ActivityWeatherSearch;
import com.alravik.android.weather.ActivityWeatherSearch_MembersInjector;
import com.alravik.android.weather.ActivityWeather_MembersInjector;
import com.alravik.android.weather.FragmentWeatherLocations;
import com.alravik.android.weather.FragmentWeatherLocations_MembersInjector;
import com.alravik.android.weather.utils.IWeatherUrlProducer;
import com.alravik.android.weather.views.WeatherMultiLocationView;
import com.alravik.android.weather.views.WeatherMultiLocationView_MembersInjector;
import com.alravik.android.weather.views.WeatherRadarView;
import com.alravik.android.weather.views.WeatherRadarView_MembersInjector;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;

import retrofit2.Retrofit;

/**
 * Unchecked warnings are silenced because implementations are bound to their interfaces through
 * raw Provider casts, and each SwitchingProvider.get() casts its result to T. A wrong pairing of
 * field and id would therefore show up as a ClassCastException where the object is used, not at
 * compile time.
 */
@SuppressWarnings("unchecked")
public final class DaggerEuclidApp_HiltComponents_SingletonC {
  /**
   * No instances are made; the class only holds builder() and the nested component types.
   */
  private DaggerEuclidApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new Builder. Each build() yields a separate SingletonCImpl with its own
   * cached singletons, so two graphs built this way share no objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the eleven module instances the application component needs. Every setter is optional
   * except applicationContextModule; build() default-constructs any module left unset.
   */
  public static final class Builder {
    /**
     * The only module build() cannot supply itself; every Context and Application handed out by
     * the graph comes from it.
     */
    private ApplicationContextModule applicationContextModule;

    private CoroutinesModule coroutinesModule;

    private SingleInstanceServicesModule singleInstanceServicesModule;

    private ContentRetrieverModule contentRetrieverModule;

    private AnalyticsGatewayModule analyticsGatewayModule;

    private ParseLyModule parseLyModule;

    private RelatedContentModule relatedContentModule;

    private SingletonUtilsModule singletonUtilsModule;

    private PreferencesSourceModule preferencesSourceModule;

    private ConfigurationSingletonModule configurationSingletonModule;

    private BreakingNewsModule breakingNewsModule;

    private Builder() {
    }

    /**
     * Passing null fails at once with a NullPointerException from checkNotNull, so null cannot be
     * used to ask for the default module. To get the default, leave the setter uncalled.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder coroutinesModule(CoroutinesModule coroutinesModule) {
      this.coroutinesModule = Preconditions.checkNotNull(coroutinesModule);
      return this;
    }

    public Builder singleInstanceServicesModule(
        SingleInstanceServicesModule singleInstanceServicesModule) {
      this.singleInstanceServicesModule = Preconditions.checkNotNull(singleInstanceServicesModule);
      return this;
    }

    public Builder contentRetrieverModule(ContentRetrieverModule contentRetrieverModule) {
      this.contentRetrieverModule = Preconditions.checkNotNull(contentRetrieverModule);
      return this;
    }

    public Builder analyticsGatewayModule(AnalyticsGatewayModule analyticsGatewayModule) {
      this.analyticsGatewayModule = Preconditions.checkNotNull(analyticsGatewayModule);
      return this;
    }

    public Builder parseLyModule(ParseLyModule parseLyModule) {
      this.parseLyModule = Preconditions.checkNotNull(parseLyModule);
      return this;
    }

    public Builder relatedContentModule(RelatedContentModule relatedContentModule) {
      this.relatedContentModule = Preconditions.checkNotNull(relatedContentModule);
      return this;
    }

    public Builder singletonUtilsModule(SingletonUtilsModule singletonUtilsModule) {
      this.singletonUtilsModule = Preconditions.checkNotNull(singletonUtilsModule);
      return this;
    }

    public Builder preferencesSourceModule(PreferencesSourceModule preferencesSourceModule) {
      this.preferencesSourceModule = Preconditions.checkNotNull(preferencesSourceModule);
      return this;
    }

    public Builder configurationSingletonModule(
        ConfigurationSingletonModule configurationSingletonModule) {
      this.configurationSingletonModule = Preconditions.checkNotNull(configurationSingletonModule);
      return this;
    }

    public Builder breakingNewsModule(BreakingNewsModule breakingNewsModule) {
      this.breakingNewsModule = Preconditions.checkNotNull(breakingNewsModule);
      return this;
    }

    /**
     * Fills each missing optional module with a new default instance, checks the required one,
     * then hands all modules to SingletonCImpl. Its constructor creates every provider but no
     * bound object yet. For example, builder().applicationContextModule(m).build()
     * default-constructs the other ten modules and creates nothing else until the first get().
     */
    public EuclidApp_HiltComponents.SingletonC build() {
      if (analyticsGatewayModule == null) {
        this.analyticsGatewayModule = new AnalyticsGatewayModule();
      }
      // Throws IllegalStateException when applicationContextModule was never set. The check sits
      // between the default fills, but its position does not matter because no default depends on
      // it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (breakingNewsModule == null) {
        this.breakingNewsModule = new BreakingNewsModule();
      }
      if (configurationSingletonModule == null) {
        this.configurationSingletonModule = new ConfigurationSingletonModule();
      }
      if (contentRetrieverModule == null) {
        this.contentRetrieverModule = new ContentRetrieverModule();
      }
      if (coroutinesModule == null) {
        this.coroutinesModule = new CoroutinesModule();
      }
      if (parseLyModule == null) {
        this.parseLyModule = new ParseLyModule();
      }
      if (preferencesSourceModule == null) {
        this.preferencesSourceModule = new PreferencesSourceModule();
      }
      if (relatedContentModule == null) {
        this.relatedContentModule = new RelatedContentModule();
      }
      if (singleInstanceServicesModule == null) {
        this.singleInstanceServicesModule = new SingleInstanceServicesModule();
      }
      if (singletonUtilsModule == null) {
        this.singletonUtilsModule = new SingletonUtilsModule();
      }
      // Arguments are ordered alphabetically by module type, not in the field order above. All
      // eleven have distinct types, so a misordered call would not compile.
      return new SingletonCImpl(analyticsGatewayModule, applicationContextModule, breakingNewsModule, configurationSingletonModule, contentRetrieverModule, coroutinesModule, parseLyModule, preferencesSourceModule, relatedContentModule, singleInstanceServicesModule, singletonUtilsModule);
    }
  }

  /**
   * Creates the component that outlives configuration changes of one activity. It is always a
   * child of the single SingletonCImpl passed in.
   */
  private static final class ActivityRetainedCBuilder implements EuclidApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null at once; the holder must be set before build() is called.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ActivityRetainedC build() {
      // build() throws IllegalStateException unless savedStateHandleHolder(...) was called first.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds an ActivityCImpl under a given retained component. The retained parent is fixed at
   * construction, so every activity component made by this builder shares it.
   */
  private static final class ActivityCBuilder implements EuclidApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // The Activity set here is kept by ActivityCImpl and later serves as the ViewModelStoreOwner
      // and as an input to the web view header handler.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ActivityC build() {
      // Fails with IllegalStateException if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a FragmentCImpl nested under one activity component, so the fragment sees that
   * activity's cached objects, such as its ENewspaperSdkContainer.
   */
  private static final class FragmentCBuilder implements EuclidApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected here, before build() checks that one was set.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.FragmentC build() {
      // Throws IllegalStateException unless fragment(...) was set beforehand.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds components for views that live inside a fragment. The chain of four parents is fixed
   * when FragmentCImpl creates this builder.
   */
  private static final class ViewWithFragmentCBuilder implements EuclidApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null views are rejected by checkNotNull; the view itself is not kept by the built
      // component.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds components for views attached directly to an activity, with no fragment parent.
   * Injected views can reach singleton and activity-cached objects but nothing fragment-scoped.
   */
  private static final class ViewCBuilder implements EuclidApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Same null rule as the fragment-hosted view builder.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds a view-model component whose parent is the retained component, not an activity. View
   * models are therefore wired only from singleton objects and their own per-request factories.
   */
  private static final class ViewModelCBuilder implements EuclidApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The handle must be non-null; build() also refuses to run without it.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ViewModelC build() {
      // Both the SavedStateHandle and the ViewModelLifecycle must be set. A missing one makes
      // build() throw IllegalStateException, checked in this order.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds service components directly under the application component, so services see singleton
   * objects only.
   */
  private static final class ServiceCBuilder implements EuclidApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service fails here with a NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Carries the four parent references for views hosted by a fragment; it declares no inject
   * methods or providers of its own.
   */
  private static final class ViewWithFragmentCImpl extends EuclidApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Injects custom views hosted by an activity. The private factory methods build use cases fresh
   * on each call, while repositories and dispatchers come from the singleton component's cached
   * providers. Two views therefore share repositories but never share use case objects.
   */
  private static final class ViewCImpl extends EuclidApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Builds a new WatchMarketAccessUseCase per call from the cached SubscriptionRepository and
     * IConfigurationRepository.
     */
    private WatchMarketAccessUseCase watchMarketAccessUseCase() {
      return new WatchMarketAccessUseCase(singletonCImpl.subscriptionRepositoryProvider.get(), singletonCImpl.getIConfigurationRepositoryProvider.get());
    }

    /**
     * A new use case each time, wrapping the single RelatedContentRepository shared across the
     * app.
     */
    private MoreLikeThisParseLyUseCase moreLikeThisParseLyUseCase() {
      return new MoreLikeThisParseLyUseCase(singletonCImpl.provideRelatedContentRepositoryProvider.get());
    }

    private TrainParselyProfileUseCase trainParselyProfileUseCase() {
      return new TrainParselyProfileUseCase(singletonCImpl.provideRelatedContentRepositoryProvider.get());
    }

    /**
     * Each public inject method forwards to a private twin that sets the fields and returns the
     * same instance; the return value is discarded here.
     */
    @Override
    public void injectArticleView(ArticleView articleView) {
      injectArticleView2(articleView);
    }

    @Override
    public void injectPromoViewContainer(PromoViewContainer promoViewContainer) {
      injectPromoViewContainer2(promoViewContainer);
    }

    @Override
    public void injectLocalFrontRibbon(LocalFrontRibbon localFrontRibbon) {
      injectLocalFrontRibbon2(localFrontRibbon);
    }

    @Override
    public void injectLocalPromoView(LocalPromoView localPromoView) {
      injectLocalPromoView2(localPromoView);
    }

    @Override
    public void injectQuietTimeBar(QuietTimeBar quietTimeBar) {
      injectQuietTimeBar2(quietTimeBar);
    }

    @Override
    public void injectWeatherContentView(WeatherContentView weatherContentView) {
      injectWeatherContentView2(weatherContentView);
    }

    @Override
    public void injectPublicationsView(PublicationsView publicationsView) {
      injectPublicationsView2(publicationsView);
    }

    @Override
    public void injectSettingsView(SettingsView settingsView) {
      injectSettingsView2(settingsView);
    }

    @Override
    public void injectWeatherMultiLocationView(WeatherMultiLocationView weatherMultiLocationView) {
      injectWeatherMultiLocationView2(weatherMultiLocationView);
    }

    @Override
    public void injectWeatherRadarView(WeatherRadarView weatherRadarView) {
      injectWeatherRadarView2(weatherRadarView);
    }

    /**
     * Sets five members in sequence. Every dependency is resolved at the moment of injection, so
     * the first ArticleView injected creates any singleton not yet built, such as the
     * related-content chain that reaches the ParseLy Retrofit instance.
     */
    private ArticleView injectArticleView2(ArticleView instance) {
      ArticleView_MembersInjector.injectWatchMarketAccessUseCase(instance, watchMarketAccessUseCase());
      ArticleView_MembersInjector.injectMoreLikeThisParseLyUseCase(instance, moreLikeThisParseLyUseCase());
      ArticleView_MembersInjector.injectTrainParselyProfileUseCase(instance, trainParselyProfileUseCase());
      // ContributorsDisplayUseCase takes no arguments and is constructed directly for each
      // ArticleView.
      ArticleView_MembersInjector.injectContributorsDisplayUseCase(instance, new ContributorsDisplayUseCase());
      // Receives the IO dispatcher, while QuietTimeBar below receives the default dispatcher. Both
      // fields are typed CoroutineDispatcher, so swapping the two providers would compile and
      // silently change where the work runs.
      ArticleView_MembersInjector.injectBackgroundDispatcher(instance, singletonCImpl.provideIOCoroutineDispatcherProvider.get());
      return instance;
    }

    private PromoViewContainer injectPromoViewContainer2(PromoViewContainer instance) {
      PromoViewContainer_MembersInjector.injectTrainParselyProfileUseCase(instance, trainParselyProfileUseCase());
      PromoViewContainer_MembersInjector.injectGupLocalDataSource(instance, singletonCImpl.gupLocalDataSourceProvider.get());
      // ActivityCImpl builds the header handler per call from the host activity, a fresh
      // AppConfigRepository and the shared SubscriptionPreviewHandler. Each container gets a
      // handler tied to its own activity.
      PromoViewContainer_MembersInjector.injectWebViewSubscriptionHeaderHandler(instance, activityCImpl.webViewSubscriptionHeaderHandler());
      return instance;
    }

    private LocalFrontRibbon injectLocalFrontRibbon2(LocalFrontRibbon instance) {
      // The ribbon receives the publication repository and three use cases.
      // GetSelectedLocalPublicationUseCase builds its own GetLocalPublicationsUseCase, which
      // builds its own limit use case, so the ribbon holds distinct use case objects over one
      // shared IPublicationRepository and one IConfigurationRepository.
      LocalFrontRibbon_MembersInjector.injectPublicationRepository(instance, singletonCImpl.bindPublicationRepositoryProvider.get());
      LocalFrontRibbon_MembersInjector.injectPublicationsUseCase(instance, singletonCImpl.getLocalPublicationsUseCase());
      LocalFrontRibbon_MembersInjector.injectPublicationsLimitUseCase(instance, singletonCImpl.getLocalPublicationsLimitUseCase());
      LocalFrontRibbon_MembersInjector.injectSelectedLocalPublicationUseCase(instance, singletonCImpl.getSelectedLocalPublicationUseCase());
      return instance;
    }

    private LocalPromoView injectLocalPromoView2(LocalPromoView instance) {
      LocalPromoView_MembersInjector.injectConfigurationRepository(instance, singletonCImpl.getIConfigurationRepositoryProvider.get());
      return instance;
    }

    private QuietTimeBar injectQuietTimeBar2(QuietTimeBar instance) {
      // The alert tags repository is the same singleton instance handed to ActivityNavigation and
      // to the notification modal callbacks.
      QuietTimeBar_MembersInjector.injectAlertTagsRepository(instance, singletonCImpl.provideAlertTagsRepositoryProvider.get());
      QuietTimeBar_MembersInjector.injectDefaultDispatcher(instance, singletonCImpl.provideDefaultCoroutineDispatcherProvider.get());
      return instance;
    }

    private WeatherContentView injectWeatherContentView2(WeatherContentView instance) {
      WeatherContentView_MembersInjector.injectPreferencesRepo(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      return instance;
    }

    private PublicationsView injectPublicationsView2(PublicationsView instance) {
      PublicationsView_MembersInjector.injectPublicationRepository(instance, singletonCImpl.bindPublicationRepositoryProvider.get());
      PublicationsView_MembersInjector.injectConfigurationRepository(instance, singletonCImpl.getIConfigurationRepositoryProvider.get());
      return instance;
    }

    private SettingsView injectSettingsView2(SettingsView instance) {
      SettingsView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      // iApplicationConfiguration() is not cached: every call runs the module's provideAppConfig
      // again, so this view and WeatherMultiLocationView each get the result of their own call.
      SettingsView_MembersInjector.injectApplicationConfiguration(instance, singletonCImpl.iApplicationConfiguration());
      SettingsView_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SettingsView_MembersInjector.injectStoreData(instance, singletonCImpl.provideStoreDataProvider.get());
      SettingsView_MembersInjector.injectBreakingNews(instance, singletonCImpl.provideBreakingNewsProvider.get());
      SettingsView_MembersInjector.injectGupRepository(instance, singletonCImpl.gupRepositoryProvider.get());
      SettingsView_MembersInjector.injectGupLocalDataSource(instance, singletonCImpl.gupLocalDataSourceProvider.get());
      return instance;
    }

    private WeatherMultiLocationView injectWeatherMultiLocationView2(WeatherMultiLocationView instance) {
      WeatherMultiLocationView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      WeatherMultiLocationView_MembersInjector.injectApplicationConfiguration(instance, singletonCImpl.iApplicationConfiguration());
      WeatherMultiLocationView_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      // Both values come from static module calls made on every injection. This component keeps no
      // copy, so two views receive whatever each call returns.
      WeatherMultiLocationView_MembersInjector.injectHideAdDialog(instance, ActivityScopedModule_Companion_ProvideHideAdViewFactory.provideHideAdView());
      WeatherMultiLocationView_MembersInjector.injectReportingService(instance, ActivityScopedModule_Companion_ProvideReportingServiceFactory.provideReportingService());
      return instance;
    }

    private WeatherRadarView injectWeatherRadarView2(WeatherRadarView instance) {
      WeatherRadarView_MembersInjector.injectStoreData(instance, singletonCImpl.provideStoreDataProvider.get());
      return instance;
    }
  }

  /**
   * Injects fragments and supplies the per-fragment ModuleViewHolderFactory.AssistedFactory. Most
   * use cases are built fresh per injection, while cached objects come from the activity or
   * singleton components.
   */
  private static final class FragmentCImpl extends EuclidApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Cached per fragment component by SingleCheck. It is set in initialize, which the constructor
     * runs before any inject method can read it.
     */
    private Provider<ModuleViewHolderFactory.AssistedFactory> assistedFactoryProvider;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;

      initialize(fragmentParam);

    }

    /**
     * Combines the application configuration with the shared calendar utility. A new instance is
     * made per call, and both catch-up use cases below build their own copy.
     */
    private IsACatchUpEntertainmentDayUseCase isACatchUpEntertainmentDayUseCase() {
      return new IsACatchUpEntertainmentDayUseCase(singletonCImpl.iApplicationConfiguration(), singletonCImpl.provideCalendarDateTimeUtilityKyProvider.get());
    }

    /**
     * Pairs a fresh entertainment-day check with the singleton top-posts repository.
     */
    private GetCatchUpEntertainmentArticlesIdsUseCase getCatchUpEntertainmentArticlesIdsUseCase() {
      return new GetCatchUpEntertainmentArticlesIdsUseCase(isACatchUpEntertainmentDayUseCase(), singletonCImpl.bindTopPostRepositoryProvider.get());
    }

    /**
     * Writes through the singleton string-list preference source. getFrozenCatchUpIdsUseCase reads
     * through that same instance.
     */
    private SaveFrozenCatchUpIdsUseCase saveFrozenCatchUpIdsUseCase() {
      return new SaveFrozenCatchUpIdsUseCase(singletonCImpl.provideStringListPreferenceLocalSourceProvider.get());
    }

    private FilterAndFreezeCatchUpIdsUseCase filterAndFreezeCatchUpIdsUseCase() {
      // Assembles the catch-up pipeline from popular ids (from the activity component),
      // entertainment ids, a stateless filter and the saver. Tracing one call:
      // getPopularArticleIdsUsecase wraps bindTopPostRepositoryProvider, and
      // getCatchUpEntertainmentArticlesIdsUseCase builds its own IsACatchUpEntertainmentDayUseCase
      // over the same top-posts repository. Both id sources therefore read one TopPostRepository
      // instance.
      return new FilterAndFreezeCatchUpIdsUseCase(activityCImpl.getPopularArticleIdsUsecase(), getCatchUpEntertainmentArticlesIdsUseCase(), new FilterCatchUpArticlesUseCase(), saveFrozenCatchUpIdsUseCase());
    }

    private GetFrozenCatchUpIdsUseCase getFrozenCatchUpIdsUseCase() {
      // Takes its own entertainment-day check, separate from the one inside the filter-and-freeze
      // chain, but shares the preference source with the saver.
      return new GetFrozenCatchUpIdsUseCase(singletonCImpl.provideStringListPreferenceLocalSourceProvider.get(), isACatchUpEntertainmentDayUseCase());
    }

    private TrainParselyProfileUseCase trainParselyProfileUseCase() {
      return new TrainParselyProfileUseCase(singletonCImpl.provideRelatedContentRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Fragment fragmentParam) {
      // SingleCheck caches the first factory built. Unlike DoubleCheck it takes no lock, so racing
      // first calls could each build one.
      this.assistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<ModuleViewHolderFactory.AssistedFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 0));
    }

    @Override
    public void injectCoralCommentingFragment(CoralCommentingFragment coralCommentingFragment) {
      injectCoralCommentingFragment2(coralCommentingFragment);
    }

    @Override
    public void injectLocalSectionPagerFragment(
        LocalSectionPagerFragment localSectionPagerFragment) {
      injectLocalSectionPagerFragment2(localSectionPagerFragment);
    }

    @Override
    public void injectSectionNewsListFragment(SectionNewsListFragment sectionNewsListFragment) {
      injectSectionNewsListFragment2(sectionNewsListFragment);
    }

    @Override
    public void injectCaughtUpFragment(CaughtUpFragment caughtUpFragment) {
      injectCaughtUpFragment2(caughtUpFragment);
    }

    @Override
    public void injectEEditionFragment(EEditionFragment eEditionFragment) {
      injectEEditionFragment2(eEditionFragment);
    }

    @Override
    public void injectMyTopicsPagerFragment(MyTopicsPagerFragment myTopicsPagerFragment) {
      injectMyTopicsPagerFragment2(myTopicsPagerFragment);
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
      injectSearchFragment2(searchFragment);
    }

    @Override
    public void injectSectionsFragment(SectionsFragment sectionsFragment) {
      injectSectionsFragment2(sectionsFragment);
    }

    @Override
    public void injectPostPurchaseDialogFragment(
        PostPurchaseDialogFragment postPurchaseDialogFragment) {
      injectPostPurchaseDialogFragment2(postPurchaseDialogFragment);
    }

    @Override
    public void injectFragmentWeatherLocations(FragmentWeatherLocations fragmentWeatherLocations) {
      injectFragmentWeatherLocations2(fragmentWeatherLocations);
    }

    /**
     * Sets nothing on SettingsFragment through this component.
     */
    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory. A view model requested from a fragment is resolved
      // against the same key set and retained component as one requested from its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call yields a new builder bound to this fragment and its three parents.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private CoralCommentingFragment injectCoralCommentingFragment2(
        CoralCommentingFragment instance) {
      CoralCommentingFragment_MembersInjector.injectPrefences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      CoralCommentingFragment_MembersInjector.injectConfig(instance, singletonCImpl.iApplicationConfiguration());
      CoralCommentingFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      return instance;
    }

    private LocalSectionPagerFragment injectLocalSectionPagerFragment2(
        LocalSectionPagerFragment instance) {
      LocalSectionPagerFragment_MembersInjector.injectPublicationsUseCase(instance, singletonCImpl.getLocalPublicationsUseCase());
      LocalSectionPagerFragment_MembersInjector.injectSelectedPublicationUseCase(instance, singletonCImpl.getSelectedLocalPublicationUseCase());
      LocalSectionPagerFragment_MembersInjector.injectPublicationsLimitUseCase(instance, singletonCImpl.getLocalPublicationsLimitUseCase());
      return instance;
    }

    /**
     * Wires the fifteen members of the section list. Two assisted factories come from different
     * scopes: the list-item factory from the activity component and the view-holder factory from
     * this fragment component.
     */
    private SectionNewsListFragment injectSectionNewsListFragment2(
        SectionNewsListFragment instance) {
      // The weather URL producer comes from a static module call made on each injection, not from
      // a cached provider.
      SectionNewsListFragment_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      SectionNewsListFragment_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SectionNewsListFragment_MembersInjector.injectRelatedContentRepository(instance, singletonCImpl.provideRelatedContentRepositoryProvider.get());
      SectionNewsListFragment_MembersInjector.injectBackgroundDispatcher(instance, singletonCImpl.provideIOCoroutineDispatcherProvider.get());
      SectionNewsListFragment_MembersInjector.injectMainCoroutineDispatcher(instance, singletonCImpl.provideMainCoroutineDispatcherProvider.get());
      // The freeze and read use cases are built fresh here, but both end at the same singleton
      // string-list preference source.
      SectionNewsListFragment_MembersInjector.injectFilterAndFreezeCatchUpIdsUseCase(instance, filterAndFreezeCatchUpIdsUseCase());
      SectionNewsListFragment_MembersInjector.injectGetFrozenCatchUpIdsUseCase(instance, getFrozenCatchUpIdsUseCase());
      SectionNewsListFragment_MembersInjector.injectGetPopularArticlesUsecase(instance, activityCImpl.getPopularArticlesUsecase());
      // hiltFactoryProvider2 holds the NewsListItemFactoryImpl.HiltFactory (activity switch case
      // 1), cached once per activity component.
      SectionNewsListFragment_MembersInjector.injectNewsListItemAssistedFactory(instance, activityCImpl.hiltFactoryProvider2.get());
      // Reading this field relies on initialize having run, which the constructor guarantees.
      SectionNewsListFragment_MembersInjector.injectViewHolderFactoryAssistedFactory(instance, assistedFactoryProvider.get());
      SectionNewsListFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      SectionNewsListFragment_MembersInjector.injectLocalPropertiesConfiguration(instance, singletonCImpl.provideLocalPropertiesConfigurationProvider.get());
      SectionNewsListFragment_MembersInjector.injectSynchronizationProcessListener(instance, singletonCImpl.providesSynchronizationProcessListenerProvider.get());
      // ResolveOrphanContentUseCase has no dependencies and is constructed new for each fragment.
      SectionNewsListFragment_MembersInjector.injectResolveOrphanContentUseCase(instance, new ResolveOrphanContentUseCase());
      // PersonalizedModuleConfigRepository is a singleton, so every section list in the app shares
      // it.
      SectionNewsListFragment_MembersInjector.injectPersonalizedModuleConfigRepository(instance, singletonCImpl.personalizedModuleConfigRepositoryProvider.get());
      return instance;
    }

    private CaughtUpFragment injectCaughtUpFragment2(CaughtUpFragment instance) {
      CaughtUpFragment_MembersInjector.injectTrainParselyProfileUseCase(instance, trainParselyProfileUseCase());
      return instance;
    }

    private EEditionFragment injectEEditionFragment2(EEditionFragment instance) {
      EEditionFragment_MembersInjector.injectAnalyticsService(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      // DoubleCheck caches the SDK container per activity component. All EEditionFragments in one
      // activity share a container; another activity gets its own.
      EEditionFragment_MembersInjector.injectSdkContainer(instance, activityCImpl.eNewspaperSdkContainerProvider.get());
      EEditionFragment_MembersInjector.injectGupLocalDataSource(instance, singletonCImpl.gupLocalDataSourceProvider.get());
      return instance;
    }

    private MyTopicsPagerFragment injectMyTopicsPagerFragment2(MyTopicsPagerFragment instance) {
      MyTopicsPagerFragment_MembersInjector.injectConfigurationRepository(instance, singletonCImpl.getIConfigurationRepositoryProvider.get());
      return instance;
    }

    private SearchFragment injectSearchFragment2(SearchFragment instance) {
      SearchFragment_MembersInjector.injectPublicationsLimitUseCase(instance, singletonCImpl.getLocalPublicationsLimitUseCase());
      return instance;
    }

    private SectionsFragment injectSectionsFragment2(SectionsFragment instance) {
      SectionsFragment_MembersInjector.injectParselyUtility(instance, singletonCImpl.provideParselyUtilityProvider.get());
      return instance;
    }

    private PostPurchaseDialogFragment injectPostPurchaseDialogFragment2(
        PostPurchaseDialogFragment instance) {
      // AtomsConfig is cached app-wide after the first provideAtomsConfig call.
      PostPurchaseDialogFragment_MembersInjector.injectAtomsConfig(instance, singletonCImpl.provideAtomsConfigProvider.get());
      return instance;
    }

    private FragmentWeatherLocations injectFragmentWeatherLocations2(
        FragmentWeatherLocations instance) {
      FragmentWeatherLocations_MembersInjector.injectAnalyticsService(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      FragmentWeatherLocations_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      FragmentWeatherLocations_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      return instance;
    }

    /**
     * Maps an int id to the object it builds. Id 0 is the only case here; the wrapper applied in
     * initialize decides caching.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dispatch runs on every get(); any caching happens in the SingleCheck wrapper, not here.
        switch (id) {
          case 0: // com.alravik.android.news.features.base.news.ui.ModuleViewHolderFactory.AssistedFactory 
          return (T) new ModuleViewHolderFactory.AssistedFactory() {
            @Override
            public ModuleViewHolderFactory create(SectionNewsListAdapter adapter, IPreferencesRepository preferencesRepository, IWeatherUrlProducer weatherUrlProducer) {
              // Every create call builds a new ModuleViewHolderFactory around a fresh
              // ContentViewHolderFactory and a fresh ModuleConfigRepositoryImpl, which itself
              // wraps a newly built ConfigurationRepository. Only the adapter, preferences
              // repository and weather URL producer come from the caller.
              return new ModuleViewHolderFactory(new ContentViewHolderFactory(), activityCImpl.moduleConfigRepositoryImpl(), adapter, preferencesRepository, weatherUrlProducer);
            }
          };

          // Reached only for an id without a case; initialize passes id 0 alone.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Creates view models on request from the view-model factory. Each provider is uncached, so
   * every get() builds a new view model with freshly built use cases. Keeping one instance per
   * owner depends on the ViewModelStore the view model is requested through.
   */
  private static final class ViewModelCImpl extends EuclidApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * initialize sets these to uncached SwitchingProviders with ids 0 to 9, and
     * getHiltViewModelMap exposes them by class-name key.
     */
    private Provider<ActivityNavigationViewModel> activityNavigationViewModelProvider;

    private Provider<AssembledContentViewModel> assembledContentViewModelProvider;

    private Provider<CatchUpViewModel> catchUpViewModelProvider;

    private Provider<CaughtUpViewModel> caughtUpViewModelProvider;

    private Provider<EEditionViewModel> eEditionViewModelProvider;

    private Provider<FormerPrintUserMigration.FormerPrintOnboardingViewModel> formerPrintOnboardingViewModelProvider;

    private Provider<MyTopicsPagerFragmentViewModel> myTopicsPagerFragmentViewModelProvider;

    private Provider<NavigationViewModel> navigationViewModelProvider;

    private Provider<PublicationsViewModel> publicationsViewModelProvider;

    private Provider<RibbonViewModel> ribbonViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * New per call; building one RibbonViewModel alone makes three calls.
     */
    private AppConfigRepository appConfigRepository() {
      return new AppConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private GetBottomBarUseCase getBottomBarUseCase() {
      return new GetBottomBarUseCase(singletonCImpl.getIConfigurationRepositoryProvider.get(), singletonCImpl.iApplicationConfiguration());
    }

    private LiveRampInitializationUseCase liveRampInitializationUseCase() {
      // Each call builds a new LiveRampManager, paired with the application context and the IO
      // dispatcher.
      return new LiveRampInitializationUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new LiveRampManager(), singletonCImpl.provideIOCoroutineDispatcherProvider.get());
    }

    private GetTimeOfDayUseCase getTimeOfDayUseCase() {
      return new GetTimeOfDayUseCase(new TimeRepository());
    }

    private GetUserGreetingUseCase getUserGreetingUseCase() {
      // Builds its own GetTimeOfDayUseCase. CatchUpViewModel therefore receives two distinct
      // time-of-day use cases, one direct and one inside the greeting, each over its own
      // TimeRepository.
      return new GetUserGreetingUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), getTimeOfDayUseCase(), singletonCImpl.subscriptionRepositoryProvider.get());
    }

    private GetDateStringUseCase getDateStringUseCase() {
      // A third TimeRepository instance for the same CatchUpViewModel.
      return new GetDateStringUseCase(new TimeRepository());
    }

    /**
     * Same wiring as the fragment component's method of this name; each component builds its own
     * copies.
     */
    private IsACatchUpEntertainmentDayUseCase isACatchUpEntertainmentDayUseCase() {
      return new IsACatchUpEntertainmentDayUseCase(singletonCImpl.iApplicationConfiguration(), singletonCImpl.provideCalendarDateTimeUtilityKyProvider.get());
    }

    /**
     * Shares the singleton string-list preference source with the fragment-side
     * SaveFrozenCatchUpIdsUseCase.
     */
    private GetFrozenCatchUpIdsUseCase getFrozenCatchUpIdsUseCase() {
      return new GetFrozenCatchUpIdsUseCase(singletonCImpl.provideStringListPreferenceLocalSourceProvider.get(), isACatchUpEntertainmentDayUseCase());
    }

    private LaunchLoginUseCase launchLoginUseCase() {
      return new LaunchLoginUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private LaunchRestorePurchaseUseCase launchRestorePurchaseUseCase() {
      return new LaunchRestorePurchaseUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private GetTecnaviaResourcesUseCase getTecnaviaResourcesUseCase() {
      return new GetTecnaviaResourcesUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private GetNativeEEditionUrlUseCase getNativeEEditionUrlUseCase() {
      // Combines a fresh AppConfigRepository with the singleton SubscriptionRepository and
      // preferences repository.
      return new GetNativeEEditionUrlUseCase(appConfigRepository(), singletonCImpl.subscriptionRepositoryProvider.get(), singletonCImpl.providePreferencesRepositoryProvider.get());
    }

    private GetTecnaviaTokenUseCase getTecnaviaTokenUseCase() {
      // Builds its own GetNativeEEditionUrlUseCase and also takes the SubscriptionRepository
      // directly; both references point at the one singleton.
      return new GetTecnaviaTokenUseCase(getNativeEEditionUrlUseCase(), singletonCImpl.subscriptionRepositoryProvider.get(), singletonCImpl.gupRepositoryProvider.get(), singletonCImpl.iApplicationConfiguration());
    }

    private GetTecnaviaBuildPropsUseCase getTecnaviaBuildPropsUseCase() {
      // Top of the Tecnavia chain. One call builds four new objects beneath itself:
      // GetTecnaviaResourcesUseCase, GetTecnaviaTokenUseCase, the GetNativeEEditionUrlUseCase
      // inside it, and that use case's AppConfigRepository. All of them sit around cached
      // singletons and the IO dispatcher.
      return new GetTecnaviaBuildPropsUseCase(getTecnaviaResourcesUseCase(), getTecnaviaTokenUseCase(), singletonCImpl.provideIOCoroutineDispatcherProvider.get());
    }

    private GetRibbonConfigurationUseCase getRibbonConfigurationUseCase() {
      return new GetRibbonConfigurationUseCase(appConfigRepository());
    }

    private NavConfigRepository navConfigRepository() {
      return new NavConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private GetSectionEnumUseCase getSectionEnumUseCase() {
      return new GetSectionEnumUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private GetRibbonDataUseCase getRibbonDataUseCase() {
      // Takes six inputs. AppConfigRepository, NavConfigRepository, GetSectionEnumUseCase and
      // GetLocalPublicationsUseCase are built new; the local properties configuration and
      // SubscriptionRepository are shared singletons.
      return new GetRibbonDataUseCase(appConfigRepository(), navConfigRepository(), getSectionEnumUseCase(), singletonCImpl.provideLocalPropertiesConfigurationProvider.get(), singletonCImpl.getLocalPublicationsUseCase(), singletonCImpl.subscriptionRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 9 are assigned in the same order as the switch cases. No DoubleCheck wrapping is
      // applied, so nothing here is cached by this component.
      this.activityNavigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.assembledContentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.catchUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.caughtUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.eEditionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.formerPrintOnboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.myTopicsPagerFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.navigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.publicationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.ribbonViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are class-name strings, and LazyClassKeyMap resolves a Class lookup by that name, so
      // view-model classes are not loaded until asked for. The ten entries match the ten keys in
      // ActivityCImpl.getViewModelKeys and the ten switch cases; adding a view model means adding
      // it in all three places. Each provider is cast to a raw Provider to fit the javax.inject
      // value type.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(10).put(ActivityNavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) activityNavigationViewModelProvider)).put(AssembledContentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) assembledContentViewModelProvider)).put(CatchUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) catchUpViewModelProvider)).put(CaughtUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) caughtUpViewModelProvider)).put(EEditionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) eEditionViewModelProvider)).put(FormerPrintUserMigration_FormerPrintOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) formerPrintOnboardingViewModelProvider)).put(MyTopicsPagerFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myTopicsPagerFragmentViewModelProvider)).put(NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) navigationViewModelProvider)).put(PublicationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) publicationsViewModelProvider)).put(RibbonViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) ribbonViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty: no view model here is created with caller-supplied assisted arguments.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Resolves view-model ids against the singleton component and this view-model component; the
     * retained parent is kept but no case reads it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.alravik.android.news.features.front.ActivityNavigationViewModel 
          // Takes seven arguments. The AppConfigRepository and the bottom bar and LiveRamp use
          // cases are new per view model; the rest are singletons. GetBottomBarUseCase gets the
          // cached IConfigurationRepository plus a fresh iApplicationConfiguration() result.
          return (T) new ActivityNavigationViewModel(viewModelCImpl.appConfigRepository(), singletonCImpl.getIConfigurationRepositoryProvider.get(), singletonCImpl.provideBreakingNewsProvider.get(), singletonCImpl.subscriptionRepositoryProvider.get(), viewModelCImpl.getBottomBarUseCase(), viewModelCImpl.liveRampInitializationUseCase(), singletonCImpl.provideIOCoroutineDispatcherProvider.get());

          case 1: // com.alravik.android.news.features.base.news.ui.AssembledContentViewModel 
          // No constructor dependencies, so it is created directly.
          return (T) new AssembledContentViewModel();

          case 2: // com.alravik.android.news.feature.foryou.catchup.CatchUpViewModel 
          return (T) new CatchUpViewModel(viewModelCImpl.getTimeOfDayUseCase(), viewModelCImpl.getUserGreetingUseCase(), viewModelCImpl.getDateStringUseCase());

          case 3: // com.alravik.android.news.features.caught_up.CaughtUpViewModel 
          return (T) new CaughtUpViewModel(viewModelCImpl.getFrozenCatchUpIdsUseCase());

          case 4: // com.alravik.android.news.features.e_edition.EEditionViewModel 
          // Receives the Application rather than a Context, along with the singleton
          // ENewspaperWebViewHolder. That holder is shared across all EEditionViewModels, unlike
          // the per-activity ENewspaperSdkContainer given to EEditionFragment.
          return (T) new EEditionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providePreferencesRepositoryProvider.get(), singletonCImpl.subscriptionRepositoryProvider.get(), singletonCImpl.provideIAnalyticsServiceProvider.get(), viewModelCImpl.launchLoginUseCase(), viewModelCImpl.launchRestorePurchaseUseCase(), viewModelCImpl.getTecnaviaBuildPropsUseCase(), singletonCImpl.eNewspaperWebViewHolderProvider.get(), singletonCImpl.provideDefaultCoroutineDispatcherProvider.get());

          case 5: // com.alravik.android.news.features.onboarding.FormerPrintUserMigration.FormerPrintOnboardingViewModel 
          // GetOnboardingUiDataModelUseCase is a no-argument nested class constructed per view
          // model.
          return (T) new FormerPrintUserMigration.FormerPrintOnboardingViewModel(singletonCImpl.getIConfigurationRepositoryProvider.get(), singletonCImpl.providePreferencesRepositoryProvider.get(), singletonCImpl.gupLocalDataSourceProvider.get(), viewModelCImpl.launchLoginUseCase(), singletonCImpl.provideIAnalyticsServiceProvider.get(), new FormerPrintUserMigration.GetOnboardingUiDataModelUseCase());

          case 6: // com.alravik.android.news.features.my_topics.MyTopicsPagerFragmentViewModel 
          return (T) new MyTopicsPagerFragmentViewModel(viewModelCImpl.appConfigRepository(), singletonCImpl.provideDefaultCoroutineDispatcherProvider.get());

          case 7: // com.alravik.android.news.features.base.news.NavigationViewModel 
          // Like AssembledContentViewModel, built with no arguments.
          return (T) new NavigationViewModel();

          case 8: // com.alravik.android.news.features.manage_publications.PublicationsViewModel 
          return (T) new PublicationsViewModel(singletonCImpl.bindPublicationRepositoryProvider.get(), singletonCImpl.getIConfigurationRepositoryProvider.get());

          case 9: // com.alravik.android.news.features.base.view.RibbonViewModel 
          // appConfigRepository() runs three times here: directly, inside
          // GetRibbonConfigurationUseCase and inside GetRibbonDataUseCase, giving three separate
          // AppConfigRepository objects. The publication repository and RibbonRepository are
          // singletons, so anything held there outlives the view model.
          return (T) new RibbonViewModel(viewModelCImpl.appConfigRepository(), viewModelCImpl.getRibbonConfigurationUseCase(), viewModelCImpl.getRibbonDataUseCase(), singletonCImpl.subscriptionRepositoryProvider.get(), singletonCImpl.provideIAnalyticsServiceProvider.get(), singletonCImpl.bindPublicationRepositoryProvider.get(), singletonCImpl.ribbonRepositoryProvider.get());

          // Reached only for an id without a case; initialize uses ids 0 to 9.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Injects Android services and holds only the application component, because services have no
   * activity parent.
   */
  private static final class ServiceCImpl extends EuclidApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectAlravikNewsFirebaseMessagingService(
        AlravikNewsFirebaseMessagingService alravikNewsFirebaseMessagingService) {
      injectAlravikNewsFirebaseMessagingService2(alravikNewsFirebaseMessagingService);
    }

    private AlravikNewsFirebaseMessagingService injectAlravikNewsFirebaseMessagingService2(
        AlravikNewsFirebaseMessagingService instance) {
      // RemoteMessageHandler is a singleton, the same instance given to every ConfigLoaderWorker,
      // so the service and the worker use one handler.
      AlravikNewsFirebaseMessagingService_MembersInjector.injectRemoteMessageHandler(instance, singletonCImpl.remoteMessageHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Owns the lifecycle object kept across activity recreation and is the parent of both activity
   * and view-model components.
   */
  private static final class ActivityRetainedCImpl extends EuclidApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck keeps one ActivityRetainedLifecycle per retained component, so repeated
      // getActivityRetainedLifecycle calls return the same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call; every activity component built from it shares this retained
      // component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Serves one Activity. It keeps the activity for objects that need it, caches four
   * activity-level providers, injects activity classes and builds child fragment, view and
   * view-model components.
   */
  private static final class ActivityCImpl extends EuclidApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final Activity activity;

    private final ActivityCImpl activityCImpl = this;

    /**
     * SingleCheck-cached stateless factory for background-colour inset listeners; only
     * ActivityVideo receives it.
     */
    private Provider<WindowInsetsListenerWithBackgroundColorFactory> windowInsetsListenerWithBackgroundColorFactoryProvider;

    /**
     * Despite the name order, this field is switch case 2 (DiscoverModuleViewModel.HiltFactory),
     * while hiltFactoryProvider2 is case 1 (NewsListItemFactoryImpl.HiltFactory). Check the id in
     * initialize before relying on either name.
     */
    private Provider<DiscoverModuleViewModel.HiltFactory> hiltFactoryProvider;

    private Provider<NewsListItemFactoryImpl.HiltFactory> hiltFactoryProvider2;

    /**
     * Wrapped in DoubleCheck, so one ENewspaperSdkContainer exists per activity component.
     */
    private Provider<ENewspaperSdkContainer> eNewspaperSdkContainerProvider;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

      initialize(activityParam);

    }

    private GetPopularArticleIdsUsecase getPopularArticleIdsUsecase() {
      // Wraps the singleton top-posts repository. The fragment catch-up pipeline also reaches this
      // method through its activity component.
      return new GetPopularArticleIdsUsecase(singletonCImpl.bindTopPostRepositoryProvider.get());
    }

    private GetPopularArticlesUsecase getPopularArticlesUsecase() {
      // Adds the IO and main dispatchers to the ids use case. It is new on each call, so
      // ActivityArticle and each SectionNewsListFragment get separate instances.
      return new GetPopularArticlesUsecase(getPopularArticleIdsUsecase(), singletonCImpl.provideIOCoroutineDispatcherProvider.get(), singletonCImpl.provideMainCoroutineDispatcherProvider.get());
    }

    private AppConfigRepository appConfigRepository() {
      return new AppConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private WebViewSubscriptionHeaderHandler webViewSubscriptionHeaderHandler() {
      // Built per call from a new AppConfigRepository, the singleton SubscriptionPreviewHandler
      // and this component's Activity; PromoViewContainer views and ActivityProfile both use it.
      return ActivityScopedModule_Companion_ProvideWebViewSubscriptionHeaderHandlerFactory.provideWebViewSubscriptionHeaderHandler(appConfigRepository(), singletonCImpl.provideSubscriptionPreviewHandlerProvider.get(), activity);
    }

    private INavModuleService iNavModuleService() {
      // Built per call from the application context; only ActivityWeather receives it.
      return ActivityScopedModule_Companion_ProvideNavModuleServiceFactory.provideNavModuleService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private ViewModelStoreOwner viewModelStoreOwner() {
      // Passes the Activity itself as the ViewModelStoreOwner that NewsListItemFactoryImpl is
      // given.
      return ActivityScopedModule_Companion_ProvideViewModelStoreOwnerFactory.provideViewModelStoreOwner(activity);
    }

    private GetDiscoverContentUseCase getDiscoverContentUseCase() {
      // A fresh DiscoverContentRepositoryImpl is created for every use case instance.
      return new GetDiscoverContentUseCase(new DiscoverContentRepositoryImpl());
    }

    private GetModuleCollapsedStateUseCase getModuleCollapsedStateUseCase() {
      // The get and set use cases both wrap the singleton preferences repository, so they work on
      // the same store.
      return new GetModuleCollapsedStateUseCase(singletonCImpl.providePreferencesRepositoryProvider.get());
    }

    private SetModuleCollapsedStateUseCase setModuleCollapsedStateUseCase() {
      return new SetModuleCollapsedStateUseCase(singletonCImpl.providePreferencesRepositoryProvider.get());
    }

    private AssistedFactoryProvider assistedFactoryProvider() {
      // Wraps the cached DiscoverModuleViewModel.HiltFactory; each call returns a new wrapper
      // around that same factory.
      return new AssistedFactoryProvider(hiltFactoryProvider.get());
    }

    private ModuleConfigRepositoryImpl moduleConfigRepositoryImpl() {
      // Uses singletonCImpl.configurationRepository(), which builds a new ConfigurationRepository
      // per call instead of returning the instance cached behind
      // getIConfigurationRepositoryProvider.
      return new ModuleConfigRepositoryImpl(singletonCImpl.configurationRepository());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // Caching differs per field: the three factories use SingleCheck, the SDK container uses
      // DoubleCheck. Ids do not follow field order, as noted on hiltFactoryProvider.
      this.windowInsetsListenerWithBackgroundColorFactoryProvider = SingleCheck.provider(new SwitchingProvider<WindowInsetsListenerWithBackgroundColorFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      this.hiltFactoryProvider = SingleCheck.provider(new SwitchingProvider<DiscoverModuleViewModel.HiltFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      this.hiltFactoryProvider2 = SingleCheck.provider(new SwitchingProvider<NewsListItemFactoryImpl.HiltFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      this.eNewspaperSdkContainerProvider = DoubleCheck.provider(new SwitchingProvider<ENewspaperSdkContainer>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
    }

    @Override
    public void injectCommentActivity(CommentActivity commentActivity) {
      injectCommentActivity2(commentActivity);
    }

    @Override
    public void injectActivityArticle(ActivityArticle activityArticle) {
      injectActivityArticle2(activityArticle);
    }

    @Override
    public void injectActivityShare(ActivityShare activityShare) {
      injectActivityShare2(activityShare);
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectActivityDeepLink(ActivityDeepLink activityDeepLink) {
      injectActivityDeepLink2(activityDeepLink);
    }

    @Override
    public void injectActivityNavigation(ActivityNavigation activityNavigation) {
      injectActivityNavigation2(activityNavigation);
    }

    /**
     * Sets nothing on ActivityOnBoard through this component.
     */
    @Override
    public void injectActivityOnBoard(ActivityOnBoard activityOnBoard) {
    }

    @Override
    public void injectActivityRemoteConfigQA(ActivityRemoteConfigQA activityRemoteConfigQA) {
      injectActivityRemoteConfigQA2(activityRemoteConfigQA);
    }

    @Override
    public void injectActivityTargetingQA(ActivityTargetingQA activityTargetingQA) {
      injectActivityTargetingQA2(activityTargetingQA);
    }

    @Override
    public void injectActivityLoading(ActivityLoading activityLoading) {
      injectActivityLoading2(activityLoading);
    }

    @Override
    public void injectActivityStandaloneNews(ActivityStandaloneNews activityStandaloneNews) {
      injectActivityStandaloneNews2(activityStandaloneNews);
    }

    @Override
    public void injectActivitySubscriptionSelection(
        ActivitySubscriptionSelection activitySubscriptionSelection) {
      injectActivitySubscriptionSelection2(activitySubscriptionSelection);
    }

    @Override
    public void injectActivityVideo(ActivityVideo activityVideo) {
      injectActivityVideo2(activityVideo);
    }

    @Override
    public void injectFrontAccessActivity(FrontAccessActivity frontAccessActivity) {
      injectFrontAccessActivity2(frontAccessActivity);
    }

    @Override
    public void injectActivityDownloadAllArticles(
        ActivityDownloadAllArticles activityDownloadAllArticles) {
      injectActivityDownloadAllArticles2(activityDownloadAllArticles);
    }

    @Override
    public void injectActivityProfile(ActivityProfile activityProfile) {
      injectActivityProfile2(activityProfile);
    }

    @Override
    public void injectActivitySubscriptionSupport(
        ActivitySubscriptionSupport activitySubscriptionSupport) {
      injectActivitySubscriptionSupport2(activitySubscriptionSupport);
    }

    @Override
    public void injectFaqActivity(FaqActivity faqActivity) {
      injectFaqActivity2(faqActivity);
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity feedbackActivity) {
      injectFeedbackActivity2(feedbackActivity);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivity2(settingsActivity);
    }

    @Override
    public void injectActivityHomeScreenSelection(
        ActivityHomeScreenSelection activityHomeScreenSelection) {
      injectActivityHomeScreenSelection2(activityHomeScreenSelection);
    }

    @Override
    public void injectActivityAnalyticsLogger(ActivityAnalyticsLogger activityAnalyticsLogger) {
      injectActivityAnalyticsLogger2(activityAnalyticsLogger);
    }

    @Override
    public void injectActivityAppStateSetter(ActivityAppStateSetter activityAppStateSetter) {
      injectActivityAppStateSetter2(activityAppStateSetter);
    }

    @Override
    public void injectActivityLocationPicker(ActivityLocationPicker activityLocationPicker) {
      injectActivityLocationPicker2(activityLocationPicker);
    }

    @Override
    public void injectActivityWeatherLocations(ActivityWeatherLocations activityWeatherLocations) {
      injectActivityWeatherLocations2(activityWeatherLocations);
    }

    @Override
    public void injectActivityWeatherSearch(ActivityWeatherSearch activityWeatherSearch) {
      injectActivityWeatherSearch2(activityWeatherSearch);
    }

    @Override
    public void injectActivityWeather(ActivityWeather activityWeather) {
      injectActivityWeather2(activityWeather);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds the factory on each call from the key map and a new ViewModelCBuilder tied to this
      // activity's retained component. View models share the retained parent but never the
      // activity component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Maps the same ten class-name keys as ViewModelCImpl.getHiltViewModelMap to the Boolean
      // from each KeyModule.provide(). This key set marks which view models the factory may
      // create.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(10).put(ActivityNavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActivityNavigationViewModel_HiltModules.KeyModule.provide()).put(AssembledContentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AssembledContentViewModel_HiltModules.KeyModule.provide()).put(CatchUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CatchUpViewModel_HiltModules.KeyModule.provide()).put(CaughtUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CaughtUpViewModel_HiltModules.KeyModule.provide()).put(EEditionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EEditionViewModel_HiltModules.KeyModule.provide()).put(FormerPrintUserMigration_FormerPrintOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FormerPrintUserMigration_FormerPrintOnboardingViewModel_HiltModules.KeyModule.provide()).put(MyTopicsPagerFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyTopicsPagerFragmentViewModel_HiltModules.KeyModule.provide()).put(NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NavigationViewModel_HiltModules.KeyModule.provide()).put(PublicationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PublicationsViewModel_HiltModules.KeyModule.provide()).put(RibbonViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RibbonViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component made from this builder shares this activity's cached providers.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private CommentActivity injectCommentActivity2(CommentActivity instance) {
      CommentActivity_MembersInjector.injectPrefences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      return instance;
    }

    private ActivityArticle injectActivityArticle2(ActivityArticle instance) {
      // Superclass members from BaseActivity are set first, then ActivityArticle's own. The same
      // three BaseActivity calls repeat in each subclass injector below, so a new BaseActivity
      // member needs adding to every one of them.
      BaseActivity_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      // WindowInsetsListener is a singleton with one SystemInsetPadder, shared by every activity
      // that receives it.
      BaseActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      ActivityArticle_MembersInjector.injectGetPopularArticlesUsecase(instance, getPopularArticlesUsecase());
      return instance;
    }

    private ActivityShare injectActivityShare2(ActivityShare instance) {
      BaseActivity_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      BaseActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      // ConfigLoader is the cached EuclidConfigLoader, the same instance the shared
      // ConfigurationRepository holds.
      ActivityShare_MembersInjector.injectConfigLoader(instance, singletonCImpl.provideConfigLoaderProvider.get());
      return instance;
    }

    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      BaseActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      return instance;
    }

    private ActivityDeepLink injectActivityDeepLink2(ActivityDeepLink instance) {
      BaseActivity_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      BaseActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      ActivityDeepLink_MembersInjector.injectConfigLoader(instance, singletonCImpl.provideConfigLoaderProvider.get());
      return instance;
    }

    private ActivityNavigation injectActivityNavigation2(ActivityNavigation instance) {
      // ActivityNavigation is injected through its own injector only, with no BaseActivity calls.
      // It receives eight members, including the alert tags repository and the default dispatcher.
      ActivityNavigation_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      ActivityNavigation_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      ActivityNavigation_MembersInjector.injectIAnalyticsService(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      ActivityNavigation_MembersInjector.injectAlertTagsRepository(instance, singletonCImpl.provideAlertTagsRepositoryProvider.get());
      ActivityNavigation_MembersInjector.injectDefaultDispatcher(instance, singletonCImpl.provideDefaultCoroutineDispatcherProvider.get());
      ActivityNavigation_MembersInjector.injectConfigLoader(instance, singletonCImpl.provideConfigLoaderProvider.get());
      ActivityNavigation_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      ActivityNavigation_MembersInjector.injectGupLocalDataSource(instance, singletonCImpl.gupLocalDataSourceProvider.get());
      return instance;
    }

    private ActivityRemoteConfigQA injectActivityRemoteConfigQA2(ActivityRemoteConfigQA instance) {
      ActivityRemoteConfigQA_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      ActivityRemoteConfigQA_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      ActivityRemoteConfigQA_MembersInjector.injectAppConfig(instance, singletonCImpl.iApplicationConfiguration());
      ActivityRemoteConfigQA_MembersInjector.injectConfigLoader(instance, singletonCImpl.provideConfigLoaderProvider.get());
      // The legacy configuration source is the singleton also used by EuclidConfigLoader.
      ActivityRemoteConfigQA_MembersInjector.injectApplicationConfigurationLegacyDataSource(instance, singletonCImpl.provideApplicationConfigurationLegacyDataSourceProvider.get());
      return instance;
    }

    private ActivityTargetingQA injectActivityTargetingQA2(ActivityTargetingQA instance) {
      ActivityTargetingQA_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      ActivityTargetingQA_MembersInjector.injectConfigLoader(instance, singletonCImpl.provideConfigLoaderProvider.get());
      return instance;
    }

    private ActivityLoading injectActivityLoading2(ActivityLoading instance) {
      ActivityLoading_MembersInjector.injectConfigLoader(instance, singletonCImpl.provideConfigLoaderProvider.get());
      return instance;
    }

    private ActivityStandaloneNews injectActivityStandaloneNews2(ActivityStandaloneNews instance) {
      BaseActivity_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      BaseActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      ActivityStandaloneNews_MembersInjector.injectConfigLoader(instance, singletonCImpl.provideConfigLoaderProvider.get());
      return instance;
    }

    private ActivitySubscriptionSelection injectActivitySubscriptionSelection2(
        ActivitySubscriptionSelection instance) {
      ActivitySubscriptionSelection_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      return instance;
    }

    private ActivityVideo injectActivityVideo2(ActivityVideo instance) {
      BaseActivity_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      BaseActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      // Receives both the singleton insets listener and the activity-cached factory that makes
      // background-colour variants on demand.
      ActivityVideo_MembersInjector.injectWindowInsetsListenerWithBackgroundColorFactory(instance, windowInsetsListenerWithBackgroundColorFactoryProvider.get());
      return instance;
    }

    private FrontAccessActivity injectFrontAccessActivity2(FrontAccessActivity instance) {
      FrontAccessActivity_MembersInjector.injectConfigLoader(instance, singletonCImpl.provideConfigLoaderProvider.get());
      return instance;
    }

    private ActivityDownloadAllArticles injectActivityDownloadAllArticles2(
        ActivityDownloadAllArticles instance) {
      // SettingsActivity's injector supplies the shared preferences and insets members for this
      // and the other settings screens, set before each subclass's own members.
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SettingsActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      ActivityDownloadAllArticles_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      // IApiEnvironment is built on first use from the preferences repository and a fresh
      // application configuration, then cached.
      ActivityDownloadAllArticles_MembersInjector.injectApiEnvironment(instance, singletonCImpl.provideApiEnvironmentManagerProvider.get());
      return instance;
    }

    private ActivityProfile injectActivityProfile2(ActivityProfile instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SettingsActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      ActivityProfile_MembersInjector.injectAppConfig(instance, singletonCImpl.iApplicationConfiguration());
      ActivityProfile_MembersInjector.injectSubscriptionPreviewHandler(instance, singletonCImpl.provideSubscriptionPreviewHandlerProvider.get());
      // Gets the singleton preview handler directly and also a header handler built around that
      // same handler and this activity.
      ActivityProfile_MembersInjector.injectWebViewSubscriptionHeaderHandler(instance, webViewSubscriptionHeaderHandler());
      return instance;
    }

    private ActivitySubscriptionSupport injectActivitySubscriptionSupport2(
        ActivitySubscriptionSupport instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SettingsActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      ActivitySubscriptionSupport_MembersInjector.injectAppConfig(instance, singletonCImpl.iApplicationConfiguration());
      ActivitySubscriptionSupport_MembersInjector.injectLocalPropertiesConfiguration(instance, singletonCImpl.provideLocalPropertiesConfigurationProvider.get());
      return instance;
    }

    private FaqActivity injectFaqActivity2(FaqActivity instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SettingsActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      FaqActivity_MembersInjector.injectAppConfig(instance, singletonCImpl.iApplicationConfiguration());
      return instance;
    }

    private FeedbackActivity injectFeedbackActivity2(FeedbackActivity instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SettingsActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      FeedbackActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      FeedbackActivity_MembersInjector.injectAppConfig(instance, singletonCImpl.iApplicationConfiguration());
      return instance;
    }

    private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SettingsActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      return instance;
    }

    private ActivityHomeScreenSelection injectActivityHomeScreenSelection2(
        ActivityHomeScreenSelection instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      SettingsActivity_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      ActivityHomeScreenSelection_MembersInjector.injectConfigs(instance, singletonCImpl.iApplicationConfiguration());
      ActivityHomeScreenSelection_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      return instance;
    }

    private ActivityAnalyticsLogger injectActivityAnalyticsLogger2(
        ActivityAnalyticsLogger instance) {
      // The GA event logger is a singleton, the same object SingletonCImpl.getAnalyticsLogger
      // returns.
      ActivityAnalyticsLogger_MembersInjector.injectAnalyticsEventLogger(instance, singletonCImpl.provideGaAnalyticsEventLoggerProvider.get());
      return instance;
    }

    private ActivityAppStateSetter injectActivityAppStateSetter2(
        ActivityAppStateSetter instance) {
      ActivityAppStateSetter_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      // The reader profile repository is built on first use from the singleton preferences
      // repository.
      ActivityAppStateSetter_MembersInjector.injectReaderProfileRepository(instance, singletonCImpl.provideReaderProfileRepositoryProvider.get());
      return instance;
    }

    private ActivityLocationPicker injectActivityLocationPicker2(
        ActivityLocationPicker instance) {
      ActivityLocationPicker_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      return instance;
    }

    private ActivityWeatherLocations injectActivityWeatherLocations2(
        ActivityWeatherLocations instance) {
      ActivityWeatherLocations_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      // The section enum service comes from a static module call made on each injection.
      ActivityWeatherLocations_MembersInjector.injectSectionEnum(instance, ActivityScopedModule_Companion_ProvideSectionEnumServiceFactory.provideSectionEnumService());
      ActivityWeatherLocations_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      ActivityWeatherLocations_MembersInjector.injectWindowInsetsListener(instance, singletonCImpl.windowInsetsListenerProvider.get());
      return instance;
    }

    private ActivityWeatherSearch injectActivityWeatherSearch2(ActivityWeatherSearch instance) {
      ActivityWeatherSearch_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      ActivityWeatherSearch_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      ActivityWeatherSearch_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      ActivityWeatherSearch_MembersInjector.injectSectionEnum(instance, ActivityScopedModule_Companion_ProvideSectionEnumServiceFactory.provideSectionEnumService());
      return instance;
    }

    private ActivityWeather injectActivityWeather2(ActivityWeather instance) {
      ActivityWeather_MembersInjector.injectAnalytics(instance, singletonCImpl.provideIAnalyticsServiceProvider.get());
      ActivityWeather_MembersInjector.injectPreferencesRepository(instance, singletonCImpl.providePreferencesRepositoryProvider.get());
      ActivityWeather_MembersInjector.injectApplicationConfiguration(instance, singletonCImpl.iApplicationConfiguration());
      // Deeplinking, section enum and weather URL values all come from static module calls, none
      // cached here.
      ActivityWeather_MembersInjector.injectDeeplinking(instance, ActivityScopedModule_Companion_ProvideDeeplinkingServiceFactory.provideDeeplinkingService());
      ActivityWeather_MembersInjector.injectSectionEnum(instance, ActivityScopedModule_Companion_ProvideSectionEnumServiceFactory.provideSectionEnumService());
      ActivityWeather_MembersInjector.injectNavigationModuleService(instance, iNavModuleService());
      ActivityWeather_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_Companion_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      return instance;
    }

    /**
     * Resolves activity-level ids; cases 0 to 2 return factory objects whose create methods build
     * new instances on every call.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.alravik.android.utils.WindowInsetsListenerWithBackgroundColorFactory 
          return (T) new WindowInsetsListenerWithBackgroundColorFactory() {
            @Override
            public WindowInsetsListenerWithBackgroundColor create(int backgroundColor) {
              // A stateless factory: create(c) returns a new
              // WindowInsetsListenerWithBackgroundColor holding c and its own SystemInsetPadder,
              // so each call yields a distinct listener.
              return new WindowInsetsListenerWithBackgroundColor(new SystemInsetPadder(), backgroundColor);
            }
          };

          case 1: // com.alravik.android.news.features.base.news.listitems.NewsListItemFactoryImpl.HiltFactory 
          return (T) new NewsListItemFactoryImpl.HiltFactory() {
            @Override
            public NewsListItemFactoryImpl create(SectionNewsListFragment.SectionNewsListClickListener listener) {
              // Each list-item factory gets this activity as ViewModelStoreOwner, a new
              // AssistedFactoryProvider over the cached discover factory, and the caller's click
              // listener.
              return new NewsListItemFactoryImpl(activityCImpl.viewModelStoreOwner(), activityCImpl.assistedFactoryProvider(), listener);
            }
          };

          case 2: // com.alravik.android.news.features.discover.DiscoverModuleViewModel.HiltFactory 
          return (T) new DiscoverModuleViewModel.HiltFactory() {
            @Override
            public DiscoverModuleViewModel create(FrontModuleConfig frontModuleConfig,
                Function3<? super Content, ? super View, ? super Integer, Unit> onContentClick,
                boolean isProduction, boolean arSupported, SizeClass sizeClass,
                String cst) {
              // Five arguments come from the graph, three of them new per call; six come from the
              // caller. The caller's values follow the analytics service and IO dispatcher and are
              // passed on in their declared order.
              return new DiscoverModuleViewModel(activityCImpl.getDiscoverContentUseCase(), activityCImpl.getModuleCollapsedStateUseCase(), activityCImpl.setModuleCollapsedStateUseCase(), singletonCImpl.provideIAnalyticsServiceProvider.get(), singletonCImpl.provideIOCoroutineDispatcherProvider.get(), frontModuleConfig, onContentClick, isProduction, arSupported, sizeClass, cst);
            }
          };

          case 3: // com.alravik.android.news.features.e_edition.ENewspaperSdkContainer 
          // Built from the application context, not the Activity, although it is cached per
          // activity component.
          return (T) new ENewspaperSdkContainer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds every application-wide cached object. The constructor assigns providers across three
   * initialize methods; each object is created only on its first get(), which can pull in a chain
   * of others.
   */
  private static final class SingletonCImpl extends EuclidApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final CoroutinesModule coroutinesModule;

    private final SingleInstanceServicesModule singleInstanceServicesModule;

    private final ContentRetrieverModule contentRetrieverModule;

    private final AnalyticsGatewayModule analyticsGatewayModule;

    private final ParseLyModule parseLyModule;

    private final RelatedContentModule relatedContentModule;

    private final SingletonUtilsModule singletonUtilsModule;

    private final PreferencesSourceModule preferencesSourceModule;

    private final ConfigurationSingletonModule configurationSingletonModule;

    private final BreakingNewsModule breakingNewsModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<GupLocalDataSource> gupLocalDataSourceProvider;

    /**
     * One CoroutineScope, made by case 2, handed to the repositories, the config loader, the
     * legacy config source and the analytics gateway.
     */
    private Provider<CoroutineScope> provideCoroutineScopeProvider;

    private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    private Provider<CriteoWrapper> criteoWrapperProvider;

    private Provider<IAnalyticsService> provideIAnalyticsServiceProvider;

    private Provider<BuildUserBaseUrlUseCase> provideBuildUserBaseUrlUseCaseProvider;

    /**
     * IO dispatcher. provideDefaultCoroutineDispatcherProvider below has the same declared type,
     * so reading the wrong field still compiles.
     */
    private Provider<CoroutineDispatcher> provideIOCoroutineDispatcherProvider;

    private Provider<GupRepository> gupRepositoryProvider;

    private Provider<MainCoroutineDispatcher> provideMainCoroutineDispatcherProvider;

    private Provider<ApplicationConfigurationLegacyDataSource> provideApplicationConfigurationLegacyDataSourceProvider;

    /**
     * Uncached: each get() here builds a new EuclidConfigLoader. The cached instance is reached
     * through provideConfigLoaderProvider, which every caller in this class uses.
     */
    private Provider<EuclidConfigLoader> euclidConfigLoaderProvider;

    private Provider<ConfigLoader> provideConfigLoaderProvider;

    /**
     * Uncached as well. getIConfigurationRepositoryProvider wraps it in DoubleCheck and is the
     * field every caller reads.
     */
    private Provider<ConfigurationRepository> configurationRepositoryProvider;

    private Provider<IConfigurationRepository> getIConfigurationRepositoryProvider;

    private Provider<AlertTagsRepository> provideAlertTagsRepositoryProvider;

    private Provider<CoroutineDispatcher> provideDefaultCoroutineDispatcherProvider;

    private Provider<ContentRetrieverData> provideContentRetrieverDataProvider;

    private Provider<ContentRetrieverSetupWrapper> contentRetrieverSetupWrapperProvider;

    /**
     * The concrete legacy source is reached through bindPublicationDataSourceProvider, which
     * caches it under the PublicationDataSource type.
     */
    private Provider<PublicationLegacyLocalDataSource> publicationLegacyLocalDataSourceProvider;

    private Provider<PublicationDataSource> bindPublicationDataSourceProvider;

    private Provider<PublicationRepository> publicationRepositoryProvider;

    private Provider<IPublicationRepository> bindPublicationRepositoryProvider;

    private Provider<AppConfigTasks> appConfigTasksProvider;

    private Provider<RemoteMessageHandler> remoteMessageHandlerProvider;

    /**
     * SingleCheck-cached and used only by the worker map built for HiltWorkerFactory.
     */
    private Provider<ConfigLoaderWorker_AssistedFactory> configLoaderWorker_AssistedFactoryProvider;

    private Provider<AnalyticsGateway> bindAnalyticsGatewayProvider;

    private Provider<GaAnalyticsEventLogger> provideGaAnalyticsEventLoggerProvider;

    private Provider<AlravikNewsUAController> alravikNewsUAControllerProvider;

    private Provider<UrbanAirshipController> bindUrbanAirshipControllerProvider;

    /**
     * The most widely shared singleton: activities, views, fragments, view models and several
     * other singletons receive this one preferences repository.
     */
    private Provider<IPreferencesRepository> providePreferencesRepositoryProvider;

    private Provider<IApiEnvironment> provideApiEnvironmentManagerProvider;

    private Provider<WindowInsetsListener> windowInsetsListenerProvider;

    private Provider<TopPostRepository> topPostRepositoryProvider;

    private Provider<ITopPostRepository> bindTopPostRepositoryProvider;

    private Provider<ITopPostRemoteSource> provideTopPostRemoteSourceProvider;

    private Provider<ParseLyApi> provideParseLyApiProvider;

    private Provider<Retrofit> provideParseLyRetrofitProvider;

    private Provider<ParseLyItemRemoteMapper> provideParseLyItemRemoteMapperProvider;

    private Provider<SubscriptionPreviewHandler> provideSubscriptionPreviewHandlerProvider;

    private Provider<ILocalPropertiesConfiguration> provideLocalPropertiesConfigurationProvider;

    private Provider<IReaderProfileRepository> provideReaderProfileRepositoryProvider;

    private Provider<RelatedContentRepository> provideRelatedContentRepositoryProvider;

    private Provider<RelatedIdsRemoteSource> provideRelatedIdsRemoteSourceProvider;

    private Provider<CalendarDateTimeUtilityKt> provideCalendarDateTimeUtilityKyProvider;

    /**
     * Backs both saving and reading of frozen catch-up ids.
     */
    private Provider<IPreferenceLocalSource<List<String>>> provideStringListPreferenceLocalSourceProvider;

    private Provider<ISynchronizationProcessListener> providesSynchronizationProcessListenerProvider;

    private Provider<PersonalizedModuleConfigRepository> personalizedModuleConfigRepositoryProvider;

    private Provider<IParselyUtility> provideParselyUtilityProvider;

    private Provider<AtomsConfig> provideAtomsConfigProvider;

    private Provider<IStoreData> provideStoreDataProvider;

    private Provider<BreakingNews> provideBreakingNewsProvider;

    private Provider<ENewspaperWebViewHolder> eNewspaperWebViewHolderProvider;

    private Provider<RibbonRepository> ribbonRepositoryProvider;

    /**
     * Stores the modules, then runs the three initialize methods in order. Only providers are
     * created here, no bound objects.
     */
    private SingletonCImpl(AnalyticsGatewayModule analyticsGatewayModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        BreakingNewsModule breakingNewsModuleParam,
        ConfigurationSingletonModule configurationSingletonModuleParam,
        ContentRetrieverModule contentRetrieverModuleParam, CoroutinesModule coroutinesModuleParam,
        ParseLyModule parseLyModuleParam, PreferencesSourceModule preferencesSourceModuleParam,
        RelatedContentModule relatedContentModuleParam,
        SingleInstanceServicesModule singleInstanceServicesModuleParam,
        SingletonUtilsModule singletonUtilsModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.coroutinesModule = coroutinesModuleParam;
      this.singleInstanceServicesModule = singleInstanceServicesModuleParam;
      this.contentRetrieverModule = contentRetrieverModuleParam;
      this.analyticsGatewayModule = analyticsGatewayModuleParam;
      this.parseLyModule = parseLyModuleParam;
      this.relatedContentModule = relatedContentModuleParam;
      this.singletonUtilsModule = singletonUtilsModuleParam;
      this.preferencesSourceModule = preferencesSourceModuleParam;
      this.configurationSingletonModule = configurationSingletonModuleParam;
      this.breakingNewsModule = breakingNewsModuleParam;

      // All three must finish before any get(), because SwitchingProvider cases read sibling
      // fields when called, and a field still unassigned would be null. The constructor completes
      // before build() returns the component, which rules this out.
      initialize(analyticsGatewayModuleParam, applicationContextModuleParam, breakingNewsModuleParam, configurationSingletonModuleParam, contentRetrieverModuleParam, coroutinesModuleParam, parseLyModuleParam, preferencesSourceModuleParam, relatedContentModuleParam, singleInstanceServicesModuleParam, singletonUtilsModuleParam);
      initialize2(analyticsGatewayModuleParam, applicationContextModuleParam, breakingNewsModuleParam, configurationSingletonModuleParam, contentRetrieverModuleParam, coroutinesModuleParam, parseLyModuleParam, preferencesSourceModuleParam, relatedContentModuleParam, singleInstanceServicesModuleParam, singletonUtilsModuleParam);
      initialize3(analyticsGatewayModuleParam, applicationContextModuleParam, breakingNewsModuleParam, configurationSingletonModuleParam, contentRetrieverModuleParam, coroutinesModuleParam, parseLyModuleParam, preferencesSourceModuleParam, relatedContentModuleParam, singleInstanceServicesModuleParam, singletonUtilsModuleParam);

    }

    /**
     * New per call; only case 0 calls it, and that result is cached.
     */
    private GupUserLegacyLocalDataSource gupUserLegacyLocalDataSource() {
      return new GupUserLegacyLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private GupRemoteDataSource gupRemoteDataSource() {
      // Built per call, but only case 7 calls it, so the cached GupRepository holds the single
      // remote source. It combines the cached BuildUserBaseUrlUseCase, a new
      // BuildUserDataUrlUseCase and two static module values.
      return new GupRemoteDataSource(provideBuildUserBaseUrlUseCaseProvider.get(), new BuildUserDataUrlUseCase(), SubscriptionModule_Companion_ProvideGeneralServiceFactory.provideGeneralService(), SubscriptionModule_Companion_ProvideObjectMapperFactory.provideObjectMapper());
    }

    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // The key must equal ConfigLoaderWorker's fully qualified class name, since
      // HiltWorkerFactory looks up factories by the class name of the worker it is asked to
      // create. Renaming the class without changing this string leaves the worker without a
      // factory here.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.alravik.android.news.features.configuration.ConfigLoaderWorker", ((Provider) configLoaderWorker_AssistedFactoryProvider));
    }

    private GetLocalPublicationsLimitUseCase getLocalPublicationsLimitUseCase() {
      // New per call; reads limits through the cached IConfigurationRepository.
      return new GetLocalPublicationsLimitUseCase(getIConfigurationRepositoryProvider.get());
    }

    private IApplicationConfiguration iApplicationConfiguration() {
      // Not cached: each call goes back to SingleInstanceServicesModule.provideAppConfig with the
      // application context.
      return SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig(singleInstanceServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private ConfigurationRepository configurationRepository() {
      // Builds a new ConfigurationRepository on each call with the shared scope and ConfigLoader.
      // It is separate from the instance cached behind getIConfigurationRepositoryProvider;
      // ModuleConfigRepositoryImpl uses it.
      return new ConfigurationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideCoroutineScopeProvider.get(), provideConfigLoaderProvider.get());
    }

    private BreakingNewsRemoteDataSource breakingNewsRemoteDataSource() {
      // Called only from case 44, whose result is cached, so one remote source backs BreakingNews.
      return BreakingNewsModule_ProvideBreakingNewsRemoteDataSourceFactory.provideBreakingNewsRemoteDataSource(breakingNewsModule, provideApiEnvironmentManagerProvider.get());
    }

    private AppConfigRepository appConfigRepository() {
      return new AppConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private GetEEditionUrlUseCase getEEditionUrlUseCase() {
      // Used only by case 45; pairs a new AppConfigRepository with the preferences repository.
      return new GetEEditionUrlUseCase(appConfigRepository(), providePreferencesRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AnalyticsGatewayModule analyticsGatewayModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final BreakingNewsModule breakingNewsModuleParam,
        final ConfigurationSingletonModule configurationSingletonModuleParam,
        final ContentRetrieverModule contentRetrieverModuleParam,
        final CoroutinesModule coroutinesModuleParam, final ParseLyModule parseLyModuleParam,
        final PreferencesSourceModule preferencesSourceModuleParam,
        final RelatedContentModule relatedContentModuleParam,
        final SingleInstanceServicesModule singleInstanceServicesModuleParam,
        final SingletonUtilsModule singletonUtilsModuleParam) {
      // Ids do not follow assignment order (1, 2, 0, 3, and so on). What matters is the pairing of
      // each field with its id, because construction waits until get().
      this.gupLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<GupLocalDataSource>(singletonCImpl, 1));
      this.provideCoroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 2));
      this.subscriptionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionRepository>(singletonCImpl, 0));
      this.criteoWrapperProvider = DoubleCheck.provider(new SwitchingProvider<CriteoWrapper>(singletonCImpl, 3));
      // Analytics service, cached on first request; many injectors and view models share it.
      this.provideIAnalyticsServiceProvider = DoubleCheck.provider(new SwitchingProvider<IAnalyticsService>(singletonCImpl, 4));
      this.provideBuildUserBaseUrlUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<BuildUserBaseUrlUseCase>(singletonCImpl, 8));
      this.provideIOCoroutineDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 9));
      this.gupRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GupRepository>(singletonCImpl, 7));
      this.provideMainCoroutineDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<MainCoroutineDispatcher>(singletonCImpl, 11));
      this.provideApplicationConfigurationLegacyDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ApplicationConfigurationLegacyDataSource>(singletonCImpl, 10));
      // Binding pattern: the concrete type gets an uncached SwitchingProvider, and the
      // interface-typed field wraps it in DoubleCheck through a raw cast, so all users of
      // ConfigLoader share one EuclidConfigLoader.
      this.euclidConfigLoaderProvider = new SwitchingProvider<EuclidConfigLoader>(singletonCImpl, 6);
      this.provideConfigLoaderProvider = DoubleCheck.provider((Provider) euclidConfigLoaderProvider);
      this.configurationRepositoryProvider = new SwitchingProvider<ConfigurationRepository>(singletonCImpl, 5);
      // Tracing the first getIConfigurationRepositoryProvider.get(): DoubleCheck calls case 5,
      // which asks for the scope (case 2) and ConfigLoader (case 6). Case 6 builds GupRepository
      // (case 7), whose gupRemoteDataSource() needs BuildUserBaseUrlUseCase (case 8), plus the
      // legacy config source (case 10) and main dispatcher (case 11). Each is cached when first
      // created.
      this.getIConfigurationRepositoryProvider = DoubleCheck.provider((Provider) configurationRepositoryProvider);
      this.provideAlertTagsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AlertTagsRepository>(singletonCImpl, 12));
      this.provideDefaultCoroutineDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 13));
      this.provideContentRetrieverDataProvider = DoubleCheck.provider(new SwitchingProvider<ContentRetrieverData>(singletonCImpl, 15));
      this.contentRetrieverSetupWrapperProvider = DoubleCheck.provider(new SwitchingProvider<ContentRetrieverSetupWrapper>(singletonCImpl, 14));
      this.publicationLegacyLocalDataSourceProvider = new SwitchingProvider<PublicationLegacyLocalDataSource>(singletonCImpl, 18);
      this.bindPublicationDataSourceProvider = DoubleCheck.provider((Provider) publicationLegacyLocalDataSourceProvider);
      this.publicationRepositoryProvider = new SwitchingProvider<PublicationRepository>(singletonCImpl, 17);
      this.bindPublicationRepositoryProvider = DoubleCheck.provider((Provider) publicationRepositoryProvider);
      this.appConfigTasksProvider = DoubleCheck.provider(new SwitchingProvider<AppConfigTasks>(singletonCImpl, 16));
      this.remoteMessageHandlerProvider = DoubleCheck.provider(new SwitchingProvider<RemoteMessageHandler>(singletonCImpl, 20));
      // SingleCheck caches the assisted factory itself; each worker it creates is still new.
      this.configLoaderWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<ConfigLoaderWorker_AssistedFactory>(singletonCImpl, 19));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final AnalyticsGatewayModule analyticsGatewayModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final BreakingNewsModule breakingNewsModuleParam,
        final ConfigurationSingletonModule configurationSingletonModuleParam,
        final ContentRetrieverModule contentRetrieverModuleParam,
        final CoroutinesModule coroutinesModuleParam, final ParseLyModule parseLyModuleParam,
        final PreferencesSourceModule preferencesSourceModuleParam,
        final RelatedContentModule relatedContentModuleParam,
        final SingleInstanceServicesModule singleInstanceServicesModuleParam,
        final SingletonUtilsModule singletonUtilsModuleParam) {
      this.bindAnalyticsGatewayProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsGateway>(singletonCImpl, 21));
      this.provideGaAnalyticsEventLoggerProvider = DoubleCheck.provider(new SwitchingProvider<GaAnalyticsEventLogger>(singletonCImpl, 22));
      this.alravikNewsUAControllerProvider = new SwitchingProvider<AlravikNewsUAController>(singletonCImpl, 23);
      // Same binding pattern: AlravikNewsUAController is reached through the
      // UrbanAirshipController-typed field and cached once.
      this.bindUrbanAirshipControllerProvider = DoubleCheck.provider((Provider) alravikNewsUAControllerProvider);
      this.providePreferencesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IPreferencesRepository>(singletonCImpl, 24));
      this.provideApiEnvironmentManagerProvider = DoubleCheck.provider(new SwitchingProvider<IApiEnvironment>(singletonCImpl, 25));
      this.windowInsetsListenerProvider = DoubleCheck.provider(new SwitchingProvider<WindowInsetsListener>(singletonCImpl, 26));
      this.topPostRepositoryProvider = new SwitchingProvider<TopPostRepository>(singletonCImpl, 27);
      // TopPostRepository is cached under ITopPostRepository, the type every use case reads.
      this.bindTopPostRepositoryProvider = DoubleCheck.provider((Provider) topPostRepositoryProvider);
      this.provideTopPostRemoteSourceProvider = DoubleCheck.provider(new SwitchingProvider<ITopPostRemoteSource>(singletonCImpl, 28));
      this.provideParseLyApiProvider = DoubleCheck.provider(new SwitchingProvider<ParseLyApi>(singletonCImpl, 29));
      this.provideParseLyRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 30));
      this.provideParseLyItemRemoteMapperProvider = DoubleCheck.provider(new SwitchingProvider<ParseLyItemRemoteMapper>(singletonCImpl, 31));
      this.provideSubscriptionPreviewHandlerProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionPreviewHandler>(singletonCImpl, 32));
      this.provideLocalPropertiesConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<ILocalPropertiesConfiguration>(singletonCImpl, 33));
      this.provideReaderProfileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IReaderProfileRepository>(singletonCImpl, 34));
      this.provideRelatedContentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RelatedContentRepository>(singletonCImpl, 35));
      this.provideRelatedIdsRemoteSourceProvider = DoubleCheck.provider(new SwitchingProvider<RelatedIdsRemoteSource>(singletonCImpl, 36));
      this.provideCalendarDateTimeUtilityKyProvider = DoubleCheck.provider(new SwitchingProvider<CalendarDateTimeUtilityKt>(singletonCImpl, 37));
      // The generic type is part of the binding; the IO dispatcher passed in case 38 is the same
      // singleton as provideIOCoroutineDispatcherProvider.
      this.provideStringListPreferenceLocalSourceProvider = DoubleCheck.provider(new SwitchingProvider<IPreferenceLocalSource<List<String>>>(singletonCImpl, 38));
      this.providesSynchronizationProcessListenerProvider = DoubleCheck.provider(new SwitchingProvider<ISynchronizationProcessListener>(singletonCImpl, 39));
      this.personalizedModuleConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PersonalizedModuleConfigRepository>(singletonCImpl, 40));
      this.provideParselyUtilityProvider = DoubleCheck.provider(new SwitchingProvider<IParselyUtility>(singletonCImpl, 41));
      this.provideAtomsConfigProvider = DoubleCheck.provider(new SwitchingProvider<AtomsConfig>(singletonCImpl, 42));
      this.provideStoreDataProvider = DoubleCheck.provider(new SwitchingProvider<IStoreData>(singletonCImpl, 43));
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final AnalyticsGatewayModule analyticsGatewayModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final BreakingNewsModule breakingNewsModuleParam,
        final ConfigurationSingletonModule configurationSingletonModuleParam,
        final ContentRetrieverModule contentRetrieverModuleParam,
        final CoroutinesModule coroutinesModuleParam, final ParseLyModule parseLyModuleParam,
        final PreferencesSourceModule preferencesSourceModuleParam,
        final RelatedContentModule relatedContentModuleParam,
        final SingleInstanceServicesModule singleInstanceServicesModuleParam,
        final SingletonUtilsModule singletonUtilsModuleParam) {
      this.provideBreakingNewsProvider = DoubleCheck.provider(new SwitchingProvider<BreakingNews>(singletonCImpl, 44));
      this.eNewspaperWebViewHolderProvider = DoubleCheck.provider(new SwitchingProvider<ENewspaperWebViewHolder>(singletonCImpl, 45));
      this.ribbonRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RibbonRepository>(singletonCImpl, 46));
    }

    /**
     * Sets nothing on EuclidApp through this component.
     */
    @Override
    public void injectEuclidApp(EuclidApp euclidApp) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Every call gives a new retained-component builder; each retained component it builds
      // shares this singleton graph.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service components built here see only this component's objects.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public SubscriptionRepository getSubscriptionRepository() {
      return subscriptionRepositoryProvider.get();
    }

    @Override
    public CriteoWrapper getCriteoWrapper() {
      return criteoWrapperProvider.get();
    }

    @Override
    public IAnalyticsService provideAnalyticsService() {
      return provideIAnalyticsServiceProvider.get();
    }

    @Override
    public NotificationModalLifeCycleCallbacks getNotificationModalCallbacks() {
      // A new NotificationModalLifeCycleCallbacks per call, over the cached configuration
      // repository, alert tags repository and default dispatcher.
      return new NotificationModalLifeCycleCallbacks(getIConfigurationRepositoryProvider.get(), provideAlertTagsRepositoryProvider.get(), provideDefaultCoroutineDispatcherProvider.get());
    }

    @Override
    public ContentRetrieverSetupWrapper contentRetrieverSetupWrapper() {
      return contentRetrieverSetupWrapperProvider.get();
    }

    @Override
    public AppConfigTasks appConfigTasks() {
      return appConfigTasksProvider.get();
    }

    @Override
    public HiltWorkerFactory hiltWorkerFactory() {
      // Builds a new HiltWorkerFactory per call from a new one-entry map. The worker factory
      // provider inside is cached, so only the wrappers differ.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    @Override
    public AnalyticsGateway getAnalytics() {
      return bindAnalyticsGatewayProvider.get();
    }

    @Override
    public GaAnalyticsEventLogger getAnalyticsLogger() {
      return provideGaAnalyticsEventLoggerProvider.get();
    }

    @Override
    public GetLocalPublicationsUseCase getLocalPublicationsUseCase() {
      // New per call; combines the cached publication repository with a fresh limit use case.
      return new GetLocalPublicationsUseCase(bindPublicationRepositoryProvider.get(), getLocalPublicationsLimitUseCase());
    }

    @Override
    public GetSelectedLocalPublicationUseCase getSelectedLocalPublicationUseCase() {
      // Builds its own GetLocalPublicationsUseCase, so one call creates three objects: this use
      // case, the list use case and its limit use case, all over the cached repositories.
      return new GetSelectedLocalPublicationUseCase(bindPublicationRepositoryProvider.get(), getLocalPublicationsUseCase());
    }

    @Override
    public IPublicationRepository getPublicationRepository() {
      return bindPublicationRepositoryProvider.get();
    }

    @Override
    public IConfigurationRepository getConfigurationRepository() {
      return getIConfigurationRepositoryProvider.get();
    }

    @Override
    public ApplicationConfigurationLegacyDataSource getApplicationConfigurationLegacyDataSource() {
      return provideApplicationConfigurationLegacyDataSourceProvider.get();
    }

    @Override
    public UrbanAirshipController getUrbanAirshipController() {
      return bindUrbanAirshipControllerProvider.get();
    }

    @Override
    public IPreferencesRepository getPreferencesRepository() {
      return providePreferencesRepositoryProvider.get();
    }

    @Override
    public ConfigLoader configLoader() {
      return provideConfigLoaderProvider.get();
    }

    @Override
    public IApiEnvironment getApiEnvironment() {
      return provideApiEnvironmentManagerProvider.get();
    }

    @Override
    public GupLocalDataSource getGupLocalDataSource() {
      return gupLocalDataSourceProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set: no binding contributes a value for this Hilt option.
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Central switch for the application component. Each id builds one object, and the DoubleCheck
     * or SingleCheck wrapper assigned in initialize decides whether it is reused.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.alravik.android.subscriptions.SubscriptionRepository 
          // Shares the cached GupLocalDataSource and coroutine scope with GupRepository. The
          // legacy local and remote sources are new per build, but because this case is cached
          // they are built once.
          return (T) new SubscriptionRepository(singletonCImpl.gupUserLegacyLocalDataSource(), new GupUserLegacyRemoteDataSource(), SubscriptionModule_Companion_GetLegacySubscriptionDataSourceFactory.getLegacySubscriptionDataSource(), singletonCImpl.gupLocalDataSourceProvider.get(), singletonCImpl.provideCoroutineScopeProvider.get());

          case 1: // com.alravik.android.subscriptions.data.GupLocalDataSource 
          return (T) new GupLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // kotlinx.coroutines.CoroutineScope 
          return (T) CoroutinesModule_ProvideCoroutineScopeFactory.provideCoroutineScope(singletonCImpl.coroutinesModule);

          case 3: // com.alravik.android.ads.CriteoWrapper 
          return (T) new CriteoWrapper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.alravik.android.content.IAnalyticsService 
          return (T) AppAnalyticsModule_Companion_ProvideIAnalyticsServiceFactory.provideIAnalyticsService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.alravik.android.configuration.ConfigurationRepository 
          // Same construction as configurationRepository(), but reached through DoubleCheck, so
          // this instance is the one shared across the app.
          return (T) new ConfigurationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCoroutineScopeProvider.get(), singletonCImpl.provideConfigLoaderProvider.get());

          case 6: // com.alravik.android.news.features.configuration.EuclidConfigLoader 
          // Takes seven inputs. GupRepository, BuildUserBaseUrlUseCase, the legacy configuration
          // source, the scope and the main dispatcher are cached; BuildUserDataUrlUseCase is new.
          return (T) new EuclidConfigLoader(singletonCImpl.gupRepositoryProvider.get(), singletonCImpl.provideBuildUserBaseUrlUseCaseProvider.get(), new BuildUserDataUrlUseCase(), singletonCImpl.provideApplicationConfigurationLegacyDataSourceProvider.get(), singletonCImpl.provideCoroutineScopeProvider.get(), singletonCImpl.provideMainCoroutineDispatcherProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.alravik.android.subscriptions.domain.GupRepository 
          // Holds the same GupLocalDataSource as SubscriptionRepository, together with the single
          // remote source.
          return (T) new GupRepository(singletonCImpl.gupLocalDataSourceProvider.get(), singletonCImpl.gupRemoteDataSource(), singletonCImpl.provideCoroutineScopeProvider.get(), singletonCImpl.provideIOCoroutineDispatcherProvider.get());

          case 8: // com.alravik.android.subscriptions.domain.BuildUserBaseUrlUseCase 
          return (T) SingleInstanceServicesModule_ProvideBuildUserBaseUrlUseCaseFactory.provideBuildUserBaseUrlUseCase(singletonCImpl.singleInstanceServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // kotlinx.coroutines.CoroutineDispatcher 
          return (T) CoroutinesModule_ProvideIOCoroutineDispatcherFactory.provideIOCoroutineDispatcher(singletonCImpl.coroutinesModule);

          case 10: // com.alravik.android.configuration.ApplicationConfigurationLegacyDataSource 
          // A static module call taking the shared scope and main dispatcher; no module instance
          // is needed.
          return (T) ConfigurationApplicationModule_Companion_ProvideApplicationConfigurationLegacyDataSourceFactory.provideApplicationConfigurationLegacyDataSource(singletonCImpl.provideCoroutineScopeProvider.get(), singletonCImpl.provideMainCoroutineDispatcherProvider.get());

          case 11: // kotlinx.coroutines.MainCoroutineDispatcher 
          return (T) CoroutinesModule_ProvideMainCoroutineDispatcherFactory.provideMainCoroutineDispatcher(singletonCImpl.coroutinesModule);

          case 12: // com.alravik.android.news.features.notifications.AlertTagsRepository 
          return (T) SingleInstanceServicesModule_ProvideAlertTagsRepositoryFactory.provideAlertTagsRepository(singletonCImpl.singleInstanceServicesModule);

          case 13: // kotlinx.coroutines.CoroutineDispatcher 
          return (T) CoroutinesModule_ProvideDefaultCoroutineDispatcherFactory.provideDefaultCoroutineDispatcher(singletonCImpl.coroutinesModule);

          case 14: // com.alravik.android.core_networking.ContentRetrieverSetupWrapper 
          // Wraps the cached ContentRetrieverData, so case 15 runs once.
          return (T) new ContentRetrieverSetupWrapper(singletonCImpl.provideContentRetrieverDataProvider.get());

          case 15: // com.alravik.android.core_networking.ContentRetrieverData 
          return (T) ContentRetrieverModule_ProvideContentRetrieverDataFactory.provideContentRetrieverData(singletonCImpl.contentRetrieverModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.alravik.android.news.features.configuration.AppConfigTasks 
          // Takes four singletons, so the first appConfigTasks() call can create the Criteo
          // wrapper, the GupRepository chain and the publication chain together.
          return (T) new AppConfigTasks(singletonCImpl.criteoWrapperProvider.get(), singletonCImpl.gupRepositoryProvider.get(), singletonCImpl.bindPublicationRepositoryProvider.get(), singletonCImpl.provideBuildUserBaseUrlUseCaseProvider.get());

          case 17: // com.alravik.android.news.features.manage_publications.data.PublicationRepository 
          // Reads the data source through bindPublicationDataSourceProvider, whose DoubleCheck
          // runs case 18 once.
          return (T) new PublicationRepository(singletonCImpl.bindPublicationDataSourceProvider.get());

          case 18: // com.alravik.android.news.features.manage_publications.data.PublicationLegacyLocalDataSource 
          return (T) new PublicationLegacyLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.alravik.android.news.features.configuration.ConfigLoaderWorker_AssistedFactory 
          return (T) new ConfigLoaderWorker_AssistedFactory() {
            @Override
            public ConfigLoaderWorker create(Context appContext, WorkerParameters params) {
              // appContext and params come from the WorkManager call. The config loader, message
              // handler and main dispatcher are app-wide singletons, so every ConfigLoaderWorker
              // run uses the same ConfigLoader.
              return new ConfigLoaderWorker(singletonCImpl.provideConfigLoaderProvider.get(), singletonCImpl.remoteMessageHandlerProvider.get(), appContext, params, singletonCImpl.provideMainCoroutineDispatcherProvider.get());
            }
          };

          case 20: // com.alravik.android.news.features.notifications.RemoteMessageHandler 
          return (T) new RemoteMessageHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // com.alravik.android.news.core.analytics.AnalyticsGateway 
          // Module binding given the context and the shared coroutine scope.
          return (T) AnalyticsGatewayModule_BindAnalyticsGatewayFactory.bindAnalyticsGateway(singletonCImpl.analyticsGatewayModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCoroutineScopeProvider.get());

          case 22: // com.alravik.android.news.core.analytics.GaAnalyticsEventLogger 
          return (T) AnalyticsGatewayModule_ProvideGaAnalyticsEventLoggerFactory.provideGaAnalyticsEventLogger(singletonCImpl.analyticsGatewayModule);

          case 23: // com.alravik.android.news.features.notifications.AlravikNewsUAController 
          return (T) new AlravikNewsUAController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // com.alravik.android.euclid_repository.IPreferencesRepository 
          return (T) SingleInstanceServicesModule_ProvidePreferencesRepositoryFactory.providePreferencesRepository(singletonCImpl.singleInstanceServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 25: // com.alravik.android.euclid_repository.IApiEnvironment 
          // Depends on the cached preferences repository and a fresh application configuration
          // result.
          return (T) SingleInstanceServicesModule_ProvideApiEnvironmentManagerFactory.provideApiEnvironmentManager(singletonCImpl.singleInstanceServicesModule, singletonCImpl.providePreferencesRepositoryProvider.get(), singletonCImpl.iApplicationConfiguration());

          case 26: // com.alravik.android.utils.WindowInsetsListener 
          return (T) new WindowInsetsListener(new SystemInsetPadder());

          case 27: // com.alravik.android.euclid_repository.parsely.topposts.TopPostRepository 
          // Through case 28 this reaches ParseLyApi (29) and its Retrofit (30), which
          // RelatedIdsRemoteSource (36) also uses, so both features share one Retrofit instance.
          return (T) new TopPostRepository(singletonCImpl.provideTopPostRemoteSourceProvider.get(), singletonCImpl.iApplicationConfiguration());

          case 28: // com.alravik.android.euclid_repository.parsely.topposts.remote.ITopPostRemoteSource 
          // Shares the ParseLyApi and the item mapper with case 36.
          return (T) TopPostsModule_Companion_ProvideTopPostRemoteSourceFactory.provideTopPostRemoteSource(singletonCImpl.provideParseLyApiProvider.get(), singletonCImpl.provideParseLyItemRemoteMapperProvider.get());

          case 29: // com.alravik.android.euclid_repository.parsely.base.remote.ParseLyApi 
          return (T) ParseLyModule_ProvideParseLyApiFactory.provideParseLyApi(singletonCImpl.parseLyModule, singletonCImpl.provideParseLyRetrofitProvider.get());

          case 30: // retrofit2.Retrofit 
          return (T) ParseLyModule_ProvideParseLyRetrofitFactory.provideParseLyRetrofit(singletonCImpl.parseLyModule);

          case 31: // com.alravik.android.euclid_repository.parsely.base.remote.ParseLyItemRemoteMapper 
          return (T) ParseLyModule_ProvideParseLyItemRemoteMapperFactory.provideParseLyItemRemoteMapper(singletonCImpl.parseLyModule);

          case 32: // com.alravik.android.utils.SubscriptionPreviewHandler 
          return (T) SingleInstanceServicesModule_ProvideSubscriptionPreviewHandlerFactory.provideSubscriptionPreviewHandler(singletonCImpl.singleInstanceServicesModule);

          case 33: // com.alravik.android.configuration.ILocalPropertiesConfiguration 
          return (T) SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory.provideLocalPropertiesConfiguration(singletonCImpl.singleInstanceServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 34: // com.alravik.android.euclid_repository.IReaderProfileRepository 
          return (T) SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory.provideReaderProfileRepository(singletonCImpl.singleInstanceServicesModule, singletonCImpl.providePreferencesRepositoryProvider.get());

          case 35: // com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository 
          // Combines the related-ids source with IApiEnvironment, so the first call also creates
          // the preferences repository if it does not exist yet.
          return (T) RelatedContentModule_ProvideRelatedContentRepositoryFactory.provideRelatedContentRepository(singletonCImpl.relatedContentModule, singletonCImpl.provideRelatedIdsRemoteSourceProvider.get(), singletonCImpl.provideApiEnvironmentManagerProvider.get());

          case 36: // com.alravik.android.euclid_repository.parsely.related.RelatedIdsRemoteSource 
          return (T) RelatedContentModule_ProvideRelatedIdsRemoteSourceFactory.provideRelatedIdsRemoteSource(singletonCImpl.relatedContentModule, singletonCImpl.provideParseLyApiProvider.get(), singletonCImpl.provideParseLyItemRemoteMapperProvider.get());

          case 37: // com.alravik.android.utils.CalendarDateTimeUtilityKt 
          return (T) SingletonUtilsModule_ProvideCalendarDateTimeUtilityKyFactory.provideCalendarDateTimeUtilityKy(singletonCImpl.singletonUtilsModule);

          case 38: // com.alravik.android.content.utils.prefs.IPreferenceLocalSource<java.util.List<java.lang.String>> 
          // String-list preference store built with the context and IO dispatcher; it backs both
          // the save and read catch-up use cases.
          return (T) PreferencesSourceModule_ProvideStringListPreferenceLocalSourceFactory.provideStringListPreferenceLocalSource(singletonCImpl.preferencesSourceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIOCoroutineDispatcherProvider.get());

          case 39: // com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener 
          return (T) SingleInstanceServicesModule_ProvidesSynchronizationProcessListenerFactory.providesSynchronizationProcessListener(singletonCImpl.singleInstanceServicesModule);

          case 40: // com.alravik.android.news.features.base.news.modules.data.PersonalizedModuleConfigRepository 
          return (T) new PersonalizedModuleConfigRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 41: // com.alravik.android.utils.IParselyUtility 
          return (T) AppAnalyticsModule_Companion_ProvideParselyUtilityFactory.provideParselyUtility();

          case 42: // com.alravik.android.configuration.entities.AtomsConfig 
          return (T) ConfigurationSingletonModule_ProvideAtomsConfigFactory.provideAtomsConfig(singletonCImpl.configurationSingletonModule);

          case 43: // com.alravik.android.configuration.IStoreData 
          return (T) SingleInstanceServicesModule_ProvideStoreDataFactory.provideStoreData(singletonCImpl.singleInstanceServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 44: // com.alravik.android.news.features.front.utils.BreakingNews 
          // Built once from the preferences repository and breakingNewsRemoteDataSource(), which
          // in turn reads the cached IApiEnvironment.
          return (T) BreakingNewsModule_ProvideBreakingNewsFactory.provideBreakingNews(singletonCImpl.breakingNewsModule, singletonCImpl.providePreferencesRepositoryProvider.get(), singletonCImpl.breakingNewsRemoteDataSource());

          case 45: // com.alravik.android.news.features.e_edition.ENewspaperWebViewHolder 
          // Cached app-wide and reused by every EEditionViewModel.
          return (T) new ENewspaperWebViewHolder(singletonCImpl.subscriptionRepositoryProvider.get(), singletonCImpl.getEEditionUrlUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 46: // com.alravik.android.news.features.base.view.RibbonRepository 
          // Has no dependencies but is cached, so every RibbonViewModel shares one
          // RibbonRepository.
          return (T) new RibbonRepository();

          // Reached only for an id without a case; the initialize methods use ids 0 to 46.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
