/*
 * Holds the string names used for analytics as compile-time constants grouped into nested objects:
 * event names in Event, a user property name in UserProperty and parameter names in Param. Callers
 * write names such as GoogleAnalytics.Param.CONTENT_ID. Because each is a const val, its string is
 * copied into every caller at compile time, so changing a value needs those callers rebuilt and
 * also changes the exact name recorded. The strings mix several styles: numbered prefixes with
 * snake_case, plain snake_case, dotted gnt names, one hyphenated name and a few capitalised words.
 */
package com.alravik.android.news.features.base.analytics

/**
 * Has no state or methods; it only namespaces the three groups below.
 */
object GoogleAnalytics {

    object Event {
        const val MODULE_IMPRESSION: String = "module_impression"
        const val MODULE_ARTICLE_TAP: String = "module_article_tap"
        /**
         * Shares its constant name with Param.NAVIGATION_SECTION but holds a different string, so
         * the enclosing object must be named to tell the two apart.
         */
        const val NAVIGATION_SECTION: String = "navigation_section"
        const val NAVIGATION_TAB: String = "navigation_tab"
    }

    /**
     * The only user property name defined here; it has the prefixed form and no _LEGACY twin.
     */
    object UserProperty {
        const val NOTIFICATION_PUSH_SEGMENTS: String = "d019_notification_push_segments"
    }

    /**
     * Many names come in pairs: a prefixed name plus a _LEGACY constant. For most pairs, the
     * legacy string is the prefixed one with the prefix dropped, as with d020_event_module_name
     * and event_module_name.
     */
    object Param {

