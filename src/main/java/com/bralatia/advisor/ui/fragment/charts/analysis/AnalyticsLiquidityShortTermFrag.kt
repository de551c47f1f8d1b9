/*
 * Fetches a short-term liquidity projection for one account or portfolio, draws it as a column
 * chart of monthly amounts, and lists the same months with a grand total below. onViewCreated
 * reads the login and selection arguments, sends the GET request and prepares the list. onResponse
 * turns the reply into the ordered month-to-amount map in shorttermList, which both the chart and
 * the list read. The chart shows at most six months at a time: the arrow icon calls
 * initialiseChartView again, and the initial flag decides which slice it draws. Tapping a list row
 * opens a detail fragment that receives the whole response model and the tapped row.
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
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ColumnSeries
import com.shinobicontrols.charts.ColumnSeriesStyle
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.DateFrequency
import com.shinobicontrols.charts.DateTimeAxis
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
 * Acts as its own network listener, matching replies by request code, and as the click handler for
 * both the arrow icon and the list rows.
 */
class AnalyticsLiquidityShortTermFrag : MDBaseFragment(), ApiResponseListenerWIthRefrence, View.OnClickListener {
    /**
     * Only one of these two is filled, chosen by GlobalClass.accountType in onViewCreated;
     * callApiForShortTerm reads the same one, so both places must use the same test.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var analyticsLiquidityDataModel: AnalyticsLiquidityDataModel? = null
    var portFolioOverviewChartData: PortFolioOverviewChartData? = null
    private var mRecyclerAdapter: AnalyticsLiquidityadapter? = null
    /**
     * Month label mapped to amount, in the order built by getSHotTermData; the chart slices it by
     * position, so that order decides which months fall in the first six.
     */
    private var shorttermList: LinkedTreeMap<String, Double>? = null
    private var shinobiChart: ShinobiChart? = null
    var mloginData: LoginModel.Data? = null
    private var isFliptoLineChart: Boolean? = false
    var mColors: ArrayList<Int> = ArrayList()
    var orgSettings: OrgSettingReporting? = null
    val decimalFormat = DecimalFormat("#.##")
    /********************************************************ShinobiChart  Chart   */
    protected var chartView: ChartView? = null
    /**
     * Request code passed to the server call and checked in onResponse, so replies to any other
     * request code are ignored.
     */
    private val REQUEST_CHART_SHORT_TERM = 102
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_analytics_liquidity_frag, container, false)
    }
    /**
     * True means the next initialiseChartView call draws the first slice; each call flips it.
     */
    private var initial: Boolean? = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        // A JSON string for the selected account or portfolio, parsed below into the model that
        // matches accountType.
        val datalist = arguments?.getString("KEY_DATA")
        orgSettings = getorgSettings()
        if (GlobalClass.accountType.equals("account")) {
            consolidationData =
                Gson().fromJson<ConsolidationListModel.Datum>(datalist, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData =
                Gson().fromJson<PortfolioListModel.Datum>(datalist, PortfolioListModel.Datum::class.java)
        }
        // A bgColor of 0 means no theme colour is set, so the title and icon keep their layout
        // defaults.
        if (GlobalClass.bgColor != 0) {
            requireView().findViewById<TextView>(R.id.title_tv).setTextColor(GlobalClass.bgColor)
            Utility.getInstance().setImageBgColor(requireView().findViewById(R.id.loadmore),requireContext())
        }
        requireView().findViewById<TextView>(R.id.title_tv).text = getString(R.string.lbl_shortterm)
        requireView().findViewById<ImageView>(R.id.loadmore).setOnClickListener(this)
        // The icon's parent forwards taps to the icon, so the whole container reaches onClick
        // under the loadmore id.
        requireView().findViewById<ImageView>(R.id.loadmore).let { icon -> (icon.parent as View).setOnClickListener { icon.performClick() } }
        // The request is sent before the adapter exists; setBottemView reaches the adapter through
        // a safe call, so if the adapter were missing, only the list would stay empty.
        callApiForShortTerm()
        initializeRecyclerView()
    }

    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    fun callApiForShortTerm() {
        showLoader()
        // An empty setting date falls back to the global valuation date; both are converted to the
        // same month format before going into the URL.
        val valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
        }
        val accountParam: String
        // Accounts are queried by account_id and portfolios by Portfolio_Id, matching the model
        // parsed in onViewCreated.
        if(GlobalClass.accountType.equals("account")){
            accountParam = "account_id=" + consolidationData?.accountId
        }else{
            accountParam = "Portfolio_Id="+portFolioData?.portfolioId
        }
        // The loader shown above is hidden in onResponse, onVolleyError and onError, whichever of
        // them is called for this request.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL +
                    "/api/BussinessProc/liquidity_projection_sp_v2?viewdata=0&valuation_date=" + valuationDate +
                    "&message_level=1&is_short_term=true&debug_mode=True&allowPascalCase=False&" + accountParam,
            mloginData?.token,
            REQUEST_CHART_SHORT_TERM,
            this
        )
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        hideLoader()
        if (requestType == REQUEST_CHART_SHORT_TERM) {
            Log.e("REQUEST_SHORT_TERM", "" + response)
            analyticsLiquidityDataModel =
                Utility.getInstance().getGsonObject().fromJson("" + response, AnalyticsLiquidityDataModel::class.java)
            // shorttermList is set only when a table exists; the size check below guarantees it
            // was set before initialiseChartView and setBottemView dereference it with !!.
            if (analyticsLiquidityDataModel?.data?.table != null) {
                shorttermList = Utility.getInstance().getSHotTermData(analyticsLiquidityDataModel?.data?.table)
            }
            if ((analyticsLiquidityDataModel?.data?.table?.size ?: 0) > 0) {
                initialiseChartView()
                setBottemView()
            } else {
                // With an empty or missing table, the whole content layout is hidden and no chart
                // or list is drawn.
                view?.findViewById<LinearLayout>(R.id.main_layout)?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Builds one list row per map entry and sums all amounts into the total shown above the list.
     */
    private fun setBottemView() {
        val mList = ArrayList<KeyDataNameValueModel>()
        var value = 0.0
        shorttermList!!.forEach {
            // Amounts are stored as Double.toString text, so 100.0 becomes "100.0" in the row
            // model.
            mList.add(KeyDataNameValueModel(it.key, it.value.toString()))
            value = value + it.value
        }
        // For example, entries of 100.0 and -40.5 give a total of 59.5, formatted by
        // addCommasRoundOff and followed by the short currency code.
        view?.findViewById<TextView>(R.id.all_total)?.text =
            Utility.getInstance()
                .addCommasRoundOff(value) + " " + Utility.getInstance().currencyShort
        mRecyclerAdapter?.setData(mList)
    }

    /**
     * Reads the organisation settings stored as JSON in preferences and returns null when the key
     * is absent; drawChart uses them for bar colours.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val jsonvalue = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")
        if (jsonvalue != null) {
            return Utility.getInstance().getGsonObject().fromJson(jsonvalue, OrgSettingReporting::class.java)
        }
        return null
    }

    /***************************************************************************************** ShinobiChart CHART*/
    // Alternates between the first six entries and the remaining ones on each call
    private fun initialiseChartView() {
        try {
            // The old ChartView is removed first, so each toggle replaces the chart instead of
            // stacking a second one in the frame.
            if ((requireView().findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0) > 0) {
                requireView().findViewById<FrameLayout>(R.id.chart).removeAllViews()
            }
            chartView = ChartView(activity)
            requireView().findViewById<FrameLayout>(R.id.chart)?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("YOUR_SHINOBI_TRIAL_KEY")
            shinobiChart?.getStyle()
                ?.setPlotAreaBackgroundColor(requireActivity().resources.getColor(R.color.white))
            shinobiChart?.getStyle()?.backgroundColor = requireActivity().resources.getColor(R.color.white)
            // Keeps positions 0 to 5, so ten entries give six bars and four entries give all four;
            // the right arrow then offers the remainder.
            if (initial == true) {
                requireView().findViewById<ImageView>(R.id.loadmore).setImageResource(R.drawable.ic_arrow_liquidity_right)
                val initiallist = LinkedTreeMap<String,Double>()
                var index = 0
                shorttermList!!.forEach {
                    if (index >= 0 && index <= 5) {
                       initiallist.put(it.key,it.value)
                    }
                    index++
                }
                initial = false
                Log.e("initiallist",Gson().toJson(initiallist))
                drawChart(initiallist)
            } else {
                // Keeps positions 6 to size-1, so ten entries give four bars; with six or fewer
                // entries this map is empty and an empty chart is drawn.
                requireView().findViewById<ImageView>(R.id.loadmore).setImageResource(R.drawable.ic_arrow_liquidity_left)
                val  secondList = LinkedTreeMap<String,Double>()
                var count = 0
                val max = shorttermList?.size?.minus(1)
                Log.e("max","$max")
                shorttermList!!.forEach {
                    Log.e("count","$count")
                   if (count >= 6  ) {
                       if (count<=max!!) {
                           secondList.put(it.key, it.value)
                       }
                    }
                    count++
                }
                initial = true
                drawChart(secondList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

   /**
    * Network and server errors only hide the loader; the screen keeps its previous content.
    */
   override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }

    private fun drawChart(datalist: LinkedTreeMap<String, Double>?) {
        if(datalist == null){
            return
        }
        // Both bounds start at zero, so the y range always includes the zero baseline even when
        // every amount has the same sign.
        var minvalue = 0.0
        var maxvalue = 0.0
        val simpleDataAdapter: SimpleDataAdapter<Any, Any> = SimpleDataAdapter()
        if (datalist.size > 0) {
            datalist?.size
            datalist?.forEach { entry ->
                try {
                    if (maxvalue < entry.value ?: 0.0) {
                        maxvalue = entry.value ?: 0.0
                    }
                    if (minvalue > entry.value ?: 0.0) {
                        minvalue = entry.value ?: 0.0
                    }
                    // Keys must be an English full month name followed by a four-digit year; a key
                    // that fails to parse is skipped, but its value has already widened the min
                    // and max above.
                    val sdf = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
                    simpleDataAdapter.add(DataPoint(sdf.parse(entry.key), entry.value))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val x = DateTimeAxis()
        x.style.setInterSeriesPadding(1f)
        val xRangePadding = DateFrequency(7, DateFrequency.Denomination.MONTHS)
        x.setRangePaddingLow(xRangePadding)
        x.setRangePaddingHigh(xRangePadding)
        x.setLabelFormat(SimpleDateFormat("MMMM yy"))
        x.getStyle().getTickStyle().setLabelTextSize(10f)
        x.getStyle().getTickStyle().setTickGap(10f)
        x.getStyle().getTickStyle()
            .setLabelOrientation(TickMark.Orientation.HORIZONTAL)
        x.getStyle().getTickStyle()
            .setMajorTicksShown(true)
        x.getStyle().getTickStyle()
            .setLineColor(Color.parseColor("#CDCDCD"))
        x.getStyle().getTickStyle().setLabelsShown(true)
        x.getStyle().getGridlineStyle().setGridlinesShown(false)
        x.getStyle()
            .setLineColor(Color.parseColor("#CDCDCD"))
        val y = NumberAxis()
        y.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST)
        y.getStyle().getTickStyle()
            .setMajorTicksShown(true)
        y.getStyle().getTickStyle().setTickGap(10f)
        y.getStyle().getTickStyle()
            .setLineColor(Color.parseColor("#FFFFFF"))
        y.getStyle().getTickStyle()
            .setLabelColor(Color.parseColor("#505050"))
        y.getStyle().getTickStyle().setLabelsShown(true)
        y.getStyle().getGridlineStyle().setGridlinesShown(true)
        y.getStyle()
            .setLineColor(Color.parseColor("#CDCDCD"))
        // Y labels use grouping and one decimal, so 12345.67 shows as 12,345.7.
        y.setLabelFormat(DecimalFormat("#,##0.0"))
        y.getStyle().getTickStyle().setLabelTextSize(10f)
        y.setPosition(com.shinobicontrols.charts.Axis.Position.NORMAL)
        y.setRangePaddingHigh(0.25)
        y.setRangePaddingLow(0.25)
        // An all-positive set keeps minvalue at 0 and gets -0.5 here, and an all-negative set gets
        // 0.5 as max, so the range never collapses and the tick step below stays positive.
        if (maxvalue == 0.0) {
            maxvalue = 0.5
        }
        if (minvalue == 0.0) {
            minvalue = -0.5
        }
        // For example, amounts from -80 to 200 become a range of -88 to 220; an empty slice
        // becomes -0.55 to 0.55.
        maxvalue = addPadding(maxvalue, 10.0, false)
        minvalue = addPadding(minvalue, 10.0, true)
        if (minvalue != 0.0 && maxvalue != 0.0) {
            y.defaultRange = NumberRange(minvalue, maxvalue)
        }
        // Splits the range into five tick intervals, so -88 to 220 gives a step of 61.6.
        y.setMajorTickFrequency((maxvalue - minvalue) / 5)
        val x_val = createXAxis(datalist.size)
        createYAxis()
        shinobiChart?.setXAxis(x_val)
        shinobiChart?.setYAxis(y)
        val legend = shinobiChart?.getLegend()
        legend?.setVisibility(View.GONE)
        // Create our series and add it to our chart
        val series = ColumnSeries()
        series.setDataAdapter(simpleDataAdapter)
        // A single series with a fixed stack id.
        series.setStackId(1)
        // These colours are kept when orgSettings is null or its list has no entries.
        var gradientHigh: String? = "#0040bf"
        var gradientlow: String? = "#a6beed"
        for (`object` in orgSettings?.mdataList.orEmpty()) {
            if (`object`?.paramName == "color_chart_gradienthigh") {
                gradientHigh = `object`?.paramValue
                break
            } else if (`object`?.paramName == "color_chart_gradientlow") {
                gradientlow = `object`?.paramValue
            } else if (gradientlow.isNullOrEmpty()) {
                gradientlow = "#a6beed"
            }
            gradientHigh = "#0040bf"
        }
        val seriesStyle = series.getStyle() as ColumnSeriesStyle
        // Bars above zero use the high colour fading to 70 percent of its alpha; bars below zero
        // use the low colour in the reverse direction.
        seriesStyle.setAreaColor(Color.parseColor(gradientHigh))
        seriesStyle.setAreaColorGradient(adjustAlpha(Color.parseColor(gradientHigh), 0.7f))
        seriesStyle.setAreaColorBelowBaseline(adjustAlpha(Color.parseColor(gradientlow), 0.7f))
        seriesStyle.setAreaColorGradientBelowBaseline(Color.parseColor(gradientlow))
        seriesStyle.setLineWidth(10f)
        seriesStyle.setLineShown(false)
        shinobiChart?.addSeries(series)
    }

    /**
     * Moves a bound away from zero by padding percent when it already lies on its own side of
     * zero, and otherwise toward zero: max 200 becomes 220, min -80 becomes -88, and min 50
     * becomes 45.
     */
    private fun addPadding(toValue: Double, padding: Double, forMin: Boolean): Double {
        val multi: Double
        multi = if (!forMin && toValue > 0.0) {
            100.0 + padding
        } else if (forMin && toValue < 0.0) {
            100.0 + padding
        } else {
            100.0 - padding
        }
        return toValue * multi / 100.0
    }

    /**
     * Axis used for the chart's dates; with three or fewer points it adds three months of padding
     * at each end, and labels are short month names with two-digit years, drawn vertically.
     */
    private fun createXAxis(count: Int): DateTimeAxis {
        val x_val: DateTimeAxis
        x_val = DateTimeAxis()
        x_val.style.setInterSeriesPadding(1f)
        x_val.style.tickStyle.setLabelTextSize(10f)
        if (count <= 3) {
            val xRangePadding = DateFrequency(3, DateFrequency.Denomination.MONTHS)
            x_val.setRangePaddingLow(xRangePadding)
            x_val.setRangePaddingHigh(xRangePadding)
        }
        x_val.setLabelFormat(SimpleDateFormat("MMM yy"))
        x_val.style.tickStyle.setTickGap(10f)
        x_val.style.tickStyle.setLabelOrientation(TickMark.Orientation.VERTICAL)
        x_val.style.tickStyle.setMajorTicksShown(false)
        x_val.style.tickStyle.setLineColor(Color.parseColor("#CDCDCD"))
        x_val.style.gridlineStyle.setGridlinesShown(false)
        x_val.style.setLineColor(Color.parseColor("#CDCDCD"))
        return x_val
    }

    /**
     * Builds a number axis placed at the REVERSE position with grey tick lines and gridlines,
     * styled like the y axis in drawChart.
     */
    private fun createYAxis(): NumberAxis {
        val y_val: NumberAxis
        y_val = NumberAxis()
        y_val.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST)
        y_val.style.tickStyle.setMajorTicksShown(true)
        y_val.style.tickStyle.setTickGap(10f)
        y_val.style.tickStyle.setLabelTextSize(10f)
        y_val.setRangePaddingHigh(0.25)
        y_val.setRangePaddingLow(0.25)
        y_val.style.tickStyle.setLineColor(Color.parseColor("#CDCDCD"))
        y_val.style.tickStyle.setLabelColor(Color.parseColor("#505050"))
        y_val.style.gridlineStyle.setGridlinesShown(true)
        y_val.style.setLineColor(Color.parseColor("#CDCDCD"))
        y_val.position = com.shinobicontrols.charts.Axis.Position.REVERSE
        return y_val
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue unchanged; an opaque colour
     * (alpha 255) at factor 0.7 gives 178.5, which roundToInt turns into 179.
     */
    fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = (Color.alpha(color) * factor).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Sets a vertical list with the custom divider drawable and sends row clicks to this
     * fragment's onClick.
     */
    private fun initializeRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.lrecyclerview)?.layoutManager = layoutManager
        mRecyclerAdapter = AnalyticsLiquidityadapter(context!!)
        val divider: DividerItemDecoration =
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.lrecyclerview)?.getContext(),
                DividerItemDecoration.VERTICAL
            )
        val dividerItem =
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.lrecyclerview).context,
                DividerItemDecoration.VERTICAL
            )
        dividerItem.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.custom_divider)!!)
        requireView().findViewById<RecyclerView>(R.id.lrecyclerview)?.addItemDecoration(dividerItem)
        requireView().findViewById<RecyclerView>(R.id.lrecyclerview)?.adapter = mRecyclerAdapter
        // The adapter's click callback feeds the same onClick as the arrow, and onClick picks the
        // action by view id.
        mRecyclerAdapter?.setOnClicked { v ->
            onClick(v)
        }
    }

    /**
     * Opens the detail fragment with the full response model and the tapped row, added through
     * MasterMDFragment into fragment_base_container with a back stack entry.
     */
    private fun loadNextFragment(clicked: KeyDataNameValueModel) {
        val mReportDetailsFrag =
            AnalyticsTransactionDetailFrag.getNewInstance(mloginData, 0, analyticsLiquidityDataModel, clicked)
        MasterMDFragment.addToBackStackWithAdd(activity?.supportFragmentManager, mReportDetailsFrag, R.id.fragment_base_container)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each tap redraws the chart with the other slice, because initialiseChartView flips
            // initial every time it runs.
            R.id.loadmore -> {
                initialiseChartView()
            }
            R.id.item_main_container -> {
                // The row view's tag must hold the KeyDataNameValueModel, or this cast throws.
                val clicked  = v.tag as KeyDataNameValueModel
                Log.e("clickdata",Gson().toJson(clicked))
                loadNextFragment(clicked)
            }
        }
    }

    companion object {
        /**
         * Returns the fragment without arguments; onViewCreated reads KEY_USER_DETAILS and
         * KEY_DATA from its arguments, so those are set separately before it is shown.
         */
        fun getNewInstance(): AnalyticsLiquidityShortTermFrag {
            return AnalyticsLiquidityShortTermFrag()
        }
    }

}
