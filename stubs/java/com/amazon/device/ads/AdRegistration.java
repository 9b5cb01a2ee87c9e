/** Stand-in for the Amazon Publisher Services SDK: app-wide custom attributes sent with bids. */
package com.amazon.device.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdRegistration {
    private static final Map<String, String> customAttributes = new HashMap<>();

    private AdRegistration() {
    }

    public static synchronized void addCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
    }

    public static synchronized Map<String, String> getCustomAttributes() {
        return Collections.unmodifiableMap(new HashMap<>(customAttributes));
    }
}
