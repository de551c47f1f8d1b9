/*
 * Shows exchange rates for one account or one portfolio, and can also download them as a report.
 * onCreateView decodes the JSON record from the arguments into consolidationData or portFolioData,
 * as GlobalClass.accountType selects. onActivityCreated then stores the activity and, through init
 * and getData, sends a GET request that names this fragment as its listener. ServerCommunication
 * then calls onResponse, onError or onVolleyError, and each of them hides the progress bar. On
 * success the JSON is parsed into exchangeRateModel and setDataInList binds it to the
 * RecyclerView, while interfaceMethodForReport separately downloads the report and opens
 * ViewDocuments.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ExchangeRateAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.ExchangeRateModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject

class ExchangeRatesFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {

    private var mLoginData: LoginModel.Data? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var exchangeRateModel: ExchangeRateModel? = null
    private lateinit var mActivity: FragmentActivity
    private var groupTitle: String? = null
    private var dialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // requireArguments throws when no arguments bundle was set, and KEY_DATA must hold JSON
        // for the record type that accountType selects. Only one of the two record fields is
        // filled; the other stays null.
        val dataFromWrapper = requireArguments().getString("KEY_DATA")
        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(dataFromWrapper, ConsolidationListModel.Datum::class.java)

        } else {
            portFolioData = Gson().fromJson(dataFromWrapper, PortfolioListModel.Datum::class.java)
        }

        groupTitle = requireArguments().getString("KEY_TITLE")
        // mLoginData supplies the token for both requests, so a missing KEY_USER_DETAILS leaves
        // the calls with a null token.
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")
        return inflater.inflate(R.layout.fragment_exchange_rates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mActivity is lateinit and must be set before init, because the request and setDataInList
        // both use it.
        mActivity = requireActivity()
        init()
    }

    private fun init() {
       getData()
    }

    private fun getData() {
        val valuationDate: String =
            if (SettingModel.ValuationDate == "") Utility.getInstance().getStandardFormat(GlobalClass.valuationDate) else Utility.getInstance().getStandardFormat(SettingModel.ValuationDate)
        // The same accountType check as in onCreateView picks the id, so the populated record is
        // the one read; for example account id 12 gives "/api/Accounts/12".
        val servicePath = if (GlobalClass.accountType == "account")
            "/api/Accounts/" + consolidationData?.accountId
        else
            "/api/Portfolios/" + portFolioData?.portfolioId

        // The query takes the price feed and valuation currency from SettingModel, and
        // positionDate is sent with no value.
        val exchangeRatesUrl = Constants.BASE_URL + servicePath + "/ExchangeRates?fxFeedSource=" + SettingModel.PriceFeed + "&positionDate=&valuationCurrencyId=" + SettingModel.ValuationCurrency
        //call API
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            mActivity, exchangeRatesUrl, mLoginData?.token, 104, this
        )
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // view is null if the response arrives after the view is destroyed, so the safe calls skip
        // the UI update instead of throwing.
        val rProgressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
        rProgressBar?.visibility = View.GONE

        Log.e("TAG", "onResponse: $response")

        // The whole response object is parsed into ExchangeRateModel with the shared Gson instance
        // from Utility.
        exchangeRateModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ExchangeRateModel::class.java)
        setDataInList()
    }

    private fun setDataInList() {
        val rRecyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
        rRecyclerView?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

        // The adapter needs the parsed data list, and the !! throws if the response had no data
        // field.
        val adapter = ExchangeRateAdapter(mActivity, exchangeRateModel?.data!!)

        val rRecyclerView1 = view?.findViewById<RecyclerView>(R.id.recyclerView)
        rRecyclerView1?.adapter = adapter
    }

    /**
     * The alert is shown only while the fragment is attached, because activity is null otherwise.
     */
    override fun onError(error: String?, requestType: Int?) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        // A null VolleyError only hides the progress bar and shows nothing.
        if (error != null) activity?.let { Utility.getInstance().handleVolleyError(error, it) }
    }

    /**
     * Downloads the exchange-rate report as bytes and opens it in ViewDocuments. The report date
     * uses the month-name format, and the URL takes the account id or the portfolio id, as
     * GlobalClass.accountType picks.
     */
    fun interfaceMethodForReport() {
        // The fallback to GlobalClass.valuationDate works as in getData, but here the date is
        // formatted with month names for the report endpoint.
        val mmValuationDate = if ((SettingModel.ValuationDate == "")) Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate) else Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        // All report options come from SettingModel, and exactly one of AccountId or PortfolioId
        // is appended, as accountType chooses.
        val mmUrlPath: String = Constants.BASE_URL + "api/Reports/" + Constants.ReportName.ExchangeRates + "/Download?TreeId=&ReportingDate=" + mmValuationDate + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency + "&PriceFeed=" + SettingModel.PriceFeed + (if (GlobalClass.accountType == "account") "&AccountId=" + consolidationData?.accountId else "&PortfolioId=" + portFolioData?.portfolioId) +
                "&PerformanceMethod=" + SettingModel.PerformanceMethod + "&PerformanceHistory=&PerformanceCalculation=" + SettingModel.PerformanceCalculation + "&LanguageId=" + SettingModel.Language + "&Fundsplitting=" + SettingModel.FundSplitting + "&BenchMark="

        // The dialog opened here is closed at the start of every callback below, so it never stays
        // on screen after the request ends.
        showIosDialog(activity)
        ServerCommunication.getInstance().makeRequestGetReport(context, mmUrlPath, object : APIStringResponseListener {
            override fun onResponse(response: ByteArray?) {
                dismisIosDialog(activity)
                // Each callback also dismisses and nulls the dialog field, so it holds no dialog
                // once the request has finished.
                if (dialog != null) {
                    dialog?.dismiss()
                    dialog = null
                }
                val intent = Intent(activity, ViewDocuments::class.java)
                // mLoginData must be non-null here, or the !! throws inside the callback.
                intent.putExtra("token", mLoginData!!.token)
                intent.putExtra("KEY_DATA", Utility.getInstance().gsonObject.toJson(portFolioData))
                intent.putExtra("DOCUMENT_TYPE", GlobalClass.KEY_DATA_SELECTED)
                // The raw report bytes go to ViewDocuments in a cache file (putReport).
                ViewDocuments.putReport(intent, activity, response)

                activity?.startActivity(intent)
            }

            override fun onVolleyError(error: VolleyError) {
                Utility.getInstance().logging("API ERROR-->", "$error")
                dismisIosDialog(activity)
                if (dialog != null) {
                    dialog?.dismiss()
                    dialog = null
                }
                // activity!! assumes the fragment is still attached when the error arrives.
                Utility.getInstance().handleVolleyError(error, activity!!)
            }

            override fun onError(error: String?) {
                dismisIosDialog(activity)
                if (dialog != null) {
                    dialog?.dismiss()
                    dialog = null
                }
                Utility.getInstance().showAlertPopUp(error, activity!!)
            }
        })
    }
}
