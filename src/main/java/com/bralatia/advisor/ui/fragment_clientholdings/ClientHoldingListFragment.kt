/*
 * Shows a paged, searchable list of instruments from the RiskView Instruments endpoint and opens a
 * detail screen when a row title is tapped. onCreateView reads the login data, then
 * onActivityCreated calls initialise, which wires a debounced search box and requests the first
 * page. Replies come back through the one-argument onResponse, which builds or refills
 * ClientHoldingAdapter, and a scroll listener then appends further pages of 50 rows, guarded by
 * the loading flag and the page counter. The two-argument callbacks handle watch list and
 * delete-list replies, which update listId and listName.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ClientHoldingAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDetailsMenuItemsData
import com.bralatia.advisor.models.InstrumentModel
import com.bralatia.advisor.models.InstrumentWatchlistData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketLiveDataModel
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.models.SubscribedInstrumentWatchlist
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragment_instruments.ChangeWatchListPopup
import com.bralatia.advisor.ui.fragment_instruments.InstrumentDetailMasterFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import java.net.URLEncoder

import org.json.JSONObject

class ClientHoldingListFragment : MasterMDFragment(), ApiResponseListenerWIthRefrence,
    APIResponseListener, View.OnClickListener {
    var subscribedListNew: InstrumentModel? = null
    private var loginData: LoginModel.Data? = null
    private var authToken: String? = null
    var instrumentData: InstrumentModel? = null
    /**
     * Holds the kind of the latest plain request, so the one-argument onResponse can choose
     * between building the adapter and refilling it.
     */
    private var REQUEST_TYPE = 0
    private var unSubscribedList: List<ObjectTypeModel.Datum>? = null
    /**
     * Created only in setDataForAllInstrument, so code that can run before the first reply checks
     * isInitialized before using it.
     */
    lateinit var allInstruRvAdapter: ClientHoldingAdapter
    private var myWatchListModel: SubscribedInstrumentWatchlist? = null
    private var marketliveDataModel: MarketLiveDataModel? = null
    private var mWatchListPopUp: ChangeWatchListPopup? = null
    private var deleteId = 0
    private var listName: String? = ""
    var mMarketViewModel: MarketViewModel? = null
    /**
     * Fallback list id, also restored when the current list is deleted and used as the default
     * extra in onActivityResult.
     */
    private var listId = 13
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * True while no page fetch is in flight; the scroll listener clears it before a request and
     * every page callback sets it back.
     */
    var loading = true

    /**
     * Last search text, re-sent with every later page request so appended pages match the current
     * filter; empty until the first search.
     */
    private var searchQuery = ""
    private val CLIENT_HOLDING_REQUEST = 101
    private val DELETE_INSTRUMENT_REQUEST = 102
    private val CLIENT_HOLDING_SEARCH_REQUEST = 103
    private val WATCH_LIST_REQUEST = 104
    private val WATCH_LIST_REQUEST_REFRESH = 105

    /**
     * One-based page index: raised before each page fetch, lowered again when that fetch fails,
     * and reset to 1 by a new search.
     */
    var page = 1
    /**
     * Rows left below the last visible one at which the next page loads, e.g. 50 rows with the
     * last visible at index 45 gives 50 <= 45 + 5, so a fetch starts.
     */
    private val visibleThreshold = 5
    /**
     * Server-reported total record count for the current query, used to stop paging once every
     * record is loaded.
     */
    private var totalCount = 0
    private val DELETE_WATCHLIST = 110
    private var tempSortBY = -1
    private var hashSetSymbols: String? = null
    private var tempSortName = ""
    /**
     * Sent as orderBy; sortOrder is turned into the query value by Utility.getSortOrder.
     */
    private var sortName = "InstrumentName"
    private var sortOrder = 2
    var scope: CoroutineScope = MainScope()

    companion object {
        // Stores the login data under KEY_USER_DETAILS; onCreateView reads it back with !!, so
        // creating the fragment without these arguments throws.
        fun instantiateFragment(loginData: LoginModel.Data?): ClientHoldingListFragment {
            val fragment = ClientHoldingListFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Casts the host to HomeActivity and asks it to show the portfolio list for the given listId.
     */
    fun loadNextFragment(listId: Int) {
        (activity as HomeActivity?)!!.OnLoadChildFragment(
            getString(R.string.lbl_portfolios),
            "FRAGMENT_PORTFOLIO_LIST",
            "FRAGMENT_PORTFOLIO_NAVIGATION",
            PortfolioListDataFragment.InstantiateFragment(loginData, listId)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The token kept here is what the first-page and search requests send.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        authToken = loginData?.token

        val view = inflater.inflate(R.layout.fragment_client_holding_list, container, false)

        if (activity != null) {
            // Scoping the ViewModel to the activity shares one MarketViewModel with other
            // fragments of the same activity.
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs here rather than in onCreateView because initialise reads the fragment's view,
        // which exists only after onCreateView returns.
        initialise()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unSubscribedList = null
    }

    private fun initialise() {

        // Expanding the search view while clearing its focus shows the field without opening the
        // keyboard.
        view?.findViewById<SearchView>(R.id.instrument_searchview)?.apply {
            isIconified = false
            clearFocus()
        }
        listName = context?.resources?.getString(R.string.client_holding)

        // Created on the main thread, so the delayed search runs there too, and
        // removeCallbacksAndMessages(null) clears only this handler's pending search.
        val handler = Handler()
        view?.findViewById<SearchView>(R.id.instrument_searchview)
            ?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String): Boolean {
                    // Debounce typing so only the last query is sent
                    handler.removeCallbacksAndMessages(null)
                    // With keystrokes 300 ms apart, each one cancels the pending search; only the
                    // text present 800 ms after the last keystroke is sent.
                    handler.postDelayed(
                        { searchInstrumentRequest(query) }, 800

                    )
                    // Returning false leaves SearchView's default handling in place.
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {

                    return false
                }

            })

        // Returning true tells SearchView the close was handled, so its default close action does
        // not run.
        view?.findViewById<SearchView>(R.id.instrument_searchview)
            ?.setOnCloseListener { true }


        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility =
            View.GONE
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).setOnClickListener(
            this
        )



        // A bgColor of 0 is treated as unset, so the filter icon keeps its own colour.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(
                view!!.findViewById<ImageView>(R.id.filter_img).drawable,
                GlobalClass.bgColor
            )
        }

        // First page, using the current page value and sort settings with no search text.
        makeClientHoldingRequest()

    }


    override fun onResume() {
        super.onResume()
        // activity!! throws if the fragment is detached when resumed.
        Utility.getInstance().hideKeyboard(activity!! as Activity)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Clearing first removes items added by the activity or earlier fragments before menu_main
        // is inflated here.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).isVisible = false
        menu.findItem(R.id.fileshareBtn).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }


    private fun setDataForAllInstrument(
        context: Context,
        allInstrumentModel: InstrumentModel
    ) {

        // A new adapter is built on every call, replacing the RecyclerView's previous adapter.
        allInstruRvAdapter = ClientHoldingAdapter(context)


        // subscribedListNew must be non-null; onResponse sets it to an empty InstrumentModel just
        // before calling this.
        allInstruRvAdapter.setData(allInstrumentModel.data, subscribedListNew!!.data)
        view!!.findViewById<RecyclerView>(R.id.instrument_recyclerview).apply {
            adapter = allInstruRvAdapter

        }

        // Row clicks are sent to this fragment's onClick, which dispatches on the view id.
        allInstruRvAdapter.setOnClicked(this::onClick)
    }

    override fun onResponse(response: JSONObject) {
        if (activity != null) {
            dismisIosDialog(activity)
        }
        // REQUEST_TYPE holds only the most recent request kind, so this branch follows whichever
        // of makeClientHoldingRequest or searchInstrumentRequest ran last. The first reply builds
        // the adapter, even when a search went out before it came, and a search reuses it.
        if (REQUEST_TYPE == CLIENT_HOLDING_REQUEST || !::allInstruRvAdapter.isInitialized) {
            instrumentData =
                Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    InstrumentModel::class.java
                )
            // The !! throws if the reply has no filter, page or totalRecords.
            totalCount = instrumentData?.filter?.page?.totalRecords!!
            subscribedListNew = InstrumentModel()
            setDataForAllInstrument(activity!!, instrumentData!!)
            // This branch is the only caller, so the scroll listener is attached when a first-page
            // reply builds the adapter.
            setPaginationForInstrument()
        } else if (REQUEST_TYPE == CLIENT_HOLDING_SEARCH_REQUEST) {
            instrumentData =
                Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    InstrumentModel::class.java
                )
            totalCount = instrumentData?.filter?.page?.totalRecords!!
            // A search reply replaces the adapter's rows with the new first page rather than
            // appending to them.
            allInstruRvAdapter.setData(instrumentData!!.data, subscribedListNew!!.data)
            allInstruRvAdapter.notifyDataSetChanged()
        }
    }

    private fun setPaginationForInstrument() {
        view!!.findViewById<RecyclerView>(R.id.instrument_recyclerview)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolling can trigger a page load.
                    if (dy > 0) {
                        val layoutManager =
                            view!!.findViewById<RecyclerView>(R.id.instrument_recyclerview).layoutManager
                        visibleItemCount = layoutManager!!.childCount
                        totalItemCount = layoutManager.itemCount
                        val firstVisibleItemPosition =
                            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val lastVisibleItemPosition =
                            layoutManager.findLastVisibleItemPosition()
                        // Each pass overwrites hashSetSymbols, so it ends with the quoteShort of
                        // the row just above the last visible one, e.g. rows 3 to 9 visible leaves
                        // the value from row 8.
                        if (firstVisibleItemPosition < lastVisibleItemPosition) {
                            for (i in firstVisibleItemPosition until lastVisibleItemPosition) {
                                hashSetSymbols =
                                    instrumentData!!.data[i].quoteShort
                            }
                        }

                        // Load the next page when the end of the list is near
                        if (loading) {
                            // Stops once everything is loaded, e.g. totalCount 120 fetches pages
                            // while 50 or 100 rows are shown, but not at 150.
                            if (totalCount > totalItemCount) {
                                if (totalItemCount <= lastVisibleItemPosition + visibleThreshold) {
                                    view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                                        View.VISIBLE
                                    // Cleared before the request so further scroll events cannot
                                    // start a duplicate fetch until a callback resets it.
                                    loading = false
                                    page++
                                    val requestData = instrumentData
                                    ServerCommunication.getInstance()
                                        .makeServiceGetRequest(activity!!,
                                            Constants.BASE_URL + "api/RiskView/Instruments?pageIndex=${page}&sortOrder=" + Utility.getInstance().getSortOrder(
                                                sortOrder
                                            ) + "&pageSize=50&orderBy=$sortName&searchText=${URLEncoder.encode(searchQuery, "UTF-8")}",
                                            loginData!!.token,
                                            object : APIResponseListener {
                                                override fun onResponse(response: JSONObject?) {
                                                    try {
                                                        val nextPage =
                                                            Utility.getInstance().gsonObject.fromJson(
                                                                response.toString(),
                                                                InstrumentModel::class.java
                                                            )
                                                        // requestData is the list object captured when the
                                                        // fetch started; a search reply assigns a new
                                                        // object, so this identity check drops a page that
                                                        // belongs to the replaced list.
                                                        if (requestData === instrumentData) {
                                                            for (item in nextPage.data) {
                                                                instrumentData!!.data.add(item)
                                                            }
                                                        }

                                                        // The adapter is refilled and notified even when the
                                                        // page was dropped, which shows the current list
                                                        // unchanged.
                                                        allInstruRvAdapter.setData(
                                                            instrumentData!!.data,
                                                            subscribedListNew!!.data
                                                        )

                                                        allInstruRvAdapter.notifyDataSetChanged()
                                                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                                                            View.GONE
                                                        loading = true
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }

                                                override fun onVolleyError(error: VolleyError?) {
                                                    error!!.printStackTrace()
                                                    view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility =
                                                        View.GONE
                                                    // The increment is undone only if the list is
                                                    // unchanged, since a search has already reset page
                                                    // to 1 for the new list.
                                                    if (requestData === instrumentData) page--
                                                    loading = true
                                                }

                                                override fun onError(error: String?) {
                                                    view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility =
                                                        View.GONE
                                                    if (requestData === instrumentData) page--
                                                    loading = true
                                                }
                                            }
                                        )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Dismisses the dialog and lets Utility present the network error; activity!! throws if the
     * fragment is detached.
     */
    override fun onVolleyError(error: VolleyError) {

        dialog!!.dismiss()
        Utility.getInstance().handleVolleyError(error, activity!!)
    }

    override fun onError(error: String) {

        // Dismisses the dialog and shows the server's error text in an alert.
        dialog!!.dismiss()
        Utility.getInstance().showAlertPopUp(error, activity!!)
    }


    private fun makeClientHoldingRequest() {
        // Set before sending so the reply takes the adapter-building branch of onResponse.
        REQUEST_TYPE = CLIENT_HOLDING_REQUEST
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity,
            Constants.BASE_URL + "api/RiskView/Instruments?sortOrder=" + Utility.getInstance().getSortOrder(
                sortOrder
            ) + "&pageSize=50&pageIndex=" + page+"&orderBy=$sortName",
            authToken,
            this
        )
    }

    fun searchInstrumentRequest(query: String) {
        // Marks the reply as a search so onResponse refills the existing adapter, if one exists.
        REQUEST_TYPE = CLIENT_HOLDING_SEARCH_REQUEST
        // A search always restarts at the first page; the stored query is reused by later page
        // loads.
        page = 1
        searchQuery = query
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestForSearch(
            activity, query,
            Constants.BASE_URL + "api/RiskView/Instruments?sortOrder=" + Utility.getInstance().getSortOrder(
                sortOrder
            ) + "&pageSize=50&pageIndex=" + page +"&orderBy=$sortName&searchText=${URLEncoder.encode(query, "UTF-8")}",
            authToken,
            this
        )
    }

    override fun onClick(v: View?) {
        // v!! throws on a null view; ids not listed here are ignored.
        when (v!!.id) {
            R.id.title -> {

                // The title's tag is cast to InstrumentData; a tag of another type throws
                // ClassCastException.
                val data = v.tag as InstrumentData
                Utility.getInstance().hideKeyboard(activity!! as Activity)


                loadDetailFragment(data)

            }


            // Anchors the watch list popup on the toolbar's create_new_list icon.
            R.id.add_watch_list ->
                openPopup(
                    (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list),
                    null
                )

            R.id.delete_watch_list -> {
                // Kept so the DELETE_WATCHLIST reply can tell whether the deleted list was the
                // current one.
                deleteId = v.tag as Int
                makeDeleteWatchListRequest(deleteId)
            }
        }
    }

    private fun openPopup(view: android.view.View) {

    }

    private fun openPopup(view: android.view.View, data: InstrumentWatchlistData?) {


    }




    private fun makeDeleteWatchListRequest(listId: Int) {
        if (activity != null) {
            showIosDialog(activity)
        }
        // Passing DELETE_WATCHLIST as the request code routes the reply to the two-argument
        // onResponse.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL + "/api/Lists/DeleteList/" + (listId),
            authToken, DELETE_WATCHLIST, this
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with a result intent updates the list; a missing list_id extra falls
        // back to 13.
        if (requestCode == 1 && data != null) {
            listId = data.getIntExtra("list_id", 13)

        }
    }

    private fun loadDetailFragment(data: InstrumentData) {
        Log.d("!!!!!instrumentTypeId", "" + data.instrumentTypeId)
        val menuItemLables: Array<String>
        // Every listed type loads the same client_holding_tabs array; UnKnown and any other type
        // return without opening a screen.
        when (data.instrumentTypeId) {
            Constants.InstrumentType.Index -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.Equity -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.Bond -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.Fund -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.Currency -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.StructuredProduct -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.Futures -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.Options -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.BenchMark -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            Constants.InstrumentType.UnKnown -> return
            Constants.InstrumentType.PreciousMetal -> menuItemLables =
                context?.resources?.getStringArray(R.array.client_holding_tabs)!!
            else -> {
                return
            }
        }
        val menuItems = ArrayList<InstrumentDetailsMenuItemsData>()
        // Each tab label becomes one menu item, with its actions looked up by AppUtils.getActions.
        for (item in menuItemLables) {
            menuItems.add(
                InstrumentDetailsMenuItemsData(
                    "", item, AppUtils.getActions(item, context!!), false
                )
            )
        }
        // The keyboard and the create_new_list icon are hidden and the toolbar shows the
        // instrument name before the detail screen opens.
        Utility.getInstance().hideKeyboard(activity!! as Activity)
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility =
            View.GONE
        (activity as HomeActivity).changeToolBarText(data.instrumentName)

        // listName!! throws if the resource lookup in initialise returned null.
        onLoadChildFragment(
            InstrumentDetailMasterFragment.getNewInstance(
                loginData!!, menuItems, data, listName!!
            ),
            "FRAGMENT_INSTRUMENTS_NAVIGATION"
        )


    }

    /**
     * Uses add, not replace, so this fragment stays under the new one, and addToBackStack lets
     * Back return to it.
     */
    fun onLoadChildFragment(fragment: Fragment, NEW_TAG: String) {
        val fm = activity!!.supportFragmentManager
        fm.beginTransaction()
            .add(R.id.content_framelayout, fragment, NEW_TAG)
            .addToBackStack(NEW_TAG)
            .commit()
    }


    override fun onResponse(response: JSONObject?, requestType: Int?) {

        if (activity != null)
            dismisIosDialog(activity)

        // A watch list reply picks the active list, updates the header title, then reloads
        // holdings.
        if (requestType != null && requestType == WATCH_LIST_REQUEST) {

            Log.d("TAG","onResponse: $response")

            myWatchListModel = Utility.getInstance().gsonObject.fromJson(
                response.toString(), SubscribedInstrumentWatchlist::class.java
            )

            // Later matches overwrite earlier ones: with listId 13 and items [id 5 default, id
            // 13], the first sets listId to 5, and the second then no longer matches, so 5 stays.
            myWatchListModel!!.data.forEach { item ->
                if ((item.isDefault != null && item.isDefault as Boolean) || (item.listId != null && item.listId == listId)) {
                    listId = item.listId!!
                    listName = item.listName
                }
            }
            // The header falls back to an empty title when no list name is known.
            mMarketViewModel?.updateActionBarHeaderTitle(listName ?: "")
            (activity as HomeActivity).findViewById<LinearLayout>(R.id.title_tv_ll)
                .setOnClickListener {
                    openPopup((activity as HomeActivity).findViewById<LinearLayout>(R.id.title_tv_ll))
                }
            makeClientHoldingRequest()
        } else if (requestType != null && requestType == DELETE_WATCHLIST) {
            Log.d("TAG","onResponse: $response")
            // Falls back to list 13 only when the list just deleted was the active one.
            if (deleteId == listId) {
                listId = 13
                listName = "All Instruments"
            }

        }

    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {

        if (activity != null)
            dismisIosDialog(activity)
        // error!! and activity!! throw if either is null here; otherwise Utility presents the
        // network error.
        Utility.getInstance().handleVolleyError(error!!, activity!!)

    }

    override fun onError(error: String?, requestType: Int?) {
        if (activity != null)
            dismisIosDialog(activity)
        // Shows the error text in an alert after the dialog is dismissed.
        Utility.getInstance().showAlertPopUp(error, activity!!)

    }


    /**
     * Hides the create_new_list icon and the down arrow in HomeActivity's toolbar while this
     * fragment is not in front.
     */
    override fun onPause() {
        super.onPause()
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility =
            View.GONE
        (activity as HomeActivity).findViewById<ImageView>(R.id.down_arrow).visibility =
            View.GONE
    }
}
