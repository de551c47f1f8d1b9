/*
 * Shows one portfolio's asset allocation grouped by currency, as a donut chart beside a list, with
 * a tappable total that switches between amount and percentage. Each resume runs getData, which
 * sends a GET request for the portfolio's asset allocations. onResponse checks the reply and
 * passes its rows to updateUI, which merges them per currency, sorts and totals them, then
 * rebuilds the chart. drawChart loads the organisation colours and gives the adapter the same
 * merged list and colours, so list rows match chart slices. The view must exist before
 * initializeRecyclerView runs, because it dereferences view with !!.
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
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.DonutSeries
import com.shinobicontrols.charts.DonutSeriesStyle
import com.shinobicontrols.charts.PieDonutSeries
import com.shinobicontrols.charts.Series
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter

import java.util.Collections

import org.json.JSONObject

class PortFolioCurrencyAllocationTabFrag : MasterMDFragment(), View.OnClickListener, APIResponseListener {


    /**
     * Returns an instance with no arguments bundle. onViewCreated reads KEY_DATA and
     * KEY_USER_DETAILS from arguments; if they are not set there, portFolioData and mloginData
     * stay null.
     */
    companion object {
        fun getNewInstance(): PortFolioCurrencyAllocationTabFrag {
            return PortFolioCurrencyAllocationTabFrag()
        }


    }

    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null
    /**
     * Records which request is in flight. onResponse parses the reply only when this equals
     * REQUEST_LIST_ITEMS.
     */
    private var REQUEST_TYPE: Int = 0
    private var shinobiChart: ShinobiChart? = null
    protected var chartView: ChartView? = null
    var orgSettings: OrgSettingReporting? = null
    /**
     * Merged rows, one per currency, built by updateUI. drawChart, the adapter and onClick all
     * read this same list.
     */
    var mdataListFinal:ArrayList<SummaryDataListFinal>?=null

    var mloginData: LoginModel.Data? = null
    /**
     * Toggled by onClick. It chooses whether the total label and the list rows show amounts or
     * percentages.
     */
    var showPercentage=false
    /**
     * Both totals are reset and summed again on every updateUI, so they always describe the latest
     * response.
     */
    var totalPerVal=0.0
    var totalValue=0.0
    private var portFolioData: PortfolioListModel.Datum? = null
    /**
     * Filled in drawChart and passed to the adapter, so each list row can use its slice's colour.
     */
    var mColors: ArrayList<Int> = ArrayList()
    val currencyType = Utility.getInstance().currencyShort
    var isVisibleFragment:Boolean?=false

    /**
     * Runs only once the tab is visible and a view exists. It parses the portfolio again, rebuilds
     * the adapter and calls onResume directly to fetch fresh data. The view check skips calls that
     * arrive before onCreateView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleFragment=isVisibleToUser
       if (isVisibleToUser && view != null){
           val portDetails=arguments?.getString("KEY_DATA")
          portFolioData= Gson().fromJson(portDetails, PortfolioListModel.Datum::class.java)
           initializeRecyclerView()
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
        orgSettings = getorgSettings()

    }

    override fun onStop() {
        super.onStop()
        if (chartView != null)
            chartView?.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val portDetails=arguments?.getString("KEY_DATA")
        portFolioData= Gson().fromJson(portDetails, PortfolioListModel.Datum::class.java)

        initializeRecyclerView()
    }


    /**
     * Uses SettingModel.ValuationDate when it is non-empty, otherwise GlobalClass.valuationDate.
     * Both are formatted the same way for the positionDate query parameter.
     */
    fun getData() {
        var positionDate: String = ""
        if (SettingModel.ValuationDate == "") {
            positionDate = Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else
            positionDate = Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)

        // Set before sending, so the shared onResponse callback knows which request it is
        // answering.
        REQUEST_TYPE=REQUEST_LIST_ITEMS
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity,
            Constants.BASE_URL + "/api/Portfolios/"+portFolioData?.portfolioId+"/AssetAllocations?positionDate="+positionDate+"&valuationCurrencyId="+SettingModel.ValuationCurrency+"&useCurrencyGroup=true&useCategoryGroup=true",
            mloginData?.token, this)
    }

    private fun updateUI(mdataList: ArrayList<SummaryDataList>?) {
        if (mdataList!=null) {
            val list: ArrayList<String> = ArrayList()
            for (listData in mdataList) {
                list.add(listData?.currencyShort?:"")
            }
            // The HashSet drops duplicate currency codes. Rows without a code are stored as "" and
            // merged together. Set iteration order is undefined, which is why the list is sorted
            // afterwards.
            val hashSet: HashSet<String> = HashSet()
            hashSet.addAll(list)
            mdataListFinal = ArrayList()
            // One entry per currency, summing value and percentage
            for (s in hashSet) {
                // Example: rows USD 100/10%, EUR 50/5% and USD 30/3% merge into USD 130/13% and
                // EUR 50/5%.
                var totalValue: Double? = 0.0
                var totalPercent: Double? = 0.0
                for (value1 in mdataList) {
                    if (s == value1?.currencyShort) {
                        totalValue = totalValue?.plus(value1?.valuationValue ?: 0.0)
                        totalPercent = totalPercent?.plus(value1?.valuePercent ?: 0.0)

                    }
                }
                mdataListFinal?.add(SummaryDataListFinal(level1DisplayName = s, valuationValue = totalValue, valuePercent = totalPercent  ))
            }

           // Sorts in descending order of valuationValue, with nulls counted as 0.0. In the
           // example above, USD 130 comes before EUR 50.
           Collections.sort(mdataListFinal,Comparator { lhs, rhs -> (rhs?.valuationValue ?: 0.0).compareTo(lhs?.valuationValue ?: 0.0) })


            // Summing the merged rows gives the same totals as summing the raw rows. The reset
            // matters because updateUI runs on every resume.
            mdataListFinal?.let {
                totalPerVal=0.0
                totalValue=0.0
                for (values in it) {
                    totalPerVal += values?.valuePercent ?: 0.0
                    totalValue +=values?.valuationValue?:0.0
                }
            }
            // The label keeps the mode last chosen in onClick, so a refresh does not switch it
            // back to amounts.
            if (!showPercentage) {
                view?.findViewById<TextView>(R.id.total_amount)!!.text =
                    Utility.getInstance().addCommasRoundOff(
                        totalValue
                    ) + " " + Utility.getInstance().currencyShort
            } else {
                view?.findViewById<TextView>(R.id.total_amount)!!.text =
                    Utility.getInstance().changePercentageDouble(
                        totalPerVal
                    ) + "%"
            }

            initialiseChartView()
        }
    }

    /**
     * Creates a new adapter on every call. This runs from both onViewCreated and
     * setUserVisibleHint, so the divider is added only when none exists, otherwise dividers would
     * stack. onClick is also set as the row click handler, so tapping a row toggles the mode.
     */
    private fun initializeRecyclerView() {

        val mLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = mLayoutManager
        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(
            view!!.findViewById<RecyclerView>(R.id.recyclerview).getContext(),
                LinearLayoutManager.VERTICAL
        )
            dividerItemDecoration.setDrawable(
                    ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)!!
            )
        if (view?.findViewById<RecyclerView>(R.id.recyclerview)?.itemDecorationCount == 0)
            view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerItemDecoration)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked(::onClick)
    }
    protected fun showLoader(){
        showIosDialog(activity)
    }
    protected fun hideLoader(){
        dismisIosDialog(activity)
    }

    /**
     * Flips the mode and updates both the total and the displayPrice caption. It then sends the
     * adapter the same list and colours in the new mode, without rebuilding the chart.
     */
    override fun onClick(v: View?) {
        if (showPercentage) {

            showPercentage = false

            view?.findViewById<TextView>(R.id.total_amount)!!.text =
                Utility.getInstance().addCommasRoundOff(
                    totalValue
                ) + " " + Utility.getInstance().currencyShort
            view?.findViewById<TextView>(R.id.displayPrice)!!.text=resources.getString(R.string.lbl_amount)

        } else {
            showPercentage = true
            view?.findViewById<TextView>(R.id.total_amount)!!.text =
                Utility.getInstance().changePercentageDouble(
                    totalPerVal
                ) + "%"
            view?.findViewById<TextView>(R.id.displayPrice)!!.text=resources.getString(R.string.lbl_percentage)
        }

        mdataListFinal?.let { mRecyclerAdapter?.setData(showPercentage, it,mColors) }
    }

    /**
     * Removes any earlier ChartView from the chart frame before adding a new one, so repeated
     * refreshes do not stack charts. Any exception is printed and the remaining steps are skipped,
     * including the adapter update at the end of drawChart.
     */
    private fun initialiseChartView() {

        try {
            if ((view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0) > 0) {
                view?.findViewById<FrameLayout>(R.id.chart)?.removeAllViews()
            }
            chartView = ChartView(activity)
            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)

            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("YOUR_SHINOBI_TRIAL_KEY")
            shinobiChart?.style?.setPlotAreaBackgroundColor(activity!!.resources.getColor(R.color.white))
            shinobiChart?.style?.backgroundColor = activity!!.resources.getColor(R.color.white)
            drawChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun drawChart() {
        // Each merged row becomes one data point in sorted order, so slice order follows list
        // order.
        val dataAdapter = SimpleDataAdapter<Double,Double>()
        mdataListFinal!!.forEach {
            dataAdapter.add(DataPoint(it?.valuationValue, it?.valuePercent))
        }


        val series = DonutSeries()
        series.outerRadius = 0.9f
        series.innerRadius = 0.5F
        // Selection is turned off, so tapping a slice changes nothing. Toggling is left to the
        // total and the list.
        series.selectionMode = Series.SelectionMode.NONE
        series.dataAdapter = dataAdapter

        series.drawDirection = PieDonutSeries.DrawDirection.CLOCKWISE

        shinobiChart?.addSeries(series)
        val donutSeriesStyle = series.style as DonutSeriesStyle
        donutSeriesStyle.radialEffect = PieDonutSeries.RadialEffect.FLAT
        donutSeriesStyle.isCrustShown = false
        donutSeriesStyle.isFlavorShown = true
        donutSeriesStyle.setCrustThickness(3f)
        donutSeriesStyle.setLabelsShown(false)



        // Rebuilt on every draw from the organisation settings. Only entries named color1 to
        // color6 count, and they are added in the order they appear in the settings list, not in
        // name order. All other parameter names are ignored.
        mColors = ArrayList()
        for (bt in orgSettings?.mdataList!!) {
            when (bt?.paramName) {
                "color1" -> mColors.add(Color.parseColor(bt.paramValue))
                "color2" -> mColors.add(Color.parseColor(bt.paramValue))
                "color3" -> mColors.add(Color.parseColor(bt.paramValue))
                "color4" -> mColors.add(Color.parseColor(bt.paramValue))
                "color5" -> mColors.add(Color.parseColor(bt.paramValue))
                "color6" -> mColors.add(Color.parseColor(bt.paramValue))
            }
        }

        // Slices take these colours in order. The same list goes to the adapter on the next line.
        donutSeriesStyle.setFlavorColors(mColors.toIntArray())

        mRecyclerAdapter?.setData(showPercentage,mdataListFinal,mColors)


    }

    /**
     * Reads the JSON stored under KEY_ORGSETTING_PREF and parses it. It returns null when nothing
     * is stored. It is called once, from onActivityCreated.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        var orgSettings: OrgSettingReporting? = null
        val data = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")

        if (data != null) {
            orgSettings = Utility.getInstance().gsonObject.fromJson<OrgSettingReporting>(data,
                OrgSettingReporting::class.java)

        }
        return orgSettings
    }

    /**
     * Updates the UI only when three things hold: the request type matches, the message text is
     * "Success", and messageCode equals 200. Any other reply changes nothing on screen. Parsing
     * exceptions are caught and printed.
     */
    override fun onResponse(response: JSONObject?) {
        try {

            hideLoader()
            if(REQUEST_TYPE==REQUEST_LIST_ITEMS) {
                val  data = Utility.getInstance().gsonObject.fromJson(response.toString(), PortFolioSummaryData::class.java)
                var isSuccess: Boolean? = false
                if (data.message?.message.equals("Success")) {
                    isSuccess = data.message?.messageCode?.equals(200)
                    if (isSuccess == true) {
                        updateUI(data.mdataList)
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The alert is shown only while an activity is attached. The loader is hidden either way.
     */
    override fun onError(error: String?) {
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?) {
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
        hideLoader()
    }
    /**
     * Request id checked in onResponse. As an instance property it is set at construction, before
     * getData can use it.
     */
    private val REQUEST_LIST_ITEMS: Int=101
}
