/*
 * Shows one consolidation account's holdings as a collapsible tree in a RecyclerView, with search,
 * a running total and navigation to the filters, settings and single-position screens.
 * onCreateView reads the login and account JSON from the arguments. onViewCreated binds the
 * activity-scoped ConsolidationSummaryViewModel, and onResume, which also runs when the page
 * becomes visible, triggers callApi. A successful positions reply, or a non-empty filtered set
 * from the ViewModel, goes through createTableData: prepareHoldingTree groups positions into
 * MAHoldingModel nodes, the adapter receives the tree, and updateTableArray with fillTableArray
 * flattens it into rows. Search rebuilds a separate tree from matching positions only, and the
 * flattened rows feed the total shown in total_tv.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ConsolidationHoldingAdapter
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.models.HoldingModelData
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MAHoldingModel
import com.bralatia.advisor.models.holdingPositions
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.SettingActivity
import com.bralatia.advisor.ui.fragments.PortfolioHoldingTabFragment
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.ConsolidationSummaryViewModel

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Acts as the click listener for the filter row, the date label and the adapter's rows, with
 * onClick dispatching on the clicked view's id.
 */
class ConsolidationHoldingFragment: MasterMDFragment(),
    View.OnClickListener {

    /**
     * Flattened rows of the current tree, rebuilt by updateTableArray: each node is followed by
     * its children or leaves unless it is collapsed.
     */
    var mTableArray: ArrayList<Any?>? = null
    /**
     * Starts empty and takes the first flattened table produced. While it is non-empty, later
     * updates, search results included, leave it unchanged. onClick posts it to the ViewModel for
     * the filters screen.
     */
    var mFilterData: ArrayList<Any?>? = ArrayList()
    /**
     * Last positions reply parsed by callApi.
     */
    var holdingModelDataList: HoldingModelData? = null
    /**
     * Root list of the full holdings tree built by createTableData. Search builds separate trees
     * and does not replace it.
     */
    var hModelDataList: ArrayList<Any>? = null
    private var rowAdapter: ConsolidationHoldingAdapter? = null
    /**
     * Account parsed from the KEY_DATA argument. Its accountId goes into the positions URL and
     * becomes the portfolio id passed on in loadNextFragment.
     */
    var consolidationListModelData: ConsolidationListModel.Datum? = null


    private var authToken: String? = null
    var mConsolidationModel: ConsolidationSummaryViewModel? = null
    private var filter_realtive: RelativeLayout? = null
    private var iv_sortby: ImageView? = null
    /**
     * Debounces search input: each text change cancels any pending run and schedules
     * filterTableArray 200 ms later.
     */
    private val mSearchHandler = Handler()
    private var mloginData: LoginModel.Data? = null
    private var ValuationCurrencyCode = ""
    private var ValuationCurrencyId = 0
    /**
     * Performance start date chosen in onCreateView and handed to the position detail screen.
     */
    private var StartDate = ""
    var isVisibleFragment: Boolean? = false
    private val parentJob = Job()
    /**
     * Main-thread scope for table building. Every coroutine launched here is a child of parentJob.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)


    companion object {
        fun InstantiateFragment(): ConsolidationHoldingFragment{
            return ConsolidationHoldingFragment()
        }
    }

    /**
     * Records visibility and calls onResume directly when the page becomes visible, so the
     * positions request is sent again each time the page is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean){
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        if (isVisibleToUser){
            onResume()
        }
    }

    /**
     * Refetches positions, shows the activity's settings icon, fills the date label and loads the
     * valuation currency's flag. It dereferences view with !!, so it expects the view to exist.
     */
    override fun onResume() {
        super.onResume()
        callApi()
        val activity: HomeActivity? = activity as HomeActivity?
        activity?.settingIconLinear?.visibility = View.VISIBLE
        // An empty SettingModel.ValuationDate means no date was picked in settings, so the global
        // valuation date is shown. callApi applies the same rule to the request date.
        if (SettingModel.ValuationDate == "") {
            view!!.findViewById<TextView>(R.id.date_tv).text =
                Utility.instance?.getdateMonthNameFormat(GlobalClass.valuationDate)
        } else {
            view!!.findViewById<TextView>(R.id.date_tv).text =
                Utility.instance?.getdateMonthNameFormat(SettingModel.ValuationDate)
        }
        // Finds the first currency whose short code matches Utility's current one and loads its
        // flag image, named countryIsoText2 plus ".png", from the server. currencyList must be
        // non-null.
        val currencyDataList = GlobalClass.currencyList
        val currencyShort: String? = Utility.instance?.currencyShort
        for (datum in currencyDataList!!) {
            if (datum?.currencyShort == currencyShort) {
                val country = datum?.country as CurrencyModel.Datum
                val s = country.countryIsoText2 + ".png"
                Glide.with(this.activity!!)
                    .load(Constants.BASE_URL +
                        "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + s)
                    .into(view!!.findViewById<ImageView>(R.id.icon_imageview))
                break
            }
        }
    }


    /**
     * Reads the login (KEY_USER_DETAILS) and the account JSON (KEY_DATA) from the arguments, which
     * must be present, then inflates the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        authToken = mloginData?.token
        val KEY_DATA =  arguments!!.getString("KEY_DATA");

        consolidationListModelData = Gson().fromJson(KEY_DATA, ConsolidationListModel.Datum::class.java)
        consolidationListModelData?.let {
            ValuationCurrencyCode = it?.portfolioRefCcyCode?:""
            val overriddenPerformanceInception: String? = it?.overriddenPerformanceInception
            val performanceInception: String? = it?.performanceInception
            // Start date rule: when both inception dates are null, Utility's default date is used.
            // Otherwise the overridden date wins over the regular one, and the literal text "null"
            // counts as missing. For example, an overridden value of "null" with a null regular
            // date matches no branch, so StartDate stays "".
            if (overriddenPerformanceInception == null && performanceInception == null) {
                StartDate = Utility.instance.getRequireDate()
            } else if (overriddenPerformanceInception != null && overriddenPerformanceInception != "null") {
                StartDate = Utility.instance.getConvertedTime(overriddenPerformanceInception)
            } else if (performanceInception != null && performanceInception != "null") {
                StartDate = Utility.instance.getConvertedTime(performanceInception)
            }
        }


        val view = inflater.inflate(R.layout.fragment_consolidation_holding, container, false)
        filter_realtive = view.findViewById<RelativeLayout>(R.id.filter_rl)
        iv_sortby = view.findViewById<ImageView>(R.id.ivSortBy)
        // A bgColor of 0 is treated as no theme color, so the sort icon keeps its own tint.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(iv_sortby?.drawable!!, GlobalClass.bgColor)
        }
        // Shows the search field expanded instead of as an icon.
        view.findViewById<SearchView>(R.id.holding_searchview)?.isIconified = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // this instance. That is how onClick hands the table to the filters screen.
        activity?.let { mConsolidationModel = ViewModelProviders.of(it).get(ConsolidationSummaryViewModel::class.java) }
        filter_realtive?.setOnClickListener(this)
        view.findViewById<TextView>(R.id.date_tv)?.setOnClickListener(this)
        if (GlobalClass.bgColor != 0) {
            view.findViewById<TextView>(R.id.date_tv)?.setTextColor(GlobalClass.bgColor)
        }

        // Drops focus so the expanded search field does not take input as soon as the view
        // appears.
        view.findViewById<SearchView>(R.id.holding_searchview)?.clearFocus()
        view.findViewById<SearchView>(R.id.holding_searchview)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing "a" and then "ab" within 200 ms cancels the first run, so only "ab" is
                // filtered.
                mSearchHandler.removeCallbacksAndMessages(null)
                mSearchHandler.postDelayed(Runnable { filterTableArray(newText) }, 200)
                return false
            }
        })

        view.findViewById<SearchView>(R.id.holding_searchview)?.setOnCloseListener(object :SearchView.OnCloseListener{
            override fun onClose(): Boolean {
                // Returning true consumes the close request, so SearchView keeps its text and
                // stays expanded.
                return true
            }
        })


        // A non-empty filtered set from the filters screen replaces the table. An empty set
        // restores the full data by fetching again, and a null value is ignored.
        mConsolidationModel?.filteredDataList?.observe(viewLifecycleOwner, Observer { list: LinkedHashSet<HoldingModelItemData>? ->
            if (list != null) {
                if (list.size > 0) {
                    val holdingModelDataList = ArrayList(list)
                    if (holdingModelDataList.size > 0) {
                        coroutineScope.launch(context = Dispatchers.Main) {
                            createTableData(holdingModelDataList)
                        }
                    }
                } else {
                    callApi()
                }
            }
        })



        // The activity's settings icon opens SettingActivity without the extras that the
        // image_settings branch of onClick adds.
        val activity1: HomeActivity? = activity as HomeActivity?
        activity1?.settingIcon?.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, SettingActivity::class.java)
            startActivity(intent)
            activity?.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)
        })

        // Clears the global filter selections each time this view is created, so filters start out
        // empty.
        GlobalClass.currencyFilterDataList = java.util.ArrayList()
        GlobalClass.sectorFilterDataList = java.util.ArrayList()
        GlobalClass.ratingFilterDataList = java.util.ArrayList()
        GlobalClass.durationRangeFilterDataList = java.util.ArrayList()
        GlobalClass.countryFilterDataList = java.util.ArrayList()
        GlobalClass.categoryFilterDataList = java.util.HashMap()
        GlobalClass.categoryFilterGroupDataList = java.util.ArrayList()
    }


    /**
     * Shows the loader and requests the account's positions for the valuation date. Once a JSON
     * reply arrives, it hides the loader and builds the table, but only if the reply passes three
     * checks.
     */
    fun callApi(){
        showLoader()
        var LocalValuationDate = ""
        LocalValuationDate = if (SettingModel.ValuationDate == "") {
            Utility.instance.getdateMonthNameFormatForHolding(
                GlobalClass.valuationDate
            )
        } else {
            Utility.instance.getdateMonthNameFormatForHolding(
                SettingModel.ValuationDate
            )
        }

        mConsolidationModel?.let {
            val apiResponseHoldingData=     it.getApiResponseHoldingData(
                activity!!,
                buildString {
                    append(Constants.BASE_URL)
                    append("/api/Accounts/")
                    append(consolidationListModelData?.accountId)
                    append("/Positions")
                    append("?positionDate=")
                    append(LocalValuationDate)
                    append("&fxFeedSource=1")
                    append("&valuationCurrencyId=1")
                    append("&fundSplitting=true")
                    append("&consolidate=false")
                },
                mloginData?.token?:""
            )
            // Observed with the fragment as lifecycle owner. A null reply leaves the loader
            // showing.
            apiResponseHoldingData?.observe(this, object : Observer<JSONObject> {
                override fun onChanged(jsonObject: JSONObject?) {
                    if (jsonObject != null) {
                        hideLoader()
                        holdingModelDataList = Utility.instance?.getGsonObject()?.fromJson(jsonObject.toString(), HoldingModelData::class.java)
                        // The reply is used only when the message text is exactly "Success", the
                        // code is 200 and the source mentions "Positions". Any other reply leaves
                        // the table as it was.
                        if (holdingModelDataList?.message?.message.equals("Success")) {
                            if (holdingModelDataList?.message?.messageCode == 200) {
                                if (holdingModelDataList?.message?.messageSource?.contains("Positions") == true) {
                                    coroutineScope.launch(context = Dispatchers.Main) {
                                        holdingModelDataList?.mdataList?.let {
                                            if (it.size > 0){
                                                // Positions are ordered by treeNodeSort as plain
                                                // strings, with null read as "", so groups appear in
                                                // the order of that key. For example, "10" sorts
                                                // before "9".
                                                it.sortWith { a: HoldingModelItemData?, b: HoldingModelItemData? ->
                                                    val v1 = a?.treeNodeSort ?: ""
                                                    val v2 = b?.treeNodeSort ?: ""
                                                    v1.compareTo(v2)
                                                }
                                                createTableData(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }


    }

    /**
     * Rebuilds the full tree from the given positions, attaches a new layout manager and adapter,
     * then flattens the tree for the total. A null element in the list throws at the !!.
     */
    suspend fun createTableData(holdingModelDataList: java.util.ArrayList<HoldingModelItemData>){
        hModelDataList  = ArrayList()
        for (positionModel: HoldingModelItemData? in holdingModelDataList) {
            val parentModel = MAHoldingModel()
            prepareHoldingTree(hModelDataList!!, 0, positionModel!!, parentModel)
        }
        // Each rebuild replaces any previous adapter, and the new adapter's row clicks go to
        // onClick.
        rowAdapter = ConsolidationHoldingAdapter(context!!)
        rowAdapter?.setOnClicked(this::onClick)
        view!!.findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.recyclerview)!!.setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = rowAdapter
        rowAdapter?.setData(hModelDataList)
        updateTableArray(hModelDataList!!)
    }


    /**
     * Places one position into the tree, one level per call. Level 0 names the node from
     * treeRuleDisplayName1, level 1 from name 2, and so on; the next name decides whether to go
     * deeper. For example, with names "Equities", "Europe" and an empty name 3, the position lands
     * as a leaf under Equities > Europe. Level 3 never goes deeper.
     */
    fun prepareHoldingTree(array: ArrayList<Any>, level: Int, positionModel: HoldingModelItemData, parentModel: MAHoldingModel?) {
        var row1: String? = ""
        var row2: String? = ""
        if (level == 0) {
            row1 = positionModel.treeRuleDisplayName1
            row2 = positionModel.treeRuleDisplayName2
        } else if (level == 1) {
            row1 = positionModel.treeRuleDisplayName2
            row2 = positionModel.treeRuleDisplayName3
        } else if (level == 2) {
            row1 = positionModel.treeRuleDisplayName3
            row2 = positionModel.treeRuleDisplayName4
        } else if (level == 3) {
            row1 = positionModel.treeRuleDisplayName4
            row2 = ""
        }
        var needNewContent = true
        var content: MAHoldingModel? = null

        // Look for an existing node with this name
        if (row1 != null && !TextUtils.isEmpty(row1)) {
            for (obj in array) {
                content = if (obj is MAHoldingModel && obj.name.equals(row1)) {
                    obj
                } else {
                    continue
                }
                needNewContent = false
                break
            }
        }

        // Create new Content
        if (needNewContent) {
            content = MAHoldingModel()
            content!!.name = row1 ?: ""
            // colorlevel is one-based: root nodes get 1 and the deepest possible nodes get 4.
            content!!.colorlevel = level + 1
            array.add(content)
        }

        // Add child
        if (row2?.length ?: 0 > 0) {
            prepareHoldingTree(content!!.array, level + 1, positionModel, content)
            content?.calculateTotal()
        } else {
            // Otherwise the position becomes a leaf of this node.
            content?.array?.add(positionModel)
            content?.calculateTotal()
            content?.array?.let {
                if (it.isNotEmpty()) {
                    // Sorting happens only when the node's first entry is a position.
                    if (it[0] is HoldingModelItemData) {
                        // Leaves are resorted after every add, by row1Col1 and then by row1Col3
                        // when row1Col1 ties. A null row1Col1 or row1Col3 counts as "".
                        content?.array?.sortWith { a: Any?, b: Any? ->
                            a as HoldingModelItemData?
                            b as HoldingModelItemData?
                            var compare = 0
                            val a1 = a?.row1Col1 ?: ""
                            val b1 = b?.row1Col1 ?: ""
                            compare = a1.compareTo(b1)
                            if (a1 == b1) {
                                val a2 = a?.row1Col3 ?: ""
                                val b2 = b?.row1Col3 ?: ""
                                compare = a2.compareTo(b2)
                            }
                            compare
                        }
                    }
                }
            }
        }
    }


    protected fun showLoader() {
        showIosDialog(activity)
    }

    /**
     * Returns the first element of an array whose element type is HoldingModelItemData. It returns
     * null for other arrays and for non-arrays, and the array must not be empty.
     */
    fun getData(x: Any): HoldingModelItemData? {
        return if (x is Array<*>) {
            if (x.isArrayOf<HoldingModelItemData>()) {
                return x[0] as HoldingModelItemData
            }
            return null
        } else null
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.red_arrow -> {
                // The row's tag must hold its HoldingModelItemData, because the cast fails
                // otherwise.
                val itemPositionModel = v?.tag as HoldingModelItemData
                val TypeId: Int? = itemPositionModel.positionTypeId
                loadNextFragment(itemPositionModel)
            }
            R.id.filter_rl -> {
                // Hands the snapshot rows and the full tree to the shared ViewModel before opening
                // the filters screen. postValue delivers them later on the main thread, not at
                // once.
                mConsolidationModel?.mTableArray?.postValue(mFilterData)
                mConsolidationModel?.hModelDataList?.postValue(hModelDataList)
                var fragment = ConsolidationFiltersFragment.newInstance()
                addToBackStack(activity?.supportFragmentManager, fragment as MDBaseFragment, R.id.frame)
                // Sliding Animation
                activity?.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
            }
            R.id.image_settings -> {
                val intent = Intent(activity, SettingActivity::class.java)
                // Passes the login and the valuation currency to SettingActivity.
                intent.putExtra("KEY_USER_DETAILS", mloginData)
                intent.putExtra("Key_ValuationCurrencyCode", ValuationCurrencyCode)
                intent.putExtra("Key_ValuationCurrencyId", ValuationCurrencyId)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)
            }
            else -> {
            }
        }
    }

    fun addToBackStack(manager: FragmentManager?, fragment: MDBaseFragment, target: Int) {
        MDBaseFragment.addToBackStack(manager, fragment, target)
    }

    /**
     * Sums row1Col7 and row2Col7, with nulls as 0, over every position in mTableArray and shows
     * the result with Utility's currency short code. Positions whose positionTypeId is 7 and whose
     * isLiability is true are left out. Only positions present in the flattened rows count, so
     * leaves under collapsed nodes are excluded.
     */
    private fun addHeaderViewForTotal() {
        var CurTotalLiabilities: Float?  = 0F
        var filterDataList: MutableList<HoldingModelItemData?> = ArrayList<HoldingModelItemData?>()
        for(mDataSet in mTableArray!!) {
            if(mDataSet is HoldingModelItemData) {
                filterDataList.add(mDataSet)
            }
        }
        var CurTotal: Double?  = 0.0
        for (datum: HoldingModelItemData? in filterDataList) {
            val POSITION_TYPE: Int? = datum?.positionTypeId
            if (!(POSITION_TYPE == 7 && datum?.isLiability==true)) {
                val row1Col7: Double? = datum?.row1Col7
                val row2Col7: Double? = datum?.row2Col7
                val mvalRC: Double? = datum?.row1Col8
                val mvalBC: Float? = mvalRC?.toFloat()
                val pvalRC: Double? = datum?.row2Col8
                val pvalBC: Float? = pvalRC?.toFloat()

                CurTotal =
                    CurTotal?.plus(row1Col7 ?:0.0)?.plus(row2Col7 ?:0.0)
                CurTotalLiabilities =
                    CurTotalLiabilities?.plus(mvalBC ?:0f)?.plus(pvalBC ?:0f)
            }

        }
        val valuationCurrencyMod: String? = Utility.instance?.getCurrencyShort()
        // Any ".00" in the formatted amount is removed, so a whole amount shows without decimals.
        view!!.findViewById<TextView>(R.id.total_tv).text = Utility.instance.addCommas(
            CurTotal?.toDouble()).replace(".00","") + " " + valuationCurrencyMod

    }

    /**
     * Rebuilds the visible tree from the positions in the full tree that match the search text,
     * comparing case-insensitively in the default locale.
     */
    private fun filterTableArray(forText: String) {
        val filta_hModelDataList = ArrayList<Any>()
        hModelDataList?.let {
            for(mDataSet in holdingPositions(it)) {
                if(mDataSet is HoldingModelItemData) {
                    val name: String = mDataSet.row1Col3?:""
                    val code: String = mDataSet.isinNr?:""
                    // Positions with neither a row1Col3 name nor an isinNr are never shown while
                    // searching. An empty query matches every other position, since any string
                    // contains "".
                    if(!TextUtils.isEmpty(name) || !TextUtils.isEmpty(code)){
                        if(name.lowercase(Locale.getDefault()).contains(forText.lowercase(Locale.getDefault())) || code.lowercase(Locale.getDefault()).contains(forText.lowercase(Locale.getDefault())))
                            filta_hModelDataList.add(mDataSet)
                    }
                }
            }
        }
        // Matches are regrouped into a new tree, so nodes without matching positions disappear,
        // while hModelDataList keeps the full tree.
        val filteredTree = ArrayList<Any>()
        for (data: Any? in filta_hModelDataList) {
            if (data is HoldingModelItemData) {
                val parentModel = MAHoldingModel()
                this.prepareHoldingTree(filteredTree, 0, data, parentModel)
            }
        }
        rowAdapter?.setData(filteredTree)
        updateTableArray(filteredTree)
    }

    /**
     * Starts a new mTableArray and flattens each root node into it.
     */
    private fun updateTableArray(hmodelDataList: ArrayList<Any>) {
        mTableArray = ArrayList<Any?>()
        for (obj in hmodelDataList) {
            val content: MAHoldingModel? = if(obj is MAHoldingModel){
                obj
            } else {
                null
            }

            // On devices below API level 26 nothing is flattened, so mTableArray stays empty and
            // the total is not refreshed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fillTableArray(content)
            }

        }
        // mFilterData is set only while it is empty, and then refers to this same mTableArray
        // list.
        if (mFilterData?.size == 0) {
            mFilterData = mTableArray
        }
    }


    /**
     * Appends a node and, when it is expanded, its visible descendants to mTableArray in
     * depth-first order, then recomputes the total.
     */
    private fun fillTableArray(content: MAHoldingModel?) {
        var contentHasNoChilds = false
        val arrayC: ArrayList<Any>? = content?.array
        if (arrayC != null && arrayC!!.size == 0) {
            contentHasNoChilds = true
        }
        // A node with no children is marked collapsed and added as it is.
        if (content != null && contentHasNoChilds) {
            content.isCollapse = true
            mTableArray?.add(content)
        } else {
            //add content
            if (mTableArray?.contains(content) != true) {
                mTableArray?.add(content)
            }
            if (content != null && !content.isCollapse) {
                // Reading array[0] is safe here because the empty case was handled above. The
                // first entry decides whether the children are treated as nodes or as leaves.
                if (content.array[0] is MAHoldingModel) {
                    for (obj in content.array) {
                        mTableArray?.add(obj)
                        if (obj is MAHoldingModel) {
                            if (!obj.isCollapse) {
                                fillTableArray(obj)
                            }
                        }
                    }
                } else {
                    mTableArray?.addAll(content.array)
                }
            }
        }
        // The total is recalculated after every call, recursive ones included, so the last call
        // leaves the final sum on screen.
        addHeaderViewForTotal()
    }


    /**
     * Opens the holding tab for one position. It passes the account id as the portfolio id, along
     * with the login and StartDate, sets GlobalClass.isAccont, and hides the settings icon that
     * onResume shows.
     */
    fun loadNextFragment(datum: HoldingModelItemData) {
        GlobalClass.isAccont = true
        var portfolioData : PortfolioListModel.Datum? = PortfolioListModel.Datum()
        portfolioData!!.portfolioId = consolidationListModelData?.accountId
        (activity as HomeActivity).OnLoadChildFragment(
            getString(R.string.lbl_portfolio),
            "FRAGMENT_PORTFOLIO_HOLDING_TAB",
            "FRAGMENT_PORTFOLIO_TAB",
            PortfolioHoldingTabFragment.InstantiateFragment(
                mloginData,
                datum,
                portfolioData,StartDate
            )
        )

        val activity: HomeActivity? = activity as HomeActivity?
        activity?.settingIconLinear?.visibility = View.GONE
    }




}
