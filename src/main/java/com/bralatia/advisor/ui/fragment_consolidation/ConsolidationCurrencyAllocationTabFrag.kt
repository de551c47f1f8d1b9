/*
 * Fetches one account's asset allocations for the valuation date and currency, groups them by
 * currency, and shows the total, a donut chart and a matching list. A fetch starts in getData,
 * called from onResume and also each time the tab becomes visible. The reply goes through
 * onResponse, then updateUI, which sums per currency, then initialiseChartView and drawChart,
 * which finally passes the rows and colours to the adapter. mdataListFinal, the two totals,
 * showPercentage and mColors are shared between that path and onClick. onClick switches the
 * display between amounts and percentages without fetching again.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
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

import kotlinx.android.synthetic.main.fragment_portfolio_currency_allocation.view.*

import org.json.JSONObject

/**
 * Acts as its own click handler for list rows and as the listener for the server response of its
 * single request type.
 */
class ConsolidationCurrencyAllocationTabFrag : MasterMDFragment(), View.OnClickListener,
        ApiResponseListenerWIthRefrence {

    var mPortfolioOverviewAllocationViewModel: PortfolioOverviewAllocationViewModel? = null
    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null
    /**
     * Per-currency totals, rebuilt from scratch on every successful response and null until the
     * first one arrives.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null
    var mloginData: LoginModel.Data? = null
    var orgSettings: OrgSettingReporting? = null
    private var shinobiChart: ShinobiChart? = null
    /**
     * Chooses whether the header and list show amounts (false) or percentages (true), and keeps
     * its value across refreshes.
     */
    var showPercentage = false
    /**
     * Sums of the grouped rows, recomputed in updateUI and reused by onClick when the display is
     * switched.
     */
    var totalPerVal = 0.toDouble()
    var totalValue = 0.toDouble()
    /**
     * Rebuilt in drawChart and passed to the adapter as the same list, so row colours line up by
     * index with chart slices.
     */
    var mColors = ArrayList<Int>()
    var isVisibleFragment: Boolean? = false
    /**
     * Tag sent with the request and matched in onResponse to pick out this fragment's reply.
     */
    private val REQUEST_LIST_ITEMS = 101
    private var REQUEST_TYPE: Int = 0
    private var consolidationData: ConsolidationListModel.Datum? = null

    protected var chartView: ChartView? = null

    /**
     * Visibility acts as a refresh trigger: each time the tab is shown, the account data is parsed
     * again and onResume is called directly, which issues a new fetch.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser) {
            consolidationData = Gson().fromJson(arguments?.getString("KEY_DATA"), ConsolidationListModel.Datum::class.java)
            // initializeRecyclerView does nothing while the view is absent, so the adapter can
            // stay null until onViewCreated runs.
            if (mRecyclerAdapter == null) initializeRecyclerView()
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_currency_allocation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Read once here; drawChart takes its slice colours from this object.
        orgSettings = getorgSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        // KEY_DATA holds a JSON string for the account; its accountId forms part of the request
        // path.
        consolidationData = Gson().fromJson(arguments?.getString("KEY_DATA"), ConsolidationListModel.Datum::class.java)
        initializeRecyclerView()
    }

    fun getData() {
        // The date from SettingModel is used unless it is an empty string, in which case the
        // global valuation date is used.
        val valuationDate = if (SettingModel.ValuationDate != "") Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate) else Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // Sends the login token and the request tag; the reply arrives in onResponse, onError or
        // onVolleyError.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity, "${Constants.BASE_URL}/api/Accounts/${consolidationData?.accountId}/AssetAllocations?positionDate=$valuationDate&valuationCurrencyId=${SettingModel.ValuationCurrency}&useCurrencyGroup=true&useCategoryGroup=true", mloginData?.token, REQUEST_LIST_ITEMS, this)
    }

    override fun onStop() {
        super.onStop()
        // Clears the chart container; initialiseChartView builds a new chart on the next update.
        chartView?.removeAllViews()
    }

    /**
     * Example: USD 100/10%, EUR 50/5% and USD 30/3% give USD 130/13% and EUR 50/5%. USD is placed
     * first, and the totals come to 180 and 18%.
     */
    private fun updateUI(mdataList: ArrayList<SummaryDataList>?) {
        if (mdataList != null) {
            val sampleList = mdataList.map { it?.currencyShort ?: "" }
            // Each distinct code gives exactly one summed row.
            val uniqueValues = sampleList.toSet()

            // Sum the valuation value and percentage for each currency
            mdataListFinal = ArrayList()
            for (currency in uniqueValues) {
                var valuationValue: Double? = 0.toDouble()
                var valuePercent: Double? = 0.toDouble()

                // Scans the whole input once per currency, adding up that currency's values and
                // percentages.
                for (details in mdataList) {
                    if (currency == details?.currencyShort) {
                        valuationValue = valuationValue?.plus((details?.valuationValue ?: 0.toDouble()))
                        valuePercent = valuePercent?.plus((details?.valuePercent
                                ?: 0.toDouble()))
                    }
                }
                mdataListFinal?.add(SummaryDataListFinal(currency, valuationValue, valuePercent))
            }

            // Largest valuation first
            mdataListFinal?.sortWith { lhs, rhs -> (rhs?.valuationValue ?: 0.toDouble()).compareTo((lhs?.valuationValue ?: 0.toDouble())) }

            if (mdataListFinal != null) {
                // Resetting first stops totals from piling up when responses repeat.
                totalPerVal = 0.toDouble()
                totalValue = 0.toDouble()
                for (data in mdataListFinal!!) {
                    totalPerVal += data?.valuePercent ?: 0.toDouble()
                    totalValue += data?.valuationValue ?: 0.toDouble()
                }
            }
            // Uses the current toggle state, so a refresh keeps whichever mode the user last
            // chose.
            if (!showPercentage) {
                view!!.total_amount.text = Utility.getInstance().addCommasRoundOff(totalValue) + " ${Utility.getInstance().currencyShort}"
            } else {
                view!!.total_amount.text = Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
            }
            // Builds a new chart on every update; the list is filled only at the end of drawChart.
            initialiseChartView()
        }
    }

    private fun initializeRecyclerView() {
        if (view == null) return
        val mLayoutManagerHistory = LinearLayoutManager(context)
        view?.recyclerview?.layoutManager = mLayoutManagerHistory
        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(view!!.recyclerview.context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        view?.recyclerview?.addItemDecoration(dividerItemDecoration)

        view?.recyclerview?.adapter = mRecyclerAdapter
        // Tapping any row switches the whole view between amounts and percentages.
        mRecyclerAdapter?.setOnClicked { onClick(it) }
    }

    protected fun showLoader() {
        // Wraps the base-class dialog helpers; every response path calls hideLoader.
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * The tapped view is ignored. The mode flips, the header text is rewritten from the stored
     * totals, and the adapter is refreshed with the existing colours.
     */
    override fun onClick(v: View) {
        if (showPercentage) {
            showPercentage = false
            view!!.total_amount.text = Utility.getInstance().addCommasRoundOff(totalValue) + " ${Utility.getInstance().currencyShort}"
        } else {
            showPercentage = true
            view!!.total_amount.text = Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
        }
        if (mdataListFinal != null) {
            if (mRecyclerAdapter != null)
                mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors)
        }
    }

    private fun initialiseChartView() {
        try {
            // Removes any earlier chart so that only one ChartView is ever in the container.
            if ((view?.chart?.childCount) ?: 0 > 0)
                view?.chart?.removeAllViews()
            chartView = ChartView(activity)
            view?.chart?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.trialKey = "2131755067"
            shinobiChart?.style?.plotAreaBackgroundColor = activity!!.resources!!.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = activity!!.resources!!.getColor(R.color.white)
            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun drawChart() {
        val dataAdapter = SimpleDataAdapter<Double?, Double?>()
        // Points are added in the sorted order, so slice order matches the list rows.
        for (data in mdataListFinal!!) {
            dataAdapter.add(DataPoint(data.valuationValue, data.valuePercent))
        }
        val mSeries = DonutSeries()
        mSeries.outerRadius = 0.9f
        mSeries.innerRadius = 0.5f
        mSeries.selectionMode = Series.SelectionMode.NONE
        mSeries.dataAdapter = dataAdapter
        mSeries.drawDirection = PieDonutSeries.DrawDirection.CLOCKWISE

        shinobiChart?.addSeries(mSeries)

        val mSeriesStyle = mSeries.style as DonutSeriesStyle
        mSeriesStyle.radialEffect = PieDonutSeries.RadialEffect.FLAT
        mSeriesStyle.isCrustShown = false
        mSeriesStyle.isFlavorShown = true
        mSeriesStyle.crustThickness = 3f
        mSeriesStyle.isLabelsShown = false

        // Slice colours are taken from the organisation settings
        mColors = ArrayList()
        // A null settings list is treated as empty.
        for (settings in orgSettings?.mdataList.orEmpty()) {
            when (settings?.paramName) {
                "color1" -> mColors.add(Color.parseColor(settings.paramValue))
                "color2" -> mColors.add(Color.parseColor(settings.paramValue))
                "color3" -> mColors.add(Color.parseColor(settings.paramValue))
                "color4" -> mColors.add(Color.parseColor(settings.paramValue))
                "color5" -> mColors.add(Color.parseColor(settings.paramValue))
                "color6" -> mColors.add(Color.parseColor(settings.paramValue))
            }
        }

        // Colours are applied after they are collected, and the same list then goes to the
        // adapter.
        mSeriesStyle.flavorColors = mColors.toIntArray()
        mRecyclerAdapter?.setData(showPercentage, mdataListFinal, mColors)
    }

    private fun getorgSettings(): OrgSettingReporting? {
        // Returns null when nothing is stored under the key; otherwise the stored JSON is parsed
        // with the shared Gson instance.
        val data = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")
        var orgSettingReporting: OrgSettingReporting? = null
        if (data != null) {
            orgSettingReporting = Utility.getInstance().getGsonObject().fromJson(data, OrgSettingReporting::class.java)
        }
        return orgSettingReporting
    }

    /**
     * The UI updates only when the message text is "Success" and the code is 200; any other reply
     * is silently ignored. Parse errors are caught and shown as a generic alert.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            hideLoader()
            if (requestType == REQUEST_LIST_ITEMS) {
                val mPortFolioList = Utility.getInstance().getGsonObject().fromJson(response.toString(), PortFolioSummaryData::class.java)
                if (mPortFolioList?.message?.message == "Success" && mPortFolioList?.message?.messageCode == 200)
                    updateUI(mPortFolioList.mdataList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.let { Utility.getInstance().showAlertPopUp(it.getString(R.string.unknown_exception), it) }
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        // Shows the server's error text and closes the loader.
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Passes the network error to the shared handler, which shows it against the current
        // activity.
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
        hideLoader()
    }

    companion object {
        /**
         * Returns an instance with no arguments. The fragment reads KEY_DATA and KEY_USER_DETAILS
         * from its arguments, so these have to be set before the fragment is shown.
         */
        fun getNewInstance(): ConsolidationCurrencyAllocationTabFrag {
            return ConsolidationCurrencyAllocationTabFrag()
        }
    }
}
