/*
 * Displays one market index. It takes a serialized market entry from the fragment arguments, loads
 * its price history, draws it as a chart on a background task, and then fills in the index's
 * price, change, ISIN and market status. When history arrives, the fragment requests the country
 * overview. The overview fills the text fields, and if the market is open, setdataToview starts a
 * live-quote loop: each quote response updates the shared displayData list, redraws the fields and
 * asks for the next quote. The fields REQUEST_TYPE, numberofdays, the cached history models and
 * displayData are shared by the network callbacks, the range buttons and the chart task, so the
 * order of callbacks decides what is shown.
 */
package com.bralatia.advisor.ui.fragment_market

import android.app.ProgressDialog
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ChartRenderingModel
import com.bralatia.advisor.models.IndexHistoryModel
import com.bralatia.advisor.models.IndexModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketLiveDataModel
import com.bralatia.advisor.models.MarketModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.ShinobiChartUtility
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ShinobiChart

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * The fragment implements two callback interfaces. The one with a request code delivers history
 * and overview responses to onResponse(response, requestType). The one without a code delivers
 * live quotes to onResponse(response), which must rely on REQUEST_TYPE to know what arrived.
 */
class MarketIndexFragment : Fragment(), APIResponseListener, ApiResponseListenerWIthRefrence, View.OnClickListener {

    /**
     * Request codes passed to ServerCommunication and echoed back in the callbacks, so one
     * listener can tell history, intraday history, country overview and live-quote answers apart.
     */
    private val REQUEST_INDEX = 101
    private val REQUEST_INDEX_ONE_DAY = 104
    private val REQUEST_COUNTRY_OVERVIEW = 102
    private val REQUEST_LIVEDATA = 103
    /**
     * Holds the kind of the last request started. onResponse(JSONObject) processes a response only
     * while this still equals REQUEST_LIVEDATA; any later call that assigns another code makes
     * live answers be ignored.
     */
    private var REQUEST_TYPE = 0

    private var mUnbinder: Unbinder? = null
    var mMarketViewModel: MarketViewModel? = null
    /**
     * Index rows from the country overview. setLivedataToview edits these rows in place, and
     * setdataToview renders only the first one.
     */
    private var displayData: List<IndexModel.Indexdatum>? = null
    private var indexModelData: IndexModel? = null
    /**
     * Long-range history, downloaded once and then reused by makeIndexHistoryCall and every range
     * button except one day; onDestroy clears it.
     */
    private var indexHistoryModel: IndexHistoryModel? = null
    /**
     * Intraday history used only when numberofdays is 1; like the long-range model, it is
     * requested only while null.
     */
    private var indexHistoryModelOneDay: IndexHistoryModel? = null
    private var marketliveDataModel: MarketLiveDataModel? = null
    private var loginData: LoginModel.Data? = null
    private var marketData: MarketModel.Datum? = null
    @BindView(R.id.isinNr)
    lateinit var isinNrTxtview: TextView

    @BindView(R.id.trade_date)
    lateinit var tradeDateTxtview: TextView

    @BindView(R.id.close)
    lateinit var closeTxtview: TextView
    @BindView(R.id.order)
    lateinit var orderImg: ImageView

    @BindView(R.id.showdataLayout)
    lateinit var showdataLayout: LinearLayout

    @BindView(R.id.onemonth_linear)
    lateinit var onemonthLinear: LinearLayout
    @BindView(R.id.threemonth_linear)
    lateinit var threemonthLinear: LinearLayout
    @BindView(R.id.fiveyear_linear)
    lateinit var fiveyearLinear: LinearLayout
    @BindView(R.id.oneyear_linear)
    lateinit var oneyearLinear: LinearLayout
    @BindView(R.id.oneday_linear)
    lateinit var onedayLinear: LinearLayout
    @BindView(R.id.threeyear_linear)
    lateinit var threeyearLinear: LinearLayout
    @BindView(R.id.marketIndexlayout)
    lateinit var marketIndexlayout: RelativeLayout
    @BindView(R.id.change_text)
    lateinit var changeText: TextView

    @BindView(R.id.InstrumentNameTxt)
    lateinit var InstrumentNameTxt: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    /**
     * Selected chart range: 1 is intraday, 30, 90, 365 and 1095 come from the matching buttons,
     * and the five-year button stores 0. ChartRendererTask copies this value when the task is
     * constructed.
     */
    private var numberofdays = 30
    @BindView(R.id.marketStatus)
    lateinit var marketStatusTxt: TextView

    @BindView(R.id.seperator)
    lateinit var seperatorTxt: TextView

    @BindView(R.id.change)
    lateinit var changeRealtimeTxtview: TextView

    @BindView(R.id.priceChane)
    lateinit var priceRealtimeTxtview: TextView

    @BindView(R.id.imgCountry)
    lateinit var iconImageview: ImageView

