/*
 * Shows a bond or equity allocation breakdown as a donut chart and two row lists, and opens a
 * holdings detail screen when a row is tapped. onViewCreated takes the key figures for the current
 * bond or equity mode from GlobalClass and keeps the entries for one widget id. It sorts them by
 * value, then sums them in updateUI, builds the chart in initialiseChartView and drawChart, and
 * passes rows and colours to both adapters. A row tap goes through onClick,
 * makeApiPortfolioDetails, createTableData and applyFilter, which fetch positions, narrow them to
 * the tapped label and call loadNextFragment. An activity-scoped AnalyticsViewModel flag chooses
 * whether the chart block or the plain list block is visible.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.AnalyticsEquityAdapter
import com.bralatia.advisor.adapters.AnalyticsOnlyEquityAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.HoldingModelData
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.KeyFiguresModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryDataListFinal
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.AnalyticsViewModel
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.Data
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.DonutSeries
import com.shinobicontrols.charts.DonutSeriesStyle
import com.shinobicontrols.charts.PieDonutSeries
import com.shinobicontrols.charts.Series
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter

import java.util.Collections

import kotlinx.android.synthetic.main.analytics_equity_overview_frag.*

import org.json.JSONObject

/**
 * Also acts as the click listener for both adapters and as the response listener for the
 * AssetAllocations request made in callApi.
 */
class AnalyticsEquityOverviewTabFrag : MDBaseFragment(),View.OnClickListener, APIResponseListener {
    /**
     * The row most recently tapped; applyFilter matches its widgetLabel and loadNextFragment uses
     * it as the screen title.
     */
    var displayData: KeyFiguresModel.Datum? = null
    /**
     * Rebuilt in each onViewCreated. It holds only the key-figure entries whose reportingWidgetId
     * equals type, and drawChart and both adapters read it.
     */
    var dataList: ArrayList<KeyFiguresModel.Datum> ?=null
    protected var chartView: ChartView? = null
    private var shinobiChart: ShinobiChart? = null
    var mColors = ArrayList<Int>()
    var mRecyclerAdapter: AnalyticsEquityAdapter? = null
    var monlyRecyclerAdapter: AnalyticsOnlyEquityAdapter? = null
    var orgSettings:OrgSettingReporting?=null
    var mdataListFinal: ArrayList<SummaryDataListFinal> ?=null

    var hModelDataFilterList: ArrayList<HoldingModelItemData> ?=null
    var hModelDataFinalFilterList: ArrayList<HoldingModelItemData> ?=null
    var showPercentage:Boolean=false
    /**
     * Shared running totals: both updateUI and initializeOnlyRecyclerView reset and refill them
     * from dataList before writing the two total rows.
     */
    var totalValue:Double=0.toDouble()
    var totalPerVal:Double=0.toDouble()
    /**
     * Set to REQUEST_LIST_ITEMS by callApi so onResponse can tell which request replied.
     */
    private var REQUEST_TYPE: Int=0
    private val REQUEST_LIST_ITEMS = 101
    /**
     * Only one of these two is filled in onViewCreated, chosen by GlobalClass.accountType; the URL
     * builders read accountId or portfolioId from that one.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum?=null
    var holdingModelDataList: HoldingModelData? = null
    /**
     * Widget id: it selects which key-figure entries are shown and which match rule applyFilter
     * applies, and it is forwarded to the detail screen.
     */
    private var type: Int = 0
    private var keyFiguresModel: KeyFiguresModel? = null
    var isVisibleFragment:Boolean?=false

