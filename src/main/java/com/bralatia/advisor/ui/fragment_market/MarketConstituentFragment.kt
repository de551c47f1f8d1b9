/*
 * Shows the constituents of one market index and three short rankings of them, using two back
 * ends: a paged JSON instrument list and an XML quote feed. Each request first stores its kind in
 * REQUEST_TYPE, and onResponse branches on that shared field to parse the reply and fill the
 * matching list and adapter. Becoming visible runs initialise, which resets the lists and loads
 * page 1. Every loaded page then starts a live quote request for the symbols in quoteShortList,
 * and each live reply patches realtime fields into the rows and sends the next live request.
 * Search, the sort dialog and the type popup each end by restarting page 1 or by switching to a
 * ranking view.
 */
package com.bralatia.advisor.ui.fragment_market

import android.app.ProgressDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ConstituentVolumeAdapter
import com.bralatia.advisor.adapters.ConstituentWinnerAdapter
import com.bralatia.advisor.adapters.ConstituentsAdapter
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.models.ConstituentModel
import com.bralatia.advisor.models.ConstituentsWinnerModel
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDetailsMenuItemsData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketLiveDataModel
import com.bralatia.advisor.models.MarketModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragment_instruments.InstrumentDetailMasterFragment
import com.bralatia.advisor.ui.fragments.markets.AddMarketPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as its own response listener for every request, and as the click listener for the filter
 * icon and the type popup entries, so callbacks from all of them meet in onResponse and onClick.
 */
class MarketConstituentFragment : MasterMDFragment(), APIResponseListener, View.OnClickListener {

    /**
     * Set in onCreateView and released in onDestroyView, which dereferences it with !!, so the
     * view must have been created before it is destroyed.
     */
    private var mUnbinder: Unbinder? = null

    /**
     * Paged list of all constituents; its adapter also drives load-more paging through the
     * listener set in initialise.
     */
    @BindView(R.id.constituents_recylerview)
    lateinit var constituentsRecylerview: RecyclerView

    /**
     * Loser ranking; loadLoaserAdapter shows at most five rows here.
     */
    @BindView(R.id.loser_recylerview)
    lateinit var loserRecylerview: RecyclerView

    /**
     * Winner ranking; loadWinnerAdapter shows at most five rows here.
     */
    @BindView(R.id.winner_recylerview)
    lateinit var winnerRecylerview: RecyclerView

    /**
     * Volume ranking; loadVolumeAdapter shows at most five rows here.
     */
    @BindView(R.id.volume_recylerview)
    lateinit var volumeRecylerview: RecyclerView

    /**
     * Container shown for the three ranking views and hidden for the full list.
     */
    @BindView(R.id.constituentType_layout)
    lateinit var constituentTypeLayout: LinearLayout

    @BindView(R.id.winner_layout)
    lateinit var winnerLayout: LinearLayout

    @BindView(R.id.loser_layout)
    lateinit var loserLayout: LinearLayout

    @BindView(R.id.volume_layout)
    lateinit var volumeLayout: LinearLayout

    @BindView(R.id.price)
    lateinit var price: TextView

    @BindView(R.id.period)
    lateinit var period: TextView

    /**
     * Header row shown for winners and losers and hidden for the by-volume view.
     */
    @BindView(R.id.fixed_title_row)
    lateinit var fixedTitleRow: View

    /**
     * Search box over the full list; initialise attaches its listeners only when marketData is
     * present.
     */
    @BindView(R.id.subscribed_searchview)
    lateinit var mSearchView: SearchView

    @BindView(R.id.search_linear)
    lateinit var searchLinear: RelativeLayout

    @BindView(R.id.constituents_title)
    lateinit var constituentsTitle: TextView

    /**
     * Opens the sort dialog through onClick; its parent container forwards taps to it.
     */
    @BindView(R.id.filter_imgview)
    lateinit var filterImgview: ImageView
    @BindView(R.id.option_relative)
    lateinit var optionRelative: RelativeLayout
    /**
     * Bound to OnClickOptionButton, which opens the constituents type popup.
     */
    @BindView(R.id.options_imageView)
    lateinit var optionsImageView: ImageView


    /**
     * Last decoded live quote reply; setLiveQuoteData updates rows only while it is non-null.
     */
    private var marketliveDataModel: MarketLiveDataModel? = null
    private var loginData: LoginModel.Data? = null
    /**
     * Last decoded constituents page; the load-more listener reads its total record count and page
     * index to choose the next page.
     */
    private var constituentModel: ConstituentModel? = null
    /**
     * Rows shown by constituentsAdapter: replaced in initialise, refilled on page 1, appended on
     * later pages, then patched in place by the live quote handlers.
     */
    private var mConstituentsList: MutableList<ConstituentModel.Datum>? = null
    private var mconstituentsWinnerList: MutableList<ConstituentsWinnerModel.QuoteData>? = null
    private var mconstituentsLoserList: MutableList<ConstituentsWinnerModel.QuoteData>? = null
    private var mconstituentsVolumeList: MutableList<ConstituentsWinnerModel.QuoteData>? = null
    private var constituentsAdapter: ConstituentsAdapter? = null
    private var marketData: MarketModel.Datum? = null
    /**
     * True when the next constituents reply should replace the list rather than append to it; set
     * before every page-1 request and cleared once loadAdapter or refreshAdapter has run.
     */
    private var isInitialLoad: Boolean = true
    /**
     * Distinct quote symbols of the loaded rows, sent comma-joined as the Symbol parameter of each
     * live request; being a set, a symbol repeated across pages is sent once.
     */
    private var quoteShortList: HashSet<String>? = null
    /**
     * Request kind codes; each request writes one into REQUEST_TYPE so that onResponse knows how
     * to parse the reply.
     */
    private val REQUEST_CONSTITUENT: Int = 101
    private val REQUEST_WINNER: Int = 102
    private val REQUEST_LOSER: Int = 103
    private val REQUEST_BYVOLUME: Int = 104
    private val REQUEST_LIVEDATA: Int = 105
    /**
     * Kind of reply onResponse expects; a single field for all requests, so the most recent
     * request decides how the next reply is parsed.
     */
    private var REQUEST_TYPE = 0
    /**
     * Debounces typing in the search box; each keystroke removes any pending search.
     */
    private var mSearchHandler = Handler()
    private var appSettings: AppSettings? = null
    private var dialog: ProgressDialog? = null

