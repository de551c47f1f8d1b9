/*
 * Shows the clients of one watch list in a paged, sortable and searchable RecyclerView. Setup runs
 * as a chain of requests. The watch-list request picks the list, the view-preference request picks
 * the sort, and then page 1 of the clients loads. Every request passes this fragment as the
 * listener, so each reply returns to onResponse with its request code. That method fills the
 * shared mclientList behind the adapter, replacing it on a first load or a search and appending to
 * it on later pages. Popup rows and the toolbar button reach onClick, which switches, creates,
 * edits, deletes or sets the default list and then reloads.
 */
package com.bralatia.advisor.ui.fragment_client

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar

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
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ClientCategoryAdapter
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.interfaces.OnLoadMoreListener
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.models.UserViewPrefModel
import com.bralatia.advisor.ui.ClientWatchListPopup
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragment_instruments.CreateWatchList
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acting as the response listener, click listener and load-more listener lets the adapter, the
 * watch-list popup and the server layer all call back into this one fragment.
 */
class ClientListDataFragment : MasterMDFragment(), ApiResponseListenerWIthRefrence, View.OnClickListener,
    OnLoadMoreListener {
    /**
     * Carries the token that goes with every request; several requests use it with !!, so they
     * expect it to be present.
     */
    private var loginData: LoginModel.Data? = null
    /**
     * Holds the last parsed client page; onLoadMore reads its pageIndex and totalRecords to choose
     * the next page.
     */
    private var clientListModel: ClientListModel? = null
    private var dialog: ProgressDialog? = null
    private var mClientCategoryAdapter: ClientCategoryAdapter? = null
    private var mClientData: ObjectTypeModel.Datum? = null
    /**
     * Stays null until the first watch-list reply fills it. The popup, the delete reply and
     * onActivityResult then read and change it in place.
     */
    private var subscribedList: MutableList<ObjectTypeModel.Datum>? = null
    private var unSubscribedList: MutableList<ObjectTypeModel.Datum>? = null

    @JvmField
    @BindView(R.id.portfoio_recyclerview)
    var mPortfolioRecylerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.progres_layout)
    var mProgressLayout: View? = null

    @JvmField
    @BindView(R.id.portfolio_searchview)
    var mSearchView: SearchView? = null

    @JvmField
    @BindView(R.id.sortby_imageview)
    var sortByImageView: ImageView? = null
    var mMarketViewModel: MarketViewModel? = null

    private var mUnbinder: Unbinder? = null
    /**
     * Set to -1 when no list is known yet. It is overwritten by the arguments, by the watch-list
     * reply, by the popup, by a deletion or by a returned list.
     */
    private var listId: Int = -1
    private lateinit var mWatchListPopUp: ClientWatchListPopup

    private var listname = ""

    /**
     * These codes tell replies apart in onResponse. REQUEST_TYPE records the kind of the last
     * started request, and onLoadMore uses it to skip paging while a search result is shown.
     */
    private val SEARCH_REQUEST = 101
    private var WATCH_LIST_REQUEST = 105
    private val LOAD_REQUEST = 102
    private val LOAD_UserViewPrefREQUEST = 103
    private val DEFAULT_WATCH_LIST = 106
    private val DELETE_WATCHLIST = 107
    private var REQUEST_TYPE = 0

    /**
     * Debounces search typing; onDestroyView clears it so no queued search fires after the view is
     * gone.
     */
    private val mSearchHandler: Handler = Handler()
    private var userViewPrefModel: UserViewPrefModel? = null
    /**
     * The adapter is given this same list, so items added here show up after a notify. Setting it
     * to null in onDestroyView makes the delayed page append skip its work.
     */
    private var mclientList: ArrayList<ClientListModel.Datum>? = ArrayList<ClientListModel.Datum>()
    /**
     * Kept so the delete reply knows which entry to remove from subscribedList.
     */
    private var deleteWatchListId = 0
    /**
     * Hold the sort dialog's choices until it is dismissed, so taps alone send no requests.
     */
    private var tempSortBY = -1
    private var tempSortName: String? = ""
    /**
     * Sort state sent with every client request. sortOrder 1 shows the ascending icon. Preferences
     * set 1 or 0 and the dialog toggles between 1 and 2. The server's page filter overwrites both
     * values on each first load.
     */
    private var sortName: String? = "ClientFirstName"
    private var sortOrder = 1
    private var sortDefaultDirection: String? = ""

    @JvmField
    @BindView(R.id.progress_bar)
    var progressBar: ProgressBar? = null
    /**
     * True means the next LOAD reply replaces the list, false means it appends. makeInitialRequest
     * sets it, and loadAdapter and refreshAdapter clear it.
     */
    private var isInitialLoad = true
    private var changeTile: Boolean = false

    companion object {
        /**
         * Only the login data is stored, under KEY_USER_DETAILS. KEY_IDs and KEY_DATA are absent
         * here, so listId starts at -1 until the watch-list reply picks one.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?): ClientListDataFragment {
            val fragment = ClientListDataFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = bundle
            return fragment
        }
    }

    @OnClick(R.id.sort_ll)
    fun OnSortByClick() {
        showSortByDialog()
    }


    /**
     * Reads the arguments with !!, so the fragment must be built with a Bundle such as the one the
     * factory supplies. It then binds the views and shows the activity's create-new-list button,
     * routing its clicks to onClick.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        val rootView: View = inflater.inflate(R.layout.fragment_client_list_data, container, false)
        mUnbinder = ButterKnife.bind(this, rootView)
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        // Falls back to -1 when the arguments carry no KEY_IDs.
        listId = arguments!!.getInt("KEY_IDs", -1)
        mclientList = ArrayList<ClientListModel.Datum>()
        var client_data = arguments?.getString("KEY_DATA")
        progressBar?.setVisibility(View.GONE)
        mClientData = Gson().fromJson(client_data, ObjectTypeModel.Datum::class.java)
        if (activity != null) {
            // Scoping the view model to the activity means title updates made here reach the
            // activity's action bar.
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        }
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list)
            .setVisibility(View.VISIBLE)
        ((activity as HomeActivity)).findViewById<ImageView>(R.id.create_new_list).setOnClickListener(this)
        return rootView
    }


    /**
     * Starts the request chain with the watch-list call. It then attaches the title-tap popup and
     * sets up the list and the search view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        makeWatchlistRequest()
        if (requireActivity() != null && isAdded) {
            (requireActivity() as HomeActivity).titleRelative?.let {
                it.setOnClickListener {
                    openPopup((requireActivity() as HomeActivity).titleRelative!!)
                }
            }
        }
        initialise()
    }

    /**
     * Asks for the first page of up to 50 lists; the reply picks listId and then requests the view
     * preferences.
     */
    private fun makeWatchlistRequest() {
        REQUEST_TYPE = WATCH_LIST_REQUEST
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/Lists/ObjectTypeList/3?pageSize=50&pageIndex=1",
            loginData?.token,
            WATCH_LIST_REQUEST,
            this
        )
    }

    /**
     * Pending search callbacks are removed and mclientList is nulled before unbinding, so neither
     * the debounce nor the delayed page append touches views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mSearchHandler.removeCallbacksAndMessages(null)
        dialog = null
        clientListModel = null
        mclientList = null
        mClientCategoryAdapter = null
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    /**
     * Expands the search box without giving it focus. It then sets up a vertical list with
     * dividers and the debounced search.
     */
    private fun initialise() {
        mSearchView?.isIconified = false
        mSearchView?.clearFocus()
        Utility.getInstance().setImageBgColor(sortByImageView, context)
        mPortfolioRecylerView?.setHasFixedSize(true)
        val portfolioRecylerViewLayoutManager = LinearLayoutManager(activity)
        mPortfolioRecylerView?.layoutManager = portfolioRecylerViewLayoutManager
        val dividerItemDecoration: RecyclerView.ItemDecoration = DividerItemDecoration(
            activity, RecyclerView.VERTICAL
        )
        mPortfolioRecylerView?.addItemDecoration(dividerItemDecoration)
        mSearchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                makeClientListSearchRequest(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Each keystroke cancels the pending search, so only text left unchanged for
                // SEARCH_DELAY_PERIOD is sent. Clearing the text reloads page 1, which also sets
                // REQUEST_TYPE back to LOAD_REQUEST so paging resumes.
                mSearchHandler.removeCallbacksAndMessages(null)
                if (query.isNotEmpty()) {
                    mSearchHandler.postDelayed(
                        { makeClientListSearchRequest(query) },
                        Constants.SEARCH_DELAY_PERIOD
                    )
                } else {
                    makeInitialRequest()
                }
                return false
            }
        })
        // Returning true overrides the default close handling, so the close button does not
        // collapse the search view.
        mSearchView?.setOnCloseListener(SearchView.OnCloseListener {
            true
        })
    }

    /**
     * With listId 12 and pageIndex 2, the URL reads
     * .../ClientsByList/12?pageIndex=2&useListTags=true&orderBy=ClientFirstName&sortOrder=
     * followed by the converted sortOrder, and the request body is an empty JSON array.
     */
    private fun makeClientListRequest(pageIndex: Int) {
        REQUEST_TYPE = LOAD_REQUEST
        ServerCommunication.getInstance().makeServiceArrayPostRequestWithRefrence(
            activity, Constants.BASE_URL + "/api/Clients/ClientsByList/" + listId + "?pageIndex=" + pageIndex + "&useListTags=true" + "&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(
                sortOrder
            ), JSONArray(), loginData!!.token, LOAD_REQUEST, this
        )
    }

    /**
     * Sends the text as one free-text filter object with no pageIndex. Setting REQUEST_TYPE to
     * SEARCH_REQUEST stops onLoadMore from asking for further pages.
     */
    private fun makeClientListSearchRequest(searchText: String) {
        REQUEST_TYPE = SEARCH_REQUEST
        val jsonObject = JSONObject()
        try {
            jsonObject.put("Lable", searchText)
            jsonObject.put("IsTag", false)
            jsonObject.put("IsName", false)
            jsonObject.put("IsFreetext", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonArray = JSONArray()
        jsonArray.put(jsonObject)
        ServerCommunication.getInstance().makeServiceArrayPostRequestWithRefrence(
            activity,
            Constants.BASE_URL + "/api/Clients/ClientsByList/" + listId + "?orderBy=" + sortName + "&useListTags=true" + "&sortOrder=" + Utility.getInstance().getSortOrder(
                sortOrder
            ),
            jsonArray,
            loginData!!.token,
            SEARCH_REQUEST,
            this
        )
    }

    /**
     * Used after a page is appended; it keeps the existing adapter, so the RecyclerView keeps its
     * scroll position.
     */
    private fun refreshAdapter() {
        if (mPortfolioRecylerView != null) {
            mClientCategoryAdapter?.notifyDataSetChanged()
            mClientCategoryAdapter?.setLoaded()
            mProgressLayout?.visibility = View.GONE
            isInitialLoad = false
        }
    }

    /**
     * Used whenever the list is replaced; it builds a new adapter over mclientList. The null check
     * skips this after the view has been unbound.
     */
    private fun loadAdapter() {
        if (mPortfolioRecylerView != null) {
            mClientCategoryAdapter = ClientCategoryAdapter(activity, mclientList, mPortfolioRecylerView, this)
            mClientCategoryAdapter!!.setOnLoadMoreListener(this)
            mPortfolioRecylerView!!.adapter = mClientCategoryAdapter
            mClientCategoryAdapter!!.setLoaded()
            mProgressLayout?.visibility = View.GONE
            isInitialLoad = false
        }
    }

    /**
     * Only 1 gives the ascending icon; 0 from preferences and 2 from the dialog both give the
     * descending one.
     */
    private fun changeShortBtnIcon(sortOrder: Int) {
        if (sortOrder == 1) {
            sortByImageView?.setImageResource(R.drawable.sortasc)
        } else {
            sortByImageView?.setImageResource(R.drawable.sortdesc)
        }
        Utility.getInstance().setImageBgColor(sortByImageView, context)
    }

    /**
     * Copies the current sort into the temp fields. Row taps change only those fields, and the
     * dismiss listener applies them.
     */
    private fun showSortByDialog() {
        tempSortBY = sortOrder
        tempSortName = sortName
        val dialog = Utility.getInstance()
            .showSortDialog(activity, R.layout.dialog_sortby)
        val sortbyListView = dialog.findViewById<ListView>(R.id.sortlist)
        val mContainer = dialog.findViewById<LinearLayout>(R.id.container)
        if (GlobalClass.bgColor != 0)
            mContainer.setBackgroundColor(GlobalClass.bgColor)
        val sortByAdapter = SortByAdapter(
            activity,
            resources.getStringArray(R.array.sortby_client),
            Constants.CLIENT_SORT_ARRAY, sortName, sortOrder, Constants.CLIENT_SORT_MAP
        )
        sortbyListView.adapter = sortByAdapter
        sortbyListView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, position, id ->
                tempSortName = Constants.CLIENT_SORT_MAP[Constants.CLIENT_SORT_ARRAY[position]]
                sortByAdapter.setSortedName(tempSortName)
                if (sortByAdapter.selectedPosition == position) {
                    // same position tapped again: flip the sort direction
                    tempSortBY = if (tempSortBY == 1) {
                        2
                    } else {
                        1
                    }
                }
                sortByAdapter.setSortType(tempSortBY)
                sortByAdapter.notifyDataSetChanged()
            }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        // If the field and direction are unchanged (names compared ignoring case), nothing is
        // sent; otherwise the new sort is applied and page 1 reloads.
        dialog.setOnDismissListener { dialogInterface ->
            if (tempSortBY != sortOrder || !tempSortName.equals(sortName, ignoreCase = true)) {
                sortOrder = tempSortBY
                sortName = tempSortName
                tempSortBY = -1
                tempSortName = ""
                makeInitialRequest()
            }
        }
    }

    /**
     * Hides the create button and opens the client tab for the tapped client, passing the current
     * list name along.
     */
    fun loadNextFragment(datum: ClientListModel.Datum) {
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).setVisibility(View.GONE)
        (activity as HomeActivity).OnLoadChildFragment(
            getString(R.string.lbl_clients),
            "FRAGMENT_CLIENT_TAB",
            "FRAGMENT_CLIENT_LIST",
            ClientTabFragment.InstantiateFragment(loginData, datum, listname)
        )
    }

    /**
     * Second step of setup: this reply sets sortName and sortOrder and then triggers the first
     * client load.
     */
    private fun makeVeryInitialRequest() {
        REQUEST_TYPE = LOAD_UserViewPrefREQUEST
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/AppSettings/UserViewPreferences?objectTypeId=3",
            loginData!!.token,
            LOAD_UserViewPrefREQUEST,
            this
        )
    }

    /**
     * Always loads page 1 and marks the reply as a replacement rather than an append.
     */
    private fun makeInitialRequest() {
        isInitialLoad = true
        showIosDialog(activity)
        makeClientListRequest(1)
    }


    /**
     * Restores this list's name in the action bar when the fragment becomes visible; the view
     * model is null if this runs before onCreateView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (mMarketViewModel != null)
                mMarketViewModel!!.updateActionBarHeaderTitle(listname)
        }
    }

    /**
     * Its reply is only logged, and REQUEST_TYPE and the local selection stay as they were.
     */
    private fun makeApiCallForDefault(watchListId: Int) {
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL + "/api/Lists/MakeListAsDefault/" + watchListId,
            loginData?.token, DEFAULT_WATCH_LIST, this
        )
    }

    /**
     * The create-new-list button is shown only while this fragment is resumed and hidden again in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).setVisibility(View.VISIBLE)
        if (mMarketViewModel != null)
            mMarketViewModel!!.updateActionBarHeaderTitle(listname)

    }

    override fun onPause() {
        super.onPause()
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).setVisibility(View.GONE)

    }

    /**
     * Progress UI is hidden first, inside a try that ignores failures such as unbound views. Then
     * the reply is handled by its request code.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        dismisIosDialog(activity)
        try {
            dialog?.dismiss()
            progressBar?.setVisibility(View.GONE)
            mProgressLayout!!.visibility = View.GONE
        } catch (_: Exception) {
        }
        // List choice: id 40 wins and stops the loop, and a default list stops it too. Otherwise
        // the first subscribed list is taken and the loop goes on. With ids [7, 40, 9], i=0 sets 7
        // and i=1 finds 40. With [7, 9] where 9 is the default, i=1 ends on 9. With no subscribed
        // lists, listId is unchanged.
        if (requestType != null && requestType == WATCH_LIST_REQUEST) {
            val userResponse =
                Utility.getInstance().gsonObject.fromJson(response.toString(), ObjectTypeModel::class.java)
            if (userResponse.data != null) {
                subscribedList = mutableListOf()
                unSubscribedList = mutableListOf()
                FilterUtility.getInstance()
                    .segregateSubscribed(userResponse.data, subscribedList, unSubscribedList)
                var watchListModel: ObjectTypeModel.Datum
                for (i in subscribedList!!.indices) {
                    watchListModel = subscribedList!![i]

                    val isDefault = watchListModel.default

                    if (watchListModel.listId == 40) {
                        listname = watchListModel.listName
                        if (mMarketViewModel != null) {
                            var listName = watchListModel.listName ?: ""
                            mMarketViewModel!!.updateActionBarHeaderTitle(listName)
                        }
                        listId = watchListModel.listId
                        break
                    } else {
                        if (isDefault) {
                            if (mMarketViewModel != null) {
                                var listName = watchListModel.listName ?: ""
                                mMarketViewModel!!.updateActionBarHeaderTitle(listName)
                            }
                            listname = watchListModel.listName
                            listId = watchListModel.listId
                            break
                        } else {
                            listname = subscribedList!![0].listName
                            if (mMarketViewModel != null) {
                                var listName = subscribedList!![0]?.listName ?: ""
                                mMarketViewModel!!.updateActionBarHeaderTitle(listName)
                            }
                            listId = subscribedList!![0].listId
                        }
                    }
                }
            }
            // The title tap listener is attached again now that subscribedList exists, and then
            // the preferences request follows.
            if (requireActivity() != null) {
                (requireActivity() as HomeActivity).titleRelative?.let {
                    it.setOnClickListener {
                        openPopup((requireActivity() as HomeActivity).titleRelative!!)
                    }
                }
            }
            makeVeryInitialRequest()
        } else if (requestType != null && requestType == DEFAULT_WATCH_LIST) {
            Utility.getInstance().logging("DEFAULT_WATCH_LIST", response.toString())
        } else if (requestType != null && requestType == LOAD_UserViewPrefREQUEST) {
            // Only the first preference with viewModeId 1 is used. A missing attribute falls back
            // to ClientFirstName and a missing direction to ASC. "ASC" maps to 1 and any other
            // direction maps to 0.
            userViewPrefModel =
                Utility.getInstance().gsonObject.fromJson(response.toString(), UserViewPrefModel::class.java)
            val tempList: MutableList<UserViewPrefModel.Datum> = ArrayList()
            val userView: MutableList<UserViewPrefModel.Datum> = ArrayList()
            tempList.addAll(userViewPrefModel!!.data)
            for (j in tempList.indices) {
                if (tempList[j].viewModeId == 1) {
                    userView.add(userViewPrefModel!!.data[j])
                    break
                }
            }
            if (userView.size > 0) {
                for (k in userView.indices) {
                    sortName = userView[k].sortAttribute ?: "ClientFirstName"
                    sortDefaultDirection = userView[k].sortDirection ?: "ASC"
                }
                if (sortDefaultDirection != null) {
                    sortOrder =
                        if (sortDefaultDirection == "ASC") 1 else 0
                }
            }
            makeInitialRequest()
        } else if (requestType != null && requestType == LOAD_REQUEST) {
            // A first load clears mclientList and keeps only clients whose clientStatusId is
            // neither 4 nor 0. The server's orderBy and sortOrder then become the local sort, with
            // a missing sortOrder giving 0.
            clientListModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ClientListModel::class.java)
            if (isInitialLoad) {
                var result = clientListModel?.data
                mclientList?.clear()
                for (i in result!!.indices) {
                    if (result[i].clientStatusId != 4 && result[i].clientStatusId != 0) {
                        mclientList!!.add(clientListModel!!.data[i])
                    }
                }
                Utility.getInstance().logging("mclientList-->", mclientList.toString())
                sortName = clientListModel?.filter?.page?.orderBy
                sortOrder = clientListModel?.filter?.page?.sortOrder ?: 0
                // Updating the icon and the adapter touches views, so this work is posted to the
                // UI thread.
                activity!!.runOnUiThread(Runnable {
                    changeShortBtnIcon(sortOrder)
                    loadAdapter()
                })
            } else {
                // Later pages are appended after a 1500 ms delay, leaving out clientStatusId 4 and
                // 0. The null check covers the view being destroyed during the delay.
                val pageData = clientListModel?.data
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({

                    if (mclientList != null) {
                        var result = pageData
                        for (i in result!!.indices) {
                            if (result[i].clientStatusId != 4 && result[i].clientStatusId != 0) {
                                mclientList!!.add(result[i])
                            }
                        }
                    }
                    refreshAdapter()
                }, 1500)
            }
        } else if (requestType != null && requestType == DELETE_WATCHLIST) {
            // After a deletion the selection moves to list id 40. That entry gets the title and
            // radioSelect true, every other entry gets false, and the deleted id is removed. If id
            // 40 is not in the list, listId still becomes 40 and the title keeps its old value.
            listId = 40
            // walk backwards so removing an entry does not shift the indices still to visit
            for (index in subscribedList!!.indices.reversed()) {
                if (subscribedList!![index].listId == listId) {
                    listname = subscribedList!![index].listName ?: ""
                    if (mMarketViewModel != null) {
                        mMarketViewModel!!.updateActionBarHeaderTitle(subscribedList!![index].listName ?: "")
                    }
                }
                if (subscribedList!![index].listId == listId) {
                    subscribedList!![index].radioSelect = true
                } else {
                    subscribedList!![index].radioSelect = false
                }
                subscribedList?.let {
                    if (it[index].listId == deleteWatchListId) {
                        it.removeAt(index)
                    }
                }
            }
            makeInitialRequest()
        } else if (requestType != null && requestType == SEARCH_REQUEST) {
            // Replies come in through onResponse for the search code as well. loadAdapter then
            // installs a fresh adapter over the filtered results.
            clientListModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ClientListModel::class.java)
            var result = clientListModel?.data
            // Search results replace the whole list, leaving out clientStatusId 4 and 0.
            mclientList!!.clear()
            for (i in result!!.indices) {
                if (result[i].clientStatusId != 4 && result[i].clientStatusId != 0) {
                    mclientList!!.add(clientListModel!!.data[i])
                }
            }
            activity!!.runOnUiThread(Runnable {
                loadAdapter()
            })
        }
    }

    /**
     * Hides progress and calls setLoaded on the adapter, as a successful reply does. The !! calls
     * expect a non-null error and an attached activity.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dismisIosDialog(activity)
        try {
            dialog?.dismiss()
            progressBar?.setVisibility(View.GONE)
            dismisIosDialog(activity)
        } catch (_: Exception) {
        }
        mClientCategoryAdapter?.setLoaded()
        Utility.getInstance().handleVolleyError(error!!, activity!!)
    }

    /**
     * Same cleanup as onVolleyError. The message is shown only while the fragment is attached to
     * an activity.
     */
    override fun onError(error: String?, requestType: Int?) {
        dismisIosDialog(activity)
        try {
            dialog?.dismiss()
            progressBar?.setVisibility(View.GONE)
            dismisIosDialog(activity)
        } catch (_: Exception) {
        }
        mClientCategoryAdapter?.setLoaded()
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
    }


    /**
     * Builds a fresh popup over subscribedList on each tap and marks the current listId. Its
     * callback is this fragment, so the row buttons reach onClick.
     */
    private fun openPopup(view: View) {
        mWatchListPopUp = ClientWatchListPopup(this, subscribedList!!)
        mWatchListPopUp.setCurrentItem(listId)
        mWatchListPopUp.show(view, loginData!!)
        mWatchListPopUp.setCallback(this)
    }

    /**
     * Dispatches by view id. Popup rows carry an ObjectTypeModel.Datum or a list id in their tag.
     * Create and edit both open CreateWatchList with request code 0, and onActivityResult handles
     * what comes back.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            // Switching lists updates the title and reloads page 1 of the chosen list.
            R.id.my_list -> {
                val datum = p0.tag as ObjectTypeModel.Datum
                listId = datum.listId!!
                listname = datum.listName!!
                if (mMarketViewModel != null)
                    mMarketViewModel!!.updateActionBarHeaderTitle(listname)
               makeInitialRequest()
            }

            R.id.create_new_list, R.id.txt_create -> {
                var intent = Intent(context, CreateWatchList::class.java)
                intent.putExtra("KEY_DATA", loginData)
                intent.putExtra("watchType", Constants.WatchType.CLIENT.name)
                startActivityForResult(intent, 0)
            }

            R.id.default_ -> {
                var watchListId = p0.tag as Int
                makeApiCallForDefault(watchListId)
            }

            // The id is stored first so the delete reply can remove that entry.
            R.id.delete_watch_list -> {
                var watchListId = p0.tag as Int
                deleteWatchListId = watchListId
                deleteWatchList()
            }

            R.id.edit_watch_list -> {
                val datum = p0.tag as ObjectTypeModel.Datum
                var intent = Intent(context, CreateWatchList::class.java)
                intent.putExtra("KEY_DATA", loginData)
                intent.putExtra("watchType", Constants.WatchType.CLIENT.name)
                intent.putExtra("CLIENT_DATA", datum)
                startActivityForResult(intent, 0)
            }
        }
    }


    /**
     * The reply, handled under DELETE_WATCHLIST, changes subscribedList and reloads the clients.
     */
    private fun deleteWatchList() {
        REQUEST_TYPE = DELETE_WATCHLIST
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL +
                    "/api/Lists/DeleteList/" + deleteWatchListId,
            loginData?.token, DELETE_WATCHLIST, this
        )
    }


    /**
     * Handles request code 0 from both create and edit. If a returned list_id of 55 named Top is
     * already present, that entry is renamed; otherwise a new entry is appended. Then only the
     * entries with id 55 are marked selected and page 1 loads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            listId = data?.getIntExtra("list_id", -1)!!
            listname = data?.getStringExtra("listName")!!
            if (mMarketViewModel != null)
                mMarketViewModel!!.updateActionBarHeaderTitle(listname)
            val datum = ObjectTypeModel().Datum()
            datum.listName = listname
            datum.listId = listId.toString().toInt()
            // A new list is appended and an edited one is renamed in place. Every entry with its id
            // is marked selected while all others are cleared.
            val existing = subscribedList?.firstOrNull { it.listId == listId }
            if (existing != null) {
                existing.listName = listname
            } else {
                subscribedList?.add(datum)
            }
            for (i in 0 until subscribedList!!.size) {
                if (subscribedList!![i]?.listId == listId) {
                    subscribedList!![i]!!.radioSelect = true
                } else {
                    subscribedList!![i]!!.radioSelect = false
                }
            }
            makeInitialRequest()
        }
    }

    /**
     * Paging runs only outside search mode. It stops once the list size equals totalRecords and
     * otherwise asks for pageIndex + 1. For example, with pageIndex 1, totalRecords 80 and 25
     * items shown, page 2 is requested. Exceptions, such as a missing clientListModel, are only
     * printed.
     */
    override fun onLoadMore() {
        try {
            if (REQUEST_TYPE != SEARCH_REQUEST) {
                if (clientListModel?.filter?.page?.totalRecords == mclientList?.size) {
                    mClientCategoryAdapter?.setLoaded()
                } else {
                    makeClientListRequest(clientListModel!!.filter.page.pageIndex.plus(1))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
