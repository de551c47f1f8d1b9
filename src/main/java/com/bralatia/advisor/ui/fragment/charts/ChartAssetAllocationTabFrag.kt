/*
 * Shows how the assets of one account or one portfolio are split across categories, as a donut
 * chart and a matching list. When the view is created, the fragment reads the user token and the
 * selected item from its arguments, loads organisation settings from preferences, prepares the
 * list and requests the allocation data. A successful response is grouped by level1DisplayName
 * into mdataListFinal and the totals are computed. The chart is then drawn from those groups, with
 * colours taken from the organisation settings. The same list and colours go to the list adapter.
 * Tapping switches the total and the rows between amounts and percentages through the shared
 * showPercentage flag.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioAssetsAllocationAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PMessage
import com.bralatia.advisor.models.PortFolioSummaryData
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryDataList
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.ChartStyle
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.DataAdapter
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.DonutSeries
import com.shinobicontrols.charts.DonutSeriesStyle
import com.shinobicontrols.charts.PieDonutSeries
import com.shinobicontrols.charts.Series
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter

import org.json.JSONObject

class ChartAssetAllocationTabFrag : Fragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {
    /**
     * Only one of portFolioData and consolidationData is filled, depending on
     * GlobalClass.accountType, and only that one is used to build the request path.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Request code passed with the GET request; onResponse only handles responses that carry this
     * code.
     */
    private val REQUEST_LIST_ITEMS = 101
    private var REQUEST_TYPE: Int = 0

    /**
     * Both totals are recomputed from mdataListFinal on every response and shown in the
     * total_amount label in the current display mode.
     */
    var totalPerVal: Double = 0.0
    var totalValue: Double = 0.0

    protected var chartView: ChartView? = null
    private var shinobiChart: ShinobiChart? = null

    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null
    /**
     * Stays null until the first successful response. onResume and the toggle handlers check it
     * before they redraw or refill the list.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null
    /**
     * False shows amounts and true shows percentages; onClick and the list's own click listener
     * flip it.
     */
    var showPercentage: Boolean = false
    var orgSettings: OrgSettingReporting? = null

    /**
     * Both maps are replaced for each group in updateUI, so every SummaryDataListFinal keeps its
     * own maps. Within a group, a later row with the same currencyShort overwrites an earlier one.
     */
    private var currencyShortParams: HashMap<String, Double> = HashMap()     // currencyShort params
    private var currencyShortPercentageParams: HashMap<String, Double> = HashMap() // currencyShortPercentage parms

    /**
     * Rebuilt in drawChart from the color1 to color6 parameters of the organisation settings, then
     * handed to both the chart and the adapter.
     */
    var mColors: ArrayList<Int> = ArrayList() // color list
    var isVisibleFragment: Boolean? = false

    var mloginData: LoginModel.Data? = null

    companion object {
        fun getNewInstance(): ChartAssetAllocationTabFrag {
            return ChartAssetAllocationTabFrag()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_asset_allocation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The token from these details is sent with the request in callApi.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")

        orgSettings = getorgSettings()

        // An accountType of exactly "account" parses KEY_DATA as a consolidation item; any other
        // value parses it as a portfolio item.
        if (GlobalClass.accountType == "account") {
            consolidationData =
                Gson().fromJson(
                    arguments?.getString("KEY_DATA"),
                    ConsolidationListModel.Datum::class.java
                )
        } else {
            portFolioData =
                Gson().fromJson(arguments?.getString("KEY_DATA"), PortfolioListModel.Datum::class.java)
        }

        // The adapter must exist before a response arrives, because drawChart passes the grouped
        // data to it.
        initializeRecyclerView()

        view?.findViewById<RelativeLayout>(R.id.top_relative)?.setVisibility(View.GONE)
        callApi()
    }

    override fun onStop() {
        super.onStop()
        // The chart is rebuilt by initialiseChartView, which runs after a successful
        // response and again on resume.
        chartView?.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume no response has arrived yet, so nothing is drawn. Later resumes
        // rebuild the chart that onStop cleared, without a new request.
        if (mdataListFinal != null) {
            initialiseChartView()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser) {
            val isSettingChanged = GlobalClass.isSettingChanged
        }
    }

    fun callApi() {
        showLoader()
        var positionDate: String = ""
        // An empty ValuationDate in SettingModel falls back to GlobalClass.valuationDate; either
        // date is reformatted before it goes into the query.
        if (SettingModel.ValuationDate == "") {
            positionDate = Utility.getInstance()
                .getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            positionDate = Utility.getInstance()
                .getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }

        var initialURL: String = ""

        // Chooses the path segment. For example, a portfolio with id 42 gives
        // /api/Portfolios/42/AssetAllocations, followed by the date, the currency and both
        // grouping flags set to true.
        if (GlobalClass.accountType == "account") {
            initialURL = "/api/Accounts/${consolidationData?.accountId}"
        } else {
            initialURL = "/api/Portfolios/${portFolioData?.portfolioId}"
        }

        var URL: String =
            Constants.BASE_URL + initialURL + "/AssetAllocations?positionDate=" + positionDate.toString() + "&valuationCurrencyId=" + SettingModel.ValuationCurrency + "&useCurrencyGroup=true&useCategoryGroup=true"

        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // The fragment passes itself as the listener, so the result comes back through onResponse,
        // onError or onVolleyError.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            this@ChartAssetAllocationTabFrag.activity,
            URL,
            mloginData?.token,
            REQUEST_LIST_ITEMS, this
        )
    }

    // Update the UI of fragment
    private fun updateUI(mdataList: ArrayList<SummaryDataList>?) {

        // If no values then return
        if (mdataList == null) {
            return
        }

        // Make a list of level1 display name
        val level1Name: MutableList<String> = mutableListOf<String>()
        val currencyShortNamesTemp: MutableList<String> = mutableListOf<String>()
        for (i in mdataList!!) {
            level1Name.add(i?.level1DisplayName ?: "")
            currencyShortNamesTemp.add(i?.currencyShort ?: "")
        }

        // LinkedHashSet drops duplicate names but keeps the order in which each name first
        // appears. Groups therefore follow the server's order, and rows with a null display name
        // form one group under the empty name.
        val level1NameNoRedudancy = LinkedHashSet<String>()
        level1NameNoRedudancy.addAll(level1Name)

        val currencyShortNamesTempNoRedudancy = LinkedHashSet<String>()
        currencyShortNamesTempNoRedudancy.addAll(currencyShortNamesTemp)

        // Sum the values per unique level1 display name; "other" goes last
        var otherSummaryData: SummaryDataListFinal = SummaryDataListFinal()
        mdataListFinal = ArrayList()
        // For example, the rows (Equity 100, 10%), (Equity 50, 5%), (Other 20, 2%) and (Bonds 30,
        // 3%) give Equity 150/15% and Bonds 30/3%. Other 20/2% is held back and added last.
        for (i in level1NameNoRedudancy) {
            var valuationValuesTotal: Double? = 0.0
            var valuationValuePercentageTotal: Double? = 0.0

            currencyShortParams = HashMap()
            currencyShortPercentageParams = HashMap()
            for (j in mdataList!!) {
                if (i == j?.level1DisplayName) {
                    valuationValuesTotal = valuationValuesTotal?.plus(j?.valuationValue ?: 0.0)
                    valuationValuePercentageTotal =
                        valuationValuePercentageTotal?.plus(j?.valuePercent ?: 0.0)
                    currencyShortParams.put(j?.currencyShort ?: "", j?.value ?: 0.0)
                    currencyShortPercentageParams.put(j?.currencyShort ?: "", j?.valuePercent ?: 0.0)
                }
            }

            // The match ignores case, so "Other" and "OTHER" are also held back instead of being
            // added in place.
            if (!i.equals("other", ignoreCase = true)) {
                mdataListFinal?.add(
                    SummaryDataListFinal(
                        i,
                        valuationValuesTotal,
                        valuationValuePercentageTotal,
                        currencyShortParams,
                        currencyShortPercentageParams
                    )
                )
            } else {
                otherSummaryData =
                    SummaryDataListFinal(
                        i,
                        valuationValuesTotal,
                        valuationValuePercentageTotal,
                        currencyShortParams,
                        currencyShortPercentageParams
                    )
            }
        }

        // otherSummaryData is replaced only when such a group was found. The display-name check
        // tells a real group apart from the no-argument object created before the loop.
        if (otherSummaryData.level1DisplayName != null) {
            mdataListFinal?.add(otherSummaryData)
        }

        //Find total value and total valuation percentage
        mdataListFinal?.apply {
            // The totals are reset first so that a second response does not add onto the first
            // one's sums. With the example above they become 200 and 20%.
            totalPerVal = 0.0
            totalValue = 0.0
            mdataListFinal!!.forEach {
                totalPerVal = this@ChartAssetAllocationTabFrag.totalPerVal + (it?.valuePercent ?: 0.0)
                totalValue = this@ChartAssetAllocationTabFrag.totalValue + (it?.valuationValue ?: 0.0)
            }
        }

        // Writes the total label in whichever mode is active, so a new response keeps the user's
        // choice of amount or percentage.
        if (!showPercentage) {
            this.view?.findViewById<TextView>(R.id.total_amount)?.setText(
                Utility.getInstance().addCommasRoundOff(totalValue) + " " + Utility.getInstance().currencyShort
            )
        } else {
            this.view?.findViewById<TextView>(R.id.total_amount)?.setText(
                Utility.getInstance().changePercentageDouble(
                    totalPerVal
                ) + "%"
            )
        }

        // The chart is redrawn after each grouping, replacing any chart drawn earlier.
        initialiseChartView()
    }

    private fun initializeRecyclerView() {

        val mLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.setLayoutManager(mLayoutManager)

        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(
            view?.findViewById<RecyclerView>(R.id.recyclerview)?.getContext(),
            DividerItemDecoration.VERTICAL
        )
        // activity!! and the !! on the drawable throw if the fragment is detached or the drawable
        // cannot be loaded.
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)!!
        )
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerItemDecoration)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter

        // A click reported by the adapter runs the same toggle as onClick.
        mRecyclerAdapter?.setOnClicked {
            onClick(it)
        }

        // Tapping the list itself runs the same toggle as onClick: it flips the mode, rewrites the
        // total and its caption, and refills the rows when data exists.
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.setOnClickListener {
            if (showPercentage) {
                showPercentage = false
                this.view?.findViewById<TextView>(R.id.total_amount)?.setText(
                    Utility.getInstance().addCommasRoundOff(totalValue) + " " + Utility.getInstance().currencyShort
                )
                this.view?.findViewById<TextView>(R.id.displayPrice)?.setText(resources.getString(R.string.lbl_amount))
            } else {
                showPercentage = true
                this.view?.findViewById<TextView>(R.id.total_amount)?.setText(
                    Utility.getInstance().changePercentageDouble(
                        totalPerVal
                    ) + "%"
                )
                this.view?.findViewById<TextView>(R.id.displayPrice)?.setText(resources.getString(R.string.lbl_percentage))
            }
            if (mdataListFinal != null) {
                mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors)
            }
        }
    }

    protected fun showLoader() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.setVisibility(View.VISIBLE)
    }

    protected fun hideLoader() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.setVisibility(View.INVISIBLE)
    }

    /**
     * The toggle flips showPercentage, shows either the rounded totalValue with Utility's
     * currencyShort or totalPerVal followed by "%", and sets the caption to match. It then refills
     * the adapter with the current colours, but only once grouped data exists.
     */
    override fun onClick(v: View?) {
        if (showPercentage) {
            showPercentage = false
            this.view?.findViewById<TextView>(R.id.total_amount)?.setText(
                Utility.getInstance().addCommasRoundOff(totalValue) + " " + Utility.getInstance().currencyShort
            )
            this.view?.findViewById<TextView>(R.id.displayPrice)?.setText(resources.getString(R.string.lbl_amount))
        } else {
            showPercentage = true
            this.view?.findViewById<TextView>(R.id.total_amount)?.setText(
                Utility.getInstance().changePercentageDouble(
                    totalPerVal
                ) + "%"
            )
            this.view?.findViewById<TextView>(R.id.displayPrice)?.setText(resources.getString(R.string.lbl_percentage))
        }
        if (mdataListFinal != null) {
            mRecyclerAdapter?.setData(
                showPercentage,
                mdataListFinal,
                mColors
            )
        }
    }

    private fun initialiseChartView() {
        try {
            // Clears any earlier chart so that calls from both updateUI and onResume do not stack
            // charts inside the frame.
            if ((view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0) > 0) {
                view?.findViewById<FrameLayout>(R.id.chart)?.removeAllViews()
            }
            chartView = ChartView(activity)
            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)

            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
            // Both the plot area and the chart background are set to the white colour resource.
            val chartStyle: ChartStyle? = shinobiChart?.style
            //For background
            chartStyle?.plotAreaBackgroundColor =
                this@ChartAssetAllocationTabFrag.activity!!.resources.getColor(R.color.white)
            chartStyle?.backgroundColor =
                this@ChartAssetAllocationTabFrag.activity!!.resources.getColor(R.color.white)

            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //set chart UI
    private fun drawChart() {
        // Builds one data point per group, in mdataListFinal order, so the held-back "other" group
        // becomes the last slice. The x value is valuationValue and the y value is valuePercent.
        var donutdatapoint: DataAdapter<Double?, Double?> = SimpleDataAdapter()
        for (dataListFinal in mdataListFinal!!) {
            donutdatapoint.add(
                DataPoint(
                    dataListFinal?.valuationValue,
                    dataListFinal?.valuePercent
                )
            )
        }

        var donutSeries = DonutSeries()
        // Both radii are fractions, giving a ring that runs from half to nine tenths of the
        // radius.
        donutSeries.setOuterRadius(0.9f)
        donutSeries.setInnerRadius(0.5f)
        donutSeries.selectionMode = Series.SelectionMode.NONE
        donutSeries.setDataAdapter(donutdatapoint)
        donutSeries.drawDirection = PieDonutSeries.DrawDirection.CLOCKWISE
        shinobiChart?.addSeries(donutSeries)


        val donutSeriesStyle = donutSeries.style as DonutSeriesStyle
        donutSeriesStyle.radialEffect = PieDonutSeries.RadialEffect.FLAT
        donutSeriesStyle.setCrustShown(false)
        donutSeriesStyle.setFlavorShown(true)
        donutSeriesStyle.crustThickness = 6f
        donutSeriesStyle.setLabelsShown(false)
        donutSeriesStyle.setCrustColors(intArrayOf(R.color.textcolor_gray))


        mColors = ArrayList()
        // Colours are collected in the order these parameters appear in the organisation settings.
        // A value that Color.parseColor rejects is replaced by colorPrimary, so the list keeps one
        // entry for every matching parameter. A null orgSettings or settings list throws here and
        // is caught in initialiseChartView.
        for (c in orgSettings?.mdataList!!) {
            when (c?.paramName) {
                "color1", "color2", "color3", "color4", "color5", "color6" -> {
                    try {
                        mColors.add(Color.parseColor(c?.paramValue))
                    } catch (e: Exception) {
                        mColors.add(this@ChartAssetAllocationTabFrag.resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        }
        donutSeriesStyle.flavorColors = mColors.toIntArray()
        // The adapter receives the same grouped list and colour list that the chart uses, together
        // with the current display mode.
        mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors)
    }

    /**
     * Reads the organisation settings JSON saved in preferences under KEY_ORGSETTING_PREF and
     * returns null when nothing is stored. It runs in onViewCreated, before any chart is drawn.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val orgSetdata = AdvisorPrefManager.getInstance()
            .getStringValue(activity, "KEY_ORGSETTING_PREF")

        return if (orgSetdata != null) {
            val gson = Utility.getInstance().getGsonObject()
            gson.fromJson(orgSetdata, OrgSettingReporting::class.java)
        } else {
            null
        }
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            // The loader is hidden before anything else, so it also disappears when the response
            // is ignored or fails to parse.
            hideLoader()
            if (requestType != null && requestType == REQUEST_LIST_ITEMS) {
                val data: PortFolioSummaryData = Utility.getInstance().getGsonObject()
                    .fromJson<PortFolioSummaryData>(
                        response.toString(),
                        PortFolioSummaryData::class.java
                    )

                val pMessage: PMessage? = data.message
                // The UI changes only when the message text is "Success" and the message code is
                // 200. Any other response leaves the previous data and chart in place.
                if (pMessage?.message.equals("Success")) {
                    when (data.message?.messageCode) {
                        200 -> {
                            updateUI(data.mdataList)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Parse failures are printed and swallowed, which leaves the screen without new data.
            e.printStackTrace()
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        // The alert is shown only while the fragment is attached to an activity; the loader is
        // hidden either way.
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        if (activity != null) {
            if (error != null) {
                // Network errors are handled by Utility while an activity is attached and the
                // error is not null.
                Utility.getInstance().handleVolleyError(error, activity!!)
            }
        }
        hideLoader()
    }
}
