/*
 * Fetches a portfolio's asset-value history for a chosen period, draws it as a line chart with
 * high and low markers, and fills an expandable list of yearly rows with their monthly values.
 * onViewCreated reads the login data and portfolio JSON from the arguments, loads the organisation
 * colours and sets the default start three years back; each onResume then requests
 * AssetEvolutionStats. onResponse parses the reply and, when it holds points, rebuilds the chart
 * view and starts ChartRendererTask. That task finds the extremes on a background thread, then
 * applies axes, series and annotations on the main thread and calls initiateExpandData. A period
 * choice updates numberofdays, timedate and fromDate before refetching, and the request, the
 * chart's x range and the year grouping all read those fields.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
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

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortfolioEvoluationListAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ChartRenderingModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PEItemData
import com.bralatia.advisor.models.PEMessage
import com.bralatia.advisor.models.PortFolioEvoluaitionData
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragments.markets.AddMarketPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.NoScrollExListView
import com.bralatia.advisor.utils.ShinobiChartUtility
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ShinobiChart

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Handles taps on the period selector, including choices whose view has the id main_container, and
 * receives the network callbacks for the stats request through ApiResponseListenerWIthRefrence.
 */
class PortFolioEvoluationTabFrag : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    /**
     * Handle to the running chart render, kept so that a new response, onStop or onDestroy can
     * cancel it before the chart it draws into is replaced or torn down.
     */
    private var chartAsync: AsyncTask<String, String, ChartRenderingModel>? = null

    /**
     * Request code passed to ServerCommunication and compared in onResponse, so only the evolution
     * stats reply is parsed into portFolioEvoluaitionData.
     */
    private val REQUEST_LIST_ITEMS = 0x65
    private var REQUEST_TYPE = 0
    protected var chartView: ChartView? = null
    private var shinobiChart: ShinobiChart? = null

    private var adapter: PortfolioEvoluationListAdapter? = null

    private val performanceXmaxQuater = 8.0
    private var performanceXminQuater = 0.0
    private val dataList = HashMap<PEItemData, ArrayList<PEItemData>>()
    /**
     * Points of the latest response, set in doInBackground and read afterwards by
     * initiateExpandData for grouping by year; it stays null until the first render runs.
     */
    var currentSelectedYearData: ArrayList<PEItemData>? = null
    /**
     * Asset value of the first point of the response, drawn as a horizontal reference line across
     * the chart.
     */
    private var firstclose = 0.0
    /**
     * closeYmin and closeYmax are fields because doInBackground writes them on a worker thread and
     * onPostExecute reads them on the main thread. When a stats result has a null value, the value
     * from the previous render is kept.
     */
    private var closeYmin = 0.0
    private var closeYmax = 0.0
    /**
     * Earliest x date of the data, used as the chart's left edge only for the since-inception
     * period.
     */
    private var assetDateXmin: Date? = null
    private var assetDateXmax: Date? = null
    /**
     * Start of the selected period; it is the source of fromDate and the chart's left edge for
     * every period except since inception.
     */
    var timedate: Date? = null

    /**
     * yyyy-MM-dd position dates of the lowest and highest points; onPostExecute reformats them for
     * the labels and parses them again to place the markers.
     */
    private var minDate = ""
    private var maxDate = ""
    private var minTime = ""
    private var maxTime = ""
    private var portFolioData: PortfolioListModel.Datum? = null

    var portFolioEvoluaitionData: PortFolioEvoluaitionData? = null

    var isVisibleFragment: Boolean? = false

    var mloginData: LoginModel.Data? = null
    /**
     * Period code rather than a plain day count: 1 means YTD, 1095 three years, 1825 five years
     * and 0 since inception. onClick compares it to skip a refetch of the same period,
     * doInBackground uses it to choose the x range and initiateExpandData uses it to choose which
     * years to list.
     */
    private var numberofdays = 1095
    /**
     * yyyy-MM-dd start date sent as the fromDate query parameter; the end date is always today.
     */
    var fromDate = ""
    /**
     * Uses the English locale. Dates sent to the server are built with this yyyy-MM-dd pattern.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Recomputed on every request, either from GlobalClass.valuationDate or from today's date.
     */
    var ValuationDate = ""
    var orgSettings: OrgSettingReporting? = null
    /**
     * Colours taken from the organisation settings in the order the params appear. doInBackground
     * reads indices 0, 4 and 1, so fewer than five colour params makes the render throw inside its
     * try block and return a null model.
     */
    var mColors = ArrayList<String>()

    /**
     * Main-thread scope whose job is cancelled in onPause through stopUpdates; callApi launches on
     * a separate scope of its own.
     */
    private  var parentJob: Job? = Job()
    var scope = CoroutineScope(Dispatchers.Main + parentJob!!)

    /**
     * Inflates without attaching to container, since the fragment manager attaches the returned
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(com.bralatia.advisor.R.layout.fragment_portfolio_evalutaion, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


    }

    /**
     * orgSettings must be loaded before setColorList runs, because setColorList iterates
     * orgSettings.mdataList with a non-null assertion.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            // Login data whose token authorises the stats request; it stays null when no arguments
            // were supplied.
            mloginData = arguments!!.getParcelable("KEY_USER_DETAILS")


        }

        Utility.instance.setImageBgColor(view!!.findViewById<View>(R.id.down_img_view) as ImageView, context!!)
        view!!.findViewById<View>(R.id.down_img_view).setOnClickListener(this)
        // Makes the whole row around the arrow open the picker by forwarding taps on the arrow's
        // parent to the arrow's own click handler.
        view!!.findViewById<View>(R.id.down_img_view).let { icon -> (icon.parent as View).setOnClickListener { icon.performClick() } }
        view!!.findViewById<View>(R.id.textv_data).setOnClickListener(this)
        orgSettings = getorgSettings()

        val strData = if (arguments != null) arguments!!.getString("KEY_DATA") else null
        // The portfolio JSON passed by the caller; its portfolioId is placed in the request path.
        portFolioData = Gson().fromJson(strData, PortfolioListModel.Datum::class.java)

        // Default window is three years back from today, matching numberofdays' initial 1095. For
        // example, on 10 May of year Y, fromDate becomes 10 May of year Y-3 in yyyy-MM-dd form.
        var cal = Calendar.getInstance()
        cal.setTime(Date()); // Now use today date.
        cal.add(Calendar.YEAR, -3); // Subtracts 3 years
        timedate = cal.time
        fromDate = sdf.format(timedate)
        setColorList()
    }
    override fun onPause() {
        super.onPause()
        stopUpdates()
    }
    /**
     * Cancels the job behind scope, which also cancels any coroutine launched on it, and drops the
     * job reference.
     */
    fun stopUpdates() {
        scope.cancel()
        parentJob = null
    }

    /**
     * Every resume refetches with the current fromDate, so returning to the tab reloads the data
     * for the period last selected.
     */
    override fun onResume() {
        super.onResume()
        callAPiFunc()

    }
    /**
     * Shows the loader, which onResponse, onError and onVolleyError each hide, and then issues the
     * authenticated GET request. The URL carries the portfolio id, fromDate, today's date and the
     * valuation currency id, and this fragment is passed as the listener for the reply.
     */
    fun callAPiFunc(){

        showLoader()
        var calValuation = Calendar.getInstance()
        calValuation.setTime(Date()); // Now use today date.
        var todayDate= calValuation.time
        // An empty GlobalClass.valuationDate means no valuation date was chosen, so today's date
        // is used instead.
        if (GlobalClass.valuationDate.equals("")){
            ValuationDate = sdf.format(todayDate)
        }else{
            ValuationDate =Utility.instance. getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
        }
        Log.d("@@@@ValuationDate", "" + ValuationDate)


        REQUEST_TYPE = REQUEST_LIST_ITEMS
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId + "/AssetEvolutionStats?fromDate=" + fromDate + "&toDate=" +
                    Utility.instance.getCurrenctDate() + "&valuationCurrencyId=" + SettingModel.ValuationCurrency,
            mloginData?.token,
            REQUEST_LIST_ITEMS,
            this@PortFolioEvoluationTabFrag
        )
    }
    /**
     * Runs callAPiFunc from a coroutine on the main dispatcher, so the loader and the request
     * still start on the UI thread.
     */
    fun callApi(){
        CoroutineScope(Dispatchers.Main).launch {
            callAPiFunc()

        }
    }

    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }
    /**
     * Builds the option list from the portfolio_evoluation_type_array resource, anchors the popup
     * to the arrow and registers this fragment as its callback. The popup is shown only while both
     * the activity and the view exist.
     */
    fun showPopUpFragment() {
        val mmarketDataList = ArrayList<String>()
        val design_array: Array<String> = resources.getStringArray(com.bralatia.advisor.R.array.portfolio_evoluation_type_array)
        mmarketDataList.addAll(listOf(*design_array))
        if (activity != null && view != null) {
            val addMarketPopUpFragment = AddMarketPopUpFragment(activity as Context)
            addMarketPopUpFragment.show(view!!.findViewById(com.bralatia.advisor.R.id.down_img_view), mmarketDataList, 0)
            addMarketPopUpFragment.setCallback(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            com.bralatia.advisor.R.id.textv_data, com.bralatia.advisor.R.id.down_img_view -> showPopUpFragment()
            // The tag of the tapped view holds the chosen label, which is compared against the
            // same string resources that the selector text is later set to.
            com.bralatia.advisor.R.id.main_container -> {

                val datetext: String = v!!.tag as String
                if (datetext==getString(com.bralatia.advisor.R.string.lbl_ytd)){
                    // Choosing the period that is already active does nothing, which avoids a
                    // second identical request.
                    if (numberofdays != 1) {
                        numberofdays = 1
                        view!!.findViewById<TextView>(R.id.textv_data).setText(getString(com.bralatia.advisor.R.string.lbl_ytd))
                        var cal = Calendar.getInstance()
                        cal.setTime(Date());
                        // YTD starts on 2 January of the current year. Setting YEAR to its own
                        // value leaves the year unchanged, so on any day of year Y, fromDate
                        // becomes Y-01-02.
                        cal.set(Calendar.MONTH, Calendar.JANUARY)
                        cal.set(Calendar.YEAR ,cal.get(Calendar.YEAR))
                        cal.set(Calendar.DAY_OF_MONTH,2);
                        timedate = cal.time
                        fromDate = sdf.format(timedate)
                        callApi()
                    }
                }
                else if(datetext==getString(com.bralatia.advisor.R.string.lbl_3y)){
                    if (numberofdays != 1095) {
                        numberofdays = 1095
                        view!!.findViewById<TextView>(R.id.textv_data).setText(getString(com.bralatia.advisor.R.string.lbl_3y))
                        var cal = Calendar.getInstance()
                        cal.setTime(Date()); // Now use today date.
                        cal.add(Calendar.YEAR, -3); // Subtracts 3 years
                        timedate = cal.time
                        fromDate = sdf.format(timedate)
                        callApi()
                    }
                }
                else if(datetext==getString(com.bralatia.advisor.R.string.lbl_5y)){
                    if (numberofdays != 1825) {
                        numberofdays = 1825
                        view!!.findViewById<TextView>(R.id.textv_data).setText(getString(com.bralatia.advisor.R.string.lbl_5y))
                        var cal = Calendar.getInstance()
                        cal.setTime(Date()); // Now use today date.
                        // Sixty months back from today gives the five-year start with the same day
                        // of month.
                        cal.add(Calendar.MONTH ,-60);
                        timedate = cal.time
                        fromDate = sdf.format(timedate)
                        callApi()

                    }
                }
                else if(datetext==getString(com.bralatia.advisor.R.string.lbl_sinceinception)){
                    if (numberofdays != 0) {
                        numberofdays = 0
                        view!!.findViewById<TextView>(R.id.textv_data).setText(getString(com.bralatia.advisor.R.string.lbl_sinceinception))
                        var cal = Calendar.getInstance()
                        cal.setTime(Date()); // Now use today date.
                        // Since inception uses a fixed window of 120 months, that is ten years
                        // back from today, as its request start.
                        cal.add(Calendar.MONTH ,-120);
                        timedate = cal.time
                        fromDate = sdf.format(timedate)
                        callApi()

                    }

                }


            }
        }
    }

    /**
     * Replaces any previous chart with a fresh ChartView, so a new response never draws on top of
     * the old series or annotations. Any exception, such as a null layout hitting the non-null
     * assertion, is printed and leaves chartView and shinobiChart as they were.
     */
    private fun initialiseChartView(chartParentLayout: FrameLayout?) {
        try {
            if (chartParentLayout!!.getChildCount() > 0)
                chartParentLayout.removeAllViews()

            chartView = ChartView(activity)
            chartParentLayout.addView(chartView)

            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Computes the chart model off the main thread and then applies it to the chart on the main
     * thread. It reads and writes the fragment's fields, so only one instance should run at a
     * time, which onResponse ensures by cancelling chartAsync first.
     */
    private inner class ChartRendererTask : AsyncTask<String, String, ChartRenderingModel>() {

        private var shinobiChartUtility: ShinobiChartUtility? = null
        override fun onPreExecute() {
            // Created in onPreExecute so the utility exists before doInBackground runs.
            shinobiChartUtility = ShinobiChartUtility()

        }

        /**
         * Only the performance-variation type produces a model; any other type, or any exception,
         * returns null.
         */
        override fun doInBackground(vararg params: String): ChartRenderingModel? {
            var model: ChartRenderingModel? = null

             try {

                if (params.get(0).equals(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType, true)) {
                    // The list is cast from the parsed response. Index 0 is safe here only because
                    // onResponse starts this task only when mdataList is non-empty.
                    currentSelectedYearData = portFolioEvoluaitionData?.mdataList as ArrayList<PEItemData>?
                    Log.d("@@@@","" + currentSelectedYearData)
                        firstclose = currentSelectedYearData!![0].assetValue!!



                    // The index stats give the lowest and highest asset values with their position
                    // dates, and the evoluation stats give the earliest and latest x-axis dates.
                    val compMinPersonalPerformanceIndexStats = FilterUtility.getInstance().getMinPortFolioEvaluationIndexStats(currentSelectedYearData)
                    val compMaxPersonalPerformanceIndexStats = FilterUtility.getInstance().getMaxPortFolioEvaluationIndexStats(currentSelectedYearData)
                    val compMinPortFolioEvoluationStats = FilterUtility.getInstance().getMinPortFolioEvoluationStats(currentSelectedYearData)
                    val compMaxPortFolioEvoluationStats= FilterUtility.getInstance().getMaxPortFolioEvoluationStats(currentSelectedYearData)

                    if (compMinPersonalPerformanceIndexStats.assetValue != null) {
                        closeYmin = compMinPersonalPerformanceIndexStats.assetValue?: 0.0
                    }
                    minDate = compMinPersonalPerformanceIndexStats.positionDate?:""
                    maxDate = compMaxPersonalPerformanceIndexStats.positionDate ?:""
                    minTime = ""
                    maxTime = ""

                    if (compMaxPersonalPerformanceIndexStats.assetValue != null) {
                        closeYmax = compMaxPersonalPerformanceIndexStats.assetValue?:0.0
                    }
                    if (compMinPortFolioEvoluationStats.positionDate != null) {
                        assetDateXmin = compMinPortFolioEvoluationStats.xAxisDate
                    }
                    if (compMaxPortFolioEvoluationStats.xAxisDate != null) {
                        assetDateXmax =  compMaxPortFolioEvoluationStats.xAxisDate
                    }

                    // The right edge lies past today to leave space after the last point: five
                    // months past today for since inception and one month past today otherwise.
                    // The left edge is the earliest data date for since inception and the selected
                    // period start for the others.
                    var localCal = Calendar.getInstance()
                    if(numberofdays==0){
                        localCal.add(Calendar.MONTH,5)
                        var tomDate = localCal.time
                        model = shinobiChartUtility?.drawPortFolioEvoluationChart(assetDateXmin, tomDate, closeYmin, closeYmax, currentSelectedYearData!!,mColors[0],mColors[4],mColors[1])
                    }else{
                        localCal.add(Calendar.MONTH,1)
                        var tomDate = localCal.time
                        model = shinobiChartUtility?.drawPortFolioEvoluationChart(timedate, tomDate, closeYmin, closeYmax, currentSelectedYearData!!,mColors[0],mColors[4],mColors[1])
                    }


                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            return model
        }

        /**
         * Runs on the main thread. The labels are always refreshed, but series, annotations and
         * the year list are rebuilt only when the model has at least one series.
         */
        override fun onPostExecute(model: ChartRenderingModel?) {
            if (view?.findViewById<View>(com.bralatia.advisor.R.id.chartprogressBar) != null) {
                view?.findViewById<View>(com.bralatia.advisor.R.id.chartprogressBar)?.setVisibility(View.GONE)
            }

            // Turns the stored yyyy-MM-dd dates into a day, short English month name and
            // four-digit year label, for example 15 Mar followed by the year.
            if(!TextUtils.isEmpty(maxDate) && !TextUtils.isEmpty(minDate)){
                val simpleDate = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                val convertedodate = dateFormat.parse(maxDate)
                // These locals shadow the fields only inside this block, so maxDate and minDate
                // keep their yyyy-MM-dd form for the marker parsing further down.
                val maxDate= "" + simpleDate.format(convertedodate)
                val convertedminodate = dateFormat.parse(minDate)
                val minDate=  "" + simpleDate.format(convertedminodate)

                view?.findViewById<TextView>(R.id.highervalue_tv)?.setText(""+maxDate)
                view?.findViewById<TextView>(R.id.lowervalue_tv)?.setText(""+minDate)
            }else if(!TextUtils.isEmpty(maxTime) && !TextUtils.isEmpty(minTime)){
                val simpleTime = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                val sdf = SimpleDateFormat("HH:mm:ss")
                val date = sdf.parse(maxTime)
                val maxTime = "" + simpleTime.format(date)
                val minDate = sdf.parse(minTime)
                val minTime = "" + simpleTime.format(minDate)

                view?.findViewById<TextView>(R.id.highervalue_tv)?.setText(""+maxTime)
                view?.findViewById<TextView>(R.id.lowervalue_tv)?.setText(""+minTime)
            }

            // The high and low values are rounded with thousands separators and followed by the
            // short currency code. They show the previous render's values when the stats had
            // nulls.
            view?.findViewById<TextView>(R.id.high_value_tv_e)?.setText("" +  Utility.instance.addCommasRoundOff(closeYmax) + " "+ Utility.instance.getCurrencyShort())
            view?.findViewById<TextView>(R.id.lowervalue_tv_e)?.setText(""+Utility.instance.addCommasRoundOff(closeYmin) + " "+ Utility.instance.getCurrencyShort())

            // Axes are replaced only when the model provides them; otherwise the chart keeps its
            // defaults.
            if (model?.getxAxis() != null) {
                shinobiChart?.xAxis = model.getxAxis()
            }
            if (model?.getyAxis() != null) {
                shinobiChart?.yAxis = model.getyAxis()
            }

            // With a null model or no series, nothing below runs, so the expandable list keeps
            // whatever adapter it had before.
            if (model?.getSeriesList() != null && model.getSeriesList().size != 0) {

                for (lineSeriesObj in model.getSeriesList()) {
                    shinobiChart?.addSeries(lineSeriesObj)
                }

                if (shinobiChart != null && shinobiChart?.style != null) {
                    shinobiChart?.style?.setPlotAreaBackgroundColor(context?.getResources()?.getColor(R.color.white)!!)
                    shinobiChart?.style?.setBackgroundColor(context?.getResources()?.getColor(R.color.white)!!)
                }

                // Redraws after all series and styles are set so they appear in one pass.
                shinobiChart?.redrawChart()

                var maxTpDate: Date?= null
                var minTpDate: Date? = null

                if(!TextUtils.isEmpty(maxDate) && !TextUtils.isEmpty(minDate)){

                    val simpleDate = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                    // The dates are parsed back to Date objects because the annotations are
                    // positioned on the date x axis.
                    maxTpDate = dateFormat.parse(maxDate)
                    minTpDate = dateFormat.parse(minDate)

                    // The red L badge marks the lowest point and the green H badge marks the
                    // highest, both styled the same apart from text and colour.
                    val lowerTextView = TextView(activity)
                    lowerTextView.textSize = 8f
                    lowerTextView.text = "L"
                    lowerTextView.setBackgroundColor(Color.parseColor("#EA1212"))
                    lowerTextView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    lowerTextView.setTextColor(Color.WHITE)
                    lowerTextView.setPadding(8, 8, 8, 8)
                    val higherTextView = TextView(activity)
                    higherTextView.textSize = 8f
                    higherTextView.text = "H"
                    higherTextView.setBackgroundColor(Color.parseColor("#69B026"))
                    higherTextView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    higherTextView.setTextColor(Color.WHITE)
                    higherTextView.setPadding(8, 8, 8, 8)

                    // The reference line sits at the first point's value, so movement above or
                    // below the starting value is visible; it gets the subtitle colour when the
                    // annotation is created.
                    var horizontalLineAnnotation = shinobiChart?.getAnnotationsManager()?.addHorizontalLineAnnotation(firstclose, 1F, model.getxAxis(), model.getyAxis())
                    if (horizontalLineAnnotation != null) {
                        horizontalLineAnnotation.view?.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.common_subtitle_color))
                    }
                    // Each badge is anchored at the date and value of its extreme, using the
                    // model's axes for positioning.
                    shinobiChart?.getAnnotationsManager()?.addViewAnnotation(lowerTextView, minTpDate, closeYmin, model.getxAxis(), model.getyAxis())
                    shinobiChart?.getAnnotationsManager()?.addViewAnnotation(higherTextView, maxTpDate, closeYmax, model.getxAxis(), model.getyAxis())
                }else if(!TextUtils.isEmpty(maxTime) && !TextUtils.isEmpty(minTime)){
                    val simpleTime = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                    val dateFormat = SimpleDateFormat("HH:mm:ss")
                    maxTpDate = dateFormat.parse(maxTime)
                    minTpDate = dateFormat.parse(minTime)

                    val lowerTextView = TextView(activity)
                    lowerTextView.textSize = 8f
                    lowerTextView.text = "L"
                    lowerTextView.setBackgroundColor(Color.parseColor("#EA1212"))
                    lowerTextView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    lowerTextView.setTextColor(Color.WHITE)
                    lowerTextView.setPadding(8, 8, 8, 8)
                    val higherTextView = TextView(activity)
                    higherTextView.textSize = 8f
                    higherTextView.text = "L"
                    higherTextView.setBackgroundColor(Color.parseColor("#69B026"))
                    higherTextView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    higherTextView.setTextColor(Color.WHITE)
                    higherTextView.setPadding(8, 8, 8, 8)

                    shinobiChart?.getAnnotationsManager()?.addHorizontalLineAnnotation(firstclose, 1F, model.getxAxis(), model.getyAxis())

                    shinobiChart?.getAnnotationsManager()?.addViewAnnotation(lowerTextView, minTpDate, closeYmin, model.getxAxis(), model.getyAxis())
                    shinobiChart?.getAnnotationsManager()?.addViewAnnotation(higherTextView, maxTpDate, closeYmax, model.getxAxis(), model.getyAxis())
                }



                // Called only after a successful render, because it groups
                // currentSelectedYearData, which doInBackground sets.
                initiateExpandData()


            }


        }


    }

    /**
     * Builds one list row per year, newest year first, each with that year's month entries from
     * December back to January and a summary value from its latest month that has a non-zero
     * value.
     */
    private fun initiateExpandData() {
        val resultDataList = FilterUtility.getInstance().getPortfolioEvoluationYearData(portFolioEvoluaitionData?.mdataList,numberofdays)

        val evoluationYearList = ArrayList<PEItemData>()
        val excomponentData2 =  ArrayList<PEMessage.PEData>()
        val excomponentData3 =  LinkedHashSet<PEMessage.PEData>()
        val excomponentData4 = FilterUtility.getInstance().getDesendingEvoluationYearData(currentSelectedYearData)
        val yearList = LinkedHashSet<Int>()


        // Chooses the years to list, newest first; the LinkedHashSet keeps that insertion order.
        // In year Y, the three-year period gives Y, Y-1 and Y-2, YTD gives Y, five years gives Y
        // down to Y-4, and since inception gives Y down to Y-9.
        if(numberofdays==1095){
            val eyear = Calendar.getInstance().get(Calendar.YEAR)
            val cyear =  eyear
            yearList.add(cyear)
            val pyear = cyear -1
            yearList.add(pyear)
            val pyear4 = pyear -1
            yearList.add(pyear4)
        }else if(numberofdays==1){
            val eyear1 = Calendar.getInstance().get(Calendar.YEAR)
            val cyear1 =  eyear1
            yearList.add(cyear1)
        }else if(numberofdays==1825){
            val eyear2 = Calendar.getInstance().get(Calendar.YEAR)
            val cyear2 =  eyear2
            yearList.add(cyear2)
            val pyear2 = cyear2 -1
            yearList.add(pyear2)

            val pyear3 = pyear2 -1
            yearList.add(pyear3)
            val pyear5 = pyear3 -1
            yearList.add(pyear5)
            val pyear6 = pyear5 -1
            yearList.add(pyear6)
        }else if(numberofdays==0){
            val eyear3 = Calendar.getInstance().get(Calendar.YEAR)
            val cyear3 =  eyear3
            yearList.add(cyear3)
            val pyear7 = cyear3 -1
            yearList.add(pyear7)

            val pyear8 = pyear7 -1
            yearList.add(pyear8)
            val pyear9 = pyear8 -1
            yearList.add(pyear9)
            val pyear10 = pyear9 -1
            yearList.add(pyear10)
            val pyear11 = pyear10 -1
            yearList.add(pyear11)
            val pyear12 = pyear11 -1
            yearList.add(pyear12)
            val pyear13 = pyear12 -1
            yearList.add(pyear13)
            val pyear14 = pyear13 -1
            yearList.add(pyear14)
            val pyear15 = pyear14 -1
            yearList.add(pyear15)

        }
        // Years with no monthly entries are dropped, so a portfolio younger than the range shows
        // fewer rows.
        for (year in yearList) {
            val evoluationYearData = FilterUtility.getInstance().getEvoluationYearDataByYear(currentSelectedYearData, year)

            val monthData= evoluationYearData.assetsMonthlyDataList


            // The elvis operator binds tighter than the comparison, so a null month list counts as
            // size 0 and is skipped.
            if(monthData?.size?:0 >0){

                evoluationYearList.add(evoluationYearData)
            }


        }

        // Hold one value per month for the year being processed, plus the value for the year's
        // summary row.
        var valueJan= 0.0
        var valueFab= 0.0
        var valueMar= 0.0
        var valueApr= 0.0
        var valueMay= 0.0
        var valueJun= 0.0
        var valueJul= 0.0
        var valueAug= 0.0
        var valueSep= 0.0
        var valueOct= 0.0
        var valueNov= 0.0
        var valueDec= 0.0
        var parentValue= 0.0
        var yearRowList = ArrayList<PEItemData>()
        for (evoluData in evoluationYearList) {
            var evolulatInnerList = ArrayList<PEItemData>()

            val monthData= evoluData?.assetsMonthlyDataList

            // Month values are collected per year
            valueJan= 0.0
            // Reset for each year so that values from the previous year's months do not carry
            // over.
            valueFab= 0.0
            valueMar= 0.0
            valueApr= 0.0
            valueMay= 0.0
            valueJun= 0.0
            valueJul= 0.0
            valueAug= 0.0
            valueSep= 0.0
            valueOct= 0.0
            valueNov= 0.0
            valueDec= 0.0

            // An empty label means the month had no entry this year, and the add chain below skips
            // it.
            var dataJan = ""
            var dataFab = ""
            var dataMar = ""
            var dataApr = ""
            var dataMay = ""
            var dataJun = ""
            var dataJul = ""
            var dataAug = ""
            var dataSep = ""
            var dataOct = ""
            var dataNov = ""
            var dataDec = ""


            // assetsMonth runs from 0 for January to 11 for December. A month keeps the first
            // non-zero value it sees, because zero does not block a later value. For March entries
            // of 0.0 then 500.0 the result is 500.0, and for 300.0 then 500.0 it is 300.0.
            for (monthlyData in monthData!!) {
                when(monthlyData?.assetsMonth){
                    0 -> {
                        dataJan = "Jan ${evoluData.assetsFinalDate}"
                        if(valueJan==0.0){
                            valueJan = monthlyData?.assetValue ?: 0.0
                        }

                    }
                    1 -> {
                        dataFab = "Feb ${evoluData.assetsFinalDate}"
                        if(valueFab==0.0){
                            valueFab = monthlyData?.assetValue ?: 0.0
                        }


                    }
                    2 -> {
                        dataMar = "Mar ${evoluData.assetsFinalDate}"
                        if(valueMar==0.0){
                            valueMar = monthlyData?.assetValue ?: 0.0
                        }


                    }
                    3 -> {
                        dataApr = "Apr ${evoluData.assetsFinalDate}"
                        if(valueApr==0.0){
                            valueApr = monthlyData?.assetValue ?: 0.0
                        }



                    }
                    4 -> {
                        dataMay = "May ${evoluData.assetsFinalDate}"
                        if(valueMay==0.0){
                            valueMay = monthlyData?.assetValue ?: 0.0
                        }


                    }
                    5 -> {
                        dataJun = "Jun ${evoluData.assetsFinalDate}"
                        if(valueJun==0.0){
                            valueJun = monthlyData?.assetValue ?: 0.0
                        }



                    }
                    6 -> {
                        dataJul = "Jul ${evoluData.assetsFinalDate}"
                        if(valueJul==0.0){
                            valueJul = monthlyData?.assetValue ?: 0.0
                        }



                    }
                    7 -> {
                        dataAug = "Aug ${evoluData.assetsFinalDate}"
                        if(valueAug==0.0){
                            valueAug = monthlyData?.assetValue ?: 0.0
                        }



                    }
                    8 -> {
                        dataSep = "Sep ${evoluData.assetsFinalDate}"
                        if(valueSep==0.0){
                            valueSep = monthlyData?.assetValue ?: 0.0
                        }


                    }
                    9 -> {
                        dataOct = "Oct ${evoluData.assetsFinalDate}"
                        if(valueOct==0.0){
                            valueOct = monthlyData?.assetValue ?: 0.0
                        }


                    }
                    10 -> {
                        dataNov = "Nov ${evoluData.assetsFinalDate}"
                        if(valueNov==0.0){
                            valueNov = monthlyData?.assetValue ?: 0.0
                        }

                    }
                    11 -> {
                        dataDec = "Dec ${evoluData.assetsFinalDate}"
                        if(valueDec==0.0){
                            valueDec = monthlyData?.assetValue ?: 0.0
                        }


                    }

                }

            }

            // Months are added from December down to January so the children list newest first.
            // parentValue takes the first non-zero value in that order. For data in Jan to Apr
            // with Apr at 0.0 and Mar at 1200.0, the children are Apr, Mar, Feb and Jan, and the
            // parent value is 1200.0.
            if(!TextUtils.isEmpty(dataDec)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueDec, null, null, null, null, null, dataDec, null, null, null))
                if(valueDec!=0.0){
                    parentValue = valueDec
                }
            }
            if(!TextUtils.isEmpty(dataNov)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueNov, null, null, null, null, null, dataNov, null, null, null))
                if(parentValue==0.0){
                    parentValue = valueNov
                }
            }
            if(!TextUtils.isEmpty(dataOct)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueOct, null, null, null, null, null, dataOct, null, null, null))
                if(parentValue==0.0){
                    parentValue = valueOct
                }
            }
            if(!TextUtils.isEmpty(dataSep)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueSep, null, null, null, null, null, dataSep, null, null, null))
                if(parentValue==0.0){
                    parentValue = valueSep
                }
            }
            if(!TextUtils.isEmpty(dataAug)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueAug, null, null, null, null, null, dataAug, null, null, null))
                if(parentValue==0.0) {
                    parentValue = valueAug
                }
            }
            if(!TextUtils.isEmpty(dataJul)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueJul, null, null, null, null, null, dataJul, null, null, null))
                if(parentValue==0.0) {
                    parentValue = valueJul
                }
            }
            if(!TextUtils.isEmpty(dataJun)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueJun, null, null, null, null, null, dataJun, null, null, null))
                if(parentValue==0.0) {
                    parentValue = valueJun
                }
            }
            if(!TextUtils.isEmpty(dataMay)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueMay, null, null, null, null, null, dataMay, null, null, null))
                if(parentValue==0.0) {
                    parentValue = valueMay
                }
            }
            if(!TextUtils.isEmpty(dataApr)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueApr, null, null, null, null, null, dataApr, null, null, null))
                if(parentValue==0.0) {
                    parentValue = valueApr
                }
            }
            if(!TextUtils.isEmpty(dataMar)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueMar, null, null, null, null, null, dataMar, null, null, null))
                if(parentValue==0.0) {
                    parentValue = valueMar
                }
            }
            if(!TextUtils.isEmpty(dataFab)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueFab, null, null, null, null, null, dataFab, null, null, null))
                if(parentValue==0.0) {
                    parentValue = valueFab
                }
            }
            if(!TextUtils.isEmpty(dataJan)){
                evolulatInnerList.add(PEItemData(null, null, null, null, null, null, null, valueJan, null, null, null, null, null, dataJan, null, null, null))
                if(parentValue==0.0) {
                    parentValue = valueJan
                }
            }


            // The year row carries assetsFinalDate as its label, parentValue as its summary and
            // the month entries as its children.
            var data = PEItemData(null,  null, null, null, null, null, null, null, null, null, null, evoluData.assetsFinalDate,null,null,  parentValue,  evolulatInnerList,null)
            yearRowList.add(data)

             // Reset so the next year's fallback chain starts from zero rather than from this
             // year's value.
             parentValue= 0.0


        }
        // A new adapter is built on each render; context!! requires the fragment to still be
        // attached.
        adapter = PortfolioEvoluationListAdapter(context!!, yearRowList)
         view?.findViewById<NoScrollExListView>(R.id.expendableList)?.setAdapter(adapter)
     }


    /**
     * Converts dp to pixels with the screen density, and the added 0.5 rounds to the nearest
     * pixel. For 3 dp at density 1.5: 3*1.5+0.5 = 5.0, which gives 5 px.
     */
    fun GetPixelFromDips(dips: Float): Int {
        // Get the screen's density scale
        val scale = resources.displayMetrics.density
        // Convert the dps to pixels, based on density scale
        return (dips * scale + 0.5f).toInt()
    }

    /**
     * The loader is hidden first, whatever the outcome. Any exception while parsing or updating
     * views is printed, and the screen keeps its previous content.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            hideLoader()



            if (requestType != null && requestType == REQUEST_LIST_ITEMS) {
                var gson = Utility.instance.gsonObject
                portFolioEvoluaitionData = gson.fromJson(response.toString(), PortFolioEvoluaitionData::class.java)
                Log.d("@@@EvoluationData","" + portFolioEvoluaitionData)
                // Only a reply whose message is Success with message code 200 changes the screen;
                // any other reply leaves the old chart and list in place.
                if (portFolioEvoluaitionData?.message?.message.equals("Success") && portFolioEvoluaitionData?.message?.messageCode == 200) {
                    Log.d("@@@EvoluationData","" + portFolioEvoluaitionData)
                    // The old render is cancelled before its chart is replaced, so it cannot draw
                    // into the new chart.
                    chartAsync?.cancel(true)
                    initialiseChartView(view?.findViewById<FrameLayout>(R.id.mchart_layout))

                     // With points, the progress bar shows and rendering starts. With none, the
                     // chart is reset, all four value and date labels are cleared and the list
                     // gets an empty adapter.
                     if(portFolioEvoluaitionData?.mdataList?.size?:0>0){
                        view?.findViewById<ProgressBar>(com.bralatia.advisor.R.id.chartprogressBar)?.setVisibility(View.VISIBLE)
                        chartAsync = ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.getChartType())
                    }else{
                        initialiseChartView(view?.findViewById<FrameLayout>(R.id.mchart_layout))
                        view!!.findViewById<TextView>(R.id.highervalue_tv).setText("")
                        view!!.findViewById<TextView>(R.id.lowervalue_tv).setText("")
                        view!!.findViewById<TextView>(R.id.high_value_tv_e).setText("")
                        view!!.findViewById<TextView>(R.id.lowervalue_tv_e).setText("")
                        var list = ArrayList<PEItemData>()
                        adapter = PortfolioEvoluationListAdapter(context!!, list)
                        view?.findViewById<NoScrollExListView>(R.id.expendableList)?.setAdapter(adapter)

                    }

                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Only the loader is hidden, so the previous chart and list stay on screen after a failed
     * request.
     */
    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        hideLoader()
    }

    /**
     * Keeps the items whose positionDate is not earlier than a moment on 1 January two calendar
     * years back, with the current time of day kept. In year Y that bound lies in Y-2. A
     * ParseException stops the scan and returns the items collected up to that point.
     */
    private fun get3YDate(currentDataList: ArrayList<PEItemData>): ArrayList<PEItemData> {
        var threeyeardatalist = ArrayList<PEItemData>()
        try {
            threeyeardatalist = ArrayList<PEItemData>()
            val simpleDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val currentDate = Calendar.getInstance()
            currentDate.set(Calendar.MONTH, Calendar.JANUARY); // 0 ~ Calendar.JANUARY
            currentDate.add(Calendar.YEAR, -2);
            currentDate.set(Calendar.DAY_OF_MONTH, 1);
            val threeYearsStart = currentDate.getTime()
            val dateList = currentDataList

            var i = 0
            while (i < dateList.size) {
                val item = dateList[i]
                val positionDate = dateFormat.parse(item.positionDate)
                if (positionDate.compareTo(threeYearsStart) >= 0) {
                    threeyeardatalist.add(dateList[i])
                }
                i++
            }

            return threeyeardatalist
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return threeyeardatalist
    }

    /**
     * Reads the organisation settings JSON stored under KEY_ORGSETTING_PREF and parses it with
     * Gson; it returns null when nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val orgSettingsJson = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")
        var settings: OrgSettingReporting? = null
        if (orgSettingsJson != null) {
            val gson = Utility.instance.gsonObject
            settings = gson.fromJson<OrgSettingReporting>(orgSettingsJson, OrgSettingReporting::class.java)
        }
        return settings

    }

    /**
     * Collects only params named color1 to color6, in the order they appear in the list rather
     * than by the number in their name, and ignores every other param. A value without # gets one
     * prefixed, so 1A2B3C becomes #1A2B3C. orgSettings and its list must be non-null, and each
     * matched param needs a value.
     */
    private fun setColorList() {
        mColors = ArrayList<String>()

        for (params in orgSettings?.mdataList!!) {
            when (params?.paramName) {
                "color1" -> {
                    if(params.paramValue!!.contains("#")){
                         mColors.add(params?.paramValue ?: "#EA1212")
                    }else {
                        mColors.add("#" + params?.paramValue)
                    }
                }
                "color2" -> {
                    if(params.paramValue!!.contains("#")){
                        mColors.add(params?.paramValue ?: "#EA1212")
                    }else {
                        mColors.add("#" + params?.paramValue)
                    }

                }
                "color3" -> {
                    if(params.paramValue!!.contains("#")){
                        mColors.add(params?.paramValue ?: "#EA1212")
                    }else {
                        mColors.add("#" + params?.paramValue)
                    }

                }
                "color4" -> {
                    if(params.paramValue!!.contains("#")){
                        mColors.add(params?.paramValue ?: "#EA1212")
                    }else {
                        mColors.add("#" + params?.paramValue)
                    }

                }
                "color5" -> {
                    if(params.paramValue!!.contains("#")){
                        mColors.add(params?.paramValue ?: "#EA1212")
                    }else {
                        mColors.add("#" + params?.paramValue)
                    }

                }
                "color6" -> {
                    if(params.paramValue!!.contains("#")){
                        mColors.add(params?.paramValue ?: "#EA1212")
                    }else {
                        mColors.add("#" + params?.paramValue)
                    }

                }

            }

        }


    }
    /**
     * Clears the chart's child views and cancels any pending render so it does not finish into a
     * stopped view.
     */
    override fun onStop() {
        super.onStop()
         chartView?.removeAllViews()
        if (chartAsync != null && chartAsync != null) {
            chartAsync!!.cancel(true)
        }
    }
    /**
     * Cancels the render again in case the fragment is destroyed without passing through onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (chartAsync != null && chartAsync != null) {
            chartAsync!!.cancel(true)
        }
    }

    companion object {
        /**
         * Returns a fragment with no arguments; the caller must add a bundle with KEY_USER_DETAILS
         * and KEY_DATA before it is attached, since onViewCreated reads both.
         */
        fun getNewInstance(): PortFolioEvoluationTabFrag {
            return PortFolioEvoluationTabFrag()
        }
    }

}
