/*
 * Shows the constituents of one instrument as a paged, searchable, sortable list and keeps their
 * prices current from a live quote feed. The fragment reads the user and instrument from its
 * arguments and fetches page 1. Further pages of 50 are appended into the same InstrumentModel the
 * adapter shows, as the user scrolls. The search text, sort field and sort order live in fields
 * and go into every request URL, so later pages keep the current filter. After a first page
 * arrives, its quote codes drive a coroutine that polls quotes every five seconds and writes
 * prices back into those rows. Polling stops on pause or stop and restarts on resume.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.AllInstrumentAdapter
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InstrumentModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketLiveDataModel
import com.bralatia.advisor.models.MarketLiveDataModel.QUOTE
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import kotlinx.android.synthetic.main.fragment_instrument_list.*

import org.json.JSONObject

import java.lang.reflect.Type
import java.net.URLEncoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One instance is the listener for both the first-page and the search requests. Their shared
 * onResponse tells them apart only by REQUEST_TYPE. The same instance is also the click handler
 * that the adapter calls for rows.
 */
class ConstituentsFragment : Fragment(), APIResponseListener, View.OnClickListener {

    private var loginData: LoginModel.Data? = null
    private var authToken: String? = null
    private var dialog: ProgressDialog? = null
    var instrumentdata: InstrumentDataModel? = null
    /**
     * Set just before each request to one of the three codes below, and read in onResponse to
     * choose how to handle the reply. Only the most recent request's type is remembered.
     */
    private var REQUEST_TYPE = 0
    internal lateinit var allInstruRvAdapter: AllInstrumentAdapter
    private var searchQuery = ""
    /**
     * Overwritten in onCreateView with the instrument id from the arguments. It becomes the path
     * segment of every constituents URL.
     */
    private var listId: Int = 13
    private val INSTRUMENT_REQUEST = 101
    private val DELETE_INSTRUMENT_REQUEST = 102
    private val INSTRUMENT_REQUEST_SEARCH = 103
    internal var subscribedListNew: List<InstrumentData> = ArrayList()
    /**
     * False while a next-page request is outstanding, so further scroll events do not fetch the
     * same page again. It is set back to true on success and on failure.
     */
    internal var loading = true
    /**
     * One-based page index. A fresh load or search resets it to 1, and it is raised by one before
     * each next-page request.
     */
    var page = 1
    var visibleItemCount: Int = 0
    /**
     * Working copies of the sort while the sort dialog is open; -1 and an empty name mean no
     * pending choice.
     */
    private var tempSortBY = -1
    private var tempSortName = ""
    private var sortName = "InstrumentName"
    /**
     * Sort direction as 1 or 2 (the dialog flips between them). Utility.getSortOrder turns it into
     * the URL value.
     */
    private var sortOrder = 1
    var totalItemCount: Int= 0
    internal var instrumentData: InstrumentModel? = null
    /**
     * totalRecords from the first page's paging info. Pagination continues only while the
     * adapter's item count differs from it.
     */
    private var totalCount: Int=0
    private var marketliveDataModel: MarketLiveDataModel? = null
    private var unSubscribedList: List<ObjectTypeModel.Datum>? = null
    /**
     * Distinct non-blank quote codes of the last first-page response. They are kept so onResume
     * can restart polling with the same symbols.
     */
    private var mQuoteShortList: HashSet<String>? = null
    /**
     * Replaced with a fresh MainScope whenever stopUpdates cancels it, because a cancelled scope
     * cannot launch new coroutines.
     */
    var scope = MainScope()

    /**
     * Asks the hosting HomeActivity to push a portfolio list fragment for the given list id. The
     * cast throws if the fragment is hosted by another activity type.
     */
    fun loadNextFragment(listId:Int) {
        (activity as HomeActivity).OnLoadChildFragment(getString(R.string.lbl_portfolios),
            "FRAGMENT_PORTFOLIO_LIST", "FRAGMENT_PORTFOLIO_NAVIGATION",
            PortfolioListDataFragment.InstantiateFragment(loginData,listId))
    }

