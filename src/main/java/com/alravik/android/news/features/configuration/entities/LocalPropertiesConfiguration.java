/*
 * Reads the network's local publications from a raw JSON resource with Gson into a process-wide
 * singleton, and looks entries up by site code or app id. getLocalPropsConfig builds the instance
 * on the first call, using double-checked locking on the class, and every later call returns that
 * same object. If the resource cannot be read or parsed, the result is an instance with no
 * properties, and that empty result is kept for the rest of the process just like a good one.
 */
package com.alravik.android.news.features.configuration.entities;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alravik.android.configuration.ILocalPropertiesConfiguration;
import com.alravik.android.configuration.entities.LocalProperty;
import com.alravik.android.news.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local publications of the network, shipped in {@code res/raw/local_properties.json} and
 * parsed once per process.
 */
public class LocalPropertiesConfiguration implements ILocalPropertiesConfiguration {

    /**
     * Volatile so that a thread which sees a non-null instance also sees the list Gson filled in.
     */
    private static volatile LocalPropertiesConfiguration instance;

    private List<LocalProperty> localProperties = new ArrayList<>();

    @NonNull
    public static LocalPropertiesConfiguration getLocalPropsConfig(@NonNull Context context) {
        // Read once into a local so the common path costs a single volatile read. The lock is only
        // taken while nothing is cached, and the inner check stops a second waiting thread from
        // parsing again.
        LocalPropertiesConfiguration config = instance;
        if (config == null) {
            synchronized (LocalPropertiesConfiguration.class) {
                if (instance == null) {
                    instance = load(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
                config = instance;
            }
        }
        return config;
    }

    private static LocalPropertiesConfiguration load(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.local_properties);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            LocalPropertiesConfiguration parsed = new Gson().fromJson(reader, LocalPropertiesConfiguration.class);
            // Gson returns null for an empty document, which falls through to the empty instance
            // below.
            if (parsed != null) {
                return parsed;
            }
        } catch (IOException | JsonParseException e) {
            // An unreadable resource leaves no local properties.
        }
        return new LocalPropertiesConfiguration();
    }

    @Override
    public List<LocalProperty> getLocalProperties() {
        // The JSON can set the list to null explicitly, so a null list reads as empty and this
        // method never returns null.
        return localProperties != null ? localProperties : Collections.emptyList();
    }

    /** The publication with site code {@code siteCode} (ignoring case), or null. */
    @Nullable
    public LocalProperty getLocalPropertyBySiteCode(@Nullable String siteCode) {
        if (siteCode == null) {
            return null;
        }
        // Returns the first match in file order. A property with a null site code never matches,
        // since equalsIgnoreCase(null) is false.
        for (LocalProperty property : getLocalProperties()) {
            if (siteCode.equalsIgnoreCase(property.getSiteCode())) {
                return property;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public LocalProperty getLocalPropertyByAppId(@Nullable String appId) {
        if (appId == null) {
            return null;
        }
        for (LocalProperty property : getLocalProperties()) {
            // Unlike the site-code lookup, this match is case-sensitive.
            if (appId.equals(property.getAppId())) {
                return property;
            }
        }
        return null;
    }
}
