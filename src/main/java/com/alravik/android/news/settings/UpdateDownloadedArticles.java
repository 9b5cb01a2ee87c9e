package com.alravik.android.news.settings;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the download of every module of a navigation for offline reading. Running it starts an
 * {@link AllArticlesDownloader} on its own thread; the listener can be swapped while the screen
 * is away, and {@link #cancel()} stops the download after the module in progress.
 */
public class UpdateDownloadedArticles implements Runnable {
    private final Navigation navigation;
    private final Context context;
    @Nullable
    private AllArticlesDownloader.DownloadProgress progressListener;
    @Nullable
    private AllArticlesDownloader downloader;
    private boolean cancelled = false;

    public UpdateDownloadedArticles(Navigation navigation, Context context,
                                    @Nullable AllArticlesDownloader.DownloadProgress progressListener) {
        this.navigation = navigation;
        this.context = context.getApplicationContext();
        this.progressListener = progressListener;
    }

    @Override
    public synchronized void run() {
        if (cancelled || downloader != null) return;
        List<NavModule> modules = new ArrayList<>();
        for (String name : navigation.getAllModulesNames()) {
            NavModule module = navigation.getModuleByName(name);
            if (module != null) modules.add(module);
        }
        final AllArticlesDownloader allArticlesDownloader = new AllArticlesDownloader(context, modules, progressListener);
        downloader = allArticlesDownloader;
        Thread thread = new Thread(allArticlesDownloader::download, "DownloadAllArticles");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void setProgressListener(@Nullable AllArticlesDownloader.DownloadProgress progressListener) {
        this.progressListener = progressListener;
        if (downloader != null) downloader.setProgressListener(progressListener);
    }

    public synchronized void cancel() {
        cancelled = true;
        if (downloader != null) downloader.cancel();
    }

    public Context getContext() {
        return context;
    }
}
