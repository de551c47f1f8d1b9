/*
 * Inflates activity_enter_your_code and does nothing else. It implements APIResponseListener, but
 * no request is started here and all three callbacks have empty bodies, so any response reaching
 * them is ignored.
 */
package com.bralatia.advisor.ui.activties

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener

import org.json.JSONObject

class EnterYourCodeActivity : AppCompatActivity(), APIResponseListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_your_code)
    }

    override fun onResponse(response: JSONObject?) {
    }

    override fun onError(error: String?) {
    }

    override fun onVolleyError(error: VolleyError?) {
    }

}
