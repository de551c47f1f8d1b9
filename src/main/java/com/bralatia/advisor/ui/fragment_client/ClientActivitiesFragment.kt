/*
 * Shows one client's activities in a paged RecyclerView, with debounced text search, a sort
 * dialog, an activity-type filter, a create-activity popup and report download. Every list request
 * records its kind in REQUEST_TYPE and goes through ServerCommunication; onResponse parses the
 * reply into portfolioActivityModel and fills mActivitiesList, which the adapter was given in
 * initialise. Activity types come back separately through the tagged onResponse and supply
 * selectedIds and imageMap for the filter popup. onCreateView must read clientData and loginData
 * from the arguments before initialise runs, because every URL and the adapter need them.
 */
package com.bralatia.advisor.ui.fragment_client

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortfolioActivitiesAdapter
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.interfaces.OnRefreshListener
import com.bralatia.advisor.models.ActivityFilterData
import com.bralatia.advisor.models.ActivityTypesModel
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioActivityModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragmentportfolio.ActivityPopUp
import com.bralatia.advisor.ui.fragmentportfolio.CreateActivityPopUpFragment
import com.bralatia.advisor.ui.fragments.ActivityDetailFragment
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject
import java.net.URLEncoder

/**
 * Implements both listener styles: list, search and filter requests answer through the
 * one-argument callbacks, while the activity-types request answers through the tagged callbacks
 * with ACTIVITY_TYPES_REQUEST.
 */
