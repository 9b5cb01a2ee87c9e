/**
 * Stand-in for the Amazon Publisher Services SDK: a bid request. There is no bidder here, so a
 * load always ends in onFailure (no bid), and the caller goes on without Amazon targeting.
 */
package com.amazon.device.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DTBAdRequest implements DTBAdLoader {
    private List<DTBAdSize> sizes = Collections.emptyList();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public List<DTBAdSize> getSizes() {
        return sizes;
    }

    @Override
    public void loadAd(DTBAdCallback callback) {
        callback.onFailure(new AdError("No bid"));
    }
}
