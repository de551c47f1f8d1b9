/*
 * Fetches one account's asset allocations from the server and shows them as a donut chart plus a
 * list, grouped by first-level display name. onViewCreated reads the login data, org settings and
 * consolidation account from the arguments and preferences, then sets up the list. onResume calls
 * callApi every time, and the server's answer comes back through onResponse to updateUI. updateUI
 * builds mdataListFinal and the totals, then initialiseChartView and drawChart draw the donut and
 * pass the grouped rows and colours to the adapter. The flag showPercentage is shared by the
 * header text and the adapter, and each click flips it.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioAssetsAllocationAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortFolioSummaryData
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryDataList
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.PortfolioOverviewAllocationViewModel
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.DonutSeries
import com.shinobicontrols.charts.DonutSeriesStyle
import com.shinobicontrols.charts.PieDonutSeries
import com.shinobicontrols.charts.Series
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter

import kotlinx.android.synthetic.main.fragment_portfolio_asset_allocation.*

import org.json.JSONObject

class ConsolidationAssetAllocationTabFrag : MasterMDFragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    protected var chartView: ChartView? = null
    /**
     * Holds one entry per distinct level1DisplayName, in first-seen order. It stays null until the
     * first successful response, which is why both click handlers check it before calling setData.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null
    /**
     * Sum of valuationValue over mdataListFinal, and totalPerVal below is the same for
     * valuePercent. Both are reset and summed again on each updateUI.
     */
    var totalValue: Double = 0.0
    var totalPerVal: Double = 0.0
    private var shinobiChart: ShinobiChart? = null
    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null
    /**
     * False shows amounts with a currency and true shows percentages. It is not reset on reload,
     * so a refresh after a toggle still shows percentages.
     */
    var showPercentage: Boolean = false
    var mPortfolioOverviewAllocationViewModel: PortfolioOverviewAllocationViewModel? = null
    var orgSettings: OrgSettingReporting? = null
    private var REQUEST_TYPE: Int = 0
    var mloginData: LoginModel.Data? = null
    private var consolidationData: ConsolidationListModel.Datum? = null

    companion object {
        fun getNewInstance(): ConsolidationAssetAllocationTabFrag {
            return ConsolidationAssetAllocationTabFrag()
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
        // The token in these login details authorises the request in callApi, so this must run
        // before onResume fires the call.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        orgSettings = getorgSettings()

        activity?.let {
            mPortfolioOverviewAllocationViewModel = ViewModelProviders.of(it).get(PortfolioOverviewAllocationViewModel::class.java)
        }

        val conJson = arguments?.getString("KEY_DATA")
        // If KEY_DATA is absent, Gson returns null for a null string and consolidationData stays
        // null.
        consolidationData = Gson().fromJson(conJson, ConsolidationListModel.Datum::class.java)

        initializeRecyclerView()
    }


    var isVisibleFragment: Boolean? = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser && isResumed) {
            // Showing an already resumed tab runs onResume, so callApi fires on every switch to
            // this tab. A tab not resumed yet (not attached, arguments unread) loads in onResume.
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        callApi()
    }

    override fun onStop() {
        chartView?.removeAllViews()
        super.onStop()
    }

    fun callApi() {
        showLoader()

        // Uses the valuation date from SettingModel when one is set, and otherwise
        // GlobalClass.valuationDate. Both are formatted the same way for the positionDate query
        // parameter.
        val sdf = if (SettingModel.ValuationDate == "") {
            Utility.getInstance()!!.getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance()!!.getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // The request code REQUEST_LIST_ITEMS travels with the call and comes back in onResponse.
        // The fragment itself receives the response or error callbacks.
        ServerCommunication.getInstance()!!.makeServiceGetRequestWithReference(
                activity, Constants.BASE_URL + "/api/Accounts/" + consolidationData?.accountId + "/AssetAllocations?positionDate=" +
                sdf + "&valuationCurrencyId=" + SettingModel.ValuationCurrency + "&useCurrencyGroup=true&useCategoryGroup=true",
                mloginData?.token, REQUEST_LIST_ITEMS, this)
    }

    /**
     * Groups rows by level1DisplayName and sums value and percent per group. For example, rows
     * Equity 100/10, Bond 50/5 and Equity 30/3 become Equity 130/13 and Bond 50/5, with totals of
     * 180 and 18. A null list leaves the screen as it was.
     */
    private fun updateUI(mdataList: ArrayList<SummaryDataList>?) {
        if (mdataList != null) {
            val levelList: ArrayList<String> = ArrayList()
            for (sdl in mdataList) {
                levelList.add(sdl?.level1DisplayName ?: "")
            }

            // The LinkedHashSet drops duplicate names but keeps first-seen order, so the chart
            // slices and list rows follow the server's order.
            val set = LinkedHashSet<String>()
            set.addAll(levelList)
            //..Final GroupByLevel1DisplayName List for Asset Allocation
            mdataListFinal = ArrayList()
            for (st in set) {
                var total: Double? = 0.0
                var per: Double? = 0.0
                // Scans every row for every group, so the work grows with the number of groups
                // times the number of rows.
                for (sdl in mdataList) {
                    if (st == sdl?.level1DisplayName) {
                        total = total?.plus(sdl?.valuationValue ?: 0.0)
                        per = per?.plus(sdl?.valuePercent ?: 0.0)
                    }
                }
                mdataListFinal?.add(SummaryDataListFinal(st, total, per))
            }

            //..value and percent sum...
            if (mdataListFinal != null) {
                totalPerVal = 0.0
                totalValue = 0.0
                for (sdlf in mdataListFinal!!) {
                    totalPerVal = totalPerVal.plus(sdlf?.valuePercent ?: 0.0)
                    totalValue = totalValue.plus(sdlf?.valuationValue ?: 0.0)
                }
            }

            if (!showPercentage) {
                total_amount.text = Utility.getInstance()!!.addCommasRoundOff(totalValue) + " " + Utility.getInstance()!!.currencyShort
            } else {
                total_amount.text = Utility.getInstance()!!.changePercentageDouble(totalPerVal) + "%";
            }


            // The chart is rebuilt from scratch after every successful response.
            initialiseChartView()
        }
    }

    /**
     * Must run after the view exists, since it uses the synthetic recyclerview. The adapter gets
     * ::onClick, so tapping a row flips the value/percent display.
     */
    private fun initializeRecyclerView() {
        recyclerview?.layoutManager = LinearLayoutManager(context)
        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(recyclerview.context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)!!)
        recyclerview?.addItemDecoration(dividerItemDecoration)
        recyclerview?.adapter = mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked(::onClick)
        recyclerview?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (showPercentage) {
                    showPercentage = false
                    // This toggle labels the amount with GlobalClass.portfolioCurrency, while
                    // onClick and updateUI use Utility's currencyShort.
                    total_amount.text = Utility.getInstance()!!.addCommasRoundOff(totalValue) + " " + GlobalClass.portfolioCurrency
                } else {
                    showPercentage = true
                    total_amount.text = Utility.getInstance()!!.changePercentageDouble(totalPerVal) + "%"
                }

                if (mdataListFinal != null) {
                    mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors);
                }
            }
        })
    }

    /**
     * Tags the asset-allocation request so onResponse handles only responses carrying this code.
     */
    private val REQUEST_LIST_ITEMS = 101

    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * Flips showPercentage, rewrites the header total and pushes the same grouped rows and colours
     * to the adapter in the new mode. Nothing is refetched.
     */
    override fun onClick(v: View?) {
        if (showPercentage) {
            showPercentage = false
            total_amount.text = Utility.getInstance()!!.addCommasRoundOff(totalValue) + " " + Utility.getInstance()!!.currencyShort
        } else {
            showPercentage = true
            total_amount.text = Utility.getInstance()!!.changePercentageDouble(totalPerVal) + "%";
        }

        if (mdataListFinal != null) {
            mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors);
        }
    }

    /**
     * Any error thrown here or in drawChart is printed and swallowed. If that happens, the chart
     * and the list may not be updated for this response.
     */
    private fun initialiseChartView() {
        try {
            // Clears the ChartView left by an earlier response, so repeated loads don't stack
            // charts in the container.
            if ((chart?.childCount ?: 0) > 0) {
                chart.removeAllViews()
            }
            chartView = ChartView(activity)
            chart?.addView(chartView)

            shinobiChart = chartView?.shinobiChart

            shinobiChart?.setTrialKey("2131755067")

            // Set the background color of the main chart area to white to match
            // the theme
            shinobiChart?.style?.setPlotAreaBackgroundColor(activity!!.resources.getColor(R.color.white))
            shinobiChart?.style?.setBackgroundColor(activity!!.resources.getColor(R.color.white))
            drawChart()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns each grouped row into a DataPoint of valuation value and percent. mdataListFinal is
     * non-null here because updateUI fills it first.
     */
    private fun drawChart() {
        val graphData = SimpleDataAdapter<Double, Double>()
        for (sdlf in mdataListFinal!!) {
            graphData.add(DataPoint(sdlf?.valuationValue, sdlf.valuePercent))
        }

        val donutSeries = DonutSeries()
        // The radii are fractions of the available size, giving a ring that spans the outer 50% to
        // 90%.
        donutSeries.setOuterRadius(0.90f)
        donutSeries.setInnerRadius(0.50f)
        donutSeries.setSelectionMode(Series.SelectionMode.NONE)
        donutSeries.setDataAdapter(graphData)
        donutSeries.setDrawDirection(PieDonutSeries.DrawDirection.CLOCKWISE)

        shinobiChart?.addSeries(donutSeries)
        val style = donutSeries.style as DonutSeriesStyle
        style.setRadialEffect(PieDonutSeries.RadialEffect.FLAT)
        style.setCrustShown(false)
        style.setFlavorShown(true)
        style.setCrustThickness(3f)
        style.setLabelsShown(false)
        style.setCrustColors(intArrayOf(R.color.textcolor_gray))

        // Colours are rebuilt on every draw so that they follow the current org settings.
        mColors = ArrayList()
        //..Colors
        for (data in orgSettings?.mdataList!!) {
            when (data?.paramName) {
                "color1", "color2", "color3", "color4", "color5", "color6" -> {
                    try {
                        mColors
                                .add(Color.parseColor(data.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        }

        style.setFlavorColors(mColors.toIntArray())

        //..set Data to Recycler View
        mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors)
    }

    var mColors: ArrayList<Int> = ArrayList()

    /**
     * Reads the org settings JSON saved in preferences under KEY_ORGSETTING_PREF and parses it
     * with Utility's Gson. It returns null when nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        var mOrgDetails: OrgSettingReporting? = null
        val orgSettingPref = AdvisorPrefManager.getInstance()!!.getStringValue(activity, "KEY_ORGSETTING_PREF")
        if (orgSettingPref != null) {
            mOrgDetails = Utility.getInstance()!!.gsonObject?.fromJson(orgSettingPref, OrgSettingReporting::class.java)
        }
        return mOrgDetails
    }

    /**
     * Hides the loader before anything else, so it closes even if parsing fails. The UI updates
     * only when message.message equals "Success" and messageCode is 200. Other request codes are
     * ignored.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            hideLoader()

            if (requestType != null) {
                if (requestType == REQUEST_LIST_ITEMS) {
                    // A null response becomes the text "null", which Gson parses to null. The cast
                    // on the next line then throws, and the catch below absorbs it.
                    val commonModel = Utility.getInstance()!!.gsonObject?.fromJson(response.toString(), PortFolioSummaryData::class.java)

                    if ((commonModel as PortFolioSummaryData).message?.message.equals("Success")) {
                        if (commonModel.message != null && commonModel.message?.messageCode == 200) { // success
                            updateUI(commonModel.mdataList)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The alert appears only while the fragment is attached to an activity. The loader is hidden
     * either way.
     */
    override fun onError(error: String?, requestType: Int?) {
        activity?.let { Utility.getInstance()!!.showAlertPopUp(error, it) }
        hideLoader()
    }

    /**
     * Volley failures go to Utility's shared handler, which gets the activity as its context, and
     * then the loader is dismissed.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        activity?.let { Utility.getInstance()!!.handleVolleyError(error!!, it) }
        hideLoader()
    }
}
