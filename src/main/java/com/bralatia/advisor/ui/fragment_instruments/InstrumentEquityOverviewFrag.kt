/*
 * Shows an instrument's overview screen: a five-year price chart, a list of detail rows, and a
 * header with the live price and change. On view creation it reads the user, instrument and
 * instrument-model parcelables from the arguments, fills the detail list, creates the chart view
 * and requests historical data. The historical response is parsed on the main thread and handed to
 * an AsyncTask that works out the axes and series in the background and applies them to the chart
 * afterwards. If the model says the market is open, a MainScope coroutine polls a quote XML feed
 * every 5 seconds, and each parsed quote is written to the header. Otherwise the header is filled
 * once from the model's stored live data. Both requests report to onResponse, which tells them
 * apart by the request code sent with each call, and polling stops on pause, on stop, or when a
 * displayed quote says the market is closed.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.InstrumentOverViewAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ChartRenderingModel
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InstrumentDetailData
import com.bralatia.advisor.models.InstrumentHistoricalModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketLiveDataModel
import com.bralatia.advisor.models.OverViewDetailList
import com.bralatia.advisor.models.OverViewLiveDeta
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.ShinobiChartUtility
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ShinobiChart

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Passes itself to ServerCommunication as the response listener, so every request's result or
 * error comes back through onResponse, onVolleyError or onError together with the request code it
 * was sent with.
 */
class InstrumentEquityOverviewFrag : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {
    /**
     * Request codes that onResponse branches on: 101 for the historical chart data and 104 for the
     * live quote; a response with any other code is ignored apart from hiding the loader.
     */
    private val REQUEST_GRAPH_DATA_TYPE = 101
    private val REQUEST_LIVEDATA = 104


    /**
     * Created again on every initialiseChartView call and placed as the only child of the chart
     * frame.
     */
    protected var chartView: ChartView? = null

    /**
     * Captured in onViewCreated; onPostExecute applies the white chart backgrounds only while this
     * is non-null.
     */
    private var mActivity: FragmentActivity? = null
    /**
     * Written on the main thread in onResponse before the chart task is started, then read by that
     * task's doInBackground on a worker thread.
     */
    private var mInstrumentHistoricalModel: InstrumentHistoricalModel? = null

    /**
     * Holds the most recently parsed live quote response.
     */
    private var marketliveDataModel: MarketLiveDataModel? = null


    /**
     * X-axis bounds written by the chart task from the records the FilterUtility helpers pick;
     * only the lower bound is passed to the drawing call, whose upper end is one month from now.
     */
    private var assetDateXmin: Date? = null
    private var assetDateXmax: Date? = null

    /**
     * Y-axis bounds taken from the close values of the min and max records; each keeps its earlier
     * value, 0.0 at first, when that record's close is null.
     */
    private var closeYmin: Double = 0.0
    private var closeYmax: Double = 0.0


    private var TAG: String = "InstrumentEquityOverviewFrag"
    /**
     * Text forms of the dates of the min and max records, filled by the chart task and set to
     * empty strings when a date is null; the two time fields are always reset to empty there.
     */
    private var minDate: String = ""
    private var maxDate: String = ""
    private var minTime: String = ""
    private var maxTime: String = ""

    /**
     * Set to the code of each request just before it is sent; onResponse decides by the code
     * passed back to it instead.
     */
    private var REQUEST_TYPE: Int = 0

    /**
     * Filled from the fragment arguments in onViewCreated; each stays null when its key is
     * missing.
     */
    var instrumentData: InstrumentData? = null
    var instrumentDataModel: InstrumentDataModel? = null
    var mloginData: LoginModel.Data? = null
    /**
     * Currency label appended to prices, targets, dividends and the 52-week range; stays empty
     * when the model has no currency id.
     */
    private var currencyShort: String = ""
    /**
     * Created in initializeRecyclerView; setBottomListData pushes rows through it and does nothing
     * while it is null.
     */
    var mRecyclerAdapter: InstrumentOverViewAdapter? = null
    /**
     * Obtained from chartView; every later chart call goes through a safe call, so a failed chart
     * setup leaves the chart blank rather than throwing.
     */
    private var shinobiChart: ShinobiChart? = null

    /**
     * Rebuilt for each quote from zeros and empty strings, so any field missing from a quote shows
     * as 0.0 or blank rather than carrying over from the previous poll.
     */
    private var displayData: OverViewLiveDeta? = null
    /**
     * Set to true by setdataToview when a displayed quote reports an open market.
     */
    private var isMarketOpen = false

    /**
     * Replaced with a fresh MainScope on each stopUpdates, because a cancelled scope's job is
     * finished and any coroutine launched in it is cancelled straight away.
     */
    var scope = MainScope()

