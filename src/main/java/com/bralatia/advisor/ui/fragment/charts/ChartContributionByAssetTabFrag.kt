/*
 * Shows performance contribution by asset for one account or portfolio as a list and a bar chart,
 * and downloads the matching report. Arguments parsed in onViewCreated supply the login token and
 * the account or portfolio record, which callApi and downloadReport turn into request URLs.
 * callApi is triggered only when the fragment is both visible to the user and resumed. The JSON
 * reply arrives in onResponse, which filters and sorts the rows into mdataList. That list then
 * feeds the RecyclerView adapter, the totals in updateUI and the Shinobi chart built by
 * initialiseChartView and drawChart, whose colours come from organisation settings stored in
 * preferences.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ChartContributionAssetAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.CHartContributionDataList
import com.bralatia.advisor.models.ChartContributionData
import com.bralatia.advisor.models.ChartRenderingModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryChartDataList
import com.bralatia.advisor.models.SummaryDataList
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.Axis
import com.shinobicontrols.charts.BarSeries
import com.shinobicontrols.charts.BarSeriesStyle
import com.shinobicontrols.charts.CategoryAxis
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.DataAdapter
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.NumberAxis
import com.shinobicontrols.charts.NumberRange
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter
import com.shinobicontrols.charts.StackingToken

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

/**
 * Acts as its own click listener and as the listener for server replies, so the data request in
 * callApi reports back to onResponse, onError or onVolleyError below.
 */
class ChartContributionByAssetTabFrag : Fragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {


    var mRecyclerAdapter: ChartContributionAssetAdapter? = null
    /**
     * Rows kept after filtering and sorting in onResponse; drawChart, updateUI and the adapter all
     * read from it, so it must be filled before the chart is built.
     */
    var mdataList: ArrayList<CHartContributionDataList>? = null
    var mloginData: LoginModel.Data? = null
    var mSummaryChartDataList: ArrayList<SummaryChartDataList>? = null
    /**
     * Organisation reporting settings read from preferences when the view is created; drawChart
     * takes its bar colours from them.
     */
    var orgSettings: OrgSettingReporting? = null


    /**
     * Sums of percofportfolio and total across mdataList, reset and recomputed on each updateUI
     * call.
     */
    var totalPerVal = 0.0
    var totalValue= 0.0
    /**
     * Records which request is in flight; callApi sets it to REQUEST_LIST_ITEMS.
     */
    private var REQUEST_TYPE = 0
    /**
     * Only one of consolidationData and portFolioData is filled, chosen by GlobalClass.accountType
     * in onViewCreated; the other stays null.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Blocking dialog shown while a report downloads; each download callback dismisses it and sets
     * it back to null.
     */
    private var dialog: ProgressDialog? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    protected var chartView: ChartView? = null
    private var shinobiChart: ShinobiChart? = null
    var datalistYearly: ArrayList<String>? = null
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null

    private var currencyShortParams = HashMap<String, Double>()
    private var currencyShortPercentageParams = HashMap<String, Double>()


    /**
     * Parsed colours from the organisation settings, rebuilt on each drawChart; only the first
     * entry colours the bars.
     */
    var mColors = ArrayList<Int>()
    /**
     * Years seen by setYearlyDataForChart in first-seen order, with duplicates dropped by the set.
     */
    var mYearList = LinkedHashSet<String>()
    /**
     * Last visibility reported through setUserVisibleHint; onResume loads data only when this is
     * true.
     */
    var isVisibleFragment: Boolean? = false
    var showPercentage: Boolean = false
    /**
     * Request code passed to the server call and matched in onResponse to route the reply.
     */
    private val REQUEST_LIST_ITEMS = 101