    private var analyticsViewModel: AnalyticsViewModel? = null
    var mloginData: LoginModel.Data ?=null
    private var showChart:Boolean=true
     var subTitle: String=""
    companion object {
        /**
         * Returns a fragment with no arguments.
         */
        fun getNewInstance(): AnalyticsEquityOverviewTabFrag {
            return AnalyticsEquityOverviewTabFrag()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.analytics_equity_overview_frag, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }
    /**
     * Puts only the login data and the widget id into the arguments. A caller that needs KEY_DATA
     * or SHOW_CHART, both read in onViewCreated, has to add them to the bundle itself.
     */
    fun newInstance(mLoginData: LoginModel.Data,type: Int): AnalyticsEquityOverviewTabFrag {
        val analys = AnalyticsEquityOverviewTabFrag()
        val bundle = Bundle()
        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
        bundle.putInt("EQUITY_BOND_TYPE_DATA",type)
        analys.arguments = bundle
        return analys
    }
    /**
     * Must run before the view is created, because onViewCreated writes subTitle into the subtitle
     * view. The type set here is replaced by the EQUITY_BOND_TYPE_DATA argument, or by 0 if that
     * key is missing.
     */
    fun setData(type: Int,title:String?) {
        this.type = type
        this.subTitle = title!!
    }

    /**
     * Reads all arguments, builds dataList, and then sets up the lists, totals and chart in that
     * order. The adapters must exist before updateUI, because drawChart passes them their data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val strObj: String? = arguments?.getString("KEY_DATA")
        // Bundle.getBoolean returns false for a missing key, so without SHOW_CHART the graph block
        // is hidden.
        showChart = arguments?.getBoolean("SHOW_CHART")!!
        orgSettings = getorgSettings()
        type = arguments?.getInt("EQUITY_BOND_TYPE_DATA",0) ?: 0
        // KEY_DATA is one JSON string whose model depends on the account type: account mode parses
        // a consolidation entry, and any other mode parses a portfolio entry.
        if (GlobalClass.accountType.equals("account")){
            consolidationData=Gson().fromJson<ConsolidationListModel.Datum>(strObj, ConsolidationListModel.Datum::class.java)

        }else{
            portFolioData=Gson().fromJson<PortfolioListModel.Datum>(strObj, PortfolioListModel.Datum::class.java)

        }
        Log.d("typeString",""+arguments?.getString("TYPE_BOND_EQUITY"))
        Log.d("strObj",""+strObj)
        // The global bond or equity flag picks which cached key-figure model is read. The same
        // flag later stamps each kept entry's type.
        if (GlobalClass.equityBondType== "BOND")
            keyFiguresModel= GlobalClass.bondKeyFiguresModel
        else
            keyFiguresModel= GlobalClass.equityKeyFiguresModel

        // With showChart false the list-only layout is forced and the shared flag is ignored.
        // Otherwise the last globally stored choice is restored.
        when(showChart){
            false->{
                HideAndShowGraph(false)
            }
            true->{
                val showGraph = GlobalClass.showAnalysisGraph
                HideAndShowGraph(showGraph)
            }
        }

        val activity=activity
        if (activity != null) {
            // Scoping the ViewModel to the activity lets every tab in it observe the same
            // showGraph LiveData.
            analyticsViewModel = ViewModelProviders.of(activity).get(AnalyticsViewModel::class.java)
        }

        // Each change toggles the layout and also stores the value globally, so a tab created
        // later starts in the same mode.
        analyticsViewModel?.let { it.showGraph?.observe(viewLifecycleOwner,
            Observer<Boolean> {
                HideAndShowGraph(it)
                GlobalClass.showAnalysisGraph = it
            }
        )}

        // subTitle must already be set through setData, or this shows the empty default.
        subtitle.text = subTitle
        Log.d("keyFiguresModel",""+keyFiguresModel)
        Log.d("type",""+type)
        // Keeps only entries of the selected widget and stamps each with BOND or EQUITY. onClick
        // later passes that stamp to apiCallDetails, and createTableData compares displayData's
        // type with BOND. The stamp is written on objects in the GlobalClass model itself.
        dataList= ArrayList()
            if (keyFiguresModel!=null &&keyFiguresModel?.data!=null){
                for (data in keyFiguresModel?.data!!){
                    if (data.reportingWidgetId!=null && data.reportingWidgetId == type){
                        if (GlobalClass.equityBondType== "BOND")
                            data?.type= "BOND"
                        else
                            data?.type= "EQUITY"
                        dataList?.add(data)
                    }
                }
                }

        /*For Descending Order*/
            dataList?.sortWith { lhs, rhs ->
                if (lhs.widgetValue != null && rhs.widgetValue != null)
                    // Entries with two non-null values are ordered from high to low. If either
                    // value is null the expression ranks a null value after a non-null one and
                    // treats two nulls as equal. For example, values 5, null and 9 end up as 9, 5,
                    // null.
                    return@sortWith rhs.widgetValue!!.compareTo(lhs.widgetValue!!)
                (if (lhs.widgetValue == null) 1 else 0) - (if (rhs.widgetValue == null) 1 else 0)
            }

             Log.e("data", Gson().toJson(dataList))
           // Move "Other" entries to the end of the list
           for (i in dataList!!.indices) {

             // An Other entry found during the index walk is removed and appended, so it comes
             // after the sorted values. For example, [A, Other, B] becomes [A, B, Other]. When the
             // walk reaches the last index it meets Other again and re-appends it, which leaves
             // the order unchanged.
             val obj=dataList?.get(i)
               if (obj?.widgetLabel=="Other") {
                   dataList?.removeAt(i)
                   if(obj!=null)
                  dataList?.add(obj)
               }
           }
        Log.e("data", Gson().toJson(dataList))
        // The chart-block totals are cleared here and only refilled by updateUI. The list-block
        // totals are written by initializeOnlyRecyclerView whatever dataList holds.
        total_amount.text=""
        total_percentage.text=""
        initializeRecyclerView()
        initializeOnlyRecyclerView()
        top_relative.visibility= View.GONE
        // With no matching entries the whole main layout is hidden and no chart is built. The
        // adapters then never receive data, because setData is only called from drawChart.
        if (dataList!=null &&dataList!!.size>0)
            updateUI(dataList)
        else
            main_layout.visibility=View.GONE
    }