     /**
      * Only inflates the layout; every view is looked up by id later, once getView() is available.
      */
     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.instrument_equityoverview_frag, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The order of the steps matters: the currency label is resolved before any text uses it, the
     * recycler and its adapter exist before setBottomListData hands them rows, and the chart view
     * exists before the historical request, so the chart task has a target when it finishes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity()
        // These keys have to match the ones the caller put in the bundle; a missing key leaves its
        // field null, and later code then falls back to blanks and defaults.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        instrumentData = arguments?.getParcelable("KEY_INSTRUMENT_DATA")
        instrumentDataModel = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")

        // Runs only when the model carries a currency id; otherwise currencyShort stays empty and
        // texts get no currency suffix.
        instrumentDataModel?.data?.currencyId?.let {
            currencyShort = Utility.getInstance().getCurrencyName(instrumentDataModel?.data?.currencyId!!)

        }

        // Has to run before setBottomListData, because that method delivers its rows through
        // mRecyclerAdapter with a safe call and would skip them silently if the adapter were still
        // null.
        initializeRecyclerView()
        var chartParentLayout = this.getView()?.findViewById<FrameLayout>(R.id.mchart_layout)
        initialiseChartView(chartParentLayout)
        // Shows the loader and sends the request; the reply arrives later in onResponse with code
        // 101.
        callApiForHistoricalData()

        setBottomListData(instrumentDataModel?.data,instrumentData?.instrumentTypeDesc?:"")

