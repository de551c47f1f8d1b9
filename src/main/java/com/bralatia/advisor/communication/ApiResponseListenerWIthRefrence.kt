/*
 * Callback for API results, passing back a request type so one listener can tell several calls
 * apart.
 */
package com.bralatia.advisor.communication

import com.android.volley.VolleyError

import org.json.JSONObject

interface ApiResponseListenerWIthRefrence {
    fun onResponse(response: JSONObject?, requestType: Int?)
    fun onError(error: String?, requestType: Int?)
    fun onVolleyError(error: VolleyError?, requestType: Int?)
}
