/**
 * Stand-in for the Urban Airship (Airship) SDK: a received push, read from its bundle. The alert
 * text is under "com.urbanairship.push.ALERT" and the actions are a JSON object under
 * "com.urbanairship.actions"; each action value is kept as its JSON text.
 */
package com.urbanairship.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = new Bundle(pushBundle);
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public Map<String, String> getActions() {
        String json = pushBundle.getString(EXTRA_ACTIONS);
        if (json == null || json.isEmpty()) return Collections.emptyMap();
        Map<String, String> actions = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                actions.put(key, value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value));
            }
        } catch (JSONException e) {
            return Collections.emptyMap();
        }
        return actions;
    }

    public String getExtra(String key) {
        return pushBundle.getString(key);
    }

    public String getExtra(String key, String defaultValue) {
        String value = pushBundle.getString(key);
        return value == null ? defaultValue : value;
    }

    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }
}
