/*
 * Shows how an account's or portfolio's holdings split by currency, as a donut chart, a list and a
 * total. When the tab is visible, onResume calls getData, which requests allocations for the
 * valuation date and currency. onResponse parses the reply and passes the rows to updateUI only
 * when the message is "Success" with code 200. updateUI sums rows per currency, sorts them by
 * value, sets the total and rebuilds the chart; drawChart then loads colours from stored
 * organisation settings and gives the groups and colours to the list adapter. Row taps toggle
 * amount versus percentage display, using the shared showPercentage, totals, mdataListFinal and
 * mColors.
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
import com.bralatia.advisor.models.PortFolioSummaryData
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryDataList
import com.bralatia.advisor.models.SummaryDataListFinal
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
import org.json.JSONObject

class ChartCurrencyAllocationTabFrag : Fragment(), View.OnClickListener, ApiResponseListenerWIthRefrence {

    /**
     * Replaced by each initializeRecyclerView call and stays empty until drawChart or onClick
     * gives it data, so drawChart leaves the list unfilled if it has not been created yet.
     */
    var mRecyclerAdapter: PortFolioAssetsAllocationAdapter? = null;
    /**
     * Per-currency groups built by updateUI, largest value first; null until the first successful
     * response, so onClick only changes the texts before then.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null
    var mloginData: LoginModel.Data? = null
    var orgSettings: OrgSettingReporting? = null
    /**
     * Toggled by onClick and read by updateUI, so a reload keeps the display mode the user chose.
     */
    var showPercentage: Boolean = false
    /**
     * Sum of the grouped percentages, reset and recomputed on every updateUI; totalValue below
     * does the same for amounts.
     */
    var totalPerVal: Double = 0.0
    var totalValue : Double =0.0
    /**
     * Rebuilt by drawChart, and the same list is passed to both the donut series and the adapter.
     */
    var mColors = ArrayList<Int>()
    /**
     * Read once when the fragment is constructed; the !! throws if Utility has no currencyShort at
     * that moment.
     */
    val currencyType: String = Utility.getInstance().currencyShort!!
    /**
     * Changed only by setUserVisibleHint and starts false, so until the tab is marked visible,
     * onResume fetches nothing and onViewCreated skips the list setup.
     */
    var isVisibleFragment : Boolean?=false;
    private val REQUEST_LIST_ITEMS: Int = 101
    private var portFolioData: PortfolioListModel.Datum? =null
    private var consolidationData: ConsolidationListModel.Datum? =null
    private var shinobiChart: ShinobiChart? =null
    protected var chartView: ChartView? = null
    private var REQUEST_TYPE:Int=0

    /**
     * A ViewPager calls this when the tab becomes visible or hidden. On becoming visible with a view
     * already created, the list is rebuilt and onResume is called directly, so the data is fetched
     * again every time the tab is selected.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {//check if fragment is visible
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment=isVisibleToUser
        if(isVisibleToUser && view!=null){
            initializeRecyclerView()
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        if(isVisibleFragment==true) {
            getData()
        }
    }

    /**
     * Clears the chart's children when the fragment stops; initialiseChartView creates a new
     * ChartView on the next update.
     */
    override fun onStop() {
        super.onStop()
        chartView?.removeAllViews()
    }
    override fun onCreateView( inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_currency_allocation, container, false)
    }

    /**
     * Settings are read once here; drawChart depends on them being present.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orgSettings = getorgSettings()
    }

    /**
     * Unpacks the login details and the JSON in KEY_DATA into either the account or the portfolio
     * record; getData checks the same accountType flag to pick which id goes into the URL.
     */
    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val strData = arguments?.getString("KEY_DATA")
        if(GlobalClass.accountType=="account"){
            consolidationData = Gson().fromJson(strData,ConsolidationListModel.Datum::class.java);

        }else {
            portFolioData = Gson().fromJson(strData,PortfolioListModel.Datum::class.java);
        }
        requireView().findViewById<RelativeLayout>(R.id.top_relative).visibility=View.GONE
        if(isVisibleFragment==true) initializeRecyclerView()
    }

    companion object{
        fun getNewInstance(): ChartCurrencyAllocationTabFrag{
            return ChartCurrencyAllocationTabFrag()
        }
    }


    /**
     * Uses SettingModel.ValuationDate unless it is empty, else GlobalClass.valuationDate, both
     * formatted the same way. The URL looks like BASE_URL +
     * "/api/Portfolios/<id>/AssetAllocations?positionDate=<date>&valuationCurrencyId=<currency>&useCurrencyGroup=true&useCategoryGroup=true".
     * The reply arrives in onResponse with REQUEST_LIST_ITEMS as its request type.
     */
    fun getData() {//account or portfolio id is passed to get the data
        val date = if (SettingModel.ValuationDate==""){Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)} else{
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)}
        REQUEST_TYPE=REQUEST_LIST_ITEMS
        val urlStr : String = if (GlobalClass.accountType=="account"){
            "/api/Accounts/" + consolidationData?.accountId}else{
            "/api/Portfolios/" + portFolioData?.portfolioId}

       ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,Constants.BASE_URL + urlStr
                    +"/AssetAllocations?positionDate="+ date +"&valuationCurrencyId="+ SettingModel.ValuationCurrency +"&useCurrencyGroup=true&useCategoryGroup=true",
                mloginData?.token,REQUEST_LIST_ITEMS,this)

    }

    /**
     * Groups rows by currencyShort, counting a null currency as "". Example: USD 100 (10%), EUR
     * 300 (30%), USD 50 (5%) gives USD 150/15% and EUR 300/30%, sorted EUR then USD, with
     * totalValue 450 and totalPerVal 45. A null list leaves the screen untouched.
     */
    private fun updateUI(mdataList: ArrayList<SummaryDataList>?) {
        if(mdataList!=null){
            var currency_list = ArrayList<String>()
            mdataList.forEach {
                currency_list.add(it.currencyShort ?: "")
            }

            // The set removes duplicate codes, and its iteration order is arbitrary; only the sort
            // below fixes the final order.
            val uniqueCurrency: MutableSet<String> = HashSet()
            uniqueCurrency.addAll(currency_list)
            mdataListFinal = ArrayList<SummaryDataListFinal>()


            // For each currency, scans every row again and adds up its value and percent, treating
            // nulls as 0.
            uniqueCurrency.forEach {
                var amount = 0.0
                var percentage = 0.0
                mdataList.forEach {itemData->
                    if(it==(itemData.currencyShort ?: "")){
                        amount+=itemData.valuationValue?:0.0
                        percentage+=itemData.valuePercent?:0.0
                    }
                }
                mdataListFinal?.add(SummaryDataListFinal(it,amount,percentage))

            }
            // Passes the arguments in reverse order so the sort is descending by value; groups
            // with equal values keep the set's order because the sort is stable.
            mdataListFinal?.sortWith(Comparator<SummaryDataListFinal?> { sdlf, sdlf1 -> (sdlf1?.valuationValue ?: 0.0).compareTo(sdlf?.valuationValue ?: 0.0) })
            mdataListFinal?.let {
                totalPerVal= 0.0
                totalValue=0.0
                it.forEachIndexed { index, sdlf ->
                    totalPerVal=totalPerVal.plus(sdlf.valuePercent ?: 0.0)
                    totalValue=totalValue.plus(sdlf.valuationValue ?: 0.0)
                }
            }
            // The total follows the current display mode, so it matches what onClick last set.
            if(!showPercentage){
                requireView().findViewById<TextView>(R.id.total_amount).text=Utility.getInstance().addCommasRoundOff(totalValue)+" "+ Utility.getInstance().currencyShort
            }
            else {
                requireView().findViewById<TextView>(R.id.total_amount).text=Utility.getInstance().changePercentageDouble(totalPerVal)+"%"
            }
            initialiseChartView()
        }
    }
    /**
     * Sets up the list each time the tab becomes visible. The divider is added only when none
     * exists, so repeated calls do not stack dividers. Row clicks from the adapter go to onClick.
     */
    private fun initializeRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = linearLayoutManager
        mRecyclerAdapter = PortFolioAssetsAllocationAdapter(context)
        val divider = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerview).context,
                DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.custom_divider)!!)
        if(view?.findViewById<RecyclerView>(R.id.recyclerview)?.itemDecorationCount==0) view?.findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(divider)
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked {
            onClick(it) }
    }

    /**
     * Each helper checks that the progress bar exists in the current view before requireView,
     * which would throw without a view.
     */
    protected fun showLoader() {
        if(view?.findViewById<ProgressBar>(R.id.progressBar)!=null){
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }
    }

    protected fun hideLoader() {
        if(view?.findViewById<ProgressBar>(R.id.progressBar)!=null) {
            // INVISIBLE rather than GONE keeps the bar's layout space.
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        }
    }
    /**
     * Ignores which view was clicked: any row tap flips between amount and percentage, updates the
     * total and its label, and sends the groups again to the adapter with the current colours.
     */
    override fun onClick(v: View?) {
        if (showPercentage) {
            showPercentage = false
            requireView().findViewById<TextView>(R.id.total_amount).text=Utility.getInstance().addCommasRoundOff(totalValue)+" "+Utility.getInstance().currencyShort
            requireView().findViewById<TextView>(R.id.displayPrice).text =resources.getString(R.string.lbl_amount)
        } else {
            showPercentage = true
            requireView().findViewById<TextView>(R.id.total_amount).text =  Utility.getInstance().changePercentageDouble(totalPerVal)+"%"
            requireView().findViewById<TextView>(R.id.displayPrice).text = resources.getString(R.string.lbl_percentage)
        }
        mdataListFinal?.let {
            mRecyclerAdapter?.setData(showPercentage,it,mColors)
        }
    }

    /**
     * A new ChartView replaces any old one in the frame, so series from earlier loads do not pile
     * up. Exceptions from chart setup or drawChart are printed and dropped, which can leave the
     * chart and list showing the previous data or nothing.
     */
    private fun initialiseChartView() {
        try {
            if (view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0 > 0) {
                requireView().findViewById<FrameLayout>(R.id.chart).removeAllViews()
            }
            chartView = ChartView(activity)
            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)
            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
            shinobiChart?.style?.setPlotAreaBackgroundColor(requireActivity().resources.getColor(R.color.white))
            shinobiChart?.style?.setBackgroundColor(requireActivity().resources.getColor(R.color.white))

            drawChart()//draw the donut chart
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Each currency group becomes one donut point, with its value as x and its percent as y.
     * Afterwards the same sorted groups and colours go to the list adapter, so both views use one
     * data set.
     */
    private fun drawChart() {

        val simpleDataAdapter = SimpleDataAdapter<Double, Double>()
        mdataListFinal!!.forEach {
            simpleDataAdapter.add(DataPoint<Double, Double>(it.valuationValue, it.valuePercent))//valuation as x, percentage as y
        }

        val mSeries = DonutSeries()
        mSeries.setOuterRadius(0.9f)//outer radius of donut chart data
        mSeries.setInnerRadius(0.5f)//inner radius of donut chart data
        mSeries.setSelectionMode(Series.SelectionMode.NONE)
        mSeries.setDataAdapter(simpleDataAdapter)
        mSeries.drawDirection = PieDonutSeries.DrawDirection.CLOCKWISE
        shinobiChart?.addSeries(mSeries)

        val seriesStyle = mSeries.style as DonutSeriesStyle
        seriesStyle.radialEffect = PieDonutSeries.RadialEffect.FLAT
        seriesStyle.isCrustShown = false
        seriesStyle.isFlavorShown = true
        seriesStyle.setCrustThickness(3f)
        seriesStyle.isLabelsShown=false
        mColors = ArrayList()
        // The !! throws if the organisation settings or their list are missing;
        // initialiseChartView catches this. Only the parameters color1 to color6 add colours, in
        // the order they appear in the settings, and Color.parseColor throws on a value it cannot
        // parse.
        orgSettings?.mdataList!!.forEach {
            when(it?.paramName){
                "color1"-> mColors.add(Color.parseColor(it.paramValue))
                "color2"-> mColors.add(Color.parseColor(it.paramValue))
                "color3"-> mColors.add(Color.parseColor(it.paramValue))
                "color4"-> mColors.add(Color.parseColor(it.paramValue))
                "color5"-> mColors.add(Color.parseColor(it.paramValue))
                "color6"-> mColors.add(Color.parseColor(it.paramValue))
            }
        }
        seriesStyle.flavorColors=mColors.toIntArray()//color applied to the donut chart

        mRecyclerAdapter?.setData(showPercentage,mdataListFinal,mColors)
    }

    /**
     * Returns null when nothing is stored under KEY_ORGSETTING_PREF; otherwise parses the stored
     * JSON with the shared Gson instance.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val orgSettingPref = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_ORGSETTING_PREF")
        var orgSettingReporting: OrgSettingReporting? = null
        if (orgSettingPref != null)
            orgSettingReporting = Utility.getInstance().gsonObject.fromJson<OrgSettingReporting>(orgSettingPref, OrgSettingReporting::class.java)
        return orgSettingReporting
    }


    /**
     * Hides the loader whatever the outcome. Replies with any other message or code are ignored
     * without notice. Parsing or UI errors, including a null response, are printed and dropped.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            hideLoader()
            when(requestType){
                REQUEST_LIST_ITEMS ->  {
                    val portFolioSummaryList: PortFolioSummaryData = Utility.getInstance().gsonObject.fromJson<PortFolioSummaryData>(response.toString(), PortFolioSummaryData::class.java)
                    portFolioSummaryList.message?.apply {
                        if(message=="Success" && messageCode==200){
                            updateUI(portFolioSummaryList.mdataList)
                        }
                    }
                }
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }


    /**
     * Shows the server's error text in an alert; requireActivity throws if the fragment is no
     * longer attached.
     */
    override fun onError(error: String?,requestType: Int?) {
       Utility.getInstance().showAlertPopUp(error, requireActivity())
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // The !! throws if Volley passes a null error, and the loader stays visible in that case.
        Utility.getInstance().handleVolleyError(error!!,requireActivity())
        hideLoader()
    }
}
