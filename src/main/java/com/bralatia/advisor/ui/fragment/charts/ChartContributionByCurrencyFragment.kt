/*
 * Shows how each currency contributed to the performance of one account or one portfolio, as a
 * list and a horizontal bar chart, and can also download the matching report. onViewCreated reads
 * the user and the selected account or portfolio from the arguments, and every onResume calls
 * callApi. onResponse filters the returned rows into mdataList, fills the RecyclerView, and then
 * updateUI sums the rows and rebuilds the chart through initialiseChartView and drawChart.
 * GlobalClass.accountType chooses whether consolidationData or portFolioData is set, and both the
 * API path and the report query depend on that choice.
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
import com.bralatia.advisor.adapters.ChartContributionCurrencyAdapter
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
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

class ChartContributionByCurrencyFragment : Fragment(), View.OnClickListener,
    ApiResponseListenerWIthRefrence {

    /**
     * Read from the arguments in onViewCreated. Its token authorises the list request and is
     * passed on to ViewDocuments after a report download.
     */
    var mloginData: LoginModel.Data? = null
    /**
     * Handed to the adapter in setData together with the rows.
     */
    var showPercentage = false
    /**
     * Sum of percofportfolio over mdataList. updateUI resets it and recomputes it on every
     * successful response, with null values counted as 0.
     */
    var totalPerVal = 0.0
    var totalValue = 0.0
    protected var chartView: ChartView? = null
    var mRecyclerAdapter: ChartContributionCurrencyAdapter? = null
    /**
     * Filtered response rows. onResponse fills it, and drawChart reads it again, so a new response
     * replaces both the list and the chart data.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null

    var orgSettings: OrgSettingReporting? = null
    var mSummaryChartDataList: ArrayList<SummaryChartDataList>? = null
    var mdataList: java.util.ArrayList<CHartContributionDataList>? = null
    /**
     * Rebuilt on each drawChart from the organisation's color1 to color6 settings. Only the first
     * entry is used, and only when GlobalClass.bgColor is 0.
     */
    var mColors: ArrayList<Int> = ArrayList()
    private var shinobiChart: ShinobiChart? = null
    var mYearList: LinkedHashSet<String> = LinkedHashSet()
    var datalistYearly: ArrayList<String>? = null
    private var currencyShortParams = HashMap<String, Double>()
    private var currencyShortPercentageParams = HashMap<String, Double>()
    /**
     * Only one of these two is set, depending on GlobalClass.accountType when the fragment's view
     * is created.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    /**
     * Request code sent with the list request and checked in onResponse to recognise its reply.
     */
    private val REQUEST_LIST_ITEMS = 101
    /**
     * Held only while a report download is running. Each callback dismisses it and sets it to
     * null, so the dismissal runs once.
     */
    private var dialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_portfolio_chart_contribution_currency, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tints the filter icon with the app's theme colour. The !! throws if the view or its
        // drawable is missing when this runs.
        DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.filter_imgview)?.drawable!!, GlobalClass.bgColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The user model is expected under KEY_USER_DETAILS, and the selected item arrives below
        // as JSON under KEY_DATA.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        orgSettings = getorgSettings()
        val data = arguments?.getString("KEY_DATA")
        if (GlobalClass.accountType == "account") {
            this.consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        } else {
            this.portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        }
        view?.findViewById<TextView>(R.id.sub_title_tv)!!.text =
            context?.resources?.getString(R.string.contribution_by_currency)
        (view?.findViewById<View>(R.id.create_new_img) as RelativeLayout).setOnClickListener {
            downloadReport()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on each resume, so returning to the screen reloads the list and the chart.
        callApi()
    }


    var isVisibleFragment: Boolean? = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        isVisibleFragment = isVisibleToUser

        if (isVisibleToUser) {
            var isSettingChanged = GlobalClass.isSettingChanged
        }
    }

    private var REQUEST_TYPE = 0

    /**
     * The valuation date comes from SettingModel.ValuationDate, or from GlobalClass.valuationDate
     * when the setting is an empty string. The start date and the resultType, byCurrencyGroup,
     * perfMethod and calcMethod parameters are fixed in the URL. The reply reaches onResponse,
     * onError or onVolleyError on this fragment, tagged with REQUEST_LIST_ITEMS.
     */
    fun callApi() {
        showLoader()
        val todayDate: String?
        if (SettingModel.ValuationDate == "") {
            todayDate = Utility.getInstance()
                .getdateMonthNameFormatForHolding(GlobalClass.valuationDate)

        } else {
            todayDate = Utility.getInstance()
                .getdateMonthNameFormatForHolding(SettingModel.ValuationDate)

        }
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        var url: String? = null
        if (GlobalClass.accountType == "account") {
            url = "/api/Accounts/" + consolidationData?.accountId
        } else {
            url = "/api/Portfolios/" + portFolioData?.portfolioId
        }
        ServerCommunication.getInstance()
            .makeServiceGetRequestWithReference(
                activity,
                Constants.BASE_URL + url + "/PerformanceContribution?fromDate=2019-12-31&toDate=" + todayDate + "&resultType=" +
                        "1" + "&byCurrencyGroup=" + "true" + "&perfMethod=" + "1" + "&calcMethod=" + "2",
                mloginData?.token,
                REQUEST_LIST_ITEMS,
                this
            )
    }

    /**
     * Writes two totals into the header labels and then redraws the chart. If the list is null,
     * nothing changes.
     */
    private fun updateUI(mdataList: ArrayList<CHartContributionDataList>?) {

        if (mdataList != null) {
            this.totalPerVal = 0.0
            this.totalValue = 0.0
            for (data in mdataList) {

                totalPerVal = totalPerVal + (data?.percofportfolio ?: 0.0)
                totalValue = totalValue + (data?.total ?: 0.0)
            }
            // The percentage total is formatted by the utility helper, while the total value goes
            // through roundOffDecimal. Both labels end with "%".
            view?.findViewById<TextView>(R.id.tv_percentage_t)!!.setText(
                Utility.getInstance().changesDoubleinTwoDigit(totalPerVal) + "%"
            )
            view?.findViewById<TextView>(R.id.total_tv_t)!!
                .setText(roundOffDecimal(totalValue).toString() + "%")
            initialiseChartView()
        }
    }

    fun roundOffDecimal(number: Double): Double {
        val df = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))
        df.roundingMode = RoundingMode.UP
        val newNumber = df.format(number)
        return newNumber.toDouble()
    }

    /**
     * Attaches a new adapter on each call. The divider is added only while the list has no
     * decoration, so repeated responses after each onResume do not stack dividers.
     */
    private fun initializeRecyclerView(
        dataList: java.util.ArrayList<CHartContributionDataList>?
    ) {

        val layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = layoutManager
        mRecyclerAdapter = ChartContributionCurrencyAdapter(context)


        val dividerItemDecoration =
            DividerItemDecoration(view?.findViewById<RecyclerView>(R.id.recyclerview)?.context, layoutManager.orientation)
        val dividerItemDecorationSec =
            DividerItemDecoration(view?.findViewById<RecyclerView>(R.id.recyclerview)!!.context, layoutManager.orientation)

        // activity!! throws if the fragment is detached when the response arrives.
        var divider = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecorationSec.setDrawable(divider!!)

        if (view?.findViewById<RecyclerView>(R.id.recyclerview)?.itemDecorationCount == 0) {
            view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerItemDecorationSec)
        }


        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked(this::onClick)

        mRecyclerAdapter?.setData(showPercentage, dataList)


    }


    /**
     * The null check makes this a no-op once the fragment's view is gone, for example when a
     * response arrives late.
     */
    protected fun showLoader() {
        if (view?.findViewById<View>(R.id.progressBar) != null) {
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout.
     */
    protected fun hideLoader() {
        if (view?.findViewById<View>(R.id.progressBar) != null) {
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.INVISIBLE
        }
    }


    companion object {
        /**
         * Creates the fragment with no arguments. A caller must supply KEY_USER_DETAILS and
         * KEY_DATA before it is shown, or the user and the selected item stay null and the request
         * URL has no id.
         */
        fun getNewInstance(): ChartContributionByCurrencyFragment {


            return ChartContributionByCurrencyFragment()
        }


    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tv_percentage -> {

            }
        }

    }


    private fun sortYearlyData(year: String) {

        val format = SimpleDateFormat("yyyy-MM-dd")

    }

    /**
     * Removes any earlier ChartView so that each response draws one fresh chart. Any exception
     * during setup or drawing is only printed, which leaves the chart area empty instead of
     * crashing the screen.
     */
    private fun initialiseChartView() {
        try {
            if ((view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0) > 0) {
                view?.findViewById<FrameLayout>(R.id.chart)?.removeAllViews()
            }
            chartView = ChartView(getActivity())
            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            // Set SC trial key
            shinobiChart?.setTrialKey("2131755067")

            if (shinobiChart?.style != null) {
               shinobiChart?.style?.plotAreaBackgroundColor = activity!!.resources.getColor(R.color.white)
            }

            if (shinobiChart?.style != null) {
                shinobiChart?.style?.backgroundColor = activity!!.resources.getColor(R.color.white)
            }

            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun drawChart() {
        mColors = ArrayList()
        // The chart uses a reversed copy, so categories are plotted in the opposite order to the
        // list.
        var inverseChartdata = mdataList?.reversed()
        // If orgSettings or its list is null, this !! throws and the catch in initialiseChartView
        // ends the drawing. A colour value that cannot be parsed falls back to colorPrimary.
        for (data in orgSettings?.mdataList!!) {
            when (data?.paramName) {
                "color1", "color2", "color3", "color4", "color5", "color6" -> {

                    try {
                        mColors.add(Color.parseColor(data.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }


                }
            }
        }


        // Both extremes start at 0, so the axis range always includes zero. For totals 3, -2 and
        // 5, minY is -2 and maxY is 5.
        var maxY: Double = 0.0
        var minY: Double = 0.0
        for (data in inverseChartdata!!) {

            if (minY > data?.total ?: 0.0) {
                minY = data?.total ?: 0.0
            }


            if (maxY < data?.total ?: 0.0) {
                maxY = data?.total ?: 0.0
            }

        }


        val xAxis = CategoryAxis()
        xAxis.style.tickStyle.labelTextSize = 20f
        xAxis.style.gridlineStyle.setGridlinesShown(false)
        xAxis.style.tickStyle.apply {
            setMajorTicksShown(true)
        }
        xAxis.style.gridlineStyle.setGridlinesShown(false)
        xAxis.style.tickStyle.apply {
            setLabelsShown(true)
            labelColor = Color.parseColor("#" + "828588")
        }
        xAxis.style.setLineColor(Color.parseColor("#CDCDCD"))
        xAxis.style.tickStyle.apply {
            labelTextSize = 14f
            lineWidth = .5f

        }

        // The gap between bars shrinks as the number of currencies grows. Four rows give 2/4 =
        // 0.5, and one row gives 2.0, which is capped to 0.99.
        val max = Math.min(.99, 2.0 / mdataList?.size!!)

        xAxis.style.interSeriesPadding = max.toFloat()

        // Widens the range by 10% away from zero. A minY of -2 becomes -2.2, and a maxY of 5
        // becomes 5.5.
        minY = addPadding(minY, 10.0, true)
        maxY = addPadding(maxY, 10.0, false)

        val yAxis = NumberAxis()
        yAxis.style.tickStyle.apply {
            setLabelTextSize(10f)
        }
        yAxis.defaultRange = NumberRange(minY, 105.0)
        yAxis.style.tickStyle.apply {
            setMajorTicksShown(true)
        }
        yAxis.style.gridlineStyle.setGridlinesShown(true)
        yAxis.style.tickStyle.apply {
            setTickGap(5.0f)
            setLineColor(Color.parseColor("#" + "CDCDCD"))
            labelColor = Color.parseColor("#" + "828588")
        }
        yAxis.style.setLineColor(Color.parseColor("#" + "CDCDCD"))

        // This range, built from the padded extremes, is the one in effect, because it is assigned
        // after the earlier fixed upper bound of 105.
        yAxis.defaultRange = NumberRange(
            minY,
            maxY
        )


        var adapter: DataAdapter<Double, String>? = null
        adapter = SimpleDataAdapter<Double, String>()

        // One point per row, with the value on the number axis and the currency code as the
        // category. Rows with a null total are skipped, and a missing code becomes an empty
        // category.
        for (data in inverseChartdata!!) {
            if (data?.total != null) {
                adapter.add(
                    DataPoint<Double, String>(
                        data.total!!,
                        data.currencycode ?: ""
                    )
                )
            }
        }

        val model = ChartRenderingModel()
        // The number axis is set as x and the category axis as y, which is the orientation a
        // BarSeries uses: currencies run along the vertical axis and the bars run horizontally.
        model.setxAxis(yAxis)
        model.setyAxis(xAxis)
        var stackingTag = StackingToken.newCumulativeStackingToken()
        // mColors[0] throws when no color1 to color6 setting exists, and initialiseChartView's
        // catch then stops the drawing.
        var series = createColumnSeries("", adapter, mColors[0], null)
        series.stackingToken = stackingTag

        model.seriesList.add(series)


        shinobiChart?.xAxis = model.getxAxis()
        shinobiChart?.yAxis = model.getyAxis()




        shinobiChart?.legend?.visibility = View.GONE

        // Add the series to the chart
        for (series in model.seriesList) {
            shinobiChart!!.addSeries(series)

        }

        shinobiChart!!.redrawChart()
    }

    /**
     * Bars are filled with GlobalClass.bgColor when it is non-zero, and otherwise with
     * positiveColor. Bars below the baseline take common_red_color, which overwrites the
     * positiveColor assigned just before it. The border line is hidden, so its width has no
     * visible effect.
     */
    private fun createColumnSeries(
        title: String,
        dataAdapter: DataAdapter<*, *>,
        positiveColor: Int,
        negativeColor: String?
    ): BarSeries {
        val series = BarSeries()
        series.title = title

        series.setDataAdapter(dataAdapter)

        // Set the colours of the bar series
        val seriesStyle = series.style as BarSeriesStyle
        if (GlobalClass.bgColor != 0) {

            seriesStyle.areaColor = GlobalClass.bgColor
            seriesStyle.areaColorGradient = GlobalClass.bgColor
        } else {

            seriesStyle.areaColor = positiveColor
            seriesStyle.areaColorGradient = positiveColor
        }

        seriesStyle.areaColorBelowBaseline =
            positiveColor

        seriesStyle.areaColorGradientBelowBaseline = activity?.resources?.getColor(R.color.common_red_color)!!

        seriesStyle.areaColorBelowBaseline = activity?.resources?.getColor(R.color.common_red_color)!!
        seriesStyle.lineWidth = 10f
        seriesStyle.setLineShown(false)

        return series
    }


    /**
     * Parses the organisation settings that are stored as JSON in preferences, and returns null
     * when nothing is stored under that key.
     */
    private fun getorgSettings(): OrgSettingReporting? {

        var orgSettingSharedPre = AdvisorPrefManager.getInstance()
            .getStringValue(activity, "KEY_ORGSETTING_PREF")
        if (orgSettingSharedPre != null) {

            return Utility.getInstance()
                .getGsonObject()
                .fromJson(orgSettingSharedPre, OrgSettingReporting::class.java)

        } else {
            return null
        }
    }

    /**
     * The loader is hidden before parsing, so it also disappears when parsing throws. The rows are
     * filtered only when the message is "Success" with code 200. Otherwise mdataList holds the
     * unfiltered rows but nothing is redrawn.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {

        try {
            hideLoader()
            if (requestType != null && (requestType == REQUEST_LIST_ITEMS)) {

                val responseModel = Utility.getInstance()
                    .getGsonObject()
                    .fromJson(response.toString(), ChartContributionData::class.java)
                this.mdataList = responseModel.mdataList as ArrayList<CHartContributionDataList>
                if (responseModel.message?.message == "Success" && responseModel.message?.messageCode == 200) {
                    this.mdataList = ArrayList()
                    for (data in responseModel?.mdataList!!) {
                        // A row is kept if its percofportfolio is non-zero, or failing that if its
                        // total is non-zero. For example, a row with percentage 0 and total 12 is
                        // kept, while a row with percentage null and total 0 is skipped.
                        if (data?.percofportfolio != null && data?.percofportfolio != 0.0) {
                        } else if (data?.total != null && data?.total != 0.0) {
                        } else {
                            continue
                        }

                        this.mdataList?.add(data)


                    }
                    // When every row is filtered out, the earlier list and chart stay on screen.
                    if (this.mdataList!!.size > 0) {
                        initializeRecyclerView(mdataList)
                        updateUI(this.mdataList)
                    }
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        // The alert is shown only while the fragment is attached to an activity.
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Both !! operators throw if the error is null or the fragment has been detached.
        Utility.getInstance().handleVolleyError(error!!, activity!!)
        hideLoader()
    }


    /**
     * Moves a bound away from zero by padding percent, or toward zero when it lies on the other
     * side. With a padding of 10, a min of -50 becomes -55 and a min of 20 becomes 18, while a max
     * of 80 becomes 88 and a max of -10 becomes -9.
     */
    private fun addPadding(toValue: Double, padding: Double, forMin: Boolean): Double {
        return if ((if (forMin) toValue < 0 else toValue > 0)) {
            toValue * (100 + padding) / 100
        } else {
            toValue * (100 - padding) / 100
        }
    }

    private fun setYearlyDataForChart(mdataList: ArrayList<SummaryDataList>) {
        mSummaryChartDataList = ArrayList<SummaryChartDataList>()

        val sdf = SimpleDateFormat("yyyy")
        for (data in mdataList!!) {
            var newdate = sdf.format(sdf.parse(data?.valuationDate))

            mSummaryChartDataList?.add(
                SummaryChartDataList(
                    newdate,
                    data?.valuationValue ?: 0.0,
                    data?.valuePercent ?: 0.0
                )
            )
            mYearList.add(newdate)
        }

        datalistYearly = ArrayList()
        datalistYearly?.addAll(mYearList)

        if (datalistYearly != null && datalistYearly!!.size > 0) {

            sortYearlyData(datalistYearly!![0])

        }

    }

    /**
     * The report query reuses the valuation-date fallback from callApi and adds the currency,
     * method, calculation, language and performance start date from SettingModel. Only the id
     * parameter changes with the account type. A modal dialog stays up until one of the three
     * callbacks dismisses it.
     */
    private fun downloadReport() {
        var todayDate: String? = null
        if (SettingModel.ValuationDate == "") {
            todayDate = Utility.getInstance()
                .getdateMonthNameFormatForHolding(GlobalClass.valuationDate)

        } else {
            todayDate = Utility.getInstance()
                .getdateMonthNameFormatForHolding(SettingModel.ValuationDate)

        }
        var fromDate: String? = null
        fromDate = Utility.getInstance()
            .getdateMonthNameFormatForPerformace(SettingModel.PerformanceStartDate)

        var url: String? = null
        if (GlobalClass.accountType == "account") {
            url = "&AccountId=" + this.consolidationData?.accountId
        } else {
            url = "&PortfolioId=" + this.portFolioData?.portfolioId
        }
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        ServerCommunication.getInstance()
            .makeRequestGetReport(
                context,
                Constants.BASE_URL + "api/Reports/" + Constants.ReportName.ContributionOverview +
                        "/Download?ResultType=" + "1" + "&ReportingDate=" + todayDate +
                        "&ReportingCurrencyId=" + SettingModel.ValuationCurrency +
                        url +
                        "&PerformanceMethod=" + SettingModel.PerformanceMethod +
                        "&PerformanceCalculation=" + SettingModel.PerformanceCalculation +
                        "&LanguageId=" + SettingModel.Language +
                        "&FromDate=" + fromDate,
                object : APIStringResponseListener {
                    override fun onResponse(response: ByteArray?) {
                        if (dialog != null) {
                            dialog!!.dismiss()
                            dialog = null

                        }
                        val new_intent = Intent(getActivity(), ViewDocuments::class.java)
                        new_intent.putExtra("token", mloginData!!.token)
                        new_intent.putExtra(
                            "KEY_DATA",
                            Utility.getInstance().getGsonObject().toJson(portFolioData ?: consolidationData)
                        )
                        new_intent.putExtra("DOCUMENT_TYPE", GlobalClass.KEY_DATA_SELECTED)
                        ViewDocuments.putReport(new_intent, getActivity(), response)
                        // putExtra replaces the earlier DOCUMENT_TYPE value, so ViewDocuments
                        // receives "Report".
                        new_intent.putExtra("DOCUMENT_TYPE", "Report")
                        getActivity()?.startActivity(new_intent)
                    }

                    override fun onVolleyError(error: VolleyError?) {
                        Utility.getInstance().logging("API ERROR-->", error.toString());

                        if (dialog != null) {
                            dialog!!.dismiss()
                            dialog = null

                        }

                        // The !! operators throw if the error is null or the fragment was detached
                        // before the callback arrived.
                        Utility.getInstance().handleVolleyError(error!!, activity!!)
                    }

                    override fun onError(error: String?) {
                        if (dialog != null) {
                            dialog!!.dismiss()
                            dialog = null

                        }
                        Utility.getInstance().showAlertPopUp(error, getActivity()!!)
                    }
                }
            )


    }

}
