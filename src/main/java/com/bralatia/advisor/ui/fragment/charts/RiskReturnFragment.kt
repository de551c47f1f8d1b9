/*
 * Fetches analytic figures for one account or one portfolio and plots them as a single
 * risk-versus-performance point on a Shinobi chart, with a round text label at that point.
 * GlobalClass.accountType decides which argument model is parsed and which endpoint is called. The
 * steps run in lifecycle order: onCreateView decodes the arguments, onViewCreated loads the
 * organisation settings, onActivityCreated builds the empty chart and sends the GET request, and
 * onResponse parses the reply and calls drawChart. The chart has to exist before the reply comes
 * in, because drawChart only adds series, axes and the annotation to shinobiChart.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.RiskAnalysisReturnModel
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.DataAdapter
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.LineSeries
import com.shinobicontrols.charts.LineSeriesStyle
import com.shinobicontrols.charts.NumberAxis
import com.shinobicontrols.charts.NumberRange
import com.shinobicontrols.charts.PointStyle
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter
import com.shinobicontrols.charts.TickMark

import java.util.ArrayList

import org.json.JSONObject

/**
 * Receives the reply to its own request through the ApiResponseListenerWIthRefrence callbacks,
 * where this fragment is passed as the listener.
 */
class RiskReturnFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence{

    private var dialog: ProgressDialog? = null
    var mActivity: FragmentActivity? = null
    /**
     * Only one of this and portFolioData is filled, depending on GlobalClass.accountType; the
     * other stays null.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    /**
     * Passed with the request and handed back as the callbacks' type argument; the callbacks here
     * do not check it.
     */
    var REQUEST_RISK_ANALYSIS = 102
    private var mContext: Context? = null
    private var shinobiChart: ShinobiChart? = null
    private var groupTitle: String? = null
    private var mLoginData: LoginModel.Data? = null
    var orgSettings: OrgSettingReporting? = null
    /**
     * Filled by drawChart from the organisation settings, in the order those settings appear.
     */
    var mColors: ArrayList<Int> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // KEY_DATA holds JSON for the selected item and is decoded with Gson into the model that
        // matches the account type.
        val data = arguments!!.getString("KEY_DATA")
        if (GlobalClass.accountType=="account"){
            consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        }else{
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        }
        groupTitle = arguments!!.getString("KEY_TITLE")

        // The token from these user details authorises the analytic request in getData.
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")

        return inflater.inflate(R.layout.fragment_risk_return, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity()
        // Loaded here, before onActivityCreated triggers the request, so drawChart can read the
        // colours when the reply arrives.
        orgSettings = getorgSettings()

    }

    private fun getorgSettings(): OrgSettingReporting? {
        // Returns null when no settings JSON is stored, and drawChart then collects no colours.
        val orgSettingJson : String? = AdvisorPrefManager.getInstance().getStringValue(mActivity, "KEY_ORGSETTING_PREF")
        if (orgSettingJson != null) {
            return Utility.getInstance().getGsonObject().fromJson(orgSettingJson, OrgSettingReporting::class.java)
        }else{
            return null
        }
    }

