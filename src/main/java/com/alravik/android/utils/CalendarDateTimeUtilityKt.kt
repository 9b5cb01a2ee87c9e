package com.alravik.android.utils

import java.util.Calendar

/** The current date and time, behind a class so use cases can be given another clock. */
open class CalendarDateTimeUtilityKt {

    /** Now, in the device's time zone. */
    open fun now(): Calendar = Calendar.getInstance()
}
