/** Stand-in for the Teads SDK: callbacks from the Teads adapter to the app. */
package tv.teads.sdk.mediation;

import tv.teads.sdk.AdOpportunityTrackerView;
import tv.teads.sdk.AdRatio;

public interface TeadsAdapterListener {
    void onRatioUpdated(AdRatio adRatio);

    void adOpportunityTrackerView(AdOpportunityTrackerView trackerView);
}