        const val EVENT_MODULE_NAME: String = "d020_event_module_name"
        const val EVENT_MODULE_NAME_LEGACY: String = "event_module_name"
        const val EVENT_DATA: String = "d026_event_data"
        const val EVENT_DETAIL: String = "d027_event_detail"
        const val EVENT_PURCHASE_CONTENT_ID: String = "d028_event_purchase_content_id"
        const val EVENT_PURCHASE_CONTENT_ID_LEGACY: String = "event_purchase_content_id"
        /**
         * This pair differs by more than the prefix: the prefixed string shortens protection to
         * prot, while the legacy one spells it out.
         */
        const val EVENT_PURCHASE_CONTENT_PROTECTION_STATE: String =
            "d029_event_purchase_content_prot_state"
        const val EVENT_PURCHASE_CONTENT_PROTECTION_STATE_LEGACY: String =
            "event_purchase_content_protection_state"
        const val TIME_OF_DAY: String = "d051_client_time_of_day"
        const val USER_STATUS: String = "d052_user_status"
        const val USER_METER_STATE: String = "d055_user_meter_state"
        const val ADJUST_CAMPAIGN: String = "d157_adjust_campaign"
        const val ADJUST_CAMPAIGN_LEGACY: String = "adjust_campaign"
        const val NIGHT_MODE_INTERACTION: String = "night_mode_interaction"
        const val NAVIGATION_SECTION: String = "d145_navigation_section"
        const val NOTIFICATIONS_TOPIC_INTERACTION: String = "notifications_topic_interaction"
        const val NOTIFICATIONS_MESSAGE_TEXT: String = "notifications_message_text"
        const val USER_INSIGHTS: String = "d071_user_insights"
        const val CONTENT_CST: String = "d099_content_cst"
        const val CONTENT_DATE_PUBLISHED: String = "d090_content_date_published"
        const val CONTENT_DATE_PUBLISHED_LEGACY: String = "content_date_published"
        const val CONTENT_HEADLINE: String = "d104_content_headline"
        const val CONTENT_HEADLINE_LEGACY: String = "content_headline"
        const val CONTENT_BYLINE: String = "d092_content_byline"
        const val CONTENT_BYLINE_LEGACY: String = "content_byline"
        const val CONTENT_ID: String = "d089_content_id"
        const val CONTENT_ID_LEGACY: String = "content_id"
        const val CONTENT_TYPE: String = "d134_content_type"
        const val CONTENT_TYPE_LEGACY: String = "content_type"
        const val CONTENT_PLAYLIST_NAME: String = "d182_content_playlist_name"
        const val CONTENT_PLAYLIST_NUMBER: String = "d183_content_playlist_number"
        const val CONTENT_TIME_PUBLISHED: String = "d091_content_time_published"
        const val CONTENT_TIME_PUBLISHED_LEGACY: String = "content_time_published"
        const val CONTENT_SSTS_SECTION: String = "d095_content_ssts_section"
        const val CONTENT_SSTS_SUBSECTION: String = "d096_content_ssts_subsection"
        const val CONTENT_SSTS_TOPIC: String = "d097_content_ssts_topic"
        const val CONTENT_SSTS_SUBTOPIC: String = "d098_content_ssts_subtopic"
        const val CONTENT_PROTECTION_STATE: String = "d093_content_protection_state"
        const val CONTENT_PROTECTION_STATE_LEGACY: String = "content_protection_state"
        const val CONTENT_VIEW: String = "d108_content_view"
        const val CONTENT_VIDEO_NAME: String = "d107_content_video_name"
        const val CONTENT_VIDEO_DURATION: String = "d171_content_video_duration"
        const val CONTENT_VIDEO_PLAY_STATUS: String = "d173_content_video_play_status"
        const val CONTENT_VIDEO_PLAYER_TYPE: String = "d172_content_video_player_type"
        const val CONTENT_VIDEO_AD_NAME: String = "d174_content_video_ad_name"
        const val CONTENT_VIDEO_PROVIDER: String = "d176_content_video_provider"
        const val CONTENT_VIDEO_PUBLICATION_NAME: String = "d175_content_video_publication_name"
        const val CONTENT_VIDEO_SIZE: String = "d178_content_video_size"
        const val CONTENT_VIDEO_TYPE: String = "d177_content_video_type"
        const val CONTENT_PHOTO_GALLERY_INDEX: String = "d109_content_photo_gallery_index"
        const val CONTENT_PHOTO_GALLERY_NAME: String = "d111_content_photo_gallery_name"
        const val CONTENT_PHOTO_GALLERY_TYPE: String = "d110_content_photo_gallery_type"
        const val CONTENT_TEMPLATE: String = "d125_e_content_template"
        const val CONTENT_ORIGINATING_SECTION: String = "d016_content_originating_section"
        const val GENERAL_DATA: String = "d200_general_data"
        const val APPLICATION: String = "d136_application"
        const val ANONYMOUS_ID: String = "d049_user_anonymous_id"
        const val PLATFORM: String = "d005_platform"
        const val PUBLICATION_NAME: String = "d014_publication_name"
        const val PUBLICATION_NAME_LEGACY: String = "publication_name"
        const val SCREEN_NAME: String = "screen_name"
        /**
         * The string is screen_view_g, which differs from SCREEN_NAME's screen_name in more than
         * the suffix.
         */
        const val SCREEN_NAME_G: String = "screen_view_g"
        const val EVENT_MODULE_INDEX: String = "d043_e_event_module_index"
        /**
         * The only hyphenated string in this object.
         */
        const val WEB_VIEW_CARD: String = "webview-card"
        /**
         * Another pair whose strings differ in wording, d031_website_id against page_site_code,
         * rather than only in the prefix.
         */
        const val PAGE_SITE_CODE: String = "d031_website_id"
        const val PAGE_SITE_CODE_LEGACY: String = "page_site_code"
        const val PAGE_IS_INITIAL_VIEW: String = "d146_page_is_initial_view"
        const val PAGE_COMPONENTS: String = "d167_page_components"
        const val CLIENT_TIME_ZONE_OFFSET: String = "client_time_zone_offset"
        const val CLICK_URL_LEGACY: String = "click_url"
        const val DEBUG: String = "debug"
        /**
         * The string is modulename with no separator, unlike the legacy event_module_name used for
         * EVENT_MODULE_NAME_LEGACY.
         */
        const val MODULE_NAME: String = "modulename"
        const val ACTION: String = "action"
        const val LABEL: String = "label"
        const val CATEGORY: String = "category"
        /**
         * Uses an m prefix where every other numbered name here uses d.
         */
        const val VIDEO_SECONDS_WATCHED: String = "m007_video_seconds_watched"
        const val VIDEO_MILESTONE: String = "video_milestone"
        const val MODULE: String = "module"
        const val LOCATION: String = "location"
        const val PROMO: String = "promo"
        /**
         * The gnt names are dotted and not cased the same way: ItemNumber and PlaylistSlot are
         * capitalised words, while searchterm and searchresults are all lowercase. The exact case
         * is part of each name.
         */
        const val GNT_ITEM_NUMBER: String = "gnt.ItemNumber"
        const val GNT_PLAYLIST_SLOT: String = "gnt.PlaylistSlot"
        const val GNT_PLAYLIST_TOTAL_COUNT: String = "gnt.PlaylistTotalCount"
        const val GNT_SEARCH_TERM: String = "gnt.searchterm"
        const val GNT_SEARCH_RESULT: String = "gnt.searchresults"
        const val GNT_PUBLICATION: String = "gnt.Publication"
        const val OFFLINE_READING_INTERACTION: String = "offline_reading_interaction"
        const val CREDIT_STATUS_LEGACY: String = "credit_status"
        const val TOPIC_CATEGORY: String = "topic_category"
        const val NEW_LETTER_NAME: String = "newslettername"
        const val PUBLICATION: String = "publication"
        const val VIDEO_MUTE_ACTION: String = "video_mute_action"
        const val SECTION_SELECTION_LEGACY: String = "section_selection"

        /**
         * These three strings are capitalised words rather than snake_case names, and they share
         * the CONTENT_TEMPLATE prefix with the d125_e_content_template name above.
         */
        const val CONTENT_TEMPLATE_STANDARD: String = "Standard"
        const val CONTENT_TEMPLATE_LIVE: String = "Live"
        const val CONTENT_TEMPLATE_ARTICLE_PLUS: String = "Article+"
    }
}
