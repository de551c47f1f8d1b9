/*
 * Loads the asset allocation history of one account or portfolio, groups it by currency and shows
 * it as a total, a per-currency list and a stacked column chart with one column per year. Becoming
 * visible or resuming calls getData, which sends one GET request. onResponse stores the rows and
 * hands them to setYearlyDataForChart, which collects the years and selects the first.
 * sortYearlyData keeps that year's rows for updateUI, which groups them and rebuilds the chart,
 * and drawChart recomputes every year through getYearlyData. Clicks switch between amounts and
 * percentages or pick another year from a popup.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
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
 * Fragment that also receives its own network callbacks and view clicks, so every response and
 * click lands in the methods below.
 */
class ChartHistoricalCurrencyAllocationTabFrag : MDBaseFragment(), ApiResponseListenerWIthRefrence,View.OnClickListener {
    private var shinobiChart: ShinobiChart? = null
    protected var chartView: ChartView? = null
    /**
     * Filled only when GlobalClass.accountType is "account", in which case getData builds an
     * account URL from it.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Filled for every other accountType and used for the portfolio URL.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    /**
     * Selects what the total label and the list adapter show: false means summed values with the
     * currency code, true means summed percentages.
     */
    var showPercentage = false
    /**
     * Both totals are recomputed from mdataListFinal in updateUI, and onClick reuses them without
     * recomputing.
     */
    var totalPerVal: Double = 0.0
    var totalValue: Double = 0.0
    /**
     * One entry per response row, holding its year, value and percent; drawChart reads it only to
     * find the smallest and largest percent across all years.
     */
    var mSummaryChartDataList: ArrayList<SummaryChartDataList>? = null
    /**
     * mdataList and mdataListArray point to the same response list: sortYearlyData reads
     * mdataListArray and getYearlyData reads mdataList.
     */
    var mdataList: ArrayList<SummaryDataList>? = null
    var mdataListArray: ArrayList<SummaryDataList>? = null
    /**
     * Per-currency totals for the selected year, sorted by value from largest to smallest; it
     * drives the list, the total label and the series titles.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null
    var mloginData: LoginModel.Data? = null
    private var REQUEST_TYPE: Int = 0
    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null
    /**
     * Rebuilt on every drawChart; entry i colours both chart series i and, through the adapter,
     * the list rows.
     */
    var mColors: ArrayList<Int> = ArrayList()
    var orgSettings: OrgSettingReporting? = null
    private val REQUEST_LIST_ITEMS = 101
    /**
     * Copy of mYearList in first-seen order; index 0 is the year selected after a load.
     */
    var datalistYearly: ArrayList<String>? = null
    /**
     * LinkedHashSet drops repeated years but keeps the order in which they first appear in the
     * response.
     */
    var mYearList = LinkedHashSet<String>()
    val currencyType = Utility.getInstance().currencyShort
    /**
     * Nullable flag that is always compared with == true, so null counts as not visible.
     */
    var isVisibleFragment: Boolean? = false
    private var currencyShortParams = HashMap<String, Double>()
    private var currencyShortPercentageParams = HashMap<String, Double>()

