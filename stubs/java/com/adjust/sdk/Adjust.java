/**
 * Stand-in for the Adjust SDK. There is no attribution server: tracked events are kept in memory
 * (while enabled) so they can be inspected, and nothing is sent.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    private static boolean enabled = true;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (enabled && event != null) trackedEvents.add(event);
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }
}
