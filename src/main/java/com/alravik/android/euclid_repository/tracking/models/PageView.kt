package com.alravik.android.euclid_repository.tracking.models

import io.realm.RealmObject

/** One content view: in which [session], of what type and primary tag, and whether it was [consumed] (read, not skipped). */
open class PageView(
    var session: Int = 0,
    var contentId: String = "",
    /** The content type's canonical name ("text", "video", "gallery", ...). */
    var contentType: String = "",
    var consumed: Boolean = false,
    var primaryTagId: String = "",
    var primaryTagName: String = "",
    var time: Long = 0,
) : RealmObject()
