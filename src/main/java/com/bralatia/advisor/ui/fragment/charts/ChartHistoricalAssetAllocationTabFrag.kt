/*
 * Shows how an account's or portfolio's asset allocation changed across years, as a stacked column
 * chart and a list of levels with a total. callApi asks the server for four years of allocation
 * rows. onResponse stores them in mdataList, and setYearlyDataForChart collects the distinct
 * years. sortYearlyData then keeps one year's rows, and updateUI groups them by level into
 * mdataListFinal and rebuilds the chart. drawChart makes one stacked series per level of the
 * selected year and fills each year's column from getYearlyData. Choosing a year in onClick reruns
 * the same filter, group and redraw path, and taps on the list or amount views switch the total
 * between amount and percentage.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.shinobicontrols.charts.Legend
import com.shinobicontrols.charts.NumberAxis
import com.shinobicontrols.charts.NumberRange
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter
import com.shinobicontrols.charts.StackingToken
import com.shinobicontrols.charts.TickMark
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_portfolio_chart_asset_allocation.*
import org.json.JSONObject

/**
 * The fragment is its own click listener and also the listener for its server request, so
 * responses, errors and picker selections all arrive in this class's methods.
 */
class ChartHistoricalAssetAllocationTabFrag : MDBaseFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence{
    companion object {
        /**
         * Returns a fragment with no arguments set. onViewCreated expects the caller to add
         * KEY_USER_DETAILS and KEY_DATA afterwards.
         */
        fun getNewInstance(): ChartHistoricalAssetAllocationTabFrag {
            return ChartHistoricalAssetAllocationTabFrag()
        }
    }

