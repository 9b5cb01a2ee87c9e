/*
 * Bundles the application context, one OkHttp client with 15-second connect and 30-second read
 * timeouts, and a "content" folder under the app cache directory, all read by ContentRetriever
 * after setup.
 */
package com.alravik.android.core_networking;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** What ContentRetriever needs to run: the application context, the HTTP client and the cache folder. */
public class ContentRetrieverData {
    public final Context context;
    public final OkHttpClient client;
    public final File cacheDir;

    public ContentRetrieverData(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Not created here; ContentRetriever's writeCache makes the folder on first write.
        this.cacheDir = new File(this.context.getCacheDir(), "content");
    }
}
