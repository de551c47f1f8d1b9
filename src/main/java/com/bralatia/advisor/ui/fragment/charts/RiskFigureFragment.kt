/*
 * Requests the analytic figures of one account or portfolio while a blocking dialog is shown.
 * onCreateView parses the KEY_DATA argument into the account or portfolio model and reads the
 * title and the user details. It also hides the layout's progress bar. onViewCreated keeps the
 * activity, and onActivityCreated keeps the context and starts the request, so the activity is in
 * place before it is used. onResponse, onError and onVolleyError all dismiss the dialog, so
 * whichever callback runs closes it. A reply tagged 104 is parsed into RiskReturnModel before
 * setDataInList is called.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.RiskReturnModel
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject

class RiskFigureFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {


    /**
     * Set in onViewCreated, which runs before onActivityCreated triggers getData, so the dialog
     * and request calls see it already assigned.
     */
    private var mActivity: FragmentActivity? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var groupTitle: String? = null
    private var mLoginData: LoginModel.Data? = null
    private var mContext: Context? = null
    /**
     * Code passed with the analytic request and checked in onResponse.
     */
    private var REQUEST_FOR_FIGURE = 104
    private var dialog : ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The arguments are parsed here, before inflation, so the id fields are ready by the time
        // getData builds the URL.
        val data = arguments!!.getString("KEY_DATA")

        if(GlobalClass.accountType== "account"){
            consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        }else{
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        }

        groupTitle = arguments!!.getString("KEY_TITLE")
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")

        val rootView = inflater.inflate(R.layout.fragment_risk_figure, container, false)
        // The in-layout progress bar is hidden because loading is shown by the dialog from
        // showIosDialog.
        rootView.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mContext = requireContext()
        // Runs after mContext is stored.
        init()
    }

    private fun init() {
        getData()
   }

    private fun getData() {
        val postType = if (GlobalClass.accountType == "account") {
            "/api/Accounts/"
        } else {
            "/api/Portfolios/"

        }
        // The dialog opens before the request, and each of the three callbacks below closes it.
        showIosDialog(mActivity)
        // This gives e.g. BASE_URL + "/api/Portfolios/101/Analytic" for portfolio 101.
        val mBaseUrl = Constants.BASE_URL + postType + (if (GlobalClass.accountType == "account") consolidationData?.accountId else portFolioData?.portfolioId) + "/Analytic"
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity,
                mBaseUrl, mLoginData?.token,
                REQUEST_FOR_FIGURE, this)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // Dismissed before the request type is checked, so the dialog closes for any reply.
        dismisIosDialog(mActivity)
        Log.e("TAG", "onResponse: " + response)
        if (null != requestType && requestType == REQUEST_FOR_FIGURE) {
           val returnmodel = Utility.getInstance().getGsonObject().fromJson(response.toString(), RiskReturnModel::class.java)
            setDataInList()
       }

    }


    /**
     * Closing the dialog on failure keeps it from staying open when no response arrives.
     */
    override fun onError(error: String?, requestType: Int?) {
        dismisIosDialog(mActivity)
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dismisIosDialog(mActivity)
    }

    private fun setDataInList() {

    }

}
