/*
 * Shows a performance overview for one portfolio or one consolidated account and lets the user
 * download the same report as a document. The selected item arrives as JSON under KEY_DATA and is
 * parsed into consolidationData or portFolioData depending on GlobalClass.accountType, while the
 * login token comes from KEY_USER_DETAILS. Once the activity exists, a Performance request is
 * sent; its response fills the overview fields and, through REQUEST_TYPE, starts a second
 * PerformanceContribution request that fills the contribution fields. Both requests answer through
 * onResponse with their request code, while makeReportCall separately fetches report bytes and
 * opens ViewDocuments.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PerformanceContributionData
import com.bralatia.advisor.models.PerformanceContributionModel
import com.bralatia.advisor.models.PerformanceOverviewData
import com.bralatia.advisor.models.PerformanceOverviewModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject

class PerformanceOverviewFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {


    /**
     * Login details from the KEY_USER_DETAILS argument; its token authorises both data requests
     * and is handed to ViewDocuments.
     */
    private var mloginData: LoginModel.Data? = null
    /**
     * Filled only when GlobalClass.accountType is not "account"; it then supplies the PortfolioId
     * used in every URL.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    /**
     * Filled only when GlobalClass.accountType is "account"; it then supplies the AccountId used
     * in every URL.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private val REQUEST_PERFORMACE_OVERVIEW = 1
    private val REQUEST_PERFORMACE_OVERVIEW_CONTRI = 2
    /**
     * Sequencing state: set to 1 when the overview request is sent, reset to -1 once its response
     * is handled (which triggers the contribution request), then set to 2 so the contribution
     * response starts nothing further.
     */
    private var REQUEST_TYPE = -1
    private var dialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_performance_overview, container, false)
        this.mloginData = getArguments()?.getParcelable<LoginModel.Data>("KEY_USER_DETAILS")
        val data = arguments?.getString("KEY_DATA")
        // Only one of the two data fields is set here, so every later branch must test the same
        // accountType value to read the filled one.
        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        }

        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs once the host activity exists, because the request and the loader both need
        // activity as their context.
        callApiForBankSummary()
    }

    /**
     * Public entry that starts the report download.
     */
    fun interfaceMethodForReport() {
        Log.d("TAG", "onClick: interfaceMethodForReport")
        makeReportCall()
    }

    private fun makeReportCall() {
        // An empty valuation date in the settings falls back to the global valuation date.
        val reportingDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance()
                .getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance()
                .getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }

        val currenctDate = Utility.getInstance().currenctDate
        val ytd = Utility.getInstance().getYTD(currenctDate)

        val spdDate =
            Utility.getInstance().ConvertIntoDate(SettingModel.PerformanceStartDate)!!


        val currenctDate1 = Utility.getInstance().ConvertIntoDate(currenctDate)!!
        // Both differences are in milliseconds and usually negative. Example: start date 1 March,
        // year start 1 January, today 15 June gives about -106 days against -165 days, so the
        // performance start date wins.
        val daysBetweenPd = spdDate.time - currenctDate1.time
        val daysBetwYTD = ytd!!.time - currenctDate1.time
        // Report from the later of the performance start date and the start of the year
        val fromDate = if (daysBetweenPd > daysBetwYTD) {
            SettingModel.PerformanceStartDate
        } else {
            Utility.getInstance().ConvertDateIntoString(ytd)
        }
        // The filter names whichever identifier matches the account type, so the report covers the
        // same item as the screen.
        val filter = if (GlobalClass.accountType == "account") {
            "&AccountId=" + consolidationData?.accountId
        } else {
            "&PortfolioId=" + portFolioData?.portfolioId
        }

        val downloadUrl =
            Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.PerformanceOverview + "/Download?ReportingDate=" + reportingDate + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency + filter + "&PerformanceMethod=" + SettingModel.PerformanceMethod + "&PerformanceCalculation=" + SettingModel.PerformanceCalculation + "&LanguageId=" + SettingModel.Language + "&FromDate=" + fromDate

        // The loader stays up until one of the three callbacks below closes it.
        showLoader()
        Log.d("&&&&&&", "URL::" + downloadUrl)
        ServerCommunication.getInstance().makeRequestGetReport(context, downloadUrl, object :
            APIStringResponseListener {
            override fun onResponse(response: ByteArray?) {
                Utility.getInstance().logging("API res-->", "" + response)
                dismisIosDialog(activity)
                if (dialog != null) {
                    dialog!!.dismiss();
                    dialog = null;
                }
                val intent = Intent(activity, ViewDocuments::class.java)
                // The non-null assertion on mloginData means the fragment must have been created
                // with KEY_USER_DETAILS.
                intent.putExtra("token", mloginData!!.token)
                intent.putExtra("KEY_DATA", Utility.getInstance().gsonObject.toJson(portFolioData))
                // The downloaded report bytes go to ViewDocuments in a cache file (putReport).
                ViewDocuments.putReport(intent, activity, response)
                // The download is asynchronous; if the fragment has since detached, activity is
                // null and the viewer is not opened.
                if (activity != null)
                    activity!!.startActivity(intent)
            }

            override fun onVolleyError(error: VolleyError?) {
                Utility.getInstance().logging("API ERROR-->", "$error")
                dismisIosDialog(activity)
                if (dialog != null) {
                    dialog!!.dismiss();
                    dialog = null;
                }
                // The non-null assertion assumes Volley always passes an error object to this
                // callback.
                activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
            }

            override fun onError(error: String?) {
                dismisIosDialog(activity)
                if (dialog != null) {
                    dialog!!.dismiss();
                    dialog = null;
                }
                activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
            }


        })
    }

    /**
     * Requests performance for the selected portfolio or account; onResponse handles the reply
     * under REQUEST_PERFORMACE_OVERVIEW.
     */
    private fun callApiForBankSummary() {
        val portfolioId = if (GlobalClass.accountType == "account") {
            "/api/Accounts/" + consolidationData?.accountId;
        } else {
            "/api/Portfolios/" + portFolioData?.portfolioId;
        }

        showLoader()
        val valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance()
                .getdateMonthNameFormatForPerformace(GlobalClass.valuationDate)
        } else {
            Utility.getInstance()
                .getdateMonthNameFormatForPerformace(SettingModel.ValuationDate)
        }
        // Marking the request in flight keeps the trailing block in onResponse from starting the
        // contribution request before this reply arrives.
        REQUEST_TYPE = REQUEST_PERFORMACE_OVERVIEW
        // The formatted date is split on spaces and its third part is treated as the year; for a
        // value like "a b c", "c" goes to getYTDFromYear and the result becomes the startDate.
        val ytdSplit = valuationDate.split(" ")
        var ytdMonth = ""
        if (ytdSplit.size > 1) {
            ytdMonth = if (ytdSplit[2] != null)
                Utility.getInstance()
                    .getdateMonthNameFormatForPerformace(
                        Utility.getInstance().getYTDFromYear(ytdSplit[2])
                    ).replace(" ", "%20")
            else {
                ""
            }
        }
        // Spaces are percent-encoded as %20 because the formatted date goes straight into the
        // query string.
        val currentDate = valuationDate.replace(" ", "%20")
        // The URL asks for yearly and year-to-date periods (%2C is an encoded comma) over five
        // years, ending at the valuation date and expressed in the chosen valuation currency.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
            Constants.BASE_URL + portfolioId + "/Performance?periodType=Y%2CYTD&numberOfYear=5&startDate=" + ytdMonth + "&endDate=" + currentDate + "&valuationCurrencyId=" + SettingModel.ValuationCurrency,
            mloginData?.token, REQUEST_PERFORMACE_OVERVIEW, this
        )


    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // The loader is hidden for every reply; the contribution branch below shows it again if it
        // sends another request.
        hideLoader()
        if (requestType != null && requestType == REQUEST_PERFORMACE_OVERVIEW) {
            Log.d("ContentValues", "" + response)
            var performanceOverviewModel =
                Utility.getInstance().gsonObject.fromJson<PerformanceOverviewModel>(
                    response.toString(),
                    PerformanceOverviewModel::class.java
                )
            if (performanceOverviewModel != null && performanceOverviewModel.getData().size > 0) {
                val performanceOverviewDataArrayList = performanceOverviewModel.getData()
                if (performanceOverviewDataArrayList.size > 1) {
                    // After a descending sort on periodEndDate, index 0 holds the entry with the
                    // greatest end date, which is the one displayed.
                    performanceOverviewDataArrayList.sortByDescending {
                        it.periodEndDate
                    }
                }
                setData(performanceOverviewModel.getData()[0])
            }

            // Reset only on success; if the overview call fails, onError and onVolleyError leave
            // REQUEST_TYPE at 1, so the contribution request is never made.
            REQUEST_TYPE = -1
        }

        if (requestType != null && requestType == REQUEST_PERFORMACE_OVERVIEW_CONTRI) {
            Log.d("ContentValues", "" + response)
            var performanceModel =
                Utility.getInstance().gsonObject.fromJson<PerformanceContributionModel>(
                    response.toString(),
                    PerformanceContributionModel::class.java
                )
            // Only the first contribution entry is shown; an empty list leaves the contribution
            // fields unchanged.
            if (performanceModel != null && performanceModel.getData().size > 0) {
                setData(performanceModel.getData()[0])
            }
        }

        // After the overview has been handled, request the performance contribution
        if (REQUEST_TYPE == -1) {
            REQUEST_TYPE = REQUEST_PERFORMACE_OVERVIEW_CONTRI
            val accountId = if (GlobalClass.accountType == "account") {
                "/api/Accounts/" + consolidationData?.accountId;
            } else {
                "/api/Portfolios/" + portFolioData?.portfolioId;
            }

            val valuationDate = if (SettingModel.ValuationDate == "") {
                Utility.getInstance()
                    .getdateMonthNameFormatForPerformace(GlobalClass.valuationDate)
            } else {
                Utility.getInstance()
                    .getdateMonthNameFormatForPerformace(SettingModel.ValuationDate)
            }
            showLoader()
            val ytdSplit = valuationDate.split(" ")
            var ytdMonth = ""
            // Same year derivation as callApiForBankSummary, so both requests cover the same
            // year-to-date window ending at the valuation date.
            if (ytdSplit.size > 1) {
                ytdMonth =
                        Utility.getInstance()
                            .getdateMonthNameFormatForPerformace(
                                Utility.getInstance().getYTDFromYear(ytdSplit[2])
                            ).replace(" ", "%20")
            }
            val currentDate = valuationDate.replace(" ", "%20")
            // The contribution query passes the saved performance and calculation methods,
            // resultType=3, and turns off category and currency grouping.
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
                Constants.BASE_URL + accountId + "/PerformanceContribution?fromDate=" + ytdMonth + "&toDate=" + currentDate+"&resultType=3&perfMethod="+ SettingModel.PerformanceMethod+"&calcMethod="+SettingModel.PerformanceCalculation+"&byCategoryGroup=false&byCurrencyGroup=false",
                mloginData?.token, REQUEST_PERFORMACE_OVERVIEW_CONTRI, this
            )
        }
    }

    /**
     * Writes one overview period into the layout. Fields skipped because their value is null or
     * zero keep whatever text the layout already holds.
     */
    private fun setData(objectModel: PerformanceOverviewData?) {
        if (objectModel != null) {
            // The server currency code is preferred; when it is missing, the global portfolio
            // currency is used as the suffix for both valuations.
            val currencyShort =
                if (objectModel.getCurrencyShort() != null) {
                    objectModel.getCurrencyShort()
                } else {
                    GlobalClass.portfolioCurrency
                }
            view?.findViewById<TextView>(R.id.value_at_beginning_value)
                ?.setText(
                    Utility.getInstance()
                        .addCommasRoundOff(objectModel.getValuationStart()) + " " + currencyShort
                )

            view?.findViewById<TextView>(R.id.value_at_end_value)
                ?.setText(
                    Utility.getInstance()
                        .addCommasRoundOff(objectModel.getValuationEnd()) + " " + currencyShort
                )

            if (objectModel.getCashInflows() != null) {
                view?.findViewById<TextView>(R.id.cash_inflows_value)
                    ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getCashInflows()))
            }

            if (objectModel.getCashOutflows() != null) {
                // Outflows are shown with a leading minus, so the server is expected to send them
                // as positive amounts.
                view?.findViewById<TextView>(R.id.cash_outflows_value)
                    ?.setText(
                        "-" + Utility.getInstance().addCommasRoundOff(objectModel.getCashOutflows())
                    )
            }

            view?.findViewById<TextView>(R.id.sec_in_flows_value)
                ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getSecInflows()))

            view?.findViewById<TextView>(R.id.sec_out_flows_value)
                ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getSecOutflows()))

            // Fees of exactly 0.0 are not written, which avoids showing a "-0" style value.
            if (objectModel.getBankInternalFees() != null && objectModel.getBankInternalFees() != 0.0) {
                view?.findViewById<TextView>(R.id.bank_fee_value)
                    ?.setText("-" + Utility.getInstance().addCommasRoundOff(objectModel.getBankInternalFees()))
            }
            if (objectModel.getManagementFees() != null && objectModel.getManagementFees() != 0.0) {
                view?.findViewById<TextView>(R.id.management_fee_value)
                    ?.setText("-" + Utility.getInstance().addCommasRoundOff(objectModel.getManagementFees()))
            }

            view?.findViewById<TextView>(R.id.result_value)
                ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getChangeInValueGross()))

            // TWR is rounded to two decimals and given a percent sign, so 3.46 shows as "3.46%"; a
            // null TWR clears the field to an empty string.
            view?.findViewById<TextView>(R.id.performance_twr_net_value)?.setText(
                if (objectModel.getPerformanceTwrNet() != null) {
                    Utility.getInstance()
                        .roundTwoDecimals(objectModel.getPerformanceTwrNet()!!).toString() + "%"
                } else {
                    ""
                }
            )
        }
    }

    /**
     * Writes the first contribution entry into the contribution half of the layout; it is called
     * only for REQUEST_PERFORMACE_OVERVIEW_CONTRI replies.
     */
    private fun setData(objectModel: PerformanceContributionData?) {
        Log.d("ContentValues", "setData: "+Gson().toJson(objectModel))
        if (objectModel != null) {
            view?.findViewById<TextView>(R.id.realize_market_value)
                ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getRealizedPlMkt()))

            view?.findViewById<TextView>(R.id.unrealize_market_value)
                ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getUnrealizedPlMkt()))

            view?.findViewById<TextView>(R.id.realized_currency_value)
                ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getRealizedPlCcy()))

            view?.findViewById<TextView>(R.id.unrealized_currency_value)
                ?.setText(
                    Utility.getInstance()
                        .addCommasRoundOff(objectModel.getUnrealizedPlCcy())
                )

            view?.findViewById<TextView>(R.id.income_value)
                ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getIncome()))

            // The fee is formatted once for the test and again for the text; a fee is written with
            // a leading minus only when the formatted string is non-empty, and the non-null
            // assertion throws if the formatter returns null.
            if (Utility.getInstance().addCommasRoundOff(objectModel.getBankFees())!!.isNotEmpty()) {
            view?.findViewById<TextView>(R.id.bank_fee_value_contri)
                ?.setText("-" + Utility.getInstance().addCommasRoundOff(objectModel.getBankFees()))
            }
            if (Utility.getInstance().addCommasRoundOff(objectModel.getMgmtFees())!!.isNotEmpty()) {

            view?.findViewById<TextView>(R.id.management_fee_value_contri)
                ?.setText(
                    "-" + Utility.getInstance().addCommasRoundOff(objectModel.getMgmtFees())
                )
            }
            view?.findViewById<TextView>(R.id.other_title_value)
                ?.setText(Utility.getInstance().addCommasRoundOff(objectModel.getOtherFees()))


            // The total profit and loss is shown as sent, with no sign added.
            view?.findViewById<TextView>(R.id.result_value_contri)
                ?.setText(
                    Utility.getInstance()
                        .addCommasRoundOff(objectModel.getTotalPnl())
                )


        }
    }


    /**
     * Shows the server message; the REQUEST_TYPE value is left unchanged, so no follow-up request
     * is made.
     */
    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        hideLoader()
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
    }

    /**
     * Both helpers wrap the base-class dialog tied to the current activity; hideLoader is called
     * first in every callback of the two data requests.
     */
    fun showLoader() {
        showIosDialog(activity)
    }

    fun hideLoader() {
        dismisIosDialog(activity)
    }
}
