/*
 * Shows one account's asset evolution as a chart and as an expandable list of years, each holding
 * its months. onViewCreated reads the user and account from the arguments and sets a default start
 * date three years back. Each onResume, including one forced when the page becomes visible, calls
 * callApi, which requests the account's evolution stats from fromDate to today. On a successful
 * reply, onResponse rebuilds the chart view and starts ChartRendererTask, which works out bounds
 * in the background and builds the axes and series; onPostExecute fills the high and low labels,
 * attaches the series, then runs initiateExpandData. Tapping a period in onClick changes
 * numberofdays and fromDate and requests again; the chart range and the list of years both read
 * numberofdays.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PEItemData
import com.bralatia.advisor.models.PortFolioEvoluaitionData
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragments.markets.AddMarketPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.NoScrollExListView
import com.bralatia.advisor.utils.ShinobiChartUtility
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.ShinobiChart
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Listens to its own icon taps and receives the server replies for its own request, so every
 * response path below comes from callApi.
 */
class ConsolidationEvoluationTabFrag : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    /**
     * Position dates of the lowest and highest index entries, read in onPostExecute in yyyy-MM-dd
     * form; while either is empty the month labels stay unchanged.
     */
    private var maxDate = ""
    private var minDate = ""

    companion object {
        /**
         * Returns an instance with no arguments; onViewCreated reads "KEY_USER_DETAILS" and
         * "KEY_DATA" from arguments, so the caller must set both for the request to carry a token
         * and an account id.
         */
        fun getNewInstance(): ConsolidationEvoluationTabFrag {
            return ConsolidationEvoluationTabFrag()
        }
    }

    /**
     * Replaced by the chart of each new ChartView that initialiseChartView creates.
     */
    private var shinobiChart: ShinobiChart? = null

    protected var chartView: ChartView? = null

    /**
     * Reset to empty before every render in doInBackground.
     */
    private var minTime = ""
    private var maxTime = ""

    /**
     * Set by ChartRendererTask; the y-bounds keep their earlier values when the new min or max
     * entry has a null assetValue.
     */
    private var assetDateXmin: Date? = null
    private var assetDateXmax: Date? = null
    private var closeYmin = 0.0
    private var closeYmax = 0.0
    private var maxYDate: Date? = null

    /**
     * Selected period: 1 is YTD, 1095 is 3Y, 1825 is 5Y and 0 is since inception; the default 1095
     * matches the three-year fromDate set in onViewCreated.
     */
    private var numberofdays = 1095

    private var dataList: HashMap<PEItemData, ArrayList<PEItemData>> = HashMap()

    var isVisibleFragment: Boolean? = false
    /**
     * REQUEST_TYPE is set to this id before each request, and onResponse branches on the field
     * rather than on its requestType parameter.
     */
    private val REQUEST_LIST_ITEMS = 101
    private var REQUEST_TYPE = 0

    var portFolioEvoluaitionData: PortFolioEvoluaitionData? = null
    var currentSelectedYearData: ArrayList<PEItemData>? = null
    var mloginData: LoginModel.Data? = null
    var timedate: Date? = null
    private var performanceXminQuater = 0.0
    private val performanceXmaxQuater = 8.0
    var fromDate = ""
    /**
     * English locale keeps the query dates in ASCII digits whatever the device locale.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private var consolidationData: ConsolidationListModel.Datum? = null
    private val parentJob = Job()
    /**
     * Main-thread scope, used by onPostExecute to build the year list after the chart is drawn.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)
    private var adapter: PortfolioEvoluationListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_evalutaion, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Its token authorises callApi's request.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        Utility.getInstance().setImageBgColor(requireView().findViewById(R.id.down_img_view), context)
        requireView().findViewById<ImageView>(R.id.down_img_view).setOnClickListener(this)
        // Taps on the icon's parent are forwarded to the icon, so both reach onClick's
        // down_img_view branch and open the period popup.
        requireView().findViewById<ImageView>(R.id.down_img_view).let { icon -> (icon.parent as View).setOnClickListener { icon.performClick() } }

        // KEY_DATA holds a Datum as a JSON string; its accountId becomes part of the request path.
        consolidationData = Gson().fromJson(arguments?.getString("KEY_DATA"), ConsolidationListModel.Datum::class.java)

        // Default window: on any day of year Y, fromDate becomes the same day of Y-3. timedate
        // also serves as the chart's x start for periods other than since inception.
        var cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.YEAR, -3)
        timedate = cal.time

        fromDate = sdf.format(timedate)
    }

    /**
     * In a pager, becoming visible calls onResume directly, so callApi runs both on this hint and
     * on the real lifecycle resume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isVisibleFragment = isVisibleToUser
            if (isVisibleFragment!!)
                onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        callApi()
    }

    /**
     * Shows the loader and sends the GET request; the reply comes back through onResponse, onError
     * or onVolleyError, and each of these hides the loader. toDate comes from Utility's current
     * date, and the valuation currency from SettingModel.
     */
    fun callApi() {
        showLoader()
        var cal = Calendar.getInstance()
        cal.time = Date()
        val higherDate = cal.time
        maxYDate = higherDate

        val formattedtime = sdf.format(higherDate)
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // Passing this fragment as the listener, along with REQUEST_TYPE, sends the reply back to
        // this class.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity, Constants.BASE_URL + "/api/Accounts/" + consolidationData?.accountId + "/AssetEvolutionStats?fromDate=" + fromDate + "&toDate=" + Utility.getInstance().getCurrenctDate() + "&valuationCurrencyId=" + SettingModel.ValuationCurrency, mloginData?.token, REQUEST_TYPE, this@ConsolidationEvoluationTabFrag)
    }

    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    override fun onStop() {
        super.onStop()
        // Drops the chart's views on stop; the next successful response builds a fresh ChartView.
        if (chartView != null) chartView?.removeAllViews()
    }


    /**
     * Opens a popup with the period names from portfolio_evoluation_type_array, anchored to the
     * down icon, and registers this fragment as its callback. It runs only while an activity and a
     * view exist.
     */
    fun showPopUpFragment() {
        val menuList = ArrayList<String>()
        val menusForMarket = resources.getStringArray(R.array.portfolio_evoluation_type_array)
        menuList.addAll(menusForMarket)
        if (activity != null && view != null) {
            val popUpFragWithCheckBox = AddMarketPopUpFragment(activity!!)
            popUpFragWithCheckBox.show(view!!.findViewById(R.id.down_img_view), menuList, 0)
            popUpFragWithCheckBox.setCallback(this@ConsolidationEvoluationTabFrag)
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.filter_txt_view, R.id.down_img_view -> showPopUpFragment()
            R.id.chart_txt_view, R.id.main_container -> {
                // The period branch matches this tag against the period label strings; a tag that
                // is not a String throws here.
                var tag = v.tag as String

                if (tag == getString(R.string.lbl_ytd)) {
                    // Choosing the period already selected does nothing, so no request is
                    // repeated.
                    if (numberofdays != 1) {
                        numberofdays = 1
                        requireView().findViewById<TextView>(R.id.textv_data).text = getString(R.string.lbl_ytd)
                        var cal = Calendar.getInstance()
                        cal.time = Date()
                        // YTD starts on January 2 of the current year; on any day of year Y,
                        // fromDate becomes "Y-01-02". timedate is not changed here.
                        cal.set(Calendar.MONTH, Calendar.JANUARY)
                        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR))
                        cal.set(Calendar.DAY_OF_MONTH, 2)
                        val time = cal.time
                        fromDate = sdf.format(time)
                        callApi()
                    }

                } else if (tag == getString(R.string.lbl_3y)) {
                    if (numberofdays != 1095) {
                        numberofdays = 1095
                        requireView().findViewById<TextView>(R.id.textv_data).text = "3Y"
                        var cal = Calendar.getInstance()
                        cal.time = Date()
                        cal.add(Calendar.YEAR, -3)
                        timedate = cal.time
                        fromDate = sdf.format(timedate)
                        callApi()
                    }
                } else if (tag == getString(R.string.lbl_5y)) {
                    if (numberofdays != 1825) {
                        numberofdays = 1825
                        requireView().findViewById<TextView>(R.id.textv_data).text = "5Y"
                        var cal = Calendar.getInstance()
                        cal.time = Date()
                        // Sixty months, the same as five years back.
                        cal.add(Calendar.MONTH, -60)
                        timedate = cal.time
                        fromDate = sdf.format(timedate)
                        callApi()
                    }
                } else if (tag == getString(R.string.lbl_sinceinception)) {
                    // Since inception goes 120 months back and sets numberofdays to 0, which makes
                    // initiateExpandData list ten years and makes the chart start at the earliest
                    // data date.
                    if (numberofdays != 0) {
                        numberofdays = 0
                        requireView().findViewById<TextView>(R.id.textv_data).text = "SINCE INCEPTION"
                        var cal = Calendar.getInstance()
                        cal.time = Date()
                        cal.add(Calendar.MONTH, -120)
                        timedate = cal.time
                        fromDate = sdf.format(timedate)
                        callApi()
                    }
                }
            }
        }
    }


    /**
     * Empties the host layout, adds a new ChartView and keeps its chart for onPostExecute. A null
     * layout throws inside the try, so the exception is printed and the earlier chartView stays in
     * place.
     */
    private fun initialiseChartView(chartParentLayout: FrameLayout?) {
        try {
            if (chartParentLayout!!.childCount > 0) {
                chartParentLayout.removeAllViews()
            }
            chartView = ChartView(activity)
            chartParentLayout.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
        } catch (ee: Exception) {
            ee.printStackTrace()
        }

    }


    /**
     * Groups currentSelectedYearData into one header per year, with that year's months as
     * children, and sets it as the expandable list's adapter. It needs ChartRendererTask to have
     * filled currentSelectedYearData first.
     */
    fun initiateExpandData() {
        if (currentSelectedYearData == null) return
        val evoluationYearData = FilterUtility.getInstance().getPortfolioEvoluationYearData(portFolioEvoluaitionData?.mdataList, numberofdays)
        val yearDataList = ArrayList<PEItemData>()
        val headerDataList = ArrayList<PEItemData>()
        val childDataList = ArrayList<PEItemData?>()

        var yearInteger = LinkedHashSet<Int>()

        FilterUtility.getInstance().getDesendingEvoluationYearData(currentSelectedYearData)

        val years = java.util.LinkedHashSet<Int>()

        // Lists candidate years newest first, and the LinkedHashSet keeps that order for the
        // headers. In year Y: YTD gives Y, 3Y gives Y..Y-2, 5Y gives Y..Y-4, since inception gives
        // Y..Y-9. Any other numberofdays leaves the set empty and the list gets no headers.
        when (numberofdays) {
            1095 -> {
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                years.add(currentYear)
                years.add(currentYear - 1)
                years.add(currentYear - 2)
            }
            1 -> {
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                years.add(currentYear)
            }
            1825 -> {
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                years.add(currentYear)
                years.add(currentYear - 1)
                years.add(currentYear - 2)
                years.add(currentYear - 3)
                years.add(currentYear - 4)
            }
            0 -> {
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                years.add(currentYear)
                years.add(currentYear - 1)
                years.add(currentYear - 2)
                years.add(currentYear - 3)
                years.add(currentYear - 4)
                years.add(currentYear - 5)
                years.add(currentYear - 6)
                years.add(currentYear - 7)
                years.add(currentYear - 8)
                years.add(currentYear - 9)
            }
        }


        // Only years that have monthly entries become headers; with 3Y in year Y and no data for
        // Y-2, two headers are built.
        for (singleYear in years) {
            val evoluaitionData = FilterUtility.getInstance().getEvoluationYearDataByYear(currentSelectedYearData, singleYear)
            if ((evoluaitionData.assetsMonthlyDataList?.size ?: 0) > 0)
                yearDataList.add(evoluaitionData)
        }

        var consolidatedjandata: Double? = 0.0
        var consolidatedfebdata: Double? = 0.0
        var consolidatedmardata: Double? = 0.0
        var consolidatedaprdata: Double? = 0.0
        var consolidatedmaydata: Double? = 0.0
        var consolidatedjundata: Double? = 0.0
        var consolidatedjuldata: Double? = 0.0
        var consolidatedaugdata: Double? = 0.0
        var consolidatedsepdata: Double? = 0.0
        var consolidatedoctdata: Double? = 0.0
        var consolidatedNovdata: Double? = 0.0
        var consolidateddecdata: Double? = 0.0

        // The year's value; reset for each year, so a year without December data takes its own latest non-zero month
        var consolidateData: Double? = 0.0

        // Builds the child rows and the headline value for one year.
        for (monthData in yearDataList) {

            val subList = ArrayList<PEItemData>()
            consolidateData = 0.0
            val assetsMonthlyDataList = monthData.assetsMonthlyDataList

            var jandata: Double? = 0.0
            var febdata: Double? = 0.0
            var mardata: Double? = 0.0
            var aprdata: Double? = 0.0
            var maydata: Double? = 0.0
            var jundata: Double? = 0.0
            var juldata: Double? = 0.0
            var augdata: Double? = 0.0
            var sepdata: Double? = 0.0
            var octdata: Double? = 0.0
            var Novdata: Double? = 0.0
            var decdata: Double? = 0.0


            var jan = ""
            var feb = ""
            var mar = ""
            var apr = ""
            var may = ""
            var jun = ""
            var jul = ""
            var aug = ""
            var sep = ""
            var oct = ""
            var nov = ""
            var dec = ""

            // Each year here passed the size check, so its monthly list is non-null.
            for (assetData in assetsMonthlyDataList!!) {

                // assetsMonth is zero-based, 0 for January through 11 for December. For each
                // month, the first non-zero value is kept, since later entries replace it only
                // while it is still 0.0: entries of 0.0, 120.0 and 130.0 for April give 120.0. The
                // label is the month's short name plus the year's assetsFinalDate.
                when (assetData?.assetsMonth) {

                    0 -> {
                        if (jandata == 0.0) jandata = assetData?.assetValue ?: 0.0
                        jan = "Jan" + " " + monthData.assetsFinalDate
                    }
                    1 -> {
                        if (febdata == 0.0) febdata = assetData?.assetValue ?: 0.0
                        feb = "Feb" + " " + monthData.assetsFinalDate
                    }
                    2 -> {
                        if (mardata == 0.0) mardata = assetData?.assetValue ?: 0.0
                        mar = "Mar" + " " + monthData.assetsFinalDate
                    }
                    3 -> {
                        if (aprdata == 0.0) aprdata = assetData?.assetValue ?: 0.0
                        apr = "Apr" + " " + monthData.assetsFinalDate
                    }
                    4 -> {
                        if (maydata == 0.0) maydata = assetData?.assetValue ?: 0.0
                        may = "May" + " " + monthData.assetsFinalDate
                    }
                    5 -> {
                        if (jundata == 0.0) jundata = assetData?.assetValue ?: 0.0
                        jun = "Jun" + " " + monthData.assetsFinalDate
                    }
                    6 -> {
                        if (juldata == 0.0) juldata = assetData?.assetValue ?: 0.0
                        jul = "Jul" + " " + monthData.assetsFinalDate
                    }
                    7 -> {
                        if (augdata == 0.0) augdata = assetData?.assetValue ?: 0.0
                        aug = "Aug" + " " + monthData.assetsFinalDate
                    }
                    8 -> {
                        if (sepdata == 0.0) sepdata = assetData?.assetValue ?: 0.0
                        sep = "Sep" + " " + monthData.assetsFinalDate
                    }
                    9 -> {
                        if (octdata == 0.0) octdata = assetData?.assetValue ?: 0.0
                        oct = "Oct" + " " + monthData.assetsFinalDate
                    }
                    10 -> {
                        if (Novdata == 0.0) Novdata = assetData?.assetValue ?: 0.0
                        nov = "Nov" + " " + monthData.assetsFinalDate
                    }
                    11 -> {
                        if (decdata == 0.0) decdata = assetData?.assetValue ?: 0.0
                        dec = "Dec" + " " + monthData.assetsFinalDate
                    }

                }

            }

            // Months are listed latest first; the year's value is the latest non-zero month
            if (!TextUtils.isEmpty(dec)) {
                // Child row: the eighth constructor argument holds the month's value and the last
                // one holds its label.
                subList.add(PEItemData(null, null, null, null, null, null, null, decdata, null, null, null, null, null, dec))
                consolidateData = decdata
            }
            if (!TextUtils.isEmpty(nov)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, Novdata, null, null, null, null, null, nov))
                // With December present at 0.0 and November at 500.0, the year's value becomes
                // 500.0.
                if (consolidateData == 0.0)
                    consolidateData = Novdata

            }
            if (!TextUtils.isEmpty(oct)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, octdata, null, null, null, null, null, oct))
                if (consolidateData == 0.0)
                    consolidateData = octdata

            }
            if (!TextUtils.isEmpty(sep)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, sepdata, null, null, null, null, null, sep))
                if (consolidateData == 0.0)
                    consolidateData = sepdata

            }
            if (!TextUtils.isEmpty(aug)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, augdata, null, null, null, null, null, aug))
                if (consolidateData == 0.0)
                    consolidateData = augdata

            }
            if (!TextUtils.isEmpty(jul)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, juldata, null, null, null, null, null, jul))
                if (consolidateData == 0.0)
                    consolidateData = juldata

            }
            if (!TextUtils.isEmpty(jun)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, jundata, null, null, null, null, null, jun))
                if (consolidateData == 0.0)
                    consolidateData = jundata

            }
            if (!TextUtils.isEmpty(may)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, maydata, null, null, null, null, null, may))
                if (consolidateData == 0.0)
                    consolidateData = maydata

            }
            if (!TextUtils.isEmpty(apr)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, aprdata, null, null, null, null, null, apr))
                if (consolidateData == 0.0)
                    consolidateData = aprdata

            }
            if (!TextUtils.isEmpty(mar)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, mardata, null, null, null, null, null, mar))
                if (consolidateData == 0.0)
                    consolidateData = mardata

            }
            if (!TextUtils.isEmpty(feb)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, febdata, null, null, null, null, null, feb))
                if (consolidateData == 0.0)
                    consolidateData = febdata

            }
            if (!TextUtils.isEmpty(jan)) {
                subList.add(PEItemData(null, null, null, null, null, null, null, jandata, null, null, null, null, null, jan))
                if (consolidateData == 0.0)
                    consolidateData = jandata

            }

            // One header per year: its final date, the chosen year value and the month rows,
            // ordered December to January.
            headerDataList.add(PEItemData(null, null, null, null, null, null, null, null, null, null, null,
                monthData.assetsFinalDate, null, null, consolidateData, subList))
        }

        // Each call replaces the adapter; a detached fragment throws on context!!.
        adapter = PortfolioEvoluationListAdapter(context!!, headerDataList)
        val otherExpandableListView1 = view?.findViewById<NoScrollExListView>(R.id.expendableList)
        otherExpandableListView1?.setAdapter(adapter)

    }


    /**
     * Hides the loader first. Only a reply whose message is "Success" with code 200 triggers a
     * render, and any other reply leaves the screen as it was. Parse and view exceptions are
     * caught and printed.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {

        try {
            hideLoader()
            when (REQUEST_TYPE) {
                REQUEST_LIST_ITEMS -> {
                    portFolioEvoluaitionData = Utility.getInstance().gsonObject.fromJson(response.toString(), PortFolioEvoluaitionData::class.java)

                    if (portFolioEvoluaitionData?.message?.message == "Success" && portFolioEvoluaitionData?.message?.messageCode == 200) {
                        // The chart view must exist before the task starts, because onPostExecute
                        // adds the axes and series to shinobiChart.
                        initialiseChartView(view?.findViewById(R.id.mchart_layout))
                        // The chart's progress bar shows while the task runs; onPostExecute hides
                        // it.
                        view?.findViewById<ProgressBar>(R.id.chartprogressBar)?.visibility = View.VISIBLE
                        ChartRendererTask().execute(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType)
                    }
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Both error paths dismiss the loader; the alert shows only while the fragment is attached.
     */
    override fun onError(error: String?, requestType: Int?) {
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
        hideLoader()
    }


    /**
     * Inner, so it reads and writes the fragment's fields: doInBackground sets the data and
     * bounds, and onPostExecute reads them on the main thread.
     */
    inner class ChartRendererTask : AsyncTask<String, String, ChartRenderingModel?>() {

        private var shinobiChartUtility: ShinobiChartUtility? = null

        override fun onPreExecute() {
            shinobiChartUtility = ShinobiChartUtility()
        }

        /**
         * Handles only the PERFORMANCE_VARIATION type. It stores the response list as
         * currentSelectedYearData, takes the y-bounds and label dates from the min and max index
         * stats and the x dates from the min and max stats, then asks ShinobiChartUtility for the
         * chart model.
         */
        override fun doInBackground(vararg param: String?): ChartRenderingModel? {
            var chartRenderingModel: ChartRenderingModel? = null
            try {
                when {
                    param[0]?.equals(Constants.CHART_ENUM.PERFORMANCE_VARIATION.chartType, true) == true -> {
                        currentSelectedYearData = portFolioEvoluaitionData?.mdataList as ArrayList<PEItemData>?
                        var minIndexData = FilterUtility.getInstance().getMinPortFolioEvaluationIndexStats(currentSelectedYearData)
                        var maxIndexData = FilterUtility.getInstance().getMaxPortFolioEvaluationIndexStats(currentSelectedYearData)

                        var minData = FilterUtility.getInstance().getMinPortFolioEvoluationStats(currentSelectedYearData)
                        var maxData = FilterUtility.getInstance().getMaxPortFolioEvoluationStats(currentSelectedYearData)

                        if (minIndexData.assetValue != null) closeYmin = minIndexData.assetValue ?: 0.0
                        minDate = minIndexData.positionDate ?: ""
                        maxDate = maxIndexData.positionDate ?: ""

                        minTime = ""
                        maxTime = ""

                        if (maxIndexData.assetValue != null) closeYmax = maxIndexData.assetValue ?: 0.0

                        if (minData.positionDate != null) assetDateXmin = minData.xAxisDate
                        if (maxData.xAxisDate != null) assetDateXmax = maxData.xAxisDate

                        var cal = Calendar.getInstance()
                        // The x range ends five months past now for since inception and three
                        // months past now otherwise. Its start is the earliest data date for since
                        // inception, and timedate in all other cases, as last set by onViewCreated
                        // or by a 3Y, 5Y or since-inception tap.
                        if (numberofdays == 0) {
                            cal.add(Calendar.MONTH, 5)
                            cal.getTime()
                            shinobiChartUtility?.let {
                                // Colours go in as ARGB hex strings from Integer.toHexString.
                                chartRenderingModel = it.drawPortFolioEvoluationChart(assetDateXmin, cal.getTime(), closeYmin, closeYmax, currentSelectedYearData,
                                    Integer.toHexString(ContextCompat.getColor(activity!!, R.color.light_red)), Integer.toHexString(ContextCompat.getColor(context!!, android.R.color.holo_red_dark)), Integer.toHexString(ContextCompat.getColor(context!!, R.color.light_red)))
                            }
                        } else {
                            cal.add(Calendar.MONTH, 3)
                            cal.getTime()
                            shinobiChartUtility?.let {
                                chartRenderingModel = it.drawPortFolioEvoluationChart(timedate, cal.getTime(), closeYmin, closeYmax, currentSelectedYearData,
                                    Integer.toHexString(ContextCompat.getColor(activity!!, R.color.light_red)), Integer.toHexString(ContextCompat.getColor(context!!, android.R.color.holo_red_dark)), Integer.toHexString(ContextCompat.getColor(context!!, R.color.light_red)))
                            }
                        }

                    }

                }
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
            // Null for an unhandled chart type or when an exception was caught; onPostExecute then
            // updates the labels and stops before the chart.
            return chartRenderingModel
        }

        /**
         * Stops if the view is gone. Otherwise it shows the min and max dates as "MMM yy", so a
         * date in June of year Y shows as Jun followed by Y's last two digits, then shows the min
         * and max values with the short currency.
         */
        override fun onPostExecute(result: ChartRenderingModel?) {
            if (view == null) return
            view?.findViewById<ProgressBar>(R.id.chartprogressBar)?.visibility = View.GONE
            if (!TextUtils.isEmpty(maxDate) && !TextUtils.isEmpty(minDate)) {
                val sdftTime = SimpleDateFormat("MMM yy", Locale.ENGLISH)
                val ss = SimpleDateFormat("yyyy-MM-dd")
                val maxDateResult = sdftTime.format(ss.parse(maxDate))
                val minDateResult = sdftTime.format(ss.parse(minDate))
                requireView().findViewById<TextView>(R.id.highervalue_tv).text = "" + maxDateResult
                requireView().findViewById<TextView>(R.id.lowervalue_tv).text = "" + minDateResult

            } else if (!TextUtils.isEmpty(maxTime) && !TextUtils.isEmpty(minTime)) {
                val sdftTime = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                val ss = SimpleDateFormat("HH:mm:ss")
                val maxTimeResult = sdftTime.format(ss.parse(maxTime))
                val minTimeResult = sdftTime.format(ss.parse(minTime))
                requireView().findViewById<TextView>(R.id.highervalue_tv).text = "" + maxTimeResult
                requireView().findViewById<TextView>(R.id.lowervalue_tv).text = "" + minTimeResult

            }
            // closeYmax and closeYmin are shown rounded, with commas, followed by the currency
            // code.
            requireView().findViewById<TextView>(R.id.high_value_tv_e).text = Utility.getInstance().addCommasRoundOff(closeYmax) + " " + Utility.getInstance().getCurrencyShort()
            requireView().findViewById<TextView>(R.id.lowervalue_tv_e).text = Utility.getInstance().addCommasRoundOff(closeYmin) + " " + Utility.getInstance().getCurrencyShort()

            // Without an x-axis the chart stays empty and the year list is not rebuilt.
            if (result?.getxAxis() == null) return
            if (result?.getxAxis() != null) {
                shinobiChart?.xAxis = result?.getxAxis()
            }
            if (result?.getyAxis() != null) {
                shinobiChart?.yAxis = result?.getyAxis()
            }
            // Adds every series from the model to the chart view created just before the task
            // started.
            for (series in result!!.seriesList) {
                shinobiChart?.addSeries(series)
            }
            shinobiChart?.style?.plotAreaBackgroundColor = activity!!.resources.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = activity!!.resources.getColor(R.color.white)
            shinobiChart?.redrawChart()
            // Runs after the chart because it needs currentSelectedYearData, which doInBackground
            // sets.
            coroutineScope.launch(Dispatchers.Main) {
                initiateExpandData()
            }
        }
    }


}
