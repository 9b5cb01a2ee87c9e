package com.alravik.android.euclid_repository.tracking.models

import io.realm.RealmObject

/** Counts per session that personalized modules can sum (their perSessionAttribute names a field). */
open class PerSessionTracking(
    var session: Int = 0,
    var textViews: Int = 0,
    var videoViews: Int = 0,
    var galleryViews: Int = 0,
) : RealmObject()
