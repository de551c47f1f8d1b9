package com.bralatia.advisor.communication;

import com.android.volley.VolleyError;

/**
 * retrieves API response as a byte array or error message
 */

public interface APIStringResponseListener {
    /**
     * The success payload arrives as raw bytes, not a String.
     */
    void onResponse(byte []byteArray);

    void onError(String message);

    void onVolleyError(VolleyError error);
}
