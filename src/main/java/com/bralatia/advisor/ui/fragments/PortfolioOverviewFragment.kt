/*
 * Shows one portfolio's overview screen. It reads the portfolio and login data from the fragment
 * arguments, then runs a strict chain of GET requests: default filter, position dates, analytic,
 * detail. Each reply in onResponse starts the next call. The analytic reply fills the first scroll
 * view with value labels and proportional coloured bars, and the detail reply is kept for the
 * second scroll view, which the toggle switch shows in place of the first. A separate chain,
 * started from the file-share menu button, loads reports and report packages into a bubble popup
 * list whose rows open the download-report fragment. All requests share REQUEST_TYPE, which tells
 * onResponse which reply it holds, and one ProgressDialog field that replies and errors dismiss.
 */
package com.bralatia.advisor.ui.fragments

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.DefaultFilterModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioAnalyticModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.PortfolioOverviewModel
import com.bralatia.advisor.models.PositionDateModel
import com.bralatia.advisor.models.ReportOverviewModel
import com.bralatia.advisor.models.ReportPackageOverviewModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

import java.util.ArrayList

import org.json.JSONObject

/**
 * Implements APIResponseListener so the server calls back into it. Each later step of a chain is
 * started only from onResponse, so a failed or throwing step stops every step after it.
 */
class PortfolioOverviewFragment : Fragment(), APIResponseListener {

    /**
     * Value labels of the first view; setClientData fills each one, or leaves it empty when the
     * value is missing or zero.
     */
    @BindView(R.id.portfolio_overview_name_tv)
    @JvmField internal var mPortfolioNameTextView: TextView? = null

    @BindView(R.id.portfolio_overview_number_tv)
    @JvmField internal var mPortfolioNumberTextView: TextView? = null

    @BindView(R.id.port_overview_assetValue_tv)
    @JvmField internal var mAssetTextView: TextView? = null

    @BindView(R.id.port_overview_performanceValue_tv)
    @JvmField internal var mPerformanceTextView: TextView? = null

    @BindView(R.id.port_overview_riskValue_tv)
    @JvmField internal var mRiskTextView: TextView? = null

    @BindView(R.id.port_overview_interactionValue_tv)
    @JvmField internal var mClientInteractionTextView: TextView? = null

    @BindView(R.id.port_overview_tradingValue_tv)
    @JvmField internal var mTradingTextView: TextView? = null

    @BindView(R.id.port_overview_profitabilityValue_tv)
    @JvmField internal var mProfitabilityTextView: TextView? = null

    @BindView(R.id.port_overview_newMoneyValue_tv)
    @JvmField internal var mNewMoneyTextView: TextView? = null

    /**
     * Coloured bars whose widths setViewWidth sets as a share of the gray base bar's width.
     */
    @BindView(R.id.port_overview_assetGraph_tv)
    @JvmField internal var mAssetGraphTextView: TextView? = null

    @BindView(R.id.port_overview_performanceGraph_tv)
    @JvmField internal var mPerformanceGraphTextView: TextView? = null

    @BindView(R.id.port_overview_riskGraph_tv)
    @JvmField internal var mRiskGraphTextView: TextView? = null

    @BindView(R.id.port_overview_interactionGraph_tv)
    @JvmField internal var mClientInteractionGraphTextView: TextView? = null

    @BindView(R.id.port_overview_tradingGraph_tv)
    @JvmField internal var mTradingGraphTextView: TextView? = null

    @BindView(R.id.port_overview_profitabilityGraph_tv)
    @JvmField internal var mProfitabilityGraphTextView: TextView? = null

    @BindView(R.id.port_overview_newMoneyGraph_tv)
    @JvmField internal var mNewMoneyGraphTextView: TextView? = null

    /**
     * Gray base bar. Its laid-out width is the 100% reference for every coloured bar, and its
     * height is copied to each bar.
     */
    @BindView(R.id.port_overview_assetGraph_gray_tv)
    @JvmField internal var mBaseGraphTextView: TextView? = null

    /**
     * Shows the booking-centre logo when the portfolio has one, otherwise the briefcase drawable.
     */
    @BindView(R.id.portfolio_pic_imageview)
    @JvmField internal var mPicNetworkImageView: ImageView? = null

    /**
     * Icons whose background colour setViewWidth sets to match the bar beside them.
     */
    @BindView(R.id.portfolio_overview_asset_imageview)
    @JvmField internal var mAssetImageView: ImageView? = null

    @BindView(R.id.portfolio_overview_performance_imageview)
    @JvmField internal var mPerformanceImageView: ImageView? = null

    @BindView(R.id.portfolio_overview_risk_imageview)
    @JvmField internal var mRiskImageView: ImageView? = null

