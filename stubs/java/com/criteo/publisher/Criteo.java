/**
 * Stand-in for the Criteo Publisher SDK. There is no bidder here: loadBid answers with no bid
 * (null), and enriching a request with a bid adds its price as targeting.
 */
package com.criteo.publisher;

import com.criteo.publisher.model.BannerAdUnit;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public final class Criteo {
    private static final Criteo INSTANCE = new Criteo();

    private Criteo() {
    }

    public static Criteo getInstance() {
        return INSTANCE;
    }

    public void loadBid(BannerAdUnit adUnit, BidResponseListener listener) {
        listener.onResponse(null);
    }

    public void enrichAdObjectWithBid(Object adObject, Bid bid) {
        if (bid != null && adObject instanceof AdManagerAdRequest.Builder) {
            ((AdManagerAdRequest.Builder) adObject).addCustomTargeting("crt_pb", String.valueOf(bid.getPrice()));
        }
    }
}
