/*
 * Lets the user narrow a consolidated holdings table by category, currency, sector, rating,
 * duration range and country, then hands the narrowed rows back through a shared view model. A
 * single layout holds one top-level list of filter names and one detail list per filter, and the
 * fragment switches between them by changing visibility. Each detail list is built from the table
 * rows held in mTableArray and saved in GlobalClass, so checkbox states survive leaving and
 * reopening the screen. Done joins the checked values of every filter into one set and posts it,
 * and reset empties the saved lists. The table must have arrived from the view model before any
 * filter is opened.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ConsolidationFilterBaseAdapter
import com.bralatia.advisor.adapters.ConsolidationFilterFragmentAdapter
import com.bralatia.advisor.adapters.ExpandableFilterListAdapter
import com.bralatia.advisor.interfaces.TotalListener
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.MAHoldingModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.DividerItemDecorator
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.ConsolidationSummaryViewModel

/**
 * Host of the filter screen. It is its own click listener for the header buttons and for every
 * list row, and it is handed to the expandable category adapter as the TotalListener.
 */
class ConsolidationFiltersFragment: MDBaseFragment(), View.OnClickListener, TotalListener {

    private var mListener: OnFragmentInteractionListener? = null
    /**
     * Adapter for the top-level list. It is created again each time initRecyclerView runs.
     */
    private var mRecyclerAdapter: ConsolidationFilterBaseAdapter? = null
    var recyclerviewBasic: RecyclerView? = null
    var recyclerviewFilters: RecyclerView? = null
    /**
     * Used only by the category filter, which has groups and children. The other filters share
     * recyclerviewFilters.
     */
    var expendableListFlter: ExpandableListView? = null
    /**
     * Names of the top-level filters, read from the filter_settings string array. When a row is
     * tapped, its tag is compared against the filter labels to pick the detail list.
     */
    private var datalist: ArrayList<String>? = null
    private var appSettings: AppSettings? = null
    private var orgSettings: OrgSettingReporting? = null

    private var searchview: SearchView? = null
    private var resetbtn: TextView? = null
    private var donebtn: TextView? = null
    private var backButton: ImageView? = null
    private var title: TextView? = null
    private var titlebar: RelativeLayout? = null
    /**
     * Set in onAttach only when the host is a HomeActivity. initRecyclerView and both settings
     * getters read it, so the fragment expects that host.
     */
    var mContext: HomeActivity?= null
    /**
     * Result of Done. It is an insertion-ordered set, so a row picked by several filters is kept
     * once, and rows keep the order category, currency, sector, rating, duration range, country.
     */
    var mFilterFinal: LinkedHashSet<HoldingModelItemData>?= null
    /**
     * The latest table posted by the shared view model. It mixes MAHoldingModel category rows with
     * HoldingModelItemData position rows, and the code tells them apart with is checks.
     */
    var mTableArray: ArrayList<Any?>? = null

    /**
     * Scratch list that is reset each time a detail screen opens. For the category filter it holds
     * the level-1 MAHoldingModel rows.
     */
    var hModelDataList: ArrayList<MAHoldingModel>? = null
    var holdingModelDataList: ArrayList<MAHoldingModel>? = null
    /**
     * Category groups, and their child lists keyed by group name. After the first build these are
     * the same objects that GlobalClass saves.
     */
    var categoryGroupList: ArrayList<MAHoldingModel>? = null
    var categoryMapData: HashMap<String, List<Any>>? = null
    /**
     * Created each time the category filter opens. Because it is lateinit, it is read only after
     * that.
     */
    private lateinit var mAdapter: ExpandableFilterListAdapter

