/*
 * Shows one portfolio's positions as a grouped, collapsible table with a search box, a filters
 * screen, a running total and links to position details and reports. onCreateView reads the login
 * and portfolio JSON from the arguments and works out StartDate. Every onResume calls callApi,
 * which asks the shared ConsolidationSummaryViewModel for positions, sorts them and passes them to
 * createTableData. There prepareHoldingTree builds a tree of MAHoldingModel groups, the adapter
 * gets the tree, and updateTableArray and fillTableArray flatten the visible rows into
 * mTableArray, which addHeaderViewForTotal sums. Search results and the view model's
 * filteredDataList both rebuild the table through the same tree builder, and REQUEST_TYPE tells
 * onResponse which ServerCommunication call answered.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.daasuu.bl.BubbleLayout
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ConsolidationHoldingAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.HoldingModelData
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MAHoldingModel
import com.bralatia.advisor.models.holdingPositions
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.ReportOverviewModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.SettingActivity
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationFiltersFragment
import com.bralatia.advisor.ui.fragments.OverviewDownloadReportFragment
import com.bralatia.advisor.ui.fragments.PortfolioHoldingTabFragment
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.ConsolidationSummaryViewModel

import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Listens to clicks on its own views and on adapter rows, and receives the ServerCommunication
 * report reply through APIResponseListener.
 */
