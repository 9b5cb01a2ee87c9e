/** Stand-in for the Google Mobile Ads SDK: the class that keys AdMob network extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
