package com.alravik.android.euclid_repository;

/** The backend the app talks to: its base URL (no trailing slash) and whether it is production. */
public interface IApiEnvironment {
    boolean isProduction();

    String getBaseUrl();
}
