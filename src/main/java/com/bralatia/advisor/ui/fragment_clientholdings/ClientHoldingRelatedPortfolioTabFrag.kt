/*
 * Shows how one instrument is held across related portfolios, in two tabs: a summary list of
 * per-bank rows and a paged portfolio list, under a header with the instrument logo, ISIN and
 * summed totals. On activity creation it reads the login and instrument data from the arguments,
 * builds both RecyclerViews and requests the summary. The summary response fills the header totals
 * and then chains the first portfolio page request. Both requests report to the same onResponse
 * and are told apart by the request code they carry. Summary search and sort work on rows already
 * loaded, while portfolio search, sort and paging go back to the server.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ClientRelatedPortfolioAdapter
import com.bralatia.advisor.adapters.ClientRelatedPortfolioSummaryAdapter
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ClientRelatedPortfolioModel
import com.bralatia.advisor.models.ClientRelatedPortfolioModelData
import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModel
import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import java.net.URLEncoder
import java.util.LinkedHashSet

import org.json.JSONObject

/**
 * Implements ApiResponseListenerWIthRefrence so the summary and first-page portfolio calls can
 * share one callback, and View.OnClickListener so the tab, sort and PDF views can share one click
 * handler.
 */
class ClientHoldingRelatedPortfolioTabFrag : MasterMDFragment(), ApiResponseListenerWIthRefrence, View.OnClickListener {

    /**
     * Set before a request, but onResponse branches on the requestType it is given, not on this
     * field.
     */
    private var REQUEST_TYPE = 0
    private var mActivity: FragmentActivity? = null
    var mloginData: LoginModel.Data? = null
    /**
     * Request codes passed to ServerCommunication and echoed back to onResponse, where they decide
     * which model the JSON is parsed into.
     */
    private val CLIENT_HOLDING_SUMMARY_REQUEST = 101
    private val CLIENT_HOLDING_PORTFOLIO_REQUEST = 102
    /**
     * Summary sort key; it must match one of the names handled in sortSummaryData, or sorting
     * leaves the shown rows unchanged.
     */
    private var sortName = "BankName"
    /**
     * Portfolio sort key; it is sent as the orderBy query value, so the server does the sorting.
     */
    private var sortNamePort = "BankName"
    private var sortOrder = 1 //1 = Assending , //2 = Descending
    private var sortOrderPort = 1 //1 = Assending , //2 = Descending
    /**
     * Server page index for BookView. It is reset to 1 by a new search or a portfolio sort, and
     * raised by one for each page the scroll listener fetches.
     */
    private var page = 1
    var instrumentData: InstrumentData? = null
    var instrumentDataModel: InstrumentDataModel? = null
    private var mClientRelatedPortfolioSummaryAdapter: ClientRelatedPortfolioSummaryAdapter? = null
    var mClientRelatedPortfolioAdapter: ClientRelatedPortfolioAdapter? = null
    private var mClientRelatedPortfolioSummaryModel: ClientRelatedPortfolioSummaryModel? = null
    private var mClientRelatedPortfolioModel: ClientRelatedPortfolioModel? = null
    /**
     * Rows shown in the portfolio tab. A first-page response replaces the list, and each further
     * page is appended to it.
     */
    var mPortfolioListData: ArrayList<ClientRelatedPortfolioModelData>? = null
    /**
     * Last text typed in the search view; pagination, portfolio requests and the summary sort all
     * reuse it so they stay consistent with the search.
     */
    private var searchQuery = ""
    /**
     * Nullable, so it is only ever compared with true; a null value acts like the summary tab.
     */
    var isPortfolioTab : Boolean? = false
    /**
     * The temp sort values hold what the user picks in a sort dialog until it is dismissed; -1 and
     * an empty name mean no pending choice.
     */
    private var tempSortName = ""
    private var tempSortNamePort = ""
    private var tempSortBY = -1
    private var tempSortBYPort = -1

    //Variables for pagination
    private var totalCount = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * True while no extra page request is in flight; set to false when one starts so a fast scroll
     * cannot fire a second request.
     */
    var loading = true
    /**
     * A new page is requested once the last visible row is within this many rows of the end of the
     * loaded list.
     */
    private val visibleThreshold = 5