    override fun onResume() {
        super.onResume()

    }
    /**
     * Requests asset allocations for the selected account or portfolio. The reply arrives in this
     * class's onResponse, and failures go to onError or onVolleyError.
     */
    fun callApi(){
        showLoader()
        // Prefers the stored setting's valuation date and uses the global one only when the
        // setting is an empty string. makeApiPortfolioDetails checks the two in the opposite
        // order.
        val positionDate = if (SettingModel.ValuationDate=="")
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        else
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)


        // The path segment depends on account mode. It uses accountId or portfolioId from
        // whichever entry onViewCreated parsed.
        val baseUrl1 = (if (GlobalClass.accountType.equals("account")) "/api/Accounts/" + consolidationData?.accountId else "/api/Portfolios/" + portFolioData?.portfolioId)
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        ServerCommunication.getInstance().makeServiceGetRequest(activity,Constants.BASE_URL+baseUrl1+"/AssetAllocations?positionDate="+positionDate+"&valuationCurrencyId="+SettingModel.ValuationCurrency+"&useCurrencyGroup=true&useCategoryGroup=true" ,mloginData?.token,this)
    }
    /**
     * Sums percent and value over the rows and writes them to the chart block's totals, then
     * builds the chart.
     */
    private fun updateUI(dataList: ArrayList<KeyFiguresModel.Datum>?) {

        if (dataList!=null){
            totalPerVal=0.toDouble()
            totalValue=0.toDouble()
            for (d in dataList){
                // A null percent or value counts as 0. For example, rows (100, 40.0) and (null,
                // 10.0) give a total value of 100 and a total percent of 50.
                totalPerVal += if (d?.widgetPercent != null) d?.widgetPercent as Double else 0.toDouble()
                totalValue += d?.widgetValue?:0.toDouble()
            }
            total_amount.text = Utility.getInstance().addCommasRoundOff(totalValue) + " "+Utility.getInstance().currencyShort
            total_percentage.text = Utility.getInstance().changePercentageDouble(totalPerVal) + "%"
        // Only reached for a non-null list, so drawChart can rely on dataList here.
        initialiseChartView()}
    }

    /**
     * Sets up the list shown beside the chart. Its rows stay empty until drawChart calls setData.
     */
    private fun initializeRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)
        recyclerview?.layoutManager = mLayoutManager

        // context and activity are asserted non-null, so this may only run while the fragment is
        // attached, as in onViewCreated.
        mRecyclerAdapter = AnalyticsEquityAdapter(context!!)
        val DividerItemDecoration1 = DividerItemDecoration(recyclerview?.getContext(), DividerItemDecoration.VERTICAL)

        val DividerItemDecoration2 = DividerItemDecoration(recyclerview.getContext(), DividerItemDecoration.VERTICAL)

        // Only the second decoration is attached, using the app's custom divider drawable in place
        // of the default one.
        val horizontalDivider = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        DividerItemDecoration2.setDrawable(horizontalDivider!!)



        recyclerview?.addItemDecoration(DividerItemDecoration2)
        recyclerview?.adapter = mRecyclerAdapter
        // Row taps come back to onClick, which expects the tapped view to carry a
        // KeyFiguresModel.Datum tag.
        mRecyclerAdapter?.setOnClicked(this::onClick)
    }
    /**
     * Sets up the list used when the chart is hidden. It repeats the sums from updateUI so its own
     * total row is filled even when no chart is drawn.
     */
    private fun initializeOnlyRecyclerView() {
        if (dataList!=null){
            totalPerVal=0.toDouble()
            totalValue=0.toDouble()
            for (d in dataList!!){
                totalPerVal += if (d?.widgetPercent != null) d?.widgetPercent as Double else 0.toDouble()
                totalValue += d?.widgetValue?:0.toDouble()
            }}
        // Writes the current totals even if dataList is null, and then shows whatever values the
        // fields last held.
        total_amount_d.text = Utility.getInstance().addCommasRoundOff(totalValue) + " "+Utility.getInstance().currencyShort
        total_percentage_d.text = Utility.getInstance().changePercentageDouble(totalPerVal) + "%"

        val mLayoutManager = LinearLayoutManager(context)
        only_recyclerview?.layoutManager = mLayoutManager

        monlyRecyclerAdapter = AnalyticsOnlyEquityAdapter(context!!)
        val DividerItemDecoration1 = DividerItemDecoration(only_recyclerview?.getContext(), DividerItemDecoration.VERTICAL)

        val DividerItemDecoration2 = DividerItemDecoration(only_recyclerview.getContext(), DividerItemDecoration.VERTICAL)

        val horizontalDivider = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        DividerItemDecoration2.setDrawable(horizontalDivider!!)



        only_recyclerview?.addItemDecoration(DividerItemDecoration2)
        only_recyclerview?.adapter = monlyRecyclerAdapter
        monlyRecyclerAdapter?.setOnClicked(this::onClick)

    }
    /**
     * Shows and hides the base fragment's progress dialog. Each request path calls hideLoader when
     * it completes.
     */
    protected fun showLoader() {
        showIosDialog(activity)
    }
    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * Only the row container id is handled. Its tag holds the tapped entry, whose stamped type
     * decides which instrument type createTableData keeps.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.item_main_container -> {
                displayData= v?.getTag() as KeyFiguresModel.Datum
                Log.d("AnalyticEquityOverview","@@@@@@"+displayData)
                // The !! throws if the tapped entry has no type. Entries in dataList always got
                // one in onViewCreated.
                apiCallDetails(displayData?.type!!)

            }
            else -> {
            }
        }
    }

    /**
     * First pass: keeps positions whose instrumentTypeId is 3 when the tapped entry is BOND, and 1
     * otherwise. The second pass is done by applyFilter.
     */
    private fun createTableData(holdingModelDataList: ArrayList<HoldingModelItemData>) {
         hModelDataFilterList= ArrayList()

        if (displayData?.type=="BOND"){
            for (data in holdingModelDataList) {
                if (data?.instrumentTypeId==3){
                    hModelDataFilterList?.add(data)
                }
            }
            Log.d("@@@@Bond",""+hModelDataFilterList?.size)
        }else{
            for (data in holdingModelDataList) {
                if (data?.instrumentTypeId==1){
                    hModelDataFilterList?.add(data)
                }
            }
            Log.d("@@@@Equity",""+hModelDataFilterList?.size)
        }




      // The widget id in type, not the tapped entry, picks the match rule.
      applyFilter(type,hModelDataFilterList!!)



    }

    /**
     * Second pass: keeps positions whose field matches the tapped label, with the field chosen by
     * the widget id. Ids with no branch, and ids whose field matches nothing, leave the list
     * empty, and then nothing is opened.
     */
    private fun applyFilter(equityBondSelectedTypeID: Int, hModelDataFilterList: ArrayList<HoldingModelItemData>) {
        hModelDataFinalFilterList= ArrayList()

        // Ids 12 and 14 both compare row1Col1. Ids 9, 15 and 22 compare regionDesc, ids 8 and 16
        // compare supersectorDesc, and ids 4 and 17 compare instrumentName. Id 5 keeps every
        // position from the first pass.
        when (equityBondSelectedTypeID) {
            4 -> {

                for (data in hModelDataFilterList) {
                    if (data?.instrumentName == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            5 -> {

                for (data in hModelDataFilterList) {
                    hModelDataFinalFilterList?.add(data)
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            6 -> {

                for (data in hModelDataFilterList) {
                    val label=displayData?.widgetLabel
                    // Only labels that contain a slash can match here. A label without one adds
                    // nothing.
                    if (label!=null&&label.contains("/")) {
                        // Each part is trimmed and compared with ratingGroupLabel. For example,
                        // "AA / A" gives "AA" and "A". With the limit of 5, the fifth part keeps
                        // any further slashes.
                        val s = label.split("/", limit = 5)
                        for (s1 in s) {
                            if (data?.ratingGroupLabel == s1.trim()) {
                                hModelDataFinalFilterList?.add(data)
                            }
                        }

                    }

                }


                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            7 -> {

                for (data in hModelDataFilterList) {
                    if (data?.durationRange == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }


                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            8 -> {

                for (data in hModelDataFilterList) {
                    if (data?.supersectorDesc == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            9 -> {

                for (data in hModelDataFilterList) {
                    if (data?.regionDesc == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            10 -> {

                for (data in hModelDataFilterList) {
                  // The trimmed label is compared with three fields, and a position is added once
                  // if any of them match.
                  if ((data?.row1Col3==displayData?.widgetLabel?.trim())||(data?.instrumentName == displayData?.widgetLabel?.trim())
                          ||(data?.instrumentNameLong==displayData?.widgetLabel?.trim())) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            12 -> {

                for (data in hModelDataFilterList) {
                    if (data?.row1Col1 == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            14 -> {

                for (data in hModelDataFilterList) {
                    if (data?.row1Col1 == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            15 -> {

                for (data in hModelDataFilterList) {
                    if (data?.regionDesc == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            16 -> {

                for (data in hModelDataFilterList) {
                    if (data?.supersectorDesc == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            17 -> {

                for (data in hModelDataFilterList) {
                    if (data?.instrumentName == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            22 -> {

                for (data in hModelDataFilterList) {
                    if (data?.regionDesc == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

            23 -> {

                for (data in hModelDataFilterList) {
                    if (data?.treeRuleDisplayName3 == displayData?.widgetLabel) {
                        hModelDataFinalFilterList?.add(data)
                    }
                }

                Log.d("@@@@Equity",""+hModelDataFinalFilterList?.size)
            }

        }


        // Navigation happens only when at least one position survives both filters.
        if (hModelDataFinalFilterList!!.size > 0) {

            val analyticsDetailFragment = AnalyticsDetailFragment()

            val arg = Bundle()
            arg.putInt("EQUITY_BOND_TYPE_DATA",type)
            arg.putParcelable("KEY_USER_DETAILS", mloginData)

            arg.putString( "KEY_DATA", Utility.getInstance().gsonObject.toJson(displayData))
            // Passes this fragment's own KEY_DATA string along unchanged, so the detail screen
            // gets the same account or portfolio entry.
            arg.putString("KEY_PORTFOLIO_DATA", arguments?.getString("KEY_DATA"))
            analyticsDetailFragment.arguments=arg
            // The !! holds because displayData is set in onClick before the request that leads
            // here.
            loadNextFragment(analyticsDetailFragment, displayData!!)
        }


    }


/**
 * Entry point from onClick. It hands the stamped BOND or EQUITY type straight to
 * makeApiPortfolioDetails.
 */
fun apiCallDetails(type: String) {
    makeApiPortfolioDetails(type)

}

/**
 * Fetches positions for the selected account or portfolio with an inline listener, so this reply
 * does not go through the class's onResponse.
 */
private fun makeApiPortfolioDetails(type: String) {
    showLoader()
    // Uses the global valuation date unless it is an empty string, and then falls back to the
    // stored setting.
    val positionDate = if (GlobalClass.valuationDate!= "")
        Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
    else
        Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
    val baseUrl1 = (if (GlobalClass.accountType.equals("account")) "/api/Accounts/" + consolidationData?.accountId else "/api/Portfolios/" + portFolioData?.portfolioId)

    // The request includes fxFeedSource=1, fundSplitting=false and the stored valuation currency.
    ServerCommunication.getInstance().makeServiceGetRequest(activity,Constants.BASE_URL+baseUrl1+"/Positions?positionDate="+positionDate+"&fxFeedSource="+1+"&fundSplitting=false&valuationCurrencyId="+SettingModel.ValuationCurrency ,mloginData?.token,object : APIResponseListener{
        override fun onResponse(response: JSONObject) {
            hideLoader()
            Log.d("@@@@it",""+response)

            holdingModelDataList = Utility.getInstance().gsonObject.fromJson<HoldingModelData>(response.toString(), HoldingModelData::class.java)
            // Four checks must all pass before filtering runs: message Success, code 200, a source
            // naming Positions, and a non-empty list. Any other reply only hides the loader.
            if (holdingModelDataList?.message?.message== "Success") {
                if (holdingModelDataList?.message?.messageCode== 200) {
                    if (holdingModelDataList?.message?.messageSource?.contains("Positions") == true)
                        if (holdingModelDataList?.mdataList!=null&&holdingModelDataList?.mdataList?.size!!>0){
                            // Sorts in place by treeNodeSort, with null read as an empty string so
                            // it comes first, so the filtered lists keep that order.
                            Collections.sort(holdingModelDataList?.mdataList) { obj1, obj2 ->
                                (obj1?.treeNodeSort ?: "").compareTo(obj2?.treeNodeSort ?: "")
                            }
                            holdingModelDataList?.mdataList?.let { createTableData(it) }
                        }

                }
            }
        }

        // Failures here only dismiss the loader and show no alert, unlike the class-level onError.
        override fun onError(error: String) {
             hideLoader()
        }

        override fun onVolleyError(error: VolleyError) {
            hideLoader()
        }

    })

}


    /**
     * Removes any earlier chart views before adding a fresh ChartView, so repeated calls do not
     * stack charts. Any exception in setup or drawing is printed and the block is left as it is.
     */
    private fun initialiseChartView() {
        try {
            if ((chart?.childCount ?: 0) > 0)
                chart.removeAllViews()
            chartView = ChartView(activity)
            chart?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")

            shinobiChart?.style?.plotAreaBackgroundColor = activity!!.resources.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = activity!!.resources.getColor(R.color.white)

            // Building the series must come after the chart and its white backgrounds exist.
            drawChart()


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds one donut slice per dataList row and then passes the same list and colour order to
     * both adapters, so row colours line up with slices.
     */
    private fun drawChart() {

        var dataPoint: Data<Double, Double>

        val data = SimpleDataAdapter<Double, Double>()

        // Each point is value and percent. A row missing either gets (0, 0), which keeps row and
        // slice positions aligned.
        for (widget in dataList!!) {
            if (widget.widgetValue!=null && widget.widgetPercent!=null)
                 dataPoint = DataPoint(widget.widgetValue, widget.widgetPercent as Double)
            else
                 dataPoint = DataPoint(0.0,0.0)
            data.add(dataPoint)

        }

        val donutSeries = DonutSeries()
        // The radii are fractions of the available size, which leaves a ring between 0.60 and
        // 0.90.
        donutSeries.setOuterRadius(0.90f)
        donutSeries.setInnerRadius(0.60f)
        donutSeries.setSelectionMode(Series.SelectionMode.NONE)
        donutSeries.dataAdapter = data
        donutSeries.drawDirection = PieDonutSeries.DrawDirection.CLOCKWISE
// The series is added before its style is changed. The style object is then read back from the
// series.
shinobiChart?.addSeries(donutSeries)
        val donutSeriesStyle = donutSeries.style as DonutSeriesStyle
        donutSeriesStyle.radialEffect = PieDonutSeries.RadialEffect.FLAT
        donutSeriesStyle.setCrustShown(false)
        donutSeriesStyle.setFlavorShown(true)
        donutSeriesStyle.crustThickness = 6f
        donutSeriesStyle.setLabelsShown(false)

        donutSeriesStyle.crustColors = intArrayOf(R.color.textcolor_gray)
        mColors = ArrayList()
        // Colours are taken in the order the settings list holds color1 to color10, not by their
        // number. A value that Color.parseColor rejects becomes colorPrimary. A null settings
        // object or list throws here, and initialiseChartView's catch then ends drawing before the
        // adapters get data.
        for (data1 in orgSettings?.mdataList!!) {
            when (data1?.paramName) {
                "color1" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color2" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color3" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color4" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color5" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color6" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color7" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color8" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color9" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
                "color10" -> {
                    try {
                        mColors.add(Color.parseColor(data1.paramValue))
                    } catch (e: Exception) {
                        mColors.add(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        }
        // With no colour settings, six colorPrimary entries are used, so every slice gets the same
        // colour.
        if (mColors.size <= 0) {
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))
            mColors.add(resources.getColor(R.color.colorPrimary))

        }
        Log.d("@@@mColors",""+mColors)
        // The colour list repeats or cuts against the slices according to the chart library, since
        // its size need not match dataList.
        donutSeriesStyle.flavorColors = mColors.toIntArray()

        // The adapters receive their rows only here, after the colours are known.
        mRecyclerAdapter?.setData(showPercentage,dataList,mColors)
        monlyRecyclerAdapter?.setData(showPercentage,dataList,mColors)

    }


    /**
     * Reads organisation settings saved as JSON in preferences. It returns null when nothing is
     * stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val pref = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")
        if (pref != null) {
            return Utility.getInstance().gsonObject.fromJson<OrgSettingReporting>(pref, OrgSettingReporting::class.java)
        } else
            return null
    }
    /**
     * Handles the callApi reply. It dismisses the loader, and the REQUEST_LIST_ITEMS branch takes
     * no further action.
     */
    override fun onResponse(response: JSONObject?) {
        try {
            hideLoader()
            when (REQUEST_TYPE) {
                REQUEST_LIST_ITEMS -> {
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the error text in an alert before dismissing the loader. activity is asserted
     * non-null, so it must be called while attached.
     */
    override fun onError(error: String?) {
        Utility.getInstance().showAlertPopUp(error, activity!!)
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?) {
        Utility.getInstance().handleVolleyError(error!!, activity!!)
        hideLoader()
    }
    /**
     * Asks HomeActivity to load the child fragment titled with the tapped label, then hides the
     * activity's settings icon row.
     */
    fun loadNextFragment(fragment: MasterMDFragment?, displayData: KeyFiguresModel.Datum) {
        val HomeActivity = activity as HomeActivity?
        HomeActivity!!.OnLoadChildFragment(displayData.widgetLabel, "FRAGMENT_PORTFOLIO_HOLDING_TAB", "FRAGMENT_PORTFOLIO_TAB", fragment!!)
            val HomeActivity1 = activity as HomeActivity?
        HomeActivity1?.settingIconLinear?.visibility=View.GONE
    }

    /**
     * Exactly one of the two containers is visible after each call: true shows the chart block and
     * false shows the plain list block.
     */
    fun HideAndShowGraph(show: Boolean) {

        if (show) {
            only_recyclerview_rl.visibility=View.GONE
            graph_rl.visibility=View.VISIBLE
        } else {
            graph_rl.visibility=View.GONE
            only_recyclerview_rl.visibility=View.VISIBLE
        }


    }

}
