/*
 * Tells Hilt how to build activity-level services from the companion's provider methods. The
 * ActivityScopedModule_Companion_*Factory classes call these methods. Most services are built with
 * no arguments. NavModuleService gets the application context, and the ViewModelStoreOwner comes
 * from walking the activity context. The subscription header handler is built from two injected
 * dependencies and the activity.
 */
package com.alravik.android.news.di

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.ViewModelStoreOwner
import com.alravik.android.news.features.configuration.AppConfigRepository
import com.alravik.android.utils.Deeplinking
import com.alravik.android.utils.HideAdView
import com.alravik.android.utils.IDeeplinking
import com.alravik.android.utils.IHideAdView
import com.alravik.android.utils.INavModuleService
import com.alravik.android.utils.IReportingService
import com.alravik.android.utils.ISectionEnum
import com.alravik.android.utils.NavModuleService
import com.alravik.android.utils.ReportingService
import com.alravik.android.utils.SectionEnum
import com.alravik.android.utils.SubscriptionPreviewHandler
import com.alravik.android.utils.WebViewSubscriptionHeaderHandler
import com.alravik.android.weather.utils.IWeatherUrlProducer
import com.alravik.android.weather.utils.WeatherUrlProducer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.android.qualifiers.ApplicationContext

/** Services handed to activities and their views; none is cached, each use gets a new one. */
@Module
@InstallIn(ActivityComponent::class)
interface ActivityScopedModule {

    companion object {
        /** The activity itself, found through any wrappers around the given context. */
        @Provides
        fun provideViewModelStoreOwner(@ActivityContext context: Context): ViewModelStoreOwner {
            // The activity context Hilt passes may be wrapped, for example in a theme wrapper.
            // Following baseContext step by step reaches the activity. A wrapper fails the first
            // check, and its base context, the activity, then passes.
            var current: Context? = context
            while (current != null) {
                if (current is ViewModelStoreOwner) return current
                // A context that is not a ContextWrapper makes current null, which ends the loop
                // and leads to the exception below.
                current = (current as? ContextWrapper)?.baseContext
            }
            // Reached when no context in the chain is a ViewModelStoreOwner, such as a chain that
            // ends at the application's base context.
            throw IllegalStateException("$context is not inside a ViewModelStoreOwner")
        }

        @Provides
        fun provideWeatherUrlProducer(): IWeatherUrlProducer = WeatherUrlProducer()

        @Provides
        fun provideSectionEnumService(): ISectionEnum = SectionEnum()

        @Provides
        fun provideDeeplinkingService(): IDeeplinking = Deeplinking()

        @Provides
        fun provideNavModuleService(@ApplicationContext context: Context): INavModuleService =
            NavModuleService(context)

        @Provides
        fun provideHideAdView(): IHideAdView = HideAdView()

        @Provides
        fun provideReportingService(): IReportingService = ReportingService()

        /**
         * Activity is supplied by Hilt's ActivityComponent binding with no qualifier, unlike the
         * Context parameters above.
         */
        @Provides
        fun provideWebViewSubscriptionHeaderHandler(
            appConfigRepository: AppConfigRepository,
            subscriptionPreviewHandler: SubscriptionPreviewHandler,
            activity: Activity
        ): WebViewSubscriptionHeaderHandler =
            WebViewSubscriptionHeaderHandler(appConfigRepository, subscriptionPreviewHandler, activity)
    }
}
