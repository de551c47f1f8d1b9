/*
 * Shows one account's or portfolio's transactions for a chosen year, split into quarter tabs, as
 * either inflows/outflows or buy/sell rows, and can download the matching report. On view creation
 * it reads the login data and the selected item from the arguments and picks the mode from
 * GlobalClass.KEY_DATA_SELECTED. It then asks for the transaction years; that response sets the
 * heading year and requests the summary, whose response fills the list for Q1. Both server calls
 * return through onResponse, told apart by request code, and year picks from the popup return
 * through onClick. transactionType, yearString and the last parsed summary are shared by the list,
 * the popup and the report download.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.InFlowsOutFlowsAdapter
import com.bralatia.advisor.adapters.TransactionFeeBuySellAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.TransactionSummaryModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.ResponseManualParser
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

/**
 * Listens to its own views and to the year popup as an OnClickListener, and receives the results
 * of both GET requests through ApiResponseListenerWIthRefrence.
 */
class TransactionFeeInOutflowsBuySellFrag : MDBaseFragment(), View.OnClickListener,
    ApiResponseListenerWIthRefrence {
    /**
     * Only one of these two is filled, chosen by GlobalClass.accountType being "account"; the list
     * code reads the one matching accountType with !!, so the arguments must supply it.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    var mloginData: LoginModel.Data? = null
    private var mActivity: FragmentActivity? = null
    /**
     * Records the code of the request last started; responses are dispatched on the requestType
     * argument instead.
     */
    private var REQUEST_TYPE = 0
    /**
     * Both codes go to makeServiceGetRequestWithReference and come back in onResponse to route the
     * years reply and the summary reply.
     */
    private val REQUEST_TRANSACTION_YEAR = 101
    private val REQUEST_LIST_ITEMS = 1011
    /**
     * Index 0 becomes the default year, and the whole list feeds the year popup; it stays null
     * until the years response arrives.
     */
    private var transactionYearsList: ArrayList<String>? = null
    private var transactionSummaryModel: TransactionSummaryModel? = null
    /**
     * Holds the quarterlyData of the last summary; its size bounds the quarter search in
     * quartlydataShow.
     */
    private var transactionQuarterlyDataList: List<TransactionSummaryModel.QuarterlyData>? = null
    /**
     * 1 means inflows/outflows and 2 means buy/sell; it picks the item ids, the adapter, the
     * report name and the document type.
     */
    private var transactionType: Int? = 0
    private var inFlowsOutFlowsAdapter: InFlowsOutFlowsAdapter? = null
    private var transactionFeeBuySellAdapter: TransactionFeeBuySellAdapter? = null
    private var dialog: ProgressDialog? = null
    /**
     * The year shown in the heading; it is sent as TransactionYear in the report URL and stays
     * empty until years arrive or one is picked.
     */
    private  var yearString:String = ""

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_transaction_inflow_outflow_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity = requireActivity()
        // Tabs are added in order Q1 to Q4, so positions 0 to 3 line up with the period names used
        // in the listener below.
        view?.findViewById<TabLayout>(R.id.quaterly_tabs)?.addTab(view.findViewById<TabLayout>(R.id.quaterly_tabs).newTab().setText("Q1"))
        view?.findViewById<TabLayout>(R.id.quaterly_tabs)?.addTab(view.findViewById<TabLayout>(R.id.quaterly_tabs).newTab().setText("Q2"))
        view?.findViewById<TabLayout>(R.id.quaterly_tabs)?.addTab(view.findViewById<TabLayout>(R.id.quaterly_tabs).newTab().setText("Q3"))
        view?.findViewById<TabLayout>(R.id.quaterly_tabs)?.addTab(view.findViewById<TabLayout>(R.id.quaterly_tabs).newTab().setText("Q4"))
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val selectedKey = GlobalClass.KEY_DATA_SELECTED
        // Only an exact match with the buy/sell string gives mode 2; any other key, including one
        // read while context is null, gives mode 1.
        transactionType =
            if (selectedKey == context?.resources?.getString(R.string.portfolio_chart_transaction_buy_sell)) 2 else 1

        // KEY_DATA carries the selected item as JSON and is parsed into the model type that
        // matches accountType.
        val data = arguments?.getString("KEY_DATA")
        if (GlobalClass.accountType == "account") {
            consolidationData =
                Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        }

        Log.d("strObj",data.toString())
        // Runs after the view exists, because it finds the recycler through view.
        initializeRecyclerView()

        // A zero bgColor means no theme colour, so the layout's own colours stay; otherwise
        // unselected tabs are grey and the selected one uses the theme colour.
        if (GlobalClass.bgColor != 0) {
            view?.findViewById<TextView>(R.id.sub_title_tv_2)?.setTextColor(GlobalClass.bgColor)

            view?.findViewById<TabLayout>(R.id.quaterly_tabs)!!.setTabTextColors(Color.parseColor("#868A8F"),
                GlobalClass.bgColor)
        }

        // Passing 0 as the indicator drawable leaves no indicator, so only the text colour marks
        // the selected tab.
        view?.findViewById<TabLayout>(R.id.quaterly_tabs)?.setSelectedTabIndicator(0)
        view?.findViewById<TabLayout>(R.id.quaterly_tabs)?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switching tabs only re-filters the summary already loaded; no request is made, and
            // reselecting a tab does nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        quartlydataShow("Q1")
                    }
                    1 -> {
                        quartlydataShow("Q2")
                    }
                    2 -> {
                        quartlydataShow("Q3")
                    }
                    3 -> {
                        quartlydataShow("Q4")
                    }

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // The heading opens the year popup, and both report views start the same download.
        view?.findViewById<TextView>(R.id.sub_title_tv_2)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.pfd_rl_new)?.setOnClickListener(this);
        view?.findViewById<ImageView>(R.id.pdf_imgview_new)?.setOnClickListener(this);
        // First request of the chain; the summary request only follows once the years arrive.
        getYearData()
    }

    private fun initializeRecyclerView() {
        // The layout manager and divider are set once here; each quarter change only swaps the
        // adapter.
        val recyclerviewDecoration = DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
        val layoutManager = LinearLayoutManager(requireActivity())
        view?.findViewById<RecyclerView>(R.id.transaction_fee_recycler)!!.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.transaction_fee_recycler)!!
            .addItemDecoration(recyclerviewDecoration)
    }

    /**
     * Builds the path from accountType, for example accountId 42 gives
     * "/api/Accounts/42/TransactionYears", and sends the login token with it.
     */
    private fun getYearData() {
        showLoader()
        REQUEST_TYPE = REQUEST_TRANSACTION_YEAR
        val accountid =
            if (GlobalClass.accountType == "account") "/api/Accounts/" + consolidationData?.accountId else "/api/Portfolios/" + portFolioData?.portfolioId
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            mActivity, Constants.BASE_URL + accountid + "/TransactionYears", mloginData?.token,
            REQUEST_TRANSACTION_YEAR, this
        )
    }

    /**
     * Mode 1 asks for item ids 3,4,5,6 and mode 2 for 1,2. fromDate comes from
     * getYearBackDateFromDecForTransaction(6), and toDate from SettingModel.ValuationDate, or
     * GlobalClass.valuationDate when that is empty. Spaces are stripped from both dates before
     * they are put into the query.
     */
    private fun getInflowOutflowData(year: String) {
        showLoader()
        val itemIds = when (transactionType) {
            1 -> "3,4,5,6"
            2 -> "1,2"
            else -> {
                ""
            }
        }

        val toDate = if (SettingModel.ValuationDate == "") Utility.getInstance()
            .getdateMonthNameFormatForTransaction(GlobalClass.valuationDate) else Utility.getInstance()
            .getdateMonthNameFormatForTransaction(SettingModel.ValuationDate)
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        val accountid =
            if (GlobalClass.accountType == "account") "/api/Accounts/" + consolidationData?.accountId else "/api/Portfolios/" + portFolioData?.portfolioId
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            mActivity, Constants.BASE_URL + accountid + "/TransactionSummary" + "?year=" +
                    year + "&itemIds=" + itemIds + "&fromDate=" + Utility.getInstance()
                .getYearBackDateFromDecForTransaction(6).replace(" ", "") + "&toDate=" + toDate.replace(
                " ",
                ""
            ), mloginData?.token,
            REQUEST_LIST_ITEMS, this
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sub_title_tv_2 -> {
                showPopUpDialogForCurrentYear(view?.findViewById(R.id.sub_title_tv_2))
            }
            R.id.pfd_rl_new , R.id.pdf_imgview_new -> {
                makeReportCall()

            }
            // A year picked in the popup arrives here, carried in the view's tag. The summary is
            // fetched only when the heading does not already show that year, so picking the shown
            // year again makes no request.
            R.id.performance_years -> {
                val yearText = v!!.tag
                // Set before the check, so the report year follows the pick even when no request
                // is made.
                yearString = yearText.toString()
                val check =
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text?.equals("Transaction Year: $yearText")
                if (!check!!) {
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)?.setText("Transaction Year: $yearText");
                    getInflowOutflowData(yearText.toString())
                }
            }
        }
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // The loader is hidden for every response before dispatching on the request code.
        hideLoader()
        when (requestType) {
            REQUEST_TRANSACTION_YEAR -> {
                val gson = Utility.getInstance().gsonObject
                var year = ""
                transactionYearsList = ResponseManualParser.getInstance().parseTransactionYears(response)
                // With a null or empty years list the year stays empty, and the heading and
                // summary request still go ahead with it.
                if (transactionYearsList!=null && !transactionYearsList!!.isEmpty())year = transactionYearsList!![0].toString()
                val spanString =
                    SpannableString(year)
                spanString.setSpan(UnderlineSpan(), 0, year.length, 0)
                view?.findViewById<TextView>(R.id.sub_title_tv_2)?.setText("Transaction Year: $year")
                yearString = year

                getInflowOutflowData(year)
            }
            REQUEST_LIST_ITEMS -> {
                Log.e("Response", response.toString())
                val gson = Utility.getInstance().gsonObject
                // Parsed with the shared Gson from Utility; a missing data object leaves
                // transactionQuarterlyDataList null.
                transactionSummaryModel = gson.fromJson(response.toString(), TransactionSummaryModel::class.java)
                transactionQuarterlyDataList = transactionSummaryModel?.data?.quarterlyData
                // Selecting tab 0 fires onTabSelected only if another tab was selected; when Q1
                // was already selected it counts as a reselect, which does nothing, so the
                // explicit call below makes sure the list is refreshed.
                view?.findViewById<TabLayout>(R.id.quaterly_tabs)?.getTabAt(0)?.select()
                quartlydataShow("Q1")
            }
        }
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Errors for either request code take this path; the loader is hidden after the error is
        // shown.
        Utility.getInstance().handleVolleyError(error!!, requireActivity())
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        Utility.getInstance().showAlertPopUp(error, requireActivity())
        hideLoader()
    }

    //Show Loader
    protected fun showLoader() {
        showIosDialog(activity)
    }

    //Hide Loader
    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * Does nothing until a summary has arrived. periodName is matched case-insensitively and the
     * last match wins. With no match, or a summary with no quarterly data, the list shows no rows.
     */
    private fun quartlydataShow(quaterlyString: String) {
        if (transactionSummaryModel != null) {
            // Requires Utility to hold a short currency code; the adapters receive it with
            // decimals.
            val currencyShort = Utility.getInstance().currencyShort!!
            // Starts empty, so when no period matches the adapter gets an empty list.
            var quarterDataList: List<TransactionSummaryModel.QuarterData>? = ArrayList<TransactionSummaryModel.QuarterData>()
            // Counts over transactionQuarterlyDataList but reads
            // transactionSummaryModel.data.quarterlyData, which onResponse set to the same list.
            for (i in 0 until transactionQuarterlyDataList.orEmpty().size) {
                if (transactionSummaryModel!!.data.quarterlyData[i].periodName.equals(
                        quaterlyString,
                        true
                    )
                ) {
                    quarterDataList = transactionSummaryModel!!.data.quarterlyData[i].quarterData
                }
            }
            // Decimal places come from the item selected for the current accountType.
            val decimals =
                if (GlobalClass.accountType == "account") consolidationData!!.decimals else portFolioData!!.decimals
            // newest trade first
            val sortedList = quarterDataList?.sortedByDescending {
                it?.tradeDate
            }
            // Only modes 1 and 2 come out of onViewCreated; any other value would leave the
            // previous adapter in place.
            if (transactionType == 1) {
                inFlowsOutFlowsAdapter = InFlowsOutFlowsAdapter(
                    requireActivity(),
                    sortedList as List<TransactionSummaryModel.QuarterData>,
                    decimals!!,
                    currencyShort
                )
                // A new adapter is built for every quarter and replaces the previous one on the
                // same recycler.
                view?.findViewById<RecyclerView>(R.id.transaction_fee_recycler)!!.adapter =
                    inFlowsOutFlowsAdapter;
                inFlowsOutFlowsAdapter?.notifyDataSetChanged()
            } else if (transactionType == 2) {
                transactionFeeBuySellAdapter = TransactionFeeBuySellAdapter(
                    requireActivity(),
                    sortedList as List<TransactionSummaryModel.QuarterData>,
                    decimals!!,
                    currencyShort
                )
                view?.findViewById<RecyclerView>(R.id.transaction_fee_recycler)!!.adapter =
                    transactionFeeBuySellAdapter;
                transactionFeeBuySellAdapter?.notifyDataSetChanged()
            }

        }
    }

    /**
     * The popup is given transactionYearsList as it stands, so it is null if opened before the
     * years response.
     */
    private fun showPopUpDialogForCurrentYear(buttonView: View?) {
        // Passing this fragment as callback sends year picks to onClick through R.id.performance_years.
        var mPopUpWindow = InflowOutFlowYearPopUpFragment(requireContext(), transactionYearsList)
        mPopUpWindow.show(buttonView)
        mPopUpWindow?.setCallback(this)
    }
    /**
     * The reporting date uses the same choice as toDate, SettingModel.ValuationDate unless empty,
     * but in getStandardFormat. Mode 1 downloads InflowsOutflows and any other mode
     * TransactionJournal. The query adds currency, language, Anonymization 0, yearString, and
     * AccountId or PortfolioId by accountType.
     */
    private fun makeReportCall() {

        val standardFormat = if (SettingModel.ValuationDate == "") Utility.getInstance().getStandardFormat(
            GlobalClass.valuationDate
        ) else Utility.getInstance().getStandardFormat(SettingModel.ValuationDate)
        var url: String = ""
        val account =
            if (GlobalClass.accountType == "account") "&AccountId=" + consolidationData?.accountId else "&PortfolioId=" + portFolioData?.portfolioId

        val reportName = if (transactionType== 1) Constants.ReportName.InflowsOutflows
                         else  Constants.ReportName.TransactionJournal
        url = Constants.BASE_URL + "/api/Reports/" + reportName + "/Download?" +
                "ReportingDate=" + standardFormat + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency +
                "&LanguageId=" + SettingModel.Language + "&Anonymization=" + 0 +
                "&TransactionYear=" +yearString +account;
        Log.d("@@@URL:", url)
        // This ProgressDialog is separate from the base loader; every callback dismisses it and
        // sets it to null.
        dialog = ProgressDialog.show(activity, "", "Please wait...", true);
        Log.d("&&&&&&", "URL::$url")
        ServerCommunication.getInstance()
            .makeRequestGetReport(context, url, object : APIStringResponseListener {
                override fun onResponse(response: ByteArray) {
                    Utility.getInstance().logging("API res-->", response.toString())
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    // The viewer receives the token, the portfolio item as JSON, and a document
                    // type taken from the mode string, empty if the fragment has lost its context.
                    val intent = Intent(activity, ViewDocuments::class.java)
                    intent.putExtra("token", mloginData!!.getToken())
                    intent.putExtra("KEY_DATA", Utility.getInstance().gsonObject.toJson(portFolioData));

                    val documentType = (if(transactionType==1)context?.resources?.getString(R.string.portfolio_chart_transaction_inflow_outflow)  else context?.resources?.getString(R.string.portfolio_chart_transaction_buy_sell)) ?: ""
                    intent.putExtra("DOCUMENT_TYPE", documentType )

                    // The raw report bytes are passed to ViewDocuments in a cache file (putReport).
                    ViewDocuments.putReport(intent, activity, response)
                    activity?.startActivity(intent)
                }

                // Network failures close the dialog first, then go to the shared Volley error
                // handler.
                override fun onVolleyError(error: VolleyError) {
                    Utility.getInstance().logging("API ERROR-->", error.toString())
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    Utility.getInstance()
                        .handleVolleyError(error, requireActivity())
                }

                // Server-side error messages are shown in the shared alert popup after the dialog
                // is closed.
                override fun onError(error: String) {
                    if (dialog != null) {
                        dialog!!.dismiss() // it will dismis loader here
                        dialog = null
                    }
                    Utility.getInstance()
                        .showAlertPopUp(error, requireActivity()
                        )
                }
            })
    }
}
