/*
 * Fetches one portfolio's asset allocation from the server and shows it as a donut chart, a list
 * and a total that switches between an amount and a percentage. onViewCreated reads the login data
 * and the portfolio from the arguments, loads the organisation settings, sets up the list and
 * starts callApi. onResponse passes the parsed rows to updateUI, which groups them by level-1 name
 * and sums them. initialiseChartView then rebuilds the chart and drawChart fills it and the list
 * adapter. The grouped list, the totals, showPercentage and mColors are shared, so the two click
 * handlers can redraw without another request.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioAssetsAllocationAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortFolioSummaryData
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryDataList
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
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

class PortFolioAssetAllocationTabFrag : MasterMDFragment(), View.OnClickListener, APIResponseListener {
    /**
     * The only request code; callApi stores it in REQUEST_TYPE before sending, and onResponse uses
     * REQUEST_TYPE to choose how to parse the reply.
     */
    private val REQUEST_LIST_ITEMS: Int = 101
    private var REQUEST_TYPE: Int = 0
    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null
    var mloginData: LoginModel.Data? = null
    /**
     * One entry per distinct level-1 name, in first-seen order with any "other" group last; it
     * stays null until a successful response, so the click handlers skip the adapter until then.
     */
    var mdataListFinal: java.util.ArrayList<SummaryDataListFinal>? = null
    var totalValue: Double = 0.0
    var totalPerVal: Double = 0.0
    /**
     * False shows currency amounts and true shows percentages; it survives reloads, so updateUI
     * draws the new total in whichever mode is current.
     */
    var showPercentage: Boolean = false
    var orgSettings: OrgSettingReporting? = null
    /**
     * Rebuilt in drawChart from the organisation colour settings; the same list is given to the
     * donut's flavour colours and to the list adapter.
     */
    var mColors: java.util.ArrayList<Int> = java.util.ArrayList<Int>()
    private var portFolioData: PortfolioListModel.Datum? = null
    private var shinobiChart: ShinobiChart? = null
    protected var chartView: ChartView? = null
    var isVisibleFragment: Boolean? = false

    companion object {

        fun getNewInstance(): PortFolioAssetAllocationTabFrag {
            return PortFolioAssetAllocationTabFrag()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_portfolio_asset_allocation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The token for every request comes from this login data, and the portfolioId in the
        // request URL comes from the portfolio parsed below.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        orgSettings = getorgSettings()

        portFolioData = Gson().fromJson(arguments?.getString("KEY_DATA"), PortfolioListModel.Datum::class.java)
        // Must run here, once the view exists, because initializeRecyclerView looks up the list
        // through view!!.
        initializeRecyclerView()
        // Requests are also sent from onResume and setUserVisibleHint; each reply rebuilds the
        // list and chart, replacing what an earlier reply drew.
        callApi()
    }


    /**
     * When the tab becomes visible after its view exists, callApi runs. Together with the call in
     * onViewCreated, the data is requested again each time the tab is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser && view != null) {
            callApi()
        }
    }

    override fun onResume() {
        super.onResume()
        callApi()
    }

    fun callApi() {

        // The loader is closed again by onResponse, onError or onVolleyError.
        showLoader()
        var currency: String = ""
        currency = "" + SettingModel.ValuationCurrency
        var datePostiton: String? = ""
        // An empty ValuationDate in the settings falls back to GlobalClass.valuationDate, and both
        // are formatted the same way for the positionDate query parameter.
        datePostiton =
            if (SettingModel.ValuationDate == "") {
                Utility.getInstance()
                    .getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
            } else {
                Utility.getInstance()
                    .getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
            }
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // A GET to /api/Portfolios/{portfolioId}/AssetAllocations with the position date, the
        // valuation currency id and currency and category grouping switched on; the reply reaches
        // onResponse, onError or onVolleyError on this fragment.
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity,
            Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId + "/AssetAllocations?positionDate=$datePostiton&valuationCurrencyId=" + currency + "&useCurrencyGroup=true&useCategoryGroup=true",
            mloginData?.token, this
        )
    }

    /**
     * A null list leaves the screen as it was. For example, rows Equity 100/40, Bonds 50/20,
     * Equity 60/25 and Other 40/15 become Equity 160/65, Bonds 50/20 and Other 40/15, for totals
     * of 250 and 100.
     */
    private fun updateUI(
        mdataList: java.util.ArrayList<SummaryDataList>?
    ) {
        if (mdataList != null) {
            val level1Display = ArrayList<String?>()
            for (item in mdataList) {
                // A null name becomes an empty string, so all unnamed rows fall into one group.
                level1Display.add(item?.level1DisplayName.orEmpty())
            }
            // A LinkedHashSet drops duplicate names but keeps the order in which each name first
            // appeared.
            val dataDisplay = LinkedHashSet(level1Display)
            var tempmodel: SummaryDataListFinal? = SummaryDataListFinal()
            mdataListFinal = ArrayList<SummaryDataListFinal>()
            for (item in dataDisplay) {
                var valuePer: Double? = 0.0
                var value: Double? = 0.0
                // Each group is summed by scanning every row again, with null values counted as
                // zero.
                for (itemData in mdataList) {
                    if (item == itemData?.level1DisplayName) {
                        if (value != null) value += (itemData?.valuationValue ?: 0.0)
                        if (valuePer != null) valuePer += (itemData?.valuePercent ?: 0.0)
                    }
                }
                // The "other" group is held back and appended after all other groups
                if (!item.equals("other", true)) mdataListFinal?.add(
                    SummaryDataListFinal(
                        item,
                        value,
                        valuePer
                    )
                )
                else {
                    tempmodel = SummaryDataListFinal(item, value, valuePer)
                }
            }
            // The held-back group is appended only if its level1DisplayName is non-null, which the
            // assignment in the else branch supplies.
            if (tempmodel?.level1DisplayName != null) mdataListFinal?.add(tempmodel!!)


            mdataListFinal?.let { list ->
                totalPerVal = 0.0
                totalValue = 0.0
                list.forEach {
                    totalPerVal = totalPerVal + (it?.valuePercent ?: 0.0)
                    totalValue = totalValue + (it?.valuationValue ?: 0.0)

                }
            }




            if (!showPercentage) {
                // The currency amount is rounded with thousands separators and followed by the
                // short currency code.
                view!!.findViewById<TextView>(R.id.total_amount).setText(
                    Utility.getInstance().addCommasRoundOff(
                        totalValue
                    ) + " " + Utility.getInstance().currencyShort
                )
            } else {
                view!!.findViewById<TextView>(R.id.total_amount)
                    .setText(
                        Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
                    )
            }

            initialiseChartView()

        }
    }

    private fun initializeRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = linearLayoutManager
        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val itemDecoration: RecyclerView.ItemDecoration = DividerItemDecoration(
            view?.findViewById<RecyclerView>(R.id.recyclerview)
                ?.getContext(), DividerItemDecoration.VERTICAL
        )

        val divider =  DividerItemDecoration(
            view!!.findViewById<RecyclerView>(R.id.recyclerview)
                .getContext(), DividerItemDecoration.VERTICAL
        )
        // The custom divider drawable replaces the default line between rows.
        val drawable =  ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        divider.setDrawable(drawable!!)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(divider)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        // A tap on an adapter row goes to onClick and switches between amounts and percentages.
        mRecyclerAdapter?.setOnClicked {
            onClick(it)
        }
        // Tapping the list itself also switches the mode, but unlike onClick it leaves the
        // displayPrice label unchanged.
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.setOnClickListener {

            if (showPercentage) {
                showPercentage = false
                view!!.findViewById<TextView>(R.id.total_amount).setText(
                    Utility.getInstance().addCommasRoundOff(
                        totalValue
                    ) + " " + Utility.getInstance().currencyShort
                )
            } else {
                showPercentage = true

                view!!.findViewById<TextView>(R.id.total_amount)
                    .setText(
                        Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
                    )
            }

            // The list is redrawn in the new mode only once grouped data exists.
            mdataListFinal?.let { list -> mRecyclerAdapter?.setData(showPercentage, list, mColors) }

        }
    }


    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    override fun onClick(v: View?) {


        // Each click flips the mode, then updates the total, the displayPrice label and the list
        // together.
        if (showPercentage) {
            showPercentage = false
            view!!.findViewById<TextView>(R.id.total_amount).setText(
                Utility.getInstance().addCommasRoundOff(
                    totalValue
                ) + " " + Utility.getInstance().currencyShort
            )
            view!!.findViewById<TextView>(R.id.displayPrice).setText(R.string.lbl_amount)
        } else {
            showPercentage = true


            view!!.findViewById<TextView>(R.id.total_amount)
                .setText(
                    Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
                )
            view!!.findViewById<TextView>(R.id.displayPrice).setText(R.string.lbl_percentage)
        }

        mdataListFinal?.let { list -> mRecyclerAdapter?.setData(showPercentage, list, mColors) }
    }

    private fun initialiseChartView() {

        // Exceptions from building the chart are printed and abandon the chart. The list adapter
        // is then not refreshed by drawChart.
        try {
            // Any earlier chart is removed first, so the frame holds only the ChartView created
            // for the latest response.
            if (view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0 > 0)
                view?.findViewById<FrameLayout>(R.id.chart)?.removeAllViews()

            chartView = ChartView(activity)

            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)

            shinobiChart = chartView?.getShinobiChart()

            shinobiChart?.setTrialKey(R.string.call_api_key.toString())


            // Both the plot area and the chart background are set to white.
            shinobiChart?.getStyle()?.setPlotAreaBackgroundColor(activity!!.resources.getColor(R.color.white))
            shinobiChart?.getStyle()?.setBackgroundColor(activity!!.resources.getColor(R.color.white))

            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        // The next response creates a fresh ChartView anyway, so clearing this one here loses
        // nothing.
        chartView?.removeAllViews()

        super.onStop()
    }


    private fun drawChart() {

        // Rows with a null value or a null percent are left out of the chart but still appear in
        // the list passed to the adapter.
        val dataAdapter: DataAdapter<Double, Double> = SimpleDataAdapter()
        for (item in mdataListFinal!!) {
            if (item.valuationValue != null && item.valuePercent != null) dataAdapter.add(
                DataPoint(
                    item.valuationValue!!,
                    item.valuePercent!!
                )
            )
        }
        val donutSeries = DonutSeries()
        // The radii are fractions of the available size, so the hole spans half of it and the ring
        // runs out to 0.9.
        donutSeries.outerRadius = 0.9f
        donutSeries.innerRadius = 0.5f
        donutSeries.selectionMode = Series.SelectionMode.NONE
        donutSeries.dataAdapter = dataAdapter
        donutSeries.drawDirection = PieDonutSeries.DrawDirection.CLOCKWISE

        shinobiChart?.addSeries(donutSeries)

        val donutSeriesStyle = donutSeries.style as DonutSeriesStyle
        donutSeriesStyle.radialEffect = PieDonutSeries.RadialEffect.FLAT
        donutSeriesStyle.isCrustShown = false
        donutSeriesStyle.isFlavorShown = true
        donutSeriesStyle.crustThickness = 6f
        donutSeriesStyle.isLabelsShown = false
        donutSeriesStyle.setCrustColors(intArrayOf(ContextCompat.getColor(activity!!, R.color.textcolor_gray)))
        mColors = ArrayList()
        // Only settings named color1 to color6 are used, in the order they appear in the
        // organisation settings; if none match, mColors is empty.
        for (item in orgSettings?.mdataList.orEmpty()) {
            when (item?.paramName) {
                "color1",
                "color2",
                "color3",
                "color4",
                "color5",
                "color6" -> {
                    try {
                        // Color.parseColor throws on a malformed value, and the catch then adds
                        // colorPrimary, so each matching setting adds exactly one colour. For
                        // example, "#FF0000" followed by a bad value gives red, then colorPrimary.
                        mColors.add(Color.parseColor(item?.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        }
        donutSeriesStyle.setFlavorColors(mColors.toIntArray())

        // This is where the list first gets data after a response, and it runs only after mColors
        // has been rebuilt.
        mRecyclerAdapter?.setData(showPercentage, mdataListFinal!!, mColors)
    }

    private fun getorgSettings(): OrgSettingReporting? {
        // The organisation settings are stored as a JSON string in preferences; without it this
        // returns null and drawChart finds no colours.
        if (AdvisorPrefManager.getInstance()
                .getStringValue(activity, "KEY_ORGSETTING_PREF") != null
        )
            return Utility.getInstance().getGsonObject().fromJson(
                AdvisorPrefManager.getInstance()
                    .getStringValue(activity, "KEY_ORGSETTING_PREF"),
                OrgSettingReporting::class.java
            )

        else
            return null
    }

    override fun onResponse(response: JSONObject?) {
        try {
            // The loader is closed before parsing, so it also closes when parsing fails.
            hideLoader()

            when (REQUEST_TYPE) {
                REQUEST_LIST_ITEMS -> {

                    val mModel =
                        Utility.getInstance()
                            .getGsonObject()
                            .fromJson(response.toString(), PortFolioSummaryData::class.java)

                    // Data is shown only when the message text is exactly "Success" and the
                    // message code is 200; any other reply leaves the screen unchanged.
                    if (mModel.message?.message.equals("Success") && mModel.message?.messageCode == 200)
                        updateUI(mModel.mdataList)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // The alert is shown only while the fragment is attached to an activity, but the loader is
        // closed in either case.
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?) {
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
        hideLoader()
    }
}
