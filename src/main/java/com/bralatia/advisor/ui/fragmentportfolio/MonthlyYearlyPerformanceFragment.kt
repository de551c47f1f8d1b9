/*
 * Shows a portfolio's or account's net time-weighted performance as a table of years against
 * months, and can download the matching report. onCreateView picks the account or portfolio record
 * from the KEY_DATA argument, and onActivityCreated starts the monthly request. The monthly
 * response fills monthlyDataMap and only then starts the yearly request, so the two calls run in
 * that order. The yearly response is folded into a year-keyed map and passed, with the monthly
 * data, to setData, which adds a header row, a yearly row and twelve month rows to the
 * monthly_table layout. interfaceMethodForReport starts a separate download that opens the
 * returned bytes in ViewDocuments.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PerformanceOverviewData
import com.bralatia.advisor.models.PerformanceOverviewModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import java.text.DateFormatSymbols
import java.util.Collections
import java.util.TreeMap
import org.json.JSONObject

/**
 * Acts as the ApiResponseListenerWIthRefrence for both performance calls, whose results come back
 * through onResponse tagged with REQUEST_MONTHLY or REQUEST_YEARLY.
 */
class MonthlyYearlyPerformanceFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {
    private var mloginData: LoginModel.Data? = null
    private lateinit var mActivity: FragmentActivity
    private var dialog: ProgressDialog? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Records which call was started last; responses are routed by the requestType passed back,
     * not by this field.
     */
    private var REQUEST_TYPE = -1
    private val REQUEST_MONTHLY = 1
    private val REQUEST_YEARLY = 2
    /**
     * Thirteen labels: index 0 holds the row title "Yearly" and 1 to 12 hold month abbreviations,
     * so a month number indexes it directly.
     */
    private val monthName = arrayOfNulls<String>(13)
    /**
     * This holds monthly values keyed "year/month", for example "2023/4".
     * setData reads it only by exact key, so the reverse ordering does not affect the output.
     */
    private var monthlyDataMap: TreeMap<String, Double> =
        TreeMap(Collections.reverseOrder())
    /**
     * Yearly entries left after the first one is dropped; also checked before setData is called.
     */
    private var objectModelYearly: List<PerformanceOverviewData?>? = null
    /**
     * Raw monthly entries; setData only uses this list to decide whether the table is drawn at
     * all.
     */
    private var objectModelMonthly: List<PerformanceOverviewData?>? = null
    var myMonthlyDataMap: java.util.HashMap<String, ArrayList<String>>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment was created without arguments; KEY_DATA must hold the JSON for
        // one record.
        val argData = arguments!!
        val dataJson = argData.getString("KEY_DATA")
        // Only one of consolidationData and portFolioData is filled, chosen by the global account
        // type, and the other stays null; every later id switches on the same check.
        if (GlobalClass.accountType.equals("account")) {
            consolidationData =
                Gson().fromJson(dataJson, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = Gson().fromJson(dataJson, PortfolioListModel.Datum::class.java)
        }
        return inflater.inflate(R.layout.fragment_monthly_yearly_performance, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before the request because the request and every table view use this activity as
        // their context.
        mActivity = requireActivity()
        val args = arguments
        mloginData = args?.getParcelable("KEY_USER_DETAILS")
        callApiForMonthlyData()
        var i = 0
        monthName[i] = "Yearly"
        i += 1
        // Default-locale abbreviations; the loop copies only the first twelve, so "Apr" at index 3
        // becomes "APR" at monthName[4].
        val shortMonths: Array<String> = DateFormatSymbols().shortMonths
        var ii = 0
        while (ii < 12) {
            monthName[i] = shortMonths[ii].uppercase()
            i++
            ii++
        }
    }

    /**
     * Public entry point for the report download; it only logs and delegates.
     */
    fun interfaceMethodForReport() {
        Log.d("TAG", "onClick: " + "interfaceMethodForReport")
        makeReportCall()
    }

    private fun makeReportCall() {
        // A non-empty ValuationDate from settings wins over the global valuation date; the report
        // formats it with the holding-date formatter, unlike the performance calls.
        val reportingDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        var id = ""
        // Appends either AccountId or PortfolioId, never both, following the same account-type
        // switch as onCreateView.
        if (GlobalClass.accountType.equals("account")) {
            id = "&AccountId=" + consolidationData?.accountId
        } else {
            id = "&PortfolioId=" + portFolioData?.portfolioId
        }
        // The query carries the current SettingModel values, a fixed five-year performance
        // history, and empty TreeId and BenchMark parameters.
        val REPORT_URL =
            Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.MonthlyAndYearlyPerformance + "/Download?TreeId=&ReportingDate=" + reportingDate + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency + "&PriceFeed=" + SettingModel.PriceFeed + id + "&PerformanceMethod=" + SettingModel.PerformanceMethod + "&PerformanceHistory=5&PerformanceCalculation=" + SettingModel.PerformanceCalculation + "&LanguageId=" + SettingModel.Language + "&Fundsplitting=" + SettingModel.FundSplitting + "&BenchMark="
        showIosDialog(activity)
        Log.d("&&&&&&", "URL::$REPORT_URL")
        ServerCommunication.getInstance()
            .makeRequestGetReport(context, REPORT_URL, object : APIStringResponseListener {
                // Each callback closes the progress dialog first, so it is gone before the alert
                // or the next screen appears.
                override fun onError(error: String) {
                    dismisIosDialog(activity)
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    Utility.getInstance().showAlertPopUp(error, activity!!)
                }

                override fun onVolleyError(error: VolleyError?) {
                    Utility.getInstance().logging("API ERROR-->", error.toString())
                    dismisIosDialog(activity)
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    Utility.getInstance().handleVolleyError(error!!, activity!!)
                }

                override fun onResponse(response: ByteArray?) {
                    Utility.getInstance().logging("API res-->", response.toString())
                    dismisIosDialog(activity)
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    // Passes the login token and the portfolio record as JSON, and gives the raw
                    // report bytes to ViewDocuments.putReport before starting it; this throws if
                    // no login details were passed.
                    val i = Intent(activity, ViewDocuments::class.java)
                    i.putExtra("token", mloginData!!.token)
                    i.putExtra(
                        "KEY_DATA",
                        Utility.getInstance().getGsonObject().toJson(portFolioData)
                    )
                    ViewDocuments.putReport(i, activity, response)
                    activity?.startActivity(i)
                }
            })
    }

    /**
     * Builds the monthly performance URL and sends it; its response starts the yearly call.
     */
    private fun callApiForMonthlyData() {
        REQUEST_TYPE = REQUEST_MONTHLY
        val reportingDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForPerformace(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForPerformace(SettingModel.ValuationDate)
        }
        var id = ""
        if (GlobalClass.accountType.equals("account")) {
            id = "/api/Accounts/" + consolidationData?.accountId
        } else {
            id = "/api/Portfolios/" + portFolioData?.portfolioId
        }
        // The %2C is an encoded comma, so periodType reads "M,MTD"; the range runs from the
        // formatted PerformanceStartDate to the reporting date, over five years, in the valuation
        // currency.
        val url =
            Constants.BASE_URL + id + "/Performance?periodType=M%2CMTD&numberOfYear=5&startDate=" + Utility.getInstance()
                .getdateMonthNameFormatForPerformace(SettingModel.PerformanceStartDate) + "&endDate=" + reportingDate + "&valuationCurrencyId=" + SettingModel.ValuationCurrency
        // The token is null when no login details were passed; REQUEST_MONTHLY comes back as
        // requestType in onResponse.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            mActivity,
            url,
            if (mloginData == null) null else mloginData!!.token,
            REQUEST_MONTHLY,
            this
        )
    }

