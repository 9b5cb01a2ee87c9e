/** Stand-in for the Amazon Publisher Services SDK: a won bid, as targeting key/values. */
package com.amazon.device.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DTBAdResponse {
    private final Map<String, String> targeting;

    public DTBAdResponse(Map<String, String> targeting) {
        this.targeting = Collections.unmodifiableMap(new LinkedHashMap<>(targeting));
    }

    public Map<String, String> getDefaultDisplayAdsRequestCustomParams() {
        return targeting;
    }
}
