package com.alravik.android.configuration;

import com.alravik.android.configuration.entities.ENewspaperConfig;
import com.alravik.android.configuration.entities.Environment;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.configuration.entities.PuzzlesTabConfig;

import java.util.Map;

/**
 * The app configuration: site identity, feature flags of the fronts and bottom bar, and the
 * settings pages. The current value is the config last loaded from the backend, or the default
 * that ships with the app until a load succeeds.
 */
public interface IApplicationConfiguration {

    String getSiteCode();

    FireflyConfig getFireFlyConfig();

    String getFaqUrl();

    String getFeedbackUrl();

    boolean isForYouFrontEnabled();

    boolean isFollowTopicsEnabled();

    boolean isPopularFrontEnabledOnPhone();

    boolean isPopularFrontEnabledOnTablet();

    boolean isTopicsFrontEnabledOnPhone();

    boolean isTopicsFrontEnabledOnTablet();

    boolean isSavedFrontEnabledOnPhone();

    boolean isSavedFrontEnabledOnTablet();

    boolean isObitsFrontEnabledOnPhone();

    boolean isObitsFrontEnabledOnTablet();

    PuzzlesTabConfig getPuzzlesTabConfig();

    ENewspaperConfig getENewspaperConfig();

    /** How many local publications a reader may follow; 0 means no limit. */
    int getLocalPublicationsLimit();

    /** Root URL of the comments (Coral) server. */
    String getCoralRootUrl();

    /** API environments by name ("production", "staging"). */
    Map<String, Environment> getEnvironments();
}
