package com.alravik.android.news.features.base.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Breadcrumbs and non-fatal errors for crash reports. No crash-reporting service is part of this
 * build, so both go to the log and are kept, newest last, for inspection.
 */
public final class CrashContext {

    private static final String TAG = "CrashContext";
    private static final int MAX_ENTRIES = 100;
    private static final List<String> entries = new ArrayList<>();

    private CrashContext() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
        keep(message);
    }

    public static void record(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
        keep(String.valueOf(throwable));
    }

    /** A puzzles (crosswords) screen could not be opened. */
    public static void recordCrosswordsNonFatalErorr(Throwable throwable) {
        Log.w(TAG, "crosswords non-fatal", throwable);
        keep("crosswords: " + throwable);
    }

    public static synchronized List<String> getEntries() {
        return Collections.unmodifiableList(new ArrayList<>(entries));
    }

    private static synchronized void keep(String entry) {
        entries.add(entry);
        if (entries.size() > MAX_ENTRIES) {
            entries.remove(0);
        }
    }
}
