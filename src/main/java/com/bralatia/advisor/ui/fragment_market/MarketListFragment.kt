/*
 * Shows the user's subscribed market exchanges in a searchable, reorderable list and refreshes
 * their quotes by polling. It also lets the user subscribe or unsubscribe exchanges through a
 * popup. On view creation it checks that the market-map credentials in GlobalClass are filled,
 * fetching them from the settings endpoint if they are not, and then fetches the exchange list,
 * which FilterUtility splits into subscribed and unsubscribed lists. Every request records its
 * kind in REQUEST_TYPE, and a single onResponse branches on that kind. The list reply starts a
 * coroutine that repeatedly requests XML quotes for the polled symbols and writes the parsed
 * values into each matching row's liveData before redrawing. Leaving edit mode, and a back-stack
 * change after loadNextFragment has opened FragmentMarketTab, both lead back to a fresh list
 * request.
 */
package com.bralatia.advisor.ui.fragment_market

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.MarketAdapter
import com.bralatia.advisor.adapters.UnsubscribeMarketAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.CommonAPIRequest
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.interfaces.OnCustomerListChangedListener
import com.bralatia.advisor.interfaces.OnStartDragListener
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketLiveDataModel
import com.bralatia.advisor.models.MarketMapSettingsModel
import com.bralatia.advisor.models.MarketModel
import com.bralatia.advisor.models.MarketModel.Datum
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.ItemTouchCallback
import com.bralatia.advisor.utils.Utility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class MarketListFragment : MasterMDFragment(), APIResponseListener, OnStartDragListener, OnCustomerListChangedListener {

    /**
     * Each request method sets this just before sending, and onResponse routes the reply by
     * whatever value it holds when that reply arrives. Each request's listener sets it to that
     * request's kind just before its reply is handled.
     */
    private var REQUEST_TYPE = 0
    /**
     * Request kinds stored in REQUEST_TYPE. The values are distinct so onResponse can tell them
     * apart. DELETE_MARKET_REQUEST and REQUEST_UPDATESORTORDER have no branch in onResponse, so
     * their replies only close the progress indicator.
     */
    private val MARKET_LIST_REQUEST = 101
    private val DELETE_MARKET_REQUEST = 102
    private val SUBSCRIBE_MARKET_REQUEST = 103
    private val UNSUBSCRIBE_MARKET_REQUEST = 104
    private val REQUEST_MARKETMAP_SETTING = 105
    private val REQUEST_LIVEDATA = 106
    private val REQUEST_UPDATESORTORDER = 107

    /**
     * Tapping this switches the list between the price columns and the return column, through the
     * listener set in onCreateView.
     */
    @BindView(R.id.change_value_img)
    @JvmField
    var changeListItems: RelativeLayout? = null

    @BindView(R.id.edit_imgview)
    @JvmField
    var edit_imgview: ImageView? = null

    @BindView(R.id.add_imgview)
    @JvmField
    var add_imgview: ImageView? = null

    /**
     * Tapping this calls editList, which enters or leaves edit mode depending on editTextString.
     */
    @BindView(R.id.edit_drag_img)
    @JvmField
    var editListItems: RelativeLayout? = null

    /**
     * Click target and anchor for the popup that lists unsubscribed exchanges.
     */
    @BindView(R.id.create_new_img)
    @JvmField
    var create_new_img: RelativeLayout? = null

    @BindView(R.id.flip_imgview)
    @JvmField
    var flip_imgview: ImageView? = null

    @BindView(R.id.return_ytd)
    @JvmField
    var returnYtdTV: TextView? = null

    @BindView(R.id.linear_change)
    @JvmField
    var linear_change: LinearLayout? = null

    @BindView(R.id.subscribed_searchview)
    @JvmField
    var mSearchView: SearchView? = null

    /**
     * Column header whose text switches between the price label and the three-year return label
     * with the return toggle.
     */
    @BindView(R.id.amounts_rtd)
    @JvmField
    var priceRealtimeTV: TextView? = null

    @BindView(R.id.mMarketSubscribed_RV)
    @JvmField
    var mMarketSubscribedView: RecyclerView? = null

    /**
     * Rebuilt on each list reply that has at least one subscribed exchange. It is also the target
     * of search filtering and of the redraw after live data arrives, and it stays null until the
     * first such reply.
     */
    private var mMarketAdapter: MarketAdapter? = null
    /**
     * Recreated each time the popup opens. Its subscribeModel and exchangeIds hold the user's
     * picks until the subscribe reply moves and clears them.
     */
    private var unsubscribeMarketAdapter: UnsubscribeMarketAdapter? = null
    private var mLayoutManager: androidx.recyclerview.widget.LinearLayoutManager? = null
    @BindView(R.id.handle)
    @JvmField
    var handleImageView: ImageView? = null
    /**
     * Built around an ItemTouchCallback on the current adapter. onStartDrag uses it to begin a
     * drag, and leaving edit mode detaches it from the list.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null
    private var isEditable: Boolean = false
    private var dialog: ProgressDialog? = null
    private var loginData: LoginModel.Data? = null
    private var authToken: String? = null
    private var marketModel: MarketModel? = null
    /**
     * Rows shown in the main list. Each list reply replaces it with a new list, and the live-data
     * parsers update its rows in place.
     */
    private var subscribedList: MutableList<Datum>? = null
    /**
     * Exchanges offered in the popup. It is filled together with subscribedList, gains a row on an
     * unsubscribe reply and loses the picked rows on a subscribe reply.
     */
    private var unSubscribedList: MutableList<Datum?>? = null
    /**
     * Row being unsubscribed; the unsubscribe reply adds it back to unSubscribedList.
     */
    private var unsubscribedModel: Datum? = null
    /**
     * Holds -1 while no removal is pending. It is set before an unsubscribe or delete request and
     * read by the unsubscribe reply.
     */
    private var positionToRemove = -1
    private var appSettings: AppSettings? = null
    private var mUnbinder: Unbinder? = null
    private val liveDataHandler = Handler()
    private var runnableCode: Runnable? = null
    /**
     * Subset of subscribedList that FilterUtility.marketOpened copies in. Only these rows'
     * quoteShort values are polled.
     */
    private var marketOpenList: List<MarketModel.Datum>? = null
    /**
     * Distinct, non-empty quoteShort symbols sent in each live-data request. Because it is a set,
     * two rows with the same symbol send that symbol once.
     */
    private var quoteShortList: HashSet<String>? = null
    private var marketmapSettingsData: MarketMapSettingsModel? = null
    /**
     * The polling coroutine is launched here. onDestroyView cancels the job, not the scope.
     */
    var scope: CoroutineScope = MainScope()
    /**
     * Current polling loop. startUpdates cancels the previous job before it launches a new one, so
     * only one loop runs from this field.
     */
    private var liveDataJob: Job? = null
    /**
     * Set in backPressed and removed in onDestroyView, so a destroyed view stops reacting to
     * back-stack changes.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    private val ACTIVITYRESULT_CODE = 700
    /**
     * This toggles between "Edit" and the btn_lbl_done string. editList enters edit mode only
     * while it equals "Edit", ignoring case, and leaves edit mode only while it equals btn_lbl_done.
     */
    private var editTextString: String = "Edit"
    /**
     * Toggle for the price/return column. While it equals "Edit", ignoring case, the next tap
     * switches to the return view; any other value makes the next tap switch back to prices.
     */
    private var shownReturn: String = "Edit"
    private var marketliveDataModel: MarketLiveDataModel? = null
    /**
     * The polling loop sends a new live-data request only while this is true. It is cleared before
     * each send and set back to true once a live-data response or an error arrives, and when
     * polling starts again.
     */
    var isCalledLiveData: Boolean = true
    var firstPos: Int = 0
    var offsetTop: Int = 0


    companion object {
        /**
         * Stores the login data under KEY_USER_DETAILS. onCreateView reads that key with !!, so
         * the fragment must be created through this method or through arguments with the same key.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?): MarketListFragment {
            val fragment = MarketListFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = args
            return fragment
        }
    }

    @OnClick(R.id.create_new_img)
    fun OnUnsubscribeListShow(view: View) {
        // The popup is built from whatever unSubscribedList holds at tap time, which is the last
        // list reply plus any unsubscribe replies since then.
        val popupWindow = unSubscribedWindow(view, create_new_img)
        popupWindow.showAsDropDown(view, -50, 0)
    }

    //Edit ListItems
    private fun editList() {
        // Entering edit mode cancels the queued requests that GlobalClass.XMLrequestQue holds
        // tagged with the activity. It sets GlobalClass.isMarketEdit, which loadNextFragment
        // checks to block navigation, and redraws so the adapter sees the new mode.
        if (editTextString.equals("Edit", ignoreCase = true)) {
            editTextString = getString(R.string.btn_lbl_done)
            if (GlobalClass.XMLrequestQue != null) {
                GlobalClass.XMLrequestQue.cancelAll(activity)
            }
            GlobalClass.isMarketEdit = true
            mMarketAdapter?.notifyDataSetChanged()
        } else if (editTextString.equals(getString(R.string.btn_lbl_done), ignoreCase = true)) {
            editTextString = "Edit"
            GlobalClass.isMarketEdit = false
            mMarketAdapter?.notifyDataSetChanged()
            // Detaching the touch helper ends dragging. Clearing marketModel.data drops the old
            // exchanges before the refetch, which either loads credentials first or reloads the
            // list directly.
            mItemTouchHelper?.attachToRecyclerView(null)
            marketModel!!.data.clear()
            if (GlobalClass.marketMapUserName == null || GlobalClass.marketMapUserName == ""
                || GlobalClass.marketMapPassword == null || GlobalClass.marketMapPassword == ""
                || GlobalClass.marketMapGroup == null || GlobalClass.marketMapGroup == ""
                || GlobalClass.marketMapBaseUri == null || GlobalClass.marketMapBaseUri == ""
                || GlobalClass.marketMapBaseUri == null || GlobalClass.marketMapBaseUri == ""
            ) {
                requestMarketmapSettings()
            } else {

                // Puts the header back into the price layout before the list is reloaded.
                priceRealtimeTV!!.text = "Price"
                linear_change!!.visibility = View.VISIBLE
                returnYtdTV!!.visibility = View.GONE
                makeMarketListRequest()
            }
        }
    }

    /**
     * Takes a row's model and does nothing while GlobalClass.isMarketEdit is set. Otherwise it
     * cancels queued requests tagged with the activity and sets GlobalClass.isQuoteShorts. The
     * back-stack listener checks that flag to reload this list once it is current again, and
     * HomeActivity then loads FragmentMarketTab for the row.
     */
    fun loadNextFragment(datumModelToPass: Datum?) {
        if (!GlobalClass.isMarketEdit) {
            if (GlobalClass.XMLrequestQue != null) {
                GlobalClass.XMLrequestQue.cancelAll(activity)
            }
            GlobalClass.isQuoteShorts = true
            (activity as HomeActivity).OnLoadChildFragment(
                getString(R.string.lbl_markets), "FRAGMENT_MARKET_TAB", "FRAGMENT_MARKET_NAVIGATION",
                FragmentMarketTab.getNewInstance(loginData, datumModelToPass, null)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both !! calls throw if the bundle or its login data is missing. The token is kept in
        // authToken because the list and sort-order requests pass authToken instead of
        // loginData.token.
        loginData = this.arguments!!.getParcelable("KEY_USER_DETAILS")
        authToken = loginData!!.token
        val rootView = inflater.inflate(R.layout.fragment_market_list, container, false)
        // Binding must come before any @BindView field is used; every view access below relies on
        // it.
        mUnbinder = ButterKnife.bind(this, rootView)
        linear_change!!.visibility = View.VISIBLE
        returnYtdTV!!.visibility = View.GONE
        //Edit ListItems Click
        editListItems!!.setOnClickListener { editList() }
        //AppSettings
        appSettings = getAppSettings()

        // Only a non-empty loginButtonColor turns tinting on, but the tint applied is
        // GlobalClass.bgColor. If tinting throws, the icons fall back to colorPrimary. With an
        // empty setting the icons keep their drawable colours.
        if (appSettings!!.data.loginScreenSetting.loginButtonColor != null && !TextUtils.isEmpty(appSettings!!.data.loginScreenSetting.loginButtonColor)) {
            try {

                val color = GlobalClass.bgColor
                DrawableCompat.setTint(add_imgview!!.drawable, color)
                DrawableCompat.setTint(edit_imgview!!.drawable, color)
                DrawableCompat.setTint(flip_imgview!!.drawable, color)
            } catch (e: Exception) {
                val color = resources.getColor(R.color.colorPrimary)
                DrawableCompat.setTint(add_imgview!!.drawable, color)
                DrawableCompat.setTint(edit_imgview!!.drawable, color)
                DrawableCompat.setTint(flip_imgview!!.drawable, color)
            }

        }

        // The return view hides linear_change, shows the return column and calls
        // setData(subscribedList, true). The price view reverses this and calls setData with
        // false. Before the first list reply mMarketAdapter is null, so only the header changes.
        changeListItems!!.setOnClickListener {
            if (shownReturn.equals("Edit", ignoreCase = true)) {
                shownReturn = getString(R.string.btn_lbl_done)
                priceRealtimeTV!!.setText(R.string.lbl_return3year)
                linear_change!!.visibility = View.GONE
                returnYtdTV!!.visibility = View.VISIBLE
                mMarketAdapter?.setData(subscribedList, true)
            } else {
                shownReturn = resources.getString(R.string.lbl_edit)
                priceRealtimeTV!!.setText(R.string.lbl_price)
                linear_change!!.visibility = View.VISIBLE
                returnYtdTV!!.visibility = View.GONE
                mMarketAdapter?.setData(subscribedList, false)
            }
        }
        // initialise sends the first request, so the view setup above must already be done.
        // isQuoteShorts is cleared so the listener that backPressed registers does not reload
        // until loadNextFragment sets the flag again.
        initialise()
        GlobalClass.isQuoteShorts = false
        backPressed()
        return rootView
    }

    override fun onResume() {
        // Hides the activity's create_new_list button while this list is shown, sets the toolbar
        // title and closes the keyboard.
        super.onResume()
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.GONE
        (activity as HomeActivity?)!!.changeToolBarText(resources.getString(R.string.lbl_markets))
        Utility.getInstance().hideKeyboard(activity!!)
        setHasOptionsMenu(isHidden)
    }

    /**
     * Stops polling and unregisters the back-stack listener before it drops the data and adapters,
     * so neither keeps running against a view that is gone. Unbinding comes last and needs
     * mUnbinder from onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        liveDataJob?.cancel()
        backStackListener?.let { activity?.supportFragmentManager?.removeOnBackStackChangedListener(it) }
        backStackListener = null
        unsubscribedModel = null
        subscribedList = null
        unSubscribedList = null
        mMarketAdapter = null
        dialog = null
        marketliveDataModel = null
        marketmapSettingsData = null
        GlobalClass.isQuoteShorts = false
        quoteShortList = null
        marketOpenList = null
        unsubscribeMarketAdapter = null
        mUnbinder!!.unbind()
    }

    /**
     * Any request code with RESULT_OK reloads the list; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            makeMarketListRequest()
        }
    }

    private fun initialise() {
        // Expanded but without focus, so the field shows without taking input at once.
        mSearchView!!.isIconified = false
        mSearchView!!.clearFocus()
        mMarketSubscribedView!!.setHasFixedSize(true)
        mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        mMarketSubscribedView!!.layoutManager = mLayoutManager
        mMarketSubscribedView!!.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        // Add search filter
        mSearchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting and typing both filter the main adapter. Returning false leaves the
            // search view's own handling in place. Before the first list reply the adapter is
            // null, and no filtering happens.
            override fun onQueryTextSubmit(query: String): Boolean {
                mMarketAdapter?.filter?.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                mMarketAdapter?.filter?.filter(newText)
                return false
            }
        })
        //Consume the close event so the search view is not collapsed
        mSearchView?.setOnCloseListener { true }

        // A null or empty market-map credential sends the settings request first. The settings
        // reply stores the credentials and then requests the list, so both paths end in
        // makeMarketListRequest.
        if (GlobalClass.marketMapUserName == null || GlobalClass.marketMapUserName == ""
            || GlobalClass.marketMapPassword == null || GlobalClass.marketMapPassword == ""
            || GlobalClass.marketMapGroup == null || GlobalClass.marketMapGroup == ""
            || GlobalClass.marketMapBaseUri == null || GlobalClass.marketMapBaseUri == ""
            || GlobalClass.marketMapBaseUri == null || GlobalClass.marketMapBaseUri == ""
        ) {
            requestMarketmapSettings()
        } else {
            makeMarketListRequest()
        }
    }

    /**
     * Registers a listener on the activity's fragment manager. It acts only after loadNextFragment
     * has set GlobalClass.isQuoteShorts, and only when the fragment in content_framelayout is a
     * MarketListFragment. It then reloads through the same credential check as initialise, but
     * without the base-URI test repeated there.
     */
    private fun backPressed() {
        try {
            if (activity != null) {
                backStackListener = FragmentManager.OnBackStackChangedListener {

                    if (GlobalClass.isQuoteShorts) {
                        try {
                            var fragment: Fragment? = null
                            if (activity != null) {
                                fragment =
                                    activity!!.supportFragmentManager.findFragmentById(R.id.content_framelayout)
                            }
                            if (fragment is MarketListFragment) {
                                if (GlobalClass.marketMapUserName == null || GlobalClass.marketMapUserName == ""
                                    || GlobalClass.marketMapPassword == null || GlobalClass.marketMapPassword == ""
                                    || GlobalClass.marketMapGroup == null || GlobalClass.marketMapGroup == ""
                                    || GlobalClass.marketMapBaseUri == null || GlobalClass.marketMapBaseUri == ""
                                ) {
                                    requestMarketmapSettings()
                                } else {
                                    makeMarketListRequest()
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                activity!!.supportFragmentManager.addOnBackStackChangedListener(backStackListener!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows no progress indicator, although onResponse dismisses one anyway. Send errors are
     * logged and no reply follows.
     */
    private fun requestMarketmapSettings() {
        try {
            this.REQUEST_TYPE = REQUEST_MARKETMAP_SETTING
            ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                Constants.BASE_URL + "/api/AppSettings/MarketMapSettings", loginData!!.token, listenerFor(REQUEST_MARKETMAP_SETTING)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the progress indicator, which onResponse or either error callback closes. The region
     * in the path is fixed at 1, and includeAllExchanges=true asks for the full exchange set that
     * FilterUtility later splits.
     */
    private fun makeMarketListRequest() {
        REQUEST_TYPE = MARKET_LIST_REQUEST
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity,
            Constants.BASE_URL + "/api/Dashboard/Widgets/Map/MarketExchanges/"
                    + 1 + "?includeAllExchanges=true", authToken, listenerFor(MARKET_LIST_REQUEST)
        )
    }

    /**
     * Records the row position and shows progress. onResponse has no delete branch, so the reply
     * only closes the indicator, and positionToRemove keeps this value until an unsubscribe reply
     * resets it.
     */
    fun makeDeleteRequest(listId: Int, position: Int) {
        REQUEST_TYPE = DELETE_MARKET_REQUEST
        positionToRemove = position
        showIosDialog(activity)
        val requestModel = CommonAPIRequest.getInstance()
        requestModel.makeDeleteRequest(activity, loginData!!.token, Constants.BASE_URL + "/api/Lists/DeleteList/", listId, listenerFor(DELETE_MARKET_REQUEST))
    }

    /**
     * Takes the popup adapter's exchangeIds. It throws if marketModel was never loaded, and it
     * sends nothing when marketModel.data is null. No progress indicator is shown. The reply
     * branch reads unsubscribeMarketAdapter.subscribeModel to move rows, not this set.
     */
    fun makeSubscribeRequest(modelToSubscribe: HashSet<String>?) {
        REQUEST_TYPE = SUBSCRIBE_MARKET_REQUEST
        if (marketModel!!.data != null) {
            val serviceURL = (Constants.BASE_URL + "/api/Dashboard/Widgets/Map/Region/"
                    + 1 + "/SubscribeExchange?exchangeIds=")
            val requestModel = CommonAPIRequest.getInstance()
            requestModel.makeSubscribeRequest(activity, loginData!!.token, serviceURL, -1, modelToSubscribe, listenerFor(SUBSCRIBE_MARKET_REQUEST))
        }
    }

    /**
     * Stores the position and model for the reply branch before sending. A null exchangeId throws
     * before any request goes out, and the progress indicator stays open.
     */
    fun makeUnsubscribeRequest(model: Datum, position: Int) {
        REQUEST_TYPE = UNSUBSCRIBE_MARKET_REQUEST
        positionToRemove = position
        unsubscribedModel = model
        showIosDialog(activity)
        val requestModel = CommonAPIRequest.getInstance()
        requestModel.makeUnsubscribeRequest(
            activity, loginData!!.token, Constants.BASE_URL
                    + "/api/Dashboard/Widgets/Map/Region/"
                    + 1 + "/UnSubscribeExchange?exchangeId=", -1, model.exchangeId!!, listenerFor(UNSUBSCRIBE_MARKET_REQUEST)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from an earlier inflate from piling up; the settings and
        // file-share items are then hidden for this screen.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).isVisible = false
        menu.findItem(R.id.fileshareBtn).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Closes the progress indicator for every reply, then branches on REQUEST_TYPE. An exception
     * inside a branch is logged, and the rest of that branch is skipped.
     */
    override fun onResponse(response: JSONObject) {
        try {
            dismisIosDialog(activity)
            if (REQUEST_TYPE == REQUEST_MARKETMAP_SETTING) {
                marketmapSettingsData = getMeketAppSettingsData(response.toString())
                if (marketmapSettingsData != null) {
                    val marketMapUserName = marketmapSettingsData!!.data.marketMapUserName
                    val marketMapPassword = marketmapSettingsData!!.data.marketMapPassword
                    val marketMapGroup = marketmapSettingsData!!.data.marketMapGroup
                    val marketMapBaseUri = marketmapSettingsData!!.data.marketMapBaseUri

                    // Credentials are stored only when user name, password and group are all
                    // non-empty, and the base URI is copied with them without its own check. The
                    // list is requested either way, including when the settings reply did not
                    // parse.
                    if (marketMapUserName == null || marketMapUserName == ""
                        || marketMapPassword == null || marketMapPassword == ""
                        || marketMapGroup == null || marketMapGroup == ""
                    ) {
                    } else {
                        GlobalClass.marketMapUserName = marketMapUserName
                        GlobalClass.marketMapPassword = marketMapPassword
                        GlobalClass.marketMapGroup = marketMapGroup
                        GlobalClass.marketMapBaseUri = marketMapBaseUri
                    }
                }
                makeMarketListRequest()
            } else if (REQUEST_TYPE == MARKET_LIST_REQUEST) {
                marketModel = Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    MarketModel::class.java
                )
                if (marketModel?.data != null) {
                    // Fresh lists on each reply, so any popup adapter built earlier keeps
                    // referring to the old unsubscribed list.
                    subscribedList = ArrayList()
                    unSubscribedList = ArrayList()
                    FilterUtility.getInstance().marketSubscribed(
                        marketModel?.data,
                        subscribedList,
                        unSubscribedList
                    )

                    // With no subscribed exchanges, no new adapter is set and polling is not
                    // started, so the list keeps whatever adapter it had.
                    if ((subscribedList?.size ?: 0) > 0) {
                        marketOpenList = ArrayList()
                        FilterUtility.getInstance().marketOpened(subscribedList, marketOpenList)
                        if (marketOpenList != null && marketOpenList!!.size > 0) {
                            quoteShortList = HashSet()
                            // Collects the non-empty symbols of the open rows. For example, rows
                            // with quoteShort "A", "", null and "A" give the set {"A"}.
                            for (index in marketOpenList!!.indices) {
                                val quoteShort: String? = marketOpenList!![index]?.quoteShort
                                if (quoteShort != null && quoteShort != "") {
                                    quoteShortList!!.add(quoteShort)
                                }
                            }
                            if (quoteShortList != null && quoteShortList?.size!! > 0) {
                                // startUpdates cancels any earlier polling loop, so a reload
                                // replaces the polled symbols rather than adding a second loop.
                                startUpdates(quoteShortList!!)
                            }
                        }
                        // The fragment is passed three times as the listeners the adapter takes. A
                        // new touch helper is attached to each new adapter.
                        mMarketAdapter = MarketAdapter(
                            activity, subscribedList,
                            false, this, this, this
                        )
                        mMarketSubscribedView!!.adapter = mMarketAdapter
                        val callback = ItemTouchCallback(mMarketAdapter)
                        mItemTouchHelper = ItemTouchHelper(callback)
                        mItemTouchHelper!!.attachToRecyclerView(mMarketSubscribedView)
                    }
                }
            } else if (REQUEST_TYPE == REQUEST_LIVEDATA) {
                try {
                    Utility.getInstance().logging("Livedata1:", "call0")
                    val responseString = response.toString()
                    // MarketLiveDataModel's DataStateDeserializer is registered for the top-level
                    // model. The code below accepts quotelist either as a raw JsonObject or as a
                    // parsed quote list.
                    marketliveDataModel = GsonBuilder()
                        .registerTypeAdapter(MarketLiveDataModel::class.java, MarketLiveDataModel().DataStateDeserializer())
                        .create().fromJson(responseString, MarketLiveDataModel::class.java)
                    if (marketliveDataModel != null) {
                        Utility.getInstance().logging("Livedata1:", "call1")
                        val QUOTELISTLIVE = marketliveDataModel!!.infotecxml.quotelist
                        // When quotelist is a raw JsonObject, it is re-parsed into one QUOTE for
                        // setLiveQuotedata. Otherwise its quote field already holds the list for
                        // setLiveQuoteListdata.
                        if ((QUOTELISTLIVE as Any?) is JsonObject) {
                            val objectType = object : TypeToken<MarketLiveDataModel.QUOTE?>() {}.type
                            val quoteDataItems = Gson().fromJson<MarketLiveDataModel.QUOTE>(QUOTELISTLIVE.toString(), objectType)

                            if (quoteDataItems != null) {
                                setLiveQuotedata(quoteDataItems)
                            }
                        } else {
                            val quoteListItems = marketliveDataModel!!.infotecxml.quotelist.quote
                            setLiveQuoteListdata(quoteListItems)
                        }
                        Utility.getInstance().logging("Livedata1:", "call*" + GlobalClass.SwipeEnable)
                        // One redraw after all rows are updated, rather than one per matched row.
                        mMarketAdapter!!.notifyDataSetChanged()

                        if (quoteShortList != null && quoteShortList!!.size > 0) {

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This re-enables polling even when the model was null or parsing threw.
                isCalledLiveData = true

            } else if (REQUEST_TYPE == SUBSCRIBE_MARKET_REQUEST) {
                // Moves the picked rows from the unsubscribed list to the subscribed list and
                // clears the popup adapter's picks. It then reloads the full list, which rebuilds
                // both lists from the server anyway.
                subscribedList!!.addAll(unsubscribeMarketAdapter!!.subscribeModel)
                unSubscribedList!!.removeAll(unsubscribeMarketAdapter!!.subscribeModel)
                unsubscribeMarketAdapter!!.subscribeModel = null
                unsubscribeMarketAdapter!!.exchangeIds = null
                makeMarketListRequest()
            } else if (REQUEST_TYPE == UNSUBSCRIBE_MARKET_REQUEST) {
                // Removes the row at the position stored by makeUnsubscribeRequest, returns its
                // model to the popup list and marks no removal as pending.
                mMarketAdapter!!.removeItem(positionToRemove)
                mMarketAdapter!!.notifyDataSetChanged()
                unSubscribedList!!.add(unsubscribedModel)
                positionToRemove = -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Errors close the progress indicator and let polling send again. REQUEST_TYPE is left as it
     * was.
     */
    override fun onVolleyError(error: VolleyError) {
        dismisIosDialog(activity)
        isCalledLiveData = true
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
        // Handles string errors the same way onVolleyError handles Volley errors.
        dismisIosDialog(activity)
        isCalledLiveData = true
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
     * Builds a fresh ItemTouchCallback and helper for the current adapter, replacing
     * mItemTouchHelper and attaching it to the main list.
     */
    private fun displaySwitches() {
        val callback = ItemTouchCallback(mMarketAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper!!.attachToRecyclerView(mMarketSubscribedView)
    }

    /**
     * Starts only while the fragment is resumed and visible. Otherwise no polling begins until a
     * later list reply calls this again. Resetting isCalledLiveData lets the new loop send at
     * once.
     */
    private fun startUpdates(mQuoteShortList: HashSet<String>) {
        if (isResumed && isVisible) {
            // Polls live quotes every 6 seconds while the fragment is shown and no request is pending
            liveDataJob?.cancel()
            isCalledLiveData = true
            liveDataJob = scope.launch {
                // The loop body runs on the Default dispatcher, so makeLiveDataRequest is called
                // off the main thread. The isActive check lets the cancel in onDestroyView or
                // startUpdates end the loop.
                withContext(Dispatchers.Default) {
                    while (isActive) {
                        if (isResumed && isVisible) {

                            // Because the flag is cleared before each send, the next send waits
                            // for the reply or an error. For example, a reply after 2 seconds
                            // gives a next send at 6 seconds, and a reply after 9 seconds gives a
                            // next send at about 9 seconds.
                            if (isCalledLiveData) {
                                isCalledLiveData = false
                                makeLiveDataRequest(mQuoteShortList)
                                delay(6000)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies one quote into every subscribed row whose quoteShort equals the quote's instrument;
     * the loop does not stop at the first match. A missing field leaves that row value unchanged,
     * except for price, where a missing last, bid or pclose becomes 0.0. A value that does not
     * parse as a number throws, is logged, and stops the remaining rows.
     */
    fun setLiveQuotedata(quoteData: MarketLiveDataModel.QUOTE?) {
        if (quoteData != null) {
            try {
                val Instrument = quoteData.instrument
                if (Instrument != null && Instrument != "") {
                    if (subscribedList!!.size > 0) {
                        var i = 0
                        while (i < subscribedList!!.size) {
                            if (subscribedList!!.get(i).quoteShort != null) {
                                val Short = subscribedList!!.get(i).quoteShort
                                if (Short != null && Short != "") {

                                    if (Instrument.equals(Short)) {

                                        // A null field becomes "" and is skipped. A present one is
                                        // turned into text and parsed, so a pctchng of 1.5 becomes
                                        // "1.5" and then 1.5.
                                        val ChangePercent = "" + (quoteData.pctchng ?: "")
                                        if (ChangePercent != "") {
                                            val Percent = ChangePercent.toDouble()
                                            subscribedList!!.get(i).liveData.setChangePercentRealtime(
                                                Percent
                                            )
                                        } else {

                                        }
                                        val ChangeDollar = "" + (quoteData.netchg ?: "")
                                        if (ChangeDollar != "") {
                                            val Dollar = ChangeDollar.toDouble()
                                            subscribedList!!.get(i).liveData.setChangeRealtime(Dollar)
                                        } else {

                                        }
                                        val Date = quoteData.date
                                        val Time = quoteData.time
                                        if (Date != null && Date != "") {
                                            // The last trade time is stored as date, then "T",
                                            // then time, the date-time layout ISO 8601 uses.
                                            subscribedList!!.get(i).liveData.setLastTrade(Date + "T" + Time)
                                        } else {

                                        }
                                        val Close = "" + (quoteData.last ?: "")
                                        var close: Double = 0.0
                                        if (Close != "") {
                                            close = Close.toDouble()
                                        } else {
                                            close = 0.0
                                        }
                                        val bid = "" + (quoteData.bid ?: "")
                                        var Bid = 0.0
                                        if (bid != "") {
                                            Bid = bid.toDouble()

                                        } else {
                                            Bid = 0.0
                                        }
                                        val dpclose = quoteData.pclose
                                        var PClose = 0.0
                                        if (dpclose != null && dpclose != "") {
                                            PClose = dpclose.toDouble()

                                        } else {
                                            PClose = 0.0
                                        }
                                        // CalculatePriceRealTime is called with last, bid and
                                        // previous close, in that order, even when some of them
                                        // are 0.0 from missing fields.
                                        var priceReal =
                                            Utility.getInstance().CalculatePriceRealTime(
                                                close,
                                                Bid,
                                                PClose
                                            )
                                        subscribedList!!.get(i).liveData.setPriceRealtime(
                                            priceReal
                                        )
                                    }
                                }

                            }
                            i++
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Applies the same per-field rules as setLiveQuotedata to each quote against each subscribed
     * row. The work grows as quotes times rows; for example, 20 quotes and 30 rows make 600
     * comparisons. One bad number stops the whole remaining list, because the try wraps both
     * loops.
     */
    fun setLiveQuoteListdata(qUOTEList: List<MarketLiveDataModel.QUOTE>) {
        try {
            val quoteListItems = qUOTEList
            if (quoteListItems.size > 0) {
                var i = 0
                while (i < quoteListItems.size) {
                    val dinstrument = quoteListItems[i].instrument
                    if (dinstrument != null && dinstrument != "") {
                        if (subscribedList!!.size > 0) {
                            var j = 0
                            while (j < subscribedList!!.size) {
                                val dshort = subscribedList!!.get(j).quoteShort
                                if (dshort != null && dshort != "") {

                                    if (dinstrument.equals(dshort)) {
                                        //Getting change percent value
                                        val dchangepercent = ("" + (quoteListItems[i].pctchng ?: ""))
                                        if (dchangepercent != "") {
                                            subscribedList?.get(j)?.liveData?.setChangePercentRealtime(
                                                dchangepercent.toDouble()
                                            )
                                        } else {

                                        }
                                        //Getting change value
                                        val dchangedollar = ("" + (quoteListItems[i].netchg ?: ""))
                                        if (dchangedollar != "") {
                                            subscribedList?.get(j)?.liveData?.setChangeRealtime(
                                                dchangedollar.toDouble()
                                            )
                                        } else {

                                        }
                                        //Getting LastTrade value
                                        val dDate = quoteListItems[i].date
                                        val dTime = quoteListItems[i].time
                                        if (dDate != null && dDate != "") {
                                            subscribedList?.get(j)?.liveData?.setLastTrade(dDate + "T" + dTime)
                                        } else {

                                        }
                                        //Getting Price Realtime
                                        val Close = "" + (quoteListItems[i].last ?: "")
                                        var close: Double = 0.0
                                        if (Close != "") {
                                            close = Close.toDouble()
                                        } else {
                                            close = 0.0
                                        }
                                        val bid = "" + (quoteListItems[i].bid ?: "")
                                        var Bid = 0.0
                                        if (bid != "") {
                                            Bid = bid.toDouble()

                                        } else {
                                            Bid = 0.0
                                        }
                                        val dpclose = quoteListItems[i].pclose
                                        var PClose = 0.0
                                        if (dpclose != null && dpclose != "") {
                                            PClose = dpclose.toDouble()

                                        } else {
                                            PClose = 0.0
                                        }
                                        var priceReal =
                                            Utility.getInstance().CalculatePriceRealTime(
                                                close,
                                                Bid,
                                                PClose
                                            )
                                        subscribedList?.get(j)?.liveData?.setPriceRealtime(
                                            priceReal
                                        )
                                    }
                                }
                                j++
                            }
                        }
                    }
                    i++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the bubble popup that lists unSubscribedList, shows it below anchorView and returns
     * it. Its height is seven times edittext_height, so 48 px gives 336 px. The popup adapter is
     * replaced on every call, which drops earlier picks.
     */
    private fun unSubscribedWindow(view: View, anchorView: View?): PopupWindow {
        val inflater = LayoutInflater.from(activity)
        @SuppressLint("InflateParams") val popupView = inflater.inflate(R.layout.tooltip_unsubscribed, null)
        val popup = popupView as BubbleLayout

        // Needs a non-null activity; the !! throws if the fragment is detached.
        val popupWindow = BubblePopupHelper.create(activity!!, popup)
        val showLocation = IntArray(2)
        view.getLocationInWindow(showLocation)
        popup.setArrowDirection(ArrowDirection.TOP)
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = (resources.getDimension(R.dimen.edittext_height).toInt() * 7)
        // From KitKat the popup is dropped under the anchor with bottom gravity. On older versions
        // the x offset is the anchor width minus the popup width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
        } else {
            popupWindow.showAsDropDown(anchorView, (anchorView!!.width - popupWindow.width), 0)
        }

        val title = popup.findViewById<TextView>(R.id.title)
        val mTitle = popup.findViewById<RelativeLayout>(R.id.title_rl)
        title.text = getString(R.string.lbl_index)
        title.setTextColor(Color.WHITE) // on the bar colour its row is painted below
        val unsubscribedRV = popup.findViewById<RecyclerView>(R.id.unsubscribe_recyclerview)
        unsubscribedRV.setHasFixedSize(true)
        unsubscribedRV.layoutManager = LinearLayoutManager(activity)
        unsubscribedRV.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        unsubscribeMarketAdapter = UnsubscribeMarketAdapter(activity, unSubscribedList, this)
        unsubscribedRV.adapter = unsubscribeMarketAdapter
        unsubscribeMarketAdapter!!.notifyDataSetChanged()

        // A non-zero GlobalClass.bgColor wins. Otherwise a parseable loginButtonColor is used, a
        // value that does not parse falls back to colorPrimary, and an empty value leaves the
        // layout's own colour.
        if (GlobalClass.bgColor != 0) {
            mTitle.setBackgroundColor(GlobalClass.bgColor)
        } else {
            if (appSettings!!.data.loginScreenSetting.loginButtonColor != null && !TextUtils.isEmpty(appSettings!!.data.loginScreenSetting.loginButtonColor)) {
                try {
                    mTitle.setBackgroundColor(Color.parseColor(appSettings!!.data.loginScreenSetting.loginButtonColor))
                } catch (e: Exception) {
                    mTitle.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                }

            }
        }
        // Dismisses without sending, so picks made in this popup are dropped with the adapter on
        // the next open.
        popup.findViewById<View>(R.id.cancel_btn).setOnClickListener { popupWindow.dismiss() }

        // Sends a subscribe request only when at least one exchange is picked, and closes the
        // popup either way. The reply is handled in onResponse's subscribe branch.
        popup.findViewById<View>(R.id.save_btn).setOnClickListener {
            if (unsubscribeMarketAdapter!!.exchangeIds.size > 0) {
                makeSubscribeRequest(unsubscribeMarketAdapter!!.exchangeIds)
            }
            popupWindow.dismiss()
        }


        // Same filtering setup as the main search view, but on the popup adapter. The close
        // listener keeps the field from collapsing.
        val createSearchView = popup.findViewById<SearchView>(R.id.unsubscribed_searchview)
        createSearchView.isIconified = false
        createSearchView.clearFocus()
        createSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                unsubscribeMarketAdapter!!.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                unsubscribeMarketAdapter!!.filter.filter(newText)
                return false
            }
        })
        //Consume the close event so the search view is not collapsed
        createSearchView.setOnCloseListener {

            true
        }
        return popupWindow
    }

    /**
     * Returns null for null input or for JSON that Gson cannot parse, after logging. The settings
     * branch then skips storing credentials and still requests the list.
     */
    private fun getMeketAppSettingsData(marketmapSettings: String?): MarketMapSettingsModel? {
        var meketAppSettingsModel: MarketMapSettingsModel? = null
        if (marketmapSettings != null) {
            try {
                meketAppSettingsModel =
                        Utility.getInstance().gsonObject.fromJson(
                            marketmapSettings,
                            MarketMapSettingsModel::class.java
                        )

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return meketAppSettingsModel
    }

    /**
     * Builds the quote URL from the GlobalClass base URI and credentials and joins the symbols
     * with commas. For example, the set {"A", "B"} gives Symbol=A,B, in set iteration order. The
     * Fields list includes instrument, pctchng, netchg, date, time, last, bid and pclose, which
     * the parsers read. REQUEST_TYPE is set before the call, so a send error leaves it at
     * REQUEST_LIVEDATA.
     */
    internal fun makeLiveDataRequest(quoteShortList: HashSet<String>?) {
        try {
            REQUEST_TYPE = REQUEST_LIVEDATA
            ServerCommunication.getInstance().makeXmlReadRequest(
                activity,
                GlobalClass.marketMapBaseUri + "/Quote.xml" + "?username=" + GlobalClass.marketMapUserName + "&password=" + GlobalClass.marketMapPassword + "&userGroup=" + GlobalClass.marketMapGroup + "&Fields=instrument,name,market,date,time,last,netchg,pctchng,pclose,bid,ask,volume,isin&Symbol=" + TextUtils.join(
                    ",",
                    quoteShortList!!.toTypedArray()
                ), listenerFor(REQUEST_LIVEDATA)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Begins a drag for the given row on the current touch helper. A null helper or other failure
     * is logged rather than thrown.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        try {
            mItemTouchHelper!!.startDrag(viewHolder)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Receives the reordered list and the drop position, and sends only that row's exchangeId with
     * sortOrder set to position + 1; dropping at index 0 sends sortOrder=1. A null exchangeId
     * throws out of this callback.
     */
    override fun onNoteListChanged(markets: List<Datum>, topostion: Int) {

        val exchangeId = markets.get(topostion).exchangeId!!
        makeUpdateExchangeSortOrderRequest(exchangeId, topostion + 1)
    }

    /**
     * Uses a GET request with the region fixed at 1. onResponse has no branch for this kind, so
     * the reply only closes the progress indicator.
     */
    private fun makeUpdateExchangeSortOrderRequest(exchangeId: Int, sortOrder: Int) {
        try {
            REQUEST_TYPE = REQUEST_UPDATESORTORDER
            ServerCommunication.getInstance().makeServiceGetRequest(
                activity,
                Constants.BASE_URL +
                        "/api/Dashboard/Widgets/Map/Region/1/UpdateExchangeSortOrder/" + exchangeId + "?sortOrder=" + sortOrder,
                authToken,
                listenerFor(REQUEST_UPDATESORTORDER)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Ties each request to its own kind, so overlapping requests, such as a poll reply arriving
     * during a list reload, are each handled by their own branch.
     */
    private fun listenerFor(type: Int) = APIResponseListener.routed(this) { REQUEST_TYPE = type }

    /**
     * Reads the JSON saved under KEY_APPSETTINGS and returns null when nothing is stored.
     * onCreateView and unSubscribedWindow dereference the result with !!.
     */
    private fun getAppSettings(): AppSettings? {
        var appSettings: AppSettings? = null
        val appSettingsStr = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_APPSETTINGS")
        if (appSettingsStr != null)
            appSettings =
                    Utility.getInstance().gsonObject.fromJson(appSettingsStr, AppSettings::class.java)
        return appSettings
    }

}