    /**
     * A new ChartView replaces this on every initialiseChartView call, and shinobiChart points at
     * the chart inside the current one.
     */
    protected var chartView: ChartView? = null
    private var shinobiChart: ShinobiChart? = null
    /**
     * When true, the total and the list show percentages; otherwise they show amounts in Utility's
     * currencyShort. Both onClick and taps on the list flip it.
     */
    var showPercentage = false
    /**
     * Carries the token sent with the allocation request.
     */
    var mloginData: LoginModel.Data? = null
    /**
     * Only one of these two is filled, chosen by GlobalClass.accountType, and its id forms the
     * request path.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    var orgSettings: OrgSettingReporting? = null
    /**
     * Sums over mdataListFinal, recomputed in updateUI for the selected year. The toggle shows one
     * of them in total_amount.
     */
    var totalValue = 0.0
    var totalPerVal = 0.0
    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null
    /**
     * Levels of the selected year with summed values. Its order sets both the list rows and the
     * chart series.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null
    /**
     * One entry per response row, tagged with its year. drawChart reads it only to find the lowest
     * percentage for the y-axis.
     */
    var mSummaryChartDataList: ArrayList<SummaryChartDataList>? = null
    /**
     * All rows from the last successful response across every year. Both year filters read from
     * it.
     */
    var mdataList: ArrayList<SummaryDataList>? = null
    /**
     * Distinct years in first-seen order. Each year becomes one chart column.
     */
    var datalistYearly: ArrayList<String>? = null
    /**
     * Reassigned to a fresh map for every level in updateUI and getYearlyData, so each
     * SummaryDataListFinal receives its own maps and the field ends up holding the last level's.
     */
    private var currencyShortParams = HashMap<String, Double>()
    private var currencyShortPercentageParams = HashMap<String, Double>()
    /**
     * Colors from the org settings in order. Index i colors both series i and list row i.
     */
    var mColors = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_chart_asset_allocation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Theme tinting applies only when a non-zero bgColor has been set; otherwise the layout's
        // own colors stay.
        if (GlobalClass.bgColor != 0){
            DrawableCompat.setTint(filter_imgview.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(image_down_arrow.drawable, GlobalClass.bgColor)
            year_textview.setTextColor(GlobalClass.bgColor)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle:Bundle? = arguments
        // The login data supplies the token that callApi sends.
        mloginData = bundle?.getParcelable("KEY_USER_DETAILS")
        orgSettings =  getorgSettings()
        val  temp = arguments?.getString("KEY_DATA")

        // KEY_DATA holds JSON for either an account or a portfolio. This accountType check must
        // agree with the one in callApi that picks the URL.
        if (GlobalClass.accountType=="account")
                consolidationData=Gson().fromJson(temp, ConsolidationListModel.Datum::class.java)
        else
                portFolioData =Gson().fromJson(temp, PortfolioListModel.Datum::class.java)

        initializeRecyclerView()
        // The year label and the arrow both route to onClick. The arrow's parent forwards its taps
        // to the arrow, so the larger area also opens the picker.
        year_textview.setOnClickListener(this)
        image_down_arrow.setOnClickListener(this)
        (image_down_arrow.parent as View).setOnClickListener { image_down_arrow.performClick() }
        sub_title_tv.text = context?.resources?.getString(R.string.historical_asset_allocation)

    }

    fun showPopUpFragment(){
        // The popup gets a copy of the year set, as a list in first-seen year order.
        val yearList = ArrayList<String>()
        yearList.addAll(mYearList)
        // The popup is skipped when the fragment has no activity or no view, because it needs the
        // activity and year_textview as its anchor.
        if (activity != null && view != null) {
            val addMarketPopUpFragment = AddMarketPopUpFragment(activity!!)
            addMarketPopUpFragment.show(year_textview, yearList, 0)
            // Picker selections handled in onClick take the year from the clicked view's tag.
            addMarketPopUpFragment.setCallback(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Together with setUserVisibleHint, this fetches data only when the fragment is both
        // resumed and visible, whichever of the two happens last.
        if (isVisibleFragment==true){
            callApi()
        }

    }

    override fun onStop() {
        super.onStop()
        // Drops the chart's child views. updateUI creates a fresh ChartView on the next response
        // or year choice.
        chartView?.removeAllViews()
    }

    var isVisibleFragment: Boolean? = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Saved so onResume can tell whether the fragment is currently shown.
        isVisibleFragment=isVisibleToUser

        if (isVisibleToUser == true){
            val isResetData = GlobalClass.isSettingChanged
            // Before resume, the fetch waits and onResume starts it instead.
            if (isResumed)
                callApi()
        }


    }

    fun callApi(){
        // The loader closes in onResponse, onError or onVolleyError, whichever the listener
        // receives.
        showLoader()

        val  mdate:String
        // Uses the valuation date from settings, falling back to GlobalClass.valuationDate when
        // that is empty. Both go through the same month-name formatting.
        if(SettingModel.ValuationDate == "")
            mdate = Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        else
            mdate = Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)

        val  serviceRef:String
        // Account ids go under /api/Accounts and portfolio ids under /api/Portfolios. The matching
        // datum was parsed in onViewCreated.
        if (GlobalClass.accountType=="account")
            serviceRef = "/api/Accounts/"+consolidationData?.accountId
        else
            serviceRef = "/api/Portfolios/"+portFolioData?.portfolioId

        REQUEST_TYPE = REQUEST_LIST_ITEMS
        val serverCommunication = ServerCommunication.getInstance()
        // numberOfYear is fixed at 4. The request is tagged with REQUEST_LIST_ITEMS, which
        // onResponse checks before parsing.
        serverCommunication.makeServiceGetRequestWithReference(activity, Constants.BASE_URL +
                serviceRef + "/AssetAllocationsEvolution" + "?positionDate="+ mdate
                + "&valuationCurrencyId=" + SettingModel.ValuationCurrency + "&numberOfYear="+"4", mloginData?.token,
                REQUEST_LIST_ITEMS, this)
    }



    /**
     * Receives only the selected year's rows from sortYearlyData. Example rows: (Equity, EUR, 100,
     * 40%), (Equity, USD, 50, 20%), (Other, EUR, 10, 5%), (Bonds, EUR, 30, 35%). They give Equity
     * (150, 60), Bonds (30, 35), then Other (10, 5), with totals 190 and 100.
     */
    private fun updateUI(mdataList: ArrayList<SummaryDataList>?) {
        if (mdataList != null){

            var levels = ArrayList<String>()
            var currency = ArrayList<String>()
            // Linked sets keep levels in the order they first appear, and that order becomes the
            // list and series order.
            val levelSet = LinkedHashSet<String>()
            val currencySet = LinkedHashSet<String>()
            for (item: SummaryDataList? in mdataList) {
                val level1DisplayName : String = item?.level1DisplayName ?: ""
                levels.add(level1DisplayName)
                val currencyShort : String = item?.currencyShort ?: ""
                currency.add(currencyShort)
            }
            levelSet.addAll(levels)
            currencySet.addAll(currency)

           var sddl = SummaryDataListFinal()

            mdataListFinal = ArrayList<SummaryDataListFinal>()
            for (l in levelSet) {
                var a1: Double? = 0.0
                var b1: Double? = 0.0
                currencyShortParams = HashMap<String, Double>()
                currencyShortPercentageParams = HashMap<String, Double>()
                for (item in mdataList) {
                    if (l?.equals(item?.level1DisplayName)==true){
                        // a1 sums valuationValue and b1 sums valuePercent over every row of the
                        // level, with null values counting as 0.
                        a1 = a1?.plus(item?.valuationValue ?: 0.0)
                        b1 = b1?.plus(item?.valuePercent ?: 0.0)
                        val currencyShort : String = item?.currencyShort ?: ""
                        // The maps hold one entry per currency. When a level has two rows in the
                        // same currency, the later row's value replaces the earlier one.
                        currencyShortParams[currencyShort] = item?.value ?: 0.0
                        val currencyShort1 : String = item?.currencyShort ?: ""
                        currencyShortPercentageParams[currencyShort1] = item?.valuePercent ?: 0.0
                    }
                }

                // "other" is kept aside and appended after all other levels
                if (l?.equals("other",true) == true){
                    sddl = SummaryDataListFinal(l,a1,b1,currencyShortParams,currencyShortPercentageParams)
                }else{
                    val   summaryDataListFinal = SummaryDataListFinal(l,a1,b1,currencyShortParams,currencyShortPercentageParams)
                    mdataListFinal?.add(summaryDataListFinal)
                }
            }
            // sddl stays the empty default unless a level named "other" (any case) was found, so
            // it is appended only once its name has been set.
            if (sddl.level1DisplayName != null)
                mdataListFinal?.add(sddl)



            if (mdataListFinal !=null){
                // Totals are reset before summing, so a new year choice does not add onto the
                // previous year's figures.
                totalPerVal = 0.0
                totalValue = 0.0
                for (item: SummaryDataListFinal? in mdataListFinal!!) {
                    totalPerVal +=item?.valuePercent?:0.0
                    totalValue +=item?.valuationValue?:0.0
                }
            }


            // The display keeps the current toggle state when the data changes.
            if (!showPercentage)
                total_amount.text = Utility.getInstance().addCommasRoundOff(totalValue) + " " + Utility.getInstance().currencyShort
            else
                total_amount.text = Utility.getInstance().changePercentageDouble(totalPerVal) + "%"


            // Rebuilding the chart also refreshes the list, because drawChart passes
            // mdataListFinal to the adapter.
            initialiseChartView()

        }
    }

    private fun initializeRecyclerView() {
        val mLayoutManagerNews = LinearLayoutManager(context)
        recyclerview?.setLayoutManager(mLayoutManagerNews)
        // The adapter starts empty; drawChart and the toggles fill it through setData.
        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val dividerItemDecoration: RecyclerView.ItemDecoration = DividerItemDecoration(recyclerview?.context, DividerItemDecoration.VERTICAL)
        val dividerItemDecorationGreen = DividerItemDecoration(recyclerview.context, DividerItemDecoration.VERTICAL)
        // Only the custom drawable divider is attached to the list, and loading it needs an
        // attached activity.
        val m_divider: Drawable = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)!!
        dividerItemDecorationGreen.setDrawable(m_divider)
        recyclerview?.addItemDecoration(dividerItemDecorationGreen)
        recyclerview?.setAdapter(mRecyclerAdapter)
        // Row clicks are handed to onClick, which acts on the clicked view's id.
        mRecyclerAdapter?.setOnClicked {
            onClick(it)
        }
        // Applies the same toggle as the percentage/currency branch of onClick, then refreshes the
        // list with the new mode and the existing colors.
        recyclerview?.setOnClickListener(View.OnClickListener {
            if (showPercentage) {
                showPercentage = false
                total_amount.text = Utility.getInstance().addCommasRoundOff(totalValue) +" "+ Utility.getInstance().currencyShort
            } else {
                showPercentage = true

                total_amount.text = Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
            }
            mdataListFinal?.let { mRecyclerAdapter?.setData(showPercentage, it, mColors) }
        })

    }

