/*
 * Wraps the one private SharedPreferences file named "ADVISOR" behind an eager singleton. Each
 * method takes a Context and reopens the file by name. Typed getters return fixed defaults for
 * missing keys: false, null, -1, "" or "en". String lists and string maps are stored as JSON text
 * through the Gson instance from Utility. Static helpers for screen size, login details, token and
 * language use the same file, so they share one key namespace with the instance methods.
 */
package com.bralatia.advisor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralatia.advisor.models.UserDetail;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdvisorPrefManager {
    private static final String PREFS_NAME = "ADVISOR";

    //keys and values
    public static final String KEY_ORGSETTING_PREF = "KEY_ORGSETTING_PREF";
    public static final String KEY_APPSETTINGS = "KEY_APPSETTINGS";
    public static final String KEY_MARKETMAP_SETTINGS = "KEY_MARKETMAP_SETTINGS";
    public static final String KEY_LAST_CALLED_API = "KEY_LAST_CALLED_API";
    public static final String KEY_LAST_CALLED_API_PARAMS = "KEY_LAST_CALLED_API_PARAMS";
    public static final String KEY_SERVER_URL = "KEY_SERVER_URL";
    public static final String KEY_ISSERVER_CONFIGURED = "KEY_ISSERVER_CONFIGURED";
    public static final String KEY_SELECTED_LAST_INDEX = "KEY_SELECTED_LAST_INDEX";
    public static final String KEY_ORGANISATION_LIST = "KEY_ORGANISATION_LIST";
    public static final String KEY_ORGANISATION_MAP = "KEY_ORGANISATION_MAP";

    private static final String SCREEN_WIDTH = "screen_width";
    private static final String SCREEN_HEIGHT = "screen_height";

    /**
     * The instance holds no Context; every method needs one passed in, so it can be used from
     * anywhere.
     */
    private static final AdvisorPrefManager ourInstance = new AdvisorPrefManager();
    private SharedPreferences advisorPreference = null;
    private final int PREF_MODE = 0;

    public static AdvisorPrefManager getInstance() {
        return ourInstance;
    }

    private AdvisorPrefManager() {
    }

    /**
     * commit writes synchronously and returns only after the value is saved. The display-size
     * setters use apply, which writes in the background.
     */
    public void saveValue(Context context, String key, String value) {
        SharedPreferences advisorPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        advisorPreference.edit().putString(key, value).commit();
    }

    public void saveValue(Context context, String key, boolean value) {
        SharedPreferences advisorPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        advisorPreference.edit().putBoolean(key, value).commit();
    }

    public void saveValue(Context context, String key, int value) {
        SharedPreferences advisorPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        advisorPreference.edit().putInt(key, value).commit();
    }

    /**
     * A missing key reads as false, so "never set" and "set to false" look the same.
     */
    public boolean getBoolValue(Context context, String key) {
        SharedPreferences advisorPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return advisorPreference.getBoolean(key, false);
    }

    /**
     * Returns null for a missing key, so callers must null-check.
     */
    public String getStringValue(Context context, String key) {
        SharedPreferences advisorPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return advisorPreference.getString(key, null);
    }

    /**
     * A missing key reads as -1, which cannot be told apart from a stored -1.
     */
    public int getIntValue(Context context, String key) {
        SharedPreferences advisorPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return advisorPreference.getInt(key, -1);
    }

    /**
     * The whole list is saved as one JSON string under key; saving again replaces it.
     */
    public void saveArrayList(Context context, ArrayList<String> list, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = Utility.getInstance().getGsonObject();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * The TypeToken keeps the element type that erasure would drop. A missing key gives a null
     * JSON string, and Gson returns null for it.
     */
    public ArrayList<String> getArrayList(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Gson gson = Utility.getInstance().getGsonObject();
        String json = prefs.getString(key, null);
        java.lang.reflect.Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void saveMap(Context context, String key, HashMap<String, String> inputMap) {
        SharedPreferences pSharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Gson gson = Utility.getInstance().getGsonObject();
        String jsonString = gson.toJson(inputMap);
        pSharedPref.edit().putString(key, jsonString).commit();
    }

    /**
     * Parameter order is (key, context), the reverse of saveMap. A missing key parses "{}" into an
     * empty map. A parse failure is printed, and the empty map created at the top is returned.
     */
    public HashMap<String, String> getMap(String key, Context context) {
        HashMap<String, String> outputMap = new HashMap<String, String>();
        SharedPreferences pSharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            if (pSharedPref != null) {
                String jsonString = pSharedPref.getString(key, (new JSONObject()).toString());
                Gson gson = Utility.getInstance().getGsonObject();
                java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                outputMap = (HashMap<String, String>) gson.fromJson(jsonString, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    /**
     * Clears every key in the file, including screen size, username, password and token stored by
     * the static helpers.
     */
    public void clearAdvisorSharedPref(Context context) {
        SharedPreferences advisorPreference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        advisorPreference.edit().clear().commit();
    }


    /**
     * Sizes are stored as strings; an empty string means none was saved.
     */
    public static String getDisplayHeight(Context context) {
        return getSharedPreferences(context).getString(SCREEN_HEIGHT, "");
    }

    public static void setDisplayHeight(Context context, String heightt) {
        getSharedPreferences(context).edit().putString(SCREEN_HEIGHT, heightt).apply();
    }

    public static String getDisplayWidth(Context context) {
        return getSharedPreferences(context).getString(SCREEN_WIDTH, "");
    }

    public static void setDisplayWidth(Context context, String width) {
        getSharedPreferences(context).edit().putString(SCREEN_WIDTH, width).apply();
    }

    /**
     * Returns the same file the instance methods use.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static final String USER_USERNAME = "USER_USERNAME";
    public static final String USER_PASSWORD = "USER_PASSWORD";

    public static final String TOKEN = "TOKEN";
    public static final String UNIQUE_ID = "UNIQUE_ID";

    /**
     * All three values go into one editor and one commit, so they are saved together.
     */
    public static void saveUserDetail(Context context, String username, String password, String token) {
        Utility.getInstance().logging("SaveUserDetail", "dteail :: " + username);
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_USERNAME, username);
        editor.putString(USER_PASSWORD, password);
        editor.putString(TOKEN, token);
        editor.commit();
    }

    /**
     * Only username and password are read; missing values come back as empty strings, and the
     * token is read separately through getToken.
     */
    public static UserDetail getUserDetail(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return new UserDetail(sharedPreferences.getString(USER_USERNAME, ""), sharedPreferences.getString(USER_PASSWORD, ""));
    }

    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(TOKEN, "");
    }


    /**
     * No method in this class writes "language"; when it is absent, "en" is returned.
     */
    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString("language", "en");
    }
}