class PortFolioHoldingFragmentNew : MasterMDFragment(), View.OnClickListener,
                                    APIResponseListener {

    /**
     * Set just before a ServerCommunication request so onResponse can tell which reply arrived;
     * only REQUEST_REPORT is acted on.
     */
    private var REQUEST_TYPE = 0
    private var authToken: String? = null
    private var mloginData: LoginModel.Data? = null
    /**
     * Last parsed positions response from callApi; its mdataList is sorted in place before the
     * table is built.
     */
    var holdingModelDataList: HoldingModelData? = null

    var rowAdapter: ConsolidationHoldingAdapter? = null
    private var filter_realtive: RelativeLayout? = null

    /**
     * Starts empty and takes the first flattened table built while it is empty. It is posted to
     * the filters screen, so later rebuilds, which assign a new mTableArray, leave it pointing at
     * that earlier list.
     */
    var mFilterData: ArrayList<Any?>? = ArrayList()
    /**
     * Rows currently on screen, in display order: each group header followed by the children of
     * expanded groups. It is rebuilt from scratch by updateTableArray.
     */
    var mTableArray: ArrayList<Any?>? = null
    /**
     * Top-level groups of the full tree from createTableData. Search always starts from this tree,
     * never from the previous search result.
     */
    var hModelDataList: ArrayList<Any>? = null

    var mConsolidationModel: ConsolidationSummaryViewModel? = null

    /**
     * Main-thread handler used only to delay and replace pending search runs.
     */
    private val mSearchHandler = Handler()
    private var ValuationCurrencyId = 0
    private var portFolioData: PortfolioListModel.Datum? = null
    private var reportOverviewModel: ReportOverviewModel? = null
    private var reportdesclist: ArrayList<String>? = null
    private var reportIdlist: ArrayList<Int>? = null
    private var ValuationCurrencyCode = ""
    private var StartDate = ""

    private val parentJob = Job()

    /**
     * Work launched here runs on the main thread, which createTableData needs because it touches
     * views.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)
    private var bubbleLayout: BubbleLayout? = null
    private var popupWindow: PopupWindow? = null

    private val REQUEST_HOLDING = 101
    private val REQUEST_REPORT = 102
    var isVisibleFragment: Boolean? = false


    /**
     * When the fragment becomes visible, onResume is called directly, so positions are requested
     * again on each show as well as on a real resume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Requesting again on each resume picks up a changed valuation date, price feed or
        // currency after returning from SettingActivity.
        callApi()
        (activity as HomeActivity?)?.settingIconLinear?.visibility = View.VISIBLE
        // An empty ValuationDate setting means no override, so the global valuation date is shown
        // instead.
        if (SettingModel.ValuationDate == "") {
            requireView().findViewById<TextView>(R.id.date_tv).text =
                Utility.getInstance().getdateMonthNameFormat(GlobalClass.valuationDate)
        } else {
            requireView().findViewById<TextView>(R.id.date_tv).text =
                Utility.getInstance().getdateMonthNameFormat(SettingModel.ValuationDate)
        }


        // Looks for the currency whose currencyShort equals the current one and loads its flag
        // image, named after the country's countryIsoText2 plus ".png".
        for (data in GlobalClass.currencyList) {
            if(  data.currencyShort == Utility.getInstance().currencyShort) {
                val countryIsoText2 = data.country!!.countryIsoText2
                val url = "$countryIsoText2.png"
                Glide.with(activity!!)
                    .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + url).into(
                        requireView().findViewById<ImageView>(R.id.icon_imageview)
                    )
                // Only the first matching currency is used.
                break
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // KEY_USER_DETAILS carries the parcelled login, whose token is used for the requests;
        // KEY_DATA carries the portfolio as a JSON string.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        authToken = mloginData?.token
        Log.d("@@@@mloginData", "" + mloginData)
        // The arguments must be set before this runs, since they are dereferenced with !! here.
        val mPortfolio = arguments!!.getString("KEY_DATA")
        portFolioData = Gson().fromJson(mPortfolio, PortfolioListModel.Datum::class.java)
        if (portFolioData != null) {
            // The reference currency code is passed to SettingActivity later; a null code becomes
            // an empty string.
            ValuationCurrencyCode = if (portFolioData?.portfolioRefCcyCode != null) portFolioData?.portfolioRefCcyCode
                .toString() else ""
            // Inception precedence: if both values are null, the required date is used. Otherwise
            // an overridden inception wins over performanceInception, and the literal string
            // "null" counts as absent. With neither date usable, the required date is used too.
            if (portFolioData?.overriddenPerformanceInception == null && portFolioData?.performanceInception == null) {
                StartDate = Utility.getInstance().requireDate
            } else if (portFolioData?.overriddenPerformanceInception != null && portFolioData?.overriddenPerformanceInception != "null") {
                StartDate =
                    Utility.getInstance().getConvertedTime(portFolioData?.overriddenPerformanceInception.toString())
            } else if (portFolioData?.performanceInception != null && portFolioData?.performanceInception != "null") {
                StartDate = Utility.getInstance().getConvertedTime(portFolioData?.performanceInception.toString())
            } else {
                StartDate = Utility.getInstance().requireDate
            }
        }
        val view: View = inflater.inflate(R.layout.fragment_consolidation_holding, container, false)
        filter_realtive = view.findViewById(R.id.filter_realtive)
        // Keeps the search field expanded rather than shown as an icon.
        view.findViewById<SearchView>(R.id.holding_searchview)
            ?.isIconified = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // The view model is scoped to the activity, so other fragments of the same activity
            // that ask for it get this same instance.
            mConsolidationModel = ViewModelProviders.of(it)
                .get(ConsolidationSummaryViewModel::class.java)
        }
        filter_realtive?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.date_tv)
            ?.setOnClickListener(this)

        // A bgColor of 0 is treated as unset, and the layout's own text color is kept.
        if (GlobalClass.bgColor != 0) {
            requireView().findViewById<TextView>(R.id.date_tv)
                .setTextColor(GlobalClass.bgColor)
        }
        requireView().findViewById<SearchView>(R.id.holding_searchview)
            ?.clearFocus()
        requireView().findViewById<SearchView>(R.id.holding_searchview)
            ?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                // Each keystroke cancels the pending search and schedules a new one 200 ms later.
                // If "ab" is typed within that time, only a single search for "ab" runs.
                override fun onQueryTextChange(newText: String): Boolean {
                    val query = newText.lowercase(Locale.getDefault())
                    mSearchHandler.removeCallbacksAndMessages(null)
                    mSearchHandler.postDelayed({ filterTableArray(query) }, 200)
                    return false
                }
            })
        // Returning true consumes the close event, so the default close handling of the SearchView
        // does not run.
        requireView().findViewById<SearchView>(R.id.holding_searchview)
            ?.setOnCloseListener {
                // Consume the close event
                true
            }
        // Tied to the view lifecycle. A non-empty filtered list is copied and drawn as the table,
        // an empty list reloads all positions through callApi, and null is ignored.
        mConsolidationModel?.filteredDataList?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it.size > 0) {
                    val holdingModelDataList = ArrayList(it)
                    if (holdingModelDataList.size > 0) {
                        Log.d("@@##observe", "if")
                        coroutineScope.launch(Dispatchers.Main) {
                            createTableData(holdingModelDataList)
                        }
                    }
                } else {
                    Log.d("@@##observe", "Else")
                    callApi()
                }
            }
        })
        // Clears every global filter selection each time the view is created, so the filters
        // screen starts empty.
        GlobalClass.currencyFilterDataList = ArrayList()
        GlobalClass.sectorFilterDataList = ArrayList()
        GlobalClass.ratingFilterDataList = ArrayList()
        GlobalClass.durationRangeFilterDataList = ArrayList()
        GlobalClass.countryFilterDataList = ArrayList()
        GlobalClass.categoryFilterDataList = HashMap()
        GlobalClass.categoryFilterGroupDataList = ArrayList()
    }

    /**
     * Builds the positions URL from the portfolio id, the chosen or global valuation date, the
     * price feed, fund splitting, fundSplitType 2 and the valuation currency id, and sends the
     * login token or an empty string. The reply is observed with the fragment itself as lifecycle
     * owner.
     */
    fun callApi() {
        var valuationDate = ""
        showLoader()
        valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }

        mConsolidationModel?.getApiResponseSummaryData(requireActivity(), "" + Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId + "/Positions?positionDate=" + valuationDate + "&fxFeedSource=" + SettingModel.PriceFeed + "&fundSplitting=" + GlobalClass.FundSplitting + "&fundSplitType=2" + "&valuationCurrencyId=" + SettingModel.ValuationCurrency, if (mloginData != null && mloginData?.token != null) mloginData?.token else "")
            ?.observe(
                this,
                Observer {
                    // A null emission returns here, before hideLoader.
                    val mResp = it ?: return@Observer
                    hideLoader()
                    Log.d("@@@@it", "" + it)
                    holdingModelDataList = Utility.getInstance().getGsonObject().fromJson(
                        mResp.toString(), HoldingModelData::class.java)
                    // The reply is drawn only when message is "Success", messageCode is 200 and
                    // messageSource contains "Positions". Any other reply just hides the loader.
                    if (holdingModelDataList?.message?.message != null && holdingModelDataList?.message?.message.equals(
                            "Success"
                        ) && holdingModelDataList?.message?.messageCode == 200 && holdingModelDataList?.message != null &&
                        holdingModelDataList?.message?.messageSource != null && holdingModelDataList?.message?.messageSource!!.contains("Positions")
                    ) {
                        coroutineScope.launch(Dispatchers.Main) {
                            if ((holdingModelDataList?.mdataList?.size ?: 0) > 0) {
                                // Orders positions by treeNodeSort as plain strings, with null
                                // taken as empty, so "10" sorts before "9".
                                Collections.sort(holdingModelDataList?.mdataList,
                                    Comparator<HoldingModelItemData?> { o1, o2 ->
                                        (o1?.treeNodeSort
                                            ?: "").compareTo(o2?.treeNodeSort ?: "")
                                    })
                                createTableData(holdingModelDataList?.mdataList!!)

                            }
                        }
                    }
                })
    }

    /**
     * Puts each position into a fresh tree starting at level 0, then attaches a new adapter to the
     * RecyclerView and gives it the tree. updateTableArray then flattens the tree and refreshes
     * the total.
     */
    suspend fun createTableData(mHoldingList: ArrayList<HoldingModelItemData>) {
        hModelDataList = ArrayList()
        for (data: HoldingModelItemData in mHoldingList) {
            val mAH: MAHoldingModel = MAHoldingModel()
            prepareHoldingTree(hModelDataList!!, 0, data, mAH)
        }

        rowAdapter = ConsolidationHoldingAdapter(context!!)
        // Adapter row clicks go through onClick, where the red_arrow case opens the position's
        // detail tabs.
        rowAdapter?.setOnClicked { v -> onClick(v) }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.apply {
            setHasFixedSize(true)
            adapter = rowAdapter
        }

        rowAdapter?.setData(hModelDataList)
        updateTableArray(hModelDataList!!)
    }
    /**
     * Inserts one position into the tree recursively. At a given level, the group name is display
     * name level+1 and the next name is level+2. The position with names "Equity", "Europe", null:
     * level 0 finds or makes "Equity", sees "Europe" and recurses; level 1 finds or makes
     * "Europe", sees a null third name and stores the position there. At level 3 the next name
     * stays empty, so the position is always stored.
     */
    fun prepareHoldingTree(array: ArrayList<Any>, level: Int, positionModel: HoldingModelItemData, parentModel: MAHoldingModel?) {

        var holding_class_name: String? = ""
        var holding_subclass_name: String? = ""
        holding_class_name = when (level) {
            0 -> {
                holding_subclass_name = positionModel.treeRuleDisplayName2
                positionModel.treeRuleDisplayName1
            }

            1 -> {
                holding_subclass_name = positionModel.treeRuleDisplayName3
                positionModel.treeRuleDisplayName2
            }

            2 -> {
                holding_subclass_name = positionModel.treeRuleDisplayName4
                positionModel.treeRuleDisplayName3
            }

            3 -> positionModel.treeRuleDisplayName4
            else -> ""
        }
        var mh: MAHoldingModel? = null
        // A null or empty group name never matches, so each such position gets its own new group
        // named "".
        if (holding_class_name != null && !TextUtils.isEmpty(holding_class_name)) {
            for (mo in array) {
                val m0Holding = mo as? MAHoldingModel
                if (m0Holding?.name == holding_class_name) {
                    mh = m0Holding
                    break
                }
            }
        }
        if (mh == null) {
            mh = MAHoldingModel()
            mh.name = holding_class_name ?: ""
            // colorlevel is the level plus one, so top-level groups get 1.
            mh.colorlevel = level + 1
            array.add(mh)
        }
        if (holding_subclass_name != null && holding_subclass_name.length > 0) {
            prepareHoldingTree(mh.array, level + 1, positionModel, mh)
            // Called after the child is inserted, so the group's total runs with the new child in
            // place.
            mh.calculateTotal()
        } else {
            mh.array.add(positionModel)
            mh.calculateTotal()
            // Sorts only when the group holds positions, not subgroups.
            if (mh.array.size > 0 && mh.array[0] is HoldingModelItemData) {
                // Sort by row1Col1, then by row1Col3 when row1Col1 is equal
                Collections.sort(
                    mh.array as List<HoldingModelItemData>,
                    Comparator { obj: HoldingModelItemData?, anotherData: HoldingModelItemData? ->
                        var result = obj?.row1Col1?.compareTo(anotherData?.row1Col1 ?: "") ?: 0
                        // A null row1Col1 on the left gives 0, so such pairs count as equal.
                        if (obj?.row1Col1?.equals(anotherData?.row1Col1 ?: "") == true) {
                            result = obj?.row1Col3?.compareTo(anotherData?.row1Col3 ?: "") ?: 0
                        }
                        result
                    })
            }
        }
    }




    protected fun showLoader() {
        showIosDialog(activity)
    }

    /**
     * Returns the first element only when x is an array whose component type is exactly
     * HoldingModelItemData; arrays of a subtype give null, and an empty matching array throws on
     * get(0).
     */
    fun getData(x: Any): HoldingModelItemData? {
        return when {
            x is Array<*> && x.javaClass.componentType
                    === HoldingModelItemData::class.java -> (x as Array<Any?>).get(0) as HoldingModelItemData
            else -> null
        }
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.red_arrow -> {
                // Expects the clicked view's tag to be the row's HoldingModelItemData; the cast
                // throws for any other tag.
                val data: HoldingModelItemData = v.tag as HoldingModelItemData
                Log.d("@@##tag", "" + data)
                val id = data?.positionTypeId
                loadNextFragment(data)
            }

            R.id.filter_realtive -> {
                // Hands the first flattened table and the full tree to the shared view model
                // before the filters fragment is pushed onto the frame container.
                mConsolidationModel?.mTableArray?.postValue(mFilterData);
                mConsolidationModel?.hModelDataList?.postValue(hModelDataList)
                addToBackStack(
                    activity?.supportFragmentManager,
                    ConsolidationFiltersFragment.newInstance(),
                    R.id.frame
                )
                activity?.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
            }

            R.id.settingIcon -> {
                // Opens SettingActivity with the login data and the portfolio's valuation currency
                // code and id.
                val intent = Intent(activity, SettingActivity::class.java)
                intent.putExtra("KEY_USER_DETAILS", mloginData as Parcelable?)
                intent.putExtra("Key_ValuationCurrencyCode", ValuationCurrencyCode)
                intent.putExtra("Key_ValuationCurrencyId", ValuationCurrencyId)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)
            }
        }
    }

    fun addToBackStack(manager: FragmentManager?, fragment: MDBaseFragment, target: Int) {
        MDBaseFragment.addToBackStack(manager, fragment, target)
    }

    /**
     * Sums only positions present in mTableArray, so positions inside collapsed groups are left
     * out. For each row, totalFree adds row1Col7 plus row2Col7, so "100.5" and "2" add 102.5. A
     * non-numeric value in these columns makes toFloat throw.
     */
    private fun addHeaderViewForTotal() {
        var totalFree: Float? = 0.0f
        var totalPlusAccrure: Float? = 0.0f
        val col5ModelDataList = ArrayList<HoldingModelItemData>()

        for (item in mTableArray!!) {
            if (item is HoldingModelItemData) {
                col5ModelDataList.add(item)
            }
        }

        for (data: HoldingModelItemData in col5ModelDataList) {
            val positionTypeId = data.positionTypeId
            // Positions with positionTypeId 7 that are flagged as liabilities are not counted.
            if (positionTypeId != null && positionTypeId == 7 && data.isLiability == true) {
                continue
            }
            val accrued = data.row1Col7?.toFloat()
            val accrued_valn = data.row2Col7?.toFloat()
            val free_valn = data.row1Col8?.toFloat()
            val free_valn_accrued = data.row2Col8?.toFloat()
            if (totalFree == null) {
                totalFree == null
            } else {
                totalFree = totalFree?.plus((accrued ?: 0f) + (accrued_valn ?: 0f))
            }
            if (totalPlusAccrure == null) {
                totalPlusAccrure == null
            } else {
                totalPlusAccrure =
                    totalPlusAccrure?.plus((free_valn ?: 0f) + (free_valn_accrued ?: 0f))
            }
        }
        val Currency_code = Utility.getInstance().currencyShort
        // Any ".00" in the formatted amount becomes a space before the currency code is added.
        requireView().findViewById<TextView>(R.id.total_tv).text =
            Utility.getInstance().addCommas(totalFree?.toDouble())
                .replace(".00", " ") + " " + Currency_code
    }

    private fun filterTableArray(query: String) {
        // Positions are read from the level 1 groups down (holdingPositions). Matching is a
        // case-insensitive substring test on row1Col3 or isinNr. Rows where both are empty never match.
        var mhModelDataList: ArrayList<Any> = ArrayList()
        if (hModelDataList != null) {
            for (mitem in holdingPositions(hModelDataList!!)) {
                if (mitem is HoldingModelItemData) {
                    val item = mitem
                    val instrDesc = item.row1Col3 ?: ""
                    val instrNr = item.isinNr ?: ""
                    if (TextUtils.isEmpty(instrDesc) && TextUtils.isEmpty(instrNr)) {
                        continue
                    }
                    // An empty query matches every row that has a description or ISIN, so clearing
                    // the search rebuilds the full table.
                    if (instrDesc.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault())) ||
                        instrNr.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault()))) {
                        mhModelDataList.add(mitem)
                    }
                }
            }
        }
        var resultList: ArrayList<Any> = ArrayList()

        // Matches are regrouped through prepareHoldingTree, so results keep the same grouping and
        // groups without matches disappear.
        for(obj in mhModelDataList){
            if(obj is HoldingModelItemData){
                val mAH = MAHoldingModel()
                prepareHoldingTree(resultList, 0, obj, mAH)
            }
        }
        Log.d("####", "" + mhModelDataList)
        Log.d("####", "" + resultList)

        rowAdapter?.setData(resultList)
        updateTableArray(resultList)
    }

    /**
     * Flattens the given top-level groups into a new mTableArray. On API levels below 26,
     * fillTableArray is skipped, so the table array stays empty and the total is not refreshed.
     */
    private fun updateTableArray(hmodelDataList: ArrayList<Any>?) {
        mTableArray = ArrayList()
        for (model in hmodelDataList!!) {
            val modelT = model as? MAHoldingModel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fillTableArray(modelT)
            }
        }
        // mFilterData is captured only while it is empty.
        if (mFilterData?.size == 0) mFilterData = mTableArray
    }

    /**
     * A group with no children is marked collapsed and added as is. Otherwise its header is added
     * once, and if it is expanded its children follow: subgroups one by one, each expanded
     * subgroup with its own contents, and positions all at once. Only the first child's type is
     * checked, on the basis that a group holds either subgroups or positions.
     */
    private fun fillTableArray(model: MAHoldingModel?) {
        if (model != null && model.array.size == 0) {
            model.isCollapse = true
            mTableArray?.add(model)
        } else {
            //header
            if (mTableArray?.none { it == model } == true) mTableArray?.add(model)
            //holding
            if (model != null) {
                if (!model.isCollapse) {
                    // Not empty at this point, since empty groups took the first branch.
                    if (model.array.get(0) is MAHoldingModel) {
                        for (mModel in model!!.array) {
                            mTableArray?.add(mModel)
                            if (mModel is MAHoldingModel && !mModel.isCollapse) fillTableArray(mModel)
                        }
                    } else {
                        mTableArray?.addAll(model.array)
                    }
                }
            }
        }
        // Runs at the end of every call, including the recursive ones, so the last call sets the
        // shown total.
        addHeaderViewForTotal()
    }

    /**
     * Marks the pending request as a report request, then asks for up to 1000 reports with the
     * login token.
     */
    private fun makeOverViewReportCall() {
        REQUEST_TYPE = REQUEST_REPORT
        ServerCommunication.getInstance()
            .makeServiceGetRequest(activity, "" + Constants.BASE_URL + "/api/Reports?pageSize=1000",
                mloginData?.token,
                this@PortFolioHoldingFragmentNew)
    }

    /**
     * Keeps only reports whose ids are 22, 35 or 10, in server order, building two lists with
     * matching indexes: descriptions and ids. Tapping a description loads the report with the id
     * at the same position. bubbleLayout and popupWindow must already be set, because both are
     * asserted non-null.
     */
    override fun onResponse(response: JSONObject?) {
        if (REQUEST_TYPE == REQUEST_REPORT) {
            reportdesclist = ArrayList()
            reportIdlist = ArrayList()
            reportOverviewModel = Utility.getInstance()
                .getGsonObject()
                .fromJson(response.toString(), ReportOverviewModel::class.java)
            if (reportOverviewModel?.data != null) {
                for (i in reportOverviewModel?.data?.indices!!) {
                    // A missing id becomes 0, which matches no kept id.
                    val reportId = reportOverviewModel?.data?.get(i)?.reportId ?: 0
                    when (reportId) {
                        22 -> {
                            reportdesclist!!.add(reportOverviewModel?.data?.get(i)?.reportDesc ?: "")
                            reportIdlist!!.add(reportId)
                        }

                        35 -> {
                            reportdesclist!!.add(reportOverviewModel?.data?.get(i)?.reportDesc ?: "")
                            reportIdlist!!.add(reportId)
                        }

                        10 -> {
                            reportdesclist!!.add(reportOverviewModel?.data?.get(i)?.reportDesc ?: "")
                            reportIdlist!!.add(reportId)
                        }
                    }
                }
            }
            bubbleLayout!!.findViewById<ListView>(R.id.listView).adapter = ArrayAdapter(context!!,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                reportdesclist!!)

            bubbleLayout!!.findViewById<ListView>(R.id.listView)
                .onItemClickListener = AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View, position: Int, _: Long ->
                    loadReportFragment(reportIdlist?.get(position) ?: 0)
                    popupWindow!!.dismiss()
                }
        }
    }

    /**
     * Errors from ServerCommunication are ignored, and the report list stays unchanged.
     */
    override fun onError(error: String?) {}
    override fun onVolleyError(error: VolleyError?) {}


    private fun loadReportFragment(report_id: Int) {
        // Opens the download report screen for this portfolio as a child fragment of HomeActivity.
        val activity = activity as HomeActivity?
        activity!!.OnLoadChildFragment(getString(R.string.lbl_report),
            "FRAGMENT_DOWNLOADREPORT_HOLDINGS", "FRAGMENT_PORTFOLIO_LIST",
            OverviewDownloadReportFragment.InstantiateFragment(mloginData,
                portFolioData,
                report_id))
    }

    fun loadNextFragment(datum: HoldingModelItemData) {
        // Clears the global account flag, then opens the holding tabs for the tapped position with
        // the login, portfolio and StartDate. The settings icon is hidden here and shown again by
        // onResume.
        GlobalClass.isAccont = false
        val activity = activity as HomeActivity?
        activity!!.OnLoadChildFragment(getString(R.string.lbl_portfolio),
            "FRAGMENT_PORTFOLIO_HOLDING_TAB", "FRAGMENT_PORTFOLIO_TAB",
            PortfolioHoldingTabFragment.InstantiateFragment(mloginData, datum, portFolioData, StartDate))
        (activity as HomeActivity?)?.settingIconLinear?.visibility = View.GONE
    }

    companion object {
        /**
         * Sets no arguments, so the caller must add KEY_DATA and KEY_USER_DETAILS before the view
         * is created.
         */
        fun InstantiateFragment(): PortFolioHoldingFragmentNew {
            return PortFolioHoldingFragmentNew()
        }
    }
}