    @BindView(R.id.portfolio_overview_trading_imageview)
    @JvmField internal var mTradeImageView: ImageView? = null

    @BindView(R.id.portfolio_overview_profitability_imageview)
    @JvmField internal var mProfitabilityImageView: ImageView? = null

    @BindView(R.id.portfolio_overview_newMoney_imageview)
    @JvmField internal var mNewMoneyImageView: ImageView? = null

    @BindView(R.id.portfolio_overview_interaction_imageview)
    @JvmField internal var mInteractImageView: ImageView? = null

    /**
     * Portfolio parsed from the KEY_DATA JSON argument; supplies the id for every portfolio URL
     * and most labels on both views.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var progessDialogFragment: ProgressDialogFragment? = null
    /**
     * Parcelable login data whose token is sent with every request.
     */
    private var loginData: LoginModel.Data? = null
    /**
     * Set only from the first analytic reply: onResponse skips parsing while it is non-null, and
     * onDestroyView clears it so a recreated view parses and draws again.
     */
    private var portfolioAnalyticModel: PortfolioAnalyticModel? = null
    /**
     * Detail reply, after parseDetailResponse may have extended its service model name; read when
     * the toggle switches to the second view.
     */
    private var portfolioOverviewModel: PortfolioOverviewModel? = null
    private var reportOverviewModel: ReportOverviewModel? = null
    private var reportPackageOverviewModel: ReportPackageOverviewModel? = null
    private var mUnbinder: Unbinder? = null
    /**
     * Width in pixels of the gray base bar, taken in setDataToView; a bar at 100% gets exactly
     * this width.
     */
    private var mViewWidth: Int = 0
    private var tooltip: SimpleTooltip? = null
    private var bubbleLayout: BubbleLayout? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Parallel lists filled by the report replies: reportdesclist[i] is the row label and
     * reportIdlist[i] the id passed to loadNextFragment. Both must grow together and in the same
     * order.
     */
    private var reportIdlist = ArrayList<Int>()
    private var reportdesclist = ArrayList<String>()
    /**
     * Every request shares this one field, and onResponse routes by its value. Each request's
     * listener (listenerFor) sets it to that request's type just before the reply is handled.
     */
    private var REQUEST_TYPE: Int = 0
    /**
     * Performance start date worked out in onCreateView. setDataForSetting reads it, so it must be
     * set before makeDefaultFilterAPICall runs.
     */
    private var StartDate = ""
    private var ValuationCurrencyCode = ""
    private var ValuationCurrencyId: Int = 0
    /**
     * Request type codes; onResponse only compares REQUEST_TYPE against them, so each value just
     * has to differ from the others.
     */
    private val REQUEST_DEFAULTFILTER = 101
    private val REQUEST_POSITION_DATE = 102
    private val REQUEST_ANALYTIC = 103
    private val REQUEST_OVERVIEW = 104
    private val REQUEST_DETAIL = 105
    private val REQUEST_REPORT = 106
    private val REQUEST_REPORT_PACKAGE = 107
    private var SecondView:Boolean = false
    /**
     * While true, makeAnalyticAPICall shows no progress dialog; the toggle sets it together with
     * SecondView.
     */
    private var SecondViewApi:Boolean = false
    /**
     * Single progress dialog shared by the analytic and report requests. Every reply dismisses it,
     * and onVolleyError also drops the reference.
     */
    private var dialog: ProgressDialog? = null
    @BindView(R.id.view1)
    @JvmField internal var firstView: ScrollView? = null

    @BindView(R.id.view2)
    @JvmField internal var secondView: ScrollView? = null

    @BindView(R.id.relationship_manager_value)
    @JvmField internal var relationShipManagerTextview: TextView? = null

    @BindView(R.id.service_model_value)
    @JvmField internal var serviceModelTextview: TextView? = null

    @BindView(R.id.investment_value)
    @JvmField internal var investmentValueTextview: TextView? = null

    @BindView(R.id.risk_value)
    @JvmField internal var riskValueTextview: TextView? = null

    @BindView(R.id.mandate_value)
    @JvmField internal var mandateValueTextview: TextView? = null

    @BindView(R.id.last_transaction_value)
    @JvmField internal var lastTransactionTexView: TextView? = null

