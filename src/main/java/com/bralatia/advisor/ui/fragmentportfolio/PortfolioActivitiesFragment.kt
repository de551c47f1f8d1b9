/*
 * Shows one account's activities as a paged list. The list can be searched, sorted and filtered by
 * activity type, and the screen can open activity details, start a new activity or download an
 * activity's PDF report. The "type" argument picks whether the account data is read as a portfolio
 * or a consolidation, and every request takes its account id from that choice. Each resume reloads
 * page 1. A load response replaces or appends to the list depending on isInitialLoad, then
 * triggers an activity-types request, which fills selectedIds and imageMap for the filter popup.
 * REQUEST_TYPE records the last request kind so the shared onResponse can branch on it.
 */
package com.bralatia.advisor.ui.fragmentportfolio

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
import androidx.fragment.app.FragmentActivity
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
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioActivityModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.ActivityDetailFragment
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

import java.net.URLEncoder

class PortfolioActivitiesFragment : MasterMDFragment(), APIResponseListener, ApiResponseListenerWIthRefrence, OnRefreshListener, View.OnClickListener {

    /**
     * Kind of the request most recently sent. The untagged onResponse reads it to choose between
     * paging logic (LOAD_REQUEST) and a plain replace of the list (search, filter).
     */
    private var REQUEST_TYPE: Int = 0
    private var activityTypeModel: ActivityTypesModel? = null
    private val MODULE_NAME = "Activities"
    /**
     * Filled only when the "type" argument is not "Portfolio"; otherwise portFolioData is filled
     * and this stays null.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var dialog: ProgressDialog? = null
    /**
     * Rebuilt each time the create-activity popup opens, holding its five entries.
     */
    private var filteredList: ArrayList<ActivityFilterData>? = null
    /**
     * True while the list shows search results. When the query is cleared, the unfiltered list is
     * reloaded once and this flag is reset.
     */
    private var isSearched: Boolean = false

    private var loginData: LoginModel.Data? = null

    /**
     * The same list instance is handed to the adapter, so adding to or clearing it changes what
     * the adapter shows. It is nulled in onDestroyView and recreated in initialise.
     */
    private var mActivitiesList: MutableList<PortfolioActivityModel.Datum>? = null

    @BindView(R.id.activities_recyclerview)
    @JvmField var mActivitiesRecyclerView: RecyclerView? = null

    @BindView(R.id.progres_layout)
    @JvmField var mProgressLayout: View? = null

    @BindView(R.id.activities_searchview)
    @JvmField var mSearchView: SearchView? = null
    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can release the bound
     * views.
     */
    private var mUnbinder: Unbinder? = null
    /**
     * Cached in onActivityCreated and used to show and dismiss the progress dialog from callbacks.
     */
    private var mactivity: FragmentActivity? = null

    private var portFolioData: PortfolioListModel.Datum? = null
    private var portfolioActivitiesAdapter: PortfolioActivitiesAdapter? = null

    private var portfolioActivityModel: PortfolioActivityModel? = null
    private var progessDialogFragment: ProgressDialogFragment? = null
    private var type: String? = null
    /**
     * Comma-separated activity type ids. It is rebuilt from the types response to hold every type,
     * and replaced by the filter popup's choice before a filtered request.
     */
    private var selectedIds:String ?= ""
    /**
     * The adapter will be supported only for initial load.Rest of the request will be served by the adapter once is reached its limit
     */
    private var isInitialLoad = true

    private val ACTIVITYRESULT_CODE = 700
    private val SEARCH_REQUEST: Int = 101
    private val LOAD_REQUEST = 102
    private val ACTIVITY_TYPES_REQUEST = 103

    /**
     * Debounces search typing. Pending callbacks are cleared on every keystroke and in
     * onDestroyView.
     */
    private val mSearchHandler = Handler()

    /**
     * Working copies of the sort order and field while the sort dialog is open. They are committed
     * to sortOrder and sortName only when the selection differs from the current one.
     */
    private var tempSortBY:Int = -1
    private var tempSortName:String = ""
    private var sortName: String = "MeetingStart"
    /**
     * Starts at 2. After every initial load it is replaced by the order the server reports, or 0
     * when the response omits it.
     */
    private var sortOrder: Int = 2
    /**
     * Maps logo file names from the types response to drawable ids. It is passed to the filter
     * popup and is never cleared, so keys accumulate across responses.
     */
    private var imageMap = HashMap<String, Int>()

