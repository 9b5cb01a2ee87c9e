/** Stand-in for the Amazon Publisher Services SDK: something that loads a bid. */
package com.amazon.device.ads;

public interface DTBAdLoader {
    void loadAd(DTBAdCallback callback);
}