        // A null market-open flag counts as closed. An open market starts the 5-second polling; a
        // closed one fills the header once from the stored liveData.
        if(instrumentDataModel?.data?.isMarketOpen?:false){

             startUpdates()
        }else{

            val liveData = instrumentDataModel?.data?.liveData
            // Placeholder values; all of them except the marketOpen flag are overwritten from
            // liveData in the block below.
            displayData =  OverViewLiveDeta(0.0,0.0,"","",false,0.0)
            liveData?.let { it ->
                displayData!!.changePercentRealtime = it.changePercentRealtime
                displayData!!.changeRealtime = it.changeRealtime
                displayData!!.lastTrade = it.lastTrade

              // Uses the same helper as the live path, but with the stored open price in the first
              // argument where the live path passes the last traded price.
              val lastPrice = Utility.getInstance().CalculatePriceRealTime(it.openPrice,it.bid,it.previousClose)
                displayData!!.priceRealtime = lastPrice
                // Copying the flag lets setdataToview show the "Market Closed" label and call
                // stopUpdates, which on this path only replaces an idle scope.
                displayData?.marketOpen = instrumentDataModel?.data?.isMarketOpen
                displayData?.quoteShort = instrumentDataModel?.data?.quoteShort


                // When liveData is null, this is never reached and the header keeps the layout's
                // initial texts.
                setdataToview(displayData!!)
            }
        }
    }

    /**
     * When a pager marks this fragment visible, onResume is called directly so polling restarts
     * for the page now on screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            onResume()
              }
    }

    /**
     * Restarts only when the view exists and the market is open; stopping first makes sure a
     * repeated resume does not leave two polling loops running.
     */
    override fun onResume() {
        super.onResume()
        if (view != null && instrumentDataModel?.data?.isMarketOpen == true) {
            stopUpdates()
            startUpdates()
        }
    }


    companion object {
        /**
         * Returns an instance with no arguments; the caller has to attach the KEY_USER_DETAILS,
         * KEY_INSTRUMENT_DATA and KEY_INSTRUMENT_DATA_MODEL parcelables, or onViewCreated reads
         * nulls.
         */
        fun getNewInstance(): InstrumentEquityOverviewFrag = InstrumentEquityOverviewFrag()
    }


    /**
     * The when has no branches, so the clicks the adapter forwards here have no effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    /**
     * Removes any earlier chart so repeated calls do not stack charts in the frame. Any exception,
     * including a missing frame hitting the !!, is caught and printed, which leaves shinobiChart
     * null and the chart area empty.
     */
    private fun initialiseChartView(chartParentLayout: FrameLayout?) {
        /////////////Init Shinobi Chart
        try {
            if (chartParentLayout!!.childCount > 0) {
                chartParentLayout.removeAllViews()
            }
            chartView = ChartView(activity)
            chartParentLayout.addView(chartView)
            shinobiChart = chartView?.getShinobiChart()
            shinobiChart?.setTrialKey("2131755067")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Sends a GET for five years of history for the model's instrument id, with the login token;
     * the loader is hidden again in whichever callback answers.
     */
    private fun callApiForHistoricalData() {
        showLoader()
        try {
            REQUEST_TYPE = REQUEST_GRAPH_DATA_TYPE

            ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity, Constants.BASE_URL +
                    "/api/Instruments/${instrumentDataModel?.data?.instrumentId}/HistoricalData/5y", mloginData?.token, REQUEST_GRAPH_DATA_TYPE, this)

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Hides the loader for every reply, then branches on the returned request code.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        hideLoader()
        if (requestType != null && requestType == REQUEST_GRAPH_DATA_TYPE) {
            // A null response becomes the text "null", which Gson parses to null, so the null
            // check below skips drawing.
            mInstrumentHistoricalModel = Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    InstrumentHistoricalModel::class.java
            )
            // The elvis binds tighter than the comparison, so this reads (size ?: 0) > 0; an empty
            // history list leaves the chart empty and its spinner hidden.
            if (mInstrumentHistoricalModel != null && mInstrumentHistoricalModel?.mhistoricalDataList != null
            ) {if(mInstrumentHistoricalModel?.mhistoricalDataList?.size ?: 0 >0) {
                val progressBar=this.view?.findViewById<ProgressBar>(R.id.chartprogressBar)
                    if (progressBar != null) {
                        progressBar.visibility=View.VISIBLE
                    }
                // A new task is created per response because an AsyncTask instance can be executed
                // only once.
                var task =  ChartRendererTask()
                task.
                execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType)
            }
            }
        }else if( requestType != null && requestType == REQUEST_LIVEDATA){
            val responseString = response.toString()

            // Registers the model's own deserializer for the live quote; it is an inner class of
            // MarketLiveDataModel, so a throwaway instance is created to construct it.
            val gson = GsonBuilder()
                .registerTypeAdapter(MarketLiveDataModel::class.java, MarketLiveDataModel().DataStateDeserializer())
                .create()
            marketliveDataModel = gson.fromJson(responseString, MarketLiveDataModel::class.java)
            // A new Gson is built for each poll; the parsed model is kept in the field and then
            // shown.
            setLivedataToview(marketliveDataModel)
        }
    }


    /**
     * Errors only hide the loader: the chart and header keep their current contents, and the
     * polling loop continues because it does not wait for replies.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }

    /**
     * Looks the spinner up on each call and does nothing when the view is not there, before
     * creation or after the view is destroyed.
     */
    protected fun showLoader() {
        if (this.view?.findViewById<View>(R.id.progressBar) != null) {
            this.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the layout, so surrounding views do
     * not shift.
     */
    protected fun hideLoader() {
        if (this.view?.findViewById<View>(R.id.progressBar) != null) {
            this.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.INVISIBLE
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread;
     * the background step reads mInstrumentHistoricalModel and writes the outer axis fields, and
     * the main-thread step applies the result to shinobiChart.
     */
    private inner class ChartRendererTask :
        AsyncTask<String?, String?, ChartRenderingModel?>() {
        private var shinobiChartUtility: ShinobiChartUtility? = null
        protected override fun onPreExecute() {
            shinobiChartUtility = ShinobiChartUtility()
        }

        protected override fun doInBackground(vararg params: String?): ChartRenderingModel? {
            var chartRendererModel: ChartRenderingModel? = null
            try {
                // Only the PERFORMANCE_VARIATION chart type, compared ignoring case, is handled;
                // any other type returns null, and onPostExecute then draws nothing.
                if (params[0].equals(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType,true)) {
                    val instrumentHistoricalModel = mInstrumentHistoricalModel
                    val historicalDataModelList =
                        instrumentHistoricalModel?.mhistoricalDataList
                    // The four FilterUtility results supply, in order, the record whose close
                    // becomes closeYmin, the one whose close becomes closeYmax, and the ones whose
                    // xAxisDate values become the x-axis bounds.
                    val historicalDataModelMin =
                        FilterUtility.getInstance().getMinInstrumentHistoricalIndexStats(
                            historicalDataModelList
                        )
                    val historicalDataModelMax =
                        FilterUtility.getInstance().getInstrumentHistoricalIndexStats(
                            historicalDataModelList
                        )
                    val minXHistoricalModel =
                        FilterUtility.getInstance().getMinInstrumentHistoricalStats(
                            historicalDataModelList
                        )
                    val maxXHistoricalModel =
                        FilterUtility.getInstance().getMaxInstrumentHistoricalStats(
                            historicalDataModelList
                        )
                    if (historicalDataModelMin.close != null) {
                        closeYmin = historicalDataModelMin.close!!
                    }
                    minDate = if (historicalDataModelMin.date != null) historicalDataModelMin.date.toString() else ""
                     maxDate = if (historicalDataModelMax.date != null) historicalDataModelMax.date.toString() else ""

                    minTime =  ""
                    maxTime = ""
                    if (historicalDataModelMax.close != null) {
                        closeYmax = historicalDataModelMax.close!!
                    }
                    if (minXHistoricalModel.date != null) {
                        assetDateXmin = minXHistoricalModel.xAxisDate
                    }

                    if (maxXHistoricalModel.xAxisDate != null) {
                        assetDateXmax = maxXHistoricalModel.xAxisDate

                    }
                    // The x-axis ends one month after the current moment. Calendar clamps the day,
                    // so a run on the 31st of a month ends on the last day of the next month when
                    // that month is shorter.
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.MONTH, 1)
                    val nextMonth = calendar.time

                    // Colours are passed as hex strings of ARGB ints; for example, opaque pure red
                    // 0xFFFF0000 becomes "ffff0000". Any exception, such as a null context after
                    // the fragment is detached, is caught and returns null.
                    chartRendererModel = shinobiChartUtility?.drawInstrumentOverviewGraph(assetDateXmin, nextMonth, closeYmin, closeYmax, historicalDataModelList,
                        Integer.toHexString(ContextCompat.getColor(activity!!, R.color.light_red)),
                        Integer.toHexString(ContextCompat.getColor(context!!, android.R.color.holo_red_dark)),
                        Integer.toHexString(ContextCompat.getColor(context!!, R.color.light_red)))
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
            return chartRendererModel
        }

         /**
          * Hides the chart spinner whatever the result, but touches the chart only when the model
          * has both axes; series are added in list order before the plot area and background are
          * set to white and the chart is redrawn.
          */
         override fun onPostExecute(chartRenderingModel: ChartRenderingModel?) {
             val progressBar=this@InstrumentEquityOverviewFrag.view?.findViewById<ProgressBar>(R.id.chartprogressBar)
             if (progressBar != null) {
                 progressBar.visibility=View.GONE
             }
            if (chartRenderingModel != null && chartRenderingModel.getxAxis() != null && chartRenderingModel.getyAxis() != null) {
                shinobiChart?.setXAxis(chartRenderingModel.getxAxis())
                shinobiChart?.setYAxis(chartRenderingModel.getyAxis())
                for (lineSeries in chartRenderingModel.getSeriesList()) {
                    shinobiChart?.addSeries(lineSeries)
                }
                if (mActivity != null) {
                    if (shinobiChart?.getStyle() != null) {
                        var style1= shinobiChart?.getStyle()
                        style1?.setPlotAreaBackgroundColor(mActivity!!.getResources().getColor(R.color.white))
                    }
                    if (shinobiChart?.getStyle() != null) {
                        var style2= shinobiChart?.getStyle()
                        style2?.setBackgroundColor(mActivity!!.getResources().getColor(R.color.white))
                    }
                }
                shinobiChart?.redrawChart()
            }
        }
    }


    /**
     * The first row, with the name, ISIN and logo URL, is always added; every other row appears
     * only when its source field is present, in the fixed order below. This one builder covers
     * equity, bond, fund and index fields, so which rows show depends on which fields the server
     * filled.
     */
    private fun setBottomListData(instrumentData: InstrumentDetailData?, instrumentTypeDesc: String)
    {
        var listData = arrayListOf<OverViewDetailList>()
        val defaultIcon = R.drawable.instrument_white
        val blankString =""
        val defaultStringValue = 0

        // Only this row carries an image URL, built as the ISIN plus ".png-" plus the type
        // description; every other row passes an empty string.
        listData.add(OverViewDetailList(defaultStringValue, instrumentData?.instrumentName?:"" , instrumentData?.isinNr?:"", defaultIcon,
            Constants.BASE_URL+"/api/Files/OrganizationFile?filePath=Images/Instruments/${instrumentData?.isinNr}.png-${instrumentTypeDesc}"))

        instrumentData?.let { instrument ->

            if (instrumentData.equityValuation?.marketCap != null) {
                // The market cap is truncated to a Long before formatting, so any fraction is
                // dropped.
                listData.add(OverViewDetailList(defaultStringValue, Utility.getInstance().changeCurrencyFormat(instrumentData.equityValuation?.marketCap!!.toLong()) , "Market Cap",R.drawable.seo5_gray,blankString))
            }

            if (instrumentData.equityAnalystSummary != null) {
                listData.add(OverViewDetailList(defaultStringValue, "${instrumentData.equityAnalystSummary?.medianTarget} ${currencyShort}" , "Analyst Target",R.drawable.analysttarget,blankString))
            }

            if (instrumentData.equityValuation?.trailingPe != null) {
                listData.add(OverViewDetailList(defaultStringValue, instrumentData.equityValuation?.trailingPe!!.toString() , "Price/Earnings",R.drawable.price_earning,blankString))
            }

            if (instrumentData.equityDividend != null) {
                listData.add(OverViewDetailList(defaultStringValue, "${instrumentData.equityDividend?.forwardAnnualDividendRate} ${currencyShort} | ${instrumentData.equityDividend?.forwardAnnualDividendYield}%" , "Dividends",R.drawable.piggy1_gray,blankString))
            }

            // The beta row is skipped for a zero value as well as for null.
            if (instrument?.instrumentReturn?.beta != null && instrument?.instrumentReturn?.beta!!.toDouble() != 0.0) {
                listData.add(OverViewDetailList(defaultStringValue, Utility.getInstance().convertDecimalToStringWithTwoDeciaml(instrument?.instrumentReturn?.beta!!) , "Beta",R.drawable.betagray,blankString))
            }

            // Bond rows appear only when bondTerm exists: coupon, then nominal (skipped when
            // zero), then maturity date.
            if (instrument?.bondTerm != null) {

                if (instrument?.bondTerm?.coupon != null) {
                    listData.add(
                        OverViewDetailList(
                            defaultStringValue,
                            "${Utility.getInstance().changesDoubleinTwoDigit(instrument?.bondTerm?.coupon!!)}%",
                            "Coupon",
                            R.drawable.piggy1_gray,
                            blankString
                        )
                    )
                }

                if (instrument?.bondTerm?.nominal != null && instrument?.bondTerm?.nominal!!.toDouble() !=0.0) {
                    listData.add(
                        OverViewDetailList(
                            defaultStringValue,
                            Utility.getInstance().convertDecimalToStringWithTwoDeciaml(instrument?.bondTerm?.nominal!!),
                            "Nominal",
                            R.drawable.seo5_gray,
                            blankString
                        )
                    )
                }
                if (instrument?.bondTerm?.maturityDate != null) {
                    listData.add(
                        OverViewDetailList(defaultStringValue,
                            Utility.getInstance().getConvertedDateMonthDdMmYyyy(instrument?.bondTerm?.maturityDate!!),
                            "Maturity",
                            R.drawable.maturity_gray20_20,
                            blankString)
                    )
                }
            }

            // Both rows are added whenever bondAnalytic is present, even when ytm or duration is
            // null; the formatting helper decides what a null value shows.
            if (instrument?.bondAnalytic != null) {


                listData.add(OverViewDetailList(defaultStringValue,
                    Utility.getInstance().convertDecimalToStringWithTwoDeciaml(instrument?.bondAnalytic?.ytm) +"%",
                    "Yield to Maturity",
                    R.drawable.coins10_gray20_20,
                    blankString)
                )

                listData.add(OverViewDetailList(defaultStringValue,
                    Utility.getInstance().convertDecimalToStringWithTwoDeciaml(instrument?.bondAnalytic?.duration),
                    "Duration",
                    R.drawable.calendar68_gray20_20,
                    blankString)
                )

            }
            if (instrument?.instrumentRating?.spRatingValue != null) {
                listData.add(OverViewDetailList(defaultStringValue,
                    instrument?.instrumentRating?.spRatingValue.toString(), "Rating SP", R.drawable.a10_gray20_20,blankString)
                )
            }

            // Needs both ends of the range; the row reads "low - high" followed by the currency
            // label.
            if (instrument?.instrumentReturn?.fiftyTwoWeekLow != null && instrument?.instrumentReturn?.fiftyTwoWeekHigh != null) {
                listData.add(OverViewDetailList(defaultStringValue,
                    "${Utility.getInstance().convertDecimalToStringWithTwoDeciaml(instrument?.instrumentReturn?.fiftyTwoWeekLow!!)} - ${Utility.getInstance()
                        .convertDecimalToStringWithTwoDeciaml(instrument?.instrumentReturn?.fiftyTwoWeekHigh!!)} ${currencyShort}",
                    "52 Week Range", R.drawable.yearcalender,blankString)
                )
            }

            // fund arrives either as a string or as a Gson LinkedTreeMap when the JSON held an
            // object. Gson stores numbers in such maps as Double, hence the cast to Double for
            // TotalAssets, which is then truncated to Long and formatted. A missing key or any
            // other type gives an empty value.
            if (instrument?.fund != null) {
                var subString: String?
                if (instrument?.fund is LinkedTreeMap<*, *>) {
                    val mapObjectData = instrument.fund as LinkedTreeMap<String, Any>
                    subString = ""

                    mapObjectData?.let{
                        if (mapObjectData.get("TotalAssets")!=null){
                            subString = Utility.getInstance().changeCurrencyFormat((mapObjectData?.get("TotalAssets") as Double).toLong()) ?: ""
                        }
                        else{subString = ""}
                    }

                }  else{
                    subString = if (instrument.fund is String) {
                        instrument.fund
                    }
                    else{""}
                }

                listData.add(
                    OverViewDetailList(defaultStringValue,
                    subString, "Fund Share Assets",R.drawable.seo5_gray, blankString)
                )
            }

            if (instrument?.benchmarkInstrumentName != null) {

                listData.add(OverViewDetailList(defaultStringValue,
                    instrumentData?.benchmarkInstrumentName?:"", "Bench Mark",R.drawable.business54_gray20_20, blankString)
                )

            }

            // A Distribution flag in a map becomes "Yes" for true and "No" for false; a string
            // fundShare is shown as it is, and a missing key gives a blank value.
            if (instrument?.fundShare != null) {

                var  substring = ""
                if (instrument?.fundShare is LinkedTreeMap<*, *>) {
                    val mapObjectData = instrument.fundShare as LinkedTreeMap<String, Any>
                    substring = ""

                    mapObjectData?.let{
                        if (mapObjectData.get("Distribution")!=null){
                            val distribution = (mapObjectData.get("Distribution") as Boolean?) == true
                            substring = if (distribution == false) "No" else "Yes"
                        }
                        else{substring = ""}
                    }

                }  else{
                    substring = if (instrument.fundShare is String) {
                        instrument.fundShare
                    }
                    else{""}
                }

                listData.add(OverViewDetailList(defaultStringValue, substring, "Distribution Type",R.drawable.hand132_gray20_20, blankString))

            }

            if (instrument?.instrumentReturn?.return3y != null) {
                listData.add(OverViewDetailList(defaultStringValue,
                    "${Utility.getInstance().convertDecimalToStringWithTwoDeciaml(instrument?.instrumentReturn?.return3y!!.toDouble())}%",
                    "Return 3 year", R.drawable.return3year,blankString)
                )
            }

            // Reads the same fundShare a second time for FeeTer. When fundShare is a string,
            // substring stays empty and the row shows just " %".
            if (instrument?.fundShare != null) {

                var  substring = ""
                if (instrument?.fundShare is LinkedTreeMap<*, *>) {
                    val mapObjectData = instrument.fundShare as LinkedTreeMap<String, Any>
                    substring = ""

                    mapObjectData?.let{
                        if (mapObjectData.get("FeeTer")!=null){
                            substring = Utility.getInstance().convertDecimalToStringWithTwoDeciaml(mapObjectData?.get("FeeTer") as Double)
                        }
                        else{substring = ""}
                    }

                }

                listData.add(OverViewDetailList(defaultStringValue, "${substring} %", "Total Expense ratio ",R.drawable.dollartag_gray20_20, blankString))
            }

            // The index rows show the instrument names exactly as the server sent them.
            if (instrumentData?.indexMostPositiveInstrument != null) {
                listData.add(
                    OverViewDetailList(defaultStringValue,
                    instrument?.indexMostPositiveInstrument!!, "Most Positive stock",R.drawable.most_positive_stock, blankString)
                )
            }
            if (instrumentData?.indexMostNegativeInstrument != null) {
                listData.add(
                    OverViewDetailList(defaultStringValue,
                    instrument?.indexMostNegativeInstrument!!, "Most Negative stock",R.drawable.most_negative_stock, blankString)
                )
            }

            if (instrumentData?.indexMostMovingUp != null) {
                listData.add(
                    OverViewDetailList(defaultStringValue,
                    instrument?.indexMostMovingUp!!, "Moving Up", R.drawable.arrowup_gray20_20,blankString)
                )
            }
            if (instrumentData?.indexMostMovingDown != null) {
                listData.add(
                    OverViewDetailList(defaultStringValue,
                    instrument?.indexMostMovingDown!!, "Moving Down",R.drawable.arrowdown_gray20_20, blankString)
                )
            }


            if (instrument?.instrumentSubType?.instrumentSubTypeDesc != null) {
                listData.add(OverViewDetailList(defaultStringValue, instrument.instrumentSubType?.instrumentSubTypeDesc!!, "Instrument Type", R.drawable.instrument_category,blankString))
            }
        }


        // Replaces whatever rows the adapter held before.
        mRecyclerAdapter?.setData(listData)
    }

    /**
     * Needs the fragment view to exist, since the RecyclerView is found through getView(); a
     * custom drawable replaces the default divider, and row clicks are forwarded to onClick.
     */
    private fun initializeRecyclerView() {
        val linearlayaoutmanger = LinearLayoutManager(context)
        this.view?.findViewById<RecyclerView>(R.id.recyclerview)?.setLayoutManager(linearlayaoutmanger)
        mRecyclerAdapter = InstrumentOverViewAdapter(context)
        val itemDecor = DividerItemDecoration(this.view?.findViewById<RecyclerView>(R.id.recyclerview)?.context, DividerItemDecoration.VERTICAL)
        val divider = DividerItemDecoration(this.view?.findViewById<RecyclerView>(R.id.recyclerview)!!.context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(activity!!,R.drawable.custom_divider)!!)
        this.view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(divider)
        this.view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked {
            onClick(it)
        }

    }

    /**
     * Requests the quote feed for the model's quoteShort symbol, with account fields from
     * GlobalClass and a fixed list of quote fields; the reply arrives in onResponse with code 104.
     */
    private fun fetchMarketIndexLiveData() {

    REQUEST_TYPE = REQUEST_LIVEDATA
    ServerCommunication.getInstance().makeXmlReadRequestWithReference(activity, " ${Constants.BASE_URL}/XML/Quote.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&Fields=instrument,name,market,isin,date,time,last,netchg,pctchng,pclose,bid,ask,volume&Symbol=${instrumentDataModel?.data?.quoteShort}",REQUEST_LIVEDATA, this)
    }

    /**
     * Acts only when quoteData is a JsonObject and its instrument equals the model's quoteShort,
     * so quotes for other symbols are ignored. Any parse failure in here is caught and printed,
     * and the header keeps its previous values for that poll.
     */
    fun setLivedataToview(marketliveDataModel: MarketLiveDataModel?) {
        if (marketliveDataModel != null) {
        try {
            System.out.println("Livecall1: REQUEST_LIVEDATA")
                displayData =  OverViewLiveDeta(0.0, 0.0, "", "", false, 0.0)

                val quotJsonObject = (marketliveDataModel?.infotecxml?.quoteData) ?: null

                if((quotJsonObject != null)) {
                    if(quotJsonObject is JsonObject) {
                        val mapObjectt: MarketLiveDataModel.QUOTE? = Gson().fromJson(quotJsonObject.toString(), object : TypeToken<MarketLiveDataModel.QUOTE?>() {}.type)
                        if(mapObjectt !=null) {
                            var instrumentName = mapObjectt.instrument

                            if (instrumentName != null && instrumentName != "" && instrumentName == instrumentDataModel?.data?.quoteShort)
                            {

                                var changePctRealtime = mapObjectt.pctchng
                                // A quote value is either plain or an object holding its text
                                // under "content"; for example, a map of content to "1.25" gives
                                // "1.25", which is stored as 1.25.
                                val changePercentRealtime: String? = if (mapObjectt.pctchng is LinkedTreeMap<*, *>) {
                                    val linkedTreeMap: LinkedTreeMap<String, String> = mapObjectt.pctchng as LinkedTreeMap<String, String>
                                    "" + linkedTreeMap["content"]
                                } else {
                                    "" + changePctRealtime
                                }

                                if (changePercentRealtime != ""){
                                    displayData!!.changePercentRealtime = changePercentRealtime!!.toDouble()
                                }

                                var changeReaLTime = mapObjectt.netchg
                                val changeRealtime: String? = if (mapObjectt.netchg is LinkedTreeMap<*, *>) {
                                    val linkedTreeMap: LinkedTreeMap<String, String> = mapObjectt.netchg as LinkedTreeMap<String, String>
                                    "" + linkedTreeMap["content"]
                                } else {
                                    "" + changeReaLTime
                                }

                                if (changeRealtime != ""){
                                    displayData!!.changeRealtime = changeRealtime!!.toDouble()
                                }
                                val dateString = mapObjectt.date
                                val timeString = mapObjectt.time

                                if (dateString != null && dateString != "")
                                {
                                    // Stored as the date, then "T", then the time, so
                                    // setdataToview can convert it as one timestamp.
                                    displayData!!.lastTrade = dateString+"T"+timeString
                                }

                                var pclose =mapObjectt.pclose

                               var priceRealtime = mapObjectt.last

                                 priceRealtime =if (mapObjectt.last is LinkedTreeMap<*, *>) {
                                    val linkedTreeMap: LinkedTreeMap<String, String> = mapObjectt.last as LinkedTreeMap<String, String>
                                    "" + linkedTreeMap["content"]
                                } else {
                                    "" + priceRealtime
                                }
                                // An empty last price counts as 0.0 before being combined with the
                                // bid and previous close.
                                var lastPrice =  if (priceRealtime == "") 0.0 else priceRealtime.toDouble()

                                var bid = "" + mapObjectt.bid
                                var bidPrice =  if (bid == "") 0.0 else bid.toDouble()

                                var previousClose = if (pclose == null || pclose == "") 0.0 else pclose.toDouble()

                                // Uses the same helper as the closed-market path in onViewCreated,
                                // here with the polled last price, bid and previous close.
                                val lastPriceFinal = Utility.getInstance().CalculatePriceRealTime(lastPrice,bidPrice,previousClose)

                               displayData!!.priceRealtime = lastPriceFinal
                                displayData?.marketOpen = instrumentDataModel?.data?.isMarketOpen
                                displayData?.quoteShort = instrumentDataModel?.data?.quoteShort

                                setdataToview(displayData!!)

                            }

                        }
                    }
                }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        }
    }


    /**
     * Sets the price and trade date first, then the change block, which runs only when
     * changeRealtime is non-null; otherwise only price_realtime is blanked. The percent colours
     * are applied after the change colours, so they decide the final colour: a change of -0.5 with
     * a percent of +0.1 shows all three views in green. A value of exactly zero counts as green.
     */
    fun setdataToview(displayData: OverViewLiveDeta) {

        displayData.priceRealtime?.let {
            // Spaces produced by the two-decimal formatter are removed before the currency label
            // is appended.
            var price_real_time = Utility.getInstance().convertDecimalToStringWithTwoDeciaml(displayData.priceRealtime!!).replace(" ","")
            this.getView()?.findViewById<TextView>(R.id.closeTxtview)!!.setText(price_real_time +" "+ currencyShort)
        }?:  this.getView()?.findViewById<TextView>(R.id.closeTxtview)!!.setText("")

        displayData.lastTrade?.let {
            this.getView()?.findViewById<TextView>(R.id.tradeDateTxtview)?.setText(Utility.getInstance().getConvertedDate(displayData.lastTrade!!))

        }?:  this.getView()?.findViewById<TextView>(R.id.tradeDateTxtview)?.setText("")


       displayData.changeRealtime?.let {
            if (displayData.changeRealtime!! < 0) {
                this.getView()?.findViewById<TextView>(R.id.price_realtime)?.setTextColor(activity!!.getResources().getColor(R.color.common_red_color))
                this.getView()?.findViewById<TextView>(R.id.change_realtime)!!.setTextColor(activity!!.getResources().getColor(R.color.common_red_color))
                this.getView()?.findViewById<TextView>(R.id.seperator)!!.setTextColor(activity!!.getResources().getColor(R.color.common_red_color))

            } else {
                this.getView()?.findViewById<TextView>(R.id.price_realtime)!!.setTextColor(activity!!.getResources().getColor(R.color.common_green_color))
                this.getView()?.findViewById<TextView>(R.id.change_realtime)!!.setTextColor(activity!!.getResources().getColor(R.color.common_green_color))
                this.getView()?.findViewById<TextView>(R.id.seperator)!!.setTextColor(activity!!.getResources().getColor(R.color.common_green_color))

            }

            // Despite its id, price_realtime shows the absolute change, while closeTxtview above
            // shows the price.
            this.getView()?.findViewById<TextView>(R.id.price_realtime)!!.setText(Utility.getInstance().addCommas(displayData.changeRealtime!!))


            displayData.changePercentRealtime?.let {
                if (displayData.changePercentRealtime!! < 0) {
                    this.getView()?.findViewById<TextView>(R.id.change_realtime)!!.setTextColor(activity!!.getResources().getColor(R.color.common_red_color))
                    this.getView()?.findViewById<TextView>(R.id.price_realtime)!!.setTextColor(activity!!.getResources().getColor(R.color.common_red_color))
                    this.getView()?.findViewById<TextView>(R.id.seperator)!!.setTextColor(activity!!.getResources().getColor(R.color.common_red_color))

                }else{
                    this.getView()?.findViewById<TextView>(R.id.change_realtime)!!.setTextColor(activity!!.getResources().getColor(R.color.common_green_color))
                    this.getView()?.findViewById<TextView>(R.id.price_realtime)!!.setTextColor(activity!!.getResources().getColor(R.color.common_green_color))
                    this.getView()?.findViewById<TextView>(R.id.seperator)!!.setTextColor(activity!!.getResources().getColor(R.color.common_green_color))


                }
                this.getView()?.findViewById<TextView>(R.id.change_realtime)!!.setText(Utility.getInstance().addCommas(displayData.changePercentRealtime!!)+"%")

            }?:  this.getView()?.findViewById<TextView>(R.id.change_realtime)!!.setText("")


            displayData?.marketOpen?.let {
                if(displayData?.marketOpen == true )
                {
                    isMarketOpen = true
                    this.getView()?.findViewById<TextView>(R.id.market_status)!!.setText("")
                }
                else{
                    this.getView()?.findViewById<TextView>(R.id.market_status)!!.setText("Market Closed")
                }
            }?:  this.getView()?.findViewById<TextView>(R.id.market_status)!!.setText("")



            // A quote that does not report an open market, including a null flag, ends the polling
            // loop until the next onResume.
            if(displayData?.marketOpen != true){
                stopUpdates()
            }
        }?:  this.getView()?.findViewById<TextView>(R.id.price_realtime)?.setText("")
    }
    /**
     * Fetches once immediately and then every 5 seconds on the main thread; each fetch only queues
     * a request, so the loop never waits for replies. The loop ends only when the scope is
     * cancelled at the delay, and every call adds one more loop, which is why onResume stops
     * first.
     */
    fun startUpdates() {
        scope.launch {
            while (true) {

                fetchMarketIndexLiveData()
                delay(5000L) // poll the live data every 5 seconds
            }
        }
    }

    /**
     * Polling also stops in onPause; onResume restarts it when the market is open.
     */
    override fun onStop() {
        super.onStop()
        stopUpdates()
    }

    override fun onPause() {
        super.onPause()
        stopUpdates()
    }

    private fun stopUpdates() {
        scope.cancel() // cancel any ongoing coroutines inside this scope
        scope = MainScope() // create new scope object in case you want to start again

    }


}
