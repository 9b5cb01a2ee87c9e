/** Stand-in for the Teads SDK: mediation settings passed to the adapter as a Bundle. */
package tv.teads.sdk;

import android.os.Bundle;

/**
 * Builder collects a listener key and a US-privacy string, unset ones staying 0 and null; toBundle
 * packs both.
 */
public final class TeadsMediationSettings {
    private final int mediationListenerKey;
    private final String usPrivacy;

    private TeadsMediationSettings(int mediationListenerKey, String usPrivacy) {
        this.mediationListenerKey = mediationListenerKey;
        this.usPrivacy = usPrivacy;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("mediationListenerKey", mediationListenerKey);
        bundle.putString("usPrivacy", usPrivacy);
        return bundle;
    }

    public static final class Builder {
        private int mediationListenerKey;
        private String usPrivacy;

        public Builder setMediationListenerKey(int key) {
            mediationListenerKey = key;
            return this;
        }

        public Builder setUsPrivacy(String usPrivacy) {
            this.usPrivacy = usPrivacy;
            return this;
        }

        public TeadsMediationSettings build() {
            return new TeadsMediationSettings(mediationListenerKey, usPrivacy);
        }
    }
}
