/*
 * Routes incoming links. determineIntent tries, in order, an e-edition path, a topic path, a
 * content id and then a navigation module, and hands the resulting Intent or error to a
 * ResponseListener. The content branch answers later, from the content load's callbacks; every
 * other branch answers before returning. handleCustomTabsUrl and isOwnSite decide which web links
 * leave the app, and parseNavModule serves both the fallback branch and outside callers.
 * fromDeepLink is plain static state that other screens set and read.
 */
package com.alravik.android.news.features.deeplinks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.ContentApiKt;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.Video;
import com.alravik.android.content.news.articles.entities.VideoPlaylist;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.news.R;
import com.alravik.android.news.features.configuration.ApiEnvironmentManager;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.news.features.gallery_vertical.ActivityVerticalGallery;
import com.alravik.android.news.features.standalone.ActivityStandaloneNews;
import com.alravik.android.news.features.topic_front.ActivityTopic;
import com.alravik.android.news.features.video.ActivityVideo;
import com.alravik.android.news.features.videoplaylist.ActivityVideoPlaylist;
import com.alravik.android.utils.NavigationTransformer;
import com.alravik.android.utils.StringTags;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Turns links into screens. A link to a story (a {@code /story/} path, or one ending in a numeric
 * content id) opens that content by type; {@code /enewspaper} opens the e-edition tab;
 * {@code /topic/<id>/<name>} opens the topic; a path naming a section or module
 * of the navigation opens that front; anything else on the site opens the home front. Web links
 * to other sites open in the browser.
 */
public final class DeepLinkUtilities {

    /**
     * Matches a whole path segment of at least five digits: because of matches(), 12345 counts but
     * 1234 or abc12345 do not.
     */
    private static final Pattern CONTENT_ID = Pattern.compile("\\d{5,}");

    /**
     * Process-wide and not synchronized; it changes only through setFromDeepLink.
     */
    private static boolean fromDeepLink = false;

    private DeepLinkUtilities() {
    }

    public interface ResponseListener {
        void onIntentDetermined(Intent intent);

        void onError(Exception e);
    }

    public static void setFromDeepLink(boolean value) {
        fromDeepLink = value;
    }

    public static boolean isFromDeepLink() {
        return fromDeepLink;
    }

