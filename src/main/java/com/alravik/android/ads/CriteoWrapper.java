package com.alravik.android.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.criteo.publisher.Criteo;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * Holds the app's Criteo bidder. The instance is fetched on first use; null when Criteo could not
 * be set up, in which case ads are requested without a Criteo bid.
 */
@Singleton
public class CriteoWrapper {
    private final Context context;
    @Nullable
    private Criteo criteo;
    private boolean initialized = false;

    @Inject
    public CriteoWrapper(@ApplicationContext Context context) {
        this.context = context;
    }

    @Nullable
    public synchronized Criteo getCriteoInstance() {
        if (!initialized) {
            initialized = true;
            try {
                criteo = Criteo.getInstance();
            } catch (RuntimeException e) {
                criteo = null;
            }
        }
        return criteo;
    }
}
