/*
 * Shows a paged, sortable and searchable list of consolidation accounts fetched from the server,
 * and opens a tab fragment for a chosen account. onCreateView reads login data from the arguments,
 * binds views and calls initialise, which builds the adapter over the mutable list
 * mconsolidationList and sends the request for page one. Each request stores its kind in
 * REQUEST_TYPE before the server call, and onResponse branches on that field, so it only describes
 * the latest request sent. isInitialLoad decides whether a list response replaces the rows (first
 * page, search, re-sort) or appends to them (load-more). Sort changes, cleared searches and
 * list-selection clicks all restart from page one through makeInitialRequest.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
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
import com.bralatia.advisor.adapters.ConsolidationListAdapter1
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.models.UserViewPrefModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.PortFolioPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.ResponseManualParser
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

import org.json.JSONObject

import java.net.URLEncoder

/**
 * Acts as its own listener for server callbacks and for list-option clicks, so every result
 * arrives through onResponse, onVolleyError, onError or onClick.
 */
class ConsolidationListDataFragment : MasterMDFragment(), APIResponseListener, View.OnClickListener {

    /**
     * Kept so onDestroyView can release the ButterKnife view bindings.
     */
    private var mUnbinder: Unbinder? = null

    private var loginData: LoginModel.Data? = null
    private var authToken: String? = null
    private var consolidationListModel: ConsolidationListModel? = null
    private var userViewPrefModel: UserViewPrefModel? = null
    /**
     * The list handed to the adapter at construction; responses clear or append to this same list,
     * then notify or reattach the adapter.
     */
    private var mconsolidationList: MutableList<ConsolidationListModel.Datum>? = ArrayList()
    private var dialog: ProgressDialog? = null
    /**
     * Kind of the request last sent, compared with the request-code constants in onResponse to
     * choose how the body is parsed.
     */
    private var REQUEST_TYPE: Int = 0
    private val REQUEST_DETAIL = 104
    private val LOAD_UserViewPrefREQUEST = 103
    /**
     * Working copy of the sort direction while the sort dialog is open; reset to -1 after a change
     * is committed.
     */
    private var tempSortBY: Int = -1
    /**
     * Sent as orderBy in every list URL and overwritten by the server's orderBy on each replacing
     * response.
     */
    private var sortName: String? = "AccountName"
    /**
     * Direction code; changeShortBtnIcon shows the ascending icon for 1 and the descending icon
     * for anything else, and the sort dialog toggles between 1 and 2.
     */
    private var sortOrder: Int = 1//in ascending order
    private var sortDefaultDirection = ""
    /**
     * True means the next list response replaces the rows and reattaches the adapter; loadAdapter
     * and refreshAdapter set it false, so later pages append.
     */
    private var isInitialLoad: Boolean = true
    private var listId: Int = 0
    private var unSubscribedList: List<ObjectTypeModel.Datum>? = null
    private var subscribedList: List<ObjectTypeModel.Datum>? = null
    private val PORTFOLIO_LIST_REQUEST = 105
    private var listIdDefault: Int = 0
    private val PORTFOLIO_LIST_DEFAULT_REQUEST = 106

    private val SEARCH_REQUEST = 101
    private val LOAD_REQUEST = 102
    /**
     * Holds the pending debounced search; every keystroke removes it before posting a new one.
     */
    private val mSearchHandler = Handler()
    private var tempSortName: String? = ""
    private var selectedportfolio = ""

    @BindView(R.id.portfoio_recyclerview)
    @JvmField
    var mPortfolioRecylerView: RecyclerView? = null
    @BindView(R.id.portfolio_searchview)
    @JvmField
    var mSearchView: SearchView? = null
   @BindView(R.id.sort_by_img)
    @JvmField
    var sortByImageView: ImageView? = null
    @BindView(R.id.progres_layout)
    @JvmField
    var mProgressLayout: View? = null

    /**
     * Scoped to the activity in onCreateView and used to update the action-bar titles.
     */
    var mMarketViewModel : MarketViewModel?= null

    @OnClick(R.id.sortby)
    fun OnSortByClick() {
        showSortByDialog()
    }

    private var mConsolidationListAdapter: ConsolidationListAdapter1? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments must carry KEY_USER_DETAILS, as set by InstantiateFragment; the token is kept
        // for the list-type requests, while page requests read loginData.token directly.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        authToken = loginData?.token

