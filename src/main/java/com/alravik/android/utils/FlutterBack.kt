package com.alravik.android.utils

/** A screen hosting a Flutter view that may handle the back button itself. */
interface FlutterBack {

    /** Whether the Flutter view has a page to go back to (and went back). */
    fun canFlutterGoBack(): Boolean
}
