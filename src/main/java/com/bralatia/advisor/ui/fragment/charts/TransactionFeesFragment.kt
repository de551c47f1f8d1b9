/*
 * Shows one year's transaction fees for either an account or a portfolio, and lets the user change
 * the year, switch between quarter and year-to-date figures, and download a fee report. On view
 * creation it reads the login data and the selected account or portfolio from the arguments and
 * requests the transaction years. It takes the first year and then requests the fees for that
 * year. Both replies arrive in onResponse and are routed by request code. The fees reply is kept
 * in transactionFeesModel, so changing quarter re-renders locally through quarterlyDataShow, while
 * changing year fetches again. GlobalClass.accountType decides throughout whether account or
 * portfolio ids and decimals are used.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.TransactionFeesAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.TransactionFeesModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.ResponseManualParser
import com.bralatia.advisor.utils.Utility

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_transaction_fees.*

import org.json.JSONObject

class TransactionFeesFragment : MDBaseFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    /**
     * Request code sent with the years request; the server layer hands it back to onResponse,
     * which routes the reply to the years branch.
     */
    private val REQUEST_TRANSACTION_YEAR = 101
    /**
     * Request code for the fees request; onResponse uses it to parse the reply into
     * TransactionFeesModel and render it.
     */
    private val REQUEST_LIST_ITEMS = 1011
    /**
     * Filled from the fragment arguments; its token goes with every request here and is passed on
     * to the document viewer.
     */
    var mLoginData: LoginModel.Data? = null
    /**
     * Only one of portFolioData and consolidationData is filled in onViewCreated, chosen by
     * GlobalClass.accountType; the other stays null, and every later branch on accountType reads
     * the matching one.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null

    private var REQUEST_TYPE = 0
    private var dialog: ProgressDialog? = null

    /**
     * Years as parsed from the years reply; the year popup offers this list.
     */
    private var transactionYearsList: ArrayList<String>? = null
    /**
     * Year sent in the fees and report URLs; set first from the years reply, then from each pick
     * in the year popup.
     */
    private var selectedYear: String? = null

    /**
     * Last fees reply, kept so a quarter switch can rebuild the list without a new request.
     */
    private var transactionFeesModel: TransactionFeesModel? = null
    private var transactionFeesAdapter: TransactionFeesAdapter? = null
    /**
     * Holds Q1 to Q4 after onViewCreated; the years reply then inserts the first year at index 0,
     * giving [year, Q1, Q2, Q3, Q4] for the quarter popup.
     */
    private var quarterList: ArrayList<String>? = ArrayList()

    private var mActivity: FragmentActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_transaction_fees, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept as a field because both server requests take it as their context.
        mActivity = requireActivity()
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")

        // JSON of the selected account or portfolio, parsed below into the type that accountType
        // calls for.
        val strObj = arguments?.getString("KEY_DATA")

        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(
                strObj,
                ConsolidationListModel.Datum::class.java
            )
        } else {
            portFolioData = Gson().fromJson(
                strObj,
                PortfolioListModel.Datum::class.java
            )
        }

        // A bgColor of 0 is treated as unset, so the layout's own text colours stay.
        if (GlobalClass.bgColor != 0) {
            sub_title_tv_2.setTextColor(GlobalClass.bgColor)
            quarterTitle?.setTextColor(GlobalClass.bgColor)
        }

        // Cleared before adding so that a recreated view does not collect duplicate labels.
        quarterList?.clear()
        quarterList?.add("Q1")
        quarterList?.add("Q2")
        quarterList?.add("Q3")
        quarterList?.add("Q4")

        Log.d("strObj", strObj.toString())

        initializeRecyclerView()
        sub_title_tv_2.setOnClickListener(this)
        llQuarter.setOnClickListener(this)
        pfd_rl_new.setOnClickListener(this)

        // Starts the chain: the years reply triggers getFeesData, whose reply triggers the first
        // render.
        getYearData()
    }

    private fun initializeRecyclerView() {
        val mDividerItemDecoration =
            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val linLayRecVie = LinearLayoutManager(activity)
        recyclerView.layoutManager = linLayRecVie
        recyclerView.addItemDecoration(mDividerItemDecoration)
    }

    /**
     * Builds the account or portfolio path from accountType and appends /TransactionYears; the
     * reply comes back to onResponse under REQUEST_TRANSACTION_YEAR.
     */
    private fun getYearData() {
        showLoader()

        REQUEST_TYPE = REQUEST_TRANSACTION_YEAR

        val requestUrl = if (GlobalClass.accountType == "account") {
            "/api/Accounts/${consolidationData?.accountId}"
        } else {
            "/api/Portfolios/${portFolioData?.portfolioId}"
        }

        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity, Constants.BASE_URL + requestUrl + "/TransactionYears", mLoginData?.token, REQUEST_TRANSACTION_YEAR, this)
    }

    /**
     * Fetches fees for selectedYear in the configured valuation currency at the valuation date;
     * the reply returns to onResponse under REQUEST_LIST_ITEMS. It needs mLoginData to be
     * non-null, because of the !! on the token.
     */
    private fun getFeesData() {
        showLoader()

        // The valuation date from settings is used unless it is an empty string, in which case the
        // global valuation date is used; either way it is formatted by the same Utility helper.
        val valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }

        val requestUrl = if (GlobalClass.accountType == "account") {
            "/api/Accounts/${consolidationData?.accountId}"
        } else {
            "/api/Portfolios/${portFolioData?.portfolioId}"
        }

        // selectedYear is placed into the query as it is, so an empty years list leads to an empty
        // year parameter.
        val url = Constants.BASE_URL + requestUrl + "/TransactionFees?year=" + selectedYear + "&currencyId=" + SettingModel.ValuationCurrency + "&positionDate=" + valuationDate

        REQUEST_TYPE = REQUEST_LIST_ITEMS

        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity, url, mLoginData!!.token, REQUEST_LIST_ITEMS, this)
    }

    /**
     * Besides the three views given this listener in onViewCreated, the popups get this fragment
     * through setCallback, and the tvQuarter and performance_years cases read the chosen label
     * from the view's tag.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sub_title_tv_2 -> {
                showPopUpDialogForCurrentYear(sub_title_tv_2)
            }
            R.id.llQuarter -> {
                showPopUpDialogForQuarter(llQuarter)
            }
            R.id.pfd_rl_new -> {
                interfaceMethodForReport()
            }
            R.id.tvQuarter -> {
                val quarterString = v.tag

                // Re-renders only when the picked label differs from the current one, so picking
                // the same quarter again does nothing.
                if (quarterTitle.text != quarterString.toString()) {
                    quarterTitle?.text = quarterString.toString()

                    quarterlyDataShow(quarterString.toString())
                }
            }
            R.id.performance_years -> {
                val yearString = v.tag

                // Compares against the full title text, so only a different year triggers a new
                // fees request.
                if (sub_title_tv_2.text != "Transaction Year: $yearString") {
                    sub_title_tv_2.text = "Transaction Year: $yearString"
                    // The quarter label is reset to the year, and the next fees reply renders the
                    // year-to-date column.
                    quarterTitle?.text = yearString.toString()

                    selectedYear = yearString.toString()

                    getFeesData()
                }
            }
        }
    }

    /**
     * The loader is hidden before dispatch, so it closes even if the branch below fails while
     * parsing.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        hideLoader()

        when (requestType) {
            REQUEST_TRANSACTION_YEAR -> {
                val gObj =
                    Utility.getInstance().gsonObject

                transactionYearsList = ResponseManualParser.getInstance()
                    .parseTransactionYears(response)

                // Only the first entry of the years list is used. For an empty or null list,
                // transactionsYear stays empty and the fees request is still sent.
                var transactionsYear: String = ""
                val len = if (transactionYearsList?.size != null) {
                    transactionYearsList?.size!!
                } else {
                    0
                }

                if (len > 0) {
                    for (i in transactionYearsList?.indices!!) {
                        if (i == 0) {
                            transactionsYear = transactionYearsList?.get(i).toString()
                        }
                    }
                }

                val mSpannableString = SpannableString(
                    transactionsYear
                )
                mSpannableString.setSpan(UnderlineSpan(), 0, transactionsYear.length, 0)

                sub_title_tv_2?.text = "Transaction Year: $transactionsYear"

                // Inserted in front of Q1 to Q4 so the quarter popup can offer the whole year as
                // an option. Another years reply inserts another entry.
                quarterList?.add(0, transactionsYear)

                quarterTitle?.text = quarterList!![0]

                // The first year becomes the current selection before the fees request that uses
                // it.
                selectedYear = transactionsYear
                getFeesData()
            }
            REQUEST_LIST_ITEMS -> {
                Log.e("TAG", "onResponse: $response")
                transactionFeesModel =
                        Utility.getInstance().gsonObject.fromJson(
                            response.toString(),
                            TransactionFeesModel::class.java
                        )

                // quarterList[0] is the year inserted by the years reply, which matches none of
                // the Q1 to Q4 cases, so each fees reply renders the YTD column.
                quarterlyDataShow(quarterList!![0])
            }
        }
    }

    /**
     * A null error would throw at the !!; the handler runs only while the fragment is attached to
     * an activity.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        // activity!! requires the fragment to be attached when the error arrives.
        Utility.getInstance().showAlertPopUp(error, activity!!)
        hideLoader()
    }

    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * Fills each row's displayed value and percentage from the chosen column ("Q1".."Q4", or YTD
     * for any other string) and sums them into the total row. When the model has no rows, the
     * list is cleared and the total row is hidden.
     */
    private fun quarterlyDataShow(quarterlyString: String?) {
        if (transactionFeesModel?.data != null && transactionFeesModel?.data?.size != 0) {
            val currency: String? = Utility.getInstance().getCurrencyShort()
            var totalQuarterly = 0.0
            var totalQuarterlyPor = 0.0

            // addAll copies references, not rows, so the setQuarterly calls below also change the
            // rows held in transactionFeesModel. Each render overwrites them for the chosen
            // column.
            val innerList: ArrayList<TransactionFeesModel.Datum> =
                ArrayList<TransactionFeesModel.Datum>()
            innerList.clear()
            innerList.addAll(transactionFeesModel?.data!!)

            // Rows with lineNr 1 are shown but left out of the totals
            for (i in 0 until transactionFeesModel?.data?.size!!) {
                when (quarterlyString) {
                    "Q1" -> {
                        val tempQuarterly = transactionFeesModel?.data!![i].q1
                        val tempQuarterlyPor = transactionFeesModel?.data!![i].q1Percentage

                        // Example for Q1 with rows (lineNr 1, q1 100), (lineNr 2, q1 40) and
                        // (lineNr 3, q1 10.5): the first row is skipped, so totalQuarterly is
                        // 50.5. A null lineNr counts toward the total.
                        if (tempQuarterly != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterly += tempQuarterly
                            }
                        }
                        if (tempQuarterlyPor != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterlyPor += tempQuarterlyPor
                            }
                        }

                        // A null value is stored as the string "null", because toString on a null
                        // Double? yields that text.
                        innerList[i].setQuarterly(tempQuarterly.toString())
                        innerList[i].setQuarterlyPercentage(tempQuarterlyPor.toString())
                    }

                    "Q2" -> {
                        val tempQuarterly = transactionFeesModel?.data!![i].q2
                        val tempQuarterlyPor = transactionFeesModel?.data!![i].q2Percentage

                        if (tempQuarterly != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterly += tempQuarterly
                            }
                        }
                        if (tempQuarterlyPor != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterlyPor += tempQuarterlyPor
                            }
                        }

                        innerList[i].setQuarterly(tempQuarterly.toString())
                        innerList[i].setQuarterlyPercentage(tempQuarterlyPor.toString())
                    }

                    "Q3" -> {
                        val tempQuarterly = transactionFeesModel?.data!![i].q3
                        val tempQuarterlyPor = transactionFeesModel?.data!![i].q3Percentage

                        if (tempQuarterly != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterly += tempQuarterly
                            }
                        }
                        if (tempQuarterlyPor != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterlyPor += tempQuarterlyPor
                            }
                        }

                        innerList[i].setQuarterly(tempQuarterly.toString())
                        innerList[i].setQuarterlyPercentage(tempQuarterlyPor.toString())
                    }

                    "Q4" -> {
                        val tempQuarterly = transactionFeesModel?.data!![i].q4
                        val tempQuarterlyPor = transactionFeesModel?.data!![i].q4Percentage

                        if (tempQuarterly != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterly += tempQuarterly
                            }
                        }
                        if (tempQuarterlyPor != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterlyPor += tempQuarterlyPor
                            }
                        }

                        innerList[i].setQuarterly(tempQuarterly.toString())
                        innerList[i].setQuarterlyPercentage(tempQuarterlyPor.toString())
                    }

                    else -> {
                        val tempQuarterly = transactionFeesModel?.data!![i].ytd
                        val tempQuarterlyPor = transactionFeesModel?.data!![i].ytdPercentage

                        if (tempQuarterly != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterly += tempQuarterly
                            }
                        }
                        if (tempQuarterlyPor != null) {
                            if (!(transactionFeesModel?.data!![i].lineNr != null && transactionFeesModel?.data!![i].lineNr == 1)) {
                                totalQuarterlyPor += tempQuarterlyPor
                            }
                        }

                        innerList[i].setQuarterly(tempQuarterly.toString())
                        innerList[i].setQuarterlyPercentage(tempQuarterlyPor.toString())
                    }
                }
            }

            // If the fragment has been detached, the method returns before building the adapter
            // and the computed totals are dropped.
            val currentActivity = activity ?: return
            // Decimals come from whichever dataset accountType selects; the !! on it and on
            // currency means both must be present or this throws.
            transactionFeesAdapter =
                TransactionFeesAdapter(
                    currentActivity,
                    innerList,
                    (if (GlobalClass.accountType == "account") consolidationData?.decimals else portFolioData?.decimals)!!,
                    currency!!
                )
            recyclerView?.adapter = transactionFeesAdapter
            transactionFeesAdapter?.notifyDataSetChanged()
            llTotal?.visibility = View.VISIBLE
            // Only the amount is rounded through roundOffDecimal; the percentage sum is shown as
            // computed, for example "50.5 <currency> (12.3456)".
            tvTotal?.text = roundOffDecimal(totalQuarterly).toString() + " $currency ($totalQuarterlyPor)"
        } else {
            recyclerView?.adapter = null
            llTotal?.visibility = View.GONE
        }
    }

    /**
     * The popup receives the parsed years list; picks come back through onClick under
     * performance_years.
     */
    private fun showPopUpDialogForCurrentYear(anchor: View?) {
        val fragment = InflowOutFlowYearPopUpFragment(context!!, transactionYearsList)
        fragment.show(anchor)
        fragment.setCallback(this)
    }

    /**
     * Offers quarterList, the year followed by Q1 to Q4; picks come back through onClick under
     * tvQuarter.
     */
    private fun showPopUpDialogForQuarter(anchor: View?) {
        val fragment = TransactionFeesQuarterPopUpFragment(context!!, quarterList)
        fragment.show(anchor)
        fragment.setCallback(this)
    }

    /**
     * Requests the fee report for the current selectedYear, valuation date and valuation currency,
     * and on success opens ViewDocuments with the returned bytes.
     */
    fun interfaceMethodForReport() {
        val valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }

        // The report is tied to the account or the portfolio, as accountType picks, and uses the
        // year and currency currently selected.
        val htParam: String = (
                Constants.BASE_URL +
                        "api/Reports/" + Constants.ReportName.FeeReport + "/Download" +
                        "?TransactionYear=" + selectedYear +
                        "&ReportingDate=" + valuationDate +
                        "&ReportingCurrencyId=" + SettingModel.ValuationCurrency +
                        (if (GlobalClass.accountType == "account") "&AccountId=" + consolidationData?.accountId else "&PortfolioId=" + portFolioData?.portfolioId) +
                        "&LanguageId=" + SettingModel.Language
                )
        // Shown here and dismissed in each of the three listener callbacks.
        showIosDialog(activity)
        ServerCommunication.getInstance().makeRequestGetReport(context, htParam, object : APIStringResponseListener {
            override fun onResponse(response: ByteArray?) {
                dismisIosDialog(activity)
                dialog?.dismiss()
                dialog = null
                // The viewer gets the login token, the portfolio JSON and the selected document
                // type.
                val intent = Intent(activity, ViewDocuments::class.java)
                intent.putExtra(
                    "token",
                    mLoginData!!.token
                )
                intent.putExtra(
                    "KEY_DATA",
                    Utility.getInstance().gsonObject
                        .toJson(portFolioData)
                )
                intent.putExtra(
                    "DOCUMENT_TYPE",
                    GlobalClass.KEY_DATA_SELECTED
                )
                // Attaches the report bytes to the intent through ViewDocuments before the
                // activity is started.
                ViewDocuments.putReport(intent, activity, response)
                activity?.startActivity(intent)
            }

            override fun onVolleyError(error: VolleyError?) {
                Utility.getInstance().logging("API ERROR-->", error.toString())
                dismisIosDialog(activity)
                dialog?.dismiss()
                dialog = null
                // Both !! need a non-null error and an attached activity.
                Utility.getInstance().handleVolleyError(error!!, activity!!)
            }

            override fun onError(error: String?) {
                dismisIosDialog(activity)
                dialog?.dismiss()
                dialog = null
                Utility.getInstance().showAlertPopUp(error, activity!!)
            }
        })
    }

    /**
     * Rounds to at most two decimals toward positive infinity and parses the text back. For
     * example, 1.231 becomes "1.24", giving 1.24, and -1.239 becomes "-1.23". A whole number such
     * as 2.0 is formatted as "2" and returns 2.0.
     */
    fun roundOffDecimal(number: Double): Double {
        val decimal = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
        decimal.roundingMode = RoundingMode.CEILING
        val value = decimal.format(number)
        return value.toDouble()
    }
}
