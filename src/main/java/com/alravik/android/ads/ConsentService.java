package com.alravik.android.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The user's consent choices for ads, tracking and the sale of personal data, as recorded by the
 * consent screen in the default preferences. A purpose with no recorded choice is
 * {@link #NOT_DETERMINED}.
 */
public final class ConsentService {
    public static final int NOT_DETERMINED = -1;
    public static final int DENIED = 0;
    public static final int GRANTED = 1;

    /** Vendor id of the ad server. */
    public static final String DFP_ID = "dfp";
    /** Vendor id of the attribution SDK. */
    public static final String ADJUST_ID = "adjust";
    /** Consent group of advertising and targeting tools. */
    public static final String ADVERTISING_TOOLS = "advertising_tools";

    /** The IAB key under which the CCPA ("us_privacy") string is stored. */
    public static final String US_PRIVACY_KEY = "IABUSPrivacy_String";
    /** The us_privacy string when the law applies, notice was given and no opt-out was made. */
    private static final String US_PRIVACY_NOT_OPTED_OUT = "1YNN";
    /** The us_privacy string when the user opted out of the sale of their data. */
    private static final String US_PRIVACY_OPTED_OUT = "1YYN";

    private static final String VENDOR_PREFIX = "consent_vendor_";
    private static final String GROUP_PREFIX = "consent_group_";

    private ConsentService() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** The consent of one vendor, or of its group (advertising tools) when none is recorded. */
    public static int authorizationStatus(Context context, String vendorId) {
        int status = prefs(context).getInt(VENDOR_PREFIX + vendorId, NOT_DETERMINED);
        if (status == NOT_DETERMINED) {
            status = authorizationStatusForGroupId(context, ADVERTISING_TOOLS);
        }
        return status;
    }

    public static int authorizationStatusForGroupId(Context context, String groupId) {
        return prefs(context).getInt(GROUP_PREFIX + groupId, NOT_DETERMINED);
    }

    /** Records a vendor's consent. */
    public static void setAuthorizationStatus(Context context, String vendorId, int status) {
        prefs(context).edit().putInt(VENDOR_PREFIX + vendorId, status).apply();
    }

    /** Records a group's consent; denying advertising tools also opts out of data sale. */
    public static void setAuthorizationStatusForGroupId(Context context, String groupId, int status) {
        SharedPreferences.Editor editor = prefs(context).edit().putInt(GROUP_PREFIX + groupId, status);
        if (ADVERTISING_TOOLS.equals(groupId)) {
            editor.putString(US_PRIVACY_KEY, status == DENIED ? US_PRIVACY_OPTED_OUT : US_PRIVACY_NOT_OPTED_OUT);
        }
        editor.apply();
    }

    /** The us_privacy string passed to ad partners. */
    public static String getPrivacyString(Context context) {
        String stored = prefs(context).getString(US_PRIVACY_KEY, null);
        if (stored != null && !stored.isEmpty()) return stored;
        return authorizationStatusForGroupId(context, ADVERTISING_TOOLS) == DENIED
                ? US_PRIVACY_OPTED_OUT : US_PRIVACY_NOT_OPTED_OUT;
    }

    /** The cookie that tells the account web pages whether targeting is allowed. */
    public static String getTargetingCookieValue(Context context) {
        boolean denied = authorizationStatusForGroupId(context, ADVERTISING_TOOLS) == DENIED;
        return "targeting_consent=" + (denied ? "0" : "1") + "; us_privacy=" + getPrivacyString(context);
    }
}
