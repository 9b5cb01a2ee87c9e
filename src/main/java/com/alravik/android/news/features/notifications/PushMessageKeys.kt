/*
 * These are the keys for extras in a push message's payload. OptionsBuilder passes them to
 * getExtra to read the content id and type, alert details, image and link URLs, tags and
 * protection state.
 */
package com.alravik.android.news.features.notifications

abstract interface PushMessageKeys {

    companion object {
        const val SEGMENT = "segment"
        const val CONTENT_ID = "id"
        const val CONTENT_TYPE = "contentType"
        const val DESCRIPTION = "alertDescription"
        const val ALERT_ID = "alertid"
        const val PROMOIMAGE_ID = "promoImageID"
        const val PROMOIMAGE_URL = "promoImageURL"
        const val ASSOCIATED_URL = "associatedUrl"
        const val TOPIC_TAG_KEY = "tags"
        const val PROTECTION_STATE = "protectionState"
    }
}