        val view = inflater.inflate(R.layout.fragment_portfolio_list_data, container, false)

        // Views must be bound before initialise, which dereferences the recycler view with !!.
        mUnbinder = ButterKnife.bind(this, view)

        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        if (activity != null) {
            // An activity-scoped ViewModel returns the same instance to every fragment of that
            // activity, so title updates are shared.
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        }
        // Tapping the activity title opens the list-selection popup through showFragment.
        if((activity as HomeActivity?) != null&&(activity as HomeActivity?)!!.titleText != null) {
            (activity as HomeActivity?)!!.titleText!!.setOnClickListener {showFragment() }
        }

        // initialise also sends the first page request, so a list load happens on every view
        // creation.
        initialise()

        return view
    }

    override fun onResume() {
        super.onResume()

        Utility.getInstance().hideKeyboard(activity!!)

      setHasOptionsMenu(isHidden)

        TextUtils.isEmpty(selectedportfolio)
    }

    /**
     * Clears list, adapter and model references so the next view starts from the state initialise
     * builds; the unbinder is set in every onCreateView, so the !! holds here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog = null
        consolidationListModel = null
        mconsolidationList = null
        mConsolidationListAdapter = null
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    private fun initialise() {
        mPortfolioRecylerView?.setHasFixedSize(true)

        Utility.getInstance().setImageBgColor(sortByImageView,context)

        val layoutManager = LinearLayoutManager(activity)
        mPortfolioRecylerView!!.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        mPortfolioRecylerView?.addItemDecoration(dividerItemDecoration)

        // The adapter receives the shared list and this fragment; it is only attached to the
        // recycler view in loadAdapter, after the first response.
        mConsolidationListAdapter = ConsolidationListAdapter1(activity, mconsolidationList, mPortfolioRecylerView,this)
        mConsolidationListAdapter!!.setOnLoadMoreListener {
            // Load-more is ignored while a search is active, because search requests only ask for
            // page one.
            if (REQUEST_TYPE != SEARCH_REQUEST) {
                // Paging continues while the pages fetched so far (pageIndex times the page size
                // of 50) cover fewer than totalRecords. For example, with 120 records at
                // pageIndex 2, page 3 is requested; once covered, setLoaded ends the loading state.
                if (consolidationListModel!!.filter.page.pageIndex.toInt() * 50 < this.consolidationListModel!!.filter.page.totalRecords)
                    makePortfolioListRequest(consolidationListModel!!.filter.page.pageIndex.toInt() + 1)
                else
                    mConsolidationListAdapter!!.setLoaded()
            }
        }
        // Expands the search view without giving it keyboard focus.
        mSearchView?.setIconified(false)
        mSearchView?.clearFocus()
        mSearchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                makePortfolioListSearchRequest(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Cancelling first means only the text left after a pause of SEARCH_DELAY_PERIOD
                // is searched; emptying the box reloads the unfiltered first page at once.
                mSearchHandler.removeCallbacksAndMessages(null)
                if (newText.isNotEmpty()) {
                    // debounce typing before searching
                    mSearchHandler.postDelayed({ makePortfolioListSearchRequest(newText) }, Constants.SEARCH_DELAY_PERIOD)
                } else {
                    makeInitialRequest()
                }
                return false
            }
        })
        // Returning true consumes the close event, so the search view is not cleared and
        // collapsed.
        mSearchView?.setOnCloseListener {
            true
        }
        makeInitialRequest()
    }


     /**
      * Builds the page URL from the converted sort direction, the order column, the page index and
      * a page size of 50, which matches the 50 used by the load-more check.
      */
     private fun makePortfolioListRequest(pageIndex: Int) {
        REQUEST_TYPE = LOAD_REQUEST

        if (isInitialLoad) {
            // The blocking dialog only appears for replacing loads, not for appended pages.
            showIosDialog(activity)
        }
        ServerCommunication.getInstance().makeServiceGetRequest(activity,
                Constants.BASE_URL + "/api/Accounts/ConsolidationAccounts?sortOrder=" + Utility.getInstance().getSortOrder(sortOrder) + "&orderBy=" + sortName + "&pageIndex=" + pageIndex +
                        "&pageSize=50", loginData!!.token, this)
    }

     /**
      * Always page one with URL-encoded text, so "a b" is sent as "a+b"; isInitialLoad is set so
      * the results replace the current rows.
      */
     private fun makePortfolioListSearchRequest(searchText: String) {
        REQUEST_TYPE = SEARCH_REQUEST
        isInitialLoad = true

        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequest(activity,
                Constants.BASE_URL + "/api/Accounts/ConsolidationAccounts?sortOrder=" + Utility.getInstance().getSortOrder(sortOrder) + "&orderBy=" + sortName +
                        "&pageIndex=1&pageSize=50&searchText=" + URLEncoder.encode(searchText, "UTF-8"), loginData!!.token, this)
    }

    override fun onResponse(response: JSONObject) {
        try {
            // Both dialog kinds are closed before parsing, so a failed parse still leaves no
            // spinner.
            dismisIosDialog(activity)
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
            if (REQUEST_TYPE == LOAD_REQUEST || REQUEST_TYPE == SEARCH_REQUEST) {
                consolidationListModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ConsolidationListModel::class.java)

                // Replacing load: every row is copied, active or not, and the server's orderBy and
                // sortOrder overwrite local state so the icon and the next page request match what
                // was returned.
                if (isInitialLoad) {
                    val list = consolidationListModel?.data
                    mconsolidationList!!.clear()
                    if (list != null) {
                        for (i in list.indices) {
                              if (mconsolidationList != null) {
                                mconsolidationList!!.add(consolidationListModel?.data!![i])
                              }

                        }
                    }
                    Utility.getInstance().logging("mPortFolioList-->", mconsolidationList.toString())

                    sortName = consolidationListModel?.filter?.page?.orderBy
                    sortOrder = consolidationListModel?.filter?.page?.sortOrder!!
                    // Icon and adapter changes touch views, so they run on the UI thread.
                    activity!!.runOnUiThread {
                        changeShortBtnIcon(sortOrder)
                        loadAdapter()
                    }
                }
                else {

                    val list = consolidationListModel?.data
                    // Appended page: only rows with isActive are added, after a 500 ms delay on
                    // the main looper, then refreshAdapter notifies; a page of 50 with 3 inactive
                    // rows adds 47.
                    Handler(Looper.getMainLooper()).postDelayed({

                        if (mconsolidationList != null && list != null) {
                            for (i in list.indices) {
                                if(list.get(i).isActive) {
                                    if (mconsolidationList != null) {
                                        mconsolidationList!!.add(list[i])
                                    }
                                }
                            }
                        }
                        refreshAdapter()
                    }, 500)

                }
            }else if(REQUEST_TYPE == REQUEST_DETAIL)
              {
                  try {

                      // Detail responses are converted to an array and only the first element is
                      // parsed into a Datum.
                      val jsonStrArray = ResponseManualParser.getInstance().parseJsonobjectToJsonArray(response)
                      Utility.getInstance().logging("DeatilJsonArrayResult", jsonStrArray.toString())

                      var masProfileModel: ConsolidationListModel.Datum? = null
                      val len = jsonStrArray.length()
                      if (len > 0) {
                          for (i in 0 until len) {
                              if (i == 0) {
                                  val JsonStr = jsonStrArray.get(i).toString()
                                  masProfileModel = Utility.getInstance().gsonObject.fromJson(JsonStr, ConsolidationListModel.Datum::class.java)

                              }
                          }

                          if (masProfileModel != null) {
                              // The account's reporting language is stored globally before the
                              // consolidation tab is opened for it.
                              GlobalClass.portfolioLanguageId = masProfileModel.reportingLanguageId.toInt()
                              val homeActivity = activity as HomeActivity?
                              if (homeActivity != null) {
                                  homeActivity.OnLoadChildFragment(getString(R.string.lbl_consolidations), "FRAGMENT_CONSOLIDATION_TAB", "FRAGMENT_CONSOLIDATION_LIST",
                                          ConsolidationTabFragment.InstantiateFragment(loginData,masProfileModel))

                              }
                          }
                      }
                  }
                  catch (e:Exception)
                 {
                     e.printStackTrace()
                 }
               }
             else
            {
                // Remaining request kinds, such as the list-type and default-list requests, are
                // parsed as a consolidation list, keep only active rows and reattach the adapter.
                consolidationListModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ConsolidationListModel::class.java)

                val list = consolidationListModel?.data
                mconsolidationList!!.clear()

                for (i in list!!.indices) {
                    if(list.get(i).isActive) {
                        if (mconsolidationList != null) {
                            mconsolidationList!!.add(consolidationListModel?.data!![i])
                        }
                    }
                }

                activity!!.runOnUiThread {
                    loadAdapter()
                  }



            }
        } catch (e: Exception) {
            // Parse errors and null dereferences inside any branch are printed and swallowed; the
            // dialogs were already dismissed above.
            e.printStackTrace()
        }
    }

    private fun refreshAdapter() {
        // ButterKnife nulls bound fields on unbind, so this check skips updates that arrive after
        // the view is destroyed.
        if (mPortfolioRecylerView != null) {
            mConsolidationListAdapter!!.notifyDataSetChanged()
            mConsolidationListAdapter!!.setLoaded()
            mProgressLayout!!.visibility = View.GONE
            // Ends the adapter's loading state and switches later responses to append mode.
            isInitialLoad = false
        }
    }

    private fun loadAdapter() {
        if (mPortfolioRecylerView != null) {
            // Reassigning the adapter makes the recycler view rebind every row, which suits a list
            // that was just replaced.
            mPortfolioRecylerView?.adapter = mConsolidationListAdapter
            mConsolidationListAdapter?.setLoaded()
            mProgressLayout?.visibility = View.GONE
            isInitialLoad = false
        }
    }

    private fun changeShortBtnIcon(sortType: Int) {
        if (sortType == 1) {
            sortByImageView?.setImageResource(R.drawable.sortasc)
        } else {
            sortByImageView?.setImageResource(R.drawable.sortdesc)
        }
        // The background colour is reapplied after the new image is set.
        Utility.getInstance().setImageBgColor(sortByImageView,context)
    }

    /**
     * Closes both dialog kinds, then shows the Volley error on the UI thread through Utility.
     */
    override fun onVolleyError(error: VolleyError) {

        dismisIosDialog(activity)
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity!!.runOnUiThread(Runnable { Utility.getInstance().handleVolleyError(error, activity!!) })
    }

    /**
     * Same cleanup as onVolleyError, but the server message is shown as an alert popup.
     */
    override fun onError(error: String) {

        dismisIosDialog(activity)
        try {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity!!.runOnUiThread(Runnable { Utility.getInstance().showAlertPopUp(error, activity!!) })
    }


    private fun showSortByDialog() {
        // Edits go to temporary copies and are committed only when the dialog is dismissed with a
        // change.
        tempSortBY = sortOrder
        tempSortName = sortName

        val sortDialog = Utility.getInstance().showSortDialog(activity, R.layout.dialog_sortby)

        val sortListView = sortDialog.findViewById<ListView>(R.id.sortlist)!!

         //whole layout background changing
        val mainLayout = sortDialog.findViewById<LinearLayout>(R.id.sort_layout)!!

        if (GlobalClass.bgColor != 0)
            mainLayout.setBackgroundColor(GlobalClass.bgColor)

        val sortByAdapter = SortByAdapter(activity, resources.getStringArray(R.array.sortby_account), Constants.ACCOUNT_SORT_ARRAY, sortName, sortOrder, Constants.ACCOUNT_SORT_MAP)
        sortListView.adapter = sortByAdapter
        sortListView.onItemClickListener = OnItemClickListener { parent, view, position, id ->
            tempSortName = Constants.ACCOUNT_SORT_MAP[Constants.ACCOUNT_SORT_ARRAY[position]]
            sortByAdapter.setSortedName(tempSortName)

            // tapping the selected entry again flips the direction
            if (sortByAdapter.selectedPosition == position) {
                // With a pending direction of 1, tapping the entry the adapter reports as selected
                // makes it 2; otherwise the pending direction is kept.
                tempSortBY = if (tempSortBY == 1) 2 else 1
            }

            sortByAdapter.setSortType(tempSortBY)
            sortByAdapter.notifyDataSetChanged()
        }

        sortDialog.setCanceledOnTouchOutside(true)
        sortDialog.setCancelable(true)
        sortDialog.show()

        sortDialog.setOnDismissListener {
            // Runs on any dismissal; a column compared case-insensitively or a direction that
            // differs is committed and reloads page one, while unchanged temps are simply
            // overwritten the next time the dialog opens.
            if (tempSortBY != sortOrder || !tempSortName.equals(sortName, ignoreCase = true)) {
                sortOrder = tempSortBY
                sortName = tempSortName
                tempSortBY = -1
                tempSortName = ""
                makeInitialRequest()
            }
        }
    }



    fun loadNextFragment(consolidationListModel: ConsolidationListModel.Datum?) {
        // Stores the account's reference currency globally and sets the action-bar title, empty
        // for a null datum, before the activity loads the tab fragment.
        GlobalClass.portfolioCurrency = consolidationListModel?.portfolioRefCcyCode

        mMarketViewModel?.updateActionBarTitle(consolidationListModel?.accountName ?: "")
        (activity as HomeActivity).OnLoadChildFragment(getString(R.string.lbl_portfolio), "FRAGMENT_CONSOLIDATION_TAB", "FRAGMENT_CONSOLIDATION_LIST", ConsolidationTabFragment.InstantiateFragment(loginData,consolidationListModel))
    }

    /*****
     * method to make portfolio's initial list request
     */
    private fun makeVeryInitialRequest() {
        // The response has no dedicated branch, so onResponse handles it in its final branch.
        REQUEST_TYPE = PORTFOLIO_LIST_REQUEST

        showIosDialog(activity)

        ServerCommunication.getInstance().makeServiceGetRequest(activity,
                Constants.BASE_URL + "/api/Lists/ObjectTypeList/12", authToken, this)
    }
    /**
     * method to make portfolio's default  request
     */
    private fun portfolioDeafaultRequest(idlist: Int) {
        // The list id is appended to the path; the response also reaches the final branch of
        // onResponse.
        REQUEST_TYPE = PORTFOLIO_LIST_DEFAULT_REQUEST

        showIosDialog(activity)

        ServerCommunication.getInstance().makeServiceGetRequest(activity,
                Constants.BASE_URL + "/api/Lists/MakeListAsDefault/" + idlist, authToken, this)
    }

     private fun makeInitialRequest() {
        // Resets to replacing mode and page one; used at start, on a cleared search, after a sort
        // change and after a list selection.
        isInitialLoad = true
        makePortfolioListRequest(1)
    }

    override fun onClick(view: View?) {

        // Both cases expect the clicked view's tag to be an ObjectTypeModel.Datum and need
        // subscribedList to be loaded.
        when (view!!.getId()) {

            R.id.ivDefault -> {

                listIdDefault = (view.getTag() as ObjectTypeModel.Datum).listId.toInt()


                // The server request is sent first, then local flags change so only the clicked
                // list is default; with lists 4, 7 and 9, clicking 7 leaves 7 alone marked
                // default.
                portfolioDeafaultRequest(listIdDefault)

                var i = 0
                while (i < subscribedList!!.size) {

                    subscribedList!![i]?.let { it.default = it.listId == listIdDefault }
                    i++

                }
            }

            R.id.radio_list_item -> {

                val selctedDatum = view.getTag() as ObjectTypeModel.Datum
                listId = selctedDatum.listId.toInt()
                // Updates the header title and radio flags so only the chosen list is selected,
                // then reloads page one.
                mMarketViewModel?.updateActionBarHeaderTitle(selctedDatum.listName ?: "")

                var i = 0
                while (i < subscribedList!!.size) {

                    subscribedList!![i]?.let { it.radioSelect = it.listId == listId }
                    i++

                }

                makeInitialRequest()

            }
        }

    }

    private fun showFragment() {
        // The popup opens only once subscribedList exists and the fragment has both an activity
        // and a view; the list is cast to a mutable list for the popup.
        if (subscribedList != null){
            if (activity != null && view != null) {
                var portFolioPopup = PortFolioPopUpFragment(activity as Context)
                portFolioPopup.show((activity as HomeActivity?)?.titlebarrelative,subscribedList as MutableList<ObjectTypeModel.Datum>)
                portFolioPopup.setCallback(this)
            }
        }
    }


    companion object {
         @JvmStatic
         fun InstantiateFragment(loginData: LoginModel.Data?): ConsolidationListDataFragment {
            val fragment = ConsolidationListDataFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = args
            return fragment
        }
    }
}