    /**
     * Sort choice being edited in the open dialog; copied into sortOrder and sortName only on
     * dismiss, then reset to -1 and empty after a change is committed.
     */
    private var tempSortBY = -1
    private var tempSortName = ""
    /**
     * Committed sort column and direction sent as orderBy and sortOrder; the direction passes
     * through Utility.getSortOrder before it enters the URL.
     */
    private var sortName = "InstrumentName"
    private var sortOrder = 1
    /**
     * Current search text; when non-empty, paged requests carry it so that later pages stay
     * filtered.
     */
    private var searchText = ""

    companion object {
        /**
         * Creates the fragment with no arguments; onCreateView reads KEY_USER_DETAILS and KEY_DATA
         * from the arguments through !!, so the caller must supply a bundle.
         */
        fun InstantiateFragment(): MarketConstituentFragment {
            return MarketConstituentFragment()
        }
    }

    @OnClick(R.id.options_imageView)
    fun OnClickOptionButton() {
        showAddMarket()
    }

    /**
     * Binds the views, configures the four lists and reads the user and market from the arguments;
     * no request is sent here, and loading starts when the fragment becomes visible.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.fragment_market_constituents, container, false)
        mUnbinder = ButterKnife.bind(this, view!!)

        // Hides any open keyboard as the view is created.
        Utility.getInstance().hideKeyboard(activity!!)
        // All four lists get the same fixed-size vertical layout and divider decoration.
        constituentsRecylerview?.setHasFixedSize(true)
        val competitionLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        constituentsRecylerview?.layoutManager = competitionLayoutManager
        var itemDecoration: RecyclerView.ItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        constituentsRecylerview?.addItemDecoration(itemDecoration)

        winnerRecylerview?.setHasFixedSize(true)
        val WinnerLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        winnerRecylerview?.layoutManager = WinnerLayoutManager
        itemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        winnerRecylerview?.addItemDecoration(itemDecoration)


        loserRecylerview?.setHasFixedSize(true)
        val LoserLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        loserRecylerview?.layoutManager = LoserLayoutManager
        itemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        loserRecylerview?.addItemDecoration(itemDecoration)


        volumeRecylerview?.setHasFixedSize(true)
        val VolumeLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        volumeRecylerview?.layoutManager = VolumeLayoutManager
        itemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        volumeRecylerview?.addItemDecoration(itemDecoration)


        // KEY_DATA carries the market as a JSON string that is decoded into MarketModel.Datum;
        // every URL builder later dereferences marketData with !!.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        val marketDataStr: String? = arguments!!.getString("KEY_DATA")
        marketData = Gson().fromJson(marketDataStr, MarketModel.Datum::class.java)
        // The parent containers forward taps to the icons, so the whole surrounding area triggers
        // the same action.
        filterImgview.setOnClickListener(this)
        (filterImgview.parent as View).setOnClickListener { filterImgview.performClick() }
        (optionsImageView.parent as View).setOnClickListener { optionsImageView.performClick() }

        appSettings = getAppSettings()
        // A zero bgColor means no theme color is set, so the icons keep their own tint.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(optionsImageView.getDrawable(), GlobalClass.bgColor)
            DrawableCompat.setTint(filterImgview.getDrawable(), GlobalClass.bgColor)
        }
        return view
    }


    /**
     * Each time the fragment becomes visible, pending XML requests tagged with the activity are
     * cancelled and initialise reloads everything from page 1.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (activity != null) {
                GlobalClass.XMLrequestQue?.cancelAll(activity)
            }
            initialise()
        }
    }

    /**
     * Drops the lists and adapter together with the view; initialise rebuilds them the next time
     * the fragment becomes visible.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        constituentModel = null
        mConstituentsList = null
        mconstituentsWinnerList = null
        mconstituentsLoserList = null
        mconstituentsVolumeList = null
        constituentsAdapter = null
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    /**
     * Handles every successful reply, routed by REQUEST_TYPE: constituents fill or extend the main
     * list, live data patches realtime fields into it, and each ranking replaces its own list. Any
     * exception is printed and that reply is dropped.
     */
    override fun onResponse(response: JSONObject) {
        dismisIosDialog(activity)
        try {
            dialog?.dismiss()
            dialog = null
            // A ranking of one sends its QUOTE as an object; the winner model reads a list.
            response.optJSONObject("INFOTECXML")?.optJSONObject("QUOTELIST")?.let { l -> l.optJSONObject("QUOTE")?.let { l.put("QUOTE", JSONArray().put(it)) } }
            // Page 1 replaces the list and attaches the adapter on the UI thread; later pages take
            // the delayed append path below.
            if (REQUEST_TYPE == REQUEST_CONSTITUENT) {
                searchLinear?.visibility = View.VISIBLE
                constituentModel = Utility.getInstance().getGsonObject().fromJson<ConstituentModel>(response.toString(), ConstituentModel::class.java!!)

                if (constituentModel != null) {
                    if (isInitialLoad) {
                        mConstituentsList?.clear()
                        mConstituentsList?.addAll(constituentModel!!.getData())
                        activity?.runOnUiThread {
                            loadAdapter()
                        }
                    } else {
                        // Next page: append the new rows and refresh after a short delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Runs on the main thread 1500 ms later; by then onDestroyView may
                            // have nulled the list, so the append is guarded by a null check.
                            try {
                                if (mConstituentsList != null) {
                                    val mConstituent = constituentModel!!.getData()
                                    if (mConstituent != null && mConstituent.isNotEmpty()) {
                                        for (i in 0 until mConstituent.size) {
                                            val quoteShort = mConstituent[i].getQuoteShort()
                                            if (quoteShort != null && quoteShort != "") {
                                                // New symbols join the live set, so the live request
                                                // sent from refreshAdapter also covers this page's
                                                // rows.
                                                quoteShortList?.add(quoteShort)
                                            }
                                            mConstituentsList?.add(mConstituent[i])
                                        }
                                    }
                                }
                                refreshAdapter()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, 1500)
                    }
                }

            } else if (REQUEST_TYPE == REQUEST_LIVEDATA) {
                // The live reply is decoded with the model's own deserializer; getQuoteData is
                // then checked for a single JsonObject to choose between the one-quote and list
                // paths.
                marketliveDataModel = GsonBuilder()
                    .registerTypeAdapter(MarketLiveDataModel::class.java, MarketLiveDataModel().DataStateDeserializer())
                    .create()
                    ?.fromJson<MarketLiveDataModel>(response.toString(), MarketLiveDataModel::class.java)
                if (marketliveDataModel != null) {
                    val quoteData = marketliveDataModel!!.getINFOTECXML().getQuoteData()

                    // A single quote arrives as an object, several as a list
                    if (quoteData is JsonObject) {
                        val type = object : TypeToken<MarketLiveDataModel.QUOTE>() {}.type
                        val mQuoteData: MarketLiveDataModel.QUOTE? = Gson().fromJson(quoteData.toString(), type)

                        if (mQuoteData != null) {
                            setLiveQuoteData(mQuoteData)
                        }
                    } else {
                        // With several quotes, the typed QUOTELIST list is read instead.
                        val mQuoteList: MutableList<MarketLiveDataModel.QUOTE> = marketliveDataModel!!.getINFOTECXML().getQUOTELIST().getQUOTE()
                        setLiveQuoteListdata(mQuoteList)
                    }

                    // After patching, the list is redrawn and the next live request is sent at
                    // once, so live updates repeat for as long as live replies arrive and the
                    // symbol set is non-empty.
                    constituentsAdapter?.notifyDataSetChanged()
                    constituentsAdapter?.setLoaded()
                    if (quoteShortList != null) {
                        if (quoteShortList!!.size > 0) {
                            makeLiveDataRequest(quoteShortList!!)
                        }
                    }
                }
            } else if (REQUEST_TYPE == REQUEST_WINNER) {
                // Winners, losers and volume replies share this decoding. Each branch replaces its
                // list only when the reply holds at least one quote, so an empty reply leaves the
                // previous ranking on screen.
                val model =
                    GsonBuilder()
                        .registerTypeAdapter(MarketLiveDataModel::class.java, ConstituentsWinnerModel().DataStateDeserializer())
                        .create()
                        ?.fromJson(
                            response.toString(),
                            ConstituentsWinnerModel::class.java
                        )

                if (model != null && model.getData().getQuoteListArray() != null) {
                    val mQuoteData = model.getData().getQuoteListArray().getQuoteList()
                    if (mQuoteData != null && mQuoteData.isNotEmpty() && mQuoteData.size > 0) {
                        mconstituentsWinnerList?.clear()
                        mconstituentsWinnerList?.addAll(mQuoteData)
                        loadWinnerAdapter()
                        searchLinear?.visibility = View.GONE
                    }

                }

            } else if (REQUEST_TYPE == REQUEST_LOSER) {
                val model =
                    GsonBuilder()
                        .registerTypeAdapter(MarketLiveDataModel::class.java, ConstituentsWinnerModel().DataStateDeserializer())
                        .create()
                        ?.fromJson(
                            response.toString(),
                            ConstituentsWinnerModel::class.java
                        )

                if (model != null && model.getData().getQuoteListArray() != null) {
                    val mQuoteData = model.getData().getQuoteListArray().getQuoteList()
                    if (mQuoteData != null && mQuoteData.isNotEmpty() && mQuoteData.size > 0) {
                        mconstituentsLoserList!!.clear()
                        mconstituentsLoserList!!.addAll(mQuoteData)
                        loadLoaserAdapter()
                        searchLinear?.visibility = View.GONE
                    }
                }

            } else if (REQUEST_TYPE == REQUEST_BYVOLUME) {
                val model =
                    GsonBuilder()
                        .registerTypeAdapter(MarketLiveDataModel::class.java, ConstituentsWinnerModel().DataStateDeserializer())
                        .create()
                        ?.fromJson(
                            response.toString(),
                            ConstituentsWinnerModel::class.java
                        )

                if (model != null && model.getData().getQuoteListArray() != null) {
                    val mQuoteData = model.getData().getQuoteListArray().getQuoteList()
                    if (mQuoteData != null && mQuoteData.isNotEmpty() && mQuoteData.size > 0) {
                        mconstituentsVolumeList!!.clear()
                        mconstituentsVolumeList!!.addAll(mQuoteData)
                        loadVolumeAdapter()
                        searchLinear?.visibility = View.GONE
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Network failure: closes both progress indicators, then lets Utility report the error.
     */
    override fun onVolleyError(error: VolleyError) {
        dismisIosDialog(activity)
        try {
            dialog?.dismiss()
            dialog = null
            Utility.getInstance().handleVolleyError(error, activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Server-reported error text is shown in an alert after the progress indicators close.
     */
    override fun onError(error: String) {
        dismisIosDialog(activity)
        try {
            dialog?.dismiss()
            dialog = null
            Utility.getInstance().showAlertPopUp(error, activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The options menu is enabled only when the fragment is currently visible.
        setHasOptionsMenu(isVisible)
    }

    /**
     * Resets state for a fresh load: new empty lists, a new adapter over mConstituentsList, the
     * load-more rule, the search listeners and the page-1 request. Without marketData, no request
     * is sent.
     */
    private fun initialise() {
        mSearchView?.isIconified = false
        mSearchView?.clearFocus()
        isInitialLoad = true
        mConstituentsList = ArrayList()
        mconstituentsWinnerList = ArrayList()
        mconstituentsLoserList = ArrayList()
        mconstituentsVolumeList = ArrayList()
        // The adapter holds this same list object, so later clear, addAll and add calls on
        // mConstituentsList change what it shows.
        constituentsAdapter = ConstituentsAdapter(activity, mConstituentsList, constituentsRecylerview, loginData, this)

        // Load the next page until all records are shown
        constituentsAdapter!!.setOnLoadMoreListener {
            try {
                // Example: with totalRecords 60 and 25 rows loaded, pageIndex+1 is requested; once
                // 60 rows are loaded the adapter is only marked loaded. A missing total always
                // requests another page.
                if (constituentModel!!.getFilter().getPage() != null) {
                    val totalCount = constituentModel!!.getFilter().getPage().getTotalRecords()
                    val currentCount = mConstituentsList!!.size

                    if (totalCount == null || totalCount.toInt() != currentCount) {
                        makeConstituentsAPICall(constituentModel!!. getFilter().getPage().getPageIndex().toInt() + 1)
                    } else {
                        constituentsAdapter!!.setLoaded()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (marketData != null) {
            mSearchView?.isIconified = false
            mSearchView?.clearFocus()
            // Submitting searches at once. Typing waits SEARCH_DELAY_PERIOD after the last
            // keystroke, and clearing the text resets searchText and reloads the unfiltered page
            // 1.
            mSearchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(newText: String?): Boolean {
                    if (activity != null) {
                        GlobalClass.XMLrequestQue?.cancelAll(activity)
                    }
                    // Search results replace the list rather than extending it.
                    isInitialLoad = true
                    makeConstituentSearchRequest(newText!!)
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Removing pending callbacks on every keystroke means only the last text typed
                    // within the delay is searched.
                    mSearchHandler.removeCallbacksAndMessages(null)
                    if (newText!!.isNotEmpty()) {
                        mSearchHandler.postDelayed({
                            if (activity != null) {
                                GlobalClass.XMLrequestQue?.cancelAll(activity)
                            }
                            isInitialLoad = true
                            makeConstituentSearchRequest(newText)
                        }, Constants.SEARCH_DELAY_PERIOD)
                    } else {
                        searchText = ""
                        isInitialLoad = true
                        makeConstituentsAPICall(1)
                    }
                    return false
                }
            })

            mSearchView?.setOnCloseListener(object : SearchView.OnCloseListener {
                override fun onClose(): Boolean {
                    // Consume the close event so the search view stays open
                    return true
                }
            })
            // First load of the full list; the reply reaches onResponse as REQUEST_CONSTITUENT.
            makeConstituentsAPICall(1)
        }
    }

    /**
     * Requests one page of 25 index constituents in the committed sort. Example: page 2 with the
     * search text "ab c" ends in pageIndex=2&pageSize=25&searchText=ab%20c, because Uri.encode
     * escapes the space.
     */
    private fun makeConstituentsAPICall(index: Int) {
        REQUEST_TYPE = REQUEST_CONSTITUENT
        showIosDialog(activity)
        val finalAPIName: String? =
            Constants.BASE_URL + "/api/Instruments/InstrumentsByIndex/" + marketData!!.getLiveData().getInstrumentId() + "?orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(
                sortOrder
            ) + "&pageIndex=" + index + "&pageSize=25" + (if (searchText.isNotEmpty()) "&searchText=" + Uri.encode(searchText) else "")

        // The token from the login data authorises the request, so loginData must have been read
        // from the arguments.
        ServerCommunication.getInstance().makeServiceGetRequest(activity, finalAPIName, loginData!!.getToken(), listenerFor(REQUEST_CONSTITUENT))
    }

    /**
     * Search request without pageIndex or pageSize. It stores the text in searchText, so load-more
     * pages built by makeConstituentsAPICall keep the same filter.
     */
    private fun makeConstituentSearchRequest(text: String) {
        searchText = text
        REQUEST_TYPE = REQUEST_CONSTITUENT
        showIosDialog(activity)
        val finalAPIName: String? =
            Constants.BASE_URL + "/api/Instruments/InstrumentsByIndex/" + marketData!!.getLiveData().getInstrumentId() + "?searchText=" + Uri.encode(text) + "&orderBy=" + sortName + "&sortOrder=" + Utility.getInstance().getSortOrder(
                sortOrder
            )

        ServerCommunication.getInstance().makeServiceGetRequest(activity, finalAPIName, loginData!!.getToken(), listenerFor(REQUEST_CONSTITUENT))
    }

    /**
     * Used after appending a later page: resends live data for the enlarged symbol set, then
     * redraws and re-enables load-more.
     */
    private fun refreshAdapter() {
        try {
            if (constituentsRecylerview != null) {
                if (quoteShortList != null) {
                    if (quoteShortList!!.size > 0) {
                        makeLiveDataRequest(quoteShortList!!)
                    }
                }
                constituentsAdapter!!.notifyDataSetChanged()
                constituentsAdapter!!.setLoaded()
                isInitialLoad = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used for page 1: rebuilds quoteShortList from the rows, starts the live quote chain and
     * attaches the adapter. An empty page leaves quoteShortList as it was and sends no live
     * request.
     */
    private fun loadAdapter() {

        try {
            if (mConstituentsList!!.isNotEmpty() && mConstituentsList!!.size > 0) {
                quoteShortList = HashSet()
                for (i in 0 until mConstituentsList!!.size) {
                    val quoteShort = mConstituentsList!!.get(i).getQuoteShort()
                    if (quoteShort != null && quoteShort != "") {
                        quoteShortList!!.add(quoteShort)
                    }
                }

                if (quoteShortList != null) {
                    if (quoteShortList!!.size > 0) {
                        makeLiveDataRequest(quoteShortList!!)
                    }
                }
            }

            // The adapter is attached even for an empty page, so the list that was just cleared
            // shows as empty.
            constituentsRecylerview?.adapter = constituentsAdapter
            constituentsAdapter!!.setLoaded()
            isInitialLoad = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps only entries with a non-empty name and shows the first five in reply order; for
     * example, 8 named entries show 5 and 3 show all 3.
     */
    private fun loadWinnerAdapter() {
        val mTotalWinners = ArrayList<ConstituentsWinnerModel.QuoteData>()
        val mWinnerList = ArrayList<ConstituentsWinnerModel.QuoteData>()
        if (mconstituentsWinnerList!!.isNotEmpty() && mconstituentsWinnerList!!.size > 0) {
            for (i in 0 until mconstituentsWinnerList!!.size) {
                val quotename = mconstituentsWinnerList!!.get(i).getName()
                if (quotename != null && quotename != "") {
                    mTotalWinners.add(mconstituentsWinnerList!!.get(i))
                }
            }
        }
        if (mTotalWinners.size >= 5) {
            mWinnerList.addAll(mTotalWinners.subList(0, 5))
        } else {
            mWinnerList.addAll(mTotalWinners)
        }

        // The same adapter class serves the loser list with the "lose" string.
        val constituentWinnerAdapter = ConstituentWinnerAdapter(activity, mWinnerList, "win")
        winnerRecylerview?.adapter = constituentWinnerAdapter

    }

    /**
     * Same named-and-first-five rule as loadWinnerAdapter, applied to the loser list.
     */
    private fun loadLoaserAdapter() {
        val mTotalLosers = ArrayList<ConstituentsWinnerModel.QuoteData>()
        val mLosersList = ArrayList<ConstituentsWinnerModel.QuoteData>()
        if (mconstituentsLoserList!!.isNotEmpty() && mconstituentsLoserList!!.size > 0) {
            for (i in 0 until mconstituentsLoserList!!.size) {
                val quotename = mconstituentsLoserList!!.get(i).getName()
                if (quotename != null && quotename != "") {
                    mTotalLosers.add(mconstituentsLoserList!!.get(i))
                }
            }
        }

        if (mTotalLosers.size >= 5) {
            mLosersList.addAll(mTotalLosers.subList(0, 5))
        } else {
            mLosersList.addAll(mTotalLosers)
        }


        val constituentWinnerAdapter = ConstituentWinnerAdapter(activity, mLosersList, "lose")
        loserRecylerview?.adapter = constituentWinnerAdapter

    }


    /**
     * Same named-and-first-five rule, shown with the volume adapter.
     */
    private fun loadVolumeAdapter() {
        val mTotalVolumes = ArrayList<ConstituentsWinnerModel.QuoteData>()
        val mVolumesList = ArrayList<ConstituentsWinnerModel.QuoteData>()
        if (mconstituentsVolumeList!!.isNotEmpty() && mconstituentsVolumeList!!.size > 0) {
            for (i in 0 until mconstituentsVolumeList!!.size) {
                val quotename = mconstituentsVolumeList!!.get(i).getName()
                if (quotename != null && quotename != "") {
                    mTotalVolumes.add(mconstituentsVolumeList!!.get(i))
                }
            }
        }

        if (mTotalVolumes.size >= 5) {
            mVolumesList.addAll(mTotalVolumes.subList(0, 5))
        } else {
            mVolumesList.addAll(mTotalVolumes)
        }


        val constituentVolumeAdapter = ConstituentVolumeAdapter(activity, mVolumesList, "vol")
        volumeRecylerview?.adapter = constituentVolumeAdapter

    }


    /**
     * Sort picker: while it is open, taps edit tempSortName and tempSortBY, and they are applied
     * only when the dialog is dismissed.
     */
    private fun showOptionDialog() {
        val dialog = Utility.getInstance().showSortDialog(activity, R.layout.dialog_sortby)
        val mTitle = dialog.findViewById<TextView>(R.id.title)
        val mTopLayout = dialog.findViewById<LinearLayout>(R.id.top_layout)
        if (GlobalClass.bgColor != 0) {
            mTopLayout.setBackgroundColor(GlobalClass.bgColor)
        }

        val mSortListView = dialog.findViewById<ListView>(R.id.sortlist)

        val sortnameArray: Array<String>? = resources.getStringArray(R.array.constituents_filter_type_array)

        val sortByAdapter = SortByAdapter(
            activity,
            sortnameArray,
            Constants.MARKET_SORT_ARRAY,
            sortName,
            sortOrder,
            Constants.MARKET_SORT_MAP
        )
        mSortListView.adapter = sortByAdapter

        mTitle.setText(R.string.lbl_selectsortorder)

        // The local sortName shadows the field; a position with no entry in MARKET_SORT_MAP yields
        // an empty name.
        mSortListView.setOnItemClickListener { parent, view, position, id ->
            var sortName = Constants.MARKET_SORT_MAP[Constants.MARKET_SORT_ARRAY.get(position)]
            if (sortName == null) {
                sortName = ""
            }

            tempSortName = (sortName)
            sortByAdapter.setSortedName(sortName)
            // Tapping the selected entry again toggles the sort direction
            if (sortByAdapter.getSelectedPosition() == position) {
                // Example: 1 becomes 2, and any other value becomes 1.
                tempSortBY = if (tempSortBY == 1) 2 else 1
            }
            sortByAdapter.setSortType(tempSortBY)
            sortByAdapter.notifyDataSetChanged()
        }

        // The dialog starts from the committed sort, so dismissing it without a change sends no
        // request.
        tempSortBY = sortOrder
        tempSortName = sortName
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                // Names are compared ignoring case. Example: sortOrder 1 toggled to 2 commits 2
                // and reloads page 1 in the new order.
                if (tempSortBY != sortOrder || !tempSortName.equals(sortName, true)) {
                    sortOrder = tempSortBY
                    sortName = tempSortName
                    tempSortBY = -1
                    tempSortName = ""
                    isInitialLoad = true
                    makeConstituentsAPICall(1)

                }
            }
        })
    }


    /**
     * Builds the listener for one request kind; the block writes that kind back into REQUEST_TYPE,
     * and APIResponseListener.routed decides when it runs.
     */
    private fun listenerFor(type: Int) = APIResponseListener.routed(this) { REQUEST_TYPE = type }

    private fun setChartTitle(chartTitle: String) {
        if (constituentsTitle != null) {
            constituentsTitle?.setText(chartTitle)
        }
    }

    /**
     * Asks the XML quote feed for the listed fields of every symbol in the set, comma-joined into
     * Symbol; unlike the other requests, it shows no progress dialog.
     */
    private fun makeLiveDataRequest(quoteShortList: HashSet<String>) {
        try {

            REQUEST_TYPE = REQUEST_LIVEDATA
            ServerCommunication.getInstance().makeXmlReadRequest(
                activity, GlobalClass.marketMapBaseUri + "/Quote.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&userGroup=" + GlobalClass.marketMapGroup + "&Fields=instrument,name,market,date,time,last,netchg,pctchng,pclose,bid,ask,volume,isin&Symbol="
                        + TextUtils.join(",", quoteShortList.toTypedArray()),
                listenerFor(REQUEST_LIVEDATA)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Winners come from the XML feed for a symbol made of a fixed prefix followed by the market's
     * quote short.
     */
    private fun makeWinnersAPICall() {
        REQUEST_TYPE = REQUEST_WINNER
        showIosDialog(activity)
        val quoteShort = marketData!!.getQuoteShort()
        ServerCommunication.getInstance().makeXmlReadRequest(
            activity, "${Constants.BASE_URL}/XML/Quote.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&Fields=instrument,name,county,market,isin,cur,type,country,issuancecountry,coupon,date,time,last,netchg,pctchng,pclose,bid,ask,volume,onemavgvolume&Symbol=.PG.$quoteShort",
            listenerFor(REQUEST_WINNER)
        )
    }

    /**
     * Same as makeWinnersAPICall except for the fixed prefix of the symbol.
     */
    private fun makeLosersAPICall() {
        REQUEST_TYPE = REQUEST_LOSER
        showIosDialog(activity)
        val quoteShort = marketData!!.getQuoteShort()
        ServerCommunication.getInstance().makeXmlReadRequest(
            activity, "${Constants.BASE_URL}/XML/Quote.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&Fields=instrument,name,county,market,isin,cur,type,country,issuancecountry,coupon,date,time,last,netchg,pctchng,pclose,bid,ask,volume,onemavgvolume&Symbol=.PL.$quoteShort",
            listenerFor(REQUEST_LOSER)
        )
    }

    /**
     * Unlike winners and losers, the symbol is built from marketData.getSungardPrefix() rather
     * than the quote short.
     */
    private fun makeByVolumeAPICall() {
        REQUEST_TYPE = REQUEST_BYVOLUME
        showIosDialog(activity)
        val sungardPrefix = marketData!!.getSungardPrefix()
        ServerCommunication.getInstance().makeXmlReadRequest(
            activity, "${Constants.BASE_URL}/XML/Quote.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&Fields=instrument,name,county,market,isin,cur,type,country,issuancecountry,coupon,date,time,last,netchg,pctchng,pclose,bid,ask,volume,onemavgvolume&Symbol=.TV$sungardPrefix",
            listenerFor(REQUEST_BYVOLUME)
        )
    }

    /**
     * Applies one live quote to every row whose quote short equals its instrument. Last, bid and
     * close default to 0.0 when empty, and the realtime price is CalculatePriceRealTime(last, bid,
     * close). Any parse exception is caught here and ends the update.
     */
    fun setLiveQuoteData(quoteData: MarketLiveDataModel.QUOTE?) {
        try {
            if (marketliveDataModel != null && quoteData != null) {
                val newQuote = quoteData
                if (newQuote != null) {
                    val instrument = newQuote.getInstrument()

                    if (instrument != null && instrument != "") {
                        if (mConstituentsList!!.isNotEmpty() && mConstituentsList!!.size > 0) {
                            for (i in 0 until mConstituentsList!!.size) {
                                if (mConstituentsList!!.get(i).getQuoteShort() != null) {
                                    val quoteShort = mConstituentsList!!.get(i).getQuoteShort()
                                    if (quoteShort != null && quoteShort != "") {
                                        if (instrument == quoteShort) {
                                            var pctchng = "" + newQuote.getPctchng()
                                            if (pctchng != "") {
                                                mConstituentsList!!.get(i).setChangePercentRealtime(pctchng.toDouble())
                                            }
                                            val netchg = "" + newQuote.getNetchg()
                                            if (netchg != "") {
                                                mConstituentsList!!.get(i).setChangeRealtime(netchg.toDouble())
                                            }
                                            val pDate = newQuote.getDate()
                                            val pTime = newQuote.getTime()
                                            if(pDate != null && pDate != "") {
                                                // The trade time is stored as the date, a literal T,
                                                // then the time.
                                                val lastTrade: String = pDate + "T" + pTime
                                                mConstituentsList!!.get(i).setLastTrade(lastTrade)
                                            }

                                            val lastPrice = "" + newQuote.getLast()
                                            var last: Double = 0.0
                                            if (lastPrice != "") {
                                                last = lastPrice.toDouble()
                                            }

                                            val bid = "" + newQuote.getBid()
                                            var bidDouble: Double = 0.0
                                            if (bid != "") {
                                                bidDouble = bid.toDouble()
                                            }
                                            val closeStr = newQuote.getPclose()
                                            var close: Double = 0.0
                                            if(closeStr != null && closeStr != ""){
                                                close = closeStr.toDouble()
                                            }
                                            val calculatedPrice = Utility.getInstance().CalculatePriceRealTime(last, bidDouble, close)
                                            mConstituentsList!!.get(i).setPriceRealtime(calculatedPrice)
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * List form of setLiveQuoteData: every quote is checked against every row, so the cost grows
     * with quotes times rows. Null values become empty strings and are skipped; there is no try
     * block, so a parse failure reaches the handler in onResponse.
     */
    fun setLiveQuoteListdata(qUOTEList: List<MarketLiveDataModel.QUOTE>) {

        val mQUOTEList = qUOTEList

        if (mQUOTEList.isNotEmpty() && mQUOTEList.size > 0) {
            for (j in 0 until mQUOTEList.size) {

                val instrument = mQUOTEList.get(j).getInstrument()

                if (instrument != null && instrument != "") {
                    if (mConstituentsList!!.isNotEmpty() && mConstituentsList!!.size > 0) {
                        for (i in 0 until mConstituentsList!!.size) {
                            if (mConstituentsList!!.get(i).getQuoteShort() != null) {
                                val quoteShort = mConstituentsList!!.get(i).getQuoteShort()
                                if (quoteShort != null && quoteShort != "") {
                                    if (instrument == quoteShort) {
                                        var pctchng = mQUOTEList.get(j).getPctchng()?.toString() ?: ""
                                        if (pctchng != "") {
                                            mConstituentsList!!.get(i).setChangePercentRealtime(pctchng.toDouble())
                                        }
                                        val netchg = mQUOTEList.get(j).getNetchg()?.toString() ?: ""
                                        if (netchg != "") {
                                            mConstituentsList!!.get(i).setChangeRealtime(netchg.toDouble())
                                        }

                                        val pDate = mQUOTEList.get(j).getDate()
                                        val pTime = mQUOTEList.get(j).getTime()
                                        if(pDate != null && pDate != "") {
                                            val lastTrade: String = pDate + "T" + pTime
                                            mConstituentsList!!.get(i).setLastTrade(lastTrade)
                                        }

                                        val lastPrice = mQUOTEList.get(j).getLast()?.toString() ?: ""
                                        var last: Double = 0.0
                                        if (lastPrice != "") {
                                            last = lastPrice.toDouble()
                                        }
                                        val bid = mQUOTEList.get(j).getBid()?.toString() ?: ""
                                        var bidDouble: Double = 0.0
                                        if (bid != "") {
                                            bidDouble = bid.toDouble()
                                        }
                                        val closeStr = mQUOTEList.get(j).getPclose()
                                        var close: Double = 0.0
                                        if(closeStr != null && closeStr != ""){
                                            close = closeStr.toDouble()
                                        }
                                        val calculatedPrice = Utility.getInstance().CalculatePriceRealTime(last, bidDouble, close)
                                        mConstituentsList!!.get(i).setPriceRealtime(calculatedPrice)
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Opens the constituents type popup anchored on option_relative with the entries of
     * constituents_type_array, registering the fragment as its callback; it does nothing without
     * an activity and a view.
     */
    fun showAddMarket() {
        val filterList = ArrayList<String>()
        val filterArray: Array<String>? = resources.getStringArray(R.array.constituents_type_array)
        filterList.addAll(filterArray!!)
        if (activity != null && view != null) {
            val mAddMarketPopUpFragment = AddMarketPopUpFragment(activity!!)
            mAddMarketPopUpFragment.show(view?.findViewById(R.id.option_relative), filterList, 0)
            mAddMarketPopUpFragment.setCallback(this)
        }
    }

    /**
     * Routes the filter icon to the sort dialog and popup entries to a view switch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.filter_imgview -> {
                showOptionDialog()
            }
            // Entry picked in the constituents type popup; its tag holds the type
            R.id.main_container -> {
                // Popup entries carry their label as a String tag, and the cast requires it.
                val mTag = v.getTag() as String
                setChartTitle(mTag)
                // The tag's position in constituents_type_array picks the case, so that array must
                // list its entries in the order All, By Volume, Winners, Losers. A tag not found
                // gives index -1, getOrNull returns null and no branch runs, though the title is
                // still set.
                when (listOf("All", "By Volume", "Winners", "Losers").getOrNull(resources.getStringArray(R.array.constituents_type_array).indexOf(mTag))) {
                    "All" -> {
                        // Back to the full list: hides the ranking layouts and reloads page 1 with
                        // the current sort and search.
                        searchLinear?.visibility = View.VISIBLE
                        constituentsRecylerview?.visibility = View.VISIBLE
                        constituentTypeLayout?.visibility = View.GONE
                        winnerLayout?.visibility = View.GONE
                        loserLayout?.visibility = View.GONE
                        volumeLayout?.visibility = View.GONE
                        isInitialLoad = true
                        makeConstituentsAPICall(1)
                    }
                    "By Volume" -> {
                        // Each ranking view hides search and the full list and cancels pending XML
                        // requests tagged with the activity before asking for its ranking.
                        searchLinear?.visibility = View.GONE
                        GlobalClass.XMLrequestQue?.cancelAll(activity)
                        constituentsRecylerview?.visibility = View.GONE
                        constituentTypeLayout?.visibility = View.VISIBLE
                        fixedTitleRow?.visibility = View.GONE
                        winnerLayout?.visibility = View.GONE
                        loserLayout?.visibility = View.GONE
                        volumeLayout?.visibility = View.VISIBLE
                        makeByVolumeAPICall()
                    }
                    "Winners" -> {
                        searchLinear?.visibility = View.GONE
                        GlobalClass.XMLrequestQue?.cancelAll(activity)
                        constituentsRecylerview?.visibility = View.GONE
                        constituentTypeLayout?.visibility = View.VISIBLE
                        fixedTitleRow?.visibility = View.VISIBLE
                        winnerLayout?.visibility = View.VISIBLE
                        loserLayout?.visibility = View.GONE
                        // Winners and losers show the percentage-change heading in the period
                        // column.
                        period.setText(R.string.profit_loss_percentage)
                        volumeLayout?.visibility = View.GONE
                        makeWinnersAPICall()
                    }
                    "Losers" -> {
                        searchLinear?.visibility = View.GONE
                        GlobalClass.XMLrequestQue?.cancelAll(activity)
                        constituentsRecylerview?.visibility = View.GONE
                        constituentTypeLayout?.visibility = View.VISIBLE
                        fixedTitleRow?.visibility = View.VISIBLE
                        winnerLayout?.visibility = View.GONE
                        loserLayout?.visibility = View.VISIBLE
                        period.setText(R.string.profit_loss_percentage)
                        volumeLayout?.visibility = View.GONE
                        makeLosersAPICall()
                    }
                }
            }
        }
    }

    /**
     * Decodes the app settings stored as JSON under KEY_APPSETTINGS; returns null when nothing is
     * stored.
     */
    private fun getAppSettings(): AppSettings? {
        var appSettings: AppSettings? = null
        val appSettingsStr =
            AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_APPSETTINGS")
        if (appSettingsStr != null) {
            appSettings = Utility.getInstance().getGsonObject().fromJson(appSettingsStr, AppSettings::class.java)
        }
        return appSettings
    }

    /**
     * Opens the instrument detail screen. The tab set follows the instrument type, with the index
     * tabs for any other type, and each tab gets its actions from AppUtils.getActions.
     */
    fun loadDetailFragment(data: InstrumentData) {
        var arr: Array<String>? = null

        // instrumentTypeId must be non-null, since the !! after each safe call throws otherwise.
        if (data.instrumentTypeId?.equals(Constants.InstrumentType.Bond)!!) {
            arr = context?.getResources()?.getStringArray(R.array.instrument_bonds_tabs)
        } else if (data.instrumentTypeId?.equals(Constants.InstrumentType.Currency)!!) {
            arr = context?.getResources()?.getStringArray(R.array.instrument_currency_tabs)
        } else if (data.instrumentTypeId?.equals(Constants.InstrumentType.Equity)!!) {
            arr = context?.getResources()?.getStringArray(R.array.instrument_equity_tabs)
        } else if (data.instrumentTypeId?.equals(Constants.InstrumentType.Fund)!!) {
            arr = context?.getResources()?.getStringArray(R.array.instrument_fund_tabs)
        } else {
            arr = context?.getResources()?.getStringArray(R.array.instrument_indexes_tabs)
        }

        val mItems = ArrayList<InstrumentDetailsMenuItemsData>()
        for (ref in arr!!) {
            mItems.add(InstrumentDetailsMenuItemsData("", ref, AppUtils.getActions(ref, context!!), false))
        }

        // Hides the keyboard and the create_new_list button of the host HomeActivity before the
        // detail screen is shown.
        Utility.getInstance().hideKeyboard(activity!!)
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).setVisibility(View.GONE)

        // The subtitle is the market's instrument name, followed by " | " and the country
        // description when that is non-empty; for example, name A and country B give "A | B".
        val name = marketData?.getInstrumentReturnData()?.getInstrumentName() + if (marketData?.getCountryData()?.getCountryDesc() != null && marketData?.getCountryData()
                ?.getCountryDesc() != ""
        ) " | " + marketData?.getCountryData()?.getCountryDesc() else ""

        (activity as HomeActivity).changeToolBarText(data.instrumentName)
        // The child receives the login data, the built tabs, the tapped instrument and the
        // subtitle.
        onLoadChildFragment(
            InstrumentDetailMasterFragment.getNewInstance(loginData!!, mItems, data, name),
            "FRAGMENT_INSTRUMENTS_NAVIGATION"
        )
    }

    /**
     * Adds the child on top of content_framelayout instead of replacing it and records the
     * transaction on the back stack under the same tag, so Back removes it.
     */
    fun onLoadChildFragment(fragment: Fragment, NEW_TAG: String) {
        val fragmentManager = activity!!.supportFragmentManager
        fragmentManager.beginTransaction()
            .add(R.id.content_framelayout, fragment, NEW_TAG)
            .addToBackStack(NEW_TAG)
            .commit()
    }

}