    /**
     * Checked shows the second scroll view and fills it from the detail model; unchecked shows the
     * first view and redraws it from the analytic model. If that model has not arrived yet, only
     * the visibility changes. The detail reply does not fill the second view itself, so that view
     * stays empty until the switch is flipped again after the reply.
     */
    @OnCheckedChanged(R.id.view_change_btn)
    fun OnCheckedChangeListener(buttonView:CompoundButton,isChecked: Boolean) {

        if (isChecked){
            firstView!!.visibility=View.GONE
            secondView!!.visibility=View.VISIBLE
            SecondView=true
            SecondViewApi=true
            if(portfolioOverviewModel != null) {
                loadDataSecondView(portfolioOverviewModel!!)
            }
        }else{
            firstView!!.visibility=View.VISIBLE
            secondView!!.visibility=View.GONE
            SecondView=false
            SecondViewApi=false
            if(portfolioAnalyticModel != null) {
                setDataToView(portfolioAnalyticModel!!)
            }
        }
    }
    /**
     * Binds the views, restores the portfolio and login data from the arguments, picks the logo
     * and start date, then starts the request chain. Requires a Bundle holding KEY_DATA:
     * arguments!! throws when the fragment has none.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_portfolio_overview, container, false)
        // ButterKnife fills every @BindView field here. They are null before this line and again
        // after unbind in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view)
        (activity as HomeActivity).titleText!!.setText(R.string.lbl_portfolio)
        (activity as HomeActivity).titleText!!.setText(R.string.lbl_portfolio)
        // Without this, onCreateOptionsMenu is not called and the file-share button never appears.
        setHasOptionsMenu(true)

        val str_portfolioData = arguments!!.getString("KEY_DATA")
        portFolioData = Gson().fromJson<PortfolioListModel.Datum>(
                str_portfolioData,
                PortfolioListModel.Datum::class.java
        )

        loginData = arguments?.getParcelable<LoginModel.Data>("KEY_USER_DETAILS")
        // The logo name is used only if it is non-null, not the text "null" in any case, and
        // non-empty; it is appended to the organisation-file path under BASE_URL.
        if (portFolioData?.bookingCenterLogo != null &&
                !portFolioData?.bookingCenterLogo.equals("null", true) &&
                portFolioData?.bookingCenterLogo!!.length != 0
        ) {

            Utility.getInstance().loadImageThumbnail(activity,
                    Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/BookingCenters/" + portFolioData?.bookingCenterLogo,
                    mPicNetworkImageView, R.drawable.briefcase)
        } else {
            mPicNetworkImageView!!.setImageResource(R.drawable.briefcase)
        }

        if (portFolioData != null) {
            // Both !! throw if the portfolio has no reference currency code or id.
            ValuationCurrencyCode = portFolioData!!.portfolioRefCcyCode!!
            ValuationCurrencyId = portFolioData!!.portfolioRefCcyId!!

            // Start date priority: overridden inception, then performance inception, then the
            // default date. The string "null" counts as missing.
            if (portFolioData?.overriddenPerformanceInception == null &&
                    portFolioData?.performanceInception == null
            ) {
                StartDate = Utility.getInstance().requireDate
            } else {
                if (portFolioData?.overriddenPerformanceInception != null &&
                        portFolioData?.overriddenPerformanceInception != "null"
                ) {
                    StartDate = Utility.getInstance()
                            .getConvertedTime(portFolioData?.overriddenPerformanceInception)
                } else {
                    if (portFolioData?.performanceInception != null &&
                            portFolioData?.performanceInception != "null"
                    ) {
                        StartDate = Utility.getInstance()
                                .getConvertedTime(portFolioData?.performanceInception)
                    } else {
                        StartDate = Utility.getInstance().requireDate
                    }
                }
            }
        }

        // activity!! throws if the fragment is not attached.
        Utility.getInstance().hideKeyboard(activity!!)


        // First link of the chain. Each later link (position dates, analytic, detail) is started
        // from onResponse when the previous reply arrives.
        makeDefaultFilterAPICall()

        if (activity as HomeActivity? != null) {
            if ((activity as? HomeActivity)?.settingIcon != null) {
                (activity as? HomeActivity)?.settingIcon?.setOnClickListener {
                }
            }
        }
        return view
    }

    /**
     * Drops the models so a recreated view starts empty. Clearing portfolioAnalyticModel also lets
     * the next analytic reply be parsed and drawn again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        portFolioData = null
        portfolioOverviewModel = null
        portfolioAnalyticModel = null
        progessDialogFragment = null
        reportOverviewModel = null

        // After unbind the bound view fields are null again. A reply arriving later throws inside
        // its try block, where the exception is only printed.
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The request builders share one pattern: set REQUEST_TYPE, build the URL from BASE_URL (for
     * portfolio calls, plus portFolioData's id), then send a GET with the login token and a
     * listener for that type.
     */
    private fun makeDefaultFilterAPICall() {

        REQUEST_TYPE = REQUEST_DEFAULTFILTER

        val urlstring = Constants.BASE_URL + "/api/AppSettings/DefaultFilter"
        ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                urlstring,
                loginData?.token,
                listenerFor(REQUEST_DEFAULTFILTER)
        )

    }

    /**
     * Second link; its reply stores the valuation date and starts the analytic call.
     */
    private fun makePositiondateAPICall() {

        REQUEST_TYPE = REQUEST_POSITION_DATE

        val urlstring = Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId + "/PositionDates"
        ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                urlstring,
                loginData?.token,
                listenerFor(REQUEST_POSITION_DATE)
        )

    }

    private fun makeOverViewAPICall() {

        REQUEST_TYPE = REQUEST_OVERVIEW

        val urlstring = Constants.BASE_URL + "/api/Portfolios/" + portFolioData!!.portfolioId + "/Overview"
        ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                urlstring,
                loginData!!.token,
                listenerFor(REQUEST_OVERVIEW)
        )

    }

    /**
     * Third link; a progress dialog appears unless the second view was switched on before this
     * call.
     */
    private fun makeAnalyticAPICall() {

        REQUEST_TYPE = REQUEST_ANALYTIC

        if(!SecondViewApi){
            dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        }

        val urlstring = Constants.BASE_URL + "/api/Portfolios/" + portFolioData!!.portfolioId + "/Analytic"
        ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                urlstring,
                loginData!!.token,
                listenerFor(REQUEST_ANALYTIC)
        )

    }

    /**
     * Last link; no request follows its reply.
     */
    private fun makeOverViewAPIDetailCall() {

        REQUEST_TYPE = REQUEST_DETAIL

        val urlstring = Constants.BASE_URL + "/api/Portfolios/" + portFolioData!!.portfolioId + "/Detail"
        ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                urlstring,
                loginData!!.token,
                listenerFor(REQUEST_DETAIL)
        )

    }

    /**
     * Started from the file-share popup. Its reply picks the reports to offer and then requests
     * the report packages. The dialog is shown before sending, even when the second view is on.
     */
    private fun makeOverViewReportCall() {
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)

        REQUEST_TYPE = REQUEST_REPORT

        // Asks for up to 1000 reports in one page; only that page is read.
        val urlstring = Constants.BASE_URL + "/api/Reports?pageSize=1000"
        ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                urlstring,
                loginData!!.token,
                listenerFor(REQUEST_REPORT)
        )
    }

    /**
     * Its reply appends packages to the lists and fills the popup list. bubbleLayout must
     * therefore already be set, which the menu click does before starting this chain.
     */
    private fun makeOverViewReportPackageCall() {

        REQUEST_TYPE = REQUEST_REPORT_PACKAGE

        val urlstring = Constants.BASE_URL + "/api/Reports/ReportPackages?objectType=12"
        ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                urlstring,
                loginData!!.token,
                listenerFor(REQUEST_REPORT_PACKAGE)
        )
    }

    /**
     * Dispatches on REQUEST_TYPE and, for chained requests, starts the next one. Any exception,
     * such as a missing field reached through !!, is printed and ends that chain there.
     */
    override fun onResponse(response: JSONObject) {
        try {
            // Dismiss the dialog

            if (dialog != null) {
                dialog!!.dismiss()
            }

            if (REQUEST_TYPE == REQUEST_DEFAULTFILTER) {
                val produceDefaultFilterModel = Utility.getInstance().getGsonObject().fromJson(
                        response.toString(), DefaultFilterModel::class.java
                )
                // Settings are applied before the next call, so GlobalClass holds the default
                // filters from here on.
                setDataForSetting(produceDefaultFilterModel)
                makePositiondateAPICall()
            } else if (REQUEST_TYPE == REQUEST_POSITION_DATE) {
                val positionDateModel = Utility.getInstance().getGsonObject().fromJson(
                        response.toString(), PositionDateModel::class.java
                )
                // With no data the valuation date is left unchanged, but the chain still goes on
                // to the analytic call.
                if (positionDateModel.data != null) {
                    val list = Utility.getInstance().sortJsonResponse(positionDateModel.data!!)
                    setValuationdate(list)
                }
                makeAnalyticAPICall()
            } else if (REQUEST_TYPE == REQUEST_ANALYTIC) {
                // Only the first analytic reply is parsed and drawn. A later one, while the model
                // is kept, leaves the view as it is, though the detail call still follows.
                if (portfolioAnalyticModel == null) {
                    // convert JSONObject to Object
                    portfolioAnalyticModel = Utility.getInstance().getGsonObject().fromJson(
                            response.toString(), PortfolioAnalyticModel::class.java
                    )

                    // update view
                    setDataToView(portfolioAnalyticModel!!)
                }
                makeOverViewAPIDetailCall()
            }  else if (REQUEST_TYPE == REQUEST_DETAIL) {
                // convert JSONObject to Object
                portfolioOverviewModel = Utility.getInstance().getGsonObject().fromJson(
                        response.toString(), PortfolioOverviewModel::class.java
                )

                // Adds the portfolio manager's initials to the service model name
                parseDetailResponse(response, portfolioOverviewModel)

                // !! throws when the detail has no reporting language id. The outer catch prints
                // it, and portfolioLanguageId keeps its old value.
                GlobalClass.portfolioLanguageId = portfolioOverviewModel?.data?.reportingLanguageId!!
            }else if(REQUEST_TYPE == REQUEST_REPORT){
                // The lists are recreated on each report reply, so opening the popup again does
                // not repeat earlier entries.
                reportdesclist = ArrayList()
                reportIdlist = ArrayList()
                reportOverviewModel =
                    Utility.getInstance().gsonObject.fromJson(response.toString(), ReportOverviewModel::class.java)

                if(reportOverviewModel?.data != null && reportOverviewModel != null){
                    for(i in reportOverviewModel!!.data!!.indices){
                        // Only reports with id 10, 22 or 35 are offered, in server order; others
                        // are skipped. Each kept report adds its description and id at the same
                        // index.
                        when(reportOverviewModel!!.data!![i].reportId) {
                            10 -> {
                                reportdesclist.add(reportOverviewModel!!.data!![i].reportDesc)
                                reportIdlist.add(reportOverviewModel!!.data!![i].reportId!!)
                            }
                            22 -> {
                                reportdesclist.add(reportOverviewModel!!.data!![i].reportDesc)
                                reportIdlist.add(reportOverviewModel!!.data!![i].reportId!!)
                            }
                            35 -> {
                                reportdesclist.add(reportOverviewModel!!.data!![i].reportDesc)
                                reportIdlist.add(reportOverviewModel!!.data!![i].reportId!!)
                            }
                        }
                    }
                }
                makeOverViewReportPackageCall()


            }else if(REQUEST_TYPE == REQUEST_REPORT_PACKAGE){
                reportPackageOverviewModel =
                    Utility.getInstance().gsonObject.fromJson(response.toString(), ReportPackageOverviewModel::class.java)

                if(reportPackageOverviewModel?.data != null){
                    for(i in reportPackageOverviewModel!!.data!!.indices){
                        // Packages with a positive id are appended after the reports; a missing id
                        // makes !! throw, which stops the popup from being filled.
                        if(reportPackageOverviewModel!!.data!![i].reportPackageId!! > 0){
                            reportdesclist.add(reportPackageOverviewModel!!.data!![i].reportPackageDesc)
                            reportIdlist.add(reportPackageOverviewModel!!.data!![i].reportPackageId!!)
                        }
                    }
                }
                // The adapter shows reportdesclist, and a click at position p opens
                // reportIdlist[p]; this works because both lists were filled in step. For example,
                // reports 10 and 35 followed by package 4 give ids [10, 35, 4], so the third row
                // opens 4.
                val mListView = bubbleLayout!!.findViewById<ListView>(R.id.listView)
                val adapter = ArrayAdapter<String>(context!!, android.R.layout.simple_list_item_1, android.R.id.text1, reportdesclist)
                mListView.adapter = adapter

                mListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    loadNextFragment(reportIdlist[position])
                    popupWindow!!.dismiss()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also clears the dialog reference, so later replies skip the dismiss. Showing the error is
     * left to Utility and skipped when the fragment is detached.
     */
    override fun onVolleyError(error: VolleyError) {

        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity?.let { Utility.getInstance().handleVolleyError(error, it) }
    }

    /**
     * Unlike onVolleyError, this keeps the dialog reference.
     */
    override fun onError(error: String) {
        dialog?.dismiss()
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
    }

    /**
     * Builds the listener handed to each request. Its lambda restores REQUEST_TYPE to this
     * request's type, so onResponse sees the right type even after a newer request has changed the
     * field.
     */
    private fun listenerFor(type: Int) = APIResponseListener.routed(this) { REQUEST_TYPE = type }

    /**
     * Shows "value unit" or clears the label. A value that is null, empty, "null" in any case,
     * "0.0" or "0", or a unit that is null or "null", leaves the label empty. For example, ("1.5",
     * "%") shows "1.5 %" while ("0.0", "%") shows nothing. An empty unit still adds the space, so
     * a count of 7 shows "7 ".
     */
    private fun setClientData(dataStr: String?, textview: TextView?, unitStr: String?) {

        if (dataStr != null &&
                !dataStr.equals("null", true) && !dataStr.equals("", true)
                && dataStr != "0.0" && dataStr != "0" && unitStr != null &&
                !unitStr.equals("null", true)
        ) {
            textview!!.text = "$dataStr $unitStr"
        } else {
            textview!!.text = ""
        }

    }

    private fun setViewWidth(percentStr: String?, graphTextView: TextView?, colorCode: String?, iconImageView: ImageView?) {

        try {

            if (percentStr != null && !percentStr.equals("null", true) && percentStr.length > 0) {
                val width = ((percentStr.toDouble() * mViewWidth) / 100).toInt()
                val height = mBaseGraphTextView!!.height
                val params = RelativeLayout.LayoutParams(width, height)
                graphTextView!!.layoutParams = params
            }

            // A missing colour code gives dark gray. Otherwise a missing "#" is prepended, so
            // "3A7BD5" becomes "#3A7BD5" for Color.parseColor, which throws on a malformed code.
            if (colorCode == null || colorCode.length == 0 || colorCode.equals("null", true)) {
                iconImageView!!.setBackgroundColor(activity!!.resources.getColor(R.color.common_dark_gray_color))
                graphTextView!!.setBackgroundColor(activity!!.resources.getColor(R.color.common_dark_gray_color))
            } else {

                var colorCodeStr = colorCode

                if (!colorCodeStr.contains("#")) {
                    colorCodeStr = "#$colorCodeStr"
                }

                iconImageView!!.setBackgroundColor(Color.parseColor(colorCodeStr))
                graphTextView!!.setBackgroundColor(Color.parseColor(colorCodeStr))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fills the first view: portfolio number and name, seven value labels through setClientData
     * and seven bars through setViewWidth. Asset, trading and new money use the organisation's
     * reference currency as their unit; performance and risk use "%", profitability uses "bps",
     * and the interaction count uses an empty unit.
     */
    private fun setDataToView(portfolioAnalyticModel: PortfolioAnalyticModel?) {
        try {
            mViewWidth = mBaseGraphTextView!!.measuredWidth
            mBaseGraphTextView!!.measure(0, 0)

            // mViewWidth ends as the laid-out width. Before the base bar is laid out this is 0,
            // and every bar then gets width 0.
            mViewWidth = mBaseGraphTextView!!.width

            mPortfolioNumberTextView!!.text = portFolioData!!.portfolioNr
            mPortfolioNameTextView!!.text = portFolioData!!.portfolioName

            var dataStr: String?


            dataStr = Utility.getInstance().addCommas(portfolioAnalyticModel!!.data!!.assetTotalRefCcy)
            setClientData(dataStr, mAssetTextView, portFolioData!!.orgRefCcyCode)

            dataStr = Utility.getInstance().convertObjectToString(portfolioAnalyticModel.data!!.perfYtd)
            setClientData(dataStr, mPerformanceTextView, "%")

            dataStr = Utility.getInstance().convertObjectToString(portfolioAnalyticModel.data!!.riskLevel)
            setClientData(dataStr, mRiskTextView, "%")

            val clientInteractCount =
                Utility.getInstance().convertIntegerToString(portfolioAnalyticModel.data!!.clientInteractCount)
            setClientData(clientInteractCount, mClientInteractionTextView, "")

            dataStr = Utility.getInstance().currency_format(portfolioAnalyticModel.data!!.tradingAmountRefCcy)
            setClientData(dataStr, mTradingTextView, portFolioData!!.orgRefCcyCode)

            dataStr = Utility.getInstance().convertObjectToString(portfolioAnalyticModel.data!!.profitability)
            setClientData(dataStr, mProfitabilityTextView, "bps")

            dataStr = Utility.getInstance().currency_format(portfolioAnalyticModel.data!!.netNewMoneyRefCcy)
            setClientData(dataStr, mNewMoneyTextView, portFolioData!!.orgRefCcyCode)


            dataStr = Utility.getInstance().convertObjectToString(portfolioAnalyticModel.data!!.assetPcentMax)
            setViewWidth(dataStr, mAssetGraphTextView, portfolioAnalyticModel.data!!.assetColor, mAssetImageView)


            dataStr = Utility.getInstance().convertObjectToString(portfolioAnalyticModel.data!!.performancePercentage)
            setViewWidth(
                    dataStr,
                    mPerformanceGraphTextView,
                    portfolioAnalyticModel.data!!.performanceColor,
                    mPerformanceImageView
            )

            dataStr = Utility.getInstance().convertObjectToString(portfolioAnalyticModel.data!!.riskPercentage)
            setViewWidth(dataStr, mRiskGraphTextView, portfolioAnalyticModel.data!!.riskColor, mRiskImageView)

            dataStr = Utility.getInstance().convertDoubleToString(portfolioAnalyticModel.data!!.clientInteractPercentage)
            setViewWidth(
                    dataStr,
                    mClientInteractionGraphTextView,
                    portfolioAnalyticModel.data!!.clientInteractColor,
                    mInteractImageView
            )

            dataStr = Utility.getInstance().convertDoubleToString(portfolioAnalyticModel.data!!.tradingPercentage)
            setViewWidth(dataStr, mTradingGraphTextView, portfolioAnalyticModel.data!!.tradingColor, mTradeImageView)

            dataStr =
                    Utility.getInstance().convertDoubleToString(portfolioAnalyticModel.data!!.profitabilityPercentage)
            setViewWidth(
                    dataStr,
                    mProfitabilityGraphTextView,
                    portfolioAnalyticModel.data!!.profitabilityColor,
                    mProfitabilityImageView
            )

            dataStr = Utility.getInstance().convertDoubleToString(portfolioAnalyticModel.data!!.netNewMoneyPercentage)
            // The colour first passes through convertNullToEmpty; an empty result takes the dark
            // gray branch in setViewWidth.
            val colorCodeStr = Utility.getInstance().convertNullToEmpty(portfolioAnalyticModel.data!!.netNewMoneyColor)
            setViewWidth(dataStr, mNewMoneyGraphTextView, colorCodeStr, mNewMoneyImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Fills the second view. Most fields come from the portfolio list entry, while the service
     * model name and last transaction date come from the detail reply.
     */
    private fun loadDataSecondView(portfolioOverviewModel: PortfolioOverviewModel) {
        try{
            relationShipManagerTextview!!.text= portFolioData!!.relationshipManager
            // Holds the name as extended by parseDetailResponse, when that step ran.
            serviceModelTextview!!.text = portfolioOverviewModel.data!!.serviceModelName
            investmentValueTextview!!.text= portFolioData!!.investmentStrategyName
            riskValueTextview!!.text  =   Utility.getInstance()
                .convertObjectToString(portFolioData!!.investmentProfileName)
            mandateValueTextview!!.text = portFolioData!!.mandateSubTypeName
            lastTransactionTexView!!.text=Utility.getInstance().getConvertedTime(portfolioOverviewModel.data!!.lastTransactionDate)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads Data.PortfolioManager.User from the raw JSON. When the portfolio's service model name
     * is set, it appends the manager's initials and stores the result in the detail model. For
     * example, service model "Advisory" with a first name starting with J and a last name starting
     * with M gives "Advisory - J M"; with only a last name it gives "Advisory M".
     */
    private fun parseDetailResponse(
        jsonObject: JSONObject,
        portfolioOverviewModel: PortfolioOverviewModel?
    ) {
        try {
            val dataObj = jsonObject.optJSONObject("Data")

            if(dataObj != null) {
                val userObj = dataObj.optJSONObject("PortfolioManager")

                // Starts from the list entry's name, not the detail reply's, so the detail's own
                // name is replaced whenever this branch stores a result.
                var serviceModel = portFolioData!!.serviceModelName

                if (userObj != null) {
                    if (userObj.has("User")) {
                        val userInnerObj = userObj.optJSONObject("User")
                        if (userInnerObj != null) {

                            // optString gives "" for a missing key and "null" for a JSON null,
                            // hence both checks below.
                            val firstName = userInnerObj.optString("FirstName")
                            val lastName = userInnerObj.optString("LastName")

                            if (serviceModel != null && serviceModel != "" && serviceModel != "null") {
                                if (firstName != "" && firstName != "null") {
                                    // slice(0..0) takes the first character; the checks above
                                    // ensure the name is not empty.
                                    val rangeRemoved = IntRange(0, 0)
                                    val modifiedString = firstName.slice(rangeRemoved)
                                    val hyphen = " - "
                                    serviceModel += hyphen
                                    serviceModel += modifiedString
                                }
                                if (lastName != "" && lastName != "null") {
                                    val rangeRemoved = IntRange(0, 0)
                                    val modifiedString = lastName.slice(rangeRemoved)
                                    val space = " "
                                    serviceModel += space
                                    serviceModel += modifiedString
                                }

                                // Stored even when neither name added anything; in that case the
                                // detail's name becomes the list entry's name unchanged.
                                portfolioOverviewModel!!.data!!.serviceModelName = serviceModel
                                Log.e("serviceModel:=", serviceModel)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Replaces the menu with menu_main and makes the file-share item's action view a button. Each
     * click builds a new bubble popup and shows it at once, 180 px right of the button and five
     * edit-text heights tall. It then starts the report chain that fills the popup's list.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        val item = menu.findItem(R.id.fileshareBtn)
        val actionView = item.actionView
        // The cast throws unless the item's action view is an ImageButton.
        var iv = actionView as ImageButton
        iv.setBackgroundResource(R.drawable.ic_fileshare)
        iv.setOnClickListener {
            // Show the report list in a bubble popup below the button

            val tipView =
                LayoutInflater.from(activity).inflate(R.layout.simpletip_listview, null) as BubbleLayout
            bubbleLayout = tipView
            popupWindow = BubblePopupHelper.create(activity!!, bubbleLayout!!)
            val location = IntArray(2)
            it.getLocationInWindow(location)
            bubbleLayout!!.setArrowDirection(ArrowDirection.TOP)
            popupWindow?.isFocusable = true
            popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            val Height = resources.getDimension(R.dimen.edittext_height).toInt() * 5
            popupWindow?.height = Height
            popupWindow?.showAsDropDown(it, 180, 0)
            // Called after bubbleLayout is assigned, because the package reply reads it.
            makeOverViewReportCall()

        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Every item is reported as handled, whatever its id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return true
    }

    companion object {
        /**
         * Creates the fragment with no arguments. A Bundle holding KEY_DATA, and KEY_USER_DETAILS
         * for the token, must be set before it is shown, since onCreateView reads them.
         */
        @JvmStatic
        fun InstantiateFragment(): PortfolioOverviewFragment {
            return PortfolioOverviewFragment()
        }
    }

    /**
     * Only index 0 is used, so the valuation date becomes the first entry in the order
     * sortJsonResponse produced. An empty list leaves GlobalClass.valuationDate unchanged.
     */
    private fun setValuationdate(list: List<PositionDateModel.Datum>) {
        for (i in list.indices) {
            if (i == 0) {
                GlobalClass.valuationDate =
                        Utility.getInstance().getConvertedTime(list[i].positionDate)
                Log.e("valuationdate:oncreate", "" + GlobalClass.valuationDate)
            }
        }

    }

    /**
     * Copies the default filters into GlobalClass. The fund-splitting filter may arrive as a
     * Boolean or a number; a number counts as true when it is not 0.0, so 1.0 gives true. Any
     * other type makes the Double cast throw, which skips everything after it.
     */
    private fun setDataForSetting(produceDefaultFilterModel: DefaultFilterModel) {
        try {
            GlobalClass.PriceFeedFilter = produceDefaultFilterModel.data!!.priceFeedFilter
            GlobalClass.PerformanceMethod = produceDefaultFilterModel.data!!.performanceMethodFilter
            GlobalClass.PerformanceCalculation =
                    produceDefaultFilterModel.data!!.performanceCalculationFilter
            if (produceDefaultFilterModel.data!!.fundSplittingFilter is Boolean) {
                GlobalClass.FundSplitting =
                        produceDefaultFilterModel.data!!.fundSplittingFilter as Boolean

            } else {
                GlobalClass.FundSplitting =
                        (produceDefaultFilterModel.data!!.fundSplittingFilter as Double) != 0.0
            }
            // Maps the filters to numeric codes: BNK gives price feed 1, else 0; TWR gives method
            // 1, else 2; NET gives calculation 2, else 1; fund splitting true gives 1, else 2. For
            // example, TWR with a non-NET calculation gives method 1 and calculation 1.
            val settingModel = SettingModel()
            settingModel.valuationCurrency = portFolioData!!.portfolioRefCcyId
            settingModel.performanceStartDate = StartDate
            if (GlobalClass.PriceFeedFilter.equals("BNK")) settingModel.priceFeed =
                    1 else settingModel.priceFeed = 0
            if (GlobalClass.PerformanceMethod.equals("TWR")) settingModel.performanceMethod =
                    1 else settingModel.performanceMethod = 2
            if (GlobalClass.PerformanceCalculation.equals("NET")) settingModel.performanceCalculation =
                    2 else settingModel.performanceCalculation = 1
            if (GlobalClass.FundSplitting) settingModel.fundSplitting =
                    1 else settingModel.fundSplitting = 2
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the download-report fragment for one report or package id through HomeActivity,
     * passing on the login and portfolio data. The cast throws if the host is not a HomeActivity.
     */
    fun loadNextFragment(report_id: Int) {
        (activity as HomeActivity).OnLoadChildFragment(
                getString(R.string.lbl_report),
                "FRAGMENT_DOWNLOADREPORT_OVERVIEW",
                "FRAGMENT_PORTFOLIO_LIST",
                OverviewDownloadReportFragment.InstantiateFragment(
                        loginData,
                        portFolioData,
                        report_id
                )
        )
    }
}
