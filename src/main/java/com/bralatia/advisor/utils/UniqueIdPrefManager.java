/*
 * Stores a string-to-string map as one Gson JSON string in the DEVICEAUTH preferences file (mode
 * 0, Context.MODE_PRIVATE) and reads it back. saveMap writes synchronously with commit and
 * replaces any earlier map stored under the same key. getMap returns an empty map when nothing is
 * stored or parsing fails. KEY_UID_MAP is a shared key that callers can pass to both methods.
 */
package com.bralatia.advisor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class UniqueIdPrefManager {

    private static final UniqueIdPrefManager ourInstance = new UniqueIdPrefManager();
    public static final String KEY_UID_MAP = "KEY_UID_MAP";

    private final String PREFS_NAME = "DEVICEAUTH";
    private final int PREF_MODE = 0;

    public static UniqueIdPrefManager getInstance() {
        return ourInstance;
    }

    private UniqueIdPrefManager() {
    }

    public void saveMap(Context context, String key, HashMap<String, String> inputMap) {
        SharedPreferences pSharedPref = context.getSharedPreferences(PREFS_NAME, PREF_MODE);
        String jsonString = Utility.getInstance().getGsonObject().toJson(inputMap);
        pSharedPref.edit().putString(key, jsonString).commit();
    }

    public HashMap<String, String> getMap(String key, Context context) {
        HashMap<String, String> outputMap = new HashMap<String, String>();
        SharedPreferences pSharedPref = context.getSharedPreferences(PREFS_NAME, PREF_MODE);
        try {
            // With no stored value, the default "{}" parses to an empty map. A parse failure is
            // caught, and the empty map created above is returned.
            String jsonString = pSharedPref.getString(key, (new JSONObject()).toString());
            Type typeOfHashMap = new TypeToken<HashMap<String, String>>() {
            }.getType();
            outputMap = Utility.getInstance().getGsonObject().fromJson(jsonString, typeOfHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }
}
