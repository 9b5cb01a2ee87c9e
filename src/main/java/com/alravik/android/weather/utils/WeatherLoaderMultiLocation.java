/*
 * Loads the weather of several locations in one pass, one request per location, with every
 * response parsed from UTF-8 JSON into Weather. Each load first cancels the previous one and takes
 * a new generation number. The response callbacks count down a per-load counter and check that
 * generation, so only the latest load ever reaches the listener. The requests list is shared
 * between load and cancel: it holds the live requests so they can be cancelled, and it is emptied
 * when a load finishes.
 */
package com.alravik.android.weather.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alravik.android.content.CancelableRequest;
import com.alravik.android.content.json.ContentGson;
import com.alravik.android.content.news.weather.entities.Location;
import com.alravik.android.content.news.weather.entities.Weather;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.core_networking.ContentRetriever;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the weather of several locations at once. The listener hears once per load, on the main
 * thread, after every location answered: with the weather of those that loaded (keyed by location
 * id), or with the last error when none did.
 */
public class WeatherLoaderMultiLocation {

    public interface WeatherLoaderMultiLocationListener {
        void updateWeather(Map<String, Weather> weatherMap);

        void onWeatherError(Exception e);
    }

    private final Context context;
    private final List<Location> locations;
    private final IWeatherUrlProducer urlProducer;
    /**
     * The requests of the load in progress; empty when no load is running.
     */
    private final List<CancelableRequest> requests = new ArrayList<>();
    /**
     * Raised on every cancel and every load. For example, the first load calls cancel (0 to 1) and
     * then takes 2. A later cancel moves the number to 3, so callbacks of load 2 return early.
     */
    private int generation = 0;

    private WeatherLoaderMultiLocation(Builder builder) {
        context = builder.context;
        locations = builder.locations;
        urlProducer = builder.urlProducer;
    }

    public void load(ContentRetriever.CachePolicy cachePolicy, @NonNull WeatherLoaderMultiLocationListener listener) {
        cancel();
        final int thisLoad = ++generation;
        // With no locations, updateWeather gets an empty map straight away, within this call.
        if (locations.isEmpty()) {
            listener.updateWeather(new HashMap<>());
            return;
        }
        final Map<String, Weather> results = new HashMap<>();
        // Single-element arrays let the anonymous listeners change these per-load values. The
        // counter starts at the number of locations.
        final int[] pending = {locations.size()};
        final Exception[] lastError = {null};
        for (Location location : locations) {
            // Duplicate ids send two requests but leave one map entry. The counter still waits for
            // both answers.
            final String id = location.getAccuWeatherLocationId();
            String url = urlProducer.produceWeatherUrl(context, id);
            requests.add(ContentRetriever.load(url, cachePolicy, ContentRetriever.DEFAULT_MAX_AGE_MILLIS,
                    body -> ContentGson.getGson().fromJson(new String(body, StandardCharsets.UTF_8), Weather.class),
                    new ContentRetrievalListener<Weather>() {
                        @Override
                        public void onResponse(Weather response) {
                            // A null response counts as answered but adds nothing to the map.
                            if (response != null) results.put(id, response);
                            done();
                        }

                        @Override
                        public void onError(Exception e) {
                            lastError[0] = e;
                            done();
                        }

                        private void done() {
                            // Checked before the counter, so callbacks of a stale load never touch
                            // the current load's counts.
                            if (thisLoad != generation) return;
                            if (--pending[0] > 0) return;
                            // Cleared before the listener runs, so a listener that starts a new
                            // load begins with an empty list.
                            requests.clear();
                            // An error is reported only when nothing loaded. For example, if one
                            // of two locations fails and the other loads, updateWeather gets one
                            // entry and the error is dropped. If all answers are null without any
                            // error, the map is empty.
                            if (results.isEmpty() && lastError[0] != null) {
                                listener.onWeatherError(lastError[0]);
                            } else {
                                listener.updateWeather(results);
                            }
                        }
                    }));
        }
    }

    /** Stops the load in progress; its listener hears nothing more. */
    public void cancel() {
        // Raised before cancelling, so callbacks from the cancelled requests are ignored.
        generation++;
        for (CancelableRequest request : requests) {
            request.cancel();
        }
        requests.clear();
    }

    public static class Builder {
        private final Context context;
        private List<Location> locations = new ArrayList<>();
        @Nullable
        private IWeatherUrlProducer urlProducer;

        public Builder(Context context) {
            // Keeps the application context, so the loader holds no reference to an activity.
            this.context = context.getApplicationContext();
        }

        public Builder withLocations(List<Location> locations, IWeatherUrlProducer urlProducer) {
            // Copies the list, so later changes to the caller's list don't affect loads.
            this.locations = new ArrayList<>(locations);
            this.urlProducer = urlProducer;
            return this;
        }

        public WeatherLoaderMultiLocation build() {
            // A null producer means withLocations was never called. The locations list would still
            // be the empty default.
            if (urlProducer == null) throw new IllegalStateException("withLocations was not called");
            return new WeatherLoaderMultiLocation(this);
        }
    }
}
