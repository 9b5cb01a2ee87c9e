package com.alravik.android.configuration.entities;

/**
 * A local publication of the network: its site code, name, store app id and location, with the
 * influence and reach used to suggest nearby publications.
 */
public class LocalProperty {
    private String siteCode = "";
    private String publicationName = "";
    private String appId;
    private double latitude;
    private double longitude;
    private double influence;
    private int reach;

    public String getSiteCode() {
        return siteCode;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public String getAppId() {
        return appId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getInfluence() {
        return influence;
    }

    public int getReach() {
        return reach;
    }
}
