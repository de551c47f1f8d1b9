package com.bralatia.advisor.communication;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * retrieves API response in the form of JSONObject or error message
 */

public interface APIResponseListener {
    /**
     * Three separate outcomes: parsed JSON, plain error text, or raw VolleyError.
     */
    void onResponse(JSONObject response);

    void onError(String message);
   void onVolleyError(VolleyError error);
}