    private val REQUEST_VIEW_DOC = 10222

    @OnClick(R.id.sortby_img)
    fun onSortClick(view: View){
        showSortByDialog()
    }

    /**
     * Keeps a reference to the host activity for later dialog calls, which are skipped while this
     * is still null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mactivity = activity
    }

    /**
     * Reads the fragment arguments. KEY_DATA is JSON for the account: it is parsed as
     * PortfolioListModel.Datum when "type" is "Portfolio", and as ConsolidationListModel.Datum for
     * any other or missing type, which defaults to "".
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_portfolio_activities, container, false)
        mUnbinder = ButterKnife.bind(this, view)

        val string = arguments?.getString("KEY_DATA")
        type = arguments?.getString("type") ?:""
        if (type == "Portfolio") {
            portFolioData = Gson().fromJson(string, PortfolioListModel.Datum::class.java)
        } else {
            consolidationData = Gson().fromJson(string, ConsolidationListModel.Datum::class.java)
        }
        loginData = arguments?.getParcelable("KEY_USER_DETAILS")

        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialise()
    }

    /**
     * Every resume, including a return from a detail fragment, reloads page 1 so edits show up.
     */
    override fun onResume() {
        super.onResume()
        makeInitialRequest()
    }

    /**
     * Needs the bound views and arguments from onCreateView. It is called from onViewCreated, so
     * getView() is available for the icon tints and click listeners below.
     */
    private fun initialise() {
        mActivitiesList = ArrayList()
        mSearchView?.isIconified = false
        mSearchView?.clearFocus()

        mActivitiesRecyclerView?.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        mActivitiesRecyclerView?.layoutManager = layoutManager


        mSearchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                makeSearchAPICall(query.trim { it <= ' ' })
                return false
            }

