/*
 * Shows the performance of one consolidated account as a chart plus a summary panel, with two
 * chained GET requests feeding it. Each resume (and each time the tab becomes visible while
 * resumed) clears the panel and requests the yearly list; a successful reply triggers the chart
 * request, and a successful chart reply builds the chart and fills the panel. Both replies are
 * cached in fields, so the year, mode and flip buttons only redraw from the cache and send no
 * request. Three fields pick what is drawn: `year` (0 means all years, otherwise one year's
 * quarters), `isFliptoLineChart` (column or cumulative line chart) and
 * `GlobalClass.PerformanceMethod` (TWR or MWR figures). Each redraw builds a new chart view, and
 * the panel is filled in a coroutine on the main thread.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PODataList
import com.bralatia.advisor.models.PortFolioOverviewChartData
import com.bralatia.advisor.models.PortFolioOverviewData
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioOverViewPerformancePopUpFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioOverViewPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.PortfolioOverviewViewModel
import com.shinobicontrols.charts.CategoryAxis
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ColumnSeries
import com.shinobicontrols.charts.ColumnSeriesStyle
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.LineSeries
import com.shinobicontrols.charts.LineSeriesStyle
import com.shinobicontrols.charts.NumberAxis
import com.shinobicontrols.charts.NumberRange
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter
import com.shinobicontrols.charts.TickMark
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConsolidationPerformanceOverviewTabFrag : MasterMDFragment(), View.OnClickListener,
    ApiResponseListenerWIthRefrence {

    /**
     * User details read from the fragment arguments in onViewCreated; their token authenticates
     * both requests, and a missing value sends a null token.
     */
    var mloginData: LoginModel.Data? = null
    /**
     * Mirrors the last value passed to setUserVisibleHint; nothing else in this class reads it.
     */
    var isVisibleFragment: Boolean? = false
    /**
     * Cached chart reply, set only when a REQUEST_LIST_CHART response arrives; while it is null
     * both drawing methods return without adding a series.
     */
    var portFolioOverviewChartData: PortFolioOverviewChartData? = null
    /**
     * Cached yearly list reply used by setBottomdata; while it is null the summary panel keeps the
     * texts left by clearBottomView.
     */
    var portFolioOverviewListData: PortFolioOverviewData? = null
    var mPortfolioOverviewViewModel: PortfolioOverviewViewModel? = null
    /**
     * True after swapbtn_two is pressed, false after swapbutton_one; a year pick restyles the swap
     * buttons only while this is false.
     */
    var isYear: Boolean = false
    private var isFliptoLineChart: Boolean? = false
    /**
     * Selected year, compared against each entry's periodYear to choose the quarterly view; 0
     * switches both charts and the panel to the all-years view.
     */
    private var year: Int? = 2020
    /**
     * Rebuilt on every initialiseChartView call and emptied in onStop.
     */
    protected var chartView: ChartView? = null
    private var shinobiChart: ShinobiChart? = null
    /**
     * Request codes that the server layer passes back to onResponse, onError and onVolleyError to
     * tell the two calls apart.
     */
    private val REQUEST_LIST_ITEMS = 101
    private val REQUEST_LIST_CHART = 102
    /**
     * Holds the code of the latest request sent; onResponse switches on the code passed back, not
     * on this field.
     */
    private var REQUEST_TYPE: Int = 0
    /**
     * Formats percentages with at most two decimals and no trailing zeros, e.g. 3.14159 gives
     * "3.14" and 5.0 gives "5".
     */
    val decimalFormat: DecimalFormat = DecimalFormat("#.##")
    
    /**
     * The scope is tied to the main dispatcher, so panel updates launched from setBottomdata run
     * on the UI thread.
     */
    private val parentJob = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)
    /**
     * Account parsed from the KEY_DATA argument; its accountId is put into both request URLs, so
     * it must be set before onResume sends them.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null

    companion object {
        fun getNewInstance() = ConsolidationPerformanceOverviewTabFrag()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_portfolio_performance_overview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Year controls start hidden and only become visible once swapbtn_two is pressed; the
        // force unwrap requires the view to exist at this point.
        view?.findViewById<RelativeLayout>(R.id.year_layout)!!.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments must be read here, before onResume, because both requests need the token and
        // the account.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")


        // Swap button one starts with the rounded grey background, and the theme colour, when
        // GlobalClass.bgColor is non-zero, or colorPrimary otherwise, is applied below.
        Utility.getInstance().setImageBgColor(view.findViewById<ImageView>(R.id.flip_imgview), context)
        view.findViewById<TextView>(R.id.swapbutton_one)?.background =
            activity!!.resources.getDrawable(R.drawable.rounded_corner_999999)

        // All four controls route to this fragment's onClick; popup_layout and year_id clicks
        // reach it through the popup callbacks set in showPopUpFragment and showPopUpPerformance.
        view.findViewById<TextView>(R.id.swapbutton_one)?.setOnClickListener(this)
        view.findViewById<TextView>(R.id.swapbtn_two)?.setOnClickListener(this)
        view.findViewById<ImageView>(R.id.flip_imgview).setOnClickListener(this)
        view.findViewById<TextView>(R.id.year_selection).setOnClickListener(this)


        // A zero bgColor is treated as "no theme colour", so the app's colorPrimary is used
        // instead.
        if (GlobalClass.bgColor != 0) {
            view.findViewById<TextView>(R.id.swapbtn_two)?.setBackgroundColor(GlobalClass.bgColor)
            view.findViewById<TextView>(R.id.swapbutton_one)?.setTextColor(GlobalClass.bgColor)
        } else {
            view.findViewById<TextView>(R.id.swapbtn_two)
                ?.setBackgroundColor(activity!!.resources.getColor(R.color.colorPrimary))
            view.findViewById<TextView>(R.id.swapbutton_one)
                ?.setTextColor(activity!!.resources.getColor(R.color.colorPrimary))
        }

        val gson=Gson()
        val mData=arguments?.getString("KEY_DATA")
        // Gson fills the account model from the JSON string argument; if KEY_DATA is absent the
        // account stays null and the URLs carry "null" as the account id.
        consolidationData=gson.fromJson(mData,ConsolidationListModel.Datum::class.java)
    }

    /**
     * The visibility hint arrives independently of lifecycle callbacks, so a tab that becomes
     * visible while already resumed re-runs onResume and fetches again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()

        // Every resume restarts the whole fetch chain, so data is reloaded whenever the tab comes
        // back into view.
        callApiList()
    }

    override fun onStop() {
        super.onStop()
        // Dropping the chart's child views on stop frees the rendered chart; the next successful
        // chart reply builds a fresh one.
        chartView?.removeAllViews()
    }

    /**
     * First step of the chain: clears the panel, shows the loader and requests yearly performance
     * for the last five years, with REQUEST_LIST_ITEMS as the code that onResponse sees.
     */
    fun callApiList() {
        clearBottomView()
        showLoader()

        var date: String = ""
        // An empty ValuationDate in the settings means none was chosen, so the global valuation
        // date is used instead.
        if (SettingModel.ValuationDate == "") {
            date = Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
        } else {
            date = Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
        }

        // The converted date must start with the year before its first dash, since that part is
        // parsed as an Int; any other format throws NumberFormatException here.
        val mDate = date.split("-")
        val year = mDate[0].toInt()

        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // The start date is the last day of the year five years before the valuation year, so a
        // valuation year Y asks for data from 31-12-(Y-5) through the valuation date in the
        // settings currency.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL + "/api/Accounts/" + consolidationData?.accountId + "/Performance?periodType=Y,YTD&numberOfYear=5" + "&startDate=31-12-" + (year - 5) + "&endDate=" + date + "&valuationCurrencyId=" + SettingModel.ValuationCurrency,
            mloginData?.token, REQUEST_LIST_ITEMS, this
        )

    }

    /**
     * Second step of the chain, called from onResponse only after the list reply succeeds:
     * requests quarterly and quarter-to-date summaries over the same five-year window for the
     * chart.
     */
    fun callApiForChat() {
        showLoader()
        var date: String = ""
        if (SettingModel.ValuationDate == "") {
            date = Utility.getInstance().getConvertedStringDateOverView(GlobalClass.valuationDate)
        } else {
            date = Utility.getInstance().getConvertedStringDateOverView(SettingModel.ValuationDate)
        }
        // The code is set before the request is sent, and the same year parsing as in callApiList
        // applies to this date format.
        REQUEST_TYPE = REQUEST_LIST_CHART
        val mDate = date.split("-")
        val year = mDate[0].toInt()

        // Unlike the list request, this URL sends no valuation currency parameter.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Accounts/" + consolidationData?.accountId + "/PerformanceSummary?periodType=Q,QTD&numberOfYear=5" + "&startDate=31-12-" + (year - 5) + "&endDate=" + date,
            mloginData?.token, REQUEST_LIST_CHART, this
        )

    }

    /**
     * Loader calls go through the base fragment's dialog helpers; each request path dismisses the
     * loader in onResponse, onError or onVolleyError.
     */
    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * None of the branches fetch data; each changes the selection fields and, except the popup
     * branches, rebuilds the chart from the cached replies.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.swapbutton_one -> {
                // Going back to the first mode only clears isYear and opens the type popup; the
                // chart is not redrawn until a selection arrives through the popup callback.
                isYear = false
                showPopUpFragment()
            }
            R.id.swapbtn_two -> {
                isYear = true
                // Year 0 selects the all-years view, so the column chart shows one summed bar per
                // year and the panel uses the entry for the current calendar year.
                year = 0
                view?.findViewById<RelativeLayout>(R.id.year_layout)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.swapbtn_two)
                    ?.setTextColor(Color.WHITE)
                view?.findViewById<TextView>(R.id.swapbutton_one)
                    ?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))

                if (GlobalClass.bgColor != 0) {
                    view?.findViewById<TextView>(R.id.swapbtn_two)
                        ?.setBackgroundColor(GlobalClass.bgColor)
                } else {
                    view?.findViewById<TextView>(R.id.swapbtn_two)
                        ?.setBackgroundColor(activity!!.resources.getColor(R.color.colorPrimary))
                }

                view?.findViewById<TextView>(R.id.swapbutton_one)?.background =
                    activity!!.resources.getDrawable(R.drawable.rounded_corner_999999)

                // Redraws from cached data; if the chart reply has not arrived yet, only the empty
                // chart view and title are set.
                initialiseChartView()
            }
            R.id.flip_imgview -> {
                // A null flag counts as false, so the first press always switches to the line
                // chart.
                isFliptoLineChart = !(isFliptoLineChart ?: false)
                initialiseChartView()
            }
            R.id.popup_layout -> {
                // Opens the performance popup anchored to top_view, with this fragment as its
                // callback.
                showPopUpPerformance()
            }
            R.id.year_id -> {
                // The view's tag must be a String or the cast throws; a tag outside the listed
                // years leaves year unchanged.
                val yearStr = v?.tag as String
                when (yearStr) {
                    "2016" -> year = 2016
                    "2017" -> year = 2017
                    "2018" -> year = 2018
                    "2019" -> year = 2019
                    "2020" -> year = 2020
                    "2021" -> year = 2021
                }
                // The force unwrap requires the view to exist when a year is picked.
                view?.findViewById<TextView>(R.id.year_selection)!!.text = year.toString()

                // Only in the first mode is swap button one restyled as selected and swap button
                // two as unselected.
                if (!isYear) {
                    view?.findViewById<TextView>(R.id.swapbutton_one)
                        ?.setTextColor(Color.WHITE)
                    view?.findViewById<TextView>(R.id.swapbtn_two)
                        ?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))

                    if (GlobalClass.bgColor != 0) {
                        view?.findViewById<TextView>(R.id.swapbutton_one)
                            ?.setBackgroundColor(GlobalClass.bgColor)
                    } else {
                        view?.findViewById<TextView>(R.id.swapbutton_one)
                            ?.setBackgroundColor(activity!!.resources.getColor(R.color.colorPrimary))
                    }

                    view?.findViewById<TextView>(R.id.swapbtn_two)?.background =
                        activity!!.resources.getDrawable(R.drawable.rounded_corner_999999)
                }

                // Redraws for the chosen year from the cached chart and list replies.
                initialiseChartView()
            }
        }
    }

    /**
     * Loads the overview type names from resources and shows them in a popup anchored to
     * popup_layout; nothing is shown when the fragment is detached or has no view.
     */
    fun showPopUpFragment() {

        var list = ArrayList<String>()
        val overviewTypes = resources.getStringArray(R.array.portfolio_overview_type_array)
        list.addAll(overviewTypes)
        if (activity != null && view != null) {
            val popUpFragment = PortFolioOverViewPopUpFragment(activity as Context)
            popUpFragment.show(view!!.findViewById<View>(R.id.popup_layout), list)
            popUpFragment.setCallback(this)
        }
    }

    /**
     * Same list as the type popup, but shown in the performance popup anchored to top_view.
     */
    private fun showPopUpPerformance() {
        var list = ArrayList<String>()
        val overviewTypes = resources.getStringArray(R.array.portfolio_overview_type_array)
        list.addAll(overviewTypes)
        if (activity != null && view != null) {
            val popUpFragment = PortFolioOverViewPerformancePopUpFragment(activity as Context)
            popUpFragment.show(view!!.findViewById<View>(R.id.top_view), list)
            popUpFragment.setCallback(this)
        }
    }

    /**
     * Rebuilds the chart from scratch: old chart views leave the container, a new ChartView is
     * added, the chart type is chosen by isFliptoLineChart, and the panel is refreshed. Any
     * exception is printed and the chart stays as far as it was built.
     */
    private fun initialiseChartView() {
        try {
            // A null view or container counts as zero children, so nothing is removed in that
            // case.
            if (view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0 > 0) {
                view?.findViewById<FrameLayout>(R.id.chart)?.removeAllViews()
            }
            // A new ChartView is made on each call, so no series or axes carry over from the
            // previous drawing.
            chartView = ChartView(activity)
            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)
            shinobiChart = chartView?.shinobiChart

            shinobiChart?.setTrialKey("2131755067")
            shinobiChart?.style?.plotAreaBackgroundColor = (activity!!.resources.getColor(R.color.white))
            shinobiChart?.style?.backgroundColor = (activity!!.resources.getColor(R.color.white))

            // The line chart plots cumulative values and the column chart plots period values; the
            // title matches the choice.
            if (isFliptoLineChart == true) {
                drawChartLineChart()
                view?.findViewById<TextView>(R.id.title_tv)!!.text =
                    resources.getString(R.string.cumulative_overview)
            } else {
                drawChart()
                view?.findViewById<TextView>(R.id.title_tv)!!.text =
                    resources.getString(R.string.lbl_performanceoverview)
            }

            // The panel is refreshed after the chart so it reflects the same year and flip state.
            setBottomdata()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the column chart from the cached chart reply. For a set year it plots one column per
     * quarter of that year; for year 0 it plots one column per year whose height is the sum of
     * that year's quarterly values.
     */
    private fun drawChart() {
        if (portFolioOverviewChartData == null) {
            return
        }

        // The non-zero branch looks only at the entry whose periodYear equals year; if none
        // matches, the adapter stays empty and the axis range comes from the first entry alone.
        if (year != 0) {

            val mList = portFolioOverviewChartData?.mdataList?.yearlyDataList

            // Running minimum and maximum of the plotted values, later padded into the y-axis
            // range.
            var minNegativeTwr = 0.0
            var minPositiveTwr = 0.0

            val categoryDataAdapter = SimpleDataAdapter<Any?, Any?>()
            if ((mList?.size ?: 0) > 0) {

                if (mList != null) {
                    if (mList.size > 0) {
                        // Both bounds start at the first yearly entry's TWR value, so that value
                        // is always inside the range even when it is not plotted.
                        minNegativeTwr = mList[0]?.performanceTwrNet ?: 0.0
                        minPositiveTwr = mList[0]?.performanceTwrNet ?: 0.0
                    }
                }

                // The force unwrap is safe here because the outer check required a non-empty list.
                for (portfolioData in mList!!) {
                    if (portfolioData?.periodYear == year) {
                        try {
                            // A year with null quarterlyData throws inside the try; the exception
                            // is printed and that year adds no columns.
                            for (portfolioDataList in portfolioData?.quarterlyData!!) {
                                if (portfolioDataList?.performanceTwrNet != null) {
                                    // The TWR setting picks the TWR net value, anything else the
                                    // MWR net value; a missing MWR value is drawn as 0.
                                    val dataPoint: DataPoint<Any?, Any?> =
                                        if (GlobalClass.PerformanceMethod.equals("TWR")) {
                                            DataPoint(
                                                "${portfolioDataList.periodName}",
                                                portfolioDataList.performanceTwrNet ?: 0.0
                                            )
                                        } else {
                                            DataPoint(
                                                "${portfolioDataList.periodName}",
                                                portfolioDataList.performanceMwrNet ?: 0.0
                                            )
                                        }
                                    // Bounds follow the same method choice as the plotted value,
                                    // so the y-axis covers every drawn column.
                                    if (GlobalClass.PerformanceMethod.equals("TWR")) {

                                        if (minPositiveTwr < (portfolioDataList?.performanceTwrNet
                                                ?: 0.0)
                                        ) {
                                            minPositiveTwr = portfolioDataList?.performanceTwrNet
                                                ?: 0.0
                                        }

                                        if (minNegativeTwr > (portfolioDataList?.performanceTwrNet
                                                ?: 0.0)
                                        ) {
                                            minNegativeTwr = portfolioDataList?.performanceTwrNet
                                                ?: 0.0
                                        }
                                    } else {

                                        if (minPositiveTwr < (portfolioDataList?.performanceMwrNet
                                                ?: 0.0)
                                        ) {
                                            minPositiveTwr = portfolioDataList?.performanceMwrNet
                                                ?: 0.0
                                        }

                                        if (minNegativeTwr > (portfolioDataList?.performanceMwrNet
                                                ?: 0.0)
                                        ) {
                                            minNegativeTwr = portfolioDataList?.performanceMwrNet
                                                ?: 0.0
                                        }
                                    }

                                    categoryDataAdapter.add(dataPoint)
                                } else {
                                    // Quarters with no TWR value still get a zero column, so every
                                    // quarter keeps a labelled slot on the x-axis.
                                    val dataPoint: DataPoint<Any?, Any?> = DataPoint<Any?, Any?>(
                                        "${portfolioDataList?.periodName}",
                                        0.0
                                    )
                                    categoryDataAdapter.add(dataPoint)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }


            // Create a CategoryAxis for the x-axis
            val xAxis = CategoryAxis()
            xAxis.style.interSeriesPadding = 1.0f
            xAxis.style.tickStyle.labelTextSize = 10.0f
            xAxis.style.tickStyle.tickGap = 20.0f
            xAxis.style.tickStyle.labelOrientation = TickMark.Orientation.HORIZONTAL
            xAxis.style.tickStyle.isMajorTicksShown = true
            xAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
            xAxis.style.gridlineStyle.isGridlinesShown = false
            xAxis.style.lineColor = Color.parseColor("#CDCDCD")

            val yAxis = NumberAxis()
            yAxis.tickMarkClippingModeHigh = TickMark.ClippingMode.NEITHER_PERSIST

            yAxis.tickMarkClippingModeHigh = TickMark.ClippingMode.NEITHER_PERSIST
            yAxis.style.tickStyle.isMajorTicksShown = true
            yAxis.style.tickStyle.tickGap = 10.0f
            yAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
            yAxis.style.tickStyle.labelColor = Color.parseColor("#505050")
            yAxis.style.gridlineStyle.isGridlinesShown = true
            yAxis.style.lineColor = Color.parseColor("#CDCDCD")
            // Both bounds get 10 percent of room, e.g. a low of -4 becomes -4.4 and a high of 8
            // becomes 8.8 (see addPadding).
            val minVal: Double = addPadding(minNegativeTwr, 10.0, true)
            val maxVal: Double = addPadding(minPositiveTwr, 10.0, false)
            // A fixed default range stops the axis from fitting itself to the data.
            val range = NumberRange(minVal, maxVal)
            yAxis.defaultRange = range


            shinobiChart?.yAxis = yAxis
            shinobiChart?.xAxis = xAxis
            // The single series needs no legend, so it is hidden.
            shinobiChart?.legend?.visibility = View.GONE
            shinobiChart?.legend?.title = "Region"

            // Create column series for East
            val eastSeries: ColumnSeries = ColumnSeries() // Create new series
            val eastStyle =
                eastSeries.style as ColumnSeriesStyle // Specialise the style to a ColumnSeriesStyle & modify the styling to choose a color

            // The theme primary colour, when set, fills the columns; otherwise colorPrimary from
            // resources is used.
            if (GlobalClass.bgColorPrimary != 0) {
                eastStyle.setAreaColor(GlobalClass.bgColorPrimary)
                eastStyle.setAreaColorGradient(GlobalClass.bgColorPrimary)
            } else {
                eastStyle.setAreaColor(activity?.resources?.getColor(R.color.colorPrimary)!!)
                eastStyle.setAreaColorGradient(activity?.resources?.getColor(R.color.colorPrimary)!!)
            }

            // Values below the baseline are drawn in red regardless of theme.
            eastStyle.setAreaColorBelowBaseline(Color.parseColor("#FF0000"))
            eastStyle.setAreaColorGradientBelowBaseline(Color.parseColor("#FF0000"))
            eastSeries.dataAdapter =
                categoryDataAdapter // Provide the series new category data adapter
            // A stack id is set on the only series, so there is nothing else in the chart to stack
            // with.
            eastSeries.stackId = 1 // Assign a stackId to the series

            shinobiChart?.addSeries(eastSeries)


        } else {

            // All-years branch: one column per yearly entry, labelled by its periodYear.
            val mList = portFolioOverviewChartData?.mdataList?.yearlyDataList

            var minNegativeTwr = 0.0
            var minPositiveTwr = 0.0

            val categoryDataAdapter = SimpleDataAdapter<Any?, Any?>()
            if ((mList?.size ?: 0) > 0) {

                if (mList != null) {
                    // Bounds start at the first entry's value for the selected method, so the
                    // first year's own figure is within range.
                    if (mList.size > 0 && GlobalClass.PerformanceMethod.equals("TWR")) {
                        minNegativeTwr = mList[0]?.performanceTwrNet ?: 0.0
                        minPositiveTwr = mList[0]?.performanceTwrNet ?: 0.0
                    } else {
                        minNegativeTwr = mList[0]?.performanceMwrNet ?: 0.0
                        minPositiveTwr = mList[0]?.performanceMwrNet ?: 0.0
                    }
                }

                // Every yearly entry in the list is visited; any exception inside one year is
                // printed and that year is skipped.
                for (portFolioModel in mList!!) {
                    try {
                        // Sum of the year's quarterly values, e.g. quarters of 2, -1, 3 and 1 give
                        // a column of 5.
                        var plusAmount: Double? = 0.0
                        // A year with null quarterlyData throws here and is skipped by the catch.
                        for (portfolioData in portFolioModel?.quarterlyData!!) {
                            // Presence is checked on the TWR value in both methods; a quarter with
                            // no TWR value adds 0 even under MWR.
                            if (portfolioData?.performanceTwrNet != null) {
                                if (GlobalClass.PerformanceMethod.equals("TWR")) {
                                    plusAmount =
                                        plusAmount?.plus(portfolioData.performanceTwrNet ?: 0.0)
                                } else {
                                    plusAmount =
                                        plusAmount?.plus(portfolioData.performanceMwrNet ?: 0.0)
                                }
                            } else {
                                plusAmount = plusAmount?.plus(0.0)
                            }
                        }

                        // Bounds are widened by the yearly sum, so the axis covers every column
                        // drawn.
                        if (minPositiveTwr < (plusAmount ?: 0.0)) {
                            minPositiveTwr = plusAmount ?: 0.0
                        }

                        if (minNegativeTwr > (plusAmount ?: 0.0)) {
                            minNegativeTwr = plusAmount ?: 0.0
                        }


                        // The x value is the year as text, so columns sit in list order as
                        // categories.
                        val dataPoint: DataPoint<Any?, Any?> =
                            DataPoint<Any?, Any?>("${portFolioModel?.periodYear}", plusAmount)
                        categoryDataAdapter.add(dataPoint)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }


            // Create a CategoryAxis for the x-axis
            val xAxis = CategoryAxis()
            xAxis.style.interSeriesPadding = 1.0f
            xAxis.style.tickStyle.labelTextSize = 10.0f
            xAxis.style.tickStyle.tickGap = 20.0f
            xAxis.style.tickStyle.labelOrientation = TickMark.Orientation.HORIZONTAL
            xAxis.style.tickStyle.isMajorTicksShown = true
            xAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
            xAxis.style.gridlineStyle.isGridlinesShown = false
            xAxis.style.lineColor = Color.parseColor("#CDCDCD")

            val yAxis = NumberAxis()
            yAxis.tickMarkClippingModeHigh = TickMark.ClippingMode.NEITHER_PERSIST
            yAxis.style.tickStyle.isMajorTicksShown = true
            yAxis.style.tickStyle.tickGap = 5.0f
            yAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
            yAxis.style.tickStyle.labelColor = Color.parseColor("#CDCDCD")
            yAxis.style.gridlineStyle.isGridlinesShown = true
            yAxis.style.lineColor = Color.parseColor("#CDCDCD")
            val minVal: Double = addPadding(minNegativeTwr, 10.0, true)
            val maxVal: Double = addPadding(minPositiveTwr, 10.0, false)
            val range = NumberRange(minVal, maxVal)
            yAxis.defaultRange = range

            shinobiChart?.xAxis = xAxis
            shinobiChart?.yAxis = yAxis
            shinobiChart?.legend?.visibility = View.GONE

            // Create column series for East
            val eastSeries: ColumnSeries = ColumnSeries() // Create new series
            val eastStyle =
                eastSeries.style as ColumnSeriesStyle // Specialise the style to a ColumnSeriesStyle & modify the styling to choose a color

            if (GlobalClass.bgColorPrimary != 0) {
                // Columns take the theme primary colour when set, otherwise colorPrimary.
                ColorUtils.setAlphaComponent(GlobalClass.bgColorPrimary, 128)
                eastStyle.setAreaColor(GlobalClass.bgColorPrimary)
                eastStyle.setAreaColorGradient(GlobalClass.bgColorPrimary)
            } else {
                eastStyle.setAreaColor(activity?.resources?.getColor(R.color.colorPrimary)!!)
                eastStyle.setAreaColorGradient(activity?.resources?.getColor(R.color.colorPrimary)!!)
            }

            eastStyle.setAreaColorBelowBaseline(Color.parseColor("#FF0000"))
            eastStyle.setAreaColorGradientBelowBaseline(Color.parseColor("#FF0000"))
            eastSeries.dataAdapter =
                categoryDataAdapter // Provide the series new category data adapter
            eastSeries.stackId = 1 // Assign a stackId to the series

            shinobiChart?.addSeries(eastSeries)
        }
    }

    /**
     * Draws the cumulative line chart from the cached chart reply. For a set year it plots each
     * quarter's cumulative value; for year 0 it plots one point per year equal to the mean of that
     * year's quarterly cumulative values.
     */
    private fun drawChartLineChart() {
        if (portFolioOverviewChartData == null) {
            return
        }

        // Non-zero year: only the matching entry's quarters are plotted.
        if (year != 0) {

            val mList = portFolioOverviewChartData?.mdataList?.yearlyDataList

            // Bounds are seeded from the first entry's TWR value, then padded by createYAxis.
            var minNegativeTwr = 0.0
            var minPositiveTwr = 0.0
            val categoryDataAdapter = SimpleDataAdapter<Any?, Any?>()
            if ((mList?.size ?: 0) > 0) {

                if (mList != null) {
                    if (mList.size > 0) {
                        minNegativeTwr = mList[0]?.performanceTwrNet ?: 0.0
                        minPositiveTwr = mList[0]?.performanceTwrNet ?: 0.0
                    }
                }

                // As in drawChart, a null quarterlyData for the matching year throws and is
                // caught, leaving the line empty.
                for (portfolioData in mList!!) {
                    if (portfolioData?.periodYear == year) {
                        try {
                            for (portfolioDataList in portfolioData?.quarterlyData!!) {
                                // A quarter with a cumulative TWR value is plotted; which
                                // cumulative value is used depends on the method setting.
                                if (portfolioDataList?.cumulativePerformanceTwrNet != null) {
                                    val dataPoint: DataPoint<Any?, Any?> =
                                        if (GlobalClass.PerformanceMethod.equals("TWR")) {
                                            DataPoint(
                                                "${portfolioDataList.periodName}",
                                                portfolioDataList.cumulativePerformanceTwrNet ?: 0.0
                                            )
                                        } else {
                                            DataPoint(
                                                "${portfolioDataList.periodName}",
                                                portfolioDataList.cumulativePerformanceMwrNet ?: 0.0
                                            )
                                        }

                                    // The same value as the data point drives the bounds, so every
                                    // plotted point stays within the axis range.
                                    val plottedValue = if (GlobalClass.PerformanceMethod.equals("TWR")) {
                                        portfolioDataList.cumulativePerformanceTwrNet ?: 0.0
                                    } else {
                                        portfolioDataList.cumulativePerformanceMwrNet ?: 0.0
                                    }
                                    if (minPositiveTwr < plottedValue) {
                                        minPositiveTwr = plottedValue
                                    }

                                    if (minNegativeTwr > plottedValue) {
                                        minNegativeTwr = plottedValue
                                    }

                                    // Points are added in quarter order, which is the order the
                                    // line connects them.
                                    categoryDataAdapter.add(dataPoint)
                                } else {
                                    // Quarters with no cumulative TWR value are plotted at 0, so
                                    // the line keeps one point per quarter.
                                    val dataPoint: DataPoint<Any?, Any?> = DataPoint<Any?, Any?>(
                                        "${portfolioDataList?.periodName}",
                                        0.0
                                    )

                                    if (minPositiveTwr < (portfolioDataList?.performanceMwrNet
                                            ?: 0.0)
                                    ) {
                                        minPositiveTwr = portfolioDataList?.performanceMwrNet
                                            ?: 0.0
                                    }

                                    if (minNegativeTwr > (portfolioDataList?.performanceMwrNet
                                            ?: 0.0)
                                    ) {
                                        minNegativeTwr = portfolioDataList?.performanceMwrNet
                                            ?: 0.0
                                    }

                                    categoryDataAdapter.add(dataPoint)
                                }
                            }

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The series shows points of radius 10 in GlobalClass.bgColor, and takes the primary
            // theme colour for its line when that colour is set.
            val LineSeries: LineSeries = LineSeries() // Create new series
            LineSeries.dataAdapter =
                categoryDataAdapter // Provide the series new category data adapter
            val style = LineSeries.style as LineSeriesStyle
            style.pointStyle.isPointsShown = true
            style.pointStyle.color = GlobalClass.bgColor
            style.pointStyle.radius = 10f
            style.pointStyle.setInnerColor(GlobalClass.bgColor)

            if (GlobalClass.bgColorPrimary != 0) {
                style.lineColor = GlobalClass.bgColorPrimary
                style.areaLineColor = GlobalClass.bgColorPrimary
            }
            // The legend visibility is not set in this method, so it keeps the chart's default.
            LineSeries.setShownInLegend(true)

            // Axes come from the shared helpers; the y range gets 10 percent padding below and 20
            // percent above.
            val xAxis: NumberAxis = createXAxis()
            val yAxis: NumberAxis = createYAxis(minNegativeTwr, minPositiveTwr)
            // The force unwrap requires initialiseChartView to have created the chart before this
            // runs.
            shinobiChart!!.xAxis = xAxis
            shinobiChart!!.yAxis = yAxis
            shinobiChart?.addSeries(LineSeries)


        } else {

            // All-years branch: one point per year, averaged over its quarters.
            val mList = portFolioOverviewChartData?.mdataList?.yearlyDataList

            var minNegativeTwr = 0.0
            var minPositiveTwr = 0.0
            val categoryDataAdapter = SimpleDataAdapter<Any?, Any?>()
            if ((mList?.size ?: 0) > 0) {

                if (mList != null) {
                    if (mList.size > 0) {
                        minNegativeTwr = mList[0]?.performanceTwrNet ?: 0.0
                        minPositiveTwr = mList[0]?.performanceTwrNet ?: 0.0
                    }
                }

                // Each year is handled inside its own try, so a malformed year is printed and
                // skipped without stopping the others.
                for (portFolioModel in mList!!) {
                    try {
                        var plusAmount: Double? = 0.0
                        // Counts every quarter visited, including ones whose value is missing and
                        // adds 0.
                        var qatCount = 0
                        for (portfolioData in portFolioModel?.quarterlyData!!) {
                            // Under TWR only the cumulative TWR value counts, otherwise only the
                            // cumulative MWR value; a missing one adds 0.
                            if (GlobalClass.PerformanceMethod.equals("TWR")) {
                                if (portfolioData?.cumulativePerformanceTwrNet != null) {
                                    plusAmount =
                                        plusAmount?.plus(portfolioData.cumulativePerformanceTwrNet ?: 0.0)
                                } else {
                                    plusAmount = plusAmount?.plus(0.0)
                                }
                            } else {
                                if (portfolioData?.cumulativePerformanceMwrNet != null) {
                                    plusAmount =
                                        plusAmount?.plus(portfolioData.cumulativePerformanceMwrNet ?: 0.0)
                                } else {
                                    plusAmount = plusAmount?.plus(0.0)
                                }
                            }

                            qatCount++
                        }

                        // Average over the quarters of the year
                        if (qatCount == 0) continue
                        // Mean of the quarterly cumulative values, e.g. four quarters of 2, 4, 6
                        // and 0 give 12 / 4 = 3; a year with no quarters was skipped just above,
                        // so the division never uses zero.
                        var data = (plusAmount ?: 0.0) / qatCount.toDouble()
                        if (minPositiveTwr < (plusAmount?.div(qatCount.toDouble()) ?: 0.0)) {
                            minPositiveTwr = plusAmount?.div(qatCount.toDouble()) ?: 0.0
                        }

                        if (minNegativeTwr > (plusAmount?.div(qatCount.toDouble()) ?: 0.0)) {
                            minNegativeTwr = plusAmount?.div(qatCount.toDouble()) ?: 0.0
                        }
                        // Here the x value is the year number itself, not text as in the column
                        // chart.
                        val dataPoint: DataPoint<Any?, Any?> =
                            DataPoint<Any?, Any?>(portFolioModel?.periodYear, data)
                        categoryDataAdapter.add(dataPoint)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            val LineSeries: LineSeries = LineSeries() // Create new series
            val style = LineSeries.style as LineSeriesStyle
            style.pointStyle.isPointsShown = true
            style.pointStyle.color = GlobalClass.bgColor
            style.pointStyle.radius = 10f
            style.pointStyle.setInnerColor(GlobalClass.bgColor)

            // With no theme primary colour, the area colours fall back to colorPrimary; with one,
            // the line and area line take it.
            if (GlobalClass.bgColorPrimary != 0) {
                style.lineColor = GlobalClass.bgColorPrimary
                style.areaLineColor = GlobalClass.bgColorPrimary
            } else {
                style.setAreaColor(activity?.resources?.getColor(R.color.colorPrimary)!!)
                style.setAreaColorGradient(activity?.resources?.getColor(R.color.colorPrimary)!!)
            }
            LineSeries.dataAdapter =
                categoryDataAdapter // Provide the series new category data adapter

            // Same axis helpers and padding as the single-year line chart.
            val xAxis: NumberAxis = createXAxis()
            val yAxis: NumberAxis = createYAxis(minNegativeTwr, minPositiveTwr)
            shinobiChart!!.xAxis = xAxis
            shinobiChart!!.yAxis = yAxis
            shinobiChart?.addSeries(LineSeries)
        }
    }

    /**
     * Builds the x-axis for both line charts: a CategoryAxis, returned through the NumberAxis
     * type, with horizontal labels, major ticks and no gridlines.
     */
    private fun createXAxis(): NumberAxis {

        // Create a CategoryAxis for the x-axis
        val xAxis = CategoryAxis()
        // Tick gap is assigned twice below; the later value of 10 is the one that stays.
        xAxis.style.interSeriesPadding = 10f
        xAxis.style.tickStyle.labelTextSize = 10f
        xAxis.style.tickStyle.tickGap = 20f
        xAxis.style.tickStyle.labelOrientation = TickMark.Orientation.HORIZONTAL
        xAxis.style.tickStyle.tickGap = 10.0f
        xAxis.style.tickStyle.isMajorTicksShown = true
        xAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
        xAxis.style.gridlineStyle.isGridlinesShown = false
        xAxis.style.lineColor = Color.parseColor("#CDCDCD")
        return xAxis
    }

    /**
     * Builds the y-axis for both line charts from the raw bounds, padding the low end by 10
     * percent and the high end by 20 percent, e.g. bounds -5 and 10 give a range of -5.5 to 12.
     */
    private fun createYAxis(minVal: Double, maxVal: Double): NumberAxis {

        // The padded values shadow the parameters, so the unpadded bounds are no longer reachable
        // below.
        val minVal: Double = addPadding(minVal, 10.0, true)
        val maxVal: Double = addPadding(maxVal, 20.0, false)


        // Create a NumberAxis for the y-axis
        val yAxis = NumberAxis()
        yAxis.tickMarkClippingModeHigh = TickMark.ClippingMode.NEITHER_PERSIST
        yAxis.style.tickStyle.isMajorTicksShown = true
        yAxis.style.tickStyle.tickGap = 10F
        yAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
        yAxis.style.tickStyle.labelColor = Color.parseColor("#505050")
        yAxis.style.gridlineStyle.isGridlinesShown = true
        yAxis.style.lineColor = Color.parseColor("#CDCDCD")

        val range = NumberRange(minVal, maxVal)
        // Fixing the default range keeps the axis from fitting only to the plotted points.
        yAxis.setDefaultRange(range)

        return yAxis
    }

    /**
     * Picks the list entries that match the current selection and fills the panel from them: the
     * entry for `year` when it is non-zero, otherwise the entry for the current calendar year.
     */
    private fun setBottomdata() {

        if (portFolioOverviewListData == null) {
            return
        }

        // Every entry whose periodYear matches launches its own update, so with duplicate years
        // the panel is written more than once.
        if (year != 0) {
            val listData = portFolioOverviewListData?.mdataList
            // The list must be present once the reply exists; a reply without mdataList throws
            // here, and initialiseChartView catches it.
            for (data in listData!!) {
                if (data?.periodYear == year) {
                    coroutineScope.launch(Dispatchers.Main) {
                        updateBottomView(data!!)
                    }
                }
            }
        } else {
            // In the all-years view the panel shows the current calendar year, not a year chosen
            // in the UI.
            val cal = Calendar.getInstance()
            val currentYear = cal[Calendar.YEAR]
            val listData = portFolioOverviewListData?.mdataList
            for (data in listData!!) {
                var flag = true;
                // Entries with a null periodYear are never shown.
                if (data?.periodYear != null) {
                    if (data?.periodYear == currentYear) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                }

                // The update runs in a coroutine on the main dispatcher, so it runs after this
                // method returns.
                if (flag) {
                    coroutineScope.launch(Dispatchers.Main) {
                        updateBottomView(data!!)
                    }
                }
            }
        }
    }

    /**
     * Writes one list entry into the panel: start and end dates and values, net flows, fees, the
     * change in value and the performance percentage. Each amount is formatted by Utility with the
     * short currency code appended.
     */
    private suspend fun updateBottomView(data: PODataList) {
        val currencyCode = Utility.getInstance().currencyShort

        // The date titles use optional lookups and are skipped when the view is gone, but the
        // value fields below force-unwrap and require the view.
        view?.findViewById<TextView>(R.id.value_start_date_tv)?.text =
            "Value at Start date(" + Utility.getInstance().getConvertedTime(data.periodStartDate) + ")"

        view?.findViewById<TextView>(R.id.value_end_date_title)?.text =
            "Value at End date(" + Utility.getInstance().getConvertedTime(data.periodEndDate) + ")"

        view?.findViewById<TextView>(R.id.value_start_date_tv_value)!!.text =
            Utility.getInstance()
                .addCommasRoundOff(data.valuationStart) + " " + currencyCode


        // Cash flow is shown only when inflows plus outflows is non-zero, e.g. 500 and -200 give
        // "-300" with the currency; a zero sum leaves the field as clearBottomView set it.
        if ((data.cashInflows ?: 0.0) + (data.cashOutflows ?: 0.0) != 0.0) {
            view?.findViewById<TextView>(R.id.cash_net_flow)!!.text =
                "-" + Utility.getInstance()
                    .addCommasRoundOff((data.cashInflows ?: 0.0) + (data.cashOutflows
                        ?: 0.0)) + " " + currencyCode
        }
        // Security flows follow the same rule: shown with a leading minus only when their sum is
        // non-zero.
        if ((data.secInflows ?: 0.0) + (data.secOutflows ?: 0.0) != 0.0) {
            view?.findViewById<TextView>(R.id.security_net_flow_value)!!.text =
                "-" + Utility.getInstance()
                    .addCommasRoundOff((data.secInflows ?: 0.0) + (data.secOutflows
                        ?: 0.0)) + " " + currencyCode
        }

        // Fees are written only when non-zero, with a leading minus; zero keeps the cleared text.
        if ((data.bankInternalFees ?: 0.0) != 0.0) {
            view?.findViewById<TextView>(R.id.bank_fee_value)!!.text =
                "-" + Utility.getInstance()
                    .addCommasRoundOff(data.bankInternalFees ?: 0.0) + " " + currencyCode
        }

        if ((data.managementFees ?: 0.0) != 0.0) {
            view?.findViewById<TextView>(R.id.management_fee_value)!!.text =
                "-" + Utility.getInstance()
                    .addCommasRoundOff(data.managementFees ?: 0.0) + " " + currencyCode
        }


        // End value and gross change are always written, with missing values shown as 0.
        view?.findViewById<TextView>(R.id.value_end_date_value)!!.text =
            Utility.getInstance().addCommasRoundOff(data.valuationEnd ?: 0.0) + " " + currencyCode
        view?.findViewById<TextView>(R.id.result_value)!!.text =
            Utility.getInstance()
                .addCommasRoundOff(data.changeInValueGross ?: 0.0) + " " + currencyCode
        // The percentage follows both the method setting and the flip state: cumulative values for
        // the line chart, period values for the column chart, formatted by decimalFormat with a
        // percent sign.
        if (GlobalClass.PerformanceMethod.equals("TWR")) {

            if (isFliptoLineChart == true) {
                view?.findViewById<TextView>(R.id.twr_net_value)!!.text =
                    decimalFormat.format(data.cumulativePerformanceTwrNet) + "%"
                view?.findViewById<TextView>(R.id.twr_net_title)!!.text =
                    getString(R.string.lbl_cumulativetwrnet)
            } else {
                view?.findViewById<TextView>(R.id.twr_net_value)!!.text =
                    decimalFormat.format(data.performanceTwrNet) + "%"
                view?.findViewById<TextView>(R.id.twr_net_title)!!.text =
                    getString(R.string.lbl_performancetwrnet)
            }
        } else {
            if (isFliptoLineChart == true) {
                view?.findViewById<TextView>(R.id.twr_net_title)!!.text =
                    getString(R.string.lbl_cumulativemwrnet)
                view?.findViewById<TextView>(R.id.twr_net_value)!!.text =
                    decimalFormat.format(data.cumulativePerformanceMwrNet) + "%"
            } else {
                view?.findViewById<TextView>(R.id.twr_net_title)!!.text =
                    getString(R.string.lbl_performancemwrnet)
                view?.findViewById<TextView>(R.id.twr_net_value)!!.text =
                    decimalFormat.format(data.performanceMwrNet) + "%"
            }
        }

    }

    /**
     * Moves a bound away from zero by `padding` percent so the axis leaves room beyond the data. A
     * positive value is scaled by 100 - padding for a minimum and 100 + padding for a maximum;
     * zero or negative values use the opposite factors. E.g. 20 as a maximum with 10 gives 22, and
     * -5 as a minimum with 10 gives -5.5. A zero bound stays 0.
     */
    private fun addPadding(toValue: Double, padding: Double, forMin: Boolean): Double {
        val newPadding: Double
        newPadding = if (toValue > 0) {
            if (forMin) 100 - padding else 100 + padding
        } else {
            if (forMin) 100 + padding else 100 - padding
        }
        // Scaling by a percentage of the value itself means a bound near zero gets almost no
        // padding.
        return toValue * newPadding / 100
    }

    /**
     * Handles both replies: the list reply starts the chart request, and the chart reply draws the
     * chart. Each is cached even on failure, and any parse or drawing exception is printed.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            // The loader is hidden on every reply, before parsing; callApiForChat shows it again
            // for the second request.
            hideLoader()
            // Routing uses the code passed back by the server layer, so a reply matches the
            // request it belongs to.
            when (requestType) {
                REQUEST_LIST_ITEMS -> {
                    portFolioOverviewListData = Utility.getInstance().getGsonObject()
                        .fromJson(response.toString(), PortFolioOverviewData::class.java)
                    // Success requires both the text "Success" and code 200; otherwise the chain
                    // stops, and the panel stays cleared since the chart is never drawn.
                    if (portFolioOverviewListData?.message?.message.equals("Success") && portFolioOverviewListData?.message?.messageCode == 200) {
                        callApiForChat()
                    }
                }

                REQUEST_LIST_CHART -> {

                    // Caching the chart reply lets later button presses redraw without another
                    // request.
                    portFolioOverviewChartData = Utility.getInstance().getGsonObject()
                        .fromJson(response.toString(), PortFolioOverviewChartData::class.java)
                    // The chart and panel are built only after the chart reply succeeds, and at
                    // that point both replies are cached.
                    if (portFolioOverviewChartData?.message?.message.equals("Success") && portFolioOverviewChartData?.message?.messageCode == 200) {
                        initialiseChartView()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The alert shows only while an activity is attached. The loader is then dismissed, and the
     * chain stops here.
     */
    override fun onError(error: String?, requestType: Int?) {
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    /**
     * Volley failures go to the utility's handler when an activity is attached; the error must
     * then be non-null because of the force unwrap, and the loader is dismissed either way.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
        hideLoader()
    }

    /**
     * Resets the panel before each fetch so no figures from the previous load remain: the date
     * titles go back to their default text and every value field is emptied. The force unwraps
     * require the view to exist when onResume runs.
     */
    fun clearBottomView() {
        view?.findViewById<TextView>(R.id.value_start_date_tv)?.text =
            "Value at start date"
        view?.findViewById<TextView>(R.id.value_end_date_title)?.text =
            "Value at end date"

        view?.findViewById<TextView>(R.id.value_start_date_tv_value)!!.text =
            ""
        view?.findViewById<TextView>(R.id.cash_net_flow)!!.text = ""
        view?.findViewById<TextView>(R.id.security_net_flow_value)!!.text = ""
        view?.findViewById<TextView>(R.id.bank_fee_value)!!.text = ""
        view?.findViewById<TextView>(R.id.management_fee_value)!!.text = ""
        view?.findViewById<TextView>(R.id.value_end_date_value)!!.text = ""
        view?.findViewById<TextView>(R.id.result_value)!!.text = ""
        view?.findViewById<TextView>(R.id.twr_net_value)!!.text = ""


    }

}
