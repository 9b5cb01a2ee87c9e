package com.alravik.android.news.features.base;

/**
 * Receives the taps of the create-account call to action: dismiss, sign in or create account.
 */
public interface CreateAccountCTAListener {

    /** What a tap on the call to action asks for. */
    enum Event {
        DISMISS,
        SIGN_IN,
        CREATE_ACCOUNT
    }

    void onEvent(Event event);
}
