package com.alravik.android.news.core.time

import java.util.Calendar

/** The current time, in one place so time-dependent code can be given another clock. */
open class TimeRepository {
    open fun now(): Calendar = Calendar.getInstance()
}
