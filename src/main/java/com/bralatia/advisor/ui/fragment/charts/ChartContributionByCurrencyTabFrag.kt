/*
 * Shows how the holdings of a portfolio or account split by currency change over the years. It
 * draws a stacked column chart of percentages, with a per-currency list and a total below it. A
 * visible tab fetches the asset-allocation evolution from the server. The response is split into
 * years, the first year is selected, and that year's entries are summed per currency into
 * mdataListFinal. That list sets the series order, the colours and the list rows, while drawChart
 * builds one stacked column per year from the same raw data. Picking a year in the pop-up regroups
 * and redraws; a separate button downloads a report and opens it in ViewDocuments.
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioAssetsAllocationAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ChartRenderingModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortFolioSummaryData
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryChartDataList
import com.bralatia.advisor.models.SummaryDataList
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.markets.AddMarketPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.CategoryAxis
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ColumnSeries
import com.shinobicontrols.charts.ColumnSeriesStyle
import com.shinobicontrols.charts.DataAdapter
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.NumberAxis
import com.shinobicontrols.charts.NumberRange
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter
import com.shinobicontrols.charts.StackingToken
import com.shinobicontrols.charts.TickMark

import java.text.SimpleDateFormat
import java.util.Calendar

import org.json.JSONObject

/**
 * Gets its target from arguments. KEY_DATA is parsed as an account or portfolio item according to
 * GlobalClass.accountType, and KEY_USER_DETAILS supplies the token used by both the data request
 * and the report download. Acts as the click listener for its own views, the list rows and the
 * year pop-up, and as the callback for the data request.
 */
class ChartContributionByCurrencyTabFrag : MDBaseFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {
    /**
     * Set to REQUEST_LIST_ITEMS in getData; onResponse parses the body only while it holds that
     * value.
     */
    private var REQUEST_TYPE = 0
    protected var chartView: ChartView? = null
    /**
     * Only one of consolidationData and portFolioData is filled on each visibility change, chosen
     * by accountType; the other keeps its earlier value.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Indexable copy of mYearList. Its first year is the initial selection, and its order is the
     * order of the chart's x categories.
     */
    var datalistYearly: ArrayList<String>? = null
    private var dialog: ProgressDialog? = null
    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null
    /**
     * One entry per raw row with its year, value and percent; drawChart reads only the percents,
     * to find the value range.
     */
    var mSummaryChartDataList: ArrayList<SummaryChartDataList>? = null
    /**
     * mdataList and mdataListArray point to the same parsed list; sortYearlyData filters
     * mdataListArray, getYearlyData filters mdataList.
     */
    var mdataList: ArrayList<SummaryDataList>? = null
    var mdataListArray: ArrayList<SummaryDataList>? = null
    /**
     * Per-currency totals of the selected year, sorted by value descending. In drawChart its index
     * is the series index and the colour index, and it also sets the row order in the list.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null
    var mloginData: LoginModel.Data? = null
    var orgSettings: OrgSettingReporting? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var shinobiChart: ShinobiChart? = null
    /**
     * False shows the total as an amount with currency, true as a summed percentage; the flag is
     * also passed to the list adapter.
     */
    var showPercentage = false
    /**
     * totalPerVal and totalValue are sums over mdataListFinal, recomputed in updateUI for each
     * selected year, so the toggle can swap the total text without regrouping.
     */
    var totalPerVal = 0.0
    var totalValue = 0.0
    /**
     * Filled in drawChart from org settings; colour index n belongs to series n.
     */
    var mColors: ArrayList<Int> = ArrayList()
    val currencyType = Utility.getInstance().currencyShort
    /**
     * Mirrors the last visibility hint. onResume and onViewCreated act only when it is true, so a
     * hidden tab neither fetches nor builds the list.
     */
    var isVisibleFragment: Boolean? = false

    /**
     * Re-reads KEY_DATA each time the tab is shown, so the next fetch uses the id from the current
     * arguments. Example: swiping to this tab after its view exists rebuilds the list and calls
     * onResume directly, which fetches because isVisibleFragment was just set to true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser) {
            val data = arguments?.getString("KEY_DATA")
            if (GlobalClass.accountType == "account") {
                consolidationData =
                    Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
            } else {
                portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
            }
            // Before the view exists, the list is set up in onViewCreated and the fetch runs on
            // lifecycle resume.
            if (view != null) {
                initializeRecyclerView()
                onResume()
            }
        }
    }

    /**
     * Runs both on lifecycle resume and when called from setUserVisibleHint, so a visible tab
     * fetches in either case.
     */
    override fun onResume() {
        super.onResume()
        if (isVisibleFragment == true) {
            getData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_chart_currency_allocation, container, false)
    }

