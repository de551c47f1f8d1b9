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

    /**
     * The same listener, with before run just ahead of each reply, e.g. to note which request
     * the reply answers.
     */
    static APIResponseListener routed(APIResponseListener to, Runnable before) {
        return new APIResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                before.run();
                to.onResponse(response);
            }

            @Override
            public void onError(String message) {
                to.onError(message);
            }

            @Override
            public void onVolleyError(VolleyError error) {
                to.onVolleyError(error);
            }
        };
    }
}
