package com.alravik.android.news;

import androidx.annotation.NonNull;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import com.alravik.android.configuration.ApplicationConfigurationLegacyDataSource;
import com.alravik.android.configuration.IConfigurationRepository;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.core_networking.ContentRetrieverSetupWrapper;
import com.alravik.android.euclid_repository.IApiEnvironment;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb;
import com.alravik.android.news.features.configuration.AppConfigTasks;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.news.features.manage_publications.data.IPublicationRepository;
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsUseCase;
import com.alravik.android.news.features.manage_publications.domain.GetSelectedLocalPublicationUseCase;
import com.alravik.android.news.features.notifications.NotificationModalLifeCycleCallbacks;
import com.alravik.android.news.features.notifications.UrbanAirshipController;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.subscriptions.data.GupLocalDataSource;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.components.SingletonComponent;

/**
 * The application. At start it initializes the subscription manager, sets up the content API
 * client, starts the reader's tracked session, registers the notification modal callbacks for every
 * activity, starts the push controller and runs the config start-up tasks (which schedule the
 * background config refresh). WorkManager builds its workers through Hilt.
 */
@HiltAndroidApp
public class EuclidApp extends Hilt_EuclidApp implements Configuration.Provider {

    /**
     * What the application graph offers to code that is not injected, through {@code
     * EntryPoints.get(applicationContext, EuclidApp.AppEntryPoint.class)}.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface AppEntryPoint {
        IAnalyticsService provideAnalyticsService();

        NotificationModalLifeCycleCallbacks getNotificationModalCallbacks();

        ContentRetrieverSetupWrapper contentRetrieverSetupWrapper();

        AppConfigTasks appConfigTasks();

        HiltWorkerFactory hiltWorkerFactory();

        GetLocalPublicationsUseCase getLocalPublicationsUseCase();

        GetSelectedLocalPublicationUseCase getSelectedLocalPublicationUseCase();

        IPublicationRepository getPublicationRepository();

        IConfigurationRepository getConfigurationRepository();

        ApplicationConfigurationLegacyDataSource getApplicationConfigurationLegacyDataSource();

        UrbanAirshipController getUrbanAirshipController();

        IPreferencesRepository getPreferencesRepository();

        ConfigLoader configLoader();

        IApiEnvironment getApiEnvironment();

        GupLocalDataSource getGupLocalDataSource();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SubscriptionManager.init(this);
        AppEntryPoint entryPoint = EntryPoints.get(this, AppEntryPoint.class);
        // Building the wrapper sets the content API client up.
        entryPoint.contentRetrieverSetupWrapper();
        RealmDb.startSession();
        registerActivityLifecycleCallbacks(entryPoint.getNotificationModalCallbacks());
        entryPoint.getUrbanAirshipController().takeOff(this);
        entryPoint.appConfigTasks().run(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setWorkerFactory(EntryPoints.get(this, AppEntryPoint.class).hiltWorkerFactory())
                .build();
    }
}