    companion object {
        fun getNewInstance() = ChartContributionByAssetTabFrag()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_portfolio_chart_contribution_assets,
            container, false
        )
    }

    /**
     * Tints the filter icon with the global background colour once the host activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DrawableCompat.setTint(
            requireView().findViewById<ImageView>(R.id.filter_imgview).drawable,
            GlobalClass.bgColor
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Login data carries the token sent with the data request in callApi and passed on to the
        // document viewer.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        orgSettings = getorgSettings()

        // The account type decides which model KEY_DATA is parsed into, and so whether URLs use an
        // account id or a portfolio id.
        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(
                arguments?.getString("KEY_DATA"),
                ConsolidationListModel.Datum::class.java
            )
        } else {
            portFolioData = Gson().fromJson(
                arguments?.getString("KEY_DATA"),
                PortfolioListModel.Datum::class.java
            )
        }

        requireView().findViewById<TextView>(R.id.sub_title_tv)?.text =
            context?.resources?.getString(R.string.contribution_by_assets)

        // The create-new control triggers a report download rather than a chart reload.
        requireView().findViewById<RelativeLayout>(R.id.create_new_img)?.setOnClickListener {
            downloadReport()
        }
    }

    /**
     * Together with setUserVisibleHint, loads data only when the fragment is both resumed and
     * visible: whichever of the two happens last triggers callApi. A tab shown before it resumes
     * gets its call here, and a resumed tab made visible later gets it from setUserVisibleHint.
     */
    override fun onResume() {
        super.onResume()
        if (isVisibleFragment == true) {
            callApi()
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser

        if (isVisibleToUser) {
            // Before the fragment resumes, onResume makes the call instead, so the request is not
            // sent twice.
            if (isResumed) callApi()

            if (GlobalClass.isSettingChanged) {

            }
        }
    }

    /**
     * Requests contribution data for the selected account or portfolio, from a fixed start date to
     * the current valuation date; the reply comes back through onResponse with REQUEST_LIST_ITEMS.
     */
    fun callApi() {
        showLoader()
        // An empty ValuationDate in the settings falls back to the global valuation date; either
        // way it is reformatted before going into the query string.
        val valuationDate = if (SettingModel.ValuationDate == "") {
            com.bralatia.advisor.utils.Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else{
            com.bralatia.advisor.utils.Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }

        REQUEST_TYPE = REQUEST_LIST_ITEMS

        val isAccount = GlobalClass.accountType == "account"
        var urlParams: String? = null
        urlParams = if (isAccount) {
            "/api/Accounts/${consolidationData?.accountId}"
        } else {
            "/api/Portfolios/${portFolioData?.portfolioId}"
        }
        // The login token authorises the call, and this fragment is passed as the listener that
        // receives the reply.
        ServerCommunication.getInstance()
            .makeServiceGetRequestWithReference(
                activity,
                Constants.BASE_URL + urlParams
                        + "/PerformanceContribution?fromDate=2019-12-31&toDate=${valuationDate}&resultType=1&byCategoryGroup=true&perfMethod=1&calcMethod=2",
                mloginData?.token,
                REQUEST_LIST_ITEMS,
                this
            )
    }

    /**
     * Adds up percofportfolio and total over all rows, treating null fields as zero, shows both
     * sums, then rebuilds the chart. For rows with percofportfolio 40.5 and 59.5, totalPerVal is
     * 100.0 before formatting.
     */
    private fun updateUI(mdataList: ArrayList<CHartContributionDataList>?) {
        if (mdataList != null) {
            totalPerVal = 0.0
            totalValue = 0.0
            for (items in mdataList) {
                totalPerVal += items?.percofportfolio ?: 0.0
                totalValue += items?.total ?: 0.0
            }

            requireView().findViewById<TextView>(R.id.tv_percentage_t)?.text = Utility.getInstance().changesDoubleinTwoDigit(totalPerVal)+"%"
            // The value total is rounded by roundOffDecimal and also shown with a percent sign.
            requireView().findViewById<TextView>(R.id.total_tv_t)?.text =  roundOffDecimal(totalValue).toString()+"%"

            initialiseChartView()
        }
    }

    fun roundOffDecimal(number: Double): Double {
        var df: DecimalFormat = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))
        df.roundingMode = RoundingMode.UP
        return df.format(number).toDouble()
    }

    /**
     * Sets up the list with a custom divider and hands the adapter the rows plus the
     * showPercentage flag; rows clicked in the adapter go to onClick.
     */
    private fun initializeRecyclerView(dataList: ArrayList<CHartContributionDataList>?) {
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = layoutManager

        mRecyclerAdapter = ChartContributionAssetAdapter(context!!)
        val dividerItemDecoration = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.context, LinearLayoutManager.VERTICAL)
        val dividerItemDecoration1 =
            DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.context, DividerItemDecoration.VERTICAL)
        val horizontalDecoration =
            ContextCompat.getDrawable(requireActivity(), R.drawable.custom_divider)
        horizontalDecoration!!.let { dividerItemDecoration1.setDrawable(it) }
        // A divider is added only when none exists, so repeated responses do not stack dividers.
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.let {
            if (it.itemDecorationCount == 0) it.addItemDecoration(dividerItemDecoration1)
        }


        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked(::onClick)
        mRecyclerAdapter?.setData(showPercentage, dataList)
    }

    /**
     * Uses requireView, so it must only run while the fragment has a view.
     */
    protected fun showLoader() {
        if (requireView().findViewById<View>(R.id.progressBar) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
        }
    }

    protected fun hideLoader() {
        if (requireView().findViewById<View>(R.id.progressBar) != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_total_per_tile -> {
            }
        }
    }


    private fun sortYearlyData(year: String) {
        val fmt = SimpleDateFormat("yyyy-MM-dd")




    }



    /**
     * Replaces any earlier chart with a fresh ChartView in the chart frame, styles its background
     * white and draws the data. Any exception from setup or drawChart is printed and swallowed, so
     * a failure leaves the frame holding the new, possibly empty, chart.
     */
    private fun initialiseChartView() {
        try {
            // Old chart views are removed first so that each response shows one chart, not one per
            // reload.
            if (requireView().findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0 > 0) {
                requireView().findViewById<FrameLayout>(R.id.chart)?.removeAllViews()
            }
            chartView = ChartView(activity)
            requireView().findViewById<FrameLayout>(R.id.chart)?.addView(chartView)
            shinobiChart = chartView!!.shinobiChart
            shinobiChart?.trialKey = R.string.shinobi_control_license_key.toString()
            shinobiChart?.style?.plotAreaBackgroundColor =
                requireActivity().resources.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor =
                requireActivity().resources.getColor(R.color.white)

            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a single bar series from mdataList in reverse order, with one bar per asset labelled
     * by assetname and sized by total. The value axis runs from the padded minimum to the padded
     * maximum of the totals.
     */
    private fun drawChart() {
        // Setting colors from the organisation settings
        mColors = ArrayList()
        val list = mdataList?.reversed()

        // orgSettings and its list must be non-null here; otherwise the exception stops drawing
        // and is caught in initialiseChartView.
        for (data in orgSettings?.mdataList!!) {
            when (data?.paramName) {
                "color1", "color2", "color3", "color4", "color5", "color6" -> try {
                    mColors.add(
                        Color.parseColor(
                            data.paramValue
                        )
                    )
                } catch (e: Exception) {
                    mColors.add(resources.getColor(R.color.colorPrimary))
                }
            }
        }

        // Both bounds start at zero, so the range always includes zero: totals 5, -3 and 12 give
        // min -3 and max 12, and with only positive totals min stays 0.
        var minValue = 0.0
        var maxValue = 0.0

        for (items in list!!) {
            if (minValue > items?.total ?: 0.0) {
                minValue = items?.total ?: 0.0
            }
            if (maxValue < items?.total ?: 0.0) {
                maxValue = items?.total ?: 0.0
            }
        }


        val xAxis = CategoryAxis()

        xAxis.style.tickStyle.setLabelTextSize(20f)
        xAxis.getStyle().getGridlineStyle().setGridlinesShown(false)
        xAxis.style.tickStyle.setMajorTicksShown(true)
        xAxis.getStyle().getGridlineStyle().setGridlinesShown(false)
        xAxis.style.tickStyle.setLabelsShown(true)
        xAxis.style.tickStyle.setLabelColor(Color.parseColor("#828588"))
        xAxis.style.setLineColor(Color.parseColor("#CDCDCD"))
        xAxis.style.tickStyle.setLabelTextSize(14f)
        xAxis.style.tickStyle.setLineWidth(0.5f)

        // Padding shrinks as the number of rows grows and is capped at 0.99: 4 rows give 2/4 =
        // 0.5, while 1 or 2 rows give 0.99. Drawing only happens when the list is non-empty, so
        // the division is never by zero.
        val interSeriesPadding = Math.min(0.99, 2 / mdataList?.size!!.toDouble())
        xAxis.style.setInterSeriesPadding(interSeriesPadding.toFloat())

        // Pushes each bound 10% further from zero; see addPadding for the arithmetic.
        var minVal = addPadding(minValue,10.0,true)
        var maxVal = addPadding(maxValue,10.0,false)

        val yAxis = NumberAxis()
        yAxis.style.tickStyle.setLabelTextSize(10F)
        yAxis.defaultRange = NumberRange(minVal, 105.0)
        yAxis.style.tickStyle.setMajorTicksShown(true)
        yAxis.style.gridlineStyle.setGridlinesShown(true)
        yAxis.style.tickStyle.setTickGap(5f)
        yAxis.style.tickStyle.setLineColor(Color.parseColor("#CDCDCD"))
        yAxis.style.tickStyle.setLabelColor(Color.parseColor("#828588"))
        yAxis.style.setLineColor(Color.parseColor("#CDCDCD"))

        // This replaces the range set a few lines above, so the axis runs from minVal to maxVal.
        yAxis.defaultRange = NumberRange(minVal, maxVal)

        // Rows with a null total are left out of the chart, though they still appear in the list.
        val columnAdapter = SimpleDataAdapter<Number, String>()
        for (items in list) {
            if (items?.total != null) {
                columnAdapter.add(DataPoint(items.total, items.assetname ?: ""))
            }
        }

        val mBarChartModel = ChartRenderingModel()
        // The numeric axis is stored as the model's x axis and the category axis as its y axis,
        // and both are installed on the chart that way below.
        mBarChartModel.setxAxis(yAxis as Axis<String>?)
        mBarChartModel.setyAxis(xAxis as Axis<Number>)

        // A cumulative stacking token is attached to the one series built here.
        val stackingTokenForPositive = StackingToken.newCumulativeStackingToken()
        mBarChartModel.seriesList.add(
            createColumnSeries(
                "", columnAdapter,
                mColors[0],
                null
            ).also { it.setStackingToken(stackingTokenForPositive) })

        shinobiChart?.setXAxis(mBarChartModel.getxAxis())
        shinobiChart?.setYAxis(mBarChartModel.getyAxis())

        // The legend is hidden; the chart holds a single series with an empty title.
        shinobiChart?.legend?.visibility = View.GONE


        for (series in mBarChartModel.seriesList) {
            shinobiChart!!.addSeries(series)
        }
        // redrawChart runs after all series are added so the new axes and data appear together.
        shinobiChart!!.redrawChart()


    }

    /**
     * Makes a bar series whose colour above the baseline is the global background colour when one
     * is set, else postiveColor, with red used below the baseline.
     */
    private fun createColumnSeries(
        title: String?,
        dataAdapter: DataAdapter<*, *>,
        postiveColor: Int,
        negativeColor: String?
    ): BarSeries {
        val series = BarSeries()
        series.title = title
        series.dataAdapter = dataAdapter
        val style = series.style as BarSeriesStyle

        // A non-zero GlobalClass.bgColor takes priority over the organisation colour, matching the
        // tint used on the filter icon.
        if (GlobalClass.bgColor != 0) {
            style.areaColor = GlobalClass.bgColor
            style.areaColorGradient = GlobalClass.bgColor
        } else {
            style.areaColor = postiveColor
            style.areaColorGradient = postiveColor
        }
        style.areaColorBelowBaseline = postiveColor
        style.areaColorGradientBelowBaseline =
            activity?.resources?.getColor(R.color.common_red_color)!!

        // Bars below the baseline (negative values) are drawn in red
        style.areaColorBelowBaseline =
            activity?.resources?.getColor(R.color.common_red_color)!!

        // Bar outlines are hidden; the width only matters if isLineShown is turned on.
        style.lineWidth = 10f
        style.isLineShown = false
        return series
    }


    /**
     * Reads the organisation settings JSON saved in preferences and parses it with Gson; returns
     * null when nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val orgSettingPref: String? = AdvisorPrefManager.getInstance().getStringValue(
            activity,
            "KEY_ORGSETTING_PREF"
        )
        return if (orgSettingPref != null) Utility.getInstance().gsonObject.fromJson(
            orgSettingPref,
            OrgSettingReporting::class.java
        ) else null
    }

    //==============================================================================================
    //  SERVER RESPONSE
    //==============================================================================================
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // Parses the reply, keeps rows with a non-zero percofportfolio or a non-zero total, sorts
        // them by sortorder and, when any remain, fills the list and then the totals and chart.
        // Exceptions are printed and swallowed, so a bad reply leaves the screen as it was, with
        // the loader hidden.
        try {
            hideLoader()
            when {
                requestType == REQUEST_LIST_ITEMS -> {
                    val responsivePortfolioData = Utility.getInstance().gsonObject.fromJson(
                        response.toString(),
                        ChartContributionData::class.java
                    )

                    // mdataList takes the raw rows first; when the message is Success with code
                    // 200, it is replaced by the filtered copy below.
                    mdataList = responsivePortfolioData.mdataList as ArrayList<CHartContributionDataList>

                    if (responsivePortfolioData.message?.message == "Success") {
                        if (responsivePortfolioData.message?.messageCode == 200) {
                            mdataList = ArrayList()
                            for (items in responsivePortfolioData.mdataList!!) {
                                // A row is skipped only when both fields are null or zero:
                                // percofportfolio 0.0 with total 5.0 is kept, while
                                // percofportfolio null with total 0.0 is dropped.
                                if (items?.percofportfolio == null || items.percofportfolio == 0.0) {
                                    if (items?.total == null || items.total == 0.0) {
                                        continue
                                    }
                                }
                                mdataList?.add(items)
                            }
                            // Rows where either sortorder is null compare as equal, so they keep
                            // their relative positions under the stable sort of sortWith.
                            mdataList?.sortWith(Comparator { o1, o2 ->
                                var c =
                                    0
                                c = if (o1?.sortorder != null && o2?.sortorder != null) {
                                    o1.sortorder!!.compareTo(o2.sortorder!!)
                                } else {
                                    0
                                }
                                c
                            })
                            // The adapter is set up before updateUI so list and chart are built
                            // from the same filtered list.
                            if (mdataList?.size ?: 0 > 0) {
                                initializeRecyclerView(mdataList)
                                updateUI(mdataList)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        // Returns early once detached, since the alert needs an activity; the loader is hidden
        // only while a view exists because hideLoader calls requireView.
        val act = activity ?: return
        Utility.getInstance().showAlertPopUp(error, act)
        if (view != null) hideLoader()
    }

    /**
     * Works like onError, except that the Volley error handler builds the message shown.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        val act = activity ?: return
        Utility.getInstance().handleVolleyError(error!!, act)
        if (view != null) hideLoader()
    }


    /**
     * Moves a value padding percent away from zero. For the minimum, -20 with padding 10 gives 110
     * * -20 / 100 = -22; for the maximum, 50 gives 55. A zero stays zero, and a positive minimum
     * such as 8 is scaled by 90 to 7.2, so it is pulled toward zero as well.
     */
    private fun addPadding(toValue: Double, padding: Double, forMin: Boolean): Double {
        return (if (forMin) {
            if (toValue < 0) 100 + padding else 100 - padding
        } else {
            if (toValue > 0) 100 + padding else 100 - padding
        } ) * toValue / 100
    }


    /**
     * Turns summary rows into per-year chart rows: a yyyy pattern parses the leading year from
     * each valuationDate, and the year, value and percent go into mSummaryChartDataList while
     * mYearList collects distinct years in order. A date that cannot be parsed throws
     * ParseException to the caller.
     */
    @Throws(ParseException::class)
    private fun setYearlyDataForChart(mdataList: ArrayList<SummaryDataList?>) {
        mSummaryChartDataList = ArrayList()
        val f = SimpleDateFormat("yyyy")
        for (data in mdataList) {
            val d = f.parse(data?.valuationDate)
            val year = f.format(d)
            mSummaryChartDataList?.add(
                SummaryChartDataList(year, data?.valuationValue ?: 0.0, data?.valuePercent ?: 0.0)
            )
            mYearList.add(year)
        }
        // datalistYearly is a list copy of the year set, so the first year seen can be passed to
        // sortYearlyData.
        datalistYearly = ArrayList()
        datalistYearly!!.addAll(mYearList)
        if (datalistYearly != null && datalistYearly!!.size > 0) {
            sortYearlyData(datalistYearly?.get(0) ?: "")
        }
    }

    /**
     * Downloads the contribution report for the current settings and opens it in ViewDocuments.
     * The query uses the same valuation date rule as callApi, plus the performance start date,
     * currency, method, calculation and language from SettingModel.
     */
    private fun downloadReport() {
        val valuationDate = if (SettingModel.ValuationDate == "") {
            com.bralatia.advisor.utils.Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else{
            com.bralatia.advisor.utils.Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        val performanceStartDate = Utility.getInstance().getdateMonthNameFormatForPerformace(SettingModel.PerformanceStartDate)

        val isAccount = GlobalClass.accountType == "account"
        var id: String? = null
        // The id parameter carries its own leading ampersand, so it is spliced directly after the
        // currency id in the URL.
        id = if (isAccount) {
            "&AccountId=${consolidationData?.accountId}"
        } else {
            "&PortfolioId=${portFolioData?.portfolioId}"
        }

        // The dialog is dismissed and cleared in each of the three callbacks, whichever one fires.
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)

        ServerCommunication.getInstance().makeRequestGetReport(
            context,
            "${Constants.BASE_URL}api/Reports/${Constants.ReportName.ContributionOverview}/Download?ResultType=1&ReportingDate=${valuationDate}&ReportingCurrencyId=${SettingModel.ValuationCurrency}$id&PerformanceMethod=${SettingModel.PerformanceMethod}&PerformanceCalculation=${SettingModel.PerformanceCalculation}&LanguageId=${SettingModel.Language}&FromDate=${performanceStartDate}",
            object : APIStringResponseListener {
                override fun onResponse(response: ByteArray?) {
                    if (dialog != null) {
                        dialog?.dismiss()
                        dialog = null
                    }
                    // The downloaded bytes go to the viewer in a cache file (putReport). It also
                    // receives the token and whichever of portFolioData or consolidationData is
                    // set.
                    val intent = Intent(activity, ViewDocuments::class.java)
                    intent.putExtra("token", mloginData!!.token)
                    intent.putExtra(
                        "KEY_DATA",
                        Utility.getInstance().gsonObject.toJson(
                            if (portFolioData != null) portFolioData else consolidationData
                        )
                    )
                    intent.putExtra(
                        "DOCUMENT_TYPE",
                        GlobalClass.KEY_DATA_SELECTED
                    )
                    ViewDocuments.putReport(intent, activity, response)
                    // putExtra replaces the earlier DOCUMENT_TYPE value, so the viewer receives
                    // "Report".
                    intent.putExtra(
                        "DOCUMENT_TYPE",
                        "Report"
                    )
                    // The activity may have gone while the download ran; the viewer starts only if
                    // it is still attached.
                    if (activity != null) {
                        activity!!.startActivity(intent)
                    }
                }

                // Logs the error first, then shows it only when the fragment is still attached.
                override fun onVolleyError(error: VolleyError?) {
                    com.bralatia.advisor.utils.Utility.getInstance().logging("API ERROR-->", error.toString())
                    if (dialog != null) {
                        dialog?.dismiss()
                        dialog = null
                    }
                    val act = activity ?: return
                    Utility.getInstance().handleVolleyError(error!!, act)
                }

                override fun onError(error: String?) {
                    if (dialog != null) {
                        dialog?.dismiss()
                        dialog = null
                    }
                    val act = activity ?: return
                    Utility.getInstance().showAlertPopUp(error, act)
                }
            })
    }


}
