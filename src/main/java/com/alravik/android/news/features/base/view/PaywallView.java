package com.alravik.android.news.features.base.view;

import androidx.annotation.Nullable;

/** Callbacks of the paywall views (meter banners, modals, blockers). */
public final class PaywallView {

    private PaywallView() {
    }

    public interface InteractionHandler {
        void onSubscribeClicked(String atomId, boolean toastAppears, String s, String offerId, String mcId);

        void onSignInClicked(String atomId, String mcId);

        void onCreateAccountClicked(String atomId, String mcId, @Nullable String s);
    }

    /** A paywall view the user can also close. */
    public interface CloseableInteractionHandler extends InteractionHandler {
        void onCloseClicked(String atomId, String mcId);
    }
}