class ClientActivitiesFragment : MasterMDFragment(), APIResponseListener,
    ApiResponseListenerWIthRefrence,
    OnRefreshListener, View.OnClickListener {
    /**
     * Created again in each initialise and handed to the adapter; responses clear and add to this
     * same instance rather than assigning a new list. It is nulled in onDestroyView.
     */
    private var mActivitiesList: MutableList<PortfolioActivityModel.Datum>? = null
    private var portfolioActivitiesAdapter: PortfolioActivitiesAdapter? = null

    private var mUnbinder: Unbinder? = null
    /**
     * Kind of the latest list request: LOAD_REQUEST, SEARCH_REQUEST or 104 for a type filter.
     * onResponse and the load-more listener both read it, so a reply is judged by whichever
     * request was sent last.
     */
    private var REQUEST_TYPE = 0
    private val ACTIVITYRESULT_CODE = 700

    @BindView(R.id.activities_recyclerview)
    @JvmField var mActivitiesRecyclerView: RecyclerView? = null

    @BindView(R.id.progres_layout)
    @JvmField var mProgressLayout: View? = null

    @BindView(R.id.activities_searchview)
    @JvmField var mSearchView: SearchView? = null
    private val SEARCH_REQUEST = 101
    private val LOAD_REQUEST = 102
    private val ACTIVITY_TYPES_REQUEST = 103
    /**
     * Holds the pending debounce callbacks; removeCallbacksAndMessages(null) cancels all of them
     * at once.
     */
    private val mSearchHandler = Handler()
    private var isSearched = false
    /**
     * Last parsed list reply; load-more reads its page block to find the next page. Each reply
     * replaces it, page appends included.
     */
    private var portfolioActivityModel: PortfolioActivityModel? = null
    private var clientData: ClientListModel.Datum? = null
    private var loginData: LoginModel.Data? = null
    private var dialog: ProgressDialog? = null
    /**
     * Working copy of the sort choice while the dialog is open; -1 and "" mean nothing is pending.
     */
    private var tempSortBY = -1
    private var tempSortName = ""
    private var progessDialogFragment: ProgressDialogFragment? = null

    /**
     * Sent as orderBy on every list request; the first page's reply replaces it with the server's
     * orderBy.
     */
    private var sortName = "MeetingStart"
    /**
     * Toggled between 1 and 2 by the sort dialog and passed through Utility.getSortOrder before it
     * goes into the URL.
     */
    private var sortOrder = 2
    /**
     * True means the next LOAD reply replaces the list; false means it is appended as a further
     * page. makeInitialRequest sets it, loadAdapter clears it and onDestroyView resets it.
     */
    private var isInitialLoad: Boolean = true;
    private var activityTypeModel: ActivityTypesModel? = null
    /**
     * Maps a logo file name from the activity types to a drawable resource; passed to the filter
     * popup.
     */
    private var imageMap = HashMap<String, Int>()
    /**
     * Comma-separated activity type ids. It stays empty until the first types reply fills it with
     * every id, and then a filter selection replaces it.
     */
    private var selectedIds: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_portfolio_activities, container, false)
        mUnbinder = ButterKnife.bind(this, view)
        val mGson = Gson()
        // Both arguments must be present; the !! throws when the fragment was created without
        // arguments. clientId and token feed every request URL.
        clientData = mGson.fromJson(
            arguments!!.getString("KEY_DATA"),
            ClientListModel.Datum::class.java
        )
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        return view
    }

    /**
     * initialise runs every time the fragment becomes visible. It rebuilds the list and adapter,
     * re-registers listeners and re-requests page 1 and the activity types. A page made visible
     * before its views are bound runs it from onViewCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The recycler is bound in onCreateView, so a visibility change that comes before the
        // views exist is skipped here and handled by onViewCreated.
        if (isVisibleToUser && mActivitiesRecyclerView != null) {
            initialise()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (userVisibleHint) initialise()
    }


    private fun initialise() {
        mActivitiesList = ArrayList()
        // Expanding the search box gives it focus, so clearFocus follows to leave it open without
        // focus.
        mSearchView!!.setIconified(false)
        mSearchView!!.clearFocus()
        mActivitiesRecyclerView!!.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(activity)
        mActivitiesRecyclerView!!.setLayoutManager(mLayoutManager)

        mSearchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting searches at once, without the debounce; returning false leaves the
            // SearchView's default submit handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                makeSearchAPICall(query.trim())
                return false
            }

            // Debounced search; an emptied query reloads the full list
            override fun onQueryTextChange(query: String): Boolean {
                mSearchHandler.removeCallbacksAndMessages(null)
                // Two nested 500 ms delays, so a non-empty query is sent about one second after
                // the last keystroke. Each keystroke cancels both stages, so typing "a" then "ab"
                // sends a search only for "ab".
                mSearchHandler.postDelayed({
                    if (query.length > 0) {
                        mSearchHandler.postDelayed(
                            {
                                isSearched = true
                                makeSearchAPICall(query.trim())
                            },
                            500
                        )
                    } else {
                        // isSearched is set only when a search is actually sent, so clearing a
                        // query that never ran does not reload the list.
                        if (isSearched) {
                            makeInitialRequest()
                        }
                        isSearched = false
                        mSearchHandler.removeCallbacksAndMessages(null)
                    }
                }, 500)
                return false
            }
        })

        // Returning true consumes the close event, so the search box stays expanded.
        mSearchView!!.setOnCloseListener { true }
        portfolioActivitiesAdapter = PortfolioActivitiesAdapter(
            activity!!,
            mActivitiesList!!,
            mActivitiesRecyclerView!!,
            loginData!!,
            this
        )

        portfolioActivitiesAdapter!!.setOnLoadMoreListener {
            // Asks for page pageIndex + 1 unless the server's totalRecords equals the size of the
            // list shown so far. A null total always asks for more. For example,
            // pageIndex 2 requests page 3. Search and filter results are not paged.
            if (REQUEST_TYPE != LOAD_REQUEST) {
                // Search and filter replies are not paged, so the loading flag is cleared straight
                // away.
                portfolioActivitiesAdapter!!.setLoaded()
            } else if (portfolioActivityModel!!.filter.page.totalRecords == null || portfolioActivityModel!!.filter.page.totalRecords != mActivitiesList!!.size) {
                mProgressLayout!!.setVisibility(View.VISIBLE)
                // The reply must carry pageIndex, or the !! throws.
                makeActivitiesAPICall(portfolioActivityModel!!.filter.page.pageIndex!! + 1)
            } else {
                portfolioActivitiesAdapter!!.setLoaded()
            }
        }


        // When bgColor is 0 the tinting is skipped and the icons keep their own colours.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(
                view!!.findViewById<ImageView?>(
                    R.id.filter_img
                ).getDrawable(), GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                view!!.findViewById<ImageView?>(R.id.create_new_activity_img).getDrawable(),
                GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                view!!.findViewById<ImageView?>(R.id.sortby_img).getDrawable(),
                GlobalClass.bgColor
            )

            DrawableCompat.setTint(
                view!!.findViewById<ImageView?>(R.id.pdf_img).getDrawable(),
                GlobalClass.bgColor
            )
            Utility.instance.setImageBgColor(
                view!!.findViewById<ImageView?>(R.id.pdf_img),
                getActivity()!!
            )
        }

        // The filter and create buttons go to onClick; the sort button is wired through the
        // @OnClick binding instead.
        val relativeLayoutFilter = view!!.findViewById<RelativeLayout>(R.id.filter_relative)
        relativeLayoutFilter.setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.create_new_img).setOnClickListener(this)
        // The list request and the types request are independent; the types reply only enables the
        // filter popup.
        makeInitialRequest()
        makeActivitiesTypesAPICall()

    }


    /**
     * unbind releases the bound views, and the model, list and adapter are dropped so the next
     * initialise starts fresh. A delayed page append checks for the null list for this reason.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mUnbinder!!.unbind()
        portfolioActivitiesAdapter = null
        portfolioActivityModel = null
        mActivitiesList = null
        isInitialLoad = true
        mUnbinder = null


    }


    /**
     * With pageIndex 1 and the default sort the query is
     * "?pageIndex=1&showAll=true&pageSize=50&orderBy=MeetingStart&sortOrder=" followed by
     * getSortOrder(2).
     */
    private fun makeActivitiesAPICall(pageIndex: Int) {
        REQUEST_TYPE = LOAD_REQUEST
        showIosDialog(getActivity())
        ServerCommunication.getInstance().makeServiceGetRequest(
            getActivity(),
            (Constants.BASE_URL + "/api/Activities/ActivitiesByClient/" + clientData!!.clientId + "?pageIndex=" + pageIndex + "&showAll=true&pageSize=50&orderBy=" + sortName + "&sortOrder=" + (Utility.instance.getSortOrder(
                sortOrder
            ))),
            loginData!!.token, this
        )
    }

    /**
     * 104 matches neither LOAD_REQUEST nor SEARCH_REQUEST, so the reply replaces the list and
     * load-more stops at once. Each id becomes its own parameter: selectedIds "1, 3,7" gives
     * "activityTypeIds=1&activityTypeIds=3&activityTypeIds=7", and an empty selectedIds gives a
     * single "activityTypeIds=".
     */
    private fun makeActivityCallWithFilter(pageIndex: Int) {
        REQUEST_TYPE = 104
        var finalList = ""
        for (id in selectedIds!!.split(",")) {
            if (finalList.length == 0) {
                finalList += "activityTypeIds=" + id.trim()
            } else {
                finalList += "&activityTypeIds=" + id.trim()
            }
        }
        showIosDialog(getActivity())
        ServerCommunication.getInstance().makeServiceGetRequest(
            getActivity(),
            (Constants.BASE_URL + "/api/Activities/ActivitiesByClient/" + clientData!!.clientId + "?pageIndex=" + pageIndex + "&showAll=true&pageSize=50&orderBy=" + sortName + "&sortOrder=" + (Utility.instance.getSortOrder(
                sortOrder
            )) + "&" + finalList),
            loginData!!.token, this
        )
    }

    /**
     * Uses the tagged request so the reply reaches the two-argument onResponse. It neither changes
     * REQUEST_TYPE nor shows the progress dialog.
     */
    private fun makeActivitiesTypesAPICall() {
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            getActivity(),
            (Constants.BASE_URL + "/api/Activities/ActivitySummaryByClient/" + clientData!!.clientId),
            loginData!!.token, ACTIVITY_TYPES_REQUEST, this
        )
    }

    /**
     * Carries no pageIndex, and the text is URL-encoded as UTF-8; for example "a b" is sent as
     * "a+b".
     */
    private fun makeSearchAPICall(searchBY: String) {
        REQUEST_TYPE = SEARCH_REQUEST
        showIosDialog(getActivity())
        ServerCommunication.getInstance().makeServiceGetRequest(
            getActivity(),
            (Constants.BASE_URL + "/api/Activities/ActivitiesByClient/" + clientData!!.clientId + "?showAll=true&pageSize=50&orderBy=" + sortName + "&sortOrder=" + (Utility.instance.getSortOrder(
                sortOrder
            )) + "&searchText=" + URLEncoder.encode(searchBY, "UTF-8")),
            loginData!!.token, this
        )
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The shared menu is cleared and inflated again so only this screen's items appear, with
        // the settings and file-share items hidden.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).setVisible(false)
        menu.findItem(R.id.fileshareBtn).setVisible(false)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Handles every list reply. Any exception during parsing or list updates is only printed, so
     * the list keeps its previous contents.
     */
    override fun onResponse(response: JSONObject) {
        dismisIosDialog(getActivity())
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
            Log.d("TAG", "onResponse: " + response)

            portfolioActivityModel = Utility.instance.gsonObject.fromJson(
                response.toString(), PortfolioActivityModel::class.java
            )
            if (REQUEST_TYPE == LOAD_REQUEST) {
                if (isInitialLoad) {
                    mActivitiesList!!.clear()
                    mActivitiesList!!.addAll(portfolioActivityModel!!.data)
                    // The first page adopts the server's sort so the sort dialog shows what the
                    // server applied; a null orderBy falls back to MeetingStart.
                    sortName = portfolioActivityModel!!.filter.page.orderBy ?: "MeetingStart"
                    sortOrder = portfolioActivityModel!!.filter.page.sortOrder
                    loadAdapter()
                } else {
                    // The page data is captured before the delay because portfolioActivityModel
                    // can be replaced or nulled during the 1500 ms. The progress layout stays
                    // visible until loadAdapter hides it.
                    val pageData = portfolioActivityModel!!.data
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The view was destroyed while waiting, so the page is dropped.
                        if (mActivitiesList == null) return@postDelayed
                        mActivitiesList!!.addAll(pageData)
                        loadAdapter()
                    }, 1500)
                }
            } else {
                // Search and filter replies always replace the whole list.
                mActivitiesList!!.clear()
                mActivitiesList!!.addAll(portfolioActivityModel!!.data)
                loadAdapter()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the loading state so the next scroll can ask for a page again, then shows the error.
     */
    override fun onVolleyError(error: VolleyError) {
        dismisIosDialog(getActivity())
        mProgressLayout?.setVisibility(View.GONE)
        portfolioActivitiesAdapter?.setLoaded()
        getActivity()?.let { Utility.instance.handleVolleyError(error, it) }
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the dialogs are dismissed; the progress layout and the adapter's loading flag are left
     * as they are.
     */
    override fun onError(error: String) {
        dismisIosDialog(getActivity())
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called after every list update. setLoaded lets load-more fire again, and clearing
     * isInitialLoad makes later LOAD replies append.
     */
    private fun loadAdapter() {
        mActivitiesRecyclerView!!.setAdapter(portfolioActivitiesAdapter)
        portfolioActivitiesAdapter!!.setLoaded()
        mProgressLayout!!.setVisibility(View.GONE)
        isInitialLoad = false
    }

    @OnClick(R.id.sortby_relative)
    fun onSortClick(view: View) {
        showSortByDialog()
    }

    private fun showSortByDialog() {
        // The dialog works on copies, so the applied sort changes only when a row gives a new
        // choice.
        tempSortBY = sortOrder
        tempSortName = sortName
        val dialog: Dialog = Utility.instance.showSortDialog(getActivity(), R.layout.dialog_sortby)
        if (GlobalClass.bgColor != 0) {
            dialog.findViewById<LinearLayout?>(R.id.title_linear)
                .setBackgroundColor(GlobalClass.bgColor)
        }
        val listView = dialog.findViewById<ListView>(R.id.sortlist)
        val sortByAdapter = SortByAdapter(
            getActivity(),
            resources.getStringArray(R.array.sortby_activities),
            Constants.PORTFOLIO_ACTIVITIES_SORT_ARRAY, sortName, sortOrder,
            Constants.PORTFOLIO_ACTIVITIES_SORT_MAP
        )
        listView.adapter = sortByAdapter
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                tempSortName = Constants.PORTFOLIO_ACTIVITIES_SORT_MAP[Constants.PORTFOLIO_ACTIVITIES_SORT_ARRAY[i]]!!
                sortByAdapter.setSortedName(tempSortName)
                // Tapping the current sort column flips the direction
                if (sortByAdapter.selectedPosition == i) {
                    tempSortBY = if (tempSortBY == 1) 2 else 1
                }
                sortByAdapter.setSortType(tempSortBY)
                sortByAdapter.notifyDataSetChanged()
                // A choice that differs in direction, or in column name ignoring case, is applied,
                // reloads from page 1 and closes the dialog; otherwise the dialog stays open.
                if (tempSortBY != sortOrder || !tempSortName.equals(sortName, true)) {
                    sortOrder = tempSortBY
                    sortName = tempSortName
                    tempSortBY = -1
                    tempSortName = ""
                    makeInitialRequest()
                    dialog.dismiss()
                }
            }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun showFilterByDialog() {
        // Does nothing until the activity types have arrived. A selection made in the popup comes
        // back to onClick under source_filter.
        if (activityTypeModel == null) return
        ActivityPopUp(getActivity()!!).also {
            it.show(view?.findViewById(R.id.filter_relative), activityTypeModel!!.data, selectedIds, imageMap)
            it.setCallback(this)
        }
    }

    private fun makeInitialRequest() {
        // Marks the next reply as a first page, so it replaces the list rather than appending.
        isInitialLoad = true
        makeActivitiesAPICall(1)
    }

    /**
     * Opens the detail screen for datumList[position], passing the whole list, the client as JSON
     * and this fragment as the refresh listener.
     */
    fun loadNextFragment(position: Int, datumList: List<PortfolioActivityModel.Datum>?) {
        val data = Utility.instance.gsonObject.toJson(clientData)
        Log.d("TAG", "loadNextFragment: " + Gson().toJson(datumList?.get(position)))
        (activity as HomeActivity?)!!.OnLoadChildFragment(
            getString(R.string.activity_detail),
            "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD",
            "FRAGMENT_PORTFOLIO_TAB",
            ActivityDetailFragment.InstantiateFragment(
                loginData, data,
                datumList, position,this,true,"Client"
            )
        )
    }

    /**
     * Called back by the detail screens this fragment opens; reloads page 1 with the current sort.
     */
    override fun onRefreshData() {
        makeInitialRequest()
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (requestType == ACTIVITY_TYPES_REQUEST) {
            activityTypeModel = Utility.instance.gsonObject.fromJson(
                    response.toString(), ActivityTypesModel::class.java
            )
            // All activity types start selected; remember a drawable for each known logo
            val buildIds = selectedIds.isEmpty()
            activityTypeModel!!.data.forEach {
                if (buildIds) {
                    if (selectedIds!!.length == 0)
                        selectedIds = it.activityType.activityTypeId.toString()
                    else
                        selectedIds += "," + it.activityType.activityTypeId
                }

                // Logos outside these seven names get no entry in imageMap.
                if (it.activityType.logo != null) when (it.activityType.logo) {
                    "transaction.png" -> imageMap[it.activityType.logo.toString()] = R.drawable.transaction
                    "cash.png" -> imageMap[it.activityType.logo.toString()] = R.drawable.cash
                    "call.png" -> imageMap[it.activityType.logo.toString()] = R.drawable.call
                    "data_change.png" -> imageMap[it.activityType.logo.toString()] = R.drawable.data_change
                    "proposal.png" -> imageMap[it.activityType.logo.toString()] = R.drawable.proposal
                    "reports.png" -> imageMap[it.activityType.logo.toString()] = R.drawable.reports
                    "cardgift.png" -> imageMap[it.activityType.logo.toString()] = R.drawable.cardgift
                }
            }
        }
    }

    /**
     * A failed types request leaves activityTypeModel null, so the filter button keeps doing
     * nothing.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dismisIosDialog(getActivity())
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        dismisIosDialog(getActivity())

        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives clicks from the filter and create buttons in this layout and from the popups that
     * were given this fragment as their callback.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.source_filter -> {
                // The tag must be a String of comma-separated ids; it replaces the current
                // selection and loads page 1 filtered.
                selectedIds = v!!.tag as String
                Log.d("TAG", "onClick: " + selectedIds)
                makeActivityCallWithFilter(1)
            }
            R.id.filter_relative -> {
                showFilterByDialog()
            }
            R.id.create_new_img -> {
                showPopUpFragment(view?.findViewById<RelativeLayout?>(R.id.create_new_img)!!)
            }

            // Sent by the create popup; the tag's name is matched against the same string
            // resources that showPopUpFragment used to build its entries.
            R.id.main_container -> {
                val filterData = v?.tag as ActivityFilterData
                Log.d("@@@main_container", "" + filterData)
                val datum = PortfolioActivityModel().Datum()

                when (filterData.name) {
                    // Call, visit and email reports all open the detail screen with type 3, gift
                    // cards with 7 and payment justification with 1.
                    getString(R.string.lbl_add_call_report) -> {
                        datum.activityTypeDesc = "Call/Visit"
                        datum.activityTypeId = 3
                        (getActivity() as HomeActivity?)!!.OnLoadChildFragment(
                            getString(R.string.activity_detail),
                            "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD",
                            "FRAGMENT_PORTFOLIO_TAB",
                            ClientActivityDetailFragment.InstantiateFragment(
                                loginData, clientData, null,
                                3, this, false
                            )
                        )
                    }
                    getString(R.string.lbl_add_visit_report) -> {
                        datum.activityTypeDesc = "Call/Visit"
                        datum.activityTypeId = 3
                        (getActivity() as HomeActivity?)!!.OnLoadChildFragment(
                            getString(R.string.activity_detail),
                            "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD",
                            "FRAGMENT_PORTFOLIO_TAB",
                            ClientActivityDetailFragment.InstantiateFragment(
                                loginData, clientData, null,
                                3, this, false
                            )
                        )
                    }
                    getString(R.string.lbl_add_email_communication) -> {
                        datum.activityTypeDesc = "Call/Visit"
                        datum.activityTypeId = 3
                        (getActivity() as HomeActivity?)!!.OnLoadChildFragment(
                            getString(R.string.activity_detail),
                            "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD",
                            "FRAGMENT_PORTFOLIO_TAB",
                            ClientActivityDetailFragment.InstantiateFragment(
                                loginData, clientData, null,
                                3, this, false
                            )
                        )
                    }
                    getString(R.string.lbl_add_gift_card) -> {
                        datum.activityTypeDesc = "Cards/Gifts"
                        datum.activityTypeId = 7
                        (getActivity() as HomeActivity?)!!.OnLoadChildFragment(
                            getString(R.string.activity_detail),
                            "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD",
                            "FRAGMENT_PORTFOLIO_TAB",
                            ClientActivityDetailFragment.InstantiateFragment(
                                loginData, clientData, null,
                                7, this, false
                            )
                        )
                    }
                    getString(R.string.lbl_add_payment_justification) -> {
                        datum.activityTypeDesc = "AML Transaction"
                        datum.activityTypeId = 1
                        (getActivity() as HomeActivity?)!!.OnLoadChildFragment(
                            getString(R.string.activity_detail),
                            "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD",
                            "FRAGMENT_PORTFOLIO_TAB",
                            ClientActivityDetailFragment.InstantiateFragment(
                                loginData, clientData, null,
                                1, this, false
                            )
                        )
                    }
                }
            }

        }
    }

    private var filteredList: ArrayList<ActivityFilterData>? = null
    /**
     * Builds the five create options, ids 1 to 5, with only the first marked true, and shows them
     * anchored to the create button.
     */
    private fun showPopUpFragment(anchor: View) {
        filteredList = ArrayList<ActivityFilterData>()
        filteredList!!.add(
            ActivityFilterData(
                1, getString(R.string.lbl_add_call_report), true
            )
        )
        filteredList!!.add(
            ActivityFilterData(
                2, getString(R.string.lbl_add_visit_report), false
            )
        )
        filteredList!!.add(
            ActivityFilterData(
                3, getString(R.string.lbl_add_email_communication), false
            )
        )
        filteredList!!.add(
            ActivityFilterData(
                4, getString(R.string.lbl_add_gift_card), false
            )
        )

        filteredList!!.add(
            ActivityFilterData(
                5, getString(R.string.lbl_add_payment_justification), false
            )
        )

        val createActivityPopUpFragment = CreateActivityPopUpFragment(getActivity())
        createActivityPopUpFragment.show(anchor, filteredList!!)
        createActivityPopUpFragment.setCallback(this)
    }

    companion object {
        /**
         * Sets no arguments, so the caller must supply KEY_DATA and KEY_USER_DETAILS before the
         * view is created.
         */
        fun InstantiateFragment(): ClientActivitiesFragment {
            return ClientActivitiesFragment()
        }
    }

    /**
     * Fetches the report bytes for one activity and opens ViewDocuments with the token, the item
     * as JSON and the report itself. Every outcome dismisses the progress dialog first.
     */
    fun makeOverViewDownloadReportPackageCall(mDataItems: PortfolioActivityModel.Datum) {

        Log.d(
            "&&&&&&", "URL::" + Constants.BASE_URL + "/api/Reports/" +
                    Constants.ReportName.Activity + "/Download?ActivityId=" +
                    mDataItems.activityId
        )
        showIosDialog(getActivity())
        ServerCommunication.getInstance().makeRequestGetReport(
            context,
            (Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.Activity + "/Download?ActivityId=" + mDataItems.activityId),
            object : APIStringResponseListener {
                override fun onResponse(response: ByteArray?) {

                    Utility.instance.logging("API res-->", response.toString())
                    dismisIosDialog(getActivity())
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    val intent = Intent(getActivity(), ViewDocuments::class.java)
                    intent.putExtra("token", loginData!!.token)
                    intent.putExtra("KEY_DATA", Utility.instance.gsonObject.toJson(mDataItems))
                    // The downloaded bytes are handed over through putReport rather than as a
                    // plain extra.
                    ViewDocuments.putReport(intent, activity, response)
                    activity?.startActivity(intent)

                }

                override fun onVolleyError(error: VolleyError?) {
                    Utility.instance.logging("API ERROR-->", error.toString())
                    dismisIosDialog(getActivity())
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    // Assumes both the error and the host activity are present; the !! throws
                    // otherwise.
                    Utility.instance.handleVolleyError(error!!, getActivity()!!)
                }

                override fun onError(error: String?) {
                    dismisIosDialog(getActivity())
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    Utility.instance.showAlertPopUp(error, getActivity()!!)
                }
            })

    }

    private val REQUEST_VIEW_DOC = 10222
    /**
     * Entry point for downloading one activity's report; delegates to
     * makeOverViewDownloadReportPackageCall.
     */
    fun reportDownload(datum: PortfolioActivityModel.Datum) {

        Log.d("&&&&&&", "Onclick-Adapter" + datum)
        makeOverViewDownloadReportPackageCall(datum)
    }


}
