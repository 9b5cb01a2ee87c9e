package com.alravik.android.euclid_repository.tracking.models

import io.realm.RealmObject

/** One app session (a launch); ids count up from 1. */
open class Session(
    var id: Long = 0,
    var startTime: Long = 0,
    var followTopicPrompted: Boolean = false,
) : RealmObject()
