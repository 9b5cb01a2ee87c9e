package com.alravik.android.content;

/** A request in flight that its owner can call off; after cancel() its listener hears nothing. */
public interface CancelableRequest {
    void cancel();
}