    companion object {

        /**
         * Returns a fragment with no arguments; the caller has to attach a bundle with the user
         * details and instrument keys read in onActivityCreated, or those fields stay null.
         */
        fun getNewInstance(): ClientHoldingRelatedPortfolioTabFrag {
            return ClientHoldingRelatedPortfolioTabFrag()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.client_holding_related_portfolio_frag, container, false)
    }

    /**
     * Runs after the view exists, which the many non-null assertions on view lookups below depend
     * on.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mActivity = requireActivity()
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        instrumentData = arguments?.getParcelable("KEY_INSTRUMENT_DATA")
        instrumentDataModel = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")
        view?.findViewById<TextView>(R.id.summary_button)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.portfolio_button)!!.setOnClickListener(this)
        // A bgColor of 0 means no theme colour has been set, so the layout's own colours are kept.
        if (GlobalClass.bgColor != 0) {
            view?.findViewById<TextView>(R.id.summary_button)?.setBackgroundColor(GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.sort_by_img)!!.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.pdf_icon)!!.drawable, GlobalClass.bgColor)
        }
        // Puts the screen into the summary tab state, matching isPortfolioTab = false further
        // down.
        view?.findViewById<TextView>(R.id.summary_button)?.setTextColor(resources.getColor(R.color.white))
        view?.findViewById<TextView>(R.id.portfolio_button)?.setTextColor(resources.getColor(R.color.bg_black_color))
        view?.findViewById<TextView>(R.id.portfolio_button)?.setBackgroundColor(resources.getColor(R.color.fragments_bg))
        view?.findViewById<RecyclerView>(R.id.summary_rv)!!.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)!!.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.item_main_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.view_sep_serach)?.visibility = View.VISIBLE
        view?.findViewById<LinearLayout>(R.id.right_lin)?.visibility = View.VISIBLE
        // Both adapters have to exist before the summary request goes out, because its response
        // and the chained portfolio response write straight into them.
        initializeSummaryRecyclerView()
        initializeportfolioRecyclerView()
        isPortfolioTab = false
        makeSummaryApiRequest()
        // Expanding the search field and then clearing focus shows the text box without raising
        // the keyboard.
        view?.findViewById<SearchView>(R.id.instrument_searchview)?.isIconified = false
        view?.findViewById<SearchView>(R.id.instrument_searchview)?.clearFocus()
        // Created on the main thread, so the delayed search runnables post back to the UI thread.
        val handler = Handler()
        setInstrumentdata(instrumentData, instrumentDataModel)
        view?.findViewById<SearchView>(R.id.instrument_searchview)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                mActivity?.let { Utility.getInstance().hideKeyboard(it) }
                return true

            }

            // Debounces typing: each change drops any pending search and schedules a new one after
            // SEARCH_DELAY_PERIOD, so typing "ab" quickly runs only one search, for "ab". The
            // pending run reads searchQuery when it fires, and the tab is checked at that moment,
            // not when the text changed.
            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    // A new query always starts from the first server page.
                    page = 1
                    if (isPortfolioTab == true) {
                        makePortfolioSearchApiRequest(searchQuery)
                    } else {
                        makeSummarySearch(searchQuery)
                    }
                }, Constants.SEARCH_DELAY_PERIOD)
                // Returning false leaves the default text-change handling to the SearchView.
                return false
            }
        })
        view?.findViewById<RelativeLayout>(R.id.pdf_img)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.sort_by_img)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.sort_by_realtive)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.pdf_icon)?.setOnClickListener(this)
        // Returning true consumes the close action, so the SearchView keeps its text and stays
        // expanded.
        view?.findViewById<SearchView>(R.id.instrument_searchview)?.setOnCloseListener { true }
    }

    /**
     * The instrument type text is set first as a fallback title. Glide then tries to load a logo
     * named after the ISIN: if the load fails, the title stays visible; if it succeeds, the title
     * is hidden and the logo is shown.
     */
    private fun setInstrumentdata(instrumentData: InstrumentData?, instrumentDataModel: InstrumentDataModel?) {
        if (GlobalClass.bgColor != 0) {
            view?.findViewById<RelativeLayout>(R.id.comp_logo_rl)!!.setBackgroundColor(GlobalClass.bgColor)
        }

        view?.findViewById<ConstraintLayout>(R.id.item_main_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.view_sep_serach)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.comp_title)?.text = instrumentData?.instrumentTypeDesc // show instrument type
        try {
            // Both listener methods return false, so Glide still runs its normal handling of the
            // target after the callbacks.
            Glide.with(mActivity!!).load("${Constants.BASE_URL}/api/Files/OrganizationFile?filePath=Images/Instruments/" + instrumentData?.isinNr + ".png").listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    view?.findViewById<TextView>(R.id.comp_title)!!.visibility = View.VISIBLE
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    view?.findViewById<TextView>(R.id.comp_title)!!.visibility = View.GONE
                    view?.findViewById<ImageView>(R.id.comp_logo)!!.setImageDrawable(resource)
                    return false
                }

            }).into(view?.findViewById<ImageView>(R.id.comp_logo)!!)
        } catch (e: Exception) {

        }

        view?.findViewById<TextView>(R.id.isin_value_tv)?.text = instrumentData?.isinNr
    }

    /**
     * Only delegates to the base class; all view setup happens in onActivityCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * When a pager makes this page visible, onResume is invoked, which here only runs the base
     * class behaviour.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Tab buttons only swap colours, visibility and isPortfolioTab; they send no request, so each
     * tab shows what it already loaded and keeps the current search text.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.summary_button -> {
                if (GlobalClass.bgColor != 0) {
                    view?.findViewById<TextView>(R.id.summary_button)?.setBackgroundColor(GlobalClass.bgColor)
                }
                view?.findViewById<TextView>(R.id.summary_button)?.setTextColor(resources.getColor(R.color.white))
                view?.findViewById<TextView>(R.id.portfolio_button)?.setTextColor(resources.getColor(R.color.bg_black_color))
                view?.findViewById<TextView>(R.id.portfolio_button)?.setBackgroundColor(resources.getColor(R.color.fragments_bg))
                view?.findViewById<RecyclerView>(R.id.summary_rv)!!.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)!!.visibility = View.GONE
                view?.findViewById<ConstraintLayout>(R.id.item_main_container)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.view_sep_serach)?.visibility = View.VISIBLE
                isPortfolioTab = false
                view?.findViewById<RelativeLayout>(R.id.pdf_img)?.visibility = View.VISIBLE
            }
            R.id.portfolio_button -> {
                view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)!!.visibility = View.VISIBLE
                if (GlobalClass.bgColor != 0) {
                    view?.findViewById<TextView>(R.id.portfolio_button)?.setBackgroundColor(GlobalClass.bgColor)
                }
                view?.findViewById<TextView>(R.id.portfolio_button)?.setTextColor(resources.getColor(R.color.white))
                view?.findViewById<TextView>(R.id.summary_button)?.setTextColor(resources.getColor(R.color.bg_black_color))
                view?.findViewById<TextView>(R.id.summary_button)?.setBackgroundColor(resources.getColor(R.color.fragments_bg))
                view?.findViewById<RecyclerView>(R.id.summary_rv)!!.visibility = View.GONE
                // The instrument header and its separator are shown only on the summary tab.
                view?.findViewById<ConstraintLayout>(R.id.item_main_container)?.visibility = View.GONE
                view?.findViewById<View>(R.id.view_sep_serach)?.visibility = View.GONE
                isPortfolioTab = true

                // when porftoflio tab selected the hide pdf download icon
                view?.findViewById<RelativeLayout>(R.id.pdf_img)?.visibility = View.GONE
            }
            R.id.pdf_img, R.id.pdf_icon -> downloadAndViewReport()
            // The same sort icon opens the summary dialog (sorted locally) or the portfolio dialog
            // (sorted by the server), depending on the active tab.
            R.id.sort_by_img, R.id.sort_by_realtive -> if (isPortfolioTab != true) {
                openSortPopUpFrag()
            } else {
                openSortPopUpFragPortfolio()
            }
        }
    }


    /**
     * Fetches every summary row for the instrument with no paging, sort or search parameters; the
     * summary tab sorts and filters these rows locally. The progress dialog shown here is
     * dismissed in onResponse, onVolleyError or onError.
     */
    private fun makeSummaryApiRequest() {
        REQUEST_TYPE = CLIENT_HOLDING_SUMMARY_REQUEST
        showIosDialog(activity)
        val urlAppend = Constants.BASE_URL + "api/RiskView/BookViewSummary?instrumentId=${instrumentDataModel?.data?.instrumentId}"
        Log.d("@@@1", "" + urlAppend)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity, urlAppend, mloginData?.token, CLIENT_HOLDING_SUMMARY_REQUEST, this)
    }


    /**
     * Requests the current page of portfolios with the portfolio sort and the current search text,
     * 50 rows per page. It runs after each summary response and after a portfolio sort change, and
     * its reply goes to onResponse under the portfolio request code.
     */
    private fun makePortfolioApiRequest() {
        REQUEST_TYPE = CLIENT_HOLDING_SUMMARY_REQUEST
        showIosDialog(activity)
        val urlAppend = Constants.BASE_URL + "api/RiskView/BookView?sortOrder=${Utility.getInstance().getSortOrder(sortOrderPort)}&pageSize=50&pageIndex=$page&orderBy=${sortNamePort}&instrumentId=${instrumentDataModel?.data?.instrumentId}&searchText=${URLEncoder.encode(searchQuery, "UTF-8")}"
        Log.d("@@@", "" + urlAppend)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity, urlAppend, mloginData?.token, CLIENT_HOLDING_PORTFOLIO_REQUEST, this)
    }

    /**
     * Same query as makePortfolioApiRequest, but with the given text; URL-encoding keeps spaces
     * and symbols in the search from breaking the query string.
     */
    fun makePortfolioSearchApiRequest(stringQuery: String) {
        showIosDialog(activity)
        val urlAppend = Constants.BASE_URL + "api/RiskView/BookView?sortOrder=${Utility.getInstance().getSortOrder(sortOrderPort)}&pageSize=50&pageIndex=$page&orderBy=${sortNamePort}&instrumentId=${instrumentDataModel?.data?.instrumentId}&searchText=${URLEncoder.encode(stringQuery, "UTF-8")}"
        Log.d("@@@", "" + urlAppend)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity, urlAppend, mloginData?.token, CLIENT_HOLDING_PORTFOLIO_REQUEST, this)
    }

    /**
     * Handles both first-level responses: the summary branch fills its adapter and the totals,
     * then triggers the portfolio request, and the portfolio branch replaces the portfolio list
     * and attaches paging.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (mActivity != null) {
            dismisIosDialog(activity)
        }
        if (requestType == CLIENT_HOLDING_SUMMARY_REQUEST) {
            Log.d("@@@1", "RESPONSE::" + response)
            mClientRelatedPortfolioSummaryModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ClientRelatedPortfolioSummaryModel::class.java)
            if (mClientRelatedPortfolioSummaryModel != null) {
                // An empty summary response leaves the adapter's previous rows in place.
                if (((mClientRelatedPortfolioSummaryModel?.mClientSummaryModelDataList?.size) ?: 0) > 0) {
                    mClientRelatedPortfolioSummaryAdapter?.setData(mClientRelatedPortfolioSummaryModel?.mClientSummaryModelDataList)
                }

            }
            // The portfolio request is chained here, so the portfolio tab is always loaded after
            // the summary reply, even when that reply parses to nothing.
            makePortfolioApiRequest()
            setTopBarData(mClientRelatedPortfolioSummaryModel?.mClientSummaryModelDataList)
        }
        if (requestType == CLIENT_HOLDING_PORTFOLIO_REQUEST) {
            mClientRelatedPortfolioModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ClientRelatedPortfolioModel::class.java)
            Log.d("@@@", "RESPONSE::" + response)
            // A fresh list each time, because this branch handles first-page loads from startup,
            // search and sort, none of which should keep earlier rows.
            mPortfolioListData = ArrayList()

            if (mClientRelatedPortfolioModel != null) {
                if (((mClientRelatedPortfolioModel?.mClientRelatedPortfolioModelData?.size) ?: 0) > 0) {
                    mPortfolioListData?.addAll(mClientRelatedPortfolioModel!!.mClientRelatedPortfolioModelData!!)
                    // When the server reports 0 total records, the loaded size is used instead;
                    // for example 12 rows with totalRecords 0 gives 12, while totalRecords 120
                    // gives 120. An empty response leaves totalCount at its earlier value.
                    if (mClientRelatedPortfolioModel?.filter?.page?.totalRecords == 0) {
                        totalCount = mPortfolioListData?.size ?: 0
                    } else {
                        totalCount = mClientRelatedPortfolioModel?.filter?.page?.totalRecords ?: 0
                    }
                }
            }

            mClientRelatedPortfolioAdapter?.setData(mPortfolioListData)
            //Function for pagination
            setPaginationForInstrument()
        }

    }

    /**
     * Both error paths close the progress dialog when the fragment still has its activity and hand
     * the error to the Utility helpers for display.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        if (mActivity != null) {
            dismisIosDialog(activity)
        }
        error?.let { e -> activity?.let { Utility.getInstance().handleVolleyError(e, it) } }
    }

    override fun onError(error: String?, requestType: Int?) {
        if (mActivity != null) {
            dismisIosDialog(activity)
        }
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
    }

    /**
     * Adds a scroll listener to the portfolio list that fetches the next page as the user nears
     * the end. For example, with 50 rows loaded, totalCount 120 and the last visible row at 45, 50
     * <= 45 + 5 holds, so page 2 is requested. The reply goes to its own listener, not to
     * onResponse, so it appends rows rather than replacing them.
     */
    private fun setPaginationForInstrument() {

        view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a downward scroll can trigger a load, which keeps upward scrolling from
                // sending requests.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.layoutManager?.childCount!!
                    totalItemCount = view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.layoutManager?.itemCount!!
                    val pastVisibleItems = (view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastVisibleItem = (view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()


                    if (loading) {
                        if (totalCount > totalItemCount) {
                            if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
                                loading = false
                                page += 1
                                // Captures the page this request is for, so a reply that arrives
                                // after a search or sort has reset page can be recognised and
                                // dropped.
                                val requestPage = page
                                val urlAppend = Constants.BASE_URL + "api/RiskView/BookView?sortOrder=${Utility.getInstance().getSortOrder(sortOrderPort)}&pageSize=50&pageIndex=$page&orderBy=${sortNamePort}&instrumentId=${instrumentDataModel?.data?.instrumentId}"
                                ServerCommunication.getInstance().makeServiceGetRequest(mActivity!!, urlAppend + "&searchText=${URLEncoder.encode(searchQuery, "UTF-8")}", mloginData!!.token, object : APIResponseListener {
                                    override fun onResponse(response: JSONObject?) {
                                        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                                        // loading is released before the staleness check, so a
                                        // dropped reply still lets later scrolls request pages.
                                        loading = true
                                        // For example, if the user searches while page 2 is
                                        // loading, page is back at 1 and the old page-2 rows are
                                        // discarded instead of being appended to the new results.
                                        if (requestPage != page) return
                                        // append the next page to the already loaded rows
                                        val pageModel = Utility.getInstance().gsonObject.fromJson(response.toString(), ClientRelatedPortfolioModel::class.java)
                                        pageModel?.mClientRelatedPortfolioModelData?.let { mPortfolioListData?.addAll(it) }
                                        mClientRelatedPortfolioAdapter?.setData(mPortfolioListData)
                                    }

                                    override fun onVolleyError(error: VolleyError?) {
                                        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                                        loading = true
                                        // Rolls page back only if no reset happened meanwhile, so
                                        // the next scroll retries the same page.
                                        if (requestPage == page) page -= 1
                                    }

                                    override fun onError(error: String?) {
                                        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                                        loading = true
                                        if (requestPage == page) page -= 1
                                    }
                                })
                            }
                        }
                    }
                }
            }


        })

    }


    /**
     * Sets up the summary list with a vertical layout and custom divider; context and activity are
     * asserted non-null, so this must run while the fragment is attached. The row click handler is
     * empty.
     */
    private fun initializeSummaryRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.summary_rv)?.layoutManager = linearLayoutManager
        mClientRelatedPortfolioSummaryAdapter = ClientRelatedPortfolioSummaryAdapter(context!!)
        val dividerItemDecoration = DividerItemDecoration(view?.findViewById<RecyclerView>(R.id.summary_rv)?.context,
                linearLayoutManager.orientation)
        val horizontalDivider = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(horizontalDivider!!)
        view?.findViewById<RecyclerView>(R.id.summary_rv)?.addItemDecoration(dividerItemDecoration)
        view?.findViewById<RecyclerView>(R.id.summary_rv)?.adapter = mClientRelatedPortfolioSummaryAdapter
        mClientRelatedPortfolioSummaryAdapter?.setOnClicked { }
    }

    /**
     * Same setup as the summary list, for the portfolio list that the scroll listener later pages
     * through.
     */
    private fun initializeportfolioRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.layoutManager = linearLayoutManager
        mClientRelatedPortfolioAdapter = ClientRelatedPortfolioAdapter(context!!)
        val dividerItemDecoration = DividerItemDecoration(view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.context,
                linearLayoutManager.orientation)
        val horizontalDivider = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(horizontalDivider!!)
        view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.addItemDecoration(dividerItemDecoration)
        view?.findViewById<RecyclerView>(R.id.portfolio_account_rv)?.adapter = mClientRelatedPortfolioAdapter
        mClientRelatedPortfolioAdapter?.setOnClicked { }
    }

    /**
     * Filters the loaded summary rows by bank country, CRM name or bank name, with case-sensitive
     * matching. Rows come out in the order of the parsed response, not in the current sort order.
     * An empty query keeps every row that has at least one of those fields set, since any string
     * contains the empty string.
     */
    fun makeSummarySearch(query: String) {
        val list = mClientRelatedPortfolioSummaryModel?.mClientSummaryModelDataList
        if (mClientRelatedPortfolioSummaryModel != null) {
            if (list?.size != 0) {
                // LinkedHashSet keeps the response order and holds each row only once.
                val filteredList: LinkedHashSet<ClientRelatedPortfolioSummaryModelData> = LinkedHashSet()
                list!!.forEach {
                    if (it?.bankCountry?.contains(query, false) == true) {
                        filteredList.add(it)
                    } else if (it?.crmName?.contains(query, false) == true) {
                        filteredList.add(it)
                    } else if (it?.bankName?.contains(query, false) == true) {
                        filteredList.add(it)
                    }
                }
                // apply filter
                mClientRelatedPortfolioSummaryAdapter?.setData(ArrayList(filteredList))
            }
        }
    }


    /**
     * Builds the summary report URL for this instrument, downloads it as bytes and opens
     * ViewDocuments with those bytes, the user token and the summary label as the document type.
     * The progress dialog is dismissed on every outcome.
     */
    private fun downloadAndViewReport() {

        mActivity?.let { showIosDialog(it) }
        // For Creation URL
        val mUrlGetReport = Constants.BASE_URL +
                "/api/Reports/" +
                Constants.ReportName.RiskViewSummary +
                "/Download?LanguageId=105&InstrumentId=" + instrumentDataModel?.data?.instrumentId +
                "&BcId=" + ""
        Log.d("&&&&&&", "URL::" + mUrlGetReport)
        // For Creation Object for Communication Class
        val communicationInstance = ServerCommunication.getInstance()
        communicationInstance.makeRequestGetReport(mActivity, mUrlGetReport, object : APIStringResponseListener {
            override fun onResponse(response: ByteArray?) {
                Utility.getInstance().logging("API res-->", response.toString())
                mActivity?.let { dismisIosDialog(it) }
                val intent = Intent(activity, ViewDocuments::class.java)
                intent.putExtra("token", mloginData?.token)
                intent.putExtra("DOCUMENT_TYPE", resources.getString(R.string.lbl_summary))
                // The downloaded bytes go into the intent through ViewDocuments.putReport before
                // the activity starts.
                ViewDocuments.putReport(intent, activity, response)
                activity?.startActivity(intent)

            }

            override fun onVolleyError(error: VolleyError?) {
                Utility.getInstance().logging("API ERROR-->", error.toString())
                mActivity?.let { dismisIosDialog(it) }
                Utility.getInstance().handleVolleyError(error!!, activity!!)
            }

            override fun onError(error: String?) {
                mActivity?.let { dismisIosDialog(it) }
                Utility.getInstance().showAlertPopUp(error, activity!!)
            }

        })
    }

    private fun setTopBarData(mClientSummaryModelDataList: ArrayList<ClientRelatedPortfolioSummaryModelData>?) {
        var portfolioCount = 0
        var totalQuantity = 0.0
        var totalAmount = 0.0
        var currencyCode = ""
        // The totals are summed over all summary rows. For example, rows with 2 and 3 portfolios
        // show 5. The currency shown is the one from the last row. A null list shows zero totals.
        mClientSummaryModelDataList?.forEach {
            portfolioCount += it?.portfolioCount ?: 0
            totalQuantity += it?.totalQuantity ?: 0.0
            totalAmount += it?.totalAmount ?: 0.0
            currencyCode = it?.currencyShort ?: ""
        }
        // Quantity and amount are formatted with addCommas; the portfolio count is shown as a
        // plain integer.
        view?.findViewById<TextView>(R.id.display_quantity)?.text = "" + Utility.getInstance().addCommas(totalQuantity)
        view?.findViewById<TextView>(R.id.portfolio_value_tv)?.text = "" + portfolioCount
        view?.findViewById<TextView>(R.id.total_value_tv)?.text = "" + Utility.getInstance().addCommas(totalAmount) + " " + currencyCode
    }


    /**
     * Opens the summary sort dialog with the current sort as the starting selection. Picks are
     * staged in the temp fields and applied only when the dialog is dismissed.
     */
    private fun openSortPopUpFrag() {
        tempSortBY = sortOrder
        tempSortName = sortName
        val mDialogForSort = Utility.getInstance().showSortDialog(activity, R.layout.dialog_sortby)
        val listSortBY = mDialogForSort.findViewById<ListView>(R.id.sortlist)!!
        val linearLayout = mDialogForSort.findViewById<LinearLayout>(R.id.lin_layout)!!
        if (GlobalClass.bgColor != 0) {
            linearLayout.setBackgroundColor(GlobalClass.bgColor)
        }
        val adapterSortBY = SortByAdapter(activity, resources.getStringArray(R.array.sortby_related_profile_summary), Constants.RELATED_PORT_SUMM_SORT_ARRAY, sortName, sortOrder, Constants.RELATED_PORT_SUMM_SORT_MAP)
        listSortBY.adapter = adapterSortBY
        listSortBY.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            tempSortName = Constants.RELATED_PORT_SUMM_SORT_MAP[Constants.RELATED_PORT_SUMM_SORT_ARRAY[i]]?.toString() ?: ""
            adapterSortBY.setSortedName(tempSortName)
            // After the tapped name is given to the adapter, the order flips between 1 and 2 when
            // the adapter reports that row as its selected position; otherwise the previous order
            // is kept.
            if (adapterSortBY.getSelectedPosition() == i) {
                tempSortBY = if (tempSortBY == 1) {
                    2
                } else {
                    1
                }
            }
            adapterSortBY.setSortType(tempSortBY)
            adapterSortBY.notifyDataSetChanged()
        }
        mDialogForSort.setCanceledOnTouchOutside(true)
        mDialogForSort.setCancelable(true)
        mDialogForSort.show()
        // Handling Function on dismiss Dialog
        mDialogForSort.setOnDismissListener {
            if (tempSortBY != sortOrder || !tempSortName.equals(sortName, true)) {
                sortOrder = tempSortBY
                sortName = tempSortName
                tempSortBY = -1
                tempSortName = ""
                Utility.getInstance().getSortOrder(sortOrder)
                sortSummaryData(sortOrder, sortName)

            }
        }


    }

    /**
     * Portfolio counterpart of openSortPopUpFrag, with the same staged selection and toggle rules.
     */
    private fun openSortPopUpFragPortfolio() {
        tempSortBYPort = sortOrderPort
        tempSortNamePort = sortNamePort
        val mDialogForSort = Utility.getInstance().showSortDialog(activity, R.layout.dialog_sortby)
        val listSortBY = mDialogForSort.findViewById<ListView>(R.id.sortlist)!!
        val linearLayout = mDialogForSort.findViewById<LinearLayout>(R.id.lin_layout)!!
        if (GlobalClass.bgColor != 0) {
            linearLayout.setBackgroundColor(GlobalClass.bgColor)
        }
        val adapterSortBY = SortByAdapter(activity, resources.getStringArray(R.array.sortby_related_profile_portfolio), Constants.RELATED_PORT_PORT_SORT_ARRAY, sortNamePort, sortOrderPort, Constants.RELATED_PORT_PORT_SORT_MAP)
        listSortBY.adapter = adapterSortBY
        listSortBY.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            tempSortNamePort = Constants.RELATED_PORT_PORT_SORT_MAP[Constants.RELATED_PORT_PORT_SORT_ARRAY[i]]?.toString() ?: ""
            adapterSortBY.setSortedName(tempSortNamePort)
            if (adapterSortBY.getSelectedPosition() == i) {
                tempSortBYPort = if (tempSortBYPort == 1) {
                    2
                } else {
                    1
                }
            }
            adapterSortBY.setSortType(tempSortBYPort)
            adapterSortBY.notifyDataSetChanged()
        }
        mDialogForSort.setCanceledOnTouchOutside(true)
        mDialogForSort.setCancelable(true)
        mDialogForSort.show()
        // Handling Function on dismiss Dialog
        mDialogForSort.setOnDismissListener {
            // A changed portfolio sort restarts from page 1 and refetches, since the server
            // applies orderBy; the reply replaces the list in onResponse.
            if (tempSortBYPort != sortOrderPort || !tempSortNamePort.equals(sortNamePort, true)) {
                sortOrderPort = tempSortBYPort
                sortNamePort = tempSortNamePort
                tempSortBYPort = -1
                tempSortNamePort = ""
                page = 1
                makePortfolioApiRequest()
            }
        }


    }


    /**
     * Sorts a copy of the summary rows, because sortedWith returns a new list and the model keeps
     * the response order. compareBy puts rows with a null key first when ascending and last when
     * descending. A sort name not listed here leaves newList null, so the shown rows stay as they
     * were.
     */
    private fun sortSummaryData(sortOrder: Int, sortName: String?) {
        if (mClientRelatedPortfolioSummaryModel != null) {
            if (!(mClientRelatedPortfolioSummaryModel?.mClientSummaryModelDataList?.size == 0)) {
                val list = mClientRelatedPortfolioSummaryModel?.mClientSummaryModelDataList
                var newList: List<ClientRelatedPortfolioSummaryModelData>? = null
                when (sortName) {
                    "BankName" -> {
                        if (sortOrder == 1) {
                            newList = list!!.sortedWith(compareBy { it?.bankName })


                        } else {

                            newList = list!!.sortedWith(compareByDescending { it?.bankName })


                        }
                    }
                    "PortfolioCount" -> {
                        if (sortOrder == 1) {

                            newList = list!!.sortedWith(compareBy { it?.portfolioCount })


                        } else {

                            newList = list!!.sortedWith(compareByDescending { it?.portfolioCount })


                        }
                    }
                    "TotalQuantity" -> {
                        if (sortOrder == 1) {

                            newList = list!!.sortedWith(compareBy { it?.totalQuantity })


                        } else {

                            newList = list!!.sortedWith(compareByDescending { it?.totalQuantity })


                        }
                    }
                    "TotalAmount" -> {
                        if (sortOrder == 1) {

                            newList = list!!.sortedWith(compareBy { it?.totalAmount })


                        } else {

                            newList = list!!.sortedWith(compareByDescending { it?.totalAmount })

                        }
                    }
                }
                newList?.let {
                    // Reapplies the current search with the same three-field match as
                    // makeSummarySearch, so sorting does not bring back rows the search had
                    // hidden.
                    val shown = if (searchQuery.isEmpty()) it else it.filter { row -> row?.bankCountry?.contains(searchQuery, false) == true || row?.crmName?.contains(searchQuery, false) == true || row?.bankName?.contains(searchQuery, false) == true }
                    mClientRelatedPortfolioSummaryAdapter?.setData(ArrayList(shown))
                }
            }
        }
    }

}