    /**
     * Pager visibility hook: when the fragment becomes visible it decodes the KEY_DATA JSON into
     * the model that matches the account type, then triggers the load through onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser) {
            val jsonString = arguments?.getString("KEY_DATA")
            if (GlobalClass.accountType == "account") {
                consolidationData = Gson().fromJson(jsonString, ConsolidationListModel.Datum::class.java)
            } else {
                portFolioData = Gson().fromJson(jsonString, PortfolioListModel.Datum::class.java)
            }
             // The list can only be set up once the view exists; otherwise onViewCreated does it
             // later.
             if (view != null) initializeRecyclerView()
            // Called directly so the fetch also runs when the fragment was already resumed before
            // it became visible.
            onResume()
        }
    }
    override fun onResume() {
        super.onResume()
       // Fetches only while visible, so hidden pager pages send no request.
       if (isVisibleFragment == true) { getData() }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_chart_currency_allocation, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must be loaded before any response arrives, because drawChart reads the colour
        // parameters from it.
        orgSettings = getorgSettings()
        // A zero bgColor keeps the layout's own colours; otherwise the filter icon, the arrow and
        // the year label are tinted with it.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(view!!.findViewById<ImageView>(R.id.filter_imgview).getDrawable(), GlobalClass.bgColor)
            DrawableCompat.setTint(view!!.findViewById<ImageView>(R.id.image_down_arrow).getDrawable(), GlobalClass.bgColor)
            view!!.findViewById<TextView>(R.id.year_textview).setTextColor(GlobalClass.bgColor)
        }
    }
    override fun onStop() {
        super.onStop()
        // Drops the chart view; initialiseChartView creates a fresh one on the next update.
        chartView?.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Supplies the token that getData sends with the request.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        view.findViewById<TextView>(R.id.year_textview).setOnClickListener(this) //show the popUp
        view.findViewById<ImageView>(R.id.image_down_arrow).setOnClickListener(this) //show the drop down
        // Taps anywhere on the arrow's parent are forwarded to the arrow, so they open the popup
        // through the image_down_arrow branch.
        view.findViewById<ImageView>(R.id.image_down_arrow).let { icon -> (icon.parent as View).setOnClickListener { icon.performClick() } }
        view.findViewById<TextView>(R.id.sub_title_tv).text = context?.resources?.getString(R.string.lbl_historicalcurrencyallocation)
        // Covers the case where the fragment became visible before its view existed, when
        // setUserVisibleHint skipped the list setup.
        if (isVisibleFragment == true) initializeRecyclerView()
    }
    /**
     * Builds the allocation-history URL and sends an authenticated GET whose result comes back to
     * onResponse or one of the error callbacks.
     */
    fun getData() {
        // An empty ValuationDate in the settings falls back to the global valuation date.
        val date = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }

        val entityPath: String
        if (GlobalClass.accountType == "account") {
            entityPath = "/api/Accounts/" + consolidationData?.accountId
        } else {
            entityPath = "/api/Portfolios/" + portFolioData?.portfolioId
        }
        // For account id 7 the path becomes
        // "/api/Accounts/7/AssetAllocationsEvolution?positionDate=<date>&valuationCurrencyId=<id>&numberOfYear=4",
        // asking for four years of history.
        val requestUrl = entityPath +
                "/AssetAllocationsEvolution?positionDate=" + date +
                "&" + "valuationCurrencyId=" + SettingModel.ValuationCurrency + "&numberOfYear=4"
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity, (Constants.BASE_URL + requestUrl), mloginData?.token, REQUEST_LIST_ITEMS, this)
    }
    /**
     * Groups one year's rows by currency, sums value and percent for each, sorts by value, sets
     * the total label and rebuilds the chart. A null list changes nothing.
     */
    private fun updateUI(mdataList: ArrayList<SummaryDataList>?) {
        if (mdataList != null) {
            val categoryNames: MutableList<String> = arrayListOf()
            for (x in mdataList) {
                // Rows with a null currency are grouped under the empty string.
                categoryNames += x?.currencyShort ?: ""
            }
            // The HashSet removes duplicate currencies; its order does not matter because the list
            // is sorted afterwards.
            val categories = HashSet<String>()
            categories.addAll(categoryNames)

            mdataListFinal = ArrayList()
            for (category in categories) {
                var total = 0.0
                var totalPer = 0.0

                // Example: USD 100/10%, USD 50/5% and EUR 80/8% give USD 150/15 and EUR 80/8.
                for (item in mdataList) {
                    if (category == (item?.currencyShort ?: "")) {
                        total += item?.valuationValue ?: 0.0
                        totalPer += item?.valuePercent ?: 0.0
                    }
                }
                mdataListFinal?.add(SummaryDataListFinal(category, total, totalPer))
            }

            mdataListFinal?.sortWith(Comparator { lhs, rhs ->
                val lhsSal = lhs?.valuationValue ?: 0.0
                val RhsSal = rhs?.valuationValue ?: 0.0
                // Comparing rhs to lhs gives descending order, so the largest currency comes first
                // (USD 150 before EUR 80).
                RhsSal.compareTo(lhsSal)
            })


            mdataListFinal?.let {
                // Reset before summing so that switching years does not add onto the previous
                // year's totals; in the example the totals become 230 and 23.
                totalPerVal = 0.0
                totalValue = 0.0

                it.forEach {
                    totalPerVal += it?.valuePercent ?: 0.0
                    totalValue += it?.valuationValue ?: 0.0
                }
            }

            if (!showPercentage) {
                view!!.findViewById<TextView>(R.id.total_amount).text = (Utility.getInstance().addCommasRoundOff(totalValue) + " " + Utility.getInstance().currencyShort)
            } else {
                view!!.findViewById<TextView>(R.id.total_amount).text = (Utility.getInstance().changePercentageDouble(totalPerVal) + "%")
            }

            // Rebuilds the chart, which also pushes mdataListFinal and the colours into the list
            // adapter.
            initialiseChartView()
        }
    }
    /**
     * Creates a new adapter on each call and attaches it to the list with a custom divider.
     */
    private fun initializeRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.setLayoutManager(mLayoutManager)
        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(view!!.findViewById<RecyclerView>(R.id.recyclerview).getContext(),
                DividerItemDecoration.VERTICAL)
        val verticalDivider = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(verticalDivider!!)

        // The divider is added only when none exists, so repeated visibility changes do not stack
        // dividers.
        if (view?.findViewById<RecyclerView>(R.id.recyclerview)?.itemDecorationCount == 0)
            view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerItemDecoration)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.setAdapter(mRecyclerAdapter)
        // Row clicks inside the adapter are routed to onClick.
        mRecyclerAdapter?.setOnClicked(::onClick)
    }
    companion object {
        fun getNewInstance(): ChartHistoricalCurrencyAllocationTabFrag {
            return ChartHistoricalCurrencyAllocationTabFrag()
        }
    }
    protected fun showLoader() {
        showIosDialog(activity)
    }
    /**
     * Called at the start of every response or error callback.
     */
    protected fun hideLoader() {
        dismisIosDialog(activity)
    }
    /**
     * Dispatches on view id for the fragment's own views and for views from the adapter and the
     * popup.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Switches the display mode and reuses the totals from updateUI; the list is rebound
            // with the same grouped data, and the chart is not redrawn.
            R.id.cur_lyt, R.id.percentage_imageview -> {
                if (showPercentage) {
                    showPercentage = false
                    view!!.findViewById<TextView>(R.id.total_amount).text = (Utility.getInstance().addCommasRoundOff(totalValue) + " " + Utility.getInstance().currencyShort)
                } else {
                    showPercentage = true
                    view!!.findViewById<TextView>(R.id.total_amount).text = (Utility.getInstance().changePercentageDouble(totalPerVal) + "%")
                }
                mdataListFinal?.let {
                    mRecyclerAdapter?.setData(showPercentage, it, mColors)
                }
            }
            R.id.year_textview -> {
                // With a single year there is nothing to choose, so the label does not open the
                // popup.
                if (mYearList.size > 1)
                    showPopUpFragment()
            }
            R.id.image_down_arrow -> {
                showPopUpFragment()
            }
            R.id.main_container -> {
                // The tag carries the year picked in the popup, one of the years it lists.
                val str: String?= v.tag as String
                when (str) {
                    in mYearList -> {
                        view!!.findViewById<TextView>(R.id.year_textview).text = str
                        // Refilters the full response for that year, which regroups it and redraws
                        // the chart.
                        sortYearlyData(str)
                    }
                }
            }
        }
    }

    /**
     * Replaces any previous chart view in the chart container with a new one, gives it white
     * backgrounds and draws into it. Exceptions are printed and stop the redraw.
     */
    private fun initialiseChartView() {
        try {
            val chartLayout = view?.findViewById<FrameLayout>(R.id.chart)
            // Removing old children first keeps repeated updates from stacking charts on top of
            // each other.
            if ((chartLayout?.childCount ?: 0) > 0)
                chartLayout?.removeAllViews()
            chartView = ChartView(activity)
            chartLayout?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
            shinobiChart?.style?.setPlotAreaBackgroundColor(activity!!.resources.getColor(R.color.white))
            shinobiChart?.style?.setBackgroundColor(activity!!.resources.getColor(R.color.white))
            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the organisation reporting settings from a stored JSON preference; returns null when
     * the preference is absent.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        var orgdrillData: OrgSettingReporting? = null
        val jsonString = AdvisorPrefManager.getInstance().getStringValue(activity,
                "KEY_ORGSETTING_PREF")

        jsonString?.let {
            val gson = Utility.getInstance().gsonObject
            orgdrillData = gson.fromJson(jsonString, OrgSettingReporting::class.java)
        }
        return orgdrillData
    }
    // Handles the server response for the allocation request
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // Hides the loader first so that it also closes when parsing fails. Rows are stored only
        // when the message is "Success" with code 200; anything else leaves the previous data
        // shown. Every exception, including a null row list, is caught and printed.
        try{
            hideLoader()
            when (requestType) {
                REQUEST_LIST_ITEMS -> {
                    val gson = Utility.getInstance().gsonObject
                    val portFolioSummaryData: PortFolioSummaryData = gson.fromJson(response.toString(), PortFolioSummaryData::class.java)
                    portFolioSummaryData.message.let {
                        it ->
                        if (it?.message == "Success") {
                            if (it?.messageCode == 200) {
                                mdataListArray = portFolioSummaryData.mdataList
                                mdataList = portFolioSummaryData.mdataList
                                // Starts the year selection, which fills the list and the chart.
                                setYearlyDataForChart(mdataList!!)
                            }
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    //If Any error occurs getting a response for reference
    override fun onError(error: String?, requestType: Int?) {
        // Shows the server's error text in an alert and then hides the loader.
        Utility.getInstance().showAlertPopUp(error, activity!!)
        hideLoader()
    }

    //If Any error occurs getting a response for reference
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Passes the network error to the shared handler; activity!! requires the fragment to
        // still be attached.
        Utility.getInstance().handleVolleyError(error!!, activity!!)
        hideLoader()
    }

    /**
     * Keeps the entries whose valuationDate falls on or after 1 January and on or before 31 December of
     * the given year. For "2019" the bounds are 2019-01-01 and 2019-12-31. Formatting and then
     * re-parsing the bounds puts both at midnight.
     */
    private fun sortYearlyData(str: String?) {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val calInit = Calendar.getInstance()
        calInit.time = calInit.getTime()
        calInit.set(Calendar.MONTH, 0)
        calInit.set(Calendar.YEAR, str!!.toInt())
        calInit.set(Calendar.DAY_OF_MONTH, 1)
        val startDate = formatter.format(calInit.time)
        val cal2 = Calendar.getInstance()
        cal2.time = cal2.getTime()
        cal2.set(Calendar.MONTH, 11)
        cal2.set(Calendar.YEAR, str.toInt())
        cal2.set(Calendar.DAY_OF_MONTH, 31)
        val endDate = formatter.format(cal2.time)

        val listSum = ArrayList<SummaryDataList>()
        // Always filters the full response list, so choosing another year never depends on the
        // previous selection.
        for (i in mdataListArray!!) {
            // The "yyyy-MM-dd" pattern reads only the leading date, so "2021-03-31T00:00:00" is
            // compared as 2021-03-31.
            val refDate = formatter.parse(i?.valuationDate)
            val startCal = formatter.parse(startDate)
            val endCal = formatter.parse(endDate)
            if (refDate.compareTo(startCal) >= 0 && refDate.compareTo(endCal) <= 0) {
                listSum.add(i)
            }
        }

        // Hands the year's rows to updateUI, which regroups them and redraws.
        updateUI(listSum)
    }

    /**
     * Opens the year picker anchored at the year label. The choice returns through onClick as a
     * main_container view whose tag is the year.
     */
    fun showPopUpFragment()
    {
        // Copied in first-seen order, so the popup lists years in the order they arrived.
        val yearList = ArrayList<String>(mYearList)
        // Skipped while the fragment is detached or has no view.
        if(activity != null && view!= null ) {
            val addMarketPopUpFragment = AddMarketPopUpFragment(activity!!)
            addMarketPopUpFragment.show(view!!.findViewById<TextView>(R.id.year_textview), yearList,0)
            addMarketPopUpFragment.setCallback(this);
        }

    }

    /**
     * Extracts the year of each row, fills mSummaryChartDataList and mYearList, shows the arrow
     * only when there is more than one year, and selects the first year.
     */
    private fun setYearlyDataForChart(mdataList: ArrayList<SummaryDataList>) {
        mSummaryChartDataList = ArrayList<SummaryChartDataList>()
        mYearList.clear()
        val sdf = SimpleDateFormat("yyyy")
        mdataList.forEach {
            val dateTxt = it?.valuationDate

            // Parsing with "yyyy" reads the leading four digits, so "2021-12-31" becomes "2021".
            val dateFormat = sdf.format(sdf.parse(dateTxt))

            mSummaryChartDataList?.add(SummaryChartDataList(dateFormat, it?.valuationValue ?: 0.0 , it?.valuePercent ?: 0.0))
            mYearList.add(dateFormat)
        }
        // With one year the arrow is hidden, matching the label's own single-year check in
        // onClick.
        if (mYearList.size > 1) {
            view!!.findViewById<ImageView>(R.id.image_down_arrow).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.image_down_arrow).visibility = View.GONE
        }

        datalistYearly = ArrayList()
        datalistYearly?.addAll(mYearList)

        // Example: dates 2021-12-31, 2020-12-31 and 2021-06-30 give years [2021, 2020], so 2021 is
        // filtered and shown.
        if (datalistYearly != null && datalistYearly?.size!! > 0) {
            val updatedmonth = datalistYearly!![0] ?: ""
            sortYearlyData(updatedmonth)
            view!!.findViewById<TextView>(R.id.year_textview).text = datalistYearly!![0] ?: ""
        }



    }

    /**
     * Filters mdataList to one year with the same bounds as sortYearlyData, then groups by
     * currency and sorts by value, largest first. It changes no fields, so drawChart can call it
     * for every year.
     */
    private fun getYearlyData(name :String)  : ArrayList<SummaryDataListFinal> {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val calInit = Calendar.getInstance()
        calInit.time = calInit.getTime()
        calInit.set(Calendar.MONTH, 0)
        calInit.set(Calendar.YEAR, name.toInt())
        calInit.set(Calendar.DAY_OF_MONTH, 1)
        val startDate = formatter.format(calInit.time)
        val cal2 = Calendar.getInstance()
        cal2.time = cal2.getTime()
        cal2.set(Calendar.MONTH, 11)
        cal2.set(Calendar.YEAR, name.toInt())
        cal2.set(Calendar.DAY_OF_MONTH, 31)
        val endDate = formatter.format(cal2.time)

        val dateString: String? = mdataList?.get(0)?.valuationDate
        var date = formatter.parse(dateString)

        val listSum = ArrayList<SummaryDataList>()
        for (i in mdataList!!) {
            val refDate = formatter.parse(i?.valuationDate)
            val startCal = formatter.parse(startDate)
            val endCal = formatter.parse(endDate)
            if (refDate.compareTo(startCal) >= 0 && refDate.compareTo(endCal) <= 0) {
                listSum.add(i)
            }
        }
        val lis = ArrayList<SummaryDataList>()

        val categoryNames: MutableList<String> = arrayListOf()
        for (x in listSum) {
            categoryNames += x?.currencyShort ?: ""
        }
        val categories = HashSet<String>()
        categories.addAll(categoryNames)

        // For year 2020 with USD 60/6% and EUR 90/9%, the result is [EUR 90/9, USD 60/6].
        var mdataListFinalLast = ArrayList<SummaryDataListFinal>()
        for (category in categories) {
            var total = 0.0
            var totalPer = 0.0

            for (item in listSum) {
                if (category == (item?.currencyShort ?: "")) {
                    total += item?.valuationValue ?: 0.0
                    totalPer += item?.valuePercent ?: 0.0
                }
            }
            mdataListFinalLast.add(SummaryDataListFinal(category, total, totalPer))
        }

        mdataListFinalLast.sortWith(Comparator { lhs, rhs ->
            var lhsSal = lhs?.valuationValue ?: 0.0
            val RhsSal = rhs?.valuationValue ?: 0.0
            RhsSal.compareTo(lhsSal)
        })

        return mdataListFinalLast
    }


    /**
     * Scales a value away from zero by padding percent. With minus, -20 and 10 give 110 * -20 /
     * 100 = -22, and 5 gives 90 * 5 / 100 = 4.5. Without minus, 50 gives 55. Zero stays zero.
     */
    private fun addPadding(currentVal: Double, padding: Double, minus: Boolean): Double? {
        var paddingMultiplier = padding
        if (minus) {
            paddingMultiplier = if (currentVal < 0) padding + 100 else 100 - padding
        } else {
            paddingMultiplier = if (currentVal > 0) padding + 100 else 100 - padding
        }
        return paddingMultiplier * currentVal / 100
    }

    /**
     * Builds one column series with the given title and data, and uses posColor for its fill and
     * gradient.
     */
    private fun createColumnSeries(title: String, dataAdapter: DataAdapter<*, *>,
                                   posColor: Int, negColor: String?): ColumnSeries {
        val series = ColumnSeries()
        series.setTitle(title)
        series.setDataAdapter(dataAdapter)

        val style = series.getStyle() as ColumnSeriesStyle
        style.setAreaColor(posColor)
        style.setAreaColorGradient(posColor)
        if (negColor != null) {
            style.setAreaColorBelowBaseline(Color.parseColor(negColor))
        }
        style.setAreaColorBelowBaseline(posColor)
        style.setAreaColorGradientBelowBaseline(posColor)
        style.setLineColor(posColor)
        style.setLineWidth(10f)
        // The outline is hidden, so the bars show only their fill colour.
        style.setLineShown(false)
        return series
    }

    /**
     * Builds the colour list, axes and one stacked series per currency rank, then adds the series
     * to the chart and redraws it. Requires orgSettings and mSummaryChartDataList to be set.
     */
    private fun drawChart() {
        mColors = ArrayList()
        var primaryColor: String? = null
        // Colours come from the org params "color1" to "color6", in the order the params are
        // listed. A value that fails to parse falls back to colorPrimary. Series i is drawn with
        // mColors[i], and a series without a colour entry uses colorPrimary.
        for (data in orgSettings?.mdataList!!) {
            when (data?.paramName) {
                "color1" -> {
                    try {
                        primaryColor = data.paramValue
                        mColors.add(Color.parseColor(primaryColor))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color2" -> {
                    try {
                        primaryColor = data.paramValue
                        mColors.add(Color.parseColor(primaryColor))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color3" -> {
                    try {
                        primaryColor = data.paramValue
                        mColors.add(Color.parseColor(primaryColor))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color4" -> {
                    try {
                        primaryColor = data.paramValue
                        mColors.add(Color.parseColor(primaryColor))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color5" -> {
                    try {
                        primaryColor = data.paramValue
                        mColors.add(Color.parseColor(primaryColor))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color6" -> {

                    try {
                        primaryColor = data.paramValue
                        mColors.add(Color.parseColor(primaryColor))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        }

        // Starting at 0 and 10 keeps those values inside the range whatever the data holds; the
        // scan covers percents from every year.
        var max = 10.0
        var min = 0.0
        mSummaryChartDataList!!.forEach {
            if (min > (it?.valuePercent ?: 0.0)) {
                min = it?.valuePercent ?: 0.0
            }
            if (max < (it?.valuePercent ?: 0.0)) {
                max = it?.valuePercent ?: 0.0
            }
        }
        val xAxis = CategoryAxis()
        xAxis.getStyle().getTickStyle().setLabelTextSize(10f)
        xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.HORIZONTAL)
        xAxis.getStyle().getGridlineStyle().setGridlinesShown(false)
        xAxis.getStyle().setInterSeriesPadding(1f)
        xAxis.getStyle().getTickStyle().setTickGap(20f)
        xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST)
        xAxis.getStyle().getTickStyle().setMajorTicksShown(true)
        xAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"))
        // A negative minimum is widened by 10%, for example -20 becomes -22, so the lowest bar
        // does not touch the axis edge.
        var min1 = addPadding(min, 10.0, true)!!
        var max1 = addPadding(max, 10.0, false)!!

        val yAxis = NumberAxis()
        yAxis.getStyle().getTickStyle().setLabelTextSize(10f)
        // The top is fixed at 105, leaving room above stacks whose percents add up to 100.
        yAxis.setDefaultRange(NumberRange(min1, 105.0))
        yAxis.getStyle().getTickStyle().setMajorTicksShown(true)
        yAxis.getStyle().getGridlineStyle().setGridlinesShown(true)
        yAxis.getStyle().getTickStyle().setTickGap(5f)
        yAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"))
        yAxis.getStyle().getTickStyle().setLabelColor(Color.parseColor("#CDCDCD"))
        yAxis.getStyle().setLineColor(Color.parseColor("#CDCDCD"))


        val dataAdapters = ArrayList<DataAdapter<String, Double>>()
        // The list shows the selected year's currencies in the same order and colours as the
        // series.
        mRecyclerAdapter?.setData(showPercentage,mdataListFinal, mColors)
        // Starts with one adapter per currency of the selected year; the loop below adds more when
        // another year has more currencies.
        mdataListFinal!!.forEach {
            val dataAdapter = SimpleDataAdapter<String, Double>()
            dataAdapters.add(dataAdapter)
        }
        val model = ChartRenderingModel()

        val sizeOfChart = datalistYearly?.size

        if (sizeOfChart != null && sizeOfChart > 0) {
            for (i in datalistYearly!!.indices) {
                val name = datalistYearly?.elementAt(i)
                val listAsets = getYearlyData(name ?: "")

                // Adapter j receives the j-th largest currency of each year. A series therefore
                // follows rank within the year, not a currency name. Adapters are added when a
                // year has more currencies than the selected one.
                for (j in listAsets.indices) {
                    while (dataAdapters.size <= j) dataAdapters.add(SimpleDataAdapter<String, Double>())
                    val dataAdapter = dataAdapters[j]
                    val cashPercent = listAsets[j].valuePercent ?: 0.0
                    // The category label is the year string, so each year becomes one column.
                    val dataPoint = DataPoint<String, Double>(datalistYearly?.elementAt(i), cashPercent)
                    dataAdapter.add(dataPoint)
                }
            }
        }
        // With only one or two years, empty categories keep the bars from stretching across the chart
        var extraSpaceToMakeBar = 0
        if (sizeOfChart == 1) {
            extraSpaceToMakeBar = 3
        } else if (sizeOfChart == 2) {
            extraSpaceToMakeBar = 2
        }

        // Example: with one year, points labelled ".", ".." and "..." are added with value 0,
        // giving four categories. The labels must differ because the category axis merges equal
        // strings.
        if (extraSpaceToMakeBar > 0 && dataAdapters.size > 0) {
            val dataAdapter = dataAdapters[0]
            var space = "."
            for (i in 0 until extraSpaceToMakeBar) {
                dataAdapter.add(DataPoint<String,Double>(space,0.0))
                space += "."
            }
        }

        model.setxAxis(xAxis)
        model.setyAxis(yAxis)
        // A single cumulative token is shared by every series, so all ranks of a year stack into
        // one column.
        val token = StackingToken.newCumulativeStackingToken()
        for ((index, adapter) in dataAdapters.withIndex()) {
            // Titles come from the selected year's ranking; series beyond its currency count get
            // an empty title.
            val title = mdataListFinal?.getOrNull(index)?.level1DisplayName ?: ""
            // A series without a colour entry is drawn in colorPrimary.
            val columnSeries = createColumnSeries(title, adapter, mColors.getOrElse(index) { resources.getColor(R.color.colorPrimary) }, null)
            columnSeries.setStackingToken(token)
            model.getSeriesList().add(columnSeries)
        }

        shinobiChart?.setXAxis(model.getxAxis())
        shinobiChart?.setYAxis(model.getyAxis())
        // The legend is hidden, so the chart's own key does not show series names.
        shinobiChart?.legend?.setVisibility(View.GONE)
        for (series in model.getSeriesList()) {
            shinobiChart!!.addSeries(series)
        }
        // Redraws once, after all the series have been added.
        shinobiChart!!.redrawChart()
    }


}
