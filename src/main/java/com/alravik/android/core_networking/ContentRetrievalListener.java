package com.alravik.android.core_networking;

/** Receives the result of a content request on the main thread: the parsed value or the error. */
public interface ContentRetrievalListener<T> {
    void onResponse(T response);

    void onError(Exception e);
}
