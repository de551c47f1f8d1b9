/*
 * Background work that fetches an XML document from urlString with a Volley GET, strips a byte
 * order mark, logs it and converts it to JSON. doWork only enqueues the request on the queue held
 * in GlobalClass and returns success at once. The response and error listeners run later on
 * Volley's delivery thread and only log. Any exception while building or enqueuing the request is
 * printed, and the result is still success.
 */
package com.bralatia.advisor.communication

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import fr.arnaudguyon.xmltojsonlib.XmlToJson

class SyncDataWorker(context: Context, workerParams: WorkerParameters, urlString: String) :
    Worker(context, workerParams) {
    var context: Context;
    var urlString: String;

    init {
        this.context = context
        this.urlString = urlString;
    }

    override fun doWork(): Result {
        try {
            Utility.getInstance().logging("Livedata1:", "call3");

            val stringRequest: StringRequest =
                StringRequest(Request.Method.GET, urlString,
                    Response.Listener<String> { response ->
                        try {
                            var xml: String = response
                            // Strip a UTF-8 byte order mark decoded as Latin-1
                            if (xml.contains("ï»¿")) {
                                // Removes every occurrence of the sequence, not only a leading
                                // one.
                                xml = xml.replace(Regex("ï»¿"), "")
                            }
                            Utility.getInstance().logging("Livedata1", "Response")
                            Utility.getInstance().logging("XMLResponse:-->", xml)


                            XmlToJson.Builder(xml).build().toJson()
                        } catch (e: Exception) {
                            Utility.getInstance().logging("JSON exception", e.message)
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error: VolleyError? ->
                        Utility.getInstance().logging("Livedata1 error", error?.message)
                    })
            // The queue is created on first use with this worker's context and reused by later
            // requests.
            if (GlobalClass.XMLrequestQue == null) {
                GlobalClass.XMLrequestQue = Volley.newRequestQueue(
                    context
                )
            }
            // Timeout comes from Constants.REQ_TIMEOUT in milliseconds, with Volley's default
            // retry count and backoff multiplier.
            stringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    Constants.REQ_TIMEOUT,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )

            // Tagging with the context lets cancelAll(context) on the queue drop this request.
            stringRequest.tag = context
            GlobalClass.XMLrequestQue.add(stringRequest)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Reached before the response arrives, so WorkManager records the work as finished whether
        // or not the fetch succeeds.
        return Result.success()
    }
}