    /**
     * Thin wrappers over the base fragment's dialog helpers, tied to the current activity.
     */
    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    protected fun showLoader() {
        showIosDialog(activity)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Flips between amount and percentage display and redraws the list rows in that mode.
            // The chart is not redrawn, since it plots valuePercent in both modes.
            R.id.percentage_amount, R.id.currency_amount -> {
                if (showPercentage) {
                    showPercentage = false
                    total_amount.text = Utility.getInstance().addCommasRoundOff(totalValue) + " " + Utility.getInstance().currencyShort
                } else {
                    showPercentage = true
                    total_amount.text = Utility.getInstance().changePercentageDouble(totalPerVal) + "%"

                }
                mdataListFinal?.let { mRecyclerAdapter?.setData(showPercentage, it, mColors) }
            }
            R.id.year_textview ->{
                // The label opens the picker only when there is more than one year. The arrow
                // opens it without this check, but setYearlyDataForChart hides the arrow in that
                // case.
                if (mYearList.size > 1)
                    showPopUpFragment()
            }

            R.id.image_down_arrow -> showPopUpFragment()
            R.id.asset_allocation, R.id.main_container -> {
                // The year arrives as the view's tag string, such as "2021". It updates the label
                // and reruns the filter, grouping and redraw for that year.
                val  mYear =v!!.tag as String
                year_textview.text= mYear
                sortYearlyData(mYear)
            }


        }
    }





    private fun sortYearlyData(selectedYear: String?) {

        // The limits are built as date strings and parsed back, which drops the time of day so
        // that rows are compared by day.
        val  sdf = SimpleDateFormat("yyyy-MM-dd")

        val calendar: Calendar = Calendar.getInstance()
        // Starts from the current time; only month, year and day are overwritten.
        calendar.setTime(Calendar.getInstance().getTime())
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.YEAR,selectedYear!!.toInt())
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val lowerLimit: String = sdf.format(calendar.getTime())

        calendar.setTime(Calendar.getInstance().getTime())
        calendar.set(Calendar.MONTH, Calendar.DECEMBER)
        calendar.set(Calendar.YEAR,selectedYear.toInt())
        calendar.set(Calendar.DAY_OF_MONTH, 31)
        val topLimit: String = sdf.format(calendar.getTime())
        val  mValuationDate = sdf.parse(mdataList?.get(0)?.valuationDate)
        val mdataListFinal1 = ArrayList<SummaryDataList>()
        for (list in mdataList!!){
            // Each row's date is read with the same yyyy-MM-dd pattern as the limits.
            val valDate = sdf.parse(list?.valuationDate)
            // Keeps rows dated from 1 January up to and including 31 December of the
            // selected year. For "2021" the limits are "2021-01-01" and "2021-12-31". A row dated
            // exactly 1 January is kept.
            if (valDate.compareTo(sdf.parse(lowerLimit)) >= 0 && valDate.compareTo(sdf.parse(topLimit)) <= 0) {
                mdataListFinal1.add(list!!)
            }
        }
        // An empty result still reaches updateUI, which then shows zero totals and a chart with no
        // series.
        updateUI(mdataListFinal1)
    }

    private fun initialiseChartView() {


        // drawChart runs inside this try, so a missing chart list throws there and
        // is only logged, leaving the chart empty.
        try {
            // Any previous ChartView is removed first, so repeated calls do not stack charts in
            // the container.
            if ((chart?.childCount ?: 0) > 0)
                chart.removeAllViews()
            chartView = ChartView(activity)
            chart?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            //Set trial key
            shinobiChart?.setTrialKey("2131755067")
            shinobiChart?.style?.plotAreaBackgroundColor = activity!!.resources.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = activity!!.resources.getColor(R.color.white)
            // drawChart relies on shinobiChart being set just above.
            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun drawChart() {
        // Colors are rebuilt on every draw from the org settings entries named color1 to color6,
        // in the order they appear. A value that Color.parseColor rejects falls back to
        // colorPrimary.
        mColors = ArrayList()

        orgSettings?.mdataList?.forEach ( action = {
            when (it?.paramName){
                "color1", "color2", "color3", "color4", "color5",
                "color6" ->{
                    try {
                        mColors.add(Color.parseColor(it?.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        })

        // The bounds start at 0 and 10, so only a negative percentage can lower minVal.
        var minVal = 0.0
        var maxVal = 10.0
        for(item in mSummaryChartDataList!!) {
            if(minVal>(item?.valuePercent?:0.0))
                minVal = item?.valuePercent?:0.0
            if(maxVal<(item?.valuePercent?:0.0))
                maxVal = item?.valuePercent?:0.0
        }
        val xAxis = CategoryAxis()
        xAxis.style.tickStyle?.labelTextSize = 10f
        xAxis.style.tickStyle?.labelOrientation = TickMark.Orientation.HORIZONTAL
        xAxis.style.gridlineStyle?.isGridlinesShown = false
        xAxis.style.interSeriesPadding = 1f
        xAxis.style.tickStyle?.tickGap = 20f
        xAxis.tickMarkClippingModeHigh = TickMark.ClippingMode.NEITHER_PERSIST
        xAxis.style.tickStyle.isMajorTicksShown = true
        xAxis.style.tickStyle?.lineColor = Color.parseColor("#CDCDCD")
        // Widens the bounds by 10%: a minimum of -20 becomes -22, while a minimum of 0 stays 0.
        minVal = addPadding(minVal, 10.0, true)
        maxVal = addPadding(maxVal, 10.0, false)
        val yAxis = NumberAxis()
        yAxis.style.tickStyle?.labelTextSize = 10f
        // The top is fixed at 105, leaving room above a full 100% stack; only the padded minimum
        // comes from the data.
        yAxis.defaultRange = NumberRange(minVal, 105.0)
        yAxis.style.tickStyle?.isMajorTicksShown = true
        yAxis.style.gridlineStyle?.isGridlinesShown = true
        yAxis.style.tickStyle?.tickGap = 5f
        yAxis.style.tickStyle?.lineColor = Color.parseColor("#CDCDCD")
        yAxis.style.tickStyle?.labelColor = Color.parseColor("#CDCDCD")
        yAxis.style.lineColor = Color.parseColor("#CDCDCD")
        val adapters: MutableList<DataAdapter<*, *>> = ArrayList()

        // The list gets the same mColors indexes as the series built below, so row i and series i
        // share a color.
        mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors)

        // Creates one adapter per level of the selected year, in mdataListFinal order.
        for(m in mdataListFinal!!)
            adapters.add(SimpleDataAdapter<Any, Any>())
        val chartDataModal = ChartRenderingModel()

        val years = datalistYearly?.size ?: 0
        var i = 0
        while (i < years) {

            // sorting all list to their specific columns
            val y1 = getYearlyData(datalistYearly?.get(i) ?: "")
            for (item: SummaryDataListFinal? in y1!!) {
                val l = mdataListFinal?.indexOfFirst { it.level1DisplayName == item?.level1DisplayName } ?: -1
                if (l >= 0 && adapters.size > l)
                    // Series are matched by level name: each level of a year goes into the
                    // adapter of the same level, and levels not found are dropped.
                    // The adapters come from the levels of the selected year in
                    // mdataListFinal.
                    adapters[l].add(DataPoint(datalistYearly?.get(i), item?.valuePercent ?: 0.0))
            }
            i++
        }
        // placeholder columns when there are only one or two years
        var columnMAx = 0
        // One year adds three placeholders and two years add two, giving four categories either
        // way, for example 2021, ".", "..", "...". Three or four years add none.
        when (years) {
            1 -> columnMAx=3
            2 -> columnMAx=2
            3 -> columnMAx=0
            4 -> columnMAx=0
        }
        if ((columnMAx!=0)&&(adapters.size > 0)) {
            var m = ".";
            for (k in 0 until columnMAx) {
                // Placeholders go into the first series with value 0. Each label has one more dot,
                // so every placeholder is a separate category.
                adapters[0].add(DataPoint(m, 0.0))
                m += "."
            }
        }
        chartDataModal.xAxis = (xAxis)
        chartDataModal.yAxis = (yAxis)
        // All series share one cumulative token, so each year's column stacks every level on top
        // of the previous one.
        val stackingToken = StackingToken.newCumulativeStackingToken()
        for (i in adapters.indices) {
            val  name : String =    mdataListFinal?.get(i)?.level1DisplayName?:""
            // Series i is named after level i, and levels beyond the configured colors use
            // colorPrimary.
            val columnSeries = createColumnSeries(name,adapters[i], mColors.getOrElse(i) { resources.getColor(R.color.colorPrimary) },null)
            columnSeries.setStackingToken(stackingToken)
            chartDataModal.seriesList.add(columnSeries)
        }
        shinobiChart?.setXAxis(chartDataModal.xAxis)
        shinobiChart?.setYAxis(chartDataModal.yAxis)
        val legend: Legend? = shinobiChart?.getLegend()
        // The legend is hidden; the list, which gets the same colors, names the levels.
        legend?.setVisibility(View.GONE)
        for ( series in chartDataModal.seriesList) {
            shinobiChart!!.addSeries(series)
        }

        // Redraws once, after the axes and all series are set.
        shinobiChart!!.redrawChart()

    }

    /**
     * Builds a flat column: fill, gradient and both below-baseline colors use the given color, and
     * the outline is hidden.
     */
    private fun createColumnSeries(title:String,dataAdapter: DataAdapter<*, *>, color: Int,negitiveColor:String?): ColumnSeries {
        val columnSeries = ColumnSeries()
        columnSeries.title = title
        columnSeries.dataAdapter = dataAdapter
        val seriesStyle = columnSeries.getStyle() as ColumnSeriesStyle
        seriesStyle.areaColor = color
        seriesStyle.areaColorGradient = color
        negitiveColor?.let {seriesStyle.areaColorBelowBaseline=Color.parseColor(it) }
        seriesStyle.areaColorBelowBaseline = color
        seriesStyle.areaColorGradientBelowBaseline = color
        seriesStyle.lineColor = color
        seriesStyle.lineWidth = 10f
        seriesStyle.isLineShown = false
        return columnSeries
    }

    /**
     * Reads the org settings JSON stored under KEY_ORGSETTING_PREF and parses it with Utility's
     * Gson. It returns null when nothing is stored, and drawChart then gives every series
     * colorPrimary.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val orgSettingReporting: String? = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")
        return if (orgSettingReporting != null) {
            Utility.getInstance().getGsonObject().fromJson(orgSettingReporting, OrgSettingReporting::class.java)
        } else null
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            // The loader is dismissed before parsing, so it closes even when parsing throws.
            hideLoader()
            // Only the REQUEST_LIST_ITEMS response is handled. A body counts only when its message
            // is "Success" and its messageCode is 200; otherwise nothing on screen changes.
            if (requestType != null && requestType == REQUEST_LIST_ITEMS) {
                val mdataList1: PortFolioSummaryData = Utility.getInstance().getGsonObject().fromJson(response.toString(), PortFolioSummaryData::class.java)
                val isSuccess = mdataList1.message?.message=="Success"
                if (isSuccess) {
                    val messageCode = mdataList1.message?.messageCode
                    if (messageCode != null && messageCode == 200) {
                        mdataList = mdataList1.mdataList
                        // Collects the years, which selects the first one and draws the list and
                        // chart for it.
                        setYearlyDataForChart(mdataList!!)

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        // The alert is shown on the activity, so it is skipped when there is none.
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Error display is left to Utility with the current activity, and then the loader closes.
        Utility.getInstance().handleVolleyError(error!!, activity!!)
        hideLoader()
    }


    private var REQUEST_TYPE = 0
    /**
     * Tags the allocation request and is compared in onResponse.
     */
    private val REQUEST_LIST_ITEMS = 101

    /**
     * Moves a bound away from zero by padding percent. For a minimum, negatives grow and positives
     * shrink; for a maximum, positives grow and the rest shrink. With 10, a minimum of 50 becomes
     * 45, a minimum of -20 becomes -22, and a maximum of 80 becomes 88.
     */
    private fun addPadding(toValue:Double, padding:Double, forMin:Boolean):Double {
        val result: Double
        result = if (forMin) {
            if (toValue < 0) toValue * (100 + padding) / 100 else toValue * (100 - padding) / 100
        } else {
            if (toValue > 0) toValue * (100 + padding) / 100 else toValue * (100 - padding) / 100
        }
        return result
    }

    /**
     * Distinct years from the response in first-seen order. Its size decides whether the picker
     * can open.
     */
    var mYearList=LinkedHashSet<String>()
    private fun setYearlyDataForChart(mdataList1: ArrayList<SummaryDataList>) {
        mSummaryChartDataList = ArrayList<SummaryChartDataList>()
        mYearList.clear()
        val df1 = SimpleDateFormat("yyyy")
        // Parsing with yyyy reads only the leading year of each valuationDate, and formatting
        // returns it as a four-digit year string.
        var sdf = SimpleDateFormat("yyyy")
        for (itemYearly in mdataList1) {
            val date: String = df1.format(sdf.parse(itemYearly?.valuationDate))
            mSummaryChartDataList?.add(SummaryChartDataList(date, itemYearly?.valuationValue ?: 0.0, itemYearly?.valuePercent ?: 0.0))
            mYearList.add(date)
        }
        // The arrow is shown only when there are at least two years to choose from.
        if (mYearList.size > 1)
            image_down_arrow.visibility=View.VISIBLE
        else
            image_down_arrow.visibility=View.GONE

        datalistYearly = ArrayList()
        datalistYearly!!.addAll(mYearList)
        // The first year seen is selected by default; sortYearlyData then builds the list and
        // chart for it before the label is set.
        if(datalistYearly!=null && datalistYearly!!.size>0) {
            sortYearlyData(datalistYearly!![0])
            year_textview.text = datalistYearly!![0]

        }
    }

     /**
      * Returns one year's rows grouped by level with summed value and percent, like updateUI but
      * without moving "other" to the end. drawChart matches the entries back to series by name. An
      * empty year string gives one blank level with zeros.
      */
     private fun getYearlyData(mdataYear:String):ArrayList<SummaryDataListFinal>? {
         var mdataListFinaltemp=ArrayList<SummaryDataListFinal>()
         if (mdataYear!!.length > 0){
             val  sdf = SimpleDateFormat("yyyy-MM-dd")

             val calendar: Calendar = Calendar.getInstance()
             calendar.setTime(Calendar.getInstance().getTime())
             calendar.set(Calendar.MONTH, Calendar.JANUARY)
             calendar.set(Calendar.YEAR, mdataYear!!.toInt())
             calendar.set(Calendar.DAY_OF_MONTH, 1)
             val lowerLimit: String = sdf.format(calendar.getTime())

             calendar.setTime(Calendar.getInstance().getTime())
             calendar.set(Calendar.MONTH, Calendar.DECEMBER)
             calendar.set(Calendar.YEAR,mdataYear!!.toInt())
             calendar.set(Calendar.DAY_OF_MONTH, 31)
             val topLimit: String = sdf.format(calendar.getTime())
             val  mValuationDate = sdf.parse(mdataList?.get(0)?.valuationDate)
             val mdataListFinal1 = ArrayList<SummaryDataList>()
             for (list in mdataList!!){
                 val valDate = sdf.parse(list?.valuationDate)
                 // Applies the same day-based window as sortYearlyData.
                 if (valDate.compareTo(sdf.parse(lowerLimit)) >= 0 && valDate.compareTo(sdf.parse(topLimit)) <= 0) {
                     mdataListFinal1.add(list!!)
                 }
             }

             var sSummaryDataListFinallevels = ArrayList<String>()
             var sSummaryDataListFinalcurrency = ArrayList<String>()
             val sSummaryDataListFinallevelSet = LinkedHashSet<String>()
             val sSummaryDataListFinalcurrencySet = LinkedHashSet<String>()
             for (item: SummaryDataList? in mdataListFinal1!!) {
                 val level1DisplayName : String = item?.level1DisplayName ?: ""
                 sSummaryDataListFinallevels.add(level1DisplayName)
                 val currencyShort : String = item?.currencyShort ?: ""
                 sSummaryDataListFinalcurrency.add(currencyShort)
             }
             sSummaryDataListFinallevelSet.addAll(sSummaryDataListFinallevels)
             sSummaryDataListFinalcurrencySet.addAll(sSummaryDataListFinalcurrency)


             for (l in sSummaryDataListFinallevelSet) {
                 var a1: Double?= 0.0
                 var b1: Double?= 0.0
                 // These reassign the shared fields that updateUI also uses, so after drawing they
                 // hold the maps of the last level of the last year.
                 currencyShortParams = HashMap<String, Double>()
                 currencyShortPercentageParams = HashMap<String, Double>()
                 for (item in mdataListFinal1) {
                     if (l?.equals(item?.level1DisplayName)==true){
                         a1 = a1?.plus(item?.valuationValue ?: 0.0)
                         b1 = b1?.plus(item?.valuePercent ?: 0.0)
                         val currencyShort : String = item?.currencyShort ?: ""
                         currencyShortParams[currencyShort] = item?.value ?: 0.0
                         val currencyShort1 : String = item?.currencyShort ?: ""
                         currencyShortPercentageParams[currencyShort1] = item?.valuePercent ?: 0.0
                     }
                 }
                 val   summaryDataListFinal = SummaryDataListFinal(l,a1,b1,currencyShortParams,currencyShortPercentageParams)
                 mdataListFinaltemp.add(summaryDataListFinal)
             }


         }else{
             // This entry carries whatever maps the shared fields hold at that moment.
             val   summaryDataListFinal = SummaryDataListFinal("",0.0,0.0,currencyShortParams,currencyShortPercentageParams)
             mdataListFinaltemp.add(summaryDataListFinal)

         }
         return mdataListFinaltemp
    }


}
