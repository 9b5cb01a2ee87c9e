/** Stand-in for the Teads SDK: an invisible view that Teads adds to measure an ad slot. */
package tv.teads.sdk;

import android.content.Context;
import android.view.View;

public class AdOpportunityTrackerView extends View {
    public AdOpportunityTrackerView(Context context) {
        super(context);
    }
}