    /**
     * Each of the five flat filters has a pair of fields. The set holds the distinct non-empty
     * values found in the table, in first-seen order. The list holds the checkable MAHoldingModel
     * entries shown for them, and it is the same list object saved in GlobalClass.
     */
    var currencyList: LinkedHashSet<String>? = null
    var currencyDataList: ArrayList<MAHoldingModel>? = null
    var sectorList: LinkedHashSet<String>? = null
    var sectorDataList: ArrayList<MAHoldingModel>? = null
    var ratingList: LinkedHashSet<String>? = null
    var ratingDataList: ArrayList<MAHoldingModel>? = null
    var durationRangeList: LinkedHashSet<String>? = null
    var durationRangeDataList: ArrayList<MAHoldingModel>? = null
    var countryList: LinkedHashSet<String>? = null
    var countryDataList: ArrayList<MAHoldingModel>? = null
    /**
     * Obtained with the activity as owner, so every fragment of the same activity shares its table
     * and filtered-result LiveData.
     */
    var mConsolidationModel: ConsolidationSummaryViewModel?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    /**
     * Inflates fragment_filter, which holds the top-level list, the flat filter list and the
     * expandable category list together.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both getters parse JSON from preferences on each access and need mContext, which
        // onAttach has already set before this point.
        orgSettings = orgsettings
        appSettings = appsettings

        recyclerviewBasic = view.findViewById(R.id.recyclerview_basic)
        recyclerviewFilters = view.findViewById(R.id.recyclerview_radio)
        expendableListFlter = view.findViewById(R.id.expendableListFlter)
        // A bgColor of 0 means no theme color. Any other value tints the radio_check drawable and,
        // below, the title bar.
        if(GlobalClass.bgColor != 0){
            val dr = activity?.resources?.getDrawable(R.drawable.radio_check)
            DrawableCompat.setTint(dr!!, GlobalClass.bgColor)
        }

        searchview = view.findViewById(R.id.search_view1)
        backButton = view.findViewById(R.id.back_button)
        title = view.findViewById(R.id.title)
        title?.setText(getString(R.string.lbl_filtersettings))
        titlebar = view.findViewById<View>(R.id.titlebar) as RelativeLayout
        if (GlobalClass.bgColor != 0) {
            titlebar?.setBackgroundColor(GlobalClass.bgColor)
        }

        // Search is hidden on the top-level screen. Each detail screen shows it again, and
        // initRecyclerView hides it on the way back.
        searchview?.visibility = View.GONE
        resetbtn = view.findViewById<View>(R.id.resetbtn) as TextView
        donebtn = view.findViewById<View>(R.id.donebtn) as TextView

        // All three header controls route to onClick, which dispatches on the view id.
        donebtn?.setOnClickListener(this)
        resetbtn?.setOnClickListener(this)
        backButton?.setOnClickListener(this)


        datalist = ArrayList()
        // The order of the string array is the order of the top-level rows.
        datalist!!.addAll(resources.getStringArray(R.array.filter_settings))

        activity?.let {
            mConsolidationModel = ViewModelProviders.of(it)
                .get(ConsolidationSummaryViewModel::class.java)
        }

        // Observed with the fragment as lifecycle owner. A null emission is ignored, so the last
        // table is kept, and each non-null emission replaces the list rather than merging into it.
        mConsolidationModel?.mTableArray?.observe(this,  {
            it?.let {
                mTableArray = arrayListOf()
                mTableArray = it
            }
        })
        // The screen starts on the top-level list.
        initRecyclerView(datalist)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            this.mContext = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        /**
         * Creates the fragment with an empty argument bundle. No parameters are passed in.
         */
        fun newInstance(): ConsolidationFiltersFragment {
            val fragment =
                ConsolidationFiltersFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Computed on every read, with no stored value. It reads the saved JSON string under
     * KEY_ORGSETTING_PREF and parses it with Gson, giving null when nothing is saved.
     */
    private val orgsettings: OrgSettingReporting?
        private get() {
            var orgSettings: OrgSettingReporting? = null
            val orgsettings = AdvisorPrefManager.getInstance()
                .getStringValue(mContext, "KEY_ORGSETTING_PREF")
            if (orgsettings != null) {
                orgSettings =
                    Utility.getInstance().gsonObject.fromJson(orgsettings, OrgSettingReporting::class.java)
            }
            return orgSettings
        }

    /**
     * Same pattern as orgsettings, for the string saved under KEY_APPSETTINGS.
     */
    private val appsettings: AppSettings?
        private get() {
            var appSettings: AppSettings? = null
            val appsettings = AdvisorPrefManager.getInstance()
                .getStringValue(mContext, "KEY_APPSETTINGS")
            if (appsettings != null) {
                appSettings =
                    Utility.getInstance().gsonObject.fromJson(appsettings, AppSettings::class.java)
            }
            return appSettings
        }

    /**
     * Single dispatcher for the header buttons and for the rows of every adapter. The row handlers
     * read an MAHoldingModel, or a label string, from the view tag, so each adapter must set that
     * tag before passing the view here.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            // Copies the tapped entry's checked state, with null read as false, onto every entry
            // with the same name in the saved list chosen by filtername. filtername is the title
            // the entry was created with in initializeFilterRecyclerView, so an entry made under
            // lbl_sector updates sectorFilterDataList. The category label changes nothing here;
            // category rows use the group and child cases below.
            R.id.check_box_item, R.id.name_tv -> {
                val hModel = view?.tag as MAHoldingModel
                val fName = hModel.filtername
                val default = hModel.default ?: false
                if (fName == getString(R.string.lbl_category)) {

                } else if (fName == getString(R.string.lbl_currency)) {
                    GlobalClass.currencyFilterDataList!!.forEach {
                        if (it.name == hModel.name) {
                            it.default = default
                        }
                    }
                } else if (fName == getString(R.string.lbl_sector)) {
                    GlobalClass.sectorFilterDataList!!.forEach {
                        if (it.name == hModel.name) {
                            it.default = default
                        }
                    }
                } else if (fName == getString(R.string.lbl_rating)) {
                    GlobalClass.ratingFilterDataList!!.forEach {
                        if (it.name == hModel.name) {
                            it.default = default
                        }
                    }
                } else if (fName == getString(R.string.lbl_durationrange)) {
                    GlobalClass.durationRangeFilterDataList!!.forEach {
                        if (it.name == hModel.name) {
                            it.default = default
                        }
                    }
                } else if (fName == getString(R.string.lbl_country)) {
                    GlobalClass.countryFilterDataList!!.forEach {
                        if (it.name == hModel.name) {
                            it.default = default
                        }
                    }
                }
            }
            // A category group checkbox. It updates the saved group entry with the same name, with
            // null read as false. Only the group list is touched; Done reads the child entries
            // held in the category map instead.
            R.id.group_chk_box -> {
                val hModel = view?.tag as MAHoldingModel
                val fName = hModel.filtername
                val default = hModel.default ?: false
                    GlobalClass.categoryFilterGroupDataList!!.forEach {
                        if (it.name == hModel.name) {
                            it.default = default
                        }
                    }
            }
            // A category child. It finds the group whose key equals the child's groupName,
            // ignoring case, then copies the child's checked state, null included, to each entry
            // there with the same name. Empty keys are skipped; initializeFilterRecyclerView gives
            // those to groups that have no name.
            R.id.child_check_box -> {
                val holdReportingModelItemData = view?.tag as MAHoldingModel
                for ((key, value) in GlobalClass.categoryFilterDataList) {
                    if (!TextUtils.isEmpty(key)) {
                        if ((key).equals(holdReportingModelItemData.groupName, true)) {
                            for (v in value) {
                                val t = v as MAHoldingModel
                                if (t.name == holdReportingModelItemData.name) {
                                    t.default = holdReportingModelItemData.default
                                    val rData = t.array
                                }
                            }
                        }
                    }
                }
            }
            // Replaces every saved filter list with an empty one. The next time a filter opens, it
            // is rebuilt from the table with everything checked. Posting an empty set (the
            // observers ignore null) clears the filtered result, and the full positions load again.
            R.id.resetbtn -> {
                GlobalClass.currencyFilterDataList = arrayListOf()
                GlobalClass.sectorFilterDataList = arrayListOf()
                GlobalClass.ratingFilterDataList = arrayListOf()
                GlobalClass.durationRangeFilterDataList = arrayListOf()
                GlobalClass.countryFilterDataList = arrayListOf()
                //Category
                GlobalClass.categoryFilterDataList = hashMapOf()
                GlobalClass.categoryFilterGroupDataList = arrayListOf()

                mConsolidationModel?.filteredDataList?.postValue(linkedSetOf())
                popBackStack(fragmentManager)
            }
            // Builds the filtered set from the saved filter lists and posts it. Category comes
            // first: for each non-empty group key, each checked child contributes its array. If
            // that array starts with a HoldingModelItemData, it is taken whole as position rows.
            // Otherwise, each checked MAHoldingModel in it contributes its own array, again only
            // when that array starts with a position row. Only the first element is tested, so
            // each array is expected to hold a single kind of item.
            R.id.donebtn -> {
                mFilterFinal = linkedSetOf()
                for ((key, value) in GlobalClass.categoryFilterDataList) {
                    if (!TextUtils.isEmpty(key)) {
                        for (v in value) {
                            if (v is MAHoldingModel) {
                                val cats = v
                                if (cats.default == true) {
                                    val rData = cats.array
                                    if (rData != null && rData.size > 0) {
                                        //it is iterating thru CategoryList
                                        if (rData[0] is HoldingModelItemData) {
                                            mFilterFinal?.addAll(rData as Collection<HoldingModelItemData>)
                                        } else {
                                            for (f in rData) {
                                                if (f is MAHoldingModel) {
                                                    val fgroup = f
                                                    if (fgroup.default == true) {
                                                        val sdata = fgroup.array
                                                        // A checked entry that reaches this line is expected
                                                        // to have a non-empty array, because its first
                                                        // element is read.
                                                        if (sdata!![0] is HoldingModelItemData) {
                                                            mFilterFinal?.addAll((sdata) as Collection<HoldingModelItemData>)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Each non-empty filter list is matched against the field its values were read from
                // (row1Col1, supersectorDesc, ratingGroupLabel, durationRange, regionDesc) with exact,
                // case-sensitive equality. An empty or null list adds nothing and is skipped
                // without touching mTableArray. A non-empty list needs mTableArray to have been
                // delivered already.
                GlobalClass.currencyFilterDataList?.let {
                    if (it.size > 0) {
                        // The filters are joined as a union, not an intersection. Say currency has
                        // USD checked and EUR unchecked, and sector has Energy checked. The result
                        // keeps every USD row plus every Energy row, whatever its currency.
                        GlobalClass.currencyFilterDataList?.forEach {cm ->
                            for (fd in mTableArray!!) {
                                if (fd is HoldingModelItemData) {
                                    if (fd.row1Col1.equals(
                                            cm.name,
                                            false
                                        ) && cm.default == true
                                    ) {
                                        mFilterFinal?.add(fd)
                                    }
                                }
                            }
                        }
                    }
                }
                GlobalClass.sectorFilterDataList?.let {
                    if (it.size > 0) {
                        GlobalClass.sectorFilterDataList?.forEach { cs ->
                            for (fd in mTableArray!!) {
                                if (fd is HoldingModelItemData) {
                                    if (fd.supersectorDesc.equals(cs.name, false) &&
                                        cs.default == true) {
                                        mFilterFinal?.add(fd)
                                    }
                                }
                            }
                        }
                    }
                }
                GlobalClass.ratingFilterDataList?.let {
                  if (it.size > 0) {
                      GlobalClass.ratingFilterDataList?.forEach { rd ->
                          for (fd in mTableArray!!) {
                              if (fd is HoldingModelItemData) {
                                  if (fd.ratingGroupLabel.equals(rd.name, false) &&
                                      rd.default == true) {
                                      mFilterFinal?.add(fd)
                                  }
                              }
                          }
                      }
                  }
                }
                GlobalClass.durationRangeFilterDataList?.let {
                    if (it.size > 0) {
                        GlobalClass.durationRangeFilterDataList?.forEach { dd ->
                            for (fd in mTableArray!!) {
                                if (fd is HoldingModelItemData) {
                                    if (fd.durationRange.equals(dd.name, false) &&
                                        dd.default == true) {
                                        mFilterFinal?.add(fd)
                                    }
                                }
                            }
                        }
                    }
                }
                GlobalClass.countryFilterDataList?.let {
                    if (it.size > 0) {
                        GlobalClass.countryFilterDataList?.forEach { cd ->
                            for (fd in mTableArray!!) {
                                if (fd is HoldingModelItemData) {
                                    if (fd.regionDesc.equals(cd.name, false) &&
                                        cd.default == true) {
                                        mFilterFinal?.add(fd)
                                    }
                                }
                            }
                        }
                    }
                }
                // The set is posted even when it is empty, for example when no filter was opened.
                // That is the same value reset posts. popBackStack then closes this screen.
                mConsolidationModel?.filteredDataList?.postValue(mFilterFinal)
                popBackStack(fragmentManager)
            }
            R.id.back_button -> {
                // Returns from a detail list to the top-level list. The detail lists' checked
                // states already live in GlobalClass, so nothing is saved here.
                initRecyclerView(datalist)
            }
            // A top-level row whose tag is its label text. A matching label opens that filter's
            // detail screen, and any other label does nothing.
            R.id.tv_title, R.id.main_container -> {
                val title = view?.tag as String
                if (title == getString(R.string.lbl_category)) {
                    searchview?.visibility = View.VISIBLE
                    initializeFilterRecyclerView(getString(R.string.lbl_category))
                } else if (title == getString(R.string.lbl_currency)) {
                    searchview?.visibility = View.VISIBLE
                    initializeFilterRecyclerView(getString(R.string.lbl_currency))
                } else if (title == getString(R.string.lbl_sector)) {
                    //sector
                    searchview?.visibility = View.VISIBLE
                    initializeFilterRecyclerView(getString(R.string.lbl_sector))
                } else if (title == getString(R.string.lbl_rating)) {
                    //rating
                    searchview?.visibility = View.VISIBLE
                    initializeFilterRecyclerView(getString(R.string.lbl_rating))
                } else if (title == getString(R.string.lbl_durationrange)) {
                    searchview?.visibility = View.VISIBLE
                    initializeFilterRecyclerView(getString(R.string.lbl_durationrange))
                } else if (title == getString(R.string.lbl_country)) {
                    searchview?.visibility = View.VISIBLE
                    initializeFilterRecyclerView(getString(R.string.lbl_country))
                }
            }
        }
    }

    /**
     * Switches to the top-level screen: it shows the basic list with Reset and Done, and hides the
     * detail lists, search and back button. The adapter is rebuilt from mdatalist on each call and
     * gets onClick as its row handler.
     */
    private fun initRecyclerView(mdatalist: ArrayList<String>?) {
        title?.setText(getString(R.string.lbl_filtersettings))
        searchview?.visibility = View.GONE
        recyclerviewFilters?.visibility = View.GONE
        expendableListFlter?.visibility = View.GONE
        recyclerviewBasic?.visibility = View.VISIBLE

        resetbtn?.visibility = View.VISIBLE
        donebtn?.visibility = View.VISIBLE
        backButton?.visibility = View.GONE
        var mlayoutMgr: LinearLayoutManager? = null

        mlayoutMgr = LinearLayoutManager(mContext)

        recyclerviewBasic?.layoutManager = mlayoutMgr

        mRecyclerAdapter = ConsolidationFilterBaseAdapter(mContext!!)
        val drawable: Drawable = mContext?.resources?.getDrawable(R.drawable.abc_list_divider_material)!!
        val dividerItemDecoration = DividerItemDecorator(drawable)
        // The divider is added only while none is attached. This method runs again on every back
        // press, and each add would stack another divider.
        if (recyclerviewBasic?.itemDecorationCount == 0) recyclerviewBasic?.addItemDecoration(dividerItemDecoration)
        mRecyclerAdapter?.setOnClicked(::onClick)
        mRecyclerAdapter?.setData(mdatalist)
        recyclerviewBasic?.adapter = mRecyclerAdapter
    }

    /**
     * Switches to one detail screen, chosen by comparing title with the filter labels, and builds
     * its list from mTableArray, which must already be set. The first time a filter opens, its
     * entries are created all checked and saved in GlobalClass. Later openings reuse the saved
     * list unchanged, so checks persist, and values new to the table stay off the list until reset
     * empties it.
     */
    private fun initializeFilterRecyclerView(title: String) {
        this.title?.setText(title)
        searchview?.visibility = View.VISIBLE
        recyclerviewBasic?.visibility = View.GONE
        resetbtn?.visibility = View.GONE
        donebtn?.visibility = View.GONE
        backButton?.visibility = View.VISIBLE
        hModelDataList = arrayListOf()
        if (title == getString(R.string.lbl_category)) {//category
            recyclerviewFilters?.visibility = View.GONE
            expendableListFlter?.visibility = View.VISIBLE
            categoryGroupList = arrayListOf()
            categoryMapData = hashMapOf()
            // Category groups are the MAHoldingModel rows with colorlevel 1. Position rows and
            // rows at other levels are left out.
            for (md in this.mTableArray!!) {
                if (md is MAHoldingModel) {
                    if (md.colorlevel == 1) {
                        hModelDataList?.add(md)
                    }
                }
            }

            // The saved category state is reused only when both the group list and the map are
            // non-empty. Otherwise both are rebuilt together.
            if (GlobalClass.categoryFilterGroupDataList != null && GlobalClass.categoryFilterGroupDataList.size > 0
                && GlobalClass.categoryFilterDataList != null && GlobalClass.categoryFilterDataList.size > 0) {
                categoryGroupList = GlobalClass.categoryFilterGroupDataList
                categoryMapData = GlobalClass.categoryFilterDataList
            } else {
                // Each group is marked checked and keyed by its name, and a null name becomes an
                // empty-string key. Two groups with the same name share one key, so the later
                // group's children replace the earlier group's.
                hModelDataList!!.forEach { mhData ->
                    mhData?.default = true
                    categoryGroupList?.add(mhData)
                    categoryMapData?.put(mhData?.name ?: "", mhData.array!!)
                }

                // The saved references are the collections just built, so GlobalClass and this
                // fragment hold the same objects.
                GlobalClass.categoryFilterGroupDataList = categoryGroupList
                GlobalClass.categoryFilterDataList = categoryMapData
            }
            // The fragment itself is passed in as the adapter's listener.
            mAdapter = ExpandableFilterListAdapter(
                context!!,
                this,
                categoryGroupList,
                categoryMapData
            )

            expendableListFlter?.setAdapter(mAdapter)

            // Every group is expanded so all children show at once.
            for (CUR_POS in categoryGroupList!!.indices) {
                expendableListFlter?.expandGroup(CUR_POS)
            }
        }
        else if (title == getString(R.string.lbl_currency)) {//currency
            recyclerviewFilters?.visibility = View.VISIBLE
            expendableListFlter?.visibility = View.GONE
            // Collects the distinct non-empty row1Col1 values in first-seen order, and a null
            // value counts as empty. For example, rows USD, EUR, USD give [USD, EUR].
            currencyList = linkedSetOf()
            for (md in this.mTableArray!!) {
                if (md is HoldingModelItemData) {
                    if (!TextUtils.isEmpty((md).row1Col1 ?: "")) {
                        currencyList?.add((md).row1Col1 ?: "")
                    }
                }
            }
            currencyDataList = arrayListOf()
            // A saved non-empty list takes priority over the values just collected.
            if (GlobalClass.currencyFilterDataList != null &&
                GlobalClass.currencyFilterDataList.size > 0
            ) {
                currencyDataList = GlobalClass.currencyFilterDataList
            } else {
                // Each entry's filtername is this title, which is how onClick later finds
                // currencyFilterDataList.
                currencyList!!.forEach {
                    currencyDataList?.add(
                        MAHoldingModel(
                            name = it,
                            filtername = title,
                            default = true
                        )
                    )
                }
                GlobalClass.currencyFilterDataList = currencyDataList
            }
            val adapter = ConsolidationFilterFragmentAdapter(context!!)
            recyclerviewFilters?.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL,
                false
            )

            val dividerItemDecoration = DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL)
            // Added only once, because every flat filter reuses the same RecyclerView.
            if (recyclerviewFilters?.itemDecorationCount == 0) recyclerviewFilters?.addItemDecoration(dividerItemDecoration)
            adapter.setData(currencyDataList!!)
            // Row taps go to onClick, which updates the saved entry by name.
            adapter.setOnClicked(::onClick)
            recyclerviewFilters?.adapter = adapter
        }
        else if (title == getString(R.string.lbl_sector)) {//sector
            recyclerviewFilters?.visibility = View.VISIBLE
            expendableListFlter?.visibility = View.GONE
            // Same build as currency, applied to supersectorDesc, with null treated as empty.
            sectorList = linkedSetOf()
            for (md in this.mTableArray!!) {
                if (md is HoldingModelItemData) {
                    if (!TextUtils.isEmpty((md).supersectorDesc ?: "")) {
                        sectorList?.add((md).supersectorDesc ?: "")
                    }
                }
            }
            sectorDataList = arrayListOf()
            if (GlobalClass.sectorFilterDataList != null &&
                GlobalClass.sectorFilterDataList.size > 0
            ) {
                sectorDataList = GlobalClass.sectorFilterDataList
            } else {
                sectorList!!.forEach {
                    sectorDataList?.add(
                        MAHoldingModel(
                            name = it,
                            filtername = title,
                            default = true
                        )
                    )
                }
                GlobalClass.sectorFilterDataList = sectorDataList
            }
            val adapter = ConsolidationFilterFragmentAdapter(context!!)
            recyclerviewFilters?.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL,
                false
            )