    /**
     * Builds the chart and then requests data, in that order, so the response always has a chart
     * to draw into.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mContext = requireContext()

        initialiseChartView()
        init()
    }

    private fun init() {
        getData()
    }

    /**
     * Builds the path from the selected id, for example BASE_URL + "/api/Portfolios/42/Analytic"
     * for a portfolio with id 42.
     */
    private fun getData() {
        // The three callbacks each dismiss this dialog.
        showIosDialog(mActivity)

        var url = ""
        if (GlobalClass.accountType=="account"){
            url = "/api/Accounts/${consolidationData?.accountId}"+"/Analytic"
        }else{
            url = "/api/Portfolios/${portFolioData?.portfolioId}"+"/Analytic"
        }
        var url2 = Constants.BASE_URL + url
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity, url2, mLoginData?.token, REQUEST_RISK_ANALYSIS, this@RiskReturnFragment)

    }

    /**
     * Clears any views already in the chart container first, so a second call does not stack one
     * chart on top of another. If setup throws, the exception is only printed and shinobiChart may
     * stay null; later calls on it use ?. and then do nothing.
     */
    private fun initialiseChartView() {
        try {
            if (getView()?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0 > 0) {
                getView()?.findViewById<FrameLayout>(R.id.chart)?.removeAllViews()
            }
            chartView = ChartView(mActivity)
            getView()?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
            // Both the plot area and the surrounding chart use a white background.
            shinobiChart?.style?.plotAreaBackgroundColor = mActivity!!.resources.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = mActivity!!.resources.getColor(R.color.white)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    protected var chartView: ChartView? = null

    /**
     * Plots exactly one data point, x = risk_level and y = perf_ytd, styles it, and centres both
     * axes on it.
     */
    private fun drawChart(riskReturnModel: RiskAnalysisReturnModel) {

        // A fresh list on every draw, so colours from an earlier call do not pile up.
        mColors = ArrayList()

        // Each setting named color1 to color6 adds one colour, in the order the settings appear; a
        // value Color.parseColor rejects adds colorPrimary instead. For example, color1 "#FF0000"
        // and color2 "bad" give [red, colorPrimary].
        orgSettings?.mdataList?.forEach {
            when(it?.paramName){
                "color1"->{
                    try{
                        mColors.add(Color.parseColor(it.paramValue))
                    }catch (e: Exception){
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color2"-> {
                    try{
                        mColors.add(Color.parseColor(it.paramValue))
                    }catch (e: Exception){
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color3"-> {
                    try{
                        mColors.add(Color.parseColor(it.paramValue))
                    }catch (e: Exception){
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color4"-> {
                    try{
                        mColors.add(Color.parseColor(it.paramValue))
                    }catch (e: Exception){
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color5"-> {
                    try{
                        mColors.add(Color.parseColor(it.paramValue))
                    }catch (e: Exception){
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color6"-> {
                    try{
                        mColors.add(Color.parseColor(it.paramValue))
                    }catch (e: Exception){
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        }

        // The adapter holds the single point built below.
        val dataAdapter: DataAdapter<Double, Double> = SimpleDataAdapter()

        riskReturnModel.data?.risk_level
        riskReturnModel.data?.perf_ytd

        // Both values are force-unwrapped, so the response must carry risk_level and perf_ytd.
        val rawNumberData: com.shinobicontrols.charts.Data<Double, Double> = DataPoint(riskReturnModel.data?.risk_level!!, riskReturnModel.data?.perf_ytd!!)


        dataAdapter.add(rawNumberData)

        val series1 = LineSeries()


        val lineSeriesStyle1 = series1.style as LineSeriesStyle
        lineSeriesStyle1.pointStyle

        series1.title = "Performace"

        (series1.style as LineSeriesStyle).pointStyle.setPointsShown(true)
        (series1.style as LineSeriesStyle).pointStyle.radius = 0f
        val pointStyle1: PointStyle = (series1.style as LineSeriesStyle).pointStyle
        // Only the first collected color is used; colorPrimary stands in when none was collected
        // from the settings.
        pointStyle1.color = mColors.getOrElse(0) { resources.getColor(R.color.colorPrimary) }

        // Attaching the adapter is what gives the series its one point.
        series1.dataAdapter = dataAdapter

        // Each axis spans its value plus or minus 1, so the point sits in the middle of the plot.
        val xAxis = createXAxis(riskReturnModel.data?.risk_level!!)
        val yAxis = createYAxis(riskReturnModel.data?.perf_ytd!!)


        shinobiChart?.setXAxis(xAxis)
        shinobiChart?.setYAxis(yAxis)
        shinobiChart?.addSeries(series1)

        // Circular label placed on the chart at the risk/performance point
        val viewAnnotation: TextView = TextView(mActivity)
        viewAnnotation.textSize = 8f
        // The label shows performance first and then risk, on two lines.
        val pref : String = "Perf : ${riskReturnModel.data?.perf_ytd}"
        val risk : String = "Risk : ${riskReturnModel.data?.risk_level}"
        viewAnnotation.text = "$pref\n$risk"
        viewAnnotation.setTextColor(ContextCompat.getColor(mActivity!!, R.color.white))


        // Set after the 8f size and colour resource above, so this size and Color.WHITE are what
        // is shown.
        viewAnnotation.setTextSize(14f)
        viewAnnotation.setTextColor(Color.WHITE)
        viewAnnotation.gravity = Gravity.CENTER
        val shape: GradientDrawable = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        // The oval fill comes from the shared GlobalClass.bgColor, not from the collected settings
        // colours.
        shape.setColor(GlobalClass.bgColor)
        viewAnnotation.background = shape
        // A fixed 300 by 300 size keeps the oval a circle.
        viewAnnotation.layoutParams = LinearLayout.LayoutParams(300, 300)

        shinobiChart?.let {
            // Anchored in data coordinates on the axes just set, so the label sits over the
            // plotted point.
            it.annotationsManager?.addViewAnnotation(viewAnnotation, riskReturnModel.data?.risk_level!!, riskReturnModel.data?.perf_ytd!!,
                    shinobiChart?.xAxis, shinobiChart?.yAxis)
        }

    }

    /**
     * Performance axis with range perfYtd - 1 to perfYtd + 1 and a major tick every 0.5. For
     * example, perfYtd 3.2 gives a range of 2.2 to 4.2, four half-unit steps wide.
     */
    private fun createYAxis(perfYtd: Double): NumberAxis? {
        val yAxis = NumberAxis()
        yAxis.setTickMarkClippingModeHigh(
                TickMark.ClippingMode.NEITHER_PERSIST)

        // Major tick marks are hidden, while gridlines are turned on below, so the grid still
        // marks the 0.5 steps.
        yAxis.style.tickStyle.setMajorTicksShown(false)
        yAxis.style.tickStyle.tickGap = 10f
        yAxis.style.tickStyle.labelTextSize = 10f

        yAxis.defaultRange = NumberRange(perfYtd.minus(1),perfYtd.plus(1))
        yAxis.majorTickFrequency = 0.5
        yAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
        yAxis.style.tickStyle.labelColor = Color.parseColor("#505050")
        yAxis.style.gridlineStyle.setGridlinesShown(true)
        yAxis.style.lineColor = Color.parseColor("#CDCDCD")
        yAxis.title = "Performance"

        return yAxis
    }
    /**
     * Risk axis, built the same way as createYAxis: riskLevel plus or minus 1, a tick every 0.5
     * and the same grey styling.
     */
    private fun createXAxis(riskLevel: Double): NumberAxis? {
        val xAxis = NumberAxis()
        xAxis.setTickMarkClippingModeHigh(
                TickMark.ClippingMode.NEITHER_PERSIST)

        xAxis.style.tickStyle.setMajorTicksShown(false)
        xAxis.style.tickStyle.tickGap = 10f
        xAxis.style.tickStyle.labelTextSize = 10f

        xAxis.defaultRange = NumberRange(riskLevel.minus(1), riskLevel.plus(1))
        xAxis.majorTickFrequency = 0.5
        xAxis.style.tickStyle.lineColor = Color.parseColor("#CDCDCD")
        xAxis.style.tickStyle.labelColor = Color.parseColor("#505050")
        xAxis.style.gridlineStyle.setGridlinesShown(true)
        xAxis.style.lineColor = Color.parseColor("#CDCDCD")
        xAxis.title = "Risk"

        return xAxis
    }

    /**
     * Parses the whole response into RiskAnalysisReturnModel and draws it right away, whatever the
     * type value is.
     */
    override fun onResponse(response: JSONObject?, type: Int?) {
        dismisIosDialog(mActivity)
        Log.e("TAG", "onResponse: $response")
        val riskReturnModel: RiskAnalysisReturnModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), RiskAnalysisReturnModel::class.java)
        drawChart(riskReturnModel)
    }

    /**
     * Only closes the progress dialog; the chart stays empty with no series.
     */
    override fun onVolleyError(error: VolleyError?, type: Int?) {
        dismisIosDialog(mActivity)

    }

    /**
     * Like onVolleyError, this only closes the dialog and leaves the chart unchanged.
     */
    override fun onError(errorMsg: String?, type: Int?) {
        dismisIosDialog(mActivity)

    }

    private fun setDataInList() {

    }
}
