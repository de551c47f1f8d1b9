/*
 * Fetches an account's or portfolio's asset allocation for the current valuation date and
 * currency, and shows it as a table grouped by asset name with one column per currency. Each
 * onResume calls getData, which sends a GET request. onResponse parses the reply and passes its
 * rows to updateUI, which flattens them into mdataListFinal as level-1 summary rows, their level-2
 * detail rows and a closing Total row. initializeTableView then gives the same list and column
 * titles to two RecyclerViews, each with its own adapter. Clicks toggle showPercentage and reload
 * both adapters, so the two tables always switch display mode together.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ChartAssetsByCurrencyAdapter
import com.bralatia.advisor.adapters.ChartAssetsByCurrencyDupAdapter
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
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.shinobicontrols.charts.ChartView
import org.json.JSONObject

/**
 * The fragment is its own click listener and its own response listener for the server request, so
 * one instance receives both table clicks and network callbacks.
 */
class ChartDetailAssetsAllocation : MDBaseFragment(), View.OnClickListener,
    ApiResponseListenerWIthRefrence {

    /**
     * Records which request is pending: getData sets it to REQUEST_LIST_ITEMS, and onResponse
     * checks this field rather than the requestType argument it is given.
     */
    private var REQUEST_TYPE: Int = 0
    protected var chartView: ChartView? = null

    var mloginData: LoginModel.Data? = null
    var listAdapter: ChartAssetsByCurrencyAdapter? = null
    var listAdapterdup: ChartAssetsByCurrencyDupAdapter? = null
    /**
     * Distinct level-1 asset names in first-seen order; the LinkedHashSet drops repeats but keeps
     * response order, which fixes the order of the table rows.
     */
    var mDisplaynamelist: LinkedHashSet<String>? = null
    var mDisplaynameInnerlist: LinkedHashSet<String>? = null
    /**
     * Column titles: "Asset Name", "Total", then each distinct currency short code in first-seen
     * order; converted to titleList for both adapters.
     */
    var mDisplaycurrencylist: LinkedHashSet<String>? = null
    var mdataList: ArrayList<SummaryDataListFinal>? = null
    /**
     * Flattened table rows handed to both adapters; stays null until the first successful
     * response, which is why the click handlers check it.
     */
    var mdataListFinal: ArrayList<SummaryDataListFinal>? = null

    var orgSettings: OrgSettingReporting? = null
    /**
     * Passed to both adapters on every setData so the two tables always render in the same mode;
     * each click flips it.
     */
    var showPercentage = false

    var titleList: Array<String>? = null
    /**
     * Grand totals set by updateUI: totalPerVal sums the valuePercent of the rows tagged 1 and
     * totalValue their valuationValue; both feed the Total row.
     */
    var totalPerVal = 0.0
    var totalValue: Double = 0.toDouble()


    /**
     * Per-currency sums for the level-1 row being built; updateUI swaps in new maps for each asset
     * name so the rows do not share one map.
     */
    private var currencyShortParams = HashMap<String, Double>()
    private var currencyShortPercentageParams = HashMap<String, Double>()

    /**
     * Only one of these is set by onViewCreated, chosen by GlobalClass.accountType, and getData
     * uses the same test to pick which id goes into the path.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    var mColors: ArrayList<Int> = ArrayList()
    var isVisibleFragment: Boolean? = false

    /**
     * Runs after onViewCreated, so the id parsed there is ready before the request; the data is
     * requested again every time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.chart_assetby_currency, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored by InstantiateFragment; its token authorises the request in getData.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")

        getView()!!.findViewById<LinearLayout>(R.id.subtitle_linear).visibility =
            View.VISIBLE

        val bgColor = GlobalClass.bgColor

        DrawableCompat.setTint(
            getView()!!.findViewById<ImageView>(R.id.filter_imgview).drawable!!,
            GlobalClass.bgColor
        )

        // KEY_DATA holds the selected account or portfolio as JSON; when it is absent strData
        // stays null and Gson gives back null for it.
        var strData: String? = null
        if (arguments != null) {
            strData = arguments!!.getString("KEY_DATA")
        }

        // The value "account" parses the JSON as ConsolidationListModel.Datum, and any other value
        // parses it as PortfolioListModel.Datum.
        if (GlobalClass.accountType.equals("account"))
            consolidationData = Gson().fromJson(strData, ConsolidationListModel.Datum::class.java)
        else
            portFolioData = Gson().fromJson(strData, PortfolioListModel.Datum::class.java)


    }

    /**
     * Request code sent with the GET request and matched against REQUEST_TYPE in onResponse.
     */
    private val REQUEST_LIST_ITEMS = 101

    /**
     * Flips showPercentage and, once data has loaded, builds fresh adapters for both lists instead
     * of updating the old ones. A click before the first response only flips the flag, which the
     * next initializeTableView then uses.
     */
    override fun onClick(v: View?) {
        showPercentage = !showPercentage
        if (mdataListFinal != null) {

            // Clears the rows already laid out, so nothing from the old adapter stays on screen
            // while the new one binds.
            getView()!!.findViewById<RecyclerView>(R.id.recyclerViewList).removeAllViewsInLayout()
            getView()!!.findViewById<RecyclerView>(R.id.recyclerView_dup).removeAllViewsInLayout()

            listAdapter = ChartAssetsByCurrencyAdapter(activity!!)
            listAdapter?.setData(
                showPercentage,
                mdataListFinal!!,
                titleList!!
            )
            // The new adapters report clicks back here, so any later click in either table toggles
            // the mode again.
            listAdapter?.setOnClicked(this::onClick)
            getView()!!.findViewById<RecyclerView>(R.id.recyclerViewList).adapter =
                listAdapter

            listAdapterdup = ChartAssetsByCurrencyDupAdapter(activity!!)

            listAdapterdup?.setData(
                showPercentage,
                mdataListFinal!!,
                titleList!!
            )
            getView()!!.findViewById<RecyclerView>(R.id.recyclerView_dup).adapter =
                listAdapterdup
            listAdapterdup?.setOnClicked(this::onClick)
        }
    }

    var currentPage = 1

    /**
     * Only a message of "Success" with code 200 updates the table. Any other reply leaves the
     * current table as it is, and so does an exception while parsing or building rows; the
     * exception is printed.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            if (REQUEST_TYPE == REQUEST_LIST_ITEMS) {
                val responseData: PortFolioSummaryData =
                    Utility.instance.gsonObject.fromJson(
                        response.toString(),
                        PortFolioSummaryData::class.java
                    )
                if (
                    responseData.message?.message == "Success" &&
                    responseData.message?.messageCode == 200
                ) {
                    updateUI(
                        responseData.mdataList
                    )
                }
                // Resets the field after every reply; updateUI works on the parsed list passed to
                // it, not on this field.
                mdataList = ArrayList()
                Log.d("@@@mdataList", "$mdataList")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a nested tree from one position. At level 0 it reuses the entry in array whose
     * level1DisplayName matches, or appends a new one with colorLevel level + 1. It then recurses
     * into that entry's own array when a level-2 name exists. On the recursive call level is 1, so
     * both names stay empty and no lookup happens. A new entry with an empty name and colorLevel 2
     * is appended, and then added to its own array because name2 is empty.
     */
    fun prepareAssetTree(
        array: ArrayList<SummaryDataListFinal>,
        level: Int,
        positionModel: SummaryDataList,
        parentModelList: SummaryDataListFinal
    ) {
        var name1: String? = ""
        var name2: String? = ""
        if (level == 0) {
            name1 = positionModel.level1DisplayName
            name2 = positionModel.level2DisplayName
        }
        var assetModel: SummaryDataListFinal? = null

        // A null or blank name skips the lookup, so each such position gets a new entry.
        if (name1 != null && !TextUtils.isEmpty(name1)) {
            for (i in array.indices) {
                if (array[i]?.level1DisplayName == name1) {
                    assetModel = array[i]
                    break
                }
            }
        }

        if (assetModel == null) {
            assetModel = SummaryDataListFinal()
            assetModel.level1DisplayName = name1 ?: ""
            assetModel.colorLevel = level + 1

            array.add(assetModel)
        }

        if ((name2?.length ?: 0) > 0) {
            prepareAssetTree(assetModel.array, level + 1, positionModel, assetModel)
        } else {
            assetModel.array.add(assetModel)
        }
    }

    /**
     * Shows the error text in an alert only while the fragment is attached to an activity.
     */
    override fun onError(error: String?, requestType: Int?) {
        activity?.let {
            Utility.instance.showAlertPopUp(
                error,
                it
            )
        }
    }

    /**
     * Both the error and the activity are asserted non-null, so this callback throws if it arrives
     * after the fragment has detached.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        Utility.instance.handleVolleyError(
            error!!,
            activity!!
        )
    }

    /**
     * Builds the AssetAllocations URL from the chosen account or portfolio id, the formatted
     * valuation date and the valuation currency. It asks for two detail levels, grouped by
     * currency and by category.
     */
    fun getData() {
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // An empty SettingModel.ValuationDate falls back to GlobalClass.valuationDate; the same
        // Utility method formats either one.
        val valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.instance.getdateMonthNameFormatForHolding(
                GlobalClass.valuationDate
            )
        } else {
            Utility.instance.getdateMonthNameFormatForHolding(
                SettingModel.ValuationDate
            )
        }
        val servicePath =
            if (GlobalClass.accountType.equals("account")) "/api/Accounts/${consolidationData?.accountId}"
            else "/api/Portfolios/${portFolioData?.portfolioId}"
        // The reply arrives in onResponse, onError or onVolleyError, with REQUEST_LIST_ITEMS as
        // the request code.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + servicePath + "/AssetAllocations?positionDate=" + valuationDate + "&valuationCurrencyId=" + SettingModel.ValuationCurrency + "&detailLevel=2&useCurrencyGroup=true&useCategoryGroup=true",
            mloginData?.token,
            REQUEST_LIST_ITEMS,
            this
        )
    }

    /**
     * Example input: (Equity, Stocks, USD, value 100, valuationValue 100, 40%), (Equity, Funds,
     * EUR, 50, 55, 22%), (Bonds, Gov, USD, 90, 90, 38%). Columns become Asset Name, Total, USD,
     * EUR. Rows become Equity 155/62% {USD 100, EUR 50}, Stocks 100/40%, Funds 55/22%, Bonds
     * 90/38%, Gov 90/38%, then Total 245/100% with USD 190/78% and EUR 55/22%. A null list leaves
     * the table untouched.
     */
    private fun updateUI(
        mdataList: ArrayList<SummaryDataList>?
    ) {
        mdataList?.let {
            val temp: ArrayList<String> = ArrayList()
            val currency: ArrayList<String> = ArrayList()

            mDisplaynamelist = LinkedHashSet()
            mDisplaynameInnerlist = LinkedHashSet()
            mDisplaycurrencylist = LinkedHashSet()
            // Null names and currencies become empty strings, so such rows are grouped under an
            // empty asset name or an empty currency column.
            mdataList.forEach {
                val str = it?.level1DisplayName ?: ""
                temp.add(str)
                currency.add(it?.currencyShort ?: "")
            }
            mDisplaynamelist?.addAll(temp)
            // Header order is fixed: the two label columns come first, then currencies in
            // first-seen order, with repeats dropped by the set.
            mDisplaycurrencylist?.add("Asset Name")
            mDisplaycurrencylist?.add("Total")
            mDisplaycurrencylist?.addAll(currency)

            mdataListFinal = ArrayList()
            // One level-1 row per asset name, followed by its level-2 rows
            for (str: String in mDisplaynamelist!!) {

                var totalValue = 0.0
                var totalValuePercentage = 0.0

                currencyShortParams = HashMap()
                currencyShortPercentageParams = HashMap()

                val mDisplayNameLevel2: LinkedHashMap<String, LinkedHashSet<String?>> =
                    LinkedHashMap<String, LinkedHashSet<String?>>()
                var k: LinkedHashSet<String?> = LinkedHashSet()

                // The row's Total adds valuationValue, but the currency cells add value, so the
                // Total cell and the currency cells may come from different fields.
                for (i in mdataList.indices) {
                    if (str == mdataList[i]?.level1DisplayName) {
                        totalValue += mdataList[i]?.valuationValue ?: 0.0
                        totalValuePercentage += mdataList[i]?.valuePercent ?: 0.0

                        currencyShortParams[mdataList[i]?.currencyShort
                            ?: ""] = (currencyShortParams[mdataList[i]?.currencyShort ?: ""]
                            ?: 0.0) + (mdataList[i]?.value ?: 0.0)
                        currencyShortPercentageParams[mdataList[i]?.currencyShort
                            ?: ""] = (currencyShortPercentageParams[mdataList[i]?.currencyShort ?: ""]
                            ?: 0.0) + (mdataList[i]?.valuePercent ?: 0.0)

                        k.add(mdataList[i]?.level2DisplayName)
                    }
                    // The map only ever holds the current asset name as its key, so the loops
                    // below walk just the level-2 names collected in k for it, in first-seen
                    // order.
                    mDisplayNameLevel2[str] = k
                }

                mdataListFinal?.add(
                    SummaryDataListFinal(
                        str,
                        totalValue,
                        totalValuePercentage,
                        currencyShortParams,
                        currencyShortPercentageParams,
                        1
                    )
                )

                for (str: String in mDisplayNameLevel2.keys) {
                    for (innerStr: String? in mDisplayNameLevel2[str]!!) {

                        totalValue = 0.0
                        totalValuePercentage = 0.0

                        var currencyShortParams = HashMap<String, Double>()
                        var currencyShortPercentageParams = HashMap<String, Double>()
                        // Unlike the level-1 row, each currency cell here is assigned, not added.
                        // If two response rows share both names and a currency, the later row's
                        // value and percent replace the earlier ones.
                        for (i in mdataList.indices) {
                            // A null level-2 name never matches here, so its row is added with
                            // zero totals and empty maps.
                            if (str == mdataList[i]?.level1DisplayName && mdataList[i]?.level2DisplayName?.equals(innerStr) == true) {
                                totalValue += mdataList[i]?.valuationValue ?: 0.0
                                totalValuePercentage += mdataList[i]?.valuePercent ?: 0.0

                                currencyShortParams[mdataList[i]?.currencyShort ?: ""] =
                                    mdataList[i]?.value ?: 0.0
                                currencyShortPercentageParams[mdataList[i]?.currencyShort
                                    ?: ""] = mdataList[i]?.valuePercent ?: 0.0
                            }
                        }
                        mdataListFinal?.add(
                            SummaryDataListFinal(
                                innerStr,
                                totalValue,
                                totalValuePercentage,
                                currencyShortParams,
                                currencyShortPercentageParams,
                                0
                            )
                        )
                    }
                }
            }

            // Grand totals are summed over the level-1 rows only
            if (mdataListFinal != null) {
                // Reads only rows tagged 1, so level-2 rows, which split the same amounts, are not
                // counted twice.
                var totalSum = 0.0
                totalValue = 0.0
                for (model in mdataListFinal!!) {
                    if (model.colorLevel == 1) {
                        totalSum += model.valuePercent ?: 0.0
                        totalValue += model.valuationValue ?: 0.0
                    }
                }
                totalPerVal = totalSum
            }

            // Each currency's total sums valuationValue and valuePercent over all response rows in
            // that currency. Repeats in the currency list just recompute the same entry.
            val levelOneTotals = HashMap<String, Double>()
            val levelOneTotalPercent = HashMap<String, Double>()
            for (str: String in currency) {
                var totalValue = 0.0
                var totalValuePercentage = 0.0
                for (i in mdataList.indices) {
                    if (str == mdataList[i]?.currencyShort) {
                        totalValue += mdataList[i]?.valuationValue ?: 0.0
                        totalValuePercentage += mdataList[i]?.valuePercent ?: 0.0
                    }
                }
                levelOneTotals[str] = totalValue
                levelOneTotalPercent[str] = totalValuePercentage
            }

            // Appended last and tagged 2, after every level-1 and level-2 row.
            mdataListFinal?.add(
                SummaryDataListFinal(
                    "Total",
                    totalValue,
                    totalPerVal,
                    levelOneTotals,
                    levelOneTotalPercent,
                    2
                )
            )

            initializeTableView()
        }
    }

    /**
     * Sets up both RecyclerViews and binds new adapters to the current mdataListFinal. It runs
     * after every successful response, so it must cope with being run again on the same views.
     */
    private fun initializeTableView() {
        // Throws if updateUI has not built the header set first.
        titleList = mDisplaycurrencylist?.toTypedArray()!!

        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewList).layoutManager =
            LinearLayoutManager(activity)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView_dup).layoutManager =
            LinearLayoutManager(activity)

        var dividerItemDecoration = DividerItemDecoration(
            activity,
            DividerItemDecoration.VERTICAL
        )
        // The itemDecorationCount check stops repeated calls from stacking a second divider on
        // each list.
        getView()?.findViewById<RecyclerView>(R.id.recyclerViewList)
            ?.takeIf { it.itemDecorationCount == 0 }
            ?.addItemDecoration(dividerItemDecoration)

        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewList).setHasFixedSize(true)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewList)
            .setNestedScrollingEnabled(false)

        dividerItemDecoration = DividerItemDecoration(
            activity,
            DividerItemDecoration.VERTICAL
        )
        getView()?.findViewById<RecyclerView>(R.id.recyclerView_dup)
            ?.takeIf { it.itemDecorationCount == 0 }
            ?.addItemDecoration(dividerItemDecoration)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView_dup)
            .setHasFixedSize(true)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView_dup)
            .setNestedScrollingEnabled(false)

        listAdapter = ChartAssetsByCurrencyAdapter(activity!!)
        listAdapter?.setData(
            showPercentage,
            mdataListFinal!!,
            titleList!!
        )
        listAdapter?.setOnClicked(this::onClick)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewList).adapter =
            listAdapter

        listAdapterdup = ChartAssetsByCurrencyDupAdapter(activity!!)

        listAdapterdup?.setData(
            showPercentage,
            mdataListFinal!!,
            titleList!!
        )
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView_dup).adapter =
            listAdapterdup
        listAdapterdup?.setOnClicked(this::onClick)

        // Clicking the list view itself flips the shared mode and reloads both existing adapters
        // in place, unlike onClick, which replaces the adapters.
        getView()!!.findViewById<RecyclerView>(R.id.recyclerViewList)
            .setOnClickListener(View.OnClickListener {

                showPercentage = !showPercentage
                if (mdataListFinal != null) {

                    listAdapterdup?.setData(
                        showPercentage,
                        mdataListFinal,
                        titleList!!
                    )
                    listAdapter?.setData(
                        showPercentage,
                        mdataListFinal!!,
                        titleList!!
                    )
                }
            })

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView_dup)
            .setOnClickListener(View.OnClickListener {

                showPercentage = !showPercentage
                if (mdataListFinal != null) {

                    listAdapterdup?.setData(
                        showPercentage,
                        mdataListFinal,
                        titleList!!
                    )
                    listAdapter?.setData(
                        showPercentage,
                        mdataListFinal!!,
                        titleList!!
                    )
                }
            })
    }

    companion object {
        /**
         * Creates the fragment with only the user details in its arguments; KEY_DATA, which
         * onViewCreated reads, must be added by the caller before the fragment is shown.
         */
        fun InstantiateFragment(model: LoginModel.Data?): ChartDetailAssetsAllocation {
            val fragment =
                ChartDetailAssetsAllocation()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", model)
            fragment.arguments = bundle
            return fragment
        }
    }
}