    /**
     * Both arguments are required. A missing user bundle, or instrument data whose data is null,
     * throws here. A null instrumentId yields listId 0.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        instrumentdata = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")
        listId = instrumentdata!!.data!!.instrumentId?:0
        authToken = loginData?.token
        return inflater.inflate(R.layout.fragment_instrument_list, container, false)
    }

    /**
     * Runs after the view is inflated, so the synthetic view references used by the tint and by
     * initialise resolve to real views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(filter_img.drawable, GlobalClass.bgColor)
        }
        initialise()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unSubscribedList = null
    }

    /**
     * Method initialise all data.
     */
    private fun initialise() {

        // Expanding the search view and then clearing focus shows the field without opening the
        // keyboard.
        instrument_searchview?.isIconified = false
        instrument_searchview?.clearFocus()
        instrumentdata = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")

        // Handler call to hit search api on change in search view
        val searchHandler =  Handler()
        instrument_searchview?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Debounce: each change drops the pending search and schedules a new one 800 ms
                // later. Typing "abc" quickly therefore sends one request for "abc", not three.
                // Clearing the text searches with an empty query.
                searchHandler.removeCallbacksAndMessages(null)
                searchHandler.postDelayed({
                    searchInstrumentRequest(query)
                },800)
                return false
            }
        })
        // Returning true consumes the close event, so the search view stays expanded.
        instrument_searchview!!.setOnCloseListener {

            return@setOnCloseListener true
        }

        filter_realtive.setOnClickListener {
            showSortByDialog()
        }

        // The first-page load starts only after the search and sort listeners are attached.
        makeInstrumentRequest()
    }

    override fun onResume() {
        super.onResume()
        Utility.getInstance().hideKeyboard(activity!!)
        setHasOptionsMenu(isHidden)
        // Restarts polling with the symbols from the last first-page response. Before any response
        // the set is null and nothing starts.
        if(mQuoteShortList != null && mQuoteShortList!!.size>0){
            startUpdates(mQuoteShortList!!)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first means the menu holds only menu_main's items, with the two share and
        // settings buttons hidden.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).isVisible = false
        menu.findItem(R.id.fileshareBtn).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Builds a new adapter on every call, so a reload or sort change replaces the previous adapter
     * instead of updating it. The model must not be null.
     */
    private fun setDataForAllInstrument(context: Context, allInstrumentModel: InstrumentModel?) {
        allInstruRvAdapter = AllInstrumentAdapter(context)
        allInstruRvAdapter.setData(allInstrumentModel!!.data, subscribedListNew)
        instrument_recyclerview.adapter = allInstruRvAdapter
        allInstruRvAdapter.setOnClicked(this::onClick)
    }

    /**
     * The progress dialog is dismissed before branching. Only the first-page branch sets
     * totalCount, rebuilds the symbol set, restarts polling, creates the adapter and attaches
     * pagination. The search branch just swaps rows into the existing adapter, so it depends on an
     * earlier first-page load having created allInstruRvAdapter.
     */
    override fun onResponse(response: JSONObject) {
        dialog!!.dismiss()
        if (REQUEST_TYPE == INSTRUMENT_REQUEST) {
            instrumentData =
                Utility.getInstance().gsonObject.fromJson(response.toString(), InstrumentModel::class.java)
            // Throws if the response lacks its paging filter or total record count.
            totalCount = instrumentData!!.filter.page!!.totalRecords!!
            mQuoteShortList = hashSetOf()
            // A HashSet drops repeats and blank codes are skipped. For example, codes "A", "A", ""
            // give the set {"A"}.
            for(index in instrumentData?.data?.indices!!){
                val quoteshort = instrumentData?.data?.get(index)?.quoteShort
                if(quoteshort !=null && quoteshort !="")
                    mQuoteShortList!!.add(quoteshort)
            }

            if(mQuoteShortList != null && mQuoteShortList!!.size>0){
                startUpdates(mQuoteShortList!!)
            }
            setDataForAllInstrument(activity!!, instrumentData)
            setPaginationForInstrument()

        } else if (REQUEST_TYPE == DELETE_INSTRUMENT_REQUEST) {
        } else if (REQUEST_TYPE == INSTRUMENT_REQUEST_SEARCH) {
            val instruSearchData = Utility.getInstance().gsonObject.fromJson(
                response.toString(),
                InstrumentModel::class.java
            )
            // Replacing instrumentData makes later pages and live-quote updates work on the
            // searched rows, not on the old list.
            instrumentData = instruSearchData
            allInstruRvAdapter.setData(instruSearchData.data,subscribedListNew)
            allInstruRvAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Adds a scroll listener that requests the next page, with the current search and sort, once
     * the last row comes into view.
     */
    private fun setPaginationForInstrument(){
        instrument_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a fetch.
                if (dy > 0) //check for scroll down
                {
                    val layoutManager = instrument_recyclerview.layoutManager
                    visibleItemCount = layoutManager!!.childCount
                    totalItemCount = layoutManager.itemCount
                    val pastVisiblesItems = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                    // For example, with totalCount 120 and 100 items loaded, the fetch goes ahead;
                    // once 120 are loaded it stops. It also needs no request already in flight.
                    if (loading && (totalCount!=totalItemCount || totalCount>totalItemCount)) {
                        // Bottom check: with 10 rows visible, the first at position 90, and 100
                        // loaded, 10 + 90 >= 100 triggers the request.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount)
                        {
                            progress_bar.visibility = View.VISIBLE
                            loading =false
                            // The page is raised before the URL is built, so the request asks for
                            // the next page. resetPageLoading lowers it again if the request
                            // fails.
                            page++
                            ServerCommunication.getInstance().makeServiceGetRequest(activity,
                                Constants.BASE_URL +
                                        "/api/Instruments/" +
                                        listId + "/" + "Constituents?includeHistoricalData=false&pageIndex=" +
                                        page + "&sortOrder=" +
                                        Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy=" +
                                        sortName+"&searchText="+URLEncoder.encode(searchQuery, "UTF-8"), loginData!!.token, object :
                                    APIResponseListener {
                                    // New rows are appended to the shared instrumentData list, and
                                    // the adapter is rebound to the whole list. Live quote updates
                                    // therefore also scan the appended rows for matching symbols.
                                    override fun onResponse(response: JSONObject?) {
                                        try{
                                    val instrumentDataTemp=
                                        Utility.getInstance().gsonObject.fromJson(response.toString(), InstrumentModel::class.java)
                                        for(data in instrumentDataTemp.data)
                                            instrumentData!!.data.add(data)
                                            allInstruRvAdapter.setData(instrumentData!!.data,subscribedListNew)
                                            allInstruRvAdapter.notifyDataSetChanged()

                                        progress_bar.visibility = View.GONE
                                        // Re-enables the scroll listener for the following page.
                                        loading = true
                                    }catch (e: Exception) {
                                            e.printStackTrace()
                                            // A parse failure rolls the page back, so the same
                                            // page is requested on the next scroll.
                                            resetPageLoading()
                                        }
                                    }

                                    override fun onError(error: String?) {
                                        resetPageLoading()
                                    }

                                    override fun onVolleyError(error: VolleyError?) {
                                        resetPageLoading()
                                        error!!.printStackTrace()
                                    }

                                }
                            )

                        }
                    }
                }

            }

        })
    }

    /**
     * Undoes a failed next-page attempt: the page goes back by one, and the progress bar is hidden
     * only if the view still exists. The listener is then re-enabled.
     */
    private fun resetPageLoading() {
        page--
        progress_bar?.visibility = View.GONE
        loading = true
    }

    override fun onVolleyError(error: VolleyError) {

        // A failed first-page or search request only closes the dialog; the list keeps whatever it
        // showed before.
        dialog!!.dismiss()

    }

    override fun onError(error: String) {

        dialog!!.dismiss()

    }

    /**
     * Reloads from page 1 with the current search text and sort; the reply is handled by the
     * first-page branch of onResponse. An already showing dialog is reused rather than stacked.
     */
    private fun makeInstrumentRequest() {

        REQUEST_TYPE = INSTRUMENT_REQUEST
        page = 1
        if (dialog?.isShowing != true)
            dialog = ProgressDialog.show(activity, "", "Please wait...", true)

        // The search text is URL-encoded as UTF-8, so spaces or "&" in a query cannot break the
        // query string.
        ServerCommunication.getInstance().makeServiceGetRequest(activity,
            Constants.BASE_URL + "/api/Instruments/" + listId + "/" + "Constituents?includeHistoricalData=false&pageIndex=" +
                    page + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy="+sortName+
                    "&searchText="+URLEncoder.encode(searchQuery, "UTF-8"),
            authToken, this@ConstituentsFragment)

    }

    /**
     * Method makes search api.
     */
    internal fun searchInstrumentRequest(searchQuery:String) {
        // The query is stored so later pages and sort reloads keep filtering by it. The reply goes
        // to the search branch of onResponse.
        REQUEST_TYPE = INSTRUMENT_REQUEST_SEARCH
        this.searchQuery = searchQuery
        page = 1
        if (dialog?.isShowing != true)
            dialog = ProgressDialog.show(activity, "", "Please wait...", true)

        ServerCommunication.getInstance().makeServiceGetRequest(activity,
            Constants.BASE_URL + "/api/Instruments/" + listId + "/" + "Constituents?includeHistoricalData=false&pageIndex=" +
                    page + "&sortOrder=" + Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy="+sortName+""+
                    "&searchText="+URLEncoder.encode(searchQuery, "UTF-8")
            , authToken, this@ConstituentsFragment)
    }

    /**
     * Rows from the adapter report clicks here; for the title view, the row's InstrumentData is
     * read from the view tag.
     */
    override fun onClick(v: View?) {
        val instruData: InstrumentData
        when (v!!.id) {
            butterknife.R.id.title -> {
                instruData = v.tag as InstrumentData
            }
        }
    }

    /**
     * Method shows sorting dialog for instruments.
     */
    private fun showSortByDialog() {
        // The dialog edits copies of the current sort, which are committed only when they differ
        // from it.
        tempSortBY = sortOrder
        tempSortName = sortName
        val dialog = Utility.getInstance().showSortDialog(activity, R.layout.dialog_sortby)
        val listView = dialog.findViewById<ListView>(R.id.sortlist)
        val ly_root = dialog.findViewById<LinearLayout>(R.id.ly_root)

        if (GlobalClass.bgColor != 0) {

            ly_root.setBackgroundColor(GlobalClass.bgColor)

        }
        val adapter = SortByAdapter(
            activity, resources.getStringArray(R.array.sortby_instrument),
            Constants.INSTRUMENT_SORT_ARRAY, sortName, sortOrder,
            Constants.INSTRUMENT_SORT_MAP
        )
        listView.adapter = adapter

        listView.onItemClickListener = OnItemClickListener { adapterView, view, which, l ->
            tempSortName = Constants.INSTRUMENT_SORT_MAP!![Constants.INSTRUMENT_SORT_ARRAY!![which]]!!
            adapter.setSortedName(tempSortName)

            // When the adapter reports the tapped row as the selected one, the direction flips
            // between 1 and 2. Otherwise the current direction is kept.
            if (adapter.selectedPosition == which) {
                tempSortBY = if (tempSortBY == 1) 2 else 1
            }

            adapter.setSortType(tempSortBY)
            adapter.notifyDataSetChanged()

            // If the choice equals the current sort (name compared ignoring case), the dialog
            // stays open. Otherwise the sort is committed, the temps are cleared, the dialog
            // closes and page 1 is reloaded.
            if (tempSortBY == sortOrder && tempSortName.equals(sortName, ignoreCase = true)){
                // Do nothing

            } else {
                sortOrder = tempSortBY
                sortName = tempSortName
                tempSortBY = -1
                tempSortName = ""
                dialog.dismiss()

                makeInstrumentRequest()
            }
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }
    /**
     * Cancels any running poll first, so only one loop exists at a time. The loop runs on the
     * main-thread scope until it is cancelled. Because the request is asynchronous, the 5 second
     * delay separates sends, not responses.
     */
    fun startUpdates(mQuoteShortList: HashSet<String>) {
        stopUpdates()
        scope.launch {
            while (true) {
                makeLiveDataRequest(mQuoteShortList)
                // Poll the live quotes every 5 seconds
                delay(5000)
            }
        }
    }
    /**
     * Method api for live data and market cap.
     */
    private fun makeLiveDataRequest(quoteShortList : HashSet<String>) {

        try{
            ServerCommunication.getInstance().makeXmlReadRequest(activity,
                "${Constants.BASE_URL}/XML/Quote.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&userGroup="
                        + GlobalClass.marketMapGroup
                        +"&Fields="+"instrument,name,market,date,time,last,netchg,pctchng,pclose,bid,ask,volume,isin&Symbol="+
                        TextUtils.join(",", quoteShortList.toTypedArray()), object : APIResponseListener {
                    override fun onResponse(response: JSONObject?) {
                        try {
                            Utility.getInstance().logging("Livedata1:","call0")
                            val responseString=response.toString()
                            // A custom deserializer is registered because the quote data may
                            // arrive in different shapes.
                            val gson = GsonBuilder()
                                .registerTypeAdapter(MarketLiveDataModel::class.java, MarketLiveDataModel().DataStateDeserializer())
                                .create()
                            marketliveDataModel=gson.fromJson(responseString, MarketLiveDataModel::class.java)
                            if(marketliveDataModel != null) {
                                Utility.getInstance().logging("Livedata1:","call1")
                                val type: Type?
                                val QuoteDataObject: Any = if (marketliveDataModel!!.getINFOTECXML().getQUOTELIST() != null)
                                    marketliveDataModel!!.getINFOTECXML().getQUOTELIST()
                                else
                                    marketliveDataModel!!.getINFOTECXML().quoteData
                                if(QuoteDataObject is JsonObject){

                                    type = object : TypeToken<QUOTE>() {

                                    }.type
                                    // A single quote is re-parsed from its JSON text into one
                                    // QUOTE.
                                    val quoteLis = Gson().fromJson<QUOTE>(QuoteDataObject.toString(), type)
                                    if(quoteLis != null)
                                        setLiveQuotedata(quoteLis)
                                }else{
                                    val quoteLis = marketliveDataModel!!.getINFOTECXML().getQUOTELIST().getQUOTE()
                                    setLiveQuoteListdata(quoteLis!!)
                                }

                                Utility.getInstance().logging("Livedata1:","call*"+ GlobalClass.SwipeEnable)

                                // set adapter with live cap and price
                                allInstruRvAdapter.isLiveDataCall(true)
                                allInstruRvAdapter.notifyDataSetChanged()
                                val arrayRow = quoteShortList.size
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Feed errors are ignored; the next polling tick simply retries.
                    override fun onError(error: String?) {

                    }

                    override fun onVolleyError(error: VolleyError?) {
                    }
                })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Finds each row whose quoteShort equals the quote's instrument symbol. It writes the percent
     * change, net change and computed price into that row. Rows are changed in place, so the
     * adapter shows the values on its next notify.
     */
    fun setLiveQuotedata(quoteData: QUOTE?){
        if(quoteData != null) {
            try {
                var symbol: String? = quoteData!!.instrument
                if (symbol != null && symbol != "") {
                    val instrumentLive: List<InstrumentData?>? = instrumentData!!.data
                    if (instrumentLive != null && instrumentLive!!.size > 0) {
                        for (i2 in instrumentLive.indices) {
                            var instrumentCode: String? = instrumentLive.get(i2)!!.quoteShort
                            if (instrumentCode != null && instrumentCode != "") {
                                if (symbol.equals(instrumentCode)) {
                                    val percent: String = quoteData.pctchng.toString() + ""
                                    if (percent != "")
                                        instrumentLive.get(i2)!!.changePercentRealtime = percent.toDouble()
                                    val change: String = quoteData.netchg.toString() + ""
                                    if (change != "")
                                        instrumentLive.get(i2)!!.changeRealtime = change.toDouble()

                                    val date = quoteData.date
                                    val time = quoteData.time
                                    val last = quoteData.last.toString() + ""
                                    var lastdouble: Double = 0.0
                                    if (last != "") lastdouble = last.toDouble()
                                    val bid1aprice = quoteData.bid.toString() + ""
                                    var bid1apricedouble: Double = 0.0
                                    if (bid1aprice != "") bid1apricedouble = bid1aprice.toDouble()
                                    val pclose = quoteData.pclose
                                    var pclosedouble: Double = 0.0
                                    // A null or blank previous close enters the price calculation
                                    // as 0.0, as do blank last and bid values.
                                    if (pclose != null && pclose != "") pclosedouble = pclose.toDouble()
                                    // The displayed price is derived by CalculatePriceRealTime
                                    // from the last, bid and previous close values.
                                    val livePrice: Double = Utility.getInstance()
                                        .CalculatePriceRealTime(lastdouble, bid1apricedouble, pclosedouble)

                                    instrumentLive.get(i2)!!.priceRealtime = livePrice

                                }
                            }
                        }
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the same symbol matching for every quote in the list. Cost is quotes times rows, for
     * example 50 quotes against 50 rows is 2500 comparisons. A single try wraps the whole loop, so
     * one exception stops the remaining quotes.
     */
    fun setLiveQuoteListdata(qUOTEList: List<QUOTE>){
        try {
            if(qUOTEList != null && qUOTEList.size > 0){
                for(i in qUOTEList!!.indices) {
                    val quoteData = qUOTEList.get(i)
                    val symbol: String? = quoteData.instrument
                    if (symbol != null && symbol != "") {
                        val instrumentLive: List<InstrumentData?>? = instrumentData!!.data
                        if (instrumentLive != null && instrumentLive!!.size > 0) {
                            for (i2 in instrumentLive.indices) {
                                val instrumentCode: String? = instrumentLive.get(i2)!!.quoteShort
                                if (instrumentCode != null && instrumentCode != "") {
                                    if (symbol.equals(instrumentCode)) {
                                        val percent: String = quoteData.pctchng.toString() + ""
                                        if (percent != "")
                                            instrumentLive.get(i2)!!.changePercentRealtime = percent.toDouble()
                                        val change: String = quoteData.netchg.toString() + ""
                                        if (change != "")
                                            instrumentLive.get(i2)!!.changeRealtime = change.toDouble()

                                        val date = quoteData.date
                                        val time = quoteData.time
                                        val last = quoteData.last.toString() + ""
                                        var lastdouble: Double = 0.0
                                        if (last != "") lastdouble = last.toDouble()
                                        val bid1aprice = quoteData.bid.toString() + ""
                                        var bid1apricedouble: Double = 0.0
                                        if (bid1aprice != "") bid1apricedouble = bid1aprice.toDouble()
                                        val pclose = quoteData.pclose
                                        var pclosedouble: Double = 0.0
                                        if (pclose != null && pclose != "") pclosedouble = pclose.toDouble()
                                        val livePrice: Double = Utility.getInstance()
                                            .CalculatePriceRealTime(lastdouble, bid1apricedouble, pclosedouble)

                                        instrumentLive.get(i2)!!.priceRealtime = livePrice

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Polling stops on both stop and pause. Calling stopUpdates twice is harmless because each
        // call installs a new scope.
        stopUpdates()
    }
    override fun onPause() {
        super.onPause()
        stopUpdates()
    }
    private fun stopUpdates(){
        // MainScope always carries a Job, so for scopes created in this class the cancel runs and
        // the throw branch is not reached.
        scope.coroutineContext[Job]?.cancel() ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")

        scope = MainScope()
    }



    companion object {

        /**
         * Wraps the user details in an arguments bundle under KEY_USER_DETAILS on a new
         * InstrumentsListFragment.
         */
        fun instantiateFragment(loginData: LoginModel.Data?): InstrumentsListFragment {
            val fragment = InstrumentsListFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)

            fragment.arguments = bundle
            return fragment
        }
    }

}
