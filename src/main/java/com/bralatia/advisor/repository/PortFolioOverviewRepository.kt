/*
 * Sends authenticated HTTP GET requests to the server and passes the JSON replies back, either
 * through LiveData or through an APIResponseListener. The two LiveData-returning methods first
 * check connectivity and set progressstatus to true. They clear it again on the reply, error and
 * offline paths, and they hand the reply to a LiveData the caller observes. The listener overload
 * parses each reply into GlobalModel and sends only messageCode 200 to onResponse. Both
 * Volley-built requests add a bearer header when the token is non-empty and are queued through
 * VolleyAPICommunicator with one retry.
 */
package com.bralatia.advisor.repository

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.communication.VolleyAPICommunicator
import com.bralatia.advisor.models.GlobalModel
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

class PortFolioOverviewRepository(application: Application) {


    var progressstatusAddUser = MutableLiveData<Boolean>()
    /**
     * Set true when a LiveData request starts and false when it ends. Both LiveData methods write
     * this same instance, and postValue delivers on the main thread.
     */
    var progressstatus = MutableLiveData<Boolean>()
    var progressData = MutableLiveData<Int?>()
    var progressDataAddUser = MutableLiveData<String?>()
    var homeProgressstatus = MutableLiveData<Boolean>()
    /**
     * Replaced on each makeServiceGetRequest call, so anything still observing an earlier instance
     * receives no later replies.
     */
    var savedData = MutableLiveData<JSONObject>()
    /**
     * Constant false; only the progressStatus getter reads it.
     */
    private val isProgress = false

    fun makeServiceGetRequest(context: Context?, urlString: String?, authToken: String?): MutableLiveData<JSONObject> {
        // A new LiveData is made on each call. The callback holds this call's instance, so each
        // reply lands only in the LiveData that its own call returned.
        savedData = MutableLiveData()
        val result = savedData
        // When offline, the flag is cleared and the returned LiveData never receives a value.
        if (AppUtils.isConnected(context)) {
            progressstatus.postValue(true)
            ServerCommunication.getInstance()
                .makeServiceGetRequest(context, urlString, authToken, object : APIResponseListener {
                    override fun onResponse(response: JSONObject?) {
                        val globalModel =
                            Utility.getInstance().gsonObject.fromJson(response.toString(), GlobalModel::class.java)
                        // Both branches pass the raw response on, so observers must check
                        // messageCode themselves. A reply with code 401, for example, is still
                        // delivered. The branches differ only in whether the flag or the value is
                        // updated first.
                        if (globalModel.message.messageCode == null || globalModel.message.messageCode != 200) {
                            progressstatus.postValue(false)
                            result.value = response
                        } else {
                            result.setValue(response)
                            progressstatus.postValue(false)
                        }
                    }

                    // On transport or server errors no value is set, so observers of the returned
                    // LiveData only see the progress flag fall.
                    override fun onVolleyError(error: VolleyError?) {
                        Utility.getInstance().logging("API ERROR-->", error.toString())
                        progressstatus.postValue(false)
                    }

                    override fun onError(error: String?) {
                        Utility.getInstance().logging("API ERROR-->", error.toString())
                        progressstatus.postValue(false)
                    }
                })
        } else {
            progressstatus.postValue(false)
        }

        return savedData
    }

