/*
 * Shows a long-term liquidity projection for one account or portfolio as a column chart and a list
 * of amounts with a grand total. onViewCreated reads the login data and the selected item from the
 * arguments, then callApiForLongTerm sends a GET request whose reply comes back through onResponse
 * with request code 103. A non-empty reply table becomes longtermList, which initialiseChartView
 * draws one page at a time and setBottemView lists in full. The loadmore icon switches the chart
 * between its two pages through onClick. Tapping a list row opens a detail fragment with the
 * parsed model and the tapped entry.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.AnalyticsLiquidityadapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.AnalyticsLiquidityDataModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortFolioOverviewChartData
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.Axis
import com.shinobicontrols.charts.CategoryAxis
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ColumnSeries
import com.shinobicontrols.charts.ColumnSeriesStyle
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.NumberAxis
import com.shinobicontrols.charts.NumberRange
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter
import com.shinobicontrols.charts.TickMark

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Acts as its own listener for both network replies and clicks, so onResponse, onVolleyError,
 * onError and onClick all route through this class.
 */
class AnalyticsLiquidityLongTermFrag : MDBaseFragment(), ApiResponseListenerWIthRefrence, View.OnClickListener {
    var portFolioOverviewChartData: PortFolioOverviewChartData? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var isFliptoLineChart: Boolean ?= false
    private var mRecyclerAdapter: AnalyticsLiquidityadapter? = null
    /**
     * Ordered name-to-amount map built from the reply table. Gson's LinkedTreeMap iterates in
     * insertion order, so the chart pages and the list rows follow the order of the table.
     */
    private var longtermList: LinkedTreeMap<String, Double>? = null
    private var shinobiChart: ShinobiChart? = null
    private var analyticsLiquidityDataModel: AnalyticsLiquidityDataModel? = null
    var mloginData: LoginModel.Data? = null
    var mColors:ArrayList<String> = ArrayList()

    val decimalFormat = DecimalFormat("#.##")
    var orgSettings: OrgSettingReporting? = null
    protected var chartView: ChartView? = null


    companion object {

        fun getNewInstance(): AnalyticsLiquidityLongTermFrag {
            return AnalyticsLiquidityLongTermFrag()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_analytics_liquidity_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        orgSettings = getorgSettings()
        val datum = arguments?.getString("KEY_DATA")
        // Only one of consolidationData or portFolioData is filled. callApiForLongTerm repeats the
        // same accountType check to pick the id parameter, so the two checks must stay in step.
        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(datum, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = Gson().fromJson(datum, PortfolioListModel.Datum::class.java)
        }
        // A bgColor of 0 keeps the layout's own colours for the title and the icon.
        if (GlobalClass.bgColor != 0) {
            view?.findViewById<TextView>(R.id.title_tv)!!.setTextColor(GlobalClass.bgColor)
            Utility.getInstance().setImageBgColor(view?.findViewById(R.id.loadmore),context!!)
        }
        view?.findViewById<TextView>(R.id.title_tv)!!.setText(getString(R.string.lbl_longTerm))
        view?.findViewById<ImageView>(R.id.loadmore)!!.setOnClickListener(this)
        // The icon's parent forwards its taps to the icon, so the larger area also reaches onClick
        // with the loadmore id.
        view?.findViewById<ImageView>(R.id.loadmore)!!.let { icon -> (icon.parent as View).setOnClickListener { icon.performClick() } }

        // The request goes out before initializeRecyclerView runs. The list is filled only later,
        // when setBottemView handles the reply.
        callApiForLongTerm()

        initializeRecyclerView()
    }

    /**
     * Reads the organisation settings cached as JSON in preferences, or returns null when none are
     * stored. drawChart dereferences the result's mdataList with !!.
     */
    private fun getorgSettings(): OrgSettingReporting? {

        var json = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")
        if (json != null) {
            return Utility.getInstance().gsonObject.fromJson<OrgSettingReporting>(json, OrgSettingReporting::class.java)

        }
        return null
    }
    /**
     * Chooses the page that the next initialiseChartView call draws. True means the first six
     * entries and false means the rest, and each call flips the value.
     */
    private var initial:Boolean ?= true

    protected fun showLoader() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.let { it.visibility = View.VISIBLE }
    }

