package com.alravik.android.core_networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alravik.android.content.CancelableRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fetches content over HTTP with OkHttp and keeps what it fetched in a memory and disk cache keyed
 * by URL. Results are parsed off the main thread and handed to the listener on the main thread.
 * Set up once at app start by ContentRetrieverSetupWrapper.
 */
public final class ContentRetriever {

    /** How a request uses the cache. */
    public enum CachePolicy {
        /** Always from the network; a failure is reported, never answered from the cache. */
        STRICT_FRESHNESS,
        /** From the cache while younger than the max age, else the network; stale cache if the network fails. */
        PREFER_FRESH,
        /** From the network, stored in the cache; stale cache only if the network fails. */
        REFRESH,
        /** From the network and not stored. */
        UNCACHED
    }

    /** Turns a response body into the value the listener gets. */
    public interface Parser<T> {
        T parse(byte[] body) throws Exception;
    }

    public static final long DEFAULT_MAX_AGE_MILLIS = 5 * 60 * 1000L;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int MEMORY_ENTRIES = 200;

    private static ContentRetrieverData data;
    private static OkHttpClient fallbackClient;
    private static final Map<String, CacheEntry> memory = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            return size() > MEMORY_ENTRIES;
        }
    };

    private ContentRetriever() {
    }

    public static synchronized void setup(ContentRetrieverData retrieverData) {
        data = retrieverData;
    }

    /** The application context given at setup, or null before setup. */
    public static synchronized Context getContext() {
        return data != null ? data.context : null;
    }

    /** A handler on the current main looper (looked up each time, so a replaced looper is used). */
    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    static synchronized OkHttpClient client() {
        if (data != null) {
            return data.client;
        }
        if (fallbackClient == null) {
            fallbackClient = new OkHttpClient();
        }
        return fallbackClient;
    }

    public static CancelableRequest loadRawResult(String url, CachePolicy cachePolicy, ContentRetrievalListener<byte[]> listener) {
        return load(url, cachePolicy, DEFAULT_MAX_AGE_MILLIS, body -> body, listener);
    }

    /** GETs url under cachePolicy, parses the body with parser and reports to listener. */
    public static <T> CancelableRequest load(String url, CachePolicy cachePolicy, long maxAgeMillis,
                                             Parser<T> parser, ContentRetrievalListener<T> listener) {
        RequestHandle<T> handle = new RequestHandle<>(listener);
        if (cachePolicy == CachePolicy.PREFER_FRESH) {
            CacheEntry cached = readCache(url);
            if (cached != null && System.currentTimeMillis() - cached.time <= maxAgeMillis) {
                // Parsed on a worker thread like a network answer.
                new Thread(() -> handle.deliver(cached.body, parser)).start();
                return handle;
            }
        }
        Request request = new Request.Builder().url(url).get().build();
        enqueue(request, url, cachePolicy, parser, handle);
        return handle;
    }

    /** POSTs a JSON body to url (never cached) and parses the answer. */
    public static <T> CancelableRequest post(String url, String jsonBody, Parser<T> parser, ContentRetrievalListener<T> listener) {
        RequestHandle<T> handle = new RequestHandle<>(listener);
        Request request = new Request.Builder().url(url).post(RequestBody.create(jsonBody, JSON)).build();
        enqueue(request, url, CachePolicy.UNCACHED, parser, handle);
        return handle;
    }

    /** Blocking GET for callers already off the main thread (coroutines); same cache rules as load. */
    public static byte[] fetch(String url, CachePolicy cachePolicy, long maxAgeMillis) throws IOException {
        if (cachePolicy == CachePolicy.PREFER_FRESH) {
            CacheEntry cached = readCache(url);
            if (cached != null && System.currentTimeMillis() - cached.time <= maxAgeMillis) {
                return cached.body;
            }
        }
        try (Response response = client().newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            byte[] body = response.body().bytes();
            if (cachePolicy != CachePolicy.UNCACHED) {
                writeCache(url, body);
            }
            return body;
        } catch (IOException e) {
            CacheEntry stale = cachePolicy == CachePolicy.PREFER_FRESH || cachePolicy == CachePolicy.REFRESH ? readCache(url) : null;
            if (stale != null) {
                return stale.body;
            }
            throw e;
        }
    }

    private static <T> void enqueue(Request request, String url, CachePolicy cachePolicy, Parser<T> parser, RequestHandle<T> handle) {
        Call call;
        try {
            call = client().newCall(request);
        } catch (RuntimeException e) {
            handle.fail(e);
            return;
        }
        handle.call = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                CacheEntry stale = cachePolicy == CachePolicy.PREFER_FRESH || cachePolicy == CachePolicy.REFRESH ? readCache(url) : null;
                if (stale != null) {
                    handle.deliver(stale.body, parser);
                } else {
                    handle.fail(e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                byte[] body;
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        onFailure(c, new IOException("HTTP " + r.code() + " for " + url));
                        return;
                    }
                    body = r.body().bytes();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                if (cachePolicy != CachePolicy.UNCACHED && "GET".equals(request.method())) {
                    writeCache(url, body);
                }
                handle.deliver(body, parser);
            }
        });
    }

    /** Forgets every cached answer, in memory and on disk. */
    public static synchronized void clearCache() {
        memory.clear();
        File dir = data != null ? data.cacheDir : null;
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static synchronized CacheEntry readCache(String url) {
        CacheEntry entry = memory.get(url);
        if (entry != null) {
            return entry;
        }
        File file = cacheFile(url);
        if (file != null && file.isFile()) {
            try {
                entry = new CacheEntry(Files.readAllBytes(file.toPath()), file.lastModified());
                memory.put(url, entry);
                return entry;
            } catch (IOException ignored) {
                return null;
            }
        }
        return null;
    }

    private static synchronized void writeCache(String url, byte[] body) {
        long now = System.currentTimeMillis();
        memory.put(url, new CacheEntry(body, now));
        File file = cacheFile(url);
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body);
        } catch (IOException ignored) {
            return;
        }
        file.setLastModified(now);
    }

    private static File cacheFile(String url) {
        if (data == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(data.cacheDir, String.format("%040x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return null;
        }
    }

    private static final class CacheEntry {
        final byte[] body;
        final long time;

        CacheEntry(byte[] body, long time) {
            this.body = body;
            this.time = time;
        }
    }

    private static final class RequestHandle<T> implements CancelableRequest {
        private final ContentRetrievalListener<T> listener;
        private volatile boolean canceled;
        volatile Call call;

        RequestHandle(ContentRetrievalListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        void deliver(byte[] body, Parser<T> parser) {
            final T value;
            try {
                value = parser.parse(body);
            } catch (Exception e) {
                fail(e);
                return;
            }
            mainHandler().post(() -> {
                if (!canceled && listener != null) {
                    listener.onResponse(value);
                }
            });
        }

        void fail(Exception e) {
            mainHandler().post(() -> {
                if (!canceled && listener != null) {
                    listener.onError(e);
                }
            });
        }
    }
}
