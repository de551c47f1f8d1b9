/*
 * Sends authenticated GET requests and delivers results either as LiveData or through an
 * APIResponseListener, checking connectivity first so nothing is sent when offline. The two
 * LiveData methods return a new holder that receives the raw JSON reply whatever its messageCode,
 * while progressstatus is posted true on sending and false on reply, error or no connection. The
 * listener method instead routes by messageCode: 200 to onResponse, other codes to onError with
 * the server's message, transport failures to onVolleyError. The first method delegates to
 * ServerCommunication; the other two build JsonObjectRequests with a Bearer header and queue them
 * on VolleyAPICommunicator.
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

class ConsolidationOverviewRepository(application: Application) {
    /**
     * Read only by getProgressStatus, which copies its current value into a new LiveData.
     */
    private var isProgress = false
    var progressstatusAddUser = MutableLiveData<Boolean>()
    /**
     * Progress flag shared by both LiveData request methods, so overlapping calls share one flag
     * and the first to finish sets it to false.
     */
    var progressstatus = MutableLiveData<Boolean>()
    var progressData = MutableLiveData<Int>()
    var progressDataAddUser = MutableLiveData<String>()
    var homeProgressstatus = MutableLiveData<Boolean>()
    /**
     * Replaced by the holder of each makeServiceGetRequest call, so it points at the newest call's
     * result and earlier holders are dropped here.
     */
    var savedData = MutableLiveData<JSONObject>()

    fun makeServiceGetRequest(context: Context?, urlString: String?, authToken: String?): MutableLiveData<JSONObject> {

        val callData = MutableLiveData<JSONObject>()
        savedData = callData

        // When offline the returned LiveData never receives a value; only the progress flag is
        // reset.
        if (AppUtils.isConnected(context)) {

            progressstatus.postValue(true)
            ServerCommunication.getInstance().makeServiceGetRequest(context, urlString, authToken,
                    object : APIResponseListener {
                        override fun onResponse(response: JSONObject) {
                            val globalModel: GlobalModel
                            globalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel::class.java)

                            // Both branches store the raw response, so observers see error replies
                            // too and must check messageCode themselves; only the order of the two
                            // steps differs.
                            when (globalModel.message.messageCode) {
                                200 -> {
                                    // setValue must run on the main thread, so this relies on the
                                    // listener being called there; the progress flag uses
                                    // postValue, which works from any thread.
                                    callData.value = response
                                    progressstatus.postValue(false)
                                }
                                else -> {
                                    progressstatus.postValue(false)
                                    callData.value = response
                                }
                            }
                        }

                        // On a transport or server error callData gets no value, so observers only
                        // see the progress flag drop to false.
                        override fun onVolleyError(error: VolleyError) {
                            Utility.getInstance().logging("API ERROR-->", error.toString())
                            progressstatus.postValue(false)
                        }

                        override fun onError(error: String) {
                            Utility.getInstance().logging("API ERROR-->", error.toString())
                            progressstatus.postValue(false)
                        }
                    })
        } else {
            progressstatus.postValue(false)
        }
        return savedData
    }

    fun makeServiceChartGetRequest(context: Context?, urlString: String?, authToken: String?): MutableLiveData<JSONObject> {
        // A new holder per call and, unlike savedData, not kept in the repository.
        val savedChartData = MutableLiveData<JSONObject>()

        if (AppUtils.isConnected(context)) {
            progressstatus.postValue(true)
            Utility.getInstance().logging("API url-->", urlString)
            val jsonObjectRequest = object : JsonObjectRequest(Method.GET, urlString, null,
                    Response.Listener { response ->
                        Utility.getInstance().logging("API res-->", response.toString())
                        val globalModel: GlobalModel
                        globalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel::class.java)

                        when (globalModel.message.messageCode) {

                            200 -> {
                                savedChartData.value = response
                                progressstatus.postValue(false)
                            }
                            else -> {
                                progressstatus.postValue(false)
                                savedChartData.value = response
                            }
                        }
                    },
                    Response.ErrorListener { error ->
                        Utility.getInstance().logging("API ERROR-->", error.toString())
                        progressstatus.postValue(false)
                    }) {
                override fun getBodyContentType(): String {
                    return "application/json"
                }

                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {

                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer ****")

                    // authToken must be non-null here, since !! throws when Volley asks for
                    // headers; an empty token falls back to Volley's default headers, so neither
                    // Authorization nor User-Agent is sent.
                    if (!authToken!!.isEmpty()) {
                        val headers = HashMap<String, String>()
                        headers["Authorization"] = "Bearer $authToken"
                        headers["User-Agent"] = Constants.USER_AGENT
                        return headers
                    }
                    return super.getHeaders()
                }
            }

            // One retry with multiplier 1.0: before retrying, Volley adds timeout × multiplier to
            // the timeout, so a 10 s first try would be followed by a 20 s retry.
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(Constants.REQ_TIMEOUT, 1, 1.0f)
            // Access the RequestQueue through your singleton class.
            VolleyAPICommunicator.getInstance().addToRequestQueue(jsonObjectRequest, context)
        } else {
            progressstatus.postValue(false)
        }
        return savedChartData
    }


    /**
     * Callback variant: leaves progressstatus untouched and reports each outcome, including being
     * offline, through listener instead.
     */
    fun makeServiceGetRequest(context: Context, urlString: String, authToken: String,
                              listener: APIResponseListener) {

        if (AppUtils.isConnected(context)) {

            Utility.getInstance().logging("API url-->", urlString)
            val jsonObjectRequest = object : JsonObjectRequest(Method.GET, urlString, null,
                Response.Listener { response ->
                    Utility.getInstance().logging("API res-->$urlString", response.toString())
                    val globalModel: GlobalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel::class.java)
                    // A reply that reached the success listener but carries a messageCode other
                    // than 200, say 401, goes to onError with the server's message text, never to
                    // onResponse.
                    when (globalModel.message.messageCode) {
                        200 -> listener.onResponse(response)
                        else -> listener.onError(globalModel.message.message)
                    }
                },
                Response.ErrorListener { error ->
                    Utility.getInstance().logging("API ERROR-->", error.toString())
                    listener.onVolleyError(error)
                }) {
                override fun getBodyContentType(): String {
                    return "application/json"
                }

                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {

                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer ****")

                    // Here authToken is non-null by type, so only the empty check decides whether
                    // the Bearer header is sent.
                    if (!authToken.isEmpty()) {
                        val headers = HashMap<String, String>()
                        headers["Authorization"] = "Bearer $authToken"
                        headers["User-Agent"] = Constants.USER_AGENT
                        return headers
                    }
                    return super.getHeaders()
                }
            }

            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(Constants.REQ_TIMEOUT, 1, 1.0f)
            // Access the RequestQueue through your singleton class.
            VolleyAPICommunicator.getInstance().addToRequestQueue(jsonObjectRequest, context)
        } else {
            // Offline is reported through onError with the localised no_internet text, the same
            // callback used for server-side error codes, so callers can tell them apart only by
            // the text.
            listener.onError(context.getString(R.string.no_internet))
        }

    }

    fun getProgressStatus(): MutableLiveData<Boolean> {
        // Returns a fresh LiveData holding a snapshot of isProgress; later changes to isProgress
        // are not pushed to it.
        val data = MutableLiveData<Boolean>()
        data.value = isProgress
        return data
    }
}
