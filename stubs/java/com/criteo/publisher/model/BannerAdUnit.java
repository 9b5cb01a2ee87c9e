/** Stand-in for the Criteo Publisher SDK: a banner ad unit to bid on. */
package com.criteo.publisher.model;

public final class BannerAdUnit {
    private final String adUnitId;
    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        this.adUnitId = adUnitId;
        this.size = size;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdSize getSize() {
        return size;
    }
}