    @BindView(R.id.frameLayout)
    lateinit var mFrameLayout: FrameLayout
    /**
     * Obtained from a freshly created ChartView in initialiseChartView; the chart task writes
     * axes, series and annotations into it.
     */
    private var shinobiChart: ShinobiChart? = null
    private var isMarketOpen: Boolean = false
    private var minDate: String = ""
    private var maxDate: String = ""
    private var minTime: String = ""
    private var maxTime: String = ""
    /**
     * Symbol used for live quotes, taken from the first overview row in setdataToview and reused
     * by each follow-up live request.
     */
    private var QuoteShort :String? = ""
    protected var chartView: ChartView? = null
    private var dialog: ProgressDialog? = null
    private var performanceXminQuater = 0.0
    private val performanceXmaxQuater = 8.0
    private var closeYmax = 0.0
    private var closeYmin = 0.0
    private var assetDateXmin: Date? = null
    private var assetDateXmax: Date? = null
    /**
     * Kept so backPressed can remove the previous listener before adding a new one, and so
     * onDestroy can unregister it.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    companion object {
        /**
         * Builds an instance with no arguments; onCreateView reads KEY_USER_DETAILS and KEY_DATA
         * from the arguments, so they must be set before the fragment is shown.
         */
        @JvmStatic
        fun InstantiateFragment() : MarketIndexFragment {
            return MarketIndexFragment()
        }
    }

    /**
     * Sets up the screen: it binds views, restores the login data and market entry from the
     * arguments, and wires the six range buttons. It then sets the action bar title and flag and
     * starts the history download. backPressed is registered on every call whether or not a market
     * entry exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_market_index, container, false)
        mUnbinder = ButterKnife.bind(this, view)
        // getActivity()!! throws if the fragment is not attached when the view is created.
        Utility.getInstance().hideKeyboard(getActivity()!!)
        loginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val data = arguments?.getString("KEY_DATA")
        // KEY_DATA holds the market entry as JSON. Gson returns null for a null string, so a
        // missing argument skips the whole block below.
        marketData = Gson().fromJson(data, MarketModel.Datum::class.java)

        // Resets the range to one month on each view creation, matching the default highlighted
        // range.
        numberofdays = 30
        onedayLinear!!.setOnClickListener(this)
        onemonthLinear!!.setOnClickListener(this)
        threemonthLinear!!.setOnClickListener(this)
        oneyearLinear!!.setOnClickListener(this)
        threeyearLinear!!.setOnClickListener(this)
        fiveyearLinear!!.setOnClickListener(this)

        //get view model
        if (activity != null) {
            // Scoped to the activity so the title pushed through updateMarketActionBarTitle
            // reaches whatever else shares that MarketViewModel.
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        }

        if (marketData != null) {
            //set market index name
            if (marketData?.getInstrumentReturnData()?.getInstrumentName() != "" && marketData?.getCountryData()?.getCountryDesc() != null) {
                // Joins the instrument name and country description with a bar, for example "Name
                // A" and "Country B" become "Name A | Country B".
                mMarketViewModel?.updateMarketActionBarTitle(marketData?.getInstrumentReturnData()?.getInstrumentName() + " | " + marketData?.getCountryData()?.getCountryDesc())
            }

            //set market icon image
            if (marketData!!.getCountryData().getCountryIsoText2() != null
                    && marketData?.countryData?.countryIsoText2?.equals("null", true) == false && !marketData!!.getCountryData().getCountryIsoText2().isEmpty()) {
                // Loads the flag only when the ISO code is non-null, not the literal text "null"
                // in any case, and not empty. A code such as "XY" gives the path ending in
                // CountryFlags/XY.png; any other value shows the add_blue drawable instead.
                Utility.getInstance().loadImageThumbnail(activity,
                        Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + marketData!!.getCountryData().getCountryIsoText2() + ".png", iconImageview, R.drawable.ic_market_index)
            } else {
                iconImageview?.setImageResource(R.drawable.add_blue)
            }

            //get Index history
            makeIndexHistoryCall()
        }
        backPressed()
        // Tapping the index area opens the tab fragment for this market entry through
        // loadNextFragment.
        marketIndexlayout!!.setOnClickListener { loadNextFragment(marketData) }

        return view
    }

    /**
     * Runs when the fragment becomes the visible page. It cancels pending XML requests tied to the
     * activity, restores this index's title, and reloads or redraws the chart. Before onCreateView
     * has run, marketData is still null, so only the cancel step can take effect.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (GlobalClass.XMLrequestQue != null && activity != null) {
                // Stops other pages' XML requests so their late answers do not compete with this
                // page's requests.
                GlobalClass.XMLrequestQue.cancelAll(activity)
            }
            if (marketData != null) {
                if (marketData!!.getInstrumentReturnData().getInstrumentName() != "" && marketData!!.getCountryData().getCountryDesc() != null) {
                    mMarketViewModel?.updateMarketActionBarTitle(marketData!!.getInstrumentReturnData().getInstrumentName() + " | " + marketData!!.getCountryData().getCountryDesc())
                }

                //get Index history
                makeIndexHistoryCall()
            }

        }
    }


    /**
     * Registers a back-stack listener that, whenever MarketTabFragment is the fragment in
     * content_framelayout, cancels XML requests and puts this index's title back in the action
     * bar. Any listener from an earlier call is removed first so repeated view creation does not
     * stack listeners. Exceptions in both setup and the callback are printed and dropped.
     */
    private fun backPressed() {
        try {
            if (activity != null) {
                backStackListener?.let { activity!!.supportFragmentManager.removeOnBackStackChangedListener(it) }
                backStackListener = FragmentManager.OnBackStackChangedListener {
                    try {
                        // Only reacts when the market tab is on top; other back-stack changes
                        // leave the title alone.
                        if (activity!!.supportFragmentManager.findFragmentById(R.id.content_framelayout) is MarketTabFragment) {
                            if (GlobalClass.XMLrequestQue != null && activity != null) {
                                GlobalClass.XMLrequestQue.cancelAll(activity)
                            }
                            if (marketData != null) {
                                if (marketData!!.getInstrumentReturnData().getInstrumentName() != "" && marketData!!.getCountryData().getCountryDesc() != null) {
                                    mMarketViewModel?.updateMarketActionBarTitle(marketData!!.getInstrumentReturnData().getInstrumentName() + " | " + marketData!!.getCountryData().getCountryDesc())
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                activity!!.supportFragmentManager.addOnBackStackChangedListener(backStackListener!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Computes the chart model off the main thread and applies it on the main thread. The task
     * copies numberofdays when it is constructed, so a button tap while it runs does not change
     * its range. It keeps its own min/max dates, times and closes, which shadow the fragment
     * fields of the same names, and onPostExecute reads only these task copies.
     */
    private inner class ChartRendererTask : AsyncTask<String, String, ChartRenderingModel?>() {
        private var shinobiChartUtility: ShinobiChartUtility? = null
        /**
         * Read once when the task object is created, before execute is called.
         */
        private val numberofdays = this@MarketIndexFragment.numberofdays
        private var minDate: String = ""
        private var maxDate: String = ""
        private var minTime: String = ""
        private var maxTime: String = ""
        private var closeYmax = 0.0
        private var closeYmin = 0.0
        private var assetDateXmin: Date? = null
        private var assetDateXmax: Date? = null

        protected override fun onPreExecute() {
            // Created on the main thread before doInBackground needs it.
            shinobiChartUtility = ShinobiChartUtility()
        }

        /**
         * Only the PERFORMANCE_VARIATION chart type produces a model; any other argument returns
         * null. Any exception, including the !! checks on dates and closes below, is printed and
         * also yields null, which onPostExecute treats as nothing to draw.
         */
        protected override fun doInBackground(vararg params: String): ChartRenderingModel? {
            var chartModel: ChartRenderingModel? = null

            try {
                if (params[0].equals(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType, ignoreCase = true)) {
                    val length = indexHistoryModel?.data?.size ?: 0
                    // Uses the long-range history when it has rows and the range is not intraday.
                    // An empty or missing long-range history also falls into the intraday branch,
                    // even for 30 or 365 days.
                    if (length > 0 && numberofdays != 1) {
                        // Publishes the range globally before drawing, so other code reading
                        // GlobalClass.numberofdays sees the range of the last chart task.
                        GlobalClass.numberofdays = numberofdays

                        // Narrows the full history to the selected range; min and max by close and
                        // by x-axis date are then taken from that subset only.
                        val filterData = FilterUtility.getInstance().getCurrentMonthData(indexHistoryModel!!.data, numberofdays)
                        val marketindexData = FilterUtility.getInstance().getMinMarketIndexStats(filterData)
                        val marketindexDataMax = FilterUtility.getInstance().getMaxMarketIndexStats(filterData)
                        val marketindexDatexaxisMin = FilterUtility.getInstance().getMinMarketIndexDate(filterData)
                        val marketindexDatexaxisMax = FilterUtility.getInstance().getMaxMarketIndexDate(filterData)


                        // closeYmin and closeYmax stay 0.0 when the extreme row has no close, but
                        // generateYAxisRange below uses !! and would throw in that case.
                        if (marketindexData.getClose() != null) {
                            closeYmin = marketindexData.getClose()!!
                        }
                        // Dates are set and times cleared. onPostExecute chooses date labels when
                        // both dates are non-empty and time labels otherwise.
                        minDate = marketindexData.getDate()!!
                        maxDate = marketindexDataMax.getDate()!!
                        minTime = ""
                        maxTime = ""

                        if (marketindexDataMax.getClose() != null) {
                            closeYmax = marketindexDataMax.getClose()!!
                        }
                        if (marketindexDatexaxisMin.getxAxisDate() != null) {
                            assetDateXmin = marketindexDatexaxisMin.getxAxisDate()
                        }
                        if (marketindexDatexaxisMax.getxAxisDate() != null) {
                            assetDateXmax = marketindexDatexaxisMax.getxAxisDate()
                        }

                        if (shinobiChartUtility != null) {
                            // The y range is built from the lowest and highest close through
                            // generateYAxisRange. Colors are passed as hex strings: an opaque ARGB
                            // int such as 0xFFFF0000 becomes "ffff0000".
                            chartModel = shinobiChartUtility!!.drawMarketIndexChart(
                                    assetDateXmin,
                                    assetDateXmax,
                                    Utility.getInstance().generateYAxisRange(marketindexData.getClose()!!),
                                    Utility.getInstance().generateYAxisRange(marketindexDataMax.getClose()!!), filterData,
                                    Integer.toHexString(ContextCompat.getColor(activity!!, R.color.light_red)), Integer.toHexString(ContextCompat.getColor(context!!, android.R.color.holo_red_dark)),
                                    Integer.toHexString(ContextCompat.getColor(context!!, R.color.light_red)))
                        }
                    } else {
                        GlobalClass.numberofdays = numberofdays

                        // Intraday extremes come straight from the intraday rows, with no range
                        // filter: lowest and highest close, and earliest and latest time for the x
                        // axis.
                        val marketindexDataOneday = FilterUtility.getInstance().getMinMarketIndexStats(indexHistoryModelOneDay?.data)
                        val marketindexDataOnedayMax = FilterUtility.getInstance().getMaxMarketIndexStats(indexHistoryModelOneDay?.data)
                        val marketindexDatexaxisOnedayMin = FilterUtility.getInstance().getMinMarketIndexTime(indexHistoryModelOneDay?.data)
                        val marketindexDatexaxisOnedayMax = FilterUtility.getInstance().getMaxMarketIndexTime(indexHistoryModelOneDay?.data)


                        if (marketindexDataOneday.getClose() != null) {
                            closeYmin = marketindexDataOneday.getClose()!!
                        }
                        // Clearing the dates forces onPostExecute into the time-label branch.
                        minDate =  ""
                        maxDate =  ""
                        minTime = marketindexDataOneday.getTime()!!
                        maxTime = marketindexDataOnedayMax.getTime()!!

                        if (marketindexDataOnedayMax.getClose() != null) {
                            closeYmax = marketindexDataOnedayMax.getClose()!!
                        }
                        if (marketindexDatexaxisOnedayMin.getxAxisDate() != null) {
                            // The x bounds come from the rows' time strings through
                            // getConvertedDateTime. They are assigned only when the row also has a
                            // non-null xAxisDate.
                            assetDateXmin = Utility.getInstance().getConvertedDateTime(marketindexDatexaxisOnedayMin.getTime())
                        }
                        if (marketindexDatexaxisOnedayMax.getxAxisDate() != null) {
                            assetDateXmax = Utility.getInstance().getConvertedDateTime(marketindexDatexaxisOnedayMax.getTime())
                        }

                        if (shinobiChartUtility != null) {
                            chartModel = shinobiChartUtility!!.drawMarketIndexChart1(
                                    assetDateXmin,
                                    assetDateXmax,
                                    Utility.getInstance().generateYAxisRange(marketindexDataOneday.getClose()!!),
                                    Utility.getInstance().generateYAxisRange(marketindexDataOnedayMax.getClose()!!), indexHistoryModelOneDay?.data,
                                    Integer.toHexString(ContextCompat.getColor(activity!!, R.color.light_red)), Integer.toHexString(ContextCompat.getColor(context!!, android.R.color.holo_red_dark)),
                                    Integer.toHexString(ContextCompat.getColor(context!!, R.color.light_red)))

                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return chartModel
        }


        /**
         * Applies the model to the current chart. It sets the axes, adds each series, paints the
         * backgrounds white and redraws. It then writes the low/high labels, places the L and H
         * markers and shows the high and low closes. It returns early if the fragment has lost its
         * activity or view.
         */
        override fun onPostExecute(chartRenderingModel: ChartRenderingModel?) {
            if (activity == null || view == null) {
                return
            }
            progressBar!!.visibility = View.GONE
            // A null model only hides the progress bar and dismisses any dialog; the chart is left
            // as it was.
            if (chartRenderingModel == null) {
                dialog?.dismiss()
                return
            }

            if (chartRenderingModel != null && chartRenderingModel.getxAxis() != null) {
                shinobiChart?.xAxis = chartRenderingModel.getxAxis()
            }

            if (chartRenderingModel != null && chartRenderingModel.getyAxis() != null) {
                shinobiChart?.yAxis = chartRenderingModel.getyAxis()
            }

            if (chartRenderingModel != null && chartRenderingModel.getSeriesList() != null) {
                chartRenderingModel.getSeriesList()!!.forEach { series ->
                    shinobiChart?.addSeries(series)
                }
            }

            shinobiChart?.style?.plotAreaBackgroundColor = activity!!.resources.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = activity!!.resources.getColor(R.color.white)
            shinobiChart?.redrawChart()

            // Empty dates mean the intraday path. Times are re-formatted from HH:mm:ss to HH:mm,
            // for example "14:35:20" becomes "14:35", and an empty time leaves its label
            // unchanged.
            if (TextUtils.isEmpty(maxDate) || TextUtils.isEmpty(minDate)) {
                val sdfTOTime = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                val sdfFromTime = SimpleDateFormat("HH:mm:ss")

                var maxTimeinDate: Date? = null
                if (maxTime.length > 0) {
                    // Parsing a time-only pattern yields a Date on the formatter's epoch day at
                    // that time; this Date is also the x position of the marker below.
                    maxTimeinDate = sdfFromTime.parse(maxTime)
                    val maxdate = sdfTOTime.format(maxTimeinDate)
                    requireView().findViewById<TextView>(R.id.highervalue_tv)!!.text = "" + maxdate
                }

                var minTimeinDate: Date? = null
                if (minTime.length > 0) {
                    minTimeinDate = sdfFromTime.parse(minTime)
                    val mindate = sdfTOTime.format(minTimeinDate)
                    requireView().findViewById<TextView>(R.id.lowervalue_tv)!!.text = "" + mindate
                }

                // The red "L" and green "H" badges share one LayoutParams with 32-pixel margins
                // and 8-pixel padding, sized to wrap their text.
                val textView = TextView(activity)
                textView.textSize = 8f
                textView.setText("L")
                textView.setBackgroundColor(Color.parseColor("#EA1212"))
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(32, 32, 32, 32)
                textView.layoutParams = layoutParams
                textView.setTextColor(Color.WHITE)
                textView.setPadding(8, 8, 8, 8)


                val textView1 = TextView(activity)
                textView1.textSize = 8f
                textView1.setText("H")
                textView1.setBackgroundColor(Color.parseColor("#69B026"))
                textView1.layoutParams = layoutParams
                textView1.setTextColor(Color.WHITE)
                textView1.setPadding(8, 8, 8, 8)
                
                if (shinobiChart != null) {
                    // Anchors L at the lowest close and its time, and H at the highest close and
                    // its time. If a time was empty, its Date stays null.
                    shinobiChart?.annotationsManager?.addViewAnnotation(textView, minTimeinDate, closeYmin, chartRenderingModel?.getxAxis(), chartRenderingModel?.getyAxis())
                }

                if (shinobiChart != null) {
                    shinobiChart?.annotationsManager?.addViewAnnotation(textView1, maxTimeinDate, closeYmax, chartRenderingModel?.getxAxis(), chartRenderingModel?.getyAxis())
                }
            } else {
                // Long ranges label the axis ends by month, turning a yyyy-MM-dd string into a
                // three-letter English month and two-digit year. A malformed date makes parse
                // throw, and nothing here catches it.
                val sdfTOTime = SimpleDateFormat("MMM yy", Locale.ENGLISH)
                val sdfFromTime = SimpleDateFormat("yyyy-MM-dd")
                val mindateinDate = sdfFromTime.parse(minDate)
                val mindate = sdfTOTime.format(mindateinDate)
                requireView().findViewById<TextView>(R.id.lowervalue_tv).text = "" + mindate

                val maxdateinDate = sdfFromTime.parse(maxDate)
                val maxdate = sdfTOTime.format(maxdateinDate)
                requireView().findViewById<TextView>(R.id.highervalue_tv).text = "" + maxdate


                //annotation for min and max values
                val textView = TextView(activity)
                textView.textSize = 8f
                textView.setText("L")
                textView.setBackgroundColor(Color.parseColor("#EA1212"))
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(32, 32, 32, 32)
                textView.layoutParams = layoutParams
                textView.setTextColor(Color.WHITE)
                textView.setPadding(8, 8, 8, 8)

                val textView1 = TextView(activity)
                textView1.textSize = 8f
                textView1.setText("H")
                textView1.setBackgroundColor(Color.parseColor("#69B026"))
                textView1.layoutParams = layoutParams
                textView1.setTextColor(Color.WHITE)
                textView1.setPadding(8, 8, 8, 8)

                if (shinobiChart != null) {
                    // Markers sit at the dates of the lowest and highest close rows, at those
                    // close values.
                    shinobiChart?.annotationsManager?.addViewAnnotation(textView, mindateinDate, closeYmin, chartRenderingModel?.getxAxis(), chartRenderingModel?.getyAxis())
                }

                if (shinobiChart != null) {
                    shinobiChart?.annotationsManager?.addViewAnnotation(textView1, maxdateinDate, closeYmax, chartRenderingModel?.getxAxis(), chartRenderingModel?.getyAxis())
                }
            }

            // Shows the extremes with thousands separators; they read 0.0 when the extreme row had
            // no close.
            requireView().findViewById<TextView>(R.id.high_value_tv)!!.text = Utility.getInstance().addCommas(closeYmax)
            requireView().findViewById<TextView>(R.id.low_value_tv)!!.text = Utility.getInstance().addCommas(closeYmin)

            if (dialog != null) {
                dialog!!.dismiss()
            }
        }
    }


    /**
     * Downloads the long-range series once, asking for up to 1825 points from a fixed origin; the
     * answer comes to onResponse with REQUEST_INDEX. Once the model is cached, the chart is
     * rebuilt from it instead.
     */
    private fun makeIndexHistoryCall() {
        if (indexHistoryModel == null) {

            REQUEST_TYPE = REQUEST_INDEX
            // A local copy that shadows the QuoteShort field; the field is not changed here.
            val QuoteShort = marketData!!.getQuoteShort()

                ServerCommunication.getInstance().makeXmlReadRequestWithReference(activity,
                        "${Constants.BASE_URL}/XML/TimeSeries.xml?TimeScale=1440&maxPoints=1825&username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&Fields=open,close,high,low,volume,date,time,last&Symbol=" + QuoteShort + "&origin=20150622", REQUEST_INDEX, this)
        } else {
            calculateMarketIndex()
        }
    }

    /**
     * The intraday series is requested with the current date as origin, with dashes removed so
     * that yyyy-MM-dd becomes yyyyMMdd. After the first answer, the cached model is redrawn
     * without a new request.
     */
    private fun makeIndexHistoryCallForOneDay() {
        if (indexHistoryModelOneDay == null) {

            REQUEST_TYPE = REQUEST_INDEX_ONE_DAY
            val QuoteShort = marketData!!.getQuoteShort()

            ServerCommunication.getInstance().makeXmlReadRequestWithReference(activity,
                    "${Constants.BASE_URL}/XML/TimeSeries.xml?TimeScale=5&maxPoints=1600&username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&Fields=open,close,high,low,volume,date,time,last&Symbol=" + QuoteShort + "&origin=" + Utility.getInstance().currenctDate.replace("-",""), REQUEST_INDEX_ONE_DAY, this)
        } else {
            calculateMarketIndex()
        }
    }

    /**
     * Requests country data with the login token; onResponse turns the reply into IndexModel and
     * fills the text fields. marketData!! throws if no market entry was supplied.
     */
    private fun makeCountryOverviewApiCall() {
        REQUEST_TYPE = REQUEST_COUNTRY_OVERVIEW
        val countryId = marketData!!.getCountryData().getCountryId()

        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity, Constants.BASE_URL + "/api/Instruments//CountryOverview/" + countryId, loginData?.token, REQUEST_COUNTRY_OVERVIEW, this)
    }

    /**
     * Sends a live quote request through the listener without a request code, so the answer
     * arrives at onResponse(JSONObject). REQUEST_TYPE is set first because that callback checks
     * it.
     */
    private fun fetchMarketIndexLiveData(QuoteShort:String) {
        REQUEST_TYPE = REQUEST_LIVEDATA

        ServerCommunication.getInstance().makeXmlReadRequest(activity,
                GlobalClass.marketMapBaseUri+"/Quote.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&Fields=instrument,name,market,isin,date,time,last,netchg,pctchng,pclose,bid,ask,volume&Symbol=" + QuoteShort, this)

    }

    /**
     * Rebuilds the chart view before each task run so earlier series and markers are discarded,
     * then shows the progress bar until onPostExecute hides it.
     */
    private fun calculateMarketIndex() {
        // initialize chartview
        initialiseChartView(mFrameLayout!!)
        progressBar!!.visibility = View.VISIBLE
        ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType)
    }

    /**
     * Replaces whatever is inside the frame with a new ChartView and keeps its chart for the task.
     * It then applies the chart library key; failures are printed and leave shinobiChart as
     * before.
     */
    private fun initialiseChartView(chartParentLayout: FrameLayout) {
        try {
            if (chartParentLayout.getChildCount() > 0) {
                chartParentLayout.removeAllViews()
            }
            chartView = ChartView(activity)
            chartParentLayout.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //set Index data to ui
    fun setdataToview(displayData: List<IndexModel.Indexdatum>?) {
        InstrumentNameTxt!!.text = if (marketData!!.getInstrumentReturnData().getInstrumentName() == "") "" else marketData!!.getInstrumentReturnData().getInstrumentName()
        // A null list throws here, and an empty list leaves every field except the name as it was.
        if (displayData!!.size > 0) {
            for (i in displayData.indices) {
                if (i == 0) {
                    if (displayData.get(i).getPriceRealtime() == null) {
                        closeTxtview!!.text = ""
                    } else {
                        val priceRealtime = Utility.getInstance().addCommas(displayData.get(i).getPriceRealtime())
                        closeTxtview!!.text = "" + priceRealtime
                    }

                    if (displayData.get(i).getIsinNr() == null) {
                        isinNrTxtview!!.text = ""
                    } else {
                        isinNrTxtview!!.setText(displayData.get(i).getIsinNr())
                    }

                    if (displayData.get(i).getLastTrade() == null) {
                        tradeDateTxtview!!.text = ""
                    } else {
                        tradeDateTxtview!!.setText(Utility.getInstance().getConvertedDate(displayData.get(i).getLastTrade()))
                    }

                    if (displayData.get(i).getChangeRealtime() == null) {
                        priceRealtimeTxtview!!.text = ""
                    } else {
                        if (displayData.get(i).getChangeRealtime() < 0) {
                            priceRealtimeTxtview!!.setTextColor(activity!!.resources.getColor(R.color.common_red_color))
                            changeRealtimeTxtview!!.setTextColor(activity!!.resources.getColor(R.color.common_red_color))
                            seperatorTxt!!.setTextColor(activity!!.resources.getColor(R.color.common_red_color))
                            orderImg!!.setImageResource(R.drawable.ic_arrow_down_red_market)
                        } else {
                            priceRealtimeTxtview!!.setTextColor(activity!!.resources.getColor(R.color.common_green_color))
                            changeRealtimeTxtview!!.setTextColor(activity!!.resources.getColor(R.color.common_green_color))
                            seperatorTxt!!.setTextColor(activity!!.resources.getColor(R.color.common_green_color))
                            orderImg!!.setImageResource(R.drawable.ic_arrow_up_green_market)
                        }
                        priceRealtimeTxtview!!.setText(Utility.getInstance().addCommas(displayData.get(i).getChangeRealtime()))
                    }

                    if (displayData.get(i).getChangePercentRealtime() == null) {
                        changeRealtimeTxtview!!.text = ""
                    } else {
                        if (displayData.get(i).getChangePercentRealtime() < 0) {
                            changeRealtimeTxtview!!.setTextColor(activity!!.resources.getColor(R.color.common_red_color))
                            priceRealtimeTxtview!!.setTextColor(activity!!.resources.getColor(R.color.common_red_color))
                            seperatorTxt!!.setTextColor(activity!!.resources.getColor(R.color.common_red_color))
                            orderImg!!.setImageResource(R.drawable.ic_arrow_down_red_market)
                        } else {
                            changeRealtimeTxtview!!.setTextColor(activity!!.resources.getColor(R.color.common_green_color))
                            priceRealtimeTxtview!!.setTextColor(activity!!.resources.getColor(R.color.common_green_color))
                            seperatorTxt!!.setTextColor(activity!!.resources.getColor(R.color.common_green_color))
                            orderImg!!.setImageResource(R.drawable.ic_arrow_up_green_market)
                        }
                        changeRealtimeTxtview!!.setText(Utility.getInstance().addCommas(displayData.get(i).getChangePercentRealtime()) + "%")
                    }

                    if (displayData.get(i).getMarketOpen() == null) {
                        marketStatusTxt!!.text = ""
                    } else {
                        // An open market clears the status text and sets isMarketOpen; a closed
                        // one shows "Market Closed". A null value only clears the text.
                        if (displayData.get(i).getMarketOpen() == true) {
                            isMarketOpen = true
                            marketStatusTxt!!.text = ""
                        } else {
                            marketStatusTxt!!.text = "Market Closed"
                        }
                    }

                    // The symbol is only replaced when non-null, so a row without one keeps the
                    // previous symbol.
                    if (displayData.get(i).getQuoteShort() != null) {
                        QuoteShort = displayData.get(i).getQuoteShort()
                    }


                    println("Livecall: " + QuoteShort)
                }
            }
            // Live data is requested only for an open market with a non-empty symbol.
            if (isMarketOpen == true) {
                if (QuoteShort != null && QuoteShort != "") {
                    fetchMarketIndexLiveData(QuoteShort!!)
                }
            }

        }
    }

    //set Live data to view
    fun setLivedataToview(marketliveDataModel: MarketLiveDataModel?) {
           if (marketliveDataModel != null) {
               try {
                   println("Livecall1: " + "REQUEST_LIVEDATA")
                   val quoteData = marketliveDataModel!!.getINFOTECXML().getQuoteData()
                   // Only a single quote object is handled; any other JSON shape skips the update.
                   if (quoteData is JsonObject) {

                       val type = object : TypeToken<MarketLiveDataModel.QUOTE>() {}.getType()
                       val QUOTE: MarketLiveDataModel.QUOTE? = Gson().fromJson(quoteData.toString(), type)

                       if (QUOTE != null) {
                           val instrument: String? = QUOTE.getInstrument()
                           if (instrument != null && instrument != "") {
                               if (displayData!!.size > 0) {
                                   var i = 0;
                                   println("Livecall2: " + "(displayData.size()" + displayData!!.size)
                                   while (i <= displayData!!.size - 1) {
                                       if (displayData!!.get(i).getQuoteShort() != null) {
                                           val QuoteShort: String? = displayData!!.get(i).getQuoteShort()
                                           if (QuoteShort != null && QuoteShort != "") {
                                               println("Livecall3: " + instrument + "instrument--QuoteShort" + QuoteShort)
                                               if (instrument == QuoteShort) {

                                                   // set changePercentRealtime
                                                   val PctChng = QUOTE.getPctchng()
                                                   var changePercentRealtime: Double
                                                   var changePercentRealtimeString: String = ""
                                                   // Numeric fields come either as a map holding the
                                                   // text under "content" or as a plain value. For
                                                   // example, {"content":"1.25"} and 1.25 both give
                                                   // 1.25. An empty result leaves the old value, and
                                                   // non-numeric text throws into the catch below.
                                                   if (PctChng is LinkedTreeMap<*, *>) {
                                                       changePercentRealtimeString = changePercentRealtimeString + PctChng["content"] as String
                                                   } else {
                                                       changePercentRealtimeString = changePercentRealtimeString + PctChng.toString()
                                                   }
                                                   if (changePercentRealtimeString != "") {
                                                       changePercentRealtime = changePercentRealtimeString.toDouble()
                                                       displayData!!.get(i).setChangePercentRealtime(changePercentRealtime)
                                                   }


                                                   //set changeRealtime
                                                   var netChng: Double
                                                   val Netchg = QUOTE.getNetchg()
                                                   var netChngString: String = ""
                                                   if (Netchg is LinkedTreeMap<*, *>) {
                                                       netChngString = netChngString + Netchg["content"] as String
                                                   } else {
                                                       netChngString = netChngString + Netchg.toString()
                                                   }
                                                   if (netChngString != "") {
                                                       netChng = netChngString.toDouble()
                                                       displayData!!.get(i).setChangeRealtime(netChng)
                                                   }


                                                   val Date = QUOTE.getDate()
                                                   val Time = QUOTE.getTime()
                                                   if (Date != null && Date != "") {
                                                       // The trade stamp is date, the letter T, then time,
                                                       // giving an ISO-style string that getConvertedDate
                                                       // later formats. It is skipped when the date is
                                                       // missing.
                                                       displayData!!.get(i).setLastTrade(Date + "T" + Time)
                                                   }


                                                   val Last = QUOTE.getLast()
                                                   var priceLast: Double?
                                                   var priceLastString: String = ""
                                                   if (Last is LinkedTreeMap<*, *>) {
                                                       priceLastString = priceLastString + Last["content"] as String
                                                   } else {
                                                       priceLastString = priceLastString + Last.toString()
                                                   }
                                                   // A missing last price is passed on as 0.0.
                                                   priceLast = if (priceLastString != "")
                                                       priceLastString.toDouble()
                                                   else
                                                       0.0


                                                   var priceBid: Double?
                                                   val Bid = QUOTE.getBid()
                                                   var priceBidstring: String = ""
                                                   // Appending a null Bid gives the text "null", which
                                                   // is why the check below tests Bid itself before
                                                   // parsing.
                                                   priceBidstring += Bid
                                                   priceBid = if (Bid != null && priceBidstring != "")
                                                       priceBidstring.toDouble()
                                                   else
                                                       0.0


                                                   var priceClose: Double?
                                                   val pClose = QUOTE.getPclose()
                                                   priceClose = if (pClose != null && pClose != "")
                                                       pClose.toDouble()
                                                   else
                                                       0.0


                                                   // priceClose is reused to hold the result of
                                                   // CalculatePriceRealTime, which combines last, bid
                                                   // and previous close; the real-time price shown is
                                                   // this result.
                                                   priceClose = (Utility.getInstance().CalculatePriceRealTime(priceLast.toDouble(), priceBid.toDouble(), priceClose.toDouble()))
                                                   displayData!!.get(i).setPriceRealtime(priceClose)
                                               }
                                           }

                                       }
                                       ++i
                                   }
                                   if (displayData != null) {
                                       // Re-renders from the updated rows.
                                       setdataToview(displayData!!)
                                   }

                               }
                           }
                       }
                   }
               } catch (e: Exception) {
                   e.printStackTrace();
               }
           }

    }


    /**
     * Cancels pending XML requests and pushes MarketIndexTabFragment with the login data and this
     * market entry. The activity must be a HomeActivity or the cast throws.
     */
    fun loadNextFragment(data: MarketModel.Datum?) {
        if(GlobalClass.XMLrequestQue != null ) {
            GlobalClass.XMLrequestQue.cancelAll(activity);
        }
        (activity as HomeActivity).OnLoadChildFragment(getString(R.string.lbl_markets), "FRAGMENT_MARKET_INDEX_TAB", "FRAGMENT_MARKET_TAB", MarketIndexTabFragment.InstantiateFragment(loginData, data))
    }

    /**
     * Offers an options menu only while the fragment is visible.
     */
    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(isVisible)
    }

    /**
     * Unregisters the back-stack listener and drops the cached models and rows, so a reused
     * instance downloads history again. It then releases the ButterKnife bindings made in
     * onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        backStackListener?.let { activity?.supportFragmentManager?.removeOnBackStackChangedListener(it) }
        backStackListener = null
        indexModelData = null
        marketliveDataModel = null
        indexHistoryModel = null
        displayData = null
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    /**
     * Each range button does nothing if its range is already selected. Otherwise it highlights its
     * own label and dims the other five. The one-day button goes through
     * makeIndexHistoryCallForOneDay, which may download first. The other buttons rerun the chart
     * task directly on the loaded long-range history, adding to the current chart without
     * rebuilding it through initialiseChartView.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.oneday_linear -> if (numberofdays != 1) {
                numberofdays = 1
                requireView().findViewById<TextView>(R.id.oneday_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_red_color))
                requireView().findViewById<TextView>(R.id.onemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.oneyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threeyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.fiveyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                makeIndexHistoryCallForOneDay()
            }
            R.id.onemonth_linear -> if (numberofdays != 30) {
                requireView().findViewById<TextView>(R.id.oneday_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.onemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_red_color))
                requireView().findViewById<TextView>(R.id.threemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.oneyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threeyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.fiveyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                numberofdays = 30;
                progressBar!!.visibility = View.VISIBLE
                ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType)
            }
            R.id.threemonth_linear -> if (numberofdays != 90) {
                requireView().findViewById<TextView>(R.id.oneday_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.onemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_red_color))
                requireView().findViewById<TextView>(R.id.oneyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threeyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.fiveyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                numberofdays = 90
                progressBar!!.visibility = View.VISIBLE
                ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType)
            }
            R.id.oneyear_linear -> if (numberofdays != 365) {
                requireView().findViewById<TextView>(R.id.oneday_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.onemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.oneyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_red_color))
                requireView().findViewById<TextView>(R.id.threeyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.fiveyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                numberofdays = 365
                progressBar!!.visibility = View.VISIBLE
                ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType)
            }
            R.id.threeyear_linear -> if (numberofdays != 1095) {
                requireView().findViewById<TextView>(R.id.oneday_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.onemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.oneyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threeyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_red_color))
                requireView().findViewById<TextView>(R.id.fiveyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                numberofdays = 1095
                progressBar!!.visibility = View.VISIBLE
                ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType)
            }
            // The five-year button is marked by 0; the filter utility receives 0 as the range.
            R.id.fiveyear_linear -> if (numberofdays != 0) {
                requireView().findViewById<TextView>(R.id.oneday_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.onemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threemonth_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.oneyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.threeyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_subtitle_color))
                requireView().findViewById<TextView>(R.id.fiveyear_tv)!!.setTextColor(context!!.resources.getColor(R.color.common_red_color))
                numberofdays = 0
                progressBar!!.visibility = View.VISIBLE
                ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType)
            }


        }
    }

    /**
     * Handles the coded responses. The XML-derived JSON nests the series under INFOTECXML and then
     * TIMESERIES. If either is missing, the string stays null, Gson returns null, and no chart is
     * drawn.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (dialog != null) {
            dialog!!.dismiss()
        }

        if (requestType == REQUEST_INDEX) {
            val gson = Utility.getInstance().getGsonObject()
            var indexHistoryToStr: String? = null
            if (response != null) {
                val INFOTECXML: JSONObject? = response.optJSONObject("INFOTECXML")
                if (INFOTECXML != null) {
                    val timeSeries: JSONObject? = INFOTECXML.optJSONObject("TIMESERIES")
                    if (timeSeries != null) {
                        indexHistoryToStr = timeSeries.toString()
                    }
                }
            }

            indexHistoryModel = gson.fromJson(indexHistoryToStr, IndexHistoryModel::class.java)

            if (indexHistoryModel != null) {
                calculateMarketIndex()
            }
            // The country overview is requested after every long-range history response, even when
            // parsing produced nothing.
            makeCountryOverviewApiCall()
        } else if (requestType == REQUEST_INDEX_ONE_DAY) {
            if (response != null) {
                val indexHistoryToStrOneDay: String?
                val gson = Utility.getInstance().getGsonObject()
                val INFOTECXML: JSONObject? = response.optJSONObject("INFOTECXML")
                val timeSeries: JSONObject? = INFOTECXML?.optJSONObject("TIMESERIES")
                indexHistoryToStrOneDay = timeSeries?.toString()

                indexHistoryModelOneDay = gson.fromJson(indexHistoryToStrOneDay, IndexHistoryModel::class.java)

                if (indexHistoryModelOneDay != null) {
                    calculateMarketIndex()
                }
            }

        } else if (requestType != null && requestType == REQUEST_COUNTRY_OVERVIEW) {
            // The whole response is parsed as IndexModel. A null response becomes the text "null",
            // which Gson turns into null, so the fields are not touched.
            indexModelData = Utility.getInstance().getGsonObject().fromJson(response.toString(), IndexModel::class.java)

            if (indexModelData != null) {

                // Stores the rows that live updates will later edit, then shows the details layout
                // and renders it.
                displayData = indexModelData!!.data.indexeList
                showdataLayout!!.visibility = View.VISIBLE
                setdataToview(displayData)

            }
        }
    }

    /**
     * Any dialog is dismissed and cleared before the shared error handler runs. The !! checks
     * throw if the error is null or the fragment is detached.
     */
    public override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Utility.getInstance().handleVolleyError(error!!, activity!!)

    }

    /**
     * Shows the server's error text in an alert; activity!! throws if the fragment is detached.
     */
    public override fun onError(error: String?, requestType: Int?) {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Utility.getInstance().showAlertPopUp(error, activity!!)
    }

    /**
     * Live-quote answers are parsed with the MarketLiveDataModel deserializer, merged into the
     * view, and followed at once by the next quote request. Polling therefore continues for as
     * long as answers arrive here with REQUEST_TYPE still at REQUEST_LIVEDATA. A missing symbol
     * falls back to an empty one.
     */
    override fun onResponse(response: JSONObject) {
        try {

            if (REQUEST_TYPE == REQUEST_LIVEDATA) {
                val responseString = response.toString()
                val customGson = GsonBuilder()
                        .registerTypeAdapter(MarketLiveDataModel::class.java, MarketLiveDataModel().DataStateDeserializer())
                        .create()
                marketliveDataModel = customGson.fromJson(responseString, MarketLiveDataModel::class.java)

                //set Live data to view
                setLivedataToview(marketliveDataModel)
                fetchMarketIndexLiveData(QuoteShort ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The uncoded error path mirrors the coded one: dismiss any dialog, then hand the error to the
     * shared handler. A live-quote failure ends here, so no follow-up quote is requested.
     */
    override fun onVolleyError(error: VolleyError) {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Utility.getInstance().handleVolleyError(error, activity!!)
    }

    /**
     * Shows the error text in an alert; as with the network error, no further live request is sent
     * from here.
     */
    override fun onError(error: String) {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Utility.getInstance().showAlertPopUp(error, activity!!)
    }
}
