/*
 * Shows a consolidated account's bank summary as either a list of portfolios or a donut chart with
 * a legend list, and a flip icon switches between the two. Each onResume, including the one forced
 * when the fragment becomes visible, sends the asset-allocation consolidation request. A
 * successful reply is stored, its portfolio totals are summed into the header, and only then is
 * the portfolio list request sent; that reply fills the list adapter. The chart is built only when
 * the user flips to it, from the stored summary and the organisation colour settings. Tapping a
 * row's detail view opens the portfolio tab for that row through HomeActivity.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ConsolidationBankSummaryAdapter
import com.bralatia.advisor.adapters.ConsolidationBankSummaryGraphAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.BankSummaryItemsModelData
import com.bralatia.advisor.models.BankSummaryListItemsModel
import com.bralatia.advisor.models.BankSummaryModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryDataList
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.ConsolidationSummaryViewModel
import com.shinobicontrols.charts.ChartView
import com.shinobicontrols.charts.DataPoint
import com.shinobicontrols.charts.DonutSeries
import com.shinobicontrols.charts.DonutSeriesStyle
import com.shinobicontrols.charts.PieDonutSeries
import com.shinobicontrols.charts.Series
import com.shinobicontrols.charts.ShinobiChart
import com.shinobicontrols.charts.SimpleDataAdapter

import org.json.JSONObject

/**
 * Acts as its own click listener for the flip icon and list rows, and as the callback target for
 * both server requests.
 */