    protected fun hideLoader() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.let { it.visibility = View.INVISIBLE }
    }

    /**
     * Request code sent with the call and echoed back to onResponse, which uses it to pick the
     * branch.
     */
    private val REQUEST_CHART_LONG_TERM = 103
    fun callApiForLongTerm() {
        showLoader()

        // An empty SettingModel.ValuationDate falls back to GlobalClass.valuationDate. Either date
        // goes through the same conversion before it is placed in the query string.
        val valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
        }
        // For example, an accountId of 42 gives "account_id=42". A null datum still builds the
        // string, because a Kotlin template renders null as "null".
        var idType = if (GlobalClass.accountType == "account") {
            "account_id=" + consolidationData?.accountId
        } else {
            "Portfolio_Id=" + portFolioData?.portfolioId
        }
        // Passes the login token and this fragment as listener, so the reply arrives in onResponse
        // and a failure arrives in onVolleyError or onError.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity, "${Constants.BASE_URL}/api/BussinessProc/liquidity_projection_sp_v2?viewdata=0&valuation_date=$valuationDate&message_level=1&is_short_term=false&debug_mode=True&allowPascalCase=False&$idType",
                mloginData?.token, REQUEST_CHART_LONG_TERM, this)
    }


    /**
     * Every reply hides the loader first, whatever its request code.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        hideLoader()
        when (requestType) {
            REQUEST_CHART_LONG_TERM -> {
                Log.e("REQUEST_CHART_LONG_TERM", response.toString())
                // The whole reply is kept in analyticsLiquidityDataModel, because loadNextFragment
                // hands it to the detail screen.
                analyticsLiquidityDataModel = Utility.getInstance().gsonObject.fromJson(response.toString(), AnalyticsLiquidityDataModel::class.java)
                if (analyticsLiquidityDataModel?.data?.table != null) {
                    longtermList = Utility.getInstance().getLongTermData(analyticsLiquidityDataModel?.data?.table)
                }
                // A null or empty table hides the whole layout. longtermList is set only when
                // table is non-null, which the size check here also implies, so setBottemView's !!
                // holds.
                if ((analyticsLiquidityDataModel?.data?.table?.size ?: 0) > 0) {
                    // The chart is drawn before the list. On the first reply initial is still
                    // true, so the first page is shown.
                    initialiseChartView()
                    setBottemView()
                } else {
                    view?.findViewById<LinearLayout>(R.id.main_layout)?.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Turns each map entry into a row that shows its value as text. The total sums every entry,
     * not just the page on the chart. For example, {A=100.0, B=-40.5} gives the rows "100.0" and
     * "-40.5" and a total of 59.5, passed through addCommasRoundOff and followed by the short
     * currency.
     */
    private fun setBottemView() {
        var list = ArrayList<KeyDataNameValueModel>()
        var total = 0.0
        for ((key, value) in longtermList!!) {
            list.add(KeyDataNameValueModel(key, value.toString()))
            total += value
        }
        view?.findViewById<TextView>(R.id.all_total)?.let {
            it.text = Utility.getInstance().addCommasRoundOff(total) + " " + Utility.getInstance().currencyShort

        }
        mRecyclerAdapter?.setData(list)
    }

    private fun initialiseChartView() {

        try {
            // Clears the previous chart so that each switch leaves exactly one ChartView in the
            // frame.
            if ((view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0) > 0) {
                view?.findViewById<FrameLayout>(R.id.chart)?.removeAllViews()
            }


            // A fresh ChartView is built on every call, so series from the previous page never
            // pile up. drawChart adds its series to this new chart.
            chartView = ChartView(activity)
            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
            shinobiChart?.getStyle()?.setPlotAreaBackgroundColor(activity!!.resources.getColor(R.color.white))
            shinobiChart?.getStyle()?.setBackgroundColor(activity!!.resources.getColor(R.color.white))


            // Each call switches between the first six entries and the remaining ones
            if(initial == true) {
                view?.findViewById<ImageView>(R.id.loadmore)!!.setImageResource(R.drawable.ic_arrow_liquidity_right)
               var  initiallist = LinkedTreeMap<String, Double>()
                var i =0
                for ((key, value) in longtermList!!) {
                    // Keeps positions 0 through 5. With 10 entries the first page has six bars.
                    if(i in 0..5) {
                        initiallist.put(key,value)
                    }
                    i++
                }
                initial = false
                Log.e("initiallist",Gson().toJson(initiallist))
                drawChart(initiallist)
            }else{
                view?.findViewById<ImageView>(R.id.loadmore)!!.setImageResource(R.drawable.ic_arrow_liquidity_left)
                var  initiallist = LinkedTreeMap<String, Double>()
                var i =0
                // endIndex is the last position, so the page is every position from 6 onward. With
                // 10 entries, endIndex is 9 and positions 6 to 9 give four bars. With six entries
                // or fewer the map is empty and drawChart draws no bars.
                var endIndex =  longtermList!!.size-1
                for ((key, value) in longtermList!!) {
                    if(i>=6 && i<=endIndex) {
                        initiallist.put(key,value)
                    }
                    i++
                }
                initial = true
                drawChart(initiallist)
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Both failure callbacks only hide the loader, so the layout stays as it was, with no chart or
     * rows.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }

    /**
     * Builds one column series from the map, fits the y-range around the data, colours the columns
     * from the organisation settings and adds the series to shinobiChart. A null map returns at
     * once, while an empty map still gets axes and an empty series.
     */
    private fun drawChart(datalist: LinkedTreeMap<String, Double>?) {
        if (datalist == null) {
            return
        }
        val adapter = SimpleDataAdapter<String, Double>()

        // Both bounds start at 0.0, so the range always includes zero. With only positive values
        // minValue stays 0.0, and with only negative values maxValue stays 0.0.
        var maxValue = 0.0
        var minValue = 0.0

        if (datalist.size > 0) {
            for ((key, value) in datalist) {


                try {


                    if (maxValue < (value ?: 0.0) ) {
                        maxValue = value ?: 0.0
                    }

                    if (minValue > (value ?: 0.0)) {
                        minValue = value ?: 0.0
                    }


                    SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
                    val datapoint = DataPoint(key, value)
                    adapter.add(datapoint)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        val xAxix = CategoryAxis()
        xAxix.style.setInterSeriesPadding(1f)
        xAxix.style.tickStyle.setLabelTextSize(10f)
        xAxix.style.tickStyle.setTickGap(10f)
        xAxix.style.tickStyle.setLabelOrientation(TickMark.Orientation.HORIZONTAL)
        xAxix.style.tickStyle.setMajorTicksShown(true)
        xAxix.style.tickStyle.setLineColor(Color.parseColor("#CDCDCD"))
        xAxix.style.tickStyle.setLabelsShown(true)

        xAxix.style.gridlineStyle.setGridlinesShown(false)
        xAxix.style.setLineColor(Color.parseColor("#CDCDCD"))


        val yAxis = NumberAxis()
        yAxis.tickMarkClippingModeHigh = TickMark.ClippingMode.NEITHER_PERSIST
        yAxis.style.tickStyle.setMajorTicksShown(true)
        yAxis.style.tickStyle.setTickGap(10f)
        yAxis.style.tickStyle.setLineColor(Color.parseColor("#FFFFFF"))
        yAxis.style.tickStyle.setLabelColor(Color.parseColor("#505050"))
        yAxis.style.tickStyle.setLabelsShown(true)

        yAxis.style.gridlineStyle.setGridlinesShown(false)
        yAxis.style.setLineColor(Color.parseColor("#CDCDCD"))
        yAxis.labelFormat = DecimalFormat("#,##0.0")
        yAxis.style.tickStyle.setLabelTextSize(10f)
        yAxis.position = Axis.Position.NORMAL



        // A zero bound is replaced by ±0.5, so the baseline stays inside the range and neither
        // bound is zero. For values 200 and 50, max is 200 and min becomes -0.5.
        if (maxValue == 0.0) {
            maxValue = 0.5
        }
        if (minValue == 0.0) {
            minValue = -0.5
        }

        val min = addPadding(minValue, 10.0, true)
        val max = addPadding(maxValue, 10.0, false)
        // Neither padded bound can be zero after the substitution above, so the default range is
        // always set. In the example, the range is -0.55 to 220.
        if (min != 0.0 && max != 0.0) {
            yAxis.defaultRange = NumberRange(min.toDouble(), max.toDouble())
        }

        // Places a tick every eighth of the range. In the example, (220 - (-0.55)) / 8 gives about
        // 27.57.
        yAxis.majorTickFrequency = ((max - min) / 8).toDouble()


        val XAxis = createXAxis(datalist.size)
        val Yaxis = createYAxis()
        // The chart takes the category axis from createXAxis, with vertical labels, and the number
        // axis configured above.
        shinobiChart?.xAxis = XAxis
        shinobiChart?.yAxis = yAxis
        // The single series needs no legend, so it is hidden.
        val legend = shinobiChart?.legend
        legend?.setVisibility(View.GONE)

        val series = ColumnSeries()
        val style = series.style as ColumnSeriesStyle

        var mhighgradient: String? = "#0040bf"
        var mlowGradient: String? = "#a6beed"
        // Only a "color_chart_gradienthigh" entry keeps its own value, because the break skips the
        // reset to "#0040bf". The low colour keeps the last "color_chart_gradientlow" value read
        // before the loop ends or breaks, else "#a6beed". orgSettings must be non-null here
        // because of the !!.
        for (list in orgSettings?.mdataList!!) {
            if (list?.paramName == "color_chart_gradienthigh") {
                mhighgradient = list?.paramValue
                break
            } else if (list?.paramName == "color_chart_gradientlow") {
                mlowGradient = list?.paramValue
            }

            else {
                mlowGradient = mlowGradient ?: "#a6beed"
            }
            mhighgradient = "#0040bf"

        }
        // The high colour fills columns above the baseline and fades to 70% of its own alpha.
        style.setAreaColor(Color.parseColor(mhighgradient!!))
        style.setAreaColorGradient(adjustAlpha(Color.parseColor(mhighgradient),0.7f))


        // The low colour fills columns below the baseline, starting at 70% alpha and grading to
        // the full colour. Both colour strings go through Color.parseColor outside any try, so a
        // value it cannot read throws here.
        style.setAreaColorBelowBaseline(adjustAlpha(Color.parseColor(mlowGradient!!),0.7f))
        style.setAreaColorGradientBelowBaseline(Color.parseColor(mlowGradient))

        style.setLineWidth(10f)
        style.setLineShown(false)




        series.dataAdapter = adapter
        series.setStackId(1)
        shinobiChart?.addSeries(series)}

    /**
     * Pushes a bound away from zero by padding percent. On the min side a negative value is scaled
     * by 1.1 and any other value by 0.9. On the max side a positive value is scaled by 1.1 and any
     * other value by 0.9. For example, min -0.5 gives -0.55 and max 200 gives 220.
     */
    private fun addPadding(toValue: Double, padding: Double, forMin: Boolean): Double {
        var percentage = (100).toDouble()
        if (if (forMin) toValue < 0 else toValue > 0) {
            percentage += padding
        } else {
            percentage -= padding
        }
        return (percentage * toValue) / (100).toDouble()
    }


    private fun createXAxis(size: Int): CategoryAxis {
        val xAxis = CategoryAxis()
        xAxis.style.setInterSeriesPadding(1f)
        xAxis.style.tickStyle.setLabelTextSize(10f)

        xAxis.style.tickStyle.setTickGap(10f)
        xAxis.style.tickStyle.setLabelOrientation(TickMark.Orientation.VERTICAL)
        xAxis.style.tickStyle.setMajorTicksShown(false)
        xAxis.style.tickStyle.setLineColor(Color.parseColor("#CDCDCD"))

        xAxis.style.gridlineStyle.setGridlinesShown(false)
        xAxis.style.setLineColor(Color.parseColor("#CDCDCD"))
        return xAxis
    }


    /**
     * Builds a number axis at the REVERSE position with 25% range padding at both ends and
     * gridlines shown.
     */
    private fun createYAxis(): NumberAxis {
        val yAxis: NumberAxis
        yAxis = NumberAxis()


        yAxis.tickMarkClippingModeHigh = TickMark.ClippingMode.NEITHER_PERSIST
        yAxis.style.tickStyle.setMajorTicksShown(true)
        yAxis.style.tickStyle.setTickGap(10f)
        yAxis.style.tickStyle.setLabelTextSize(10f)
        yAxis.rangePaddingHigh = 0.25
        yAxis.rangePaddingLow = 0.25
        yAxis.style.tickStyle.setLineColor(Color.parseColor("#CDCDCD"))
        yAxis.style.tickStyle.setLabelColor(Color.parseColor("#505050"))
        yAxis.style.gridlineStyle.setGridlinesShown(true)
        yAxis.style.setLineColor(Color.parseColor("#CDCDCD"))
        yAxis.position = Axis.Position.REVERSE



        return yAxis
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. An opaque colour (alpha 255)
     * with factor 0.7 gives 178.5, which roundToInt turns into 179.
     */
    fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = (Color.alpha(color) * factor).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }
    /**
     * Sets up a vertical list with the custom divider drawable. The adapter is stored so that
     * setBottemView can fill it later.
     */
    private fun initializeRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.lrecyclerview)
                ?.setLayoutManager(mLayoutManager)

        mRecyclerAdapter = AnalyticsLiquidityadapter(context!!)

        val dividerItemDecoration = DividerItemDecoration(view?.findViewById<RecyclerView>(R.id.lrecyclerview)?.context, LinearLayoutManager.VERTICAL)

        val dividerItemDecoration1 = DividerItemDecoration(view?.findViewById<RecyclerView>(R.id.lrecyclerview)!!.context,LinearLayoutManager.VERTICAL)
        val drawable = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)

        dividerItemDecoration1.setDrawable(drawable!!)

        view?.findViewById<RecyclerView>(R.id.lrecyclerview)?.addItemDecoration(dividerItemDecoration1)
        view?.findViewById<RecyclerView>(R.id.lrecyclerview)?.setAdapter(mRecyclerAdapter)

        // Row taps arrive here as a view with the id item_main_container, tagged with its
        // KeyDataNameValueModel.
        mRecyclerAdapter?.setOnClicked { onClick(it) }
    }
    /**
     * Opens the detail fragment with the login data, the full parsed reply and the tapped row. It
     * is added through MasterMDFragment.addToBackStackWithAdd into fragment_base_container.
     */
    private fun loadNextFragment(clicked: KeyDataNameValueModel) {
        val newInstance = AnalyticsTransactionDetailFrag.getNewInstance(mloginData,1,analyticsLiquidityDataModel,clicked)
        MasterMDFragment.addToBackStackWithAdd(activity?.supportFragmentManager, newInstance, R.id.fragment_base_container)

    }

    /**
     * A tap on loadmore redraws the chart with the other page. A tap on a list row opens the
     * detail screen.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.loadmore -> {
                initialiseChartView()
            }
            R.id.item_main_container -> {
                // The cast with as throws if the row's tag is not a KeyDataNameValueModel.
                var clickData = v.tag as KeyDataNameValueModel
                Log.e("clickdata", Gson().toJson(clickData))
                loadNextFragment(clickData)

            }
        }
    }
}
