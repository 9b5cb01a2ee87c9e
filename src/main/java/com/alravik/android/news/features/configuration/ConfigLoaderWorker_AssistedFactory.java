package com.alravik.android.news.features.configuration;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Assisted factory of ConfigLoaderWorker: the component implements it, supplying the loader,
 * the message handler and the main dispatcher, while WorkManager passes the Context and
 * WorkerParameters.
 */
public interface ConfigLoaderWorker_AssistedFactory extends WorkerAssistedFactory<ConfigLoaderWorker> {
}