class ConsolidationBankSummaryTabFrag : MasterMDFragment(), View.OnClickListener,
    ApiResponseListenerWIthRefrence {

    /**
     * Holds the portfolio rows; only a non-empty REQUEST_LIST_CHART reply fills it, and its row
     * clicks are routed to this fragment's onClick.
     */
    private var mRecyclerAdapter: ConsolidationBankSummaryAdapter? = null

    /**
     * Legend list under the donut; drawChart hands it the same summaries and colours used for the
     * slices, so rows line up with slices.
     */
    private var mConsolidationBankSummaryGraphAdapter: ConsolidationBankSummaryGraphAdapter? = null

    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance.
     */
    var mConsolidationSummaryViewModel: ConsolidationSummaryViewModel? = null

    /**
     * Read from the "KEY_USER_DETAILS" argument; its token authorises both requests, and it is
     * passed on to the portfolio tab.
     */
    var mloginData: LoginModel.Data? = null

    /**
     * Parsed from the "KEY_DATA" argument JSON; its accountId goes into both request URLs and its
     * accountName is passed to the portfolio tab.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Loaded once in onViewCreated from preferences; drawChart takes its slice colours from it.
     */
    var orgSettings: OrgSettingReporting? = null

    /**
     * Last successfully parsed summary reply, replaced on every summary reply; drawChart reads
     * portfolioSummary from it, so the chart needs one summary reply to have arrived first.
     */
    var bankSummaryModelData: BankSummaryModel? = null

    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    var isVisibleFragment: Boolean? = false

    /**
     * A new ChartView replaces the old one each time the user flips to the chart.
     */
    protected var chartView: ChartView? = null
    private var shinobiChart: ShinobiChart? = null

    /**
     * Request codes sent with each request and returned to onResponse and the error callbacks as
     * requestType.
     */
    private val REQUEST_LIST_ITEMS = 101;
    private val REQUEST_LIST_CHART = 102;
    /**
     * onResponse routes replies by the requestType argument, not by this field. It always holds
     * the kind of the most recently sent request. The two requests are chained: the portfolio
     * list request goes out only after the summary reply succeeds.
     */
    private var REQUEST_TYPE = 0;

    // True while the list shows (it starts in list mode), so the first flip shows the chart.
    private var isFliptoLineChart: Boolean? = true

    /**
     * Rebuilt on every drawChart call, so colour changes in the stored settings show on the next
     * flip to the chart.
     */
    var mColors: ArrayList<Int> = ArrayList()

    companion object {
        // Returns an instance without arguments; onViewCreated reads "KEY_USER_DETAILS" and
        // "KEY_DATA" from arguments, so the caller sets them.
        fun getNewInstance(): ConsolidationBankSummaryTabFrag {
            return ConsolidationBankSummaryTabFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_consolidation_bank_summary_tab, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Argument parsing happens here, before any request, because onResume runs after
        // onViewCreated and builds its URL from consolidationData and mloginData.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        if (activity != null) {
            mConsolidationSummaryViewModel =
                ViewModelProviders.of(activity!!).get(ConsolidationSummaryViewModel::class.java)
        }
        orgSettings = getorgSettings()
        // A missing "KEY_DATA" string leaves consolidationData null.
        consolidationData =
            Gson().fromJson(arguments?.getString("KEY_DATA"), ConsolidationListModel.Datum::class.java)

        // Runs here rather than in onCreateView because it looks its RecyclerViews up through the
        // fragment's view, which is set by now.
        initializeRecyclerView()

        Utility.getInstance().setImageBgColor(view?.findViewById<ImageView>(R.id.flip_imgview), context)

        view.findViewById<ImageView>(R.id.flip_imgview).setOnClickListener(this)
        // Makes the icon's parent forward clicks to the icon, so the whole area around it toggles
        // the view.
        view.findViewById<ImageView>(R.id.flip_imgview).let { icon -> (icon.parent as View).setOnClickListener { icon.performClick() } }

        // Starts in list mode, matching isFliptoLineChart's initial true.
        view?.findViewById<ConstraintLayout>(R.id.graph_item_container)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.list_item_container)?.visibility = View.VISIBLE
    }

    /**
     * Becoming visible calls onResume directly, so each switch to this tab re-sends the summary
     * request and reloads the flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser) {
            onResume();
        }
    }

    /**
     * Refreshes the data, then loads the flag of the first currency whose currencyShort equals
     * Utility's currencyShort; if none matches, the flag image is left as it is.
     */
    override fun onResume() {
        super.onResume()
        callApiForBankSummary()

        val currencyList = GlobalClass.currencyList
        val portfolioCurrency = Utility.getInstance().currencyShort
        for (currencyData in currencyList) {
            if (currencyData.currencyShort == portfolioCurrency) {
                // The file name is the country's two-letter ISO text plus ".png", for example "CH"
                // gives "CH.png" in the CountryFlags folder.
                val code = (currencyData.country as CurrencyModel.Datum).countryIsoText2 + ".png"
                Glide.with(activity!!).load(Constants.BASE_URL +
                    "/api/Files/OrganizationFile?filePath=Images/CountryFlags/$code")
                    .into(view!!.findViewById<ImageView>(R.id.imgview))
                break
            }
        }
    }

    /**
     * Second request in the chain, sent only from a successful summary reply; it shows the loader,
     * which onResponse or an error callback hides.
     */
    fun callApi() {

        showLoader()
        REQUEST_TYPE = REQUEST_LIST_CHART
        // Asks for page 1 with pageSize Int.MAX_VALUE (2147483647), so every portfolio of the
        // account comes back in a single reply.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL +
                "/api/Accounts/" + consolidationData?.accountId + "/Portfolios?pageIndex=1&pageSize=${Int.MAX_VALUE}"
            , mloginData?.token,
            REQUEST_LIST_CHART, this
        )
    }

    /**
     * First request in the chain; it shows no loader of its own, and its success leads to callApi.
     */
    fun callApiForBankSummary() {

        //settings valuation date
        val convertedMDR: String?
        if (SettingModel.ValuationDate == "") {
            // An empty SettingModel.ValuationDate falls back to the global valuation date; either
            // value is converted to the month format sent as positionDate.
            convertedMDR =
                Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
        } else {
            convertedMDR =
                Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
        }

        Log.e("valuationdate:oncreate", convertedMDR.toString())

        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // Requests the consolidation without currency grouping, at the chosen position date and in
        // SettingModel's valuation currency.
        ServerCommunication.getInstance()
            .makeServiceGetRequestWithReference(
                activity, Constants.BASE_URL +
                    "/api/Accounts/" + consolidationData?.accountId +
                    "/AssetAllocationsConsolidation" +
                    "?byCurrency=false" +
                    "&positionDate=${convertedMDR}" +
                    "&valuationCurrencyId=${SettingModel.ValuationCurrency}" +
                    "&useGroup=918951525", mloginData?.token,
                REQUEST_LIST_ITEMS, this
            )

    }

    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    /**
     * Returns null when the preference is absent; otherwise the stored JSON parsed as
     * OrgSettingReporting.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        var orgSettings: OrgSettingReporting? = null
        val orgSettingString: String? = AdvisorPrefManager.getInstance()
            .getStringValue(activity, "KEY_ORGSETTING_PREF")
        if (orgSettingString != null) {
            orgSettings =
                Utility.getInstance()
                    .getGsonObject().fromJson(orgSettingString, OrgSettingReporting::class.java)
        }
        return orgSettings
    }

    /**
     * Sets up both lists: the portfolio list's clicks call this fragment's onClick, and the graph
     * legend list gets vertical dividers between rows.
     */
    private fun initializeRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.bank_summary_recyclerview)?.layoutManager =
            layoutManager
        mRecyclerAdapter = ConsolidationBankSummaryAdapter(context!!)
        view?.findViewById<RecyclerView>(R.id.bank_summary_recyclerview)?.adapter =
            mRecyclerAdapter
        mRecyclerAdapter?.setOnClicked(::onClick)

        val layoutManagerChart = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyclerview_bank_summary_graph)?.layoutManager =
            layoutManagerChart
        mConsolidationBankSummaryGraphAdapter = ConsolidationBankSummaryGraphAdapter(context!!)

        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        view?.findViewById<RecyclerView>(R.id.recyclerview_bank_summary_graph)
            ?.addItemDecoration(dividerItemDecoration)

        view?.findViewById<RecyclerView>(R.id.recyclerview_bank_summary_graph)
            ?.adapter = mConsolidationBankSummaryGraphAdapter

    }

    /**
     * Handles two sources: the flip icon, and row detail views from the list adapter, which carry
     * their row data in the view tag.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {

            R.id.flip_imgview -> {

                // Each flip to the chart rebuilds it from the current summary; flipping back only
                // swaps visibility and keeps the chart.
                if (isFliptoLineChart == true) {
                    isFliptoLineChart = false;
                    initialiseChartView()
                    view?.findViewById<ConstraintLayout>(R.id.graph_item_container)?.visibility =
                        View.VISIBLE
                    view?.findViewById<ConstraintLayout>(R.id.list_item_container)?.visibility =
                        View.GONE

                } else {

                    isFliptoLineChart = true;

                    view?.findViewById<ConstraintLayout>(R.id.graph_item_container)?.visibility =
                        View.GONE
                    view?.findViewById<ConstraintLayout>(R.id.list_item_container)?.visibility =
                        View.VISIBLE
                }
            }

            R.id.detail_tv -> {

                // currency,Code,Id for showing main Currency
                val bankSummaryData = p0?.tag as BankSummaryItemsModelData

                val datum = PortfolioListModel.Datum()

                // The row's portfolio reference currency code is also stored globally, not only on
                // the datum passed on.
                GlobalClass.portfolioCurrency = bankSummaryData?.portfolioRefCcyCode
                datum.portfolioRefCcyId = bankSummaryData?.accountRefCurrencyId
                datum.portfolioRefCcyCode = bankSummaryData?.portfolioRefCcyCode
                datum.portfolioRefCcyId = bankSummaryData?.portfolioRefCcyId
                datum.portfolioRefCcyId = bankSummaryData?.portfolioRefCcyId
                datum.portfolioRefCcyId = bankSummaryData?.portfolioRefCcyId
                datum.portfolioRefCcyId = bankSummaryData?.portfolioRefCcyId
                // The portfolio id and name identify which portfolio the portfolio tab opens.
                datum.portfolioId = bankSummaryData?.portfolioId
                datum.portfolioName = bankSummaryData?.pPortfolioName

                (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility =
                    View.GONE

                // Opens the portfolio tab under the portfolio title, tagged
                // "FRAGMENT_PORTFOLIO_TAB" with "FRAGMENT_CONSOLIDATION_TAB" as its parent tag,
                // passing the login, the built datum, true and the account name.
                if (activity is HomeActivity) {
                    (activity as HomeActivity).OnLoadChildFragment(
                        getString(R.string.lbl_portfolio),
                        "FRAGMENT_PORTFOLIO_TAB",
                        "FRAGMENT_CONSOLIDATION_TAB",
                        PortfolioTabFragment.instantiateFragment(
                            mloginData,
                            datum,
                            true,
                            consolidationData?.accountName
                        )
                    )
                }
            }
        }
    }

    /**
     * Any exception while building or drawing, such as missing summary data or settings, is caught
     * and printed, leaving the chart area partly or wholly empty.
     */
    private fun initialiseChartView() {
        try {

            // Clears the previous chart first, so repeated flips don't stack several ChartViews in
            // the frame.
            if ((view?.findViewById<FrameLayout>(R.id.chart)?.childCount ?: 0) > 0)
                view?.findViewById<FrameLayout>(R.id.chart)!!.removeAllViews()

            chartView = ChartView(activity)
            view?.findViewById<FrameLayout>(R.id.chart)?.addView(chartView)

            shinobiChart = chartView?.shinobiChart
            shinobiChart?.setTrialKey("2131755067")
            // Both the plot area and the chart background are white.
            shinobiChart?.style?.plotAreaBackgroundColor =
                activity!!.resources.getColor(R.color.white)
            shinobiChart?.style?.backgroundColor = activity!!.resources.getColor(R.color.white)

            drawChart()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method draws charts by initializing all the proper classes
     */
    private fun drawChart() {


        // Each portfolio summary becomes one data point (total value, percent) in the donut; the
        // percents are also summed for the centre label.
        val adapter = SimpleDataAdapter<Double, Double>()
        var percent = 0.0

        for (datum in bankSummaryModelData?.mBankSummaryModelData?.portfolioSummary!!) {
            // A null entry or percent adds 0; for example percents 55.5 and 44.5 sum to 100.0.
            percent += datum?.portfolioTotalPercent ?: 0.0
            adapter.add(DataPoint(datum?.portfolioTotalValue?.toDouble(), datum?.portfolioTotalPercent))
        }

        val series = DonutSeries()
        // Outer radius 0.9 and inner radius 0.6 leave a ring whose hole holds the total label.
        series.setOuterRadius(0.9f)
        series.innerRadius = 0.6f
        series.selectionMode = Series.SelectionMode.NONE
        series.dataAdapter = adapter

        // Slices are drawn clockwise, in the same order as the legend rows.
        series.drawDirection = PieDonutSeries.DrawDirection.CLOCKWISE

        shinobiChart?.addSeries(series)

        val donutSeriesStyle = series.getStyle() as DonutSeriesStyle

        // Flat slices with labels hidden; the legend list names the slices instead.
        donutSeriesStyle.radialEffect = PieDonutSeries.RadialEffect.FLAT

        donutSeriesStyle.isCrustShown = false

        donutSeriesStyle.isFlavorShown = true

        donutSeriesStyle.crustThickness = 3.0f

        donutSeriesStyle.setLabelsShown(false)

        donutSeriesStyle.setCrustColors(intArrayOf(R.color.textcolor_gray))

        mColors = ArrayList()
        // Keeps only params named color1 to color6, in the order they appear in the settings list;
        // a value Color.parseColor can't read throws and ends drawing.
        for (orgSettingsReportingColor in orgSettings?.mdataList!!) {
            when (orgSettingsReportingColor?.paramName) {
                "color1", "color2", "color3", "color4", "color5", "color6" -> {
                    mColors.add(Color.parseColor(orgSettingsReportingColor?.paramValue))
                }
            }
        }
        Log.d("@@@mColors", mColors.toString())

        donutSeriesStyle.flavorColors = mColors.toIntArray()


        // Shows the summed percent through changePercentageDouble followed by "%", for example
        // 100.0 becomes its formatted form plus "%".
        view?.findViewById<TextView>(R.id.total_percentage_value)!!
            .setText(Utility.getInstance().changePercentageDouble(percent) + "%")

        // The legend adapter gets the same list and colour array as the series, so its rows and
        // colours match the slices.
        mConsolidationBankSummaryGraphAdapter?.setData(
            bankSummaryModelData?.mBankSummaryModelData?.portfolioSummary!!,
            mColors
        )

    }

    /**
     * Hides the loader for every reply, then parses the body by the request code that came with
     * it.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {

        try {
            hideLoader()

            // Dispatches on the kind of request this reply belongs to.
            if (requestType == REQUEST_LIST_ITEMS) {
                bankSummaryModelData = Utility.getInstance().getGsonObject().fromJson(
                    response.toString(),
                    BankSummaryModel::class.java
                )

                // Both the message text "Success" and code 200 are needed; otherwise nothing on
                // screen changes and the list request is not sent.
                if (bankSummaryModelData?.message?.message == "Success") {
                    if (bankSummaryModelData?.message?.messageCode == 200) {
                        Log.d("it1::::", bankSummaryModelData.toString())
                        var it1 =
                            bankSummaryModelData?.mBankSummaryModelData?.accountSummary?.size
                        Log.d("it1::::", it1.toString())

                        // Sums the Int portfolioTotalValue of each portfolio summary, with null
                        // values counting as 0; for example 1200 and 800 give 2000, shown through
                        // addCommasRoundOff followed by Utility's short currency.
                        var total: Int? = 0
                        for (data in bankSummaryModelData?.mBankSummaryModelData?.portfolioSummary!!) {
                            if (total != null) {
                                total = total!! + (data?.portfolioTotalValue ?: 0)
                            }
                        }

                        view?.findViewById<TextView>(R.id.total_assets_tv)
                            ?.setText("" + Utility.getInstance().addCommasRoundOff(total?.toDouble()) + " " + Utility.getInstance()
                                .currencyShort)

                        // The list request is sent only after the summary has been parsed and
                        // shown.
                        callApi()
                    }
                }

            } else if (requestType == REQUEST_LIST_CHART) {
                // Parsed with the same Gson instance that getorgSettings uses.
                var mConsolidatedListobject: BankSummaryListItemsModel =
                    Utility.getInstance().gsonObject.fromJson(
                        response.toString(),
                        BankSummaryListItemsModel::class.java
                    )
                if (mConsolidatedListobject.message?.message == "Success") {
                    if (mConsolidatedListobject.message?.messageCode == 200) {
                        // An empty or missing list leaves the rows already shown in place instead
                        // of clearing them.
                        if ((mConsolidatedListobject.mBankSummaryItemsModelData?.size ?: 0) > 0) {
                            mRecyclerAdapter?.setData(mConsolidatedListobject.mBankSummaryItemsModelData!!)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the server's error text, then hides the loader.
     */
    override fun onError(error: String?, requestType: Int?) {

        // The alert shows only while the fragment is attached.
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    /**
     * Volley failures are handled by Utility while the fragment is attached, and the loader is
     * hidden in every case.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
        hideLoader()
    }

    private fun updateUI(data: SummaryDataList) {

    }
}
