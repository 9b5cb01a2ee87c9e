package com.alravik.android.utils;

import com.alravik.android.content.CancelableRequest;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs several content requests as one load and tells its listener once all of them have
 * answered: onResponse when at least one succeeded, onError with the first error when all failed.
 * Runs on the main thread.
 */
public abstract class MultiLoader {

    public interface MultiLoaderListener {
        void onResponse(MultiLoader which);

        void onError(MultiLoader which, Exception e);
    }

    private final List<CancelableRequest> requests = new ArrayList<>();
    private MultiLoaderListener listener;
    private int pending;
    private int succeeded;
    private Exception firstError;
    private boolean inProgress;
    private boolean complete;
    private int generation;

    /** Starts the load; a load already running is cancelled first. */
    public void load(ContentRetriever.CachePolicy cachePolicy, MultiLoaderListener listener) {
        cancel();
        this.listener = listener;
        pending = 0;
        succeeded = 0;
        firstError = null;
        complete = false;
        inProgress = true;
        startRequests(cachePolicy);
        if (pending == 0) {
            finish();
        }
    }

    /** Starts this load's requests, each made with a listener from {@link #track}. */
    protected abstract void startRequests(ContentRetriever.CachePolicy cachePolicy);

    /** Wraps a request's listener so the load counts its answer; pass the request to {@link #addRequest}. */
    protected <T> ContentRetrievalListener<T> track(final ContentRetrievalListener<T> inner) {
        pending++;
        final int load = generation;
        return new ContentRetrievalListener<T>() {
            @Override
            public void onResponse(T response) {
                if (load != generation) {
                    return;
                }
                succeeded++;
                inner.onResponse(response);
                answered();
            }

            @Override
            public void onError(Exception e) {
                if (load != generation) {
                    return;
                }
                if (firstError == null) {
                    firstError = e;
                }
                inner.onError(e);
                answered();
            }
        };
    }

    protected void addRequest(CancelableRequest request) {
        if (request != null) {
            requests.add(request);
        }
    }

    private void answered() {
        pending--;
        if (pending == 0) {
            finish();
        }
    }

    private void finish() {
        inProgress = false;
        complete = true;
        requests.clear();
        MultiLoaderListener l = listener;
        if (l == null) {
            return;
        }
        if (succeeded == 0 && firstError != null) {
            l.onError(this, firstError);
        } else {
            l.onResponse(this);
        }
    }

    /** Calls off every running request; the listener hears nothing more from this load. */
    public void cancel() {
        generation++;
        for (CancelableRequest r : requests) {
            r.cancel();
        }
        requests.clear();
        inProgress = false;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isComplete() {
        return complete;
    }
}