            // Each change cancels all pending callbacks and posts a new 500 ms one. For non-empty
            // text that callback posts the search another 500 ms later, so a search runs about 1 s
            // after the last keystroke. Empty text reloads page 1 only if a search had run.
            override fun onQueryTextChange(query: String): Boolean {

                mSearchHandler.removeCallbacksAndMessages(null)
                mSearchHandler.postDelayed({

                    if (query.isNotEmpty()) {
                        mSearchHandler.postDelayed({
                            makeSearchAPICall(query.trim { it <= ' ' })
                            isSearched = true
                        }, 500)

                    } else {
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

        // Returning true tells the SearchView the close was handled, so its default closing
        // behaviour is skipped.
        mSearchView?.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                return true
            }
        })

        // Requires the activity, the list, the recycler view and the KEY_USER_DETAILS login data
        // all to be non-null; otherwise !! throws. Passing this lets the adapter call back into
        // loadNextFragment and reportDownload.
        portfolioActivitiesAdapter = PortfolioActivitiesAdapter(activity!!, mActivitiesList!!, mActivitiesRecyclerView!!, loginData!!,this)

        portfolioActivitiesAdapter?.setOnLoadMoreListener {

            // More pages are requested only while the reported total differs from the size of the
            // list shown so far. When they match, the adapter is told loading is finished so it
            // stops asking.
            if (portfolioActivityModel?.filter?.page?.totalRecords != mActivitiesList?.size) {

                mProgressLayout?.visibility = View.VISIBLE
                // The next page is the one after the last response's page index, falling
                // back to 1 when it is absent.
                val page = (portfolioActivityModel?.filter?.page?.pageIndex ?: 0) + 1
                makeActivitiesAPICall(page)

            } else {
                portfolioActivitiesAdapter?.setLoaded()
            }
        }
        // The icons are tinted with the global colour only when it is nonzero; otherwise they keep
        // their drawable colours.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(
                getView()!!.findViewById<ImageView>(R.id.filter_img).drawable,
                GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                getView()!!.findViewById<ImageView>(R.id.create_new_activity_img).drawable,
                GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                getView()!!.findViewById<ImageView>(R.id.sortby_img).drawable,
                GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                getView()!!.findViewById<ImageView>(R.id.pdf_img).drawable,
                GlobalClass.bgColor
            )
            Utility.instance.setImageBgColor(getView()!!.findViewById(R.id.pdf_img), activity!!)
        }
        // Both clicks go to onClick, which opens the filter popup or the create-activity popup.
        getView()!!.findViewById<RelativeLayout>(R.id.filter_relative).setOnClickListener(this)
        getView()!!.findViewById<RelativeLayout>(R.id.create_new_img).setOnClickListener(this)
    }


    /**
     * Nulls the adapter, model and list so the next onViewCreated builds fresh ones against the
     * new views. Resetting isInitialLoad makes the next response replace the list rather than
     * append.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mSearchHandler.removeCallbacksAndMessages(null)
        if (mUnbinder != null) {
            mUnbinder!!.unbind()
        }

        portfolioActivitiesAdapter = null
        portfolioActivityModel = null
        mActivitiesList = null
        isInitialLoad = true
        mUnbinder = null

    }

    /**
     * Pages are requested 50 rows at a time in the current sortName/sortOrder. The account id is 0
     * when the chosen account data is absent.
     */
    private fun makeActivitiesAPICall(pageIndex: Int) {
        REQUEST_TYPE = LOAD_REQUEST
        mactivity?.let { showIosDialog(it) }
        val accountId = if ((type != null && type=="Portfolio")) portFolioData?.originalAccountId ?: 0 else consolidationData?.accountId?:0
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity,
            Constants.BASE_URL + "/api/" + MODULE_NAME + "/ActivitiesByAccount/" + accountId +
                    "?pageIndex=" + pageIndex +
                    "&showAll=true&pageSize=50&orderBy=" + sortName +
                    "&sortOrder=" + Utility.instance.getSortOrder(sortOrder), loginData?.token, this
        )
    }

    /**
     * Expands selectedIds into repeated query parameters. For example, "1, 3" becomes
     * "activityTypeIds=1&activityTypeIds=3", because each piece is trimmed. REQUEST_TYPE 104 is
     * not LOAD_REQUEST, so onResponse replaces the list instead of paging.
     */
    private fun makeActivityCallWithFilter(pageIndex: Int) {
        REQUEST_TYPE = 104
        val list = selectedIds!!.split(",")
        var url = ""
        // activityTypeIds

        for(st in list){
            if(url.length == 0){
                url = "activityTypeIds=${st.trim()}"
            }else{
                url += "&activityTypeIds=${st.trim()}"
            }
        }

        mactivity?.let { showIosDialog(it) }
        val accountId = if ((type != null && type=="Portfolio")) portFolioData?.originalAccountId ?: 0 else consolidationData?.accountId?:0
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity,
            Constants.BASE_URL + "/api/" + MODULE_NAME + "/ActivitiesByAccount/" + accountId +
                    "?pageIndex=" + pageIndex +
                    "&showAll=true&pageSize=50&orderBy=" + sortName +
                    "&sortOrder=" + Utility.instance.getSortOrder(sortOrder)+"&"+url, loginData?.token ?:null, this
        )
    }

    /**
     * Uses the variant whose callback carries a request code, so its reply goes to
     * onResponse(response, requestType) and not to the paging handler.
     */
    private fun makeActivitiesTypesAPICall() {
        REQUEST_TYPE = ACTIVITY_TYPES_REQUEST
        mactivity?.let { showIosDialog(it) }
        val accountId = if ((type != null && type=="Portfolio")) portFolioData?.originalAccountId ?: 0 else consolidationData?.accountId?:0
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + "/api/" + MODULE_NAME + "/ActivitySummaryByAccount/" + accountId, loginData?.token,ACTIVITY_TYPES_REQUEST, this
        )
    }


    /**
     * No pageIndex is sent, and the query text is URL-encoded as UTF-8. With SEARCH_REQUEST set,
     * onResponse replaces the list with the results.
     */
    private fun makeSearchAPICall(searchBY: String) {
        REQUEST_TYPE = SEARCH_REQUEST
        mactivity?.let { showIosDialog(it) }

        val accountId = if ((type != null && type=="Portfolio")) portFolioData?.originalAccountId?.toInt() ?: 0 else consolidationData?.accountId?.toInt()?:0
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity,
            Constants.BASE_URL + "/api/" + MODULE_NAME + "/ActivitiesByAccount/" + accountId +
                    "?showAll=true&pageSize=50&orderBy=" + sortName + "&sortOrder=" + Utility.instance.getSortOrder(sortOrder) + "&searchText=" + URLEncoder.encode(searchBY, "UTF-8"),
            loginData?.token, this
        )
    }


    /**
     * Clears any menu left by other fragments, then hides the settings and file-share items for
     * this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        val item = menu.findItem(R.id.settingBtn)
        item.setVisible(false)
        val shareItem=menu.findItem(R.id.fileshareBtn)
        shareItem.setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The model is always stored in portfolioActivityModel, because the load-more listener reads
     * its page index and total. Any parse failure or missing data is caught and only printed.
     */
    override fun onResponse(response: JSONObject) {

        mactivity?.let { dismisIosDialog(it) }
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
            portfolioActivityModel = Utility.instance.gsonObject.fromJson(response.toString(), PortfolioActivityModel::class.java)
            if (REQUEST_TYPE == LOAD_REQUEST) {
                /**
                 * This adapter responds only for initial load from server i.e not more than 50 records
                 */
                if (isInitialLoad) {

                    // First page: the list is replaced and the sort field and order are taken from
                    // the server's echo of the request. This keeps the sort dialog in step with
                    // what is actually shown.
                    mActivitiesList?.clear()
                    mActivitiesList?.addAll(portfolioActivityModel!!.data!!)

                    sortName = portfolioActivityModel?.filter?.page?.orderBy ?: "MeetingStart"
                    sortOrder = portfolioActivityModel?.filter?.page?.sortOrder ?: 0
                    loadAdapter()

                } else {
                    // Later pages are appended after a 1.5 s delay on the main looper, while the
                    // progress layout stays visible until loadAdapter hides it.
                    Handler(Looper.getMainLooper()).postDelayed({
                        mActivitiesList?.addAll(portfolioActivityModel!!.data!!)
                        loadAdapter()
                    }, 1500)
                }

                //Load activity types
                makeActivitiesTypesAPICall()
            } else {
                // Search and filter results replace the whole list. The types request is not
                // repeated in this branch.
                mActivitiesList?.clear()
                mActivitiesList?.addAll(portfolioActivityModel!!.data!!)
                loadAdapter()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Network and server errors only dismiss the progress dialogs; the list keeps its current
     * contents.
     */
    override fun onVolleyError(error: VolleyError) {
        mactivity?.let { dismisIosDialog(it) }
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String) {
        mactivity?.let { dismisIosDialog(it) }
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setting the adapter again redraws the list. setLoaded lets the adapter ask for more again,
     * and clearing isInitialLoad makes later load responses append.
     */
    private fun loadAdapter() {
        mActivitiesRecyclerView?.adapter = portfolioActivitiesAdapter
        portfolioActivitiesAdapter?.setLoaded()
        mProgressLayout?.visibility = View.GONE
        isInitialLoad = false
    }

    /**
     * Tapping the row that the adapter reports as selected flips the order between 1 and 2;
     * tapping another row keeps the current order with the new field. For example, with order 2 on
     * the same field, a tap gives 1, which differs, so the choice is committed, page 1 reloads and
     * the dialog closes. Repeating the current choice leaves the dialog open.
     */
    private fun showSortByDialog() {

        tempSortBY = sortOrder
        tempSortName = sortName
        val popUp = Utility.instance.showSortDialog(activity, R.layout.dialog_sortby)
        if(GlobalClass.bgColor !=0){
            (popUp.findViewById(R.id.title_linear) as LinearLayout).setBackgroundColor(GlobalClass.bgColor)
        }
        val listView = popUp.findViewById<View>(R.id.sortlist) as ListView
        val adapter = SortByAdapter(activity, resources.getStringArray(R.array.sortby_activities), Constants.PORTFOLIO_ACTIVITIES_SORT_ARRAY, sortName, sortOrder,Constants.PORTFOLIO_ACTIVITIES_SORT_MAP)
        listView.adapter = adapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->

            tempSortName = Constants.PORTFOLIO_ACTIVITIES_SORT_MAP[Constants.PORTFOLIO_ACTIVITIES_SORT_ARRAY[i]]!!
            adapter.setSortedName(tempSortName)

            if (adapter.getSelectedPosition() == i) {
                tempSortBY = if (tempSortBY == 1) 2 else 1
            }

            adapter.setSortType(tempSortBY)
            adapter.notifyDataSetChanged()

            if (!((tempSortBY == sortOrder) && tempSortName.equals(sortName, ignoreCase = true))) {

                sortOrder = tempSortBY
                sortName = tempSortName

                tempSortBY = -1
                tempSortName = ""

                makeInitialRequest()
                popUp.dismiss()
            }
        }

        popUp.setCanceledOnTouchOutside(true)
        popUp.setCancelable(true)
        popUp.show()
    }

    /**
     * Does nothing until a types response has arrived. The popup reports the user's choice back
     * through onClick with the source_filter id.
     */
    private fun showFilterByDialog()
    {
        val typeData = activityTypeModel?.data ?: return
        val actvityPopUp = ActivityPopUp(activity!!)
        actvityPopUp.show(getView()?.findViewById<View>(R.id.filter_relative),typeData,selectedIds!!,imageMap)
        actvityPopUp.setCallback(this)
    }

    /**
     * Every full reload goes through here, so the response is treated as a first page and replaces
     * the list.
     */
    private fun makeInitialRequest() {
        isInitialLoad = true
        makeActivitiesAPICall(1)
    }

    /**
     * Opens the detail fragment with the whole list and the tapped position, plus the account JSON
     * for the current type. Passing this lets the detail fragment trigger onRefreshData.
     */
    fun loadNextFragment(position: Int, datumList: List<PortfolioActivityModel.Datum>?) {
        Log.d("TAG", "loadNextFragment: "+Gson().toJson(datumList?.get(position)))

        val portfolioData = if ((type != null && type=="Portfolio")) Utility.instance.gsonObject.toJson(portFolioData) else Utility.instance.gsonObject.toJson(consolidationData)
        (activity as HomeActivity?)?.OnLoadChildFragment( getString(R.string.activity_detail), "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD","FRAGMENT_PORTFOLIO_TAB",ActivityDetailFragment.InstantiateFragment(loginData, portfolioData, datumList, position,this,true,type))


    }

    override fun onRefreshData() {
        makeInitialRequest()
    }

    /**
     * Only the types reply is handled here. Each response rebuilds selectedIds, so the first
     * filter popup shows every type as selected; logos not in the known set get no imageMap entry.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        mactivity?.let { dismisIosDialog(it) }
        if(requestType != null && requestType == ACTIVITY_TYPES_REQUEST){
            activityTypeModel = Utility.instance.gsonObject.fromJson(response.toString(), ActivityTypesModel::class.java)
            // Writes every returned type id to selectedIds as a comma list, e.g. ids 1 and 3 give
            // "1,3". The list is rebuilt from empty on each response.
            selectedIds = ""
            // Worked example: types with ids 1, 3 and 7 leave selectedIds as "1,3,7".
            for(item in activityTypeModel?.data!!){
                if(selectedIds?.length == 0){
                    selectedIds = item.activityType.activityTypeId.toString()
                }else{
                    selectedIds+=","+item.activityType.activityTypeId
                }
                val key = item!!.activityType.logo
                if (key != null) {
                    if(key == "transaction.png"){
                        imageMap.put(key.toString(),R.drawable.transaction)
                    }else if(key == "cash.png"){
                        imageMap.put(key.toString(),R.drawable.cash)
                    }else if(key == "call.png"){
                        imageMap.put(key.toString(),R.drawable.call)
                    }else if(key == "data_change.png"){
                        imageMap.put(key.toString(),R.drawable.data_change)
                    }else if(key == "proposal.png"){
                        imageMap.put(key.toString(),R.drawable.proposal)
                    }else if(key == "reports.png"){
                        imageMap.put(key.toString(),R.drawable.reports)
                    }else if(key == "cardgift.png"){
                        imageMap.put(key.toString(),R.drawable.cardgift)
                    }
                }

            }

        }
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        mactivity?.let { dismisIosDialog(it) }
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        mactivity?.let { dismisIosDialog(it) }
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles clicks from this fragment's own views and from both popups, which get this as their
     * callback. Each popup's view carries its data in the tag: a String of ids for source_filter
     * and an ActivityFilterData for main_container.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.filter_relative ->{
                showFilterByDialog()
            }

            R.id.source_filter ->{
                // The tag holds the popup's comma list of chosen type ids. Storing it here means
                // the next filter popup opens with the same selection.
                selectedIds = v.tag as String
                Log.d("TAG", "onClick: "+selectedIds)
                makeActivityCallWithFilter(1)
            }

            R.id.create_new_img ->{
               showPopUpFragment(view?.findViewById<RelativeLayout>(R.id.create_new_img))
            }

            // Opens an empty detail fragment to create an activity, passing no list. The position
            // argument carries the activity type id instead: 3 for call, visit and email entries,
            // 7 for gift cards and 1 for payment justification.
            R.id.main_container ->{
                val item = v.tag as ActivityFilterData
                Log.d("@@@main_container",""+item)
                val items=PortfolioActivityModel().Datum()
                val name=item.name
                if (name==getString(R.string.lbl_add_call_report)){

                    val portfolioData = if ((type != null && type=="Portfolio")) Utility.instance.gsonObject.toJson(portFolioData) else Utility.instance.gsonObject.toJson(consolidationData)
                    items.activityTypeDesc="Call/Visit"
                    items.activityTypeId=3

                    (activity as HomeActivity?)?.OnLoadChildFragment( getString(R.string.activity_detail), "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD","FRAGMENT_PORTFOLIO_TAB",ActivityDetailFragment.InstantiateFragment(loginData, portfolioData, null, 3,this,false,type))

                }
                else if (name==getString(R.string.lbl_add_visit_report)){
                    items.activityTypeDesc="Call/Visit"
                    items.activityTypeId=3
                    val portfolioData = if ((type != null && type=="Portfolio")) Utility.instance.gsonObject.toJson(portFolioData) else Utility.instance.gsonObject.toJson(consolidationData)
                    (activity as HomeActivity?)?.OnLoadChildFragment( getString(R.string.activity_detail), "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD","FRAGMENT_PORTFOLIO_TAB",ActivityDetailFragment.InstantiateFragment(loginData, portfolioData, null, 3,this,false,type))

                }
                else if (name==getString(R.string.lbl_add_email_communication)){
                    items.activityTypeDesc="Call/Visit"
                    items.activityTypeId=3
                    val portfolioData = if ((type != null && type=="Portfolio")) Utility.instance.gsonObject.toJson(portFolioData) else Utility.instance.gsonObject.toJson(consolidationData)
                    (activity as HomeActivity?)?.OnLoadChildFragment( getString(R.string.activity_detail), "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD","FRAGMENT_PORTFOLIO_TAB",ActivityDetailFragment.InstantiateFragment(loginData, portfolioData, null, 3,this,false,type))

                }
                else if (name==getString(R.string.lbl_add_gift_card)){
                    items.activityTypeDesc="Cards/Gifts"
                    items.activityTypeId=7
                    val portfolioData = if ((type != null && type=="Portfolio")) Utility.instance.gsonObject.toJson(portFolioData) else Utility.instance.gsonObject.toJson(consolidationData)
                    (activity as HomeActivity?)?.OnLoadChildFragment( getString(R.string.activity_detail), "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD","FRAGMENT_PORTFOLIO_TAB",ActivityDetailFragment.InstantiateFragment(loginData, portfolioData, null, 7,this,false,type))

                }
                else if (name==getString(R.string.lbl_add_payment_justification)){
                    items.activityTypeDesc="AML Transaction"
                    items.activityTypeId=1
                    val portfolioData = if ((type != null && type=="Portfolio")) Utility.instance.gsonObject.toJson(portFolioData) else Utility.instance.gsonObject.toJson(consolidationData)
                    (activity as HomeActivity?)?.OnLoadChildFragment( getString(R.string.activity_detail), "FRAGMENT_PORTFOLIO_ACTIVITY_CHILD","FRAGMENT_PORTFOLIO_TAB",ActivityDetailFragment.InstantiateFragment(loginData, portfolioData, null, 1,this,false,type))

                }
            }

        }
    }

    /**
     * Builds the five create options in a fixed order, with the first marked true. Choosing one
     * comes back through onClick under main_container.
     */
    private fun showPopUpFragment(view: View?) {
        filteredList  = ArrayList()
        filteredList?.add(ActivityFilterData(1,getString(R.string.lbl_add_call_report),true))
        filteredList?.add(ActivityFilterData(2,getString(R.string.lbl_add_visit_report),false))
        filteredList?.add(ActivityFilterData(3,getString(R.string.lbl_add_email_communication),false))
        filteredList?.add(ActivityFilterData(4,getString(R.string.lbl_add_gift_card),false))
        filteredList?.add(ActivityFilterData(5,getString(R.string.lbl_add_payment_justification),false))
       val createActivityPopUpFragment=CreateActivityPopUpFragment(activity)

            createActivityPopUpFragment.show(view,filteredList)
        createActivityPopUpFragment.setCallback(this)

    }
    companion object {

        /**
         * Takes no arguments, so the caller must set KEY_DATA, type and KEY_USER_DETAILS before
         * onCreateView runs.
         */
        fun InstantiateFragment(): PortfolioActivitiesFragment {
            return PortfolioActivitiesFragment()

        }
    }

    // Report PDF download
    public fun makeOverViewDownloadReportPackageCall(mDataItems: PortfolioActivityModel.Datum) {
        // The reply goes to the anonymous listener below, not to onResponse, so this value only
        // marks the last request sent.
        REQUEST_TYPE = REQUEST_VIEW_DOC
        Log.d("&&&&&&","Onclick-Frag"+mDataItems)
        // A progress dialog is created only if none is showing, which stops repeated taps from
        // stacking dialogs.
        if (dialog == null)
            dialog = ProgressDialog.show(activity, "", "Please wait...", true)

        Log.d("&&&&&&","URL::"+Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.Activity+ "/Download?ActivityId=" + mDataItems.activityId)
        ServerCommunication.getInstance().makeRequestGetReport(context,
            Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.Activity+ "/Download?ActivityId=" + mDataItems.activityId,
            object : APIStringResponseListener {

            // The downloaded bytes are handed to ViewDocuments via putReport, together with the
            // token and the activity JSON, and the viewer is started from the host activity.
            override fun onResponse(response: ByteArray?) {
                if (null != dialog) {
                    dialog?.dismiss()
                    dialog = null
                }

                val intent = Intent(activity, ViewDocuments::class.java)
                intent.putExtra("token", loginData?.token?:null)
                intent.putExtra("KEY_DATA",Utility.instance.gsonObject.toJson(mDataItems))
                ViewDocuments.putReport(intent, activity, response)
                activity?.startActivity(intent)
            }

            // Both failure paths close the dialog before showing the error. They require a
            // non-null error and an attached activity, otherwise !! throws.
            override fun onVolleyError(error: VolleyError?) {
                dialog?.dismiss()
                dialog = null
                Utility.instance.handleVolleyError(error!!, this@PortfolioActivitiesFragment.activity!!)
            }

            override fun onError(error: String?) {
                dialog?.dismiss()
                dialog = null
                Utility.instance.showAlertPopUp(error!!, this@PortfolioActivitiesFragment.activity!!)
            }
        })
    }

    /**
     * Entry point for the adapter's download action; it forwards to the report download above.
     */
    public fun reportDownload(datum: PortfolioActivityModel.Datum) {
        Log.d("&&&&&&","Onclick-Adapter"+datum)
        makeOverViewDownloadReportPackageCall(datum)
    }

}