            val dividerItemDecoration = DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL)
            if (recyclerviewFilters?.itemDecorationCount == 0) recyclerviewFilters?.addItemDecoration(dividerItemDecoration)
            adapter.setData(sectorDataList!!)
            recyclerviewFilters?.adapter = adapter
        }
        else if (title == getString(R.string.lbl_rating)) {//rating
           recyclerviewFilters?.visibility = View.VISIBLE
            expendableListFlter?.visibility = View.GONE
            // Same build as currency, applied to ratingGroupLabel.
            ratingList = linkedSetOf()
            for (md in this.mTableArray!!.iterator()) {
                if (md is HoldingModelItemData) {
                    if (!TextUtils.isEmpty((md).ratingGroupLabel ?: "")) {
                        ratingList?.add((md).ratingGroupLabel ?: "")
                    }
                }
            }
            Log.d("@@##", "" + ratingList)
            ratingDataList = arrayListOf()
            if (GlobalClass.ratingFilterDataList != null &&
                GlobalClass.ratingFilterDataList.size > 0
            ) {
                ratingDataList = GlobalClass.ratingFilterDataList
            } else {
                ratingList!!.forEach {
                    ratingDataList?.add(
                        MAHoldingModel(
                            name = it,
                            filtername = title,
                            default = true
                        )
                    )
                }
                GlobalClass.ratingFilterDataList = ratingDataList
            }
            val adapter = ConsolidationFilterFragmentAdapter(context!!)
            recyclerviewFilters?.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL,
                false
            )

            val dividerItemDecoration = DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL)
            if (recyclerviewFilters?.itemDecorationCount == 0) recyclerviewFilters?.addItemDecoration(dividerItemDecoration)
            adapter.setData(ratingDataList!!)
            recyclerviewFilters?.adapter = adapter
        }
        else if (title == getString(R.string.lbl_durationrange)) {//durationrange
           recyclerviewFilters?.visibility = View.VISIBLE
            expendableListFlter?.visibility = View.GONE
            // Same build as currency, applied to durationRange. Empty values and null values are
            // both skipped.
            durationRangeList = linkedSetOf()
            for (md in this.mTableArray!!) {
                if (md is HoldingModelItemData) {
                    if (!TextUtils.isEmpty(md.durationRange)) {
                        if (md.durationRange != null) {
                            durationRangeList?.add(md.durationRange ?: "")
                        }
                    }
                }
            }
            durationRangeDataList = arrayListOf()
            if (GlobalClass.durationRangeFilterDataList != null &&
                GlobalClass.durationRangeFilterDataList.size > 0
            ) {
                durationRangeDataList = GlobalClass.durationRangeFilterDataList
            } else {
                durationRangeList!!.forEach {
                    durationRangeDataList?.add(
                        MAHoldingModel(
                            name = it,
                            filtername = title,
                            default = true
                        )
                    )
                }
                GlobalClass.durationRangeFilterDataList = durationRangeDataList
            }
            val adapter = ConsolidationFilterFragmentAdapter(context!!)
            recyclerviewFilters?.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL,
                false
            )

            val dividerItemDecoration = DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL)
            if (recyclerviewFilters?.itemDecorationCount == 0) recyclerviewFilters?.addItemDecoration(dividerItemDecoration)
            adapter.setData(durationRangeDataList!!)
            recyclerviewFilters?.adapter = adapter
            Log.d("@@##", "" + durationRangeList)
        }
        else if (title == getString(R.string.lbl_country)) {//country
           recyclerviewFilters?.visibility = View.VISIBLE
            expendableListFlter?.visibility = View.GONE
            // Same build as currency, applied to regionDesc, and listed under the country label.
            countryList = linkedSetOf()
            for (md in this.mTableArray!!.iterator()) {
                if (md is HoldingModelItemData) {
                    if (!TextUtils.isEmpty((md).regionDesc ?: "")) {
                        countryList?.add((md).regionDesc ?: "")
                    }
                }
            }
            countryDataList = arrayListOf()
            if (GlobalClass.countryFilterDataList != null &&
                GlobalClass.countryFilterDataList.size > 0
            ) {
                countryDataList = GlobalClass.countryFilterDataList
            } else {
                countryList!!.forEach {
                    countryDataList?.add(
                        MAHoldingModel(
                            name = it,
                            filtername = title,
                            default = true
                        )
                    )
                }
                GlobalClass.countryFilterDataList = countryDataList
            }
            val adapter = ConsolidationFilterFragmentAdapter(context!!)
            recyclerviewFilters?.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL,
                false
            )

            val dividerItemDecoration = DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL)
            if (recyclerviewFilters?.itemDecorationCount == 0) recyclerviewFilters?.addItemDecoration(dividerItemDecoration)
            adapter.setData(countryDataList!!)
            recyclerviewFilters?.adapter = adapter
        }
    }

    /**
     * TotalListener callback from the expandable adapter. It does nothing here, so expanding or
     * collapsing a group needs no handling.
     */
    override fun expandGroupEvent(groupPosition: Int, isExpanded: Boolean) {

    }
}