    /**
     * Opens web links that are not on the app's own site in the browser. Returns true when the
     * link was handled that way.
     */
    public static boolean handleCustomTabsUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only web links can go to the browser. Other schemes return false so the caller routes
        // them inside the app.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (isOwnSite(uri)) {
            return false;
        }
        // When no app can open the link, ActivityNotFoundException makes this return false so the
        // caller can fall back.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The section or module whose name appears in the link's path, deepest first; null if none. */
    public static NavModule parseNavModule(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<String> segments = Uri.parse(url).getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        // The navigation is read from the raw nav_config resource on every call. Segments are
        // tried from last to first, so for /news/sports/football the football module wins over
        // sports and news.
        Navigation navigation = NewsContent.getNavigation(context, R.raw.nav_config, new NavigationTransformer());
        for (int i = segments.size() - 1; i >= 0; i--) {
            NavModule module = navigation.getModuleByName(segments.get(i));
            if (module != null) {
                return module;
            }
        }
        return null;
    }

    /** Works out the screen for {@code url} and reports it to {@code listener}. */
    public static void determineIntent(Context context, String url, ResponseListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onError(new IllegalArgumentException("No link to open"));
            return;
        }
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();

        // An e-edition link opens the front on its e-edition tab, which reads the link's query.
        if (segments.size() == 1 && segments.get(0).equals("enewspaper")) {
            // Only the bare /enewspaper path qualifies; /enewspaper/x has two segments and falls
            // through to the later checks.
            listener.onIntentDetermined(new Intent(context, ActivityNavigation.class)
                    .putExtra("FRONT_TARGET", "enewspaper")
                    .putExtra(StringTags.DEEP_LINK_QUERY, uri.getQuery()));
            return;
        }

        // Checked before the content id so that a long numeric topic id is not loaded as content:
        // /topic/123456/city-hall gives id 123456 and name city hall. With no segment after topic
        // this branch is skipped; with no name segment the id doubles as the name.
        int topicIndex = segments.indexOf("topic");
        if (topicIndex >= 0 && topicIndex + 1 < segments.size()) {
            String topicId = segments.get(topicIndex + 1);
            String topicName = topicIndex + 2 < segments.size() ? segments.get(topicIndex + 2).replace('-', ' ') : topicId;
            listener.onIntentDetermined(ActivityTopic.getTopicTagIntent(context, topicId, topicName));
            return;
        }

        String contentId = findContentId(segments);
        if (contentId != null) {
            // The production or test API is chosen by environment, and PREFER_FRESH is passed. The
            // listener hears from onResponse or onError later, not before this returns.
            ContentApiKt.loadContent(ApiEnvironmentManager.isProduction(context), contentId,
                    ContentRetriever.CachePolicy.PREFER_FRESH, new ContentRetrievalListener<Content>() {
                        @Override
                        public void onResponse(Content content) {
                            listener.onIntentDetermined(intentForContent(context, content));
                        }

                        @Override
                        public void onError(Exception e) {
                            listener.onError(e);
                        }
                    });
            return;
        }

        Intent intent = new Intent(context, ActivityNavigation.class);
        NavModule module = parseNavModule(context, url);
        if (module != null) {
            // A top-level module is its own section, so both extras then carry the same name.
            NavModule section = module.getParent() != null ? module.getParent() : module;
            intent.putExtra(StringTags.SECTION, section.getName());
            intent.putExtra(StringTags.MODULE, module.getName());
        }
        listener.onIntentDetermined(intent);
    }

    private static String findContentId(List<String> segments) {
        // A story link ends in the story's id: /story/<section>/.../<yyyy>/<mm>/<dd>/<id>/.
        if (segments.size() > 1 && segments.get(0).equals("story")) {
            // The last segment is taken whether numeric or not. Android's Uri drops empty
            // segments, so a trailing slash does not make it empty.
            return segments.get(segments.size() - 1);
        }
        // Other links use the deepest segment that looks like an id; for example, [news, city,
        // 4821937] gives 4821937.
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (CONTENT_ID.matcher(segments.get(i)).matches()) {
                return segments.get(i);
            }
        }
        return null;
    }

    private static Intent intentForContent(Context context, Content content) {
        // Types are tested in this order, and the first match wins.
        if (content instanceof VideoPlaylist) {
            return ActivityVideoPlaylist.getExternalIntentForDeepLink(context, (VideoPlaylist) content);
        }
        if (content instanceof Video) {
            return ActivityVideo.getExternalIntent(context, (Video) content, "deep-link");
        }
        if (content instanceof AssetGallery) {
            // Tablets get the paging gallery and phones the vertical one, picked by the isTablet
            // resource.
            return context.getResources().getBoolean(R.bool.isTablet)
                    ? ActivityGallery.getLaunchIntentForSavedAssetGallery(context, (AssetGallery) content)
                    : ActivityVerticalGallery.createSavedGalleryIntent(context, (AssetGallery) content);
        }
        // Any other content opens as a standalone story with its id and section.
        return ActivityStandaloneNews.getBreakingNewsIntent(context, content.getId(),
                content.getClassification().getSection());
    }

    public static boolean isOwnSite(Uri uri) {
        String website = ApplicationConfiguration.getAppConfig().getWebsite();
        if (TextUtils.isEmpty(website)) {
            // Without a known site every web link is taken as the app's own.
            return true;
        }
        String siteHost = Uri.parse(website.contains("://") ? website : "https://" + website).getHost();
        String host = uri.getHost();
        // Links without a host count as the app's own, so they are not sent to the browser.
        if (siteHost == null || host == null) {
            return true;
        }
        siteHost = siteHost.startsWith("www.") ? siteHost.substring(4) : siteHost;
        return host.equalsIgnoreCase(siteHost) || host.toLowerCase().endsWith("." + siteHost.toLowerCase());
    }
}
