/*
 * Shows asset allocation for one account or portfolio as a table broken down by currency. Each
 * time the fragment resumes, getData sends a GET request, and the fragment receives the reply
 * through its own APIResponseListener callbacks. onResponse checks the status and passes the
 * entries to updateUI, which turns them into one row per display name with a cell per currency,
 * followed by a total row. initializeTableView then gives the same rows and headers to two
 * RecyclerViews, and the shared showPercentage flag, flipped by clicks, decides whether the
 * adapters show values or percentages.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ChartAssetsByCurrencyAdapter
import com.bralatia.advisor.adapters.ChartAssetsByCurrencyDupAdapter
import com.bralatia.advisor.communication.APIResponseListener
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

class ChartAssetByCurrency : MDBaseFragment(), View.OnClickListener,APIResponseListener {
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    /**
     * Tag for the asset-allocation request. getData stores it in REQUEST_TYPE before sending, and
     * onResponse ignores any reply while REQUEST_TYPE holds another value.
     */
    private val REQUEST_LIST_ITEMS = 101
    var orgSettings: OrgSettingReporting? = null
    /**
     * Kept as a field so the chosen mode survives a data refresh; initializeTableView passes its
     * current value to the new adapters.
     */
    var showPercentage: Boolean = false
    private var REQUEST_TYPE = 0
    /**
     * Rows shared by both adapters: one per distinct display name, then the "other" row, then the
     * total row. It stays null until the first successful response, and onClick checks for that.
     */
    var mdataListFinal: java.util.ArrayList<SummaryDataListFinal>? = null
    var listAdapter: ChartAssetsByCurrencyAdapter? = null
    var listAdapterdup: ChartAssetsByCurrencyDupAdapter? = null
    var totalPerVal = 0.0
    var totalValue = 0.0
    /**
     * Insertion-ordered sets, so duplicate names or currencies collapse while keeping the order in
     * which they first appear.
     */
    var mDisplaynamelist: LinkedHashSet<String>? = null
    /**
     * Column headers: the asset-name label, the total label, then each distinct currency.
     * initializeTableView turns this into titleList.
     */
    var mDisplaycurrencylist: LinkedHashSet<String>? = null
    /**
     * Rebuilt for each row in updateUI, so every SummaryDataListFinal gets its own map instead of
     * all rows sharing one.
     */
    private var currencyShortParams = HashMap<String, Double>()
    private var currencyShortPercentageParams = HashMap<String, Double>()
    var titleList: Array<String>? = null
    var mColors: ArrayList<Int> = ArrayList()
    var currentPage: Int = 1
    var isVisibleFragment: Boolean? = false
    var mloginData: LoginModel.Data? = null
    protected var chartView: ChartView? = null

    companion object {
        /**
         * Stores the login data under KEY_USER_DETAILS. onViewCreated reads it back, and getData
         * sends its token with the request.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?): ChartAssetByCurrency {
            val fragment = ChartAssetByCurrency()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Fetches on every resume, so the table reloads when the screen comes back. onViewCreated runs
     * before this and has already parsed the account or portfolio that the request URL needs.
     */
    override fun onResume() {
        super.onResume()

        // Fetch the data and update the UI
        getData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chart_assetby_currency, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        requireView().findViewById<LinearLayout>(R.id.subtitle_linear).visibility = View.GONE
        val strConsData =
            arguments?.getString("KEY_DATA")

        // GlobalClass.accountType decides which model the KEY_DATA JSON is parsed into. getData
        // reads the same flag to pick the matching id.
        if (GlobalClass.accountType.equals("account")) {
            consolidationData =
                Gson().fromJson(strConsData, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = Gson().fromJson(strConsData, PortfolioListModel.Datum::class.java)
        }
    }

    override fun onStop() {
        super.onStop()
        chartView?.removeAllViews()
    }

    /**
     * Flips between values and percentages and rebuilds both adapters with the new flag. The
     * adapters also get this method as their click callback, so a tap inside a row toggles the
     * mode too. Before the first response has been processed, only the flag changes.
     */
    override fun onClick(v: View) {

        showPercentage = !showPercentage
        if (mdataListFinal != null) {
            // Drops the old child views before the new adapters are attached.
            requireView().findViewById<RecyclerView>(R.id.recyclerViewList).removeAllViewsInLayout()
            requireView().findViewById<RecyclerView>(R.id.recyclerView_dup).removeAllViewsInLayout()
            listAdapter = ChartAssetsByCurrencyAdapter(activity!!)
            listAdapter?.setData(showPercentage, mdataListFinal!!, titleList!!)
            listAdapter?.setOnClicked(this::onClick)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewList).adapter = listAdapter

            listAdapterdup = ChartAssetsByCurrencyDupAdapter(activity!!)
            listAdapterdup?.setData(showPercentage, mdataListFinal!!, titleList!!)
            requireView().findViewById<RecyclerView>(R.id.recyclerView_dup).adapter = listAdapterdup
            listAdapterdup?.setOnClicked(this::onClick);
        }
    }

    override fun onResponse(response: JSONObject?) {
        try {
            if (REQUEST_TYPE == REQUEST_LIST_ITEMS) {
                val obj = Utility.getInstance().getGsonObject().fromJson(response.toString(), PortFolioSummaryData::class.java)
                val msg = obj.message?.message
                val success = msg?.equals("Success") ?: false
                // The table is updated only when the message text is exactly "Success" and the
                // code is 200; otherwise the previous table stays. A parse exception is caught and
                // printed, with the same result.
                if (success && obj.message?.messageCode != null && obj.message?.messageCode == 200) {
                    updateUI(obj.mdataList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        Utility.getInstance().showAlertPopUp(error, requireActivity())
    }

    override fun onVolleyError(error: VolleyError?) {
        Utility.getInstance().handleVolleyError(error!!, requireActivity())
    }


    fun getData() {
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        var txtdate = ""
        // Uses GlobalClass.valuationDate when SettingModel.ValuationDate is empty, and formats
        // either one into the positionDate parameter.
        txtdate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        // The path segment follows the same account/portfolio choice as onViewCreated, so the id
        // comes from whichever model was parsed there.
        val datatype: String?
        if (GlobalClass.accountType.equals("account")) {
            datatype = "/api/Accounts/" + consolidationData?.accountId
        } else {
            datatype = "/api/Portfolios/" + portFolioData?.portfolioId
        }
        ServerCommunication.getInstance().makeServiceGetRequest(activity,
            Constants.BASE_URL + datatype +
                    "/AssetAllocations?positionDate=" + txtdate + "&valuationCurrencyId=" + SettingModel.ValuationCurrency + "&useCurrencyGroup=true&useCategoryGroup=true",mloginData?.token,this)

    }

    /**
     * Turns flat entries into table rows. Example: the entries (Equity, USD, valuationValue 100,
     * valuePercent 40), (Equity, EUR, 50, 20) and (Other, USD, 100, 40) give an Equity row with
     * 150 and 60 and cells for USD and EUR. Next comes an Other row with 100 and 40, then a Total
     * row with 250 and 100, USD 200/80 and EUR 50/20. The headers are the two labels plus USD and
     * EUR. A null list leaves the table as it was.
     */
    private fun updateUI(mdata: ArrayList<SummaryDataList>?) {
        if (mdata != null) {
            val displayList: MutableList<String> = ArrayList()
            val currencyList: MutableList<String> = ArrayList()
            mDisplaynamelist = LinkedHashSet()
            mDisplaycurrencylist = LinkedHashSet()
            for (item in mdata) {
                // Null names and currencies become empty strings, so they form their own row or
                // column instead of being dropped.
                displayList.add(item?.level1DisplayName ?: "")
                currencyList.add(item?.currencyShort?: "")
            }

            mDisplaynamelist!!.addAll(displayList)
            mDisplaycurrencylist!!.add(getString(R.string.lbl_assetname))
            mDisplaycurrencylist!!.add(getString(R.string.lbl_total))
            mDisplaycurrencylist!!.addAll(currencyList)

            mdataListFinal = ArrayList()
            var sdlf: SummaryDataListFinal? = SummaryDataListFinal()
            for (namelist in mDisplaynamelist!!) {
                var vv: Double? = 0.0
                var pp: Double? = 0.0
                currencyShortParams = HashMap()
                currencyShortPercentageParams = HashMap()
                for (dataVal in mdata) {
                    if (namelist!!.equals(dataVal?.level1DisplayName)) {
                        if (vv != null) {
                            vv += dataVal?.valuationValue ?: 0.0
                        }
                        if (pp != null) {
                            pp += dataVal?.valuePercent ?: 0.0
                        }
                        // Cells store each entry's value field, while the row sums use
                        // valuationValue. If one name has two entries with the same currency, the
                        // later one overwrites the cell.
                        currencyShortParams[dataVal?.currencyShort ?: ""] = dataVal?.value ?: 0.0
                        currencyShortPercentageParams[dataVal?.currencyShort ?: ""] = dataVal?.valuePercent ?: 0.0
                    }
                }
                // The "other" row is held back and appended after all other rows
                if (!namelist.equals("other", ignoreCase = true)) {
                    mdataListFinal?.add(
                        SummaryDataListFinal(
                            namelist, vv, pp, currencyShortParams,
                            currencyShortPercentageParams
                        )
                    )
                } else {
                    // Held in sdlf instead of being added, so it lands after every other row
                    // wherever it appeared in the response.
                    sdlf = SummaryDataListFinal(namelist, vv, pp, currencyShortParams, currencyShortPercentageParams)
                }
            }
            // Appends the held row when its display name is non-null. A row built above always has
            // one, because namelist comes from the collected names.
            if (sdlf!!.level1DisplayName != null) {
                mdataListFinal?.add(sdlf)
            }
            if (mdataListFinal != null) {
                // Reset before summing so a refresh does not add onto the previous totals. The
                // sums include the "other" row but not the total row, which is added afterwards.
                totalPerVal = 0.0
                totalValue = 0.0
                for (objvv in mdataListFinal!!) {
                    totalPerVal += objvv.valuePercent ?: 0.0
                    totalValue += objvv.valuationValue ?: 0.0
                }
            }

            // Per-currency sums for the total row
            var currencyListPercentage: HashMap<String, Double> = HashMap()
            var currencyListValue: HashMap<String, Double> = HashMap()
            // currencyList can repeat a currency. Each repeat recomputes the same sums and
            // overwrites the map entry with equal values.
            for (currnmae in currencyList){
                var vv: Double? = 0.0
                var pp: Double? = 0.0

                for (dataVal in mdata) {
                    if (currnmae!!.equals(dataVal?.currencyShort)) {
                        if (vv != null) {
                            vv += dataVal?.valuationValue ?: 0.0
                        }
                        if (pp != null) {
                            pp += dataVal?.valuePercent ?: 0.0
                        }
                    }
                }
                currencyListValue[currnmae] = vv?:0.0
                currencyListPercentage[currnmae] = pp?:0.0
            }

            // The total row goes last, after "other", and carries the grand sums and the
            // per-currency sums.
            mdataListFinal?.add(SummaryDataListFinal("Total", totalValue!!, totalPerVal!!,currencyListValue,currencyListPercentage, 2))
            initializeTableView()
        }
    }

    private fun initializeTableView() {
        // Headers are built before the adapters, which receive titleList as their column titles.
        titleList = mDisplaycurrencylist?.toTypedArray()!!
        requireView().findViewById<RecyclerView>(R.id.recyclerViewList).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_dup).layoutManager = LinearLayoutManager(activity)

        val itemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // Adds a divider only when the list has none. This method runs again on each refresh and
        // would otherwise stack dividers.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewList)?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(itemDecoration)

        val itemDecoration1 = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_dup)?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(itemDecoration1)

        // New adapters are created each time so they start from the current rows and the current
        // showPercentage.
        listAdapter = ChartAssetsByCurrencyAdapter(activity!!)
        listAdapter?.setData(showPercentage, mdataListFinal!!, titleList!!)
        listAdapter?.setOnClicked(this::onClick)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewList).adapter = listAdapter

        listAdapterdup = ChartAssetsByCurrencyDupAdapter(activity!!)
        listAdapterdup?.setData(showPercentage, mdataListFinal!!, titleList!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_dup).adapter = listAdapterdup
        listAdapterdup?.setOnClicked(this::onClick)

       // Taps on the list view itself also flip the mode, but they reuse the existing adapters
       // through setData instead of building new ones as onClick does.
       requireView().findViewById<RecyclerView>(R.id.recyclerViewList).setOnClickListener(
            {
                showPercentage = !showPercentage

                if (mdataListFinal != null) {
                    if (listAdapterdup != null) listAdapterdup?.setData(showPercentage, mdataListFinal, titleList!!)
                    if (listAdapter != null) listAdapter?.setData(showPercentage, mdataListFinal!!, titleList!!)
                }
            });

        requireView().findViewById<RecyclerView>(R.id.recyclerView_dup).setOnClickListener(
            {
                showPercentage = !showPercentage

                if (mdataListFinal != null) {
                    if (listAdapterdup != null) listAdapterdup?.setData(showPercentage, mdataListFinal, titleList!!)
                    if (listAdapter != null) listAdapter?.setData(showPercentage, mdataListFinal!!, titleList!!)
                }
            });
    }

}
