/*
 * Its view is a bare vertical RecyclerView. Once the view exists, it reads the user and instrument
 * models from its arguments, attaches an empty adapter and sends one GET for the instrument's
 * opinion data through ServerCommunication. Gson parses the reply into InstrumentOpinionModel,
 * whose trend rows fill the adapter together with a colour list. Both error callbacks are empty,
 * so a failed request leaves the list blank.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.adapters.InstrumentAnalystOpinionAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InstrumentOpinionModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

/**
 * Analyst opinion tab: one row per recommendation with its current-month count.
 */
class InstrumentEquityOpinionFrag : MasterMDFragment(), ApiResponseListenerWIthRefrence {

    private var mRecyclerAdapter: InstrumentAnalystOpinionAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mloginData: LoginModel.Data? = arguments?.getParcelable("KEY_USER_DETAILS")
        val instrumentDataModel: InstrumentDataModel? = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")
        mRecyclerAdapter = InstrumentAnalystOpinionAdapter(requireContext())
        (view as RecyclerView).adapter = mRecyclerAdapter
        // Request type 0 is passed back to the callbacks. A null instrument or token goes into the
        // URL and the request as is, giving for example .../Instruments/null/Opinion.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
            Constants.BASE_URL + "/api/Instruments/" + instrumentDataModel?.data?.instrumentId + "/Opinion",
            mloginData?.token, 0, this)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // Skips the result once the fragment is no longer attached, because the colour list needs
        // a context.
        val host = activity ?: return
        val model = Utility.getInstance().gsonObject.fromJson(response.toString(), InstrumentOpinionModel::class.java)
        mRecyclerAdapter?.setData(model.data.trendsDataList, Utility.getInstance().getColorlist(host))
    }

    override fun onError(error: String?, requestType: Int?) {
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
    }
}
