package com.alravik.android.utils;

import android.util.Patterns;

/**
 * Small string helpers.
 */
public final class GeneralUtilities {

    private GeneralUtilities() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /** The values joined with commas; null or empty input gives "". */
    public static String commaDelimit(String[] values) {
        return values == null ? "" : String.join(",", values);
    }

    /** The values joined with the delimiter, a null value written as "". */
    public static String delimitWithEmpty(String delimiter, String... values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) builder.append(delimiter);
            builder.append(values[i] == null ? "" : values[i]);
        }
        return builder.toString();
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A URL with surrounding spaces removed and inner spaces encoded; null gives "". */
    public static String sanitizeUrlString(String url) {
        return url == null ? "" : url.trim().replace(" ", "%20");
    }
}
