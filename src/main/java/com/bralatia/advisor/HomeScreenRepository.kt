/*
 * Runs authenticated GET calls through a shared Volley queue and exposes the outcome as LiveData.
 * makeServiceGetRequest hands the caller the shared savedData right away, and the response fills
 * it later, but only when the body's message code is 200. progressstatus is set true when a
 * request starts and false on success, on a non-200 code, on a network error, or when there is no
 * connection. The other LiveData fields are shared state that this class never writes.
 */
package com.bralatia.advisor

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.bralatia.advisor.communication.VolleyAPICommunicator
import com.bralatia.advisor.models.GlobalModel
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

import java.util.HashMap

class HomeScreenRepository(application: Application) {
    private var isProgress: Boolean = false
    var savedData = MutableLiveData<JSONObject?>()
    var progressstatusAddUser = MutableLiveData<Boolean?>()
    var progressstatus = MutableLiveData<Boolean?>()
    var progressData = MutableLiveData<Int?>()
    var progressDataAddUser = MutableLiveData<String?>()
    var homeProgressstatus = MutableLiveData<Boolean?>()

    /**
     * The same savedData instance is returned on every call, so observers of earlier calls also
     * receive later successful responses.
     */
    fun makeServiceGetRequest(
        context: Context?,
        urlString: String?,
        authToken: String?
    ): MutableLiveData<JSONObject?> {
        if (AppUtils.isConnected(context)) {
            progressstatus.postValue(true)

            Utility.getInstance().logging("API url-->", urlString)

            val request: JsonObjectRequest =
                object : JsonObjectRequest(
                    Method.GET,
                    urlString, null,
                    Response.Listener { response ->

                        Utility.getInstance().logging("API res-->", response.toString())

                        val gsonObj =
                            Utility.getInstance().getGsonObject()
                                .fromJson(response.toString(), GlobalModel::class.java)

                        // A non-200 code in the parsed body only clears progress; savedData keeps
                        // its previous value, so observers see nothing new.
                        if (gsonObj.message.messageCode != 200) {
                            progressstatus.postValue(false)
                        } else {
                            // Set directly rather than posted, unlike the progress flags; this
                            // call is made from the Volley response listener.
                            savedData.value = response
                            progressstatus.postValue(false)
                        }

                    },
                    Response.ErrorListener { error ->
                        Utility.getInstance().logging("API ERROR-->", error.toString())
                        progressstatus.postValue(false)
                    }) {
                    override fun getHeaders(): MutableMap<String, String?> {

                        Utility.getInstance().logging("Authorization", "Authorization :: Bearer <redacted>")
                        // With a non-empty token, Volley's default headers are replaced rather
                        // than merged, so only Authorization and User-Agent are sent; with an
                        // empty token, the defaults from super are used.
                        if (authToken!!.isNotEmpty()) {
                            val headerParameters: MutableMap<String, String?> = HashMap()

                            headerParameters["Authorization"] = "Bearer $authToken"
                            headerParameters["User-Agent"] = "jordan"
                            return headerParameters
                        }

                        return super.getHeaders()
                    }

                    override fun getBodyContentType(): String {
                        return "application/json"
                    }
                }


            // Allows one retry with the default backoff multiplier of 1, so the retry's timeout
            // grows to about twice REQ_TIMEOUT.
            request.retryPolicy = DefaultRetryPolicy(
                Constants.REQ_TIMEOUT, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            VolleyAPICommunicator.getInstance().addToRequestQueue(request, context)


        } else {
            // When offline, no request is queued, and the caller receives savedData with whatever
            // value it already held.
            progressstatus.postValue(false)
        }
        return savedData
    }


    /**
     * Returns a new LiveData on each call that wraps the current isProgress value; it is unrelated
     * to the progressstatus field.
     */
    fun getProgressStatus(): MutableLiveData<Boolean> {
        return MutableLiveData(isProgress)
    }
}
