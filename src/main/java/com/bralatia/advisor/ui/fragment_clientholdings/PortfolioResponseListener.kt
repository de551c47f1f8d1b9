/*
 * Handles the portfolio API result for the fragment. A JSON response is parsed with Gson into
 * ClientRelatedPortfolioModel, and its entries are appended to the fragment's mPortfolioListData,
 * which is then pushed to the adapter. Success, a parse failure and onError all hide progress_bar,
 * and onVolleyError does too once it has printed the error.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.models.ClientRelatedPortfolioModel
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject

class PortfolioResponseListener(val frag: ClientHoldingRelatedPortfolioTabFrag) : APIResponseListener {
    override fun onResponse(aResponse: JSONObject?) {
        try {
            // A null response becomes the text "null", which Gson parses to null, so the null
            // check below covers it.
            val clientRelatedPortfolioModel = Utility.getInstance().getGsonObject().fromJson(aResponse.toString(), ClientRelatedPortfolioModel::class.java)
            Log.d("@@@", "RESPONSE::$aResponse")
            if (clientRelatedPortfolioModel != null) {
                // A missing or empty data list leaves mPortfolioListData and the adapter
                // unchanged.
                if ((clientRelatedPortfolioModel.mClientRelatedPortfolioModelData?.size ?: 0) > 0) {
                    for (mClientRelatedPortfolioModelData in clientRelatedPortfolioModel.mClientRelatedPortfolioModelData!!) {
                        // Items are appended rather than replaced, so rows from earlier responses
                        // stay; a null mPortfolioListData stores nothing.
                        frag.mPortfolioListData?.add(mClientRelatedPortfolioModelData)
                    }
                    // The adapter is updated once per response with the whole accumulated list,
                    // not once per item.
                    frag.mClientRelatedPortfolioAdapter?.setData(frag.mPortfolioListData)
                }

            }
            frag.view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            // loading goes back to true only here; the catch and error callbacks leave it
            // unchanged.
            frag.loading = true
        } catch (e: Exception) {
            e.printStackTrace()
            frag.view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE

        }
    }

    override fun onError(aErrorMessage: String?) {
        frag.view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    override fun onVolleyError(aVolleyError: VolleyError?) {
        aVolleyError!!.printStackTrace()
        frag.view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

}
