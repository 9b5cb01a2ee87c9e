/**
 * Stand-in for the Google Ad Manager SDK: an ad request. It keeps what the builder is given so
 * that the request can be inspected; nothing is sent anywhere.
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdManagerAdRequest {
    private final Map<String, String> customTargeting;
    private final Map<Class<?>, Bundle> networkExtras;
    private final List<String> categoryExclusions;
    private final String publisherProvidedId;
    private final String contentUrl;

    private AdManagerAdRequest(Builder builder) {
        customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customTargeting));
        networkExtras = Collections.unmodifiableMap(new HashMap<>(builder.networkExtras));
        categoryExclusions = Collections.unmodifiableList(new ArrayList<>(builder.categoryExclusions));
        publisherProvidedId = builder.publisherProvidedId;
        contentUrl = builder.contentUrl;
    }

    /**
     * Returns a string map in this stub; the SDK's AdManagerAdRequest.getCustomTargeting returns
     * the targeting as a Bundle.
     */
    public Map<String, String> getCustomTargeting() {
        return customTargeting;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public List<String> getCategoryExclusions() {
        return categoryExclusions;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final List<String> categoryExclusions = new ArrayList<>();
        private String publisherProvidedId;
        private String contentUrl;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder setPublisherProvidedId(String id) {
            publisherProvidedId = id;
            return this;
        }

        public Builder addCategoryExclusion(String exclusion) {
            categoryExclusions.add(exclusion);
            return this;
        }

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
