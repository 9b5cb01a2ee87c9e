/** Stand-in for the Google Ad Manager SDK: app events sent by a creative. */
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
