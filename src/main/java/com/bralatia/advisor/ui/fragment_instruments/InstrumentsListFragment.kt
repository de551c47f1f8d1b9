/*
 * Shows the instruments of one user list, fetched page by page from the server, with a delayed
 * search box and a toolbar icon for creating lists. At startup it first reads the lists of object
 * type 5, resolves the current listId from them, and only then loads page 1 of that list. The same
 * path runs again after a list is created, edited or deleted. The shared fields listId, page,
 * searchQuery, REQUEST_TYPE and loading tie the requests together. Each response is routed by
 * REQUEST_TYPE or by a request code, and scroll paging appends more pages to instrumentData.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.bralatia.advisor.models.SubscribedInstrumentWatchlist
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

import org.json.JSONObject
import java.net.URLEncoder

/**
 * The user's instrument lists (object type 5): the current list's instruments with search and
 * paging; the title opens ChangeWatchListPopup to select, edit or delete a list, and the toolbar's
 * create icon starts CreateWatchList.
 */
class InstrumentsListFragment : MasterMDFragment(), ApiResponseListenerWIthRefrence,
    APIResponseListener, View.OnClickListener {
    /**
     * Read from the "KEY_USER_DETAILS" argument in onCreateView; its token is sent with every
     * request made here.
     */
    private var loginData: LoginModel.Data? = null
    private var authToken: String? = null
    /**
     * The rows shown. Each first-page or search response replaces it, and each appended page grows
     * it in place.
     */
    var instrumentData: InstrumentModel? = null
    /**
     * Set to INSTRUMENT_REQUEST or INSTRUMENT_SEARCH_REQUEST just before a request. The
     * one-argument onResponse reads it to decide whether to build a new adapter or refill the
     * current one.
     */
    private var REQUEST_TYPE = 0
    /**
     * Created by the first instrument response; search and paging responses reuse it.
     */
    lateinit var allInstruRvAdapter: ClientHoldingAdapter
    /**
     * The lists from the last ObjectTypeList response; openPopup does nothing while it is still
     * null.
     */
    private var myWatchListModel: SubscribedInstrumentWatchlist? = null
    /**
     * Id of the list being deleted, kept until the delete response so it can be compared with
     * listId.
     */
    private var deleteId = 0
    private var listName: String? = ""
    var mMarketViewModel: MarketViewModel? = null
    // 0 until the lists are read: the default list is then taken.
    private var listId = 0
    /**
     * False while a next-page request is in flight, so further scrolling sends no second request.
     * Every callback of that request except a parse failure sets it back to true.
     */
    var loading = true

    /**
     * Text of the last search, reused by paging so later pages keep the same filter;
     * makeInstrumentRequest clears it.
     */
    private var searchQuery = ""
    /**
     * The first two codes go into REQUEST_TYPE. WATCH_LIST_REQUEST and DELETE_WATCHLIST are passed
     * with the request and come back in the two-argument callbacks.
     */
    private val INSTRUMENT_REQUEST = 101
    private val INSTRUMENT_SEARCH_REQUEST = 103
    private val WATCH_LIST_REQUEST = 104

    /**
     * Last page loaded, starting at 1. Paging raises it before a request and lowers it again if
     * that request fails.
     */
    var page = 1
    /**
     * How many rows from the end of the loaded list the next page is requested.
     */
    private val visibleThreshold = 5
    /**
     * The server's totalRecords for the current list and search; paging stops once that many rows
     * are loaded.
     */
    private var totalCount = 0
    private val DELETE_WATCHLIST = 110
    /**
     * "InstrumentName" is the field Constants.INSTRUMENT_SORT_MAP gives for "Name". sortOrder is
     * turned into its query value by Utility.getSortOrder.
     */
    private var sortName = "InstrumentName"
    private var sortOrder = 1

    companion object {
        // The factory that builds this screen stands in ConstituentsFragment's companion.
        fun instantiateFragment(loginData: LoginModel.Data?) = ConstituentsFragment.instantiateFragment(loginData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! means the fragment must be created with arguments that hold the login data.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        authToken = loginData?.token

        val view = inflater.inflate(R.layout.fragment_client_holding_list, container, false)

        if (activity != null) {
            // Scoped to the activity rather than to this fragment; here it is used only to set the
            // header title.
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the view exists, because initialise finds its views through view.
        initialise()
    }

    private fun initialise() {

        view?.findViewById<SearchView>(R.id.instrument_searchview)?.apply {
            // Expands the search field without focusing it, so the keyboard stays down until the
            // user taps the field.
            isIconified = false
            clearFocus()
        }

        val handler = Handler()
        view?.findViewById<SearchView>(R.id.instrument_searchview)
            ?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String): Boolean {
                    // Debounce typing so only the last query is sent
                    handler.removeCallbacksAndMessages(null)
                    // Example: typing "abc" within 800 ms posts and cancels two callbacks and
                    // sends one search for "abc". Clearing the field also sends a search, with an
                    // empty query.
                    handler.postDelayed({ searchInstrumentRequest(query) }, 800)
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit to the SearchView's default handling; the
                    // delayed search already posted for the text still runs.
                    return false
                }
            })

        // Returning true consumes the close action, so the close button neither clears nor
        // collapses the field.
        view?.findViewById<SearchView>(R.id.instrument_searchview)
            ?.setOnCloseListener { true }

        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility =
            View.VISIBLE
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).setOnClickListener(
            this
        )

        // A bgColor of 0 leaves the filter icon's drawable untinted.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(
                view!!.findViewById<ImageView>(R.id.filter_img).drawable,
                GlobalClass.bgColor
            )
        }

        // The paging listener is attached before the list request that leads to page 1.
        setPaginationForInstrument()
        makeWatchListRequest()
    }

    override fun onResume() {
        super.onResume()
        Utility.getInstance().hideKeyboard(activity!! as Activity)
        // The create icon stays hidden while the instrument detail fragment, added under this tag
        // by onLoadChildFragment, is present.
        if (activity!!.supportFragmentManager.findFragmentByTag("FRAGMENT_INSTRUMENTS_NAVIGATION") == null) {
            (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.VISIBLE
        }
    }

    private fun setDataForAllInstrument(context: Context, allInstrumentModel: InstrumentModel) {
        // A new adapter for each first page; its click callback sends row taps to onClick.
        allInstruRvAdapter = ClientHoldingAdapter(context)
        allInstruRvAdapter.setData(allInstrumentModel.data, ArrayList())
        view!!.findViewById<RecyclerView>(R.id.instrument_recyclerview).adapter = allInstruRvAdapter
        allInstruRvAdapter.setOnClicked(this::onClick)
    }

    override fun onResponse(response: JSONObject) {
        if (activity != null) {
            dismisIosDialog(activity)
        }
        instrumentData =
            Utility.getInstance().gsonObject.fromJson(response.toString(), InstrumentModel::class.java)
        // totalRecords must be present in every instrument response, because paging compares it
        // with the row count.
        totalCount = instrumentData?.filter?.page?.totalRecords!!
        if (REQUEST_TYPE == INSTRUMENT_REQUEST) {
            setDataForAllInstrument(activity!!, instrumentData!!)
        } else if (REQUEST_TYPE == INSTRUMENT_SEARCH_REQUEST) {
            // Search results replace the rows in the existing adapter instead of creating a new
            // one.
            allInstruRvAdapter.setData(instrumentData!!.data, ArrayList())
            allInstruRvAdapter.notifyDataSetChanged()
        }
    }

    private fun setPaginationForInstrument() {
        view!!.findViewById<RecyclerView>(R.id.instrument_recyclerview)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls can trigger a page load.
                    if (dy > 0) {
                        val layoutManager = recyclerView.layoutManager
                        val totalItemCount = layoutManager!!.itemCount
                        val lastVisibleItemPosition =
                            (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                        // Load the next page when the end of the list is near
                        if (loading && totalCount > totalItemCount && totalItemCount <= lastVisibleItemPosition + visibleThreshold) {
                            // Example: with totalCount 120, 50 rows loaded and last visible
                            // position 46, 120 > 50 and 50 <= 46 + 5, so page 2 is requested. At
                            // position 44, 50 > 49 and nothing happens.
                            view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                            loading = false
                            // page is raised first so instrumentsUrl asks for the next page. The
                            // search text is URL-encoded, so "a&b" is sent as "a%26b" and adds no
                            // extra parameter.
                            page++
                            ServerCommunication.getInstance().makeServiceGetRequest(activity!!,
                                instrumentsUrl(page) + "&searchText=${URLEncoder.encode(searchQuery, "UTF-8")}",
                                loginData!!.token,
                                object : APIResponseListener {
                                    override fun onResponse(response: JSONObject?) {
                                        try {
                                            val nextPage = Utility.getInstance().gsonObject.fromJson(
                                                response.toString(), InstrumentModel::class.java
                                            )
                                            // The new rows are appended to instrumentData, and the
                                            // whole list is handed back to the adapter.
                                            for (item in nextPage.data) {
                                                instrumentData!!.data.add(item)
                                            }
                                            allInstruRvAdapter.setData(instrumentData!!.data, ArrayList())
                                            allInstruRvAdapter.notifyDataSetChanged()
                                            view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                            loading = true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    override fun onVolleyError(error: VolleyError?) {
                                        error!!.printStackTrace()
                                        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                                        // Lowered so that the next qualifying scroll asks for the
                                        // same page again.
                                        page--
                                        loading = true
                                    }

                                    override fun onError(error: String?) {
                                        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                                        page--
                                        loading = true
                                    }
                                }
                            )
                        }
                    }
                }
            })
    }

    /**
     * Errors of the first-page and search requests, which pass this fragment as a plain
     * APIResponseListener.
     */
    override fun onVolleyError(error: VolleyError) {
        dismisIosDialog(activity)
        Utility.getInstance().handleVolleyError(error, activity!!)
    }

    override fun onError(error: String) {
        dismisIosDialog(activity)
        Utility.getInstance().showAlertPopUp(error, activity!!)
    }

    /** The current list's instruments, as SelectInstrumentList asks for them. */
    private fun instrumentsUrl(pageIndex: Int): String {
        // Example: listId 7 and page 2 give
        // …/api/Instruments/InstrumentsByList/7?pageIndex=2&sortOrder=…&pageSize=50&orderBy=InstrumentName&useListTags=true.
        // Each page therefore adds at most 50 rows.
        return Constants.BASE_URL + "/api/Instruments/InstrumentsByList/" + listId + "?pageIndex=" + pageIndex +
                "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy=" + sortName +
                "&useListTags=true"
    }

    private fun makeWatchListRequest() {
        // Object type 5 is "FinancialInstrument" in Constants.OBJECT_TYPE. The response comes back
        // to the two-argument onResponse under WATCH_LIST_REQUEST.
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL + "/api/Lists/ObjectTypeList/5",
            authToken, WATCH_LIST_REQUEST, this
        )
    }

    private fun makeInstrumentRequest() {
        // Starts the current list again from page 1 with no search filter.
        REQUEST_TYPE = INSTRUMENT_REQUEST
        page = 1
        searchQuery = ""
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequest(activity, instrumentsUrl(page), authToken, this)
    }

    fun searchInstrumentRequest(query: String) {
        REQUEST_TYPE = INSTRUMENT_SEARCH_REQUEST
        page = 1
        // Stored so that later pages of this search keep the same filter.
        searchQuery = query
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestForSearch(
            activity, query, instrumentsUrl(page) + "&searchText=${URLEncoder.encode(query, "UTF-8")}", authToken, this
        )
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title -> {
                // Rows set the clicked title's tag to their InstrumentData.
                Utility.getInstance().hideKeyboard(activity!! as Activity)
                loadDetailFragment(v.tag as InstrumentData)
            }

            R.id.create_new_list, R.id.txt_create -> {
                // Both the toolbar icon and txt_create open CreateWatchList; onActivityResult
                // checks request code 1.
                val intent = Intent(context, CreateWatchList::class.java)
                intent.putExtra("KEY_DATA", loginData as Parcelable?)
                intent.putExtra("watchType", Constants.WatchType.INSTRUMENTS.name)
                startActivityForResult(intent, 1)
            }

            R.id.my_list -> {
                // The row's tag is an InstrumentWatchlistData with a non-null listId. Picking it
                // makes that list current and reloads page 1.
                val data = v.tag as InstrumentWatchlistData
                listId = data.listId!!
                listName = data.listName
                mMarketViewModel?.updateActionBarHeaderTitle(listName ?: "")
                makeInstrumentRequest()
            }

            R.id.delete_watch_list -> {
                // The delete button's tag carries the list id as an Int.
                deleteId = v.tag as Int
                makeDeleteWatchListRequest(deleteId)
            }
        }
    }

    private fun openPopup(view: View) {
        // Nothing opens before the lists have arrived, or once the fragment is detached.
        if (myWatchListModel == null || activity == null) return
        val popup = ChangeWatchListPopup(this, myWatchListModel!!)
        // Marks the current list in the popup; the popup reports its clicks back to onClick.
        popup.setCurrentItem(listId)
        popup.setCallback(this)
        popup.show(view, loginData!!)
    }

    private fun makeDeleteWatchListRequest(listId: Int) {
        if (activity != null) {
            showIosDialog(activity)
        }
        // The delete response comes back to the two-argument onResponse under DELETE_WATCHLIST.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity, Constants.BASE_URL + "/api/Lists/DeleteList/" + (listId),
            authToken, DELETE_WATCHLIST, this
        )
    }

    /** Request code 1: a list created or edited through CreateWatchList becomes the current one. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // onPause hid the create icon when CreateWatchList opened.
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.VISIBLE
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            listId = data.getIntExtra("list_id", 13)
            // Rereading the lists finds the returned list by id, takes its name and then loads its
            // instruments.
            makeWatchListRequest()
        }
    }

    private fun loadDetailFragment(data: InstrumentData) {
        // UnKnown (0) opens nothing. Index and every code not named here get the index tabs.
        val menuItemLables: Array<String> = when (data.instrumentTypeId) {
            Constants.InstrumentType.Equity -> resources.getStringArray(R.array.instrument_equity_tabs)
            Constants.InstrumentType.Bond -> resources.getStringArray(R.array.instrument_bonds_tabs)
            Constants.InstrumentType.Fund -> resources.getStringArray(R.array.instrument_fund_tabs)
            Constants.InstrumentType.Currency -> resources.getStringArray(R.array.instrument_currency_tabs)
            Constants.InstrumentType.UnKnown -> return
            else -> resources.getStringArray(R.array.instrument_indexes_tabs)
        }
        val menuItems = ArrayList<InstrumentDetailsMenuItemsData>()
        for (item in menuItemLables) {
            // Each label becomes a menu entry carrying the actions AppUtils.getActions gives for
            // that label.
            menuItems.add(InstrumentDetailsMenuItemsData("", item, AppUtils.getActions(item, context!!), false))
        }
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.GONE
        (activity as HomeActivity).changeToolBarText(data.instrumentName)

        // Uses the tag that onResume checks, so the create icon stays hidden while the detail
        // screen is open.
        onLoadChildFragment(
            InstrumentDetailMasterFragment.getNewInstance(loginData!!, menuItems, data, listName!!, true),
            "FRAGMENT_INSTRUMENTS_NAVIGATION"
        )
    }

    fun onLoadChildFragment(fragment: Fragment, NEW_TAG: String) {
        // add rather than replace keeps this fragment underneath the detail screen. The back stack
        // entry lets Back remove the detail screen again.
        activity!!.supportFragmentManager.beginTransaction()
            .add(R.id.content_framelayout, fragment, NEW_TAG)
            .addToBackStack(NEW_TAG)
            .commit()
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (activity != null)
            dismisIosDialog(activity)

        if (requestType != null && requestType == WATCH_LIST_REQUEST) {
            myWatchListModel = Utility.getInstance().gsonObject.fromJson(
                response.toString(), SubscribedInstrumentWatchlist::class.java
            )
            // The list asked for (a created or edited one) if it is there, else the
            // default list.
            myWatchListModel!!.data.forEach { item ->
                if ((listId == 0 && item.isDefault == true) || (item.listId != null && item.listId == listId)) {
                    // The loop does not stop at a match, so if several items match, the last one
                    // wins. With a non-zero listId that is absent from the lists, listId and
                    // listName stay as they were.
                    listId = item.listId!!
                    listName = item.listName
                }
            }
            mMarketViewModel?.updateActionBarHeaderTitle(listName ?: "")
            (activity as HomeActivity).titleRelative?.setOnClickListener {
                openPopup((activity as HomeActivity).titlebarrelative!!)
            }
            // The instrument request has to wait until this point, because instrumentsUrl needs
            // the resolved listId.
            makeInstrumentRequest()
        } else if (requestType != null && requestType == DELETE_WATCHLIST) {
            // If the deleted list was the current one, fall back to the default list.
            if (deleteId == listId) {
                listId = 0
                listName = ""
            }
            // Rereading the lists also reloads the instruments of whichever list is then chosen.
            makeWatchListRequest()
        }
    }

    /**
     * Errors of the list and delete requests; requestType is not checked.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        if (activity != null)
            dismisIosDialog(activity)
        Utility.getInstance().handleVolleyError(error!!, activity!!)
    }

    override fun onError(error: String?, requestType: Int?) {
        if (activity != null)
            dismisIosDialog(activity)
        Utility.getInstance().showAlertPopUp(error, activity!!)
    }

    /**
     * The create icon is hidden on every pause. onResume shows it again unless the detail fragment
     * is present.
     */
    override fun onPause() {
        super.onPause()
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility =
            View.GONE
    }
}
