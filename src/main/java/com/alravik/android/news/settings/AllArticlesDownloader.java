/*
 * Fetches each module's front URL in list order with a refresh cache policy, counting failures and
 * keeping the last one, then reports one outcome. Every callback goes through post, which reads
 * the listener and the cancelled flag only when the main thread runs it. Because of that, cancel
 * or a listener swap from another thread also reaches callbacks that are already queued.
 */
package com.alravik.android.news.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.news.articles.ContentApiKt;
import com.alravik.android.core_networking.ContentRetriever;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the front of every nav module, one after another on the calling (background)
 * thread, into the content cache so that they can be read offline. Progress is reported on the
 * main thread; a cancelled download reports nothing more.
 */
public class AllArticlesDownloader {
    private static final String LOG_TAG = AllArticlesDownloader.class.getSimpleName();

    public interface DownloadProgress {
        void onProgress(AllArticlesDownloader allArticlesDownloader, int finishedModuleCount, int totalModuleCount, NavModule module);

        /** All modules were tried; the exception is the last failure, if any. */
        void onFinish(AllArticlesDownloader allArticlesDownloader, @Nullable Exception errorWhileDownloading);

        /** No module could be downloaded. */
        void onError(AllArticlesDownloader allArticlesDownloader, Exception errorWhileDownloading);
    }

    private final Context context;
    private final List<NavModule> modules;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because setProgressListener may write it on a different thread from the posted
     * runnables that read it; a null listener drops callbacks.
     */
    @Nullable
    private volatile DownloadProgress progressListener;
    private volatile boolean cancelled = false;

    public AllArticlesDownloader(Context context, List<NavModule> modules, @Nullable DownloadProgress progressListener) {
        this.context = context.getApplicationContext();
        // Copied so that later changes to the caller's list cannot change the count or order that
        // download sees.
        this.modules = new ArrayList<>(modules);
        this.progressListener = progressListener;
    }

    public void setProgressListener(@Nullable DownloadProgress progressListener) {
        this.progressListener = progressListener;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Blocks until every module was tried or the download was cancelled. */
    public void download() {
        int total = modules.size();
        int failures = 0;
        Exception lastError = null;
        for (int i = 0; i < total; i++) {
            // Checked only between modules, so a fetch that is already running finishes before the
            // loop stops.
            if (cancelled) return;
            NavModule module = modules.get(i);
            try {
                String front = module.getUrl();
                if (front == null || front.isEmpty()) throw new IOException("No front for " + module.getDisplayName());
                ContentRetriever.fetch(ContentApiKt.frontUrl(context, front), ContentRetriever.CachePolicy.REFRESH, 0);
            } catch (IOException | RuntimeException e) {
                // Runtime exceptions are caught as well, so one bad module never stops the rest; a
                // missing or empty URL fails the same way.
                Log.d(LOG_TAG, "Module " + module.getDisplayName() + " not downloaded", e);
                failures++;
                lastError = e;
            }
            // Counts tried modules, not successful ones: with 3 modules and the second failing,
            // progress still reads 1/3, 2/3, 3/3.
            final int finished = i + 1;
            post(listener -> listener.onProgress(this, finished, total, module));
        }
        if (cancelled) return;
        final Exception error = lastError;
        // Reports an error only when all modules fail: 3 of 3 failing gives onError, 2 of 3 gives
        // onFinish with the last exception, and an empty list gives onFinish with null.
        if (total > 0 && failures == total) {
            post(listener -> listener.onError(this, error));
        } else {
            post(listener -> listener.onFinish(this, error));
        }
    }

    private interface Call {
        void on(DownloadProgress listener);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            DownloadProgress listener = progressListener;
            if (!cancelled && listener != null) call.on(listener);
        });
    }
}