    /**
     * Builds its Volley request here instead of going through ServerCommunication, and returns a
     * new LiveData on each call without touching savedData.
     */
    fun makeServiceChartGetRequest(context: Context?, urlString: String?, authToken: String?): MutableLiveData<JSONObject> {
        val chartData = MutableLiveData<JSONObject>()
        if (AppUtils.isConnected(context)) {
            progressstatus.postValue(true)
            Utility.getInstance().logging("API url-->", urlString)
            val request: JsonObjectRequest = object : JsonObjectRequest(
                Method.GET, urlString, null,
                Response.Listener { response ->
                    Utility.getInstance().logging("API res-->", response.toString())
                    val globalModel =
                        Utility.getInstance().gsonObject.fromJson(response.toString(), GlobalModel::class.java)
                    if (globalModel.message.messageCode == null || globalModel.message.messageCode != 200) {
                        progressstatus.postValue(false)
                        // setValue needs the main thread; Volley's default delivery runs response
                        // listeners there.
                        chartData.value = response
                    } else {
                        chartData.value = response
                        progressstatus.postValue(false)
                    }
                },
                Response.ErrorListener { error ->
                    Utility.getInstance().logging("API ERROR-->", error.toString())
                    progressstatus.postValue(false)
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer ***")
                    // authToken must not be null because of the !!. An empty token sends Volley's
                    // default headers, so neither Authorization nor User-Agent is added.
                    if (authToken!!.isEmpty()) {
                        return super.getHeaders()
                    } else {
                        val params: MutableMap<String, String> = HashMap()
                        params["Authorization"] = "Bearer $authToken"
                        params["User-Agent"] = "iOS-BralatiaAdvisorApp"
                        return params
                    }
                }

                // Declared even though this GET sends a null body.
                override fun getBodyContentType(): String {
                    return "application/json"
                }
            }
            // One retry with backoff multiplier 1: Volley adds timeout times multiplier to the
            // timeout, so a timeout T becomes 2T for the retry.
            request.setRetryPolicy(
                DefaultRetryPolicy(
                    Constants.REQ_TIMEOUT,
                    1, 1f
                )
            )
            VolleyAPICommunicator.getInstance().addToRequestQueue(request, context)
        } else {
            progressstatus.postValue(false)
        }

        return chartData
    }

    /**
     * All outcomes reach the listener. Offline gives onError with the no_internet string, a
     * non-200 or missing messageCode gives onError with the server's message text, and transport
     * failures give onVolleyError with the VolleyError.
     */
    fun makeServiceGetRequest(context: Context, urlString: String, authToken: String, listener: APIResponseListener) {
        if (AppUtils.isConnected(context)) {
            Utility.getInstance().logging("API url-->", urlString)
            val request: JsonObjectRequest = object : JsonObjectRequest(
                Method.GET, urlString, null,
                Response.Listener { response ->
                    Utility.getInstance().logging("API res-->$urlString", response.toString())

                    val globalModel =
                        Utility.getInstance().gsonObject.fromJson(response.toString(), GlobalModel::class.java)
                    if (globalModel.message.messageCode == null || globalModel.message.messageCode != 200) {
                        // The server's message may itself be null, and it is passed as is to
                        // onError.
                        listener.onError(globalModel.message.message)
                    } else {
                        listener.onResponse(response)
                    }

                },
                Response.ErrorListener { error ->
                    Utility.getInstance().logging("API ERROR-->", error.toString())
                    listener.onVolleyError(error)
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer ***")
                    // Non-null parameters here, so no !! is needed. Empty-token handling matches
                    // the chart request.
                    if (authToken.isEmpty()) {
                        return super.getHeaders()
                    } else {
                        val params: MutableMap<String, String> = HashMap()
                        params["Authorization"] = "Bearer $authToken"
                        params["User-Agent"] = "iOS-BralatiaAdvisorApp"
                        return params
                    }
                }

                override fun getBodyContentType(): String {
                    return "application/json"
                }
            }
            request.setRetryPolicy(
                DefaultRetryPolicy(
                    Constants.REQ_TIMEOUT,
                    1, 1f
                )
            )
            VolleyAPICommunicator.getInstance().addToRequestQueue(request, context)
        } else {
            listener.onError(context.getString(R.string.no_internet))
        }
    }


    /**
     * Each read builds a new LiveData already holding isProgress, which is always false. It is
     * separate from progressstatus, so it does not change as requests start or finish.
     */
    val progressStatus: MutableLiveData<Boolean>
        get() {
            val data = MutableLiveData<Boolean>()
            data.value = isProgress
            return data
        }
}
