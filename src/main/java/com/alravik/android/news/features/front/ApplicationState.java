package com.alravik.android.news.features.front;

/** Process-wide state: whether the app is still in its cold start (no screen left yet). */
public final class ApplicationState {

    private static final ApplicationState INSTANCE = new ApplicationState();

    private volatile boolean isColdStart = true;

    private ApplicationState() {
    }

    public static ApplicationState getInstance() {
        return INSTANCE;
    }

    public boolean getIsColdStart() {
        return isColdStart;
    }

    public void setIsColdStart(boolean coldStart) {
        isColdStart = coldStart;
    }
}