    /**
     * Loads org settings here; drawChart later reads their parameter list for series colours.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orgSettings = organSetting
        // When a background colour is set (non-zero), the filter icon, the arrow icon and the year
        // text are tinted with it.
        if (GlobalClass.bgColor != 0) {
            val imd = requireView().findViewById<ImageView>(R.id.filter_imgview).drawable
            DrawableCompat.setTint(imd, GlobalClass.bgColor)
            val arrowImg = requireView().findViewById<ImageView>(R.id.image_down_arrow).drawable
            DrawableCompat.setTint(arrowImg, GlobalClass.bgColor)
            requireView().findViewById<TextView>(R.id.year_textview).setTextColor(GlobalClass.bgColor)
        }
    }

    /**
     * Wires the year text and arrow to the year pop-up and the report button to downloadReport.
     * The list is set up here only for a visible tab; a tab shown later sets it up in
     * setUserVisibleHint.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        requireView().findViewById<TextView>(R.id.year_textview).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.image_down_arrow).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sub_title_tv).text =
            context?.resources?.getString(R.string.port_chart_assets_and_currency_evolution)
        requireView().findViewById<RelativeLayout>(R.id.create_new_img).setOnClickListener { downloadReport() }
        if (isVisibleFragment == true) initializeRecyclerView()
    }

    /**
     * The result arrives in onResponse, onError or onVolleyError, and each of them hides the
     * loader. The position date is SettingModel.ValuationDate when it is set and
     * GlobalClass.valuationDate when it is empty, both run through the same formatter; the request
     * always asks for four years.
     */
    fun getData() {
        // The layout's inline progress bar is hidden and the loading dialog from showLoader is
        // shown instead.
        val barView = view?.findViewById<ProgressBar>(R.id.progressBar)
        if (barView != null) {
            barView.visibility = View.GONE
        }
        showLoader()
        val valauationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        val url: String
        // The path segment and id come from the item that matches accountType; if that item is
        // null, the id is appended as the text null.
        if (GlobalClass.accountType == "account") {
            url = Constants.BASE_URL + "/api/Accounts/" + consolidationData?.accountId
        } else {
            url = Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId
        }
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            url + "/AssetAllocationsEvolution?positionDate=" + valauationDate + "&valuationCurrencyId=" + SettingModel.ValuationCurrency + "&numberOfYear=4",
            mloginData?.token,
            REQUEST_LIST_ITEMS,
            this
        )
    }

    /**
     * Groups the given entries by currencyShort, summing valuationValue and valuePercent per
     * currency. Example: rows USD 100/40%, EUR 50/20% and USD 30/10% give USD 130/50% then EUR
     * 50/20%, with totals 180 and 70%. A null list changes nothing; an empty list gives an empty
     * mdataListFinal, zero totals and a chart with no series. Ends by rebuilding the chart, which
     * also pushes mdataListFinal to the list adapter.
     */
    private fun updateUI(mdataList: ArrayList<SummaryDataList>?) {
        if (mdataList == null) {
            return
        }
        val currencyList = ArrayList<String>()
        for (summaryDataList in mdataList) {
            // A null currency is grouped under the empty string.
            currencyList.add(summaryDataList?.currencyShort ?: "")
        }
        // The set yields each currency once; its iteration order is replaced by the sort below.
        val listWithoutDuplicates: HashSet<String> = HashSet()
        listWithoutDuplicates.addAll(currencyList)
        mdataListFinal = ArrayList()
        for (s in listWithoutDuplicates) {
            var amount = 0.0
            var percen = 0.0
            for (summaryDataList in mdataList) {
                if (s == (summaryDataList?.currencyShort ?: "")) {
                    amount += summaryDataList?.valuationValue ?: 0.0
                    percen += summaryDataList?.valuePercent ?: 0.0
                }
            }
            mdataListFinal?.add(SummaryDataListFinal(s, amount, percen))
        }

        // Sorted by value descending, so the largest currency is the first row, gets the first
        // colour and becomes series 0.
        mdataListFinal?.sortWith { sdlf1, sdlf2 ->
            (sdlf2?.valuationValue ?: 0.0).compareTo(sdlf1?.valuationValue ?: 0.0)
        }
        if (mdataListFinal != null) {
            totalPerVal = 0.0
            totalValue = 0.0
            for (summaryDataListFinal in mdataListFinal!!) {
                totalPerVal += summaryDataListFinal?.valuePercent ?: 0.0
                totalValue += summaryDataListFinal?.valuationValue ?: 0.0
            }
        }
        // The total text follows the current toggle, so switching years keeps the chosen display
        // mode.
        if (!showPercentage) {
            requireView().findViewById<TextView>(R.id.total_amount).text =
                Utility.getInstance().addCommasRoundOff(totalValue) + " " + Utility.getInstance().currencyShort
        } else {
            requireView().findViewById<TextView>(R.id.total_amount).text =
                Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
        }
        initialiseChartView()
    }

    /**
     * Can run more than once, from onViewCreated and from each visibility change, and creates a
     * new adapter each time. Existing item decorations are removed before the divider is added, so
     * dividers do not stack. Row clicks are forwarded to onClick.
     */
    private fun initializeRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = mLayoutManager
        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val dividerDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.recyclerview).context,
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerDecoration.setDrawable(drawable!!)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.let { while (it.itemDecorationCount > 0) it.removeItemDecorationAt(0) }
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerDecoration)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked { view -> onClick(view) }
    }

    /**
     * Shows the base class's loading dialog; each fetch shows it once.
     */
    protected fun showLoader() {
        showIosDialog(activity)
    }

    /**
     * Called on every response path of the data request.
     */
    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * Dispatches clicks by view id from the fragment's own views, the list adapter and the year
     * pop-up.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Year item picked in the year pop-up
            R.id.main_container -> {
                // The year item's tag holds the year string; a tag that is not a String makes this
                // cast throw. Choosing a year updates the label and regroups that year from
                // mdataListArray, which also rebuilds the chart.
                val year = v?.tag as String
                when (year) {
                    else -> {
                        requireView().findViewById<TextView>(R.id.year_textview).text = year
                        sortYearlyData(year)
                    }
                }
            }
            R.id.image_down_arrow, R.id.year_textview -> showPopUpFragment()
            // Flips showPercentage, swaps the total text and passes the same mdataListFinal and
            // colours to the adapter in the new mode. Nothing is regrouped or redrawn, so the
            // chart shows percentages in either mode.
            R.id.show_percentage_images -> {
                if (showPercentage) {
                    showPercentage = false
                    requireView().findViewById<TextView>(R.id.total_amount).text =
                        Utility.getInstance().addCommasRoundOff(totalValue) + Utility.getInstance().currencyShort
                } else {
                    showPercentage = true
                    requireView().findViewById<TextView>(R.id.total_amount).text =
                        Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
                }
                if (mdataListFinal != null) {
                    mRecyclerAdapter?.setData(
                        showPercentage,
                        mdataListFinal,
                        mColors
                    )
                }
            }
            // Same toggle as the image, reached from the switch.
            R.id.show_percentage_switch -> {
                if (showPercentage) {
                    showPercentage = false
                    requireView().findViewById<TextView>(R.id.total_amount).text =
                        Utility.getInstance().addCommasRoundOff(totalValue) + Utility.getInstance().currencyShort
                } else {
                    showPercentage = true
                    requireView().findViewById<TextView>(R.id.total_amount).text =
                        Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
                }
                if (mdataListFinal != null) {
                    mRecyclerAdapter?.setData(
                        showPercentage,
                        mdataListFinal,
                        mColors
                    )
                }
            }
        }
    }

    /**
     * Each call replaces the chart: any earlier ChartView is removed from the frame before a new
     * one is added, so repeated year picks leave a single chart. An exception from here or from
     * drawChart is printed and the rest of the drawing is skipped.
     */
    private fun initialiseChartView() {
        try {
            if ((view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0) > 0) {
                requireView().findViewById<FrameLayout>(R.id.chart).removeAllViews()
            }
            chartView = ChartView(activity)
            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
            shinobiChart?.style?.plotAreaBackgroundColor = activity!!.resources.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = activity!!.resources.getColor(R.color.white)
            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parses the org settings JSON stored under KEY_ORGSETTING_PREF and returns null when nothing
     * is stored. With null, drawChart's non-null assertion throws, and initialiseChartView catches
     * that.
     */
    private val organSetting: OrgSettingReporting?
        private get() {
            val orgSettingJson = AdvisorPrefManager.getInstance().getStringValue(
                activity,
                "KEY_ORGSETTING_PREF"
            )
            if (orgSettingJson != null) {
                return Utility.getInstance().gsonObject.fromJson(
                        orgSettingJson,
                        OrgSettingReporting::class.java
                    )
            }
            return null
        }

    /**
     * Any exception while parsing or drawing is printed and shown in an alert. The loader was
     * already hidden before parsing began.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            hideLoader()
            // Compares the stored REQUEST_TYPE, not the requestType argument. getData is the only
            // place that sets it, so every response for this fragment takes this branch.
            if (REQUEST_TYPE == REQUEST_LIST_ITEMS) {
                val model = Utility.getInstance().gsonObject
                    .fromJson(
                        response.toString(),
                        PortFolioSummaryData::class.java
                    )
                // Only a body whose message is Success with code 200 is used; any other body is
                // dropped without notice, with the loader already hidden.
                if (model.message?.message == "Success" &&
                    model.message?.messageCode != null && model.message?.messageCode == 200
                ) {
                    // Both fields get the same list. setYearlyDataForChart then picks the first
                    // year and draws it.
                    mdataListArray = model.mdataList
                    mdataList = model.mdataList
                    setYearlyDataForChart(mdataList!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.let { Utility.getInstance().showAlertPopUp(e.message, it) }
        }
    }

    /**
     * activity!! requires an attached fragment; when it is detached this throws before the loader
     * is hidden.
     */
    override fun onError(error: String?, requestType: Int?) {
        Utility.getInstance().showAlertPopUp(error, activity!!)
        hideLoader()
    }

    /**
     * Asserts a non-null error and an attached activity before the loader is hidden.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        Utility.getInstance().handleVolleyError(error!!, activity!!)
        hideLoader()
    }

    /**
     * Builds the window for sortYear from today's date with month, year and day replaced. Both
     * ends are formatted as yyyy-MM-dd, which drops the time. Keeps the entries of mdataListArray
     * whose valuationDate falls inside. Example: "2020" gives 2020-01-01 to 2020-12-31. A
     * non-numeric year throws NumberFormatException.
     */
    private fun sortYearlyData(sortYear: String) {
        val ParseDateText = "yyyy-MM-dd"
        val formatter = SimpleDateFormat(ParseDateText)
        val startDate = Calendar.getInstance()
        startDate.time = Calendar.getInstance().time
        startDate[Calendar.MONTH] = Calendar.JANUARY
        startDate[Calendar.YEAR] = sortYear.toInt()
        startDate[Calendar.DAY_OF_MONTH] = 1
        val d1 = formatter.format(startDate.time)
        val endDate = Calendar.getInstance()
        endDate.time = Calendar.getInstance().time
        endDate[Calendar.MONTH] = Calendar.DECEMBER
        endDate[Calendar.YEAR] = sortYear.toInt()
        endDate[Calendar.DAY_OF_MONTH] = 31
        val d2 = formatter.format(endDate.time)
        val yearlyList = ArrayList<SummaryDataList>()
        for (summaryDataList in mdataListArray!!) {
            // parse reads only the leading yyyy-MM-dd and ignores any text after it, so each entry
            // compares at midnight of its day.
            val date = formatter.parse(summaryDataList?.valuationDate)
            // The window runs from 1 January to 31 December inclusive. Both bounds are date-only
            // strings parsed back to midnight, so "2019-01-01" and "2019-12-31" are both kept.
            if (date.compareTo(formatter.parse(d1)) >= 0 &&
                date.compareTo(formatter.parse(d2)) <= 0
            ) {
                yearlyList.add(summaryDataList)
            }
        }
        updateUI(yearlyList)
    }

    /**
     * Offers the years from the latest response in first-seen order; before any response the list
     * is empty. Nothing opens without both an activity and a view. The pop-up reports back through
     * the callback set here.
     */
    fun showPopUpFragment() {
        val items = ArrayList<String>()
        items.addAll(mYearList)
        if (activity != null && view != null) {
            val popUply = AddMarketPopUpFragment(activity!!)
            popUply.show(view?.findViewById(R.id.year_textview), items, 0)
            popUply.setCallback(this)
        }
    }

    /**
     * Reduces each valuationDate to its year string, e.g. 2021-06-30 becomes 2021. Stores one
     * chart entry per row and each year once in mYearList. The first year seen becomes the
     * selection: sortYearlyData groups and draws it, then the year label shows it. An empty list
     * clears the years and leaves the earlier chart and totals in place.
     */
    private fun setYearlyDataForChart(listMain: ArrayList<SummaryDataList>) {
        mSummaryChartDataList = ArrayList()
        mYearList.clear()
        val sdf = SimpleDateFormat("yyyy")
        for (summaryDataList in listMain) {
            val convertedDate = sdf.format(sdf.parse(summaryDataList?.valuationDate))
            if (mSummaryChartDataList != null) mSummaryChartDataList!!.add(
                SummaryChartDataList(
                    convertedDate,
                    summaryDataList?.valuationValue ?: 0.0, summaryDataList?.valuePercent ?: 0.0
                )
            )
            mYearList.add(convertedDate)
        }
        datalistYearly = ArrayList()
        datalistYearly!!.addAll(mYearList)
        if (datalistYearly != null && datalistYearly!!.size > 0) {
            sortYearlyData(datalistYearly!![0] ?: "")
            requireView().findViewById<TextView>(R.id.year_textview).text = datalistYearly!![0] ?: ""
        }
    }

    // Input format: "yyyy"
    private fun getYearlyData(sortYear: String): ArrayList<SummaryDataListFinal> {
        // Returns one year's per-currency totals for drawChart. Uses the same window and grouping
        // as sortYearlyData and updateUI, but reads mdataList and leaves mdataListFinal and the
        // totals untouched. Runs once per year in each chart build.
        val ParseDateText = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(ParseDateText)
        val startDate = Calendar.getInstance()
        startDate.time = Calendar.getInstance().time
        startDate.set(Calendar.MONTH, 0)
        startDate.set(Calendar.YEAR, sortYear.toInt())
        startDate.set(Calendar.DAY_OF_MONTH, 1)
        // Formatting and then parsing cuts the boundary back to midnight of that day.
        val d1 = sdf.parse(sdf.format(startDate.time))
        val sdf1 = SimpleDateFormat(ParseDateText)
        val endDate = Calendar.getInstance()
        endDate.time = Calendar.getInstance().time
        endDate.set(Calendar.MONTH, 11)
        endDate.set(Calendar.YEAR, sortYear.toInt())
        endDate.set(Calendar.DAY_OF_MONTH, 31)
        val d2 = sdf1.parse(sdf1.format(endDate.time))

        // Reads the first entry's date. drawChart only calls this method when years exist, and
        // years exist only when the list has at least one entry.
        val enteredDate =
            mdataList?.get(0)?.valuationDate
        val dateFormat = SimpleDateFormat(ParseDateText)
        // Throws when the first entry's date cannot be parsed
        dateFormat.parse(enteredDate)

        val mdataList1: ArrayList<SummaryDataList> = ArrayList()
        for (summaryDataList in mdataList!!) {
            val date = sdf.parse(summaryDataList?.valuationDate)
            // Same window as sortYearlyData: an entry dated exactly 1 January compares equal to d1
            // and is kept.
            if (date.compareTo(d1) >= 0 &&
                date.compareTo(d2) <= 0
            ) {
                mdataList1.add(summaryDataList)
            }
        }

        val currencyList = ArrayList<String>()
        for (summaryDataList in mdataList1) {
            currencyList.add(summaryDataList?.currencyShort ?: "")
        }
        val listWithoutDuplicates: HashSet<String> = HashSet()
        listWithoutDuplicates.addAll(currencyList)
        val thismdataListFinal: ArrayList<SummaryDataListFinal> = ArrayList()
        for (s in listWithoutDuplicates) {
            var amount = 0.0
            var percen = 0.0
            for (summaryDataList in mdataList1) {
                if (s == summaryDataList?.currencyShort) {
                    amount += summaryDataList?.valuationValue ?: 0.0
                    percen += summaryDataList?.valuePercent ?: 0.0
                }
            }
            thismdataListFinal.add(SummaryDataListFinal(s, amount, percen))
        }
        // Same descending order as mdataListFinal, although drawChart matches series by name
        // rather than by position.
        thismdataListFinal.sortWith { sdlf1, sdlf2 ->
            (sdlf2?.valuationValue ?: 0.0).compareTo(sdlf1?.valuationValue ?: 0.0)
        }

        return thismdataListFinal
    }

    /**
     * Adds a padding to a numeric value, e.g. to allow for additional space on an Axis
     * @param toValue   The input value to be padded
     * @param padding   The desired padding percentage, as a whole number, e.g. 10 => +10%
     * @param forMin    True if we are padding a MIN value, false if we are padding a MAX value
     * @return The padded double value
     */
    private fun addPadding(toValue: Double, padding: Double, forMin: Boolean): Double {
        // Moves the value away from zero for a min below zero or a max above zero, and toward zero
        // otherwise. With padding 10: min -20 gives -22, min 20 gives 18, max 50 gives 55, and max
        // -50 gives -45; zero stays zero.
        val paddingMultiplier = if (forMin) if (toValue < 0) 100 + padding else 100 - padding else if (toValue > 0) 100 + padding else 100 - padding
        return toValue * paddingMultiplier / 100
    }

    /**
     * Creates a Column series for use on a Column Chart. Also allows setting of a unique color below baseline in the series' style.
     * @param title                 The series title
     * @param dataAdapter           The Chart's data, supplied using a data adapter
     * @param positiveColor         The color to use for positive values
     * @param negativeColor         The color to use for negative values
     * @return A Column series using the data supplied
     */
    private fun createColumnSeries(
        title: String, dataAdapter: DataAdapter<*, *>,
        positiveColor: Int, negativeColor: String?
    ): ColumnSeries {
        // Fill, gradient and line all use positiveColor. The outline is hidden, so the 10f line
        // width has no visible effect.
        val columnSeries = ColumnSeries()
        columnSeries.title = title
        columnSeries.dataAdapter = dataAdapter
        val style = columnSeries.style as ColumnSeriesStyle
        style.areaColor = positiveColor
        style.areaColorGradient = positiveColor
        if (negativeColor != null)
            style.areaColorBelowBaseline = Color.parseColor(negativeColor)
        style.areaColorBelowBaseline = positiveColor
        style.areaColorGradientBelowBaseline = positiveColor
        style.lineColor = positiveColor
        style.lineWidth = 10f
        style.isLineShown = false
        return columnSeries
    }

    /**
     * This is responsible for drawing the chart. It creates the
     * chart graph xAxis, yAxis and series and renders it on the
     * chart
     */
    private fun drawChart() {
        //Add Colors to the array from org settings
        mColors = ArrayList()
        // Takes the parameters color1 to color6 in the order they appear in the org settings list,
        // so that order decides which currency gets which colour. A value that fails to parse
        // falls back to colorPrimary; other parameters are skipped.
        for (data in orgSettings!!.mdataList!!) {
            when (data?.paramName) {
                "color1", "color2", "color3", "color4", "color5", "color6" -> {
                    try {
                        mColors.add(Color.parseColor(data?.paramValue))
                    } catch (e: Exception) {
                        //Choose default color
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        }
        // The range starts at 0 to 10 and widens to the smallest and largest raw percent in
        // mSummaryChartDataList. That list holds every year's single rows, not the stacked sums.
        // Example: a row at -15% gives minVal -15.
        var minVal = 0.0
        var maxVal = 10.0

        //This figure's out the chart's range
        for (summaryChartDataList in mSummaryChartDataList!!) {
            if (minVal > summaryChartDataList?.valuePercent ?: 0.0) {
                minVal = summaryChartDataList?.valuePercent ?: 0.0
            }
            if (maxVal < summaryChartDataList?.valuePercent ?: 0.0) {
                maxVal = summaryChartDataList?.valuePercent ?: 0.0
            }
        }

        //
        // X Axis
        //
        val xAxis = CategoryAxis()
        // The categories are the year strings, plus dot labels when padding is added; labels are
        // vertical and gridlines hidden.
        xAxis.style.tickStyle.labelTextSize = 10f
        xAxis.style.tickStyle.labelOrientation = TickMark.Orientation.VERTICAL
        xAxis.style.gridlineStyle.setGridlinesShown(false)
        xAxis.style.interSeriesPadding = 1f
        xAxis.style.tickStyle.tickGap = 20f
        xAxis.tickMarkClippingModeHigh = TickMark.ClippingMode.NEITHER_PERSIST
        xAxis.style.tickStyle.isMajorTicksShown = true
        xAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")

        //
        // Y Axis
        //
        val yAxisMin =
            addPadding(minVal, 10.0, true)
        val yAxisMax =
            addPadding(maxVal, 10.0, false)
        val yAxis = NumberAxis()
        yAxis.style.tickStyle.labelTextSize = 10f
        // The lower bound is the padded minimum, e.g. 0 stays 0 and -15 becomes -16.5. The upper
        // bound is fixed at 105, just above a stack that totals 100.
        yAxis.defaultRange = NumberRange(yAxisMin, 100 + 5.0)
        yAxis.style.tickStyle.isMajorTicksShown = true
        yAxis.style.gridlineStyle.setGridlinesShown(true)
        yAxis.style.tickStyle.tickGap = 5f
        yAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
        yAxis.style.tickStyle.labelColor = Color.parseColor("#CDCDCD")
        yAxis.style.lineColor = Color.parseColor("#CDCDCD")


        // One data adapter per currency of the selected year, in mdataListFinal order.
        val mDataAdapters = ArrayList<DataAdapter<Any, Any>>()
        // Refreshes the list with the selected year's rows and colours in the current display
        // mode.
        mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors)

        for (summaryDataListFinal in mdataListFinal!!) {
            mDataAdapters.add(SimpleDataAdapter<Any, Any>())
        }
        // Walks every year in datalistYearly order and adds one point per currency of that year,
        // at x = year and y = that currency's summed percent. Example: years 2021 and 2022, with
        // USD 60% and EUR 40% in 2021, put (2021, 60) in USD's series and (2021, 40) in EUR's.
        // With no years, the check skips the do-while, whose body would otherwise index an empty
        // list.
        var loop = datalistYearly?.size ?: 0
        var loooop = 0
        if (loop - 1 >= 0) {
            do {
                var count = 0
                for (summaryDataListFinal in getYearlyData((datalistYearly!![loooop] ?: ""))) {
                    // Each point goes to the series of its own currency, found by name in the
                    // selected year's list. A currency absent from the selected year has no
                    // series and is skipped.
                    count = mdataListFinal!!.indexOfFirst { it?.level1DisplayName == summaryDataListFinal?.level1DisplayName }
                    if (count >= 0) mDataAdapters[count].add(
                        DataPoint(
                            datalistYearly!![loooop],
                            summaryDataListFinal?.valuePercent ?: 0.0
                        )
                    )
                }
                loooop++
            } while (loooop != loop)
        }

        // One year gets three extra categories and two years get two, so the axis always shows at
        // least four categories; three or more years get none.
        var barViews = 0
        if (loop == 1) {
            barViews = 3
        } else if (loop == 2) {
            barViews = 2
        } else {
            barViews = 0
        }

        // Pads the first series with empty categories when only one or two years exist
        if (barViews != 0) {
            // Padding needs at least one series, so nothing is added when there are no currencies.
            // Each label gets one more dot ('.', '..', '...'), making each a distinct category
            // with value 0.
            if (mDataAdapters.size > 0) {
                if (barViews > 0) {
                    var paddingLabel = "."
                    var looop = 0
                    do {
                        mDataAdapters[0].add(DataPoint(paddingLabel, 0.0))
                        paddingLabel += "."
                        looop++
                    } while (looop < barViews)
                }
            }

        }

        val chartRenderingModel = ChartRenderingModel()
        chartRenderingModel.setxAxis(xAxis)
        chartRenderingModel.setyAxis(yAxis)
        var loopCount = 0

        // Mode Cumulative
        val cumulativeStacking = StackingToken.newCumulativeStackingToken()
        for (mDataAdapter in mDataAdapters) {
            // mColors is indexed per series, and series beyond the colour entries use
            // colorPrimary. The series count comes from the selected year's
            // currencies, not from all years.
            val columnSeries = createColumnSeries(
                mdataListFinal!![loopCount]?.level1DisplayName
                    ?: "", mDataAdapters[loopCount], mColors.getOrElse(loopCount) { resources.getColor(R.color.colorPrimary) }, null
            )

            columnSeries.stackingToken = cumulativeStacking

            chartRenderingModel.seriesList?.add(columnSeries)

            loopCount++
        }

        // Axes and series go onto the chart just created in initialiseChartView. The legend is
        // hidden; the list adapter receives the same colours as the series.
        shinobiChart?.xAxis = chartRenderingModel.getxAxis()
        shinobiChart?.yAxis = chartRenderingModel.getyAxis()
        shinobiChart?.legend?.visibility = View.GONE
        for (series in chartRenderingModel.seriesList!!) {
            shinobiChart!!.addSeries(series)
        }
        shinobiChart!!.redrawChart()
    }

    /**
     * Builds the report URL from the valuation date (same fallback as getData), the performance
     * start date, the reporting currency, the account or portfolio id, the performance method and
     * calculation, and the language. A blocking ProgressDialog stays up until one of the three
     * callbacks dismisses it and clears the field. On success, the bytes go to
     * ViewDocuments.putReport and ViewDocuments is started, but only while the fragment still has
     * an activity.
     */
    private fun downloadReport() {
        val valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        var lstrFromDate =
            Utility.getInstance().getdateMonthNameFormatForPerformace(SettingModel.PerformanceStartDate)
        var idList = ""
        if (GlobalClass.accountType == "account") {
            idList = "&AccountId=" + consolidationData?.accountId
        } else {
            idList = "&PortfolioId=" + portFolioData?.portfolioId
        }
        val url =
            Constants.BASE_URL + "api/Reports/" + Constants.ReportName.ContributionOverview + "/Download?" +
                    "ResultType=1&ReportingDate=" + valuationDate + "&ReportingCurrencyId=" + SettingModel.ValuationCurrency + idList +
                    "&PerformanceMethod=" + SettingModel.PerformanceMethod + "&PerformanceCalculation=" + SettingModel.PerformanceCalculation +
                    "&LanguageId=" + SettingModel.Language + "&FromDate=" + lstrFromDate
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        ServerCommunication.getInstance().makeRequestGetReport(
            context, url,
            object : APIStringResponseListener {
                override fun onResponse(response: ByteArray?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    val returnIntent =
                        Intent(activity, ViewDocuments::class.java)
                    // mloginData!! throws when KEY_USER_DETAILS was not supplied.
                    returnIntent.putExtra("token", mloginData!!.token)
                    returnIntent.putExtra("KEY_DATA",
                        Utility.getInstance().gsonObject.toJson(if (portFolioData != null) portFolioData else consolidationData))
                    returnIntent.putExtra("DOCUMENT_TYPE", GlobalClass.KEY_DATA_SELECTED)
                    ViewDocuments.putReport(returnIntent, activity, response)
                    // Intent extras are keyed, so this replaces the earlier DOCUMENT_TYPE value;
                    // the intent is started carrying Report.
                    returnIntent.putExtra("DOCUMENT_TYPE", "Report")
                    if (activity != null) {
                        activity!!.startActivity(returnIntent)
                    }
                }

                override fun onVolleyError(error: VolleyError?) {
                    Utility.getInstance().logging("API ERROR-->", error.toString())
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    // The error is reported only while attached, and error!! asserts that it is
                    // non-null.
                    activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
                }

                override fun onError(error: String?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    // activity!! requires the fragment to still be attached when the error
                    // arrives.
                    Utility.getInstance().showAlertPopUp(error, activity!!)
                }
            })
    }

    /**
     * Request code passed to the server call; onResponse checks it through REQUEST_TYPE.
     */
    private val REQUEST_LIST_ITEMS = 101
    /**
     * Insertion order is kept and repeats are dropped, so years keep their first-seen order. The
     * set is cleared on each response, so only the latest years appear in the pop-up.
     */
    var mYearList: LinkedHashSet<String> = LinkedHashSet()

    companion object {
        // A property, not a cached instance: each read builds a new fragment without arguments,
        // and KEY_DATA and KEY_USER_DETAILS are not set here.
        val newInstance: ChartContributionByCurrencyTabFrag
            get() = ChartContributionByCurrencyTabFrag()
    }
}
