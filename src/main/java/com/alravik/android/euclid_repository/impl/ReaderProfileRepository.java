/*
 * setLastSectionRead saves the section through the preferences repository first. It then loads the
 * stored profile JSON, or starts from an empty object when the stored value is absent or cannot be
 * read as a JSON object. It adds one to that section's count and writes the whole object back.
 * getLastSectionRead only reads back the saved section.
 */
package com.alravik.android.euclid_repository.impl;

import android.text.TextUtils;

import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.euclid_repository.IReaderProfileRepository;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Keeps the reader's section engagement profile, a JSON object of read counts per section name,
 * and the last section read, in the preferences repository.
 */
public class ReaderProfileRepository implements IReaderProfileRepository {
    private final IPreferencesRepository preferences;

    public ReaderProfileRepository(IPreferencesRepository preferences) {
        this.preferences = preferences;
    }

    @Override
    public void setLastSectionRead(String section) {
        preferences.setLastSectionRead(section);
        // An empty or null section is still saved as the last section but is never counted.
        if (TextUtils.isEmpty(section)) {
            return;
        }
        JsonObject profile;
        try {
            String stored = preferences.getSectionEngagementProfile();
            profile = TextUtils.isEmpty(stored) ? new JsonObject() : JsonParser.parseString(stored).getAsJsonObject();
        } catch (RuntimeException e) {
            profile = new JsonObject();
        }
        // Example: a stored {"sports":2} with section "sports" gives count 2, and {"sports":3} is
        // written back.
        int count = profile.has(section) ? profile.get(section).getAsInt() : 0;
        profile.addProperty(section, count + 1);
        preferences.setSectionEngagementProfile(new Gson().toJson(profile));
    }

    @Override
    public String getLastSectionRead() {
        return preferences.getLastSectionRead();
    }
}
