package com.alravik.android.configuration;

import androidx.annotation.Nullable;

import com.alravik.android.configuration.entities.LocalProperty;

import java.util.List;

/** The local publications of the network. */
public interface ILocalPropertiesConfiguration {

    List<LocalProperty> getLocalProperties();

    /** The publication whose store app id is {@code appId}, or null. */
    @Nullable
    LocalProperty getLocalPropertyByAppId(@Nullable String appId);
}