    /**
     * Same URL shape as the monthly call but with periodType "Y,YTD"; it is started only from the
     * monthly response.
     */
    private fun callApiForYearlyData() {
        REQUEST_TYPE = REQUEST_YEARLY
        val reportingDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForPerformace(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForPerformace(SettingModel.ValuationDate)
        }
        var id = ""
        if (GlobalClass.accountType.equals("account")) {
            id = "/api/Accounts/" + consolidationData?.accountId
        } else {
            id = "/api/Portfolios/" + portFolioData?.portfolioId
        }
        val url =
            Constants.BASE_URL + id + "/Performance?periodType=Y%2CYTD&numberOfYear=5&startDate=" + Utility.getInstance()
                .getdateMonthNameFormatForPerformace(SettingModel.PerformanceStartDate) + "&endDate=" + reportingDate + "&valuationCurrencyId=" + SettingModel.ValuationCurrency
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity,
            url,
            if (mloginData == null) null else mloginData!!.token,
            REQUEST_YEARLY,
            this
        )
    }

    /**
     * Dismisses the progress dialog on either response, then dispatches on requestType; a null or
     * unknown type is ignored.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        dismisIosDialog(activity)
        Log.e("RESPONSE", "" + response)
        if (requestType != null && requestType == REQUEST_MONTHLY) {
            val responseModel: PerformanceOverviewModel = Utility.getInstance().getGsonObject()
                .fromJson("" + response, PerformanceOverviewModel::class.java)
            objectModelMonthly = responseModel.data
            for (month in objectModelMonthly!!) {
                // Keys use whole numbers without padding, so year 2023 and period 4 give "2023/4"
                // rather than "2023/04", which is the form setData looks up.
                var keys: String = month!!.periodYear!!.toInt().toString() + "/" + month.periodNr!!.toInt().toString()
                if (!monthlyDataMap.containsKey(keys)) {
                    monthlyDataMap[keys] = Utility.getInstance()
                        .roundTwoDecimals(month.performanceTwrNet!!)
                } else {
                    // Average with the value already stored for this month
                    var temp = (month.performanceTwrNet!! + monthlyDataMap[keys]!!)
                    // Each further duplicate is averaged with the running result, so 1.0 and 3.0
                    // store 2.0, and a third value of 5.0 then stores 3.5, not the plain mean 3.0.
                    temp /= 2
                    monthlyDataMap[keys] = Utility.getInstance().roundTwoDecimals(temp)
                }
            }
            // Yearly data is requested only after the monthly map is complete, so setData sees
            // both.
            callApiForYearlyData()
        } else if (requestType != null && requestType == REQUEST_YEARLY) {
            var responseModelYear: PerformanceOverviewModel =
                Utility.getInstance().getGsonObject()
                    .fromJson("" + response, PerformanceOverviewModel::class.java)
            // The first returned entry is dropped before aggregation and never shown; an empty
            // data list makes removeAt throw.
            responseModelYear.data!!.removeAt(0)
            objectModelYearly = responseModelYear.data

            // Natural string order sorts four-digit years ascending, which fixes the left-to-right
            // column order in setData.
            val myLocalYearArray: TreeMap<String, Double> =
                TreeMap()
            for (performanceYear in objectModelYearly!!) {
                if (!myLocalYearArray.containsKey(performanceYear!!.periodYear.toString())) {
                    myLocalYearArray[performanceYear.periodYear.toString()] =
                        Utility.getInstance().roundTwoDecimals(performanceYear.performanceTwrNet!!)
                } else {
                    // Unlike the monthly average, duplicate entries for one year are summed, so
                    // 2.0 and 1.5 give 3.5.
                    val temp: Double =
                        performanceYear.performanceTwrNet!! + myLocalYearArray.get(
                            performanceYear.periodYear.toString()
                        )!!
                    myLocalYearArray.put(
                        performanceYear.periodYear.toString(),
                        Utility.getInstance().roundTwoDecimals(temp)
                    )
                }
            }
            if (objectModelYearly != null) {
                setData(objectModelMonthly, myLocalYearArray)
            }
        }
    }

    /**
     * On failure the dialog is closed and the error is shown. A failed monthly call means the
     * yearly call is never made and no table is drawn.
     */
    override fun onError(error: String?, requestType: Int?) {
        dismisIosDialog(activity)
        activity?.let { Utility.getInstance().showAlertPopUp(error ?: "", it) }
    }
    /**
     * Shows the failure only when both the error and the activity exist; a detached fragment just
     * closes the dialog.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dismisIosDialog(activity)
        val act = activity
        if (error != null && act != null) {
            Utility.getInstance().handleVolleyError(error, act)
        }
    }
    /**
     * Builds a fresh three-pixel strip on every read, because one View cannot be added to a table
     * twice; each addView(divider) below gets its own instance.
     */
    private val divider: View
        private get() {
            val view = View(mActivity)
            view.setBackgroundResource(R.color.fragments_bg)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                3
            )
            view.layoutParams = params
            return view
        }

    private fun setData(
        objectModel: List<PerformanceOverviewData?>?,
        myLocalYearArray: TreeMap<String, Double>
    ) {
        // Draws nothing when the monthly list is empty, even if yearly data exists; the list
        // itself must not be null.
        if (objectModel!!.size > 0) {
            var filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(6)
            var row = TableRow(mActivity)
            row.orientation = LinearLayout.HORIZONTAL
            var lp =
                TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins(4, 16, 4, 16)
            row.layoutParams = lp
            // Zero width with weight 0.25 shares each row equally, so a label plus five year
            // columns gives each cell one sixth of the width; this one params object is reused for
            // many cells.
            val tvparams = TableRow.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f
            )
            // Blank corner cell above the month labels.
            var dateTextview = TextView(mActivity)
            dateTextview.layoutParams = tvparams
            dateTextview.setText("")
            dateTextview.setPadding(8, 8, 24, 8)
            row.addView(dateTextview)
            // Header row: one centred cell per year key, in ascending order.
            for (s in myLocalYearArray.keys) {
                var textView = TextView(mActivity)
                textView.layoutParams = tvparams
                textView.setText(s)
                textView.gravity = Gravity.CENTER
                textView.setPadding(8, 8, 8, 8)
                row.addView(textView)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.style_fontsize_14)
                }
            }
            // Adds the header row and a divider to monthly_table; if the fragment has no view yet,
            // the ?. calls skip these additions.
            val table = view?.findViewById<TableLayout>(R.id.monthly_table)
            table?.addView(row)
            val tbl_accounts_summary = view?.findViewById<TableLayout>(R.id.monthly_table)
            tbl_accounts_summary?.addView(divider)
            row = TableRow(mActivity)
            row.layoutParams = lp
            dateTextview = TextView(mActivity)
            dateTextview.layoutParams = tvparams
            // Row title "Yearly" from monthName[0], followed by each year's summed value with a
            // percent sign, in the same order as the header.
            dateTextview.setText(monthName[0])
            dateTextview.setPadding(36, 8, 16, 8)
            dateTextview.filters = filterArray
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dateTextview.setTextAppearance(R.style.style_fontsize_14)
            }
            row.addView(dateTextview)
            for (s in myLocalYearArray.values) {
                val valueParams = TableRow.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f
                )
                var textView = TextView(mActivity)
                textView.layoutParams = valueParams
                textView.setText(s.toString() + "%")
                textView.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.bg_black_color
                    )
                )
                textView.setPadding(8, 8, 8, 8)
                textView.filters = filterArray
                textView.gravity = Gravity.CENTER
                row.addView(textView)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.style_fontsize_14)
                }
            }
            val table2 = view?.findViewById<TableLayout>(R.id.monthly_table)
            table2?.addView(row)
            val tbl_accounts_summary2 = view?.findViewById<TableLayout>(R.id.monthly_table)
            tbl_accounts_summary2?.addView(divider)

            // One row per month; i matches both the monthName index and the unpadded month part of
            // the monthlyDataMap key.
            for (i in 1..12) {
                row = TableRow(mActivity)
                row.layoutParams = lp
                var index = 0
                for (s in myLocalYearArray.keys) {
                    var textViewField = TextView(mActivity)
                    var textViewDate = TextView(mActivity)
                    textViewField.layoutParams = tvparams
                    textViewField.setPadding(8, 8, 8, 8)
                    textViewField.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.bg_black_color
                        )
                    )
                    textViewDate.layoutParams = tvparams
                    textViewDate.setPadding(36, 8, 8, 8)
                    // The month label is added only before the first year's cell, so when there
                    // are no years the row stays empty.
                    if (index == 0) {
                        textViewDate.text = monthName[i]
                        row.addView(textViewDate)
                    }
                    // A missing month or a stored 0.0 shows as a blank cell; for example, "2023/4"
                    // holding 1.25 shows "1.25%".
                    if (monthlyDataMap.get("$s/$i") != null && (monthlyDataMap.get("$s/$i")
                            .toString() != "0.0")
                    ) {
                        textViewField.text = monthlyDataMap.get("$s/$i").toString() + "%"
                    } else {
                        textViewField.text = ""
                    }
                    textViewField.gravity = Gravity.CENTER
                    textViewField.filters = filterArray
                    textViewDate.filters = filterArray
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        textViewField.setTextAppearance(R.style.style_fontsize_14)
                        textViewDate.setTextAppearance(R.style.style_fontsize_14)
                    }
                    row.addView(textViewField)
                    index += 1
                }
                // Each month row is followed by its own divider, so the table ends with a divider
                // after December.
                val table3 = view?.findViewById<TableLayout>(R.id.monthly_table)
                table3?.addView(row)
                val tbl_accounts_summary3 = view?.findViewById<TableLayout>(R.id.monthly_table)
                tbl_accounts_summary3?.addView(divider)
            }
        }
    }
}
