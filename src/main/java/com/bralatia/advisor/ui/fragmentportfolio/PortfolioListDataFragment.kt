/*
 * Shows a paged, searchable and sortable list of portfolios for one server-side list, and lets the
 * user switch lists, create, edit or delete them, or mark one as default. Startup is a chain of
 * GET requests whose replies all arrive in onResponse, keyed by request code. The list catalogue
 * comes first and sets listId, then the user's view preferences set sortName and sortOrder, then
 * page 1 of portfolios is requested. mPortFolioList is the same list object the adapter reads, so
 * rows change by adding to or clearing it and then notifying or reattaching the adapter.
 * isInitialLoad decides whether a page reply replaces the rows or appends to them.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortfolioCategoryAdapter
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.DefaultFilterModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.UserViewPrefModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragment_instruments.CreateWatchList
import com.bralatia.advisor.ui.fragments.PortFolioPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.ResponseManualParser
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the response listener for every request it starts, and as the click listener for the
 * activity's create-list icon and for the views whose ids onClick handles.
 */
class PortfolioListDataFragment : MasterMDFragment(), ApiResponseListenerWIthRefrence,
    View.OnClickListener {
    private var mUnbinder: Unbinder? = null
    private var loginData: LoginModel.Data? = null
    // The list where we are listing all the items that we are receiving from
    // server to populate the adapter.
    private var mPortFolioList: MutableList<PortfolioListModel.Datum?>? = ArrayList()
    /**
     * Last parsed page reply; its filter.page fields supply pageIndex and totalRecords for the
     * load-more check, and the orderBy and sortOrder applied by the server.
     */
    private var portfolioListModel: PortfolioListModel? = null
    /**
     * Lists the user is subscribed to, filled from the catalogue reply. radioSelect marks the list
     * whose portfolios are shown and default marks the default one. It stays null until the
     * catalogue reply arrives, and onClick, onActivityResult and the delete handler expect it to
     * be set.
     */
    private var subscribedList: MutableList<ObjectTypeModel.Datum?>? = null
    /**
     * Filled alongside subscribedList by segregateSubscribed with the catalogue entries that do
     * not go into subscribedList.
     */
    private var unSubscribedList: MutableList<ObjectTypeModel.Datum?>? = null
    /**
     * Parsed view-preference reply; only its first entry with viewModeId 1 is used, to set the
     * starting sort.
     */
    private var userViewPrefModel: UserViewPrefModel? = null

    /**
     * Views bound by ButterKnife in onCreateView; they are null before binding and again after
     * onDestroyView unbinds.
     */
    @JvmField
    @BindView(R.id.portfoio_recyclerview)
    var mPortfolioRecylerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.progres_layout)
    var mProgressLayout: View? = null

    @JvmField
    @BindView(R.id.portfolio_searchview)
    var mSearchView: SearchView? = null

    private var mPortfolioCategoryAdapter: PortfolioCategoryAdapter? = null
    /**
     * ProgressDialog opened by deleteWatchList; every response and error handler dismisses it and
     * sets it back to null.
     */
    private var dialog: ProgressDialog? = null

    @JvmField
    @BindView(R.id.cabinet)
    var sortByImageView: ImageView? = null

    /**
     * Working sort direction while the sort dialog is open; copied from sortOrder when the dialog
     * opens and reset to -1 once a change is applied.
     */
    private var tempSortBY = -1
    /**
     * Working sort field while the sort dialog is open; reset to empty once a change is applied.
     */
    private var tempSortName: String? = ""
    /**
     * Field name sent as orderBy. It starts as PortfolioNr, is replaced by the view preference,
     * and is then taken from the orderBy echoed in each first-page reply.
     */
    private var sortName: String? = "PortfolioNr"
    /**
     * Sort direction handed to Utility.getSortOrder. 1 means ascending here: it shows the sortasc
     * icon and is what an ASC preference maps to. Any other value is treated as descending.
     */
    private var sortOrder = 1
    private var authToken: String? = null
    private var sortDefaultDirection: String? = ""
    /**
     * Activity-scoped model whose updateActionBarHeaderTitle sets the list name shown in the
     * activity header.
     */
    var mMarketViewModel: MarketViewModel? = null
    /**
     * Id of the list whose portfolios are requested. 0 means none chosen yet, which the catalogue
     * handler uses to decide when to fall back.
     */
    private var listId = 0
    private var listIdDefault = 0
    /**
     * Id of the list being deleted, kept so the DELETE_WATCHLIST reply can remove it from
     * subscribedList.
     */
    private var deleteWatchListId = 0
    /**
     * True means the next LOAD_REQUEST reply replaces the rows and attaches the adapter.
     * loadAdapter and refreshAdapter set it false, so later pages append.
     */
    private var isInitialLoad = true
    /**
     * Request codes passed with each call and handed back to onResponse, onError and
     * onVolleyError; the when block in onResponse dispatches on them.
     */
    private val SEARCH_REQUEST: Int = 101
    private val LOAD_REQUEST: Int = 102
    private val LOAD_UserViewPrefREQUEST: Int = 103
    private val REQUEST_DETAIL: Int = 104
    private val PORTFOLIO_LIST_REQUEST: Int = 105
    private val PORTFOLIO_LIST_DEFAULT_REQUEST: Int = 106
    private val DELETE_WATCHLIST: Int = 107
    private val REQUEST_DEFAULTFILTER: Int = 110

    // The search handler that handles the search data retrieval.
    private val mSearchHandler = Handler()
    /**
     * Code of the request started most recently; the load-more listener reads it to stop paging
     * while a search result is shown.
     */
    private var REQUEST_TYPE = 0
    private var selectedportfolio: String = ""

    /**
     * Bound by ButterKnife to the sort button; opens the sort dialog.
     */
    @OnClick(R.id.sort_btn)
    fun OnSortByClick() {
        showSortByDialog()
    }

    /**
     * Reads the login data from the arguments, binds the views and takes the activity-scoped
     * MarketViewModel. It then shows the activity's create-list icon and wires that icon and the
     * title bar to this fragment before initialise starts loading. The arguments must hold
     * KEY_USER_DETAILS, which InstantiateFragment sets.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        authToken = loginData?.token
        val view: View = inflater.inflate(R.layout.fragment_portfolio_list_data, container, false)
        mUnbinder = ButterKnife.bind(this, view)
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")

        // ViewModelProviders.of(activity) scopes the model to the activity rather than this
        // fragment, so title updates made here reach the activity's header.
        mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.VISIBLE
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).setOnClickListener(this)
        val activity: HomeActivity? = activity as HomeActivity?
        if (activity != null) {
            // Tapping the activity title opens the list picker, which appears only once the
            // catalogue reply has filled subscribedList.
            activity.titleRelative?.setOnClickListener(View.OnClickListener {
                showFragment()
            })
        }
        // initialise uses the ButterKnife-bound views, so it has to run after bind.
        initialise()
        return view
    }

    /**
     * Hides the keyboard and shows the create-list icon again, because onPause and
     * loadNextFragment hide it.
     */
    public override fun onResume() {
        super.onResume()
        Utility.getInstance().hideKeyboard(activity!!)
        setHasOptionsMenu(isHidden)
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.VISIBLE

        TextUtils.isEmpty(selectedportfolio)
    }

    /**
     * Drops the list, model, adapter and dialog references and unbinds ButterKnife. When the view
     * is created again, initialise builds a new list and adapter because mPortFolioList is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog = null
        portfolioListModel = null
        mPortFolioList = null
        mPortfolioCategoryAdapter = null
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    /**
     * Hides the activity's create-list icon so it does not stay visible after this fragment is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.GONE

    }

    /**
     * Sets up the RecyclerView with a vertical LinearLayoutManager and dividers, creates the
     * adapter over mPortFolioList, and hooks up paging and search. It then requests the list
     * catalogue, which starts the startup chain.
     */
    private fun initialise() {
        if (mPortfolioRecylerView != null) {
            mPortfolioRecylerView?.setHasFixedSize(true)
        }
        Utility.getInstance().setImageBgColor(sortByImageView, context)
        val mLayoutManager = LinearLayoutManager(activity)
        mPortfolioRecylerView!!.layoutManager = mLayoutManager
        val mDividerItemDecoration =
            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        if (mPortfolioRecylerView != null) {
            mPortfolioRecylerView?.addItemDecoration(mDividerItemDecoration)
        }
        /**
         * This is the single point where we are receiving a call about that new page is
         * available to load in the adapter. So instead of passing the previous data in request
         * we can handle the pagination here to get the next set of data from the server API and
         * append that using adapter
         *
         */
        if (mPortFolioList == null) mPortFolioList = ArrayList()
        // The adapter is given the same mPortFolioList object and the RecyclerView. Any add or
        // clear on the list, followed by notify or reattach, is what changes the rows.
        mPortfolioCategoryAdapter = PortfolioCategoryAdapter(
            activity, mPortFolioList,
            mPortfolioRecylerView, this
        )
        // Runs when the adapter asks for more rows, but never while a search result is shown. If
        // the list already holds exactly totalRecords items, the adapter is only marked loaded.
        // Otherwise the next page is requested: with totalRecords 120 and 50 rows held after page
        // 1, it asks for page 2. isInitialLoad is false by then, so that reply is appended.
        mPortfolioCategoryAdapter!!.setOnLoadMoreListener {
            if (REQUEST_TYPE != SEARCH_REQUEST) {
                val totalRecordsCount: Int? = portfolioListModel!!.filter.page.totalRecords
                val currentListSize: Int = mPortFolioList!!.size
                if (totalRecordsCount == currentListSize) {
                    mPortfolioCategoryAdapter!!.setLoaded()
                } else {
                    makePortfolioListRequest(portfolioListModel!!.filter.page.pageIndex + 1)
                }
            }
        }

        // Expands the search view but drops its focus, so the keyboard does not open on entry.
        if (mSearchView != null)
            mSearchView!!.isIconified = false
        if (mSearchView != null) {
            mSearchView!!.clearFocus()
        }
        if (mSearchView != null) {
            mSearchView!!.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
                // Submitting searches at once; returning false lets the SearchView also run its
                // default submit action.
                override fun onQueryTextSubmit(query: String): Boolean {
                    makePortfolioListSearchRequest(query)
                    return false
                }

                override fun onQueryTextChange(query: String): Boolean {
                    // Debounces typing. Each change cancels the pending search and schedules a new
                    // one 850 ms later, so typing "abc" quickly sends a single search for "abc".
                    // Clearing the text cancels the pending search and reloads page 1 of the
                    // unfiltered list.
                    mSearchHandler.removeCallbacksAndMessages(null)
                    if (query.isNotEmpty()) {
                        mSearchHandler.postDelayed({ makePortfolioListSearchRequest(query) }, 850)
                    } else {
                        makeInitialRequest()
                    }
                    return false
                }
            })
        }
        if (mSearchView != null) {
            // Returning true consumes the close event, so the close button does not clear and
            // collapse the search view.
            mSearchView!!.setOnCloseListener { true }
        }
        // Starts the startup chain: catalogue, then view preferences, then page 1.
        makeVeryInitialRequest()
    }

    /**
     * GETs one page of the current list's portfolios with the current field and direction. Whether
     * the reply replaces or appends the rows depends on isInitialLoad, which callers set before
     * calling.
     */
    private fun makePortfolioListRequest(PageNumber: Int) {
        // Setting LOAD_REQUEST here turns paging back on after a search turned it off.
        REQUEST_TYPE = LOAD_REQUEST
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL +
                    "/api/Portfolios/PortfoliosByList/" + listId + "?pageIndex=" + PageNumber + "&useListTags=true"
                    + "&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance()
                .getSortOrder(sortOrder),
            loginData!!.token, LOAD_REQUEST, this
        )
    }

    /**
     * Method to make the search request server that collects only search string and
     * dint add any thing for filter.
     *
     * @param searchString
     */
    private fun makePortfolioListSearchRequest(searchString: String) {
        REQUEST_TYPE = SEARCH_REQUEST
        showIosDialog(activity)
        // The body is a one-element JSON array holding the text under Lable, with only the
        // free-text flag set.
        val searchObj = JSONObject()
        try {
            searchObj.put("Lable", searchString)
            searchObj.put("IsTag", false)
            searchObj.put("IsName", false)
            searchObj.put("IsFreetext", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val array: JSONArray = JSONArray()
        array.put(searchObj)
        // Search asks only for page 1 with 50 rows, because the load-more listener ignores
        // SEARCH_REQUEST. Its reply has no branch of its own and is handled by the else branch in
        // onResponse.
        ServerCommunication.getInstance().makeServiceArrayPostRequestWithRefrence(
            activity, Constants.BASE_URL +
                    "/api/Portfolios/PortfoliosByList/" + listId + "?sortOrder=" + Utility.getInstance()
                .getSortOrder(sortOrder) +
                    "&pageIndex=1&pageSize=50" + "&orderBy=" + sortName + "&useListTags=true"
            , array, loginData!!.token, SEARCH_REQUEST, this
        )
    }



    /**
     * onCreateOptionsMenu(Menu menu, MenuInflater inflater) is called to inflate the menu.
     *
     * @param menu
     * @param inflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the items of menu_main, with its settings and file share
        // items hidden.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).isVisible = false
        menu.findItem(R.id.fileshareBtn).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * The method that accepts the JSON response from the server and updates the view when
     * data has changed or loaded for the first time from server.
     *
     * @param json
     */
    override fun onResponse(json: JSONObject?, mRequestType: Int?) {
        // Every reply first closes the indicator started by showIosDialog and any ProgressDialog
        // that deleteWatchList opened.
        dismisIosDialog(activity)

        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
            // The request code, not the shape of the response, selects the parser. Any code
            // without its own branch, such as SEARCH_REQUEST, falls to the else branch.
            when(mRequestType){

                // Catalogue reply: splits the lists into subscribed and unsubscribed, then picks
                // listId in order of preference. That is the entry flagged default, else the entry
                // whose listId is 25, else the first subscribed entry. The chosen entry gets
                // radioSelect, and its name becomes the header title and
                // GlobalClass.selectedportfolio.
                PORTFOLIO_LIST_REQUEST ->
                {
                    val objectTypeModel: ObjectTypeModel = Utility.getInstance()
                        .gsonObject.fromJson(
                            json.toString(),
                            ObjectTypeModel::class.java
                        )
                    if (objectTypeModel.data != null) {
                        subscribedList = ArrayList()
                        unSubscribedList = ArrayList()
                        FilterUtility.getInstance().segregateSubscribed(
                            objectTypeModel.data,
                            subscribedList,
                            unSubscribedList
                        )
                        for (i in subscribedList!!.indices) {
                            if (subscribedList!![i]?.default==true) {
                                listId = subscribedList!![i]?.listId ?: 0
                                mMarketViewModel?.updateActionBarHeaderTitle(
                                    subscribedList!![i]?.listName?:""
                                )
                                GlobalClass.selectedportfolio = subscribedList!![i]?.listName?:""
                                subscribedList!![i]?.radioSelect = true
                            }
                        }
                        // listId still 0 here means no subscribed entry was flagged default.
                        if (listId == 0) {
                            if (subscribedList != null && subscribedList!!.size > 0) {
                                for (i in subscribedList!!.indices) {
                                    if (subscribedList!![i]?.listId == 25) {
                                        listId = subscribedList!![i]?.listId ?: 0
                                        mMarketViewModel?.updateActionBarHeaderTitle(
                                            subscribedList!![i]?.listName ?: ""
                                        )
                                        GlobalClass.selectedportfolio =
                                            subscribedList!![i]?.listName ?: ""
                                        subscribedList!![i]?.radioSelect = true
                                    }
                                }
                                // Still 0 after the search for listId 25, so the first subscribed
                                // list is used.
                                if (listId == 0) {
                                    listId = subscribedList!![0]?.listId ?: 0
                                    mMarketViewModel?.updateActionBarHeaderTitle(
                                        subscribedList!![0]?.listName ?: ""
                                    )
                                    GlobalClass.selectedportfolio =
                                        subscribedList!![0]?.listName ?: ""
                                    subscribedList!![0]?.radioSelect = true
                                }
                            }
                        }
                        // Chains to the view-preference request, so page loading waits until that
                        // reply has set the sort. If data is null, the chain stops and no page is
                        // loaded.
                        makeUserViewPrefREQUEST()
                    }

                }

                // Nothing is done with the make-default reply; onClick updated the default flags
                // locally before sending the request.
                PORTFOLIO_LIST_DEFAULT_REQUEST ->
                {

                }
                // Page reply. On the first page the rows are cleared and refilled with every
                // returned item, active or not. The server's orderBy and sortOrder then replace
                // the local sort, and the icon and adapter are set on the UI thread. Later pages
                // append only items with isActive true and then notify the adapter.
                LOAD_REQUEST ->
                {
                    portfolioListModel = Utility.getInstance()
                        .gsonObject.fromJson(
                            json.toString(),
                            PortfolioListModel::class.java
                        )

                    if (isInitialLoad) {
                        val origPortList: List<PortfolioListModel.Datum?>? =
                            portfolioListModel?.data
                        // Clearing and refilling in place matters because the adapter holds this
                        // same list object.
                        mPortFolioList!!.clear()
                        if (origPortList != null) {
                            for (i in origPortList.indices) {
                                if (mPortFolioList != null)
                                    mPortFolioList!!.add(portfolioListModel?.data!![i])
                            }
                        }
                        Utility.getInstance()
                            .logging("mPortFolioList-->", mPortFolioList.toString())
                        sortName = portfolioListModel?.filter?.page?.orderBy
                        // The direction is taken from the reply, so later page requests send
                        // whatever direction the server applied.
                        sortOrder = portfolioListModel?.filter?.page?.sortOrder!!
                        // runOnUiThread keeps the view changes on the main thread, whichever
                        // thread delivers the reply.
                        activity!!.runOnUiThread(Runnable {
                            changeShortBtnIcon(sortOrder)
                            loadAdapter()
                        })
                    }else{
                        // Appends the active items of the next page after a short delay.
                        val mHandler = Handler(Looper.getMainLooper())
                        mHandler.postDelayed({
                            if (mPortFolioList != null) {
                                val origPortList: List<PortfolioListModel.Datum?>? =
                                    portfolioListModel?.data
                                for (i in origPortList!!.indices) {
                                    if ((origPortList[i]!!.isActive!!)) {
                                        mPortFolioList!!.add(
                                            portfolioListModel?.data?.get(
                                                i
                                            )!!
                                        )
                                    }
                                }
                            }
                            refreshAdapter()
                        }, 500)
                    }
                    // Hides the progress layout on both branches; on the append branch,
                    // refreshAdapter hides it again after the delay.
                    mProgressLayout?.visibility = View.GONE

                }

                // Takes the first preference whose viewModeId is 1 and uses its sortAttribute and
                // sortDirection, defaulting to PortfolioNr and ASC when these are null. ASC maps
                // to sortOrder 1 and any other direction to 0. With no matching preference the
                // current sort stays, and page 1 is requested either way.
                LOAD_UserViewPrefREQUEST ->
                {
                    userViewPrefModel  = Utility.getInstance()
                        .gsonObject.fromJson(
                            json.toString(),
                            UserViewPrefModel::class.java
                        )
                    val mSortInitial: MutableList<UserViewPrefModel.Datum> = ArrayList()
                    val sortInitial: MutableList<UserViewPrefModel.Datum?> = ArrayList()
                    // A null data list throws here and is caught by the outer catch, which stops
                    // the chain before page 1 is requested.
                    sortInitial.addAll(userViewPrefModel?.data!!)
                    for (i in sortInitial.indices) {
                        if (sortInitial.get(i)?.viewModeId ==1)
                        {
                            mSortInitial.add(userViewPrefModel!!.data!![i])
                            break
                        }
                    }
                    if (mSortInitial.size > 0) {
                        for (i in mSortInitial.indices) {
                            sortName = mSortInitial[i].sortAttribute
                                ?: "PortfolioNr"
                            sortDefaultDirection =
                                mSortInitial[i].sortDirection ?: "ASC"
                        }
                        if (sortDefaultDirection != null) {
                            when (sortDefaultDirection) {
                                "ASC" -> sortOrder = 1
                                else -> sortOrder = 0
                            }
                        }
                    }
                    makeInitialRequest()

                }
                // Detail reply: the JSON object is turned into an array and its first element is
                // parsed as a portfolio. That portfolio's reporting language is stored in
                // GlobalClass, and the portfolio tab fragment is opened with it. An empty array
                // opens nothing.
                REQUEST_DETAIL ->
                {
                    try {
                        var manualParsePortfolio: PortfolioListModel.Datum? = null
                        val businessArray: JSONArray =
                            ResponseManualParser.getInstance().parseJsonobjectToJsonArray(json)
                        Utility.getInstance()
                            .logging("DeatilJsonArrayResult", businessArray.toString())
                        val length: Int = businessArray.length()
                        if (length > 0) {
                            val businessObj: String = businessArray[0].toString()
                            manualParsePortfolio = Utility.getInstance().gsonObject.fromJson(
                                businessObj,
                                PortfolioListModel.Datum::class.java
                            )
                        }
                        if (manualParsePortfolio != null) {
                            GlobalClass.portfolioLanguageId = manualParsePortfolio.reportingLanguageId!!
                            val activity: HomeActivity? = activity as HomeActivity?
                            if (activity != null) {
                                activity.OnLoadChildFragment(
                                    getString(R.string.lbl_portfolio),
                                    "FRAGMENT_PORTFOLIO_TAB", "FRAGMENT_PORTFOLIO_LIST",
                                    PortfolioTabFragment.instantiateFragment(
                                        loginData,
                                        manualParsePortfolio,false,
                                        ""
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // After a delete, the selection moves to the list whose listId is 25. Its name
                // becomes the header title, only it keeps radioSelect, and the deleted list is
                // removed from subscribedList before page 1 of that list is requested.
                DELETE_WATCHLIST ->
                {
                    listId = 25
                    // Walks backwards so removing the deleted list keeps the remaining indices valid.
                    for (i in subscribedList!!.indices.reversed()) {
                        if (subscribedList!![i]?.listId == 25) {
                            mMarketViewModel?.updateActionBarHeaderTitle(
                                subscribedList!![i]?.listName ?: ""
                            )
                        }
                        subscribedList!![i]?.radioSelect = subscribedList!![i]?.listId == listId
                        if (subscribedList!![i]?.listId == deleteWatchListId)
                            subscribedList!!.removeAt(i)
                    }
                    makeInitialRequest();
                }

                // The default-filter reply goes to setDataForSetting, which stores its values in
                // GlobalClass.
                REQUEST_DEFAULTFILTER ->
                {
                    val defaultFilterModel =
                        Utility.getInstance().gsonObject
                            .fromJson(json.toString(), DefaultFilterModel::class.java)
                    setDataForSetting(defaultFilterModel)
                }

                else ->
                {
                    // Fallback branch, reached by search replies. It parses a page and replaces
                    // the rows with its active items only, then reattaches the adapter whatever
                    // isInitialLoad holds.
                    portfolioListModel = Utility.getInstance()
                        .gsonObject.fromJson(
                            json.toString(),
                            PortfolioListModel::class.java
                        )
                    val origPortList: List<PortfolioListModel.Datum?>? =
                        portfolioListModel?.data
                    mPortFolioList!!.clear()
                    for (i in origPortList!!.indices) {
                        if (origPortList[i]!!.isActive!!) {
                            mPortFolioList!!.add(portfolioListModel?.data!![i])
                        }
                    }
                    activity!!.runOnUiThread(Runnable { loadAdapter() })
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used after a later page is appended: notifies the attached adapter rather than setting it
     * again, calls setLoaded and hides the progress layout. It does nothing once the RecyclerView
     * has been unbound.
     */
    private fun refreshAdapter() {
        if (mPortfolioRecylerView != null) {
            mPortfolioCategoryAdapter!!.notifyDataSetChanged()
            mPortfolioCategoryAdapter!!.setLoaded()
            mProgressLayout!!.visibility = View.GONE
            isInitialLoad = false
        }
    }

    /**
     * Load the adapter when data is loaded from server for the first time.
     * check first for the view whether its rendered or not and then set the adapter.
     */
    private fun loadAdapter() {
        if (mPortfolioRecylerView != null) {
            // Setting the adapter again rebinds every row from the refilled list, which is how a
            // first page or a search result replaces what was shown.
            mPortfolioRecylerView!!.adapter = mPortfolioCategoryAdapter
            mPortfolioCategoryAdapter?.setLoaded()
            mProgressLayout?.visibility = View.GONE
            isInitialLoad = false
        }
    }

    /**
     * changeShortBtnIcon(int sortType) to change the image of sortby depending on short applied to data.
     * @param sortType
     */
    private fun changeShortBtnIcon(sortType: Int) {
        if (sortType == 1) {
            sortByImageView!!.setImageResource(R.drawable.sortasc)
        } else {
            sortByImageView!!.setImageResource(R.drawable.sortdesc)
        }
        Utility.getInstance().setImageBgColor(sortByImageView, context)
    }
    /**
     * Override methodfrom interface that hadnles the volley error response camming from
     * server API and displays a popup error over the screen.
     *
     * @param error
     */
    override fun onVolleyError(error: VolleyError?, mRequestType: Int?) {
        dismisIosDialog(activity)


        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The error popup is posted to the UI thread, in the same way onResponse posts its view
        // updates.
        activity!!.runOnUiThread {
            Utility.getInstance().handleVolleyError(
                error!!,
                activity!!
            )
        }
    }

    /**
     * Implemented method from interface for handling the error messages in case of invalid input
     * or now server is not reachable.
     *
     * @param errorMessage
     */
    override fun onError(errorMessage: String?, mRequestType: Int?) {
        dismisIosDialog(activity)
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The alert showing errorMessage is posted to the UI thread.
        activity!!.runOnUiThread {
            Utility.getInstance().showAlertPopUp(
                errorMessage, activity!!
            )
        }
    }

    /**
     * Lets the user pick a sort field and direction. Choices are kept in tempSortName and
     * tempSortBY and are applied only when the dialog is dismissed and they differ from the
     * current sort, which then reloads page 1.
     */
    private fun showSortByDialog() {

        tempSortBY = sortOrder

        tempSortName = sortName

        val sortByDialog: Dialog = Utility.getInstance().showSortDialog(
            activity, R.layout.dialog_sortby
        )
        val listView: ListView = sortByDialog.findViewById<ListView>(R.id.sortlist)
        var mainLayout : LinearLayout = sortByDialog.findViewById(R.id.mainLayout)
        if (GlobalClass.bgColor!=0) {
            mainLayout.setBackgroundColor(GlobalClass.bgColor)
        }
        val sortBy = resources.getStringArray(R.array.sortby_potfolio)
        val sortByAdapter = SortByAdapter(
            activity,
            sortBy,
            Constants.PORTFOLIO_SORT_ARRAY,
            sortName,
            sortOrder,
            Constants.PORTFOLIO_SORT_MAP
        )
        listView.setAdapter(sortByAdapter)
        listView.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->

            tempSortName = Constants.PORTFOLIO_SORT_MAP[Constants.PORTFOLIO_SORT_ARRAY[position]]
            sortByAdapter.setSortedName(tempSortName)

            /**
             * change sort order accordingly
             */
            if (sortByAdapter.getSelectedPosition() == position) {
                if (tempSortBY == 1)
                    tempSortBY = 2 //desc
                else
                    tempSortBY = 1 //asc
            }
            sortByAdapter.setSortType(tempSortBY)
            sortByAdapter.notifyDataSetChanged()
        })
        sortByDialog.setCanceledOnTouchOutside(true)
        sortByDialog.setCancelable(true)
        sortByDialog.show()
        sortByDialog.setOnDismissListener(
            DialogInterface.OnDismissListener {

                // Any dismissal, including a tap outside, applies the choice. The field names are
                // compared ignoring case, and nothing reloads if neither the field nor the
                // direction changed.
                if (tempSortBY != sortOrder || !tempSortName.equals(
                        sortName,
                        ignoreCase = true
                    )
                ) {
                    sortOrder = tempSortBY
                    sortName = tempSortName
                    tempSortBY = -1
                    tempSortName = ""
                    makeInitialRequest()
                }
            })
    }
    /**
     * Load the another fragment with the portfolio data.
     * @param portfolioData
     */
    fun loadNextFragment(portfolioData: PortfolioListModel.Datum?) {
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.GONE

        // The portfolio's reference currency is stored in GlobalClass before the activity opens
        // the portfolio tab fragment under the list fragment's tag.
        GlobalClass.portfolioCurrency = portfolioData?.portfolioRefCcyCode
        (activity as HomeActivity).OnLoadChildFragment(
            getString(R.string.lbl_portfolio),
            "FRAGMENT_PORTFOLIO_TAB", "FRAGMENT_PORTFOLIO_LIST",
            PortfolioTabFragment.instantiateFragment(
                loginData,
                portfolioData,false,
                ""
            )
        )
    }
    /**
     * First step of the startup chain: requests the list catalogue from ObjectTypeList/12 with the
     * token read in onCreateView.
     */
    private fun makeVeryInitialRequest() {
        REQUEST_TYPE = PORTFOLIO_LIST_REQUEST
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Lists/ObjectTypeList/12", authToken, PORTFOLIO_LIST_REQUEST, this
        )
    }
    /**
     * Asks the server to make list idlist the default; the reply lands in the empty
     * PORTFOLIO_LIST_DEFAULT_REQUEST branch.
     */
    private fun portfolioDeafaultRequest(idlist:Int) {
        REQUEST_TYPE = PORTFOLIO_LIST_DEFAULT_REQUEST
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Lists/MakeListAsDefault/"+idlist, authToken, PORTFOLIO_LIST_DEFAULT_REQUEST, this
        )
    }
    /**
     * Second step of the chain: requests the user's view preferences, whose reply sets the sort
     * and then calls makeInitialRequest.
     */
    private fun makeUserViewPrefREQUEST() {
        REQUEST_TYPE = LOAD_UserViewPrefREQUEST
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL +
                    "/api/AppSettings/UserViewPreferences?objectTypeId=12",
            loginData!!.token, LOAD_UserViewPrefREQUEST, this
        )
    }
    /**
     * Method to make the initial load request to server for requesting the portfolio data and
     * make the portfolio listing using the adapter.
     */
    private fun makeInitialRequest() {
        // Setting isInitialLoad first makes the page-1 reply replace the rows instead of appending
        // to them.
        isInitialLoad = true
        makePortfolioListRequest(1)
    }
    /**
     * Requests one portfolio's detail by portfolioId; the REQUEST_DETAIL branch opens the tab
     * fragment from the reply.
     */
    private fun makeDetailAPIDetailCall(portfolioData: PortfolioListModel.Datum) {
        REQUEST_TYPE = REQUEST_DETAIL

        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Portfolios/" + portfolioData.portfolioId + "/Detail",
            loginData!!.token, REQUEST_DETAIL, this
        )
    }

    companion object {
        /**
         * Builds the fragment with the login data stored under KEY_USER_DETAILS, the key
         * onCreateView reads.
         */
        @JvmStatic
        fun InstantiateFragment(loginData: LoginModel.Data?, listId: Int): PortfolioListDataFragment {
            val fragment = PortfolioListDataFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = args
            return fragment

        }
    }

    /**
     * Dispatches taps by view id. List rows from the picker carry their ObjectTypeModel.Datum in
     * the view tag, while the delete icon carries the list id as an Int.
     */
    override fun onClick(view: View) {
       when (view.id) {

           // Opens CreateWatchList prefilled with the tapped list for editing; request code 0
           // routes its result to onActivityResult.
           R.id.tvEditWatchList -> {
               val watchList = view.tag as ObjectTypeModel.Datum
               val intent = Intent(context, CreateWatchList::class.java).apply {
                   putExtra("KEY_DATA", loginData as Parcelable?)
                   putExtra("watchType", Constants.WatchType.PORTFOLIO.name)
                   putExtra("PORTFOLIO_DATA", watchList as Serializable)
               }
               startActivityForResult(intent, 0)
           }
           // Stores the tagged id so the DELETE_WATCHLIST reply knows which entry to remove.
           R.id.tvDeleteWatchList -> {
               deleteWatchListId = view.tag as Int
               deleteWatchList()
           }
           // Tapping a list's text sets listId, updates the header, moves radioSelect to the
           // entries with that id and reloads page 1.
           R.id.text_tv -> {
               listId = (view.tag as ObjectTypeModel.Datum).listId!!
               mMarketViewModel?.updateActionBarHeaderTitle(
                   (view.tag as ObjectTypeModel.Datum).listName
                       ?: ""
               )
               for (i in subscribedList!!.indices) {
                   subscribedList!![i]?.radioSelect = subscribedList!![i]?.listId == listId
               }
               makeInitialRequest()

           }
           // The default flags are updated locally without waiting for the reply, so only entries
           // with the tapped listId are marked default.
           R.id.ivDefault -> {
               listIdDefault = (view.tag as ObjectTypeModel.Datum).listId!!
               portfolioDeafaultRequest(listIdDefault)
               for (i in subscribedList!!.indices) {
                   subscribedList!![i]?.default = subscribedList!![i]?.listId == listIdDefault
               }
           }
           // Same effect as tapping the list's text.
           R.id.radio_list_item -> {
               listId = (view.tag as ObjectTypeModel.Datum).listId!!
               mMarketViewModel?.updateActionBarHeaderTitle(
                   (view.tag as ObjectTypeModel.Datum).listName
                       ?: ""
               )
               for (i in subscribedList!!.indices) {
                   subscribedList!![i]?.radioSelect = subscribedList!![i]?.listId == listId
               }
               makeInitialRequest()
           }
           // Opens CreateWatchList without list data, to create a new portfolio list; the result
           // also comes back with request code 0.
           R.id.create_new_list -> {
               val intent = Intent(context, CreateWatchList::class.java).apply {
                   putExtra("KEY_DATA", loginData as Parcelable?)
                   putExtra("watchType", Constants.WatchType.PORTFOLIO.name)
               }
               startActivityForResult(intent, 0)
           }
       }
    }

    /**
     * Shows both progress indicators, then requests deletion of deleteWatchListId. onResponse
     * closes them and moves the selection.
     */
    private fun deleteWatchList() {
        REQUEST_TYPE = DELETE_WATCHLIST
        showIosDialog(activity);
        // A new ProgressDialog is created only when none is open, so repeated deletes do not stack
        // dialogs.
        if (dialog == null) dialog = ProgressDialog.show(
            activity,
            "",
            "Please wait...",
            true
        )
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Lists/DeleteList/" + deleteWatchListId,
            authToken,
            DELETE_WATCHLIST,
            this
        )
    }

    /**
     * Handles a RESULT_OK from CreateWatchList with request code 0. The returned list id becomes
     * the current list, and an entry with the returned name is appended to subscribedList and
     * selected. Page 1 is then reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            // A result without list_id yields -1.
            listId = data!!.getIntExtra("list_id", -1)
            val _listName = data.getStringExtra("listName")!!
            mMarketViewModel?.updateActionBarHeaderTitle(_listName)

            val obj: ObjectTypeModel.Datum = ObjectTypeModel().Datum()
            obj.listName = _listName
            obj.listId = listId
            subscribedList?.add(obj)
            for (i in subscribedList!!.indices) {
                subscribedList!![i]?.radioSelect = subscribedList!![i]?.listId == listId
            }
            makeInitialRequest()
        }
    }

    /**
     * Opens the list picker under the activity's title bar with the subscribed lists and passes
     * this fragment to it through setCallback. It does nothing before the catalogue reply has
     * filled subscribedList, or once the activity or the view is gone.
     */
    private fun showFragment() {
        if (subscribedList != null && activity != null && view != null) {
            val fragment = PortFolioPopUpFragment(activity!!)

            fragment.show((activity as HomeActivity?)?.titlebarrelative, subscribedList as List<ObjectTypeModel.Datum>?)

            fragment.setCallback(this)
        }

    }

    /**
     * Requests the default filter settings; the REQUEST_DEFAULTFILTER branch hands the reply to
     * setDataForSetting.
     */
    private fun makeDefaultFilterAPICall() {
        REQUEST_TYPE = REQUEST_DEFAULTFILTER
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/AppSettings/DefaultFilter", loginData?.token, REQUEST_DEFAULTFILTER, this
        )
    }

    /**
     * Copies the default filter into GlobalClass, accepting fundSplittingFilter as a Boolean or as
     * a Double where any nonzero value means true. The choices are then encoded as ints in a
     * SettingModel: a BNK price feed is 1, else 0; TWR is 1, else 2; NET is 2, else 1; fund
     * splitting on is 1, else 2.
     */
    private fun setDataForSetting(defaultFilterModel: DefaultFilterModel) {
        try {
            GlobalClass.PriceFeedFilter = defaultFilterModel.data!!.priceFeedFilter
            GlobalClass.PerformanceMethod = defaultFilterModel.data!!.performanceMethodFilter
            GlobalClass.PerformanceCalculation = defaultFilterModel.data!!.performanceCalculationFilter
            if (defaultFilterModel.data!!.fundSplittingFilter is Boolean) {
                GlobalClass.FundSplitting = defaultFilterModel.data!!.fundSplittingFilter as Boolean
            } else {
                GlobalClass.FundSplitting = (defaultFilterModel.data!!.fundSplittingFilter as Double) != 0.0
            }
            val settingModel = SettingModel()

            settingModel.priceFeed = if (GlobalClass.PriceFeedFilter == "BNK") 1 else 0
            settingModel.performanceMethod = if (GlobalClass.PerformanceMethod == "TWR") 1 else 2
            settingModel.performanceCalculation = if (GlobalClass.PerformanceCalculation == "NET") 2 else 1
            settingModel.fundSplitting = if (GlobalClass.FundSplitting!!) 1 else 2

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
