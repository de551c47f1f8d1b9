/*
 * Shows the user's subscribed dashboard countries in a list and lets them add more or open one.
 * When the view is created, it fetches the full country lookup. Only once that call returns,
 * whether it succeeds or fails, does it fetch the subscribed list, so the lookup data is normally
 * in place before the list appears. All server calls share one set of callbacks and are told apart
 * by request codes. A bubble popup, built from the lookup list and the subscribed list, sends a
 * subscribe request whose reply reloads the subscribed list. Tapping a row fetches that country's
 * overview and opens the market tab fragment.
 */
package com.bralatia.advisor.ui.fragment_market

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import butterknife.R as ButterknifeR
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.MarketCountriListAdapter
import com.bralatia.advisor.adapters.UnsubscibeMarketCountry
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.models.CountryData
import com.bralatia.advisor.models.CountryModel
import com.bralatia.advisor.models.CountryOverviewModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketCountryListModel
import com.bralatia.advisor.models.MarketModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.FilterUtility
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import java.util.HashSet

import org.json.JSONObject

/**
 * Acts as the listener both for server replies and for view clicks, including clicks on adapter
 * rows, which are routed to onClick.
 */
class MarketContriesListFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence, View.OnClickListener {
    private var marketAdapter: MarketCountriListAdapter? = null
    /**
     * Holds the latest subscribed list. It is replaced on each list reply and is also used to work
     * out which countries are not yet subscribed.
     */
    private var marketCountry: MarketCountryListModel? = null
    /**
     * Request codes are passed with each server call and handed back to onResponse, onVolleyError
     * and onError to pick the branch, so each must stay distinct from the others.
     */
    private val MARKET_COUNTRY_LIST_REQUEST: Int = 101
    /**
     * Set from the fragment arguments; its token is sent with every request.
     */
    private var loginData: LoginModel.Data? = null
    private val MARKET_COUNTRY_OVERVIEW_REQUEST: Int = 102
    private val MARKET_LOOKUP_REQUEST: Int = 103
    private val SUBSCRIBE_MARKET_REQUEST: Int = 104
    /**
     * Rebuilt each time the popup opens, and the subscribe reply clears its selection state
     * through this reference.
     */
    private var unsubscribeMarketAdapter: UnsubscibeMarketCountry? = null
    /**
     * Holds the result of the lookup request, which is all countries. It stays null if that call
     * fails, and the popup then passes null to the filter.
     */
    private var allCountry: CountryModel? = null
    private  var appSettings: AppSettings? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_countries_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be created with arguments holding this parcelable under this key, or
        // this line throws.
        loginData = arguments!!.getParcelable<LoginModel.Data>("KEY_USER_DETAILS")
        // Read once here; only the popup background uses these settings.
        appSettings = getAppSettings()
        view.findViewById<RelativeLayout>(R.id.create_new_img).setOnClickListener(this)
        // init sets up the adapter before any request is sent, so the list reply always has an
        // adapter to fill.
        init()
        // Starts the chain: the lookup reply, or its failure, triggers the subscribed list
        // request.
        makeallCountriesCountries()
    }

 /**
  * Returns the app settings saved as JSON in preferences under KEY_APPSETTINGS, or null when
  * nothing is stored.
  */
 private fun getAppSettings(): AppSettings? {
     var data: AppSettings?=null
     var appsettings: String? =AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_APPSETTINGS")
     if (appsettings!=null){
         data = Utility.Companion.getInstance().getGsonObject()
             .fromJson<AppSettings>(appsettings, AppSettings::class.java)
         return data
     }else{
         return  data
     }

    }

    private fun init() {
        // Expanding the search view and then clearing focus shows the field open without giving it
        // focus.
        view?.findViewById<SearchView>(R.id.country_searchview)?.setIconified(false);
        view?.findViewById<SearchView>(R.id.country_searchview)?.clearFocus();
        var handler = Handler()
        view?.findViewById<SearchView>(R.id.country_searchview)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // only the latest delayed task is kept while typing
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed( {
                }, 800)

                return false
            }
        })
        view?.findViewById<SearchView>(R.id.country_searchview)?.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                return true
            }
        })
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.market_recyclerview)?.setLayoutManager(mLayoutManager)
        marketAdapter = MarketCountriListAdapter(context)


        val dividerItemDecoration =
            DividerItemDecoration(
                view?.findViewById<RecyclerView>(R.id.market_recyclerview)?.getContext(),
                DividerItemDecoration.VERTICAL
            )

        val dividerItemDecoration1 =
            DividerItemDecoration(
                view?.findViewById<RecyclerView>(R.id.market_recyclerview)!!.getContext(),
                DividerItemDecoration.VERTICAL
            )
        val dividerDrawable =
            ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        // Rows are separated with the custom divider drawable; if getDrawable returned null, the
        // non-null assertion would throw here.
        dividerItemDecoration1.setDrawable(dividerDrawable!!)
        view?.findViewById<RecyclerView>(R.id.market_recyclerview)?.addItemDecoration(dividerItemDecoration1)
        view?.findViewById<RecyclerView>(R.id.market_recyclerview)?.adapter = marketAdapter
        // Row clicks from the adapter arrive in this fragment's onClick, where the clicked view's
        // id and tag decide the action.
        marketAdapter?.setOnClicked(this::onClick)

    }

    /**
     * Fetches the subscribed countries; the reply replaces marketCountry and the list contents.
     */
    private fun makeMarketListRequest() {
                    showIosDialog(activity)
                    ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
                        Constants.BASE_URL + "/api/Dashboard/SubscribedDashboardCountries?onDashboard=true",
                        loginData?.token,
                        MARKET_COUNTRY_LIST_REQUEST,
                        this)

    }

    /**
     * Fetches the full country lookup; its reply fills allCountry and then requests the subscribed
     * list.
     */
    private fun makeallCountriesCountries() {
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
            Constants.BASE_URL + "/api/Lookups/FisCountries",
            loginData?.token,
            MARKET_LOOKUP_REQUEST,
            this)

    }

    /**
     * Fetches the overview for one country by appending its id to the path, so countryId 7 gives
     * .../CountryOverview/7.
     */
    private fun makeCountryOverViewRequest(countryId: Int) {
        showIosDialog(activity)
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
            Constants.BASE_URL + "/api/Instruments//CountryOverview/" + countryId,
            loginData?.token,
            MARKET_COUNTRY_OVERVIEW_REQUEST,
            this)

    }

    /**
     * Every reply first closes the progress dialog shown by its request, and then the request code
     * selects the branch.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        dismisIosDialog(activity)
        if (requestType == MARKET_COUNTRY_LIST_REQUEST) {
            Log.e("RESPOSE", "" + response)
            marketCountry = Utility.getInstance()
                .getGsonObject()
                .fromJson<MarketCountryListModel>(
                    response.toString(),
                    MarketCountryListModel::class.java
                )
            marketAdapter?.setData(marketCountry?.data)
        }
        if (requestType == SUBSCRIBE_MARKET_REQUEST) {
            // Clears the selection held by the popup adapter, then reloads the subscribed list so
            // that newly subscribed countries appear.
            unsubscribeMarketAdapter!!.subscribeModel=null
            unsubscribeMarketAdapter!!.exchangeIds=null
            makeMarketListRequest()
        }
        if (requestType == MARKET_LOOKUP_REQUEST) {
            Log.e("RESPOSE", "" + response)
            allCountry = Utility.getInstance()
                .getGsonObject()
                .fromJson<CountryModel>(
                    response.toString(),
                    CountryModel::class.java
                )
            // The subscribed list is requested only after the lookup arrives, so both lists
            // normally exist by the time the popup is opened.
            makeMarketListRequest()
        }


        if (requestType == MARKET_COUNTRY_OVERVIEW_REQUEST) {
            Log.e("RESPOSE", "" + response)
            // The parsed overview data is handed to a new market tab fragment, which the host
            // loads as a child. The host must be a HomeActivity, or the cast throws.
            val model = Utility.getInstance()
                .getGsonObject()
                .fromJson<CountryOverviewModel>(
                    response.toString(),
                    CountryOverviewModel::class.java
                )
            MarketModel()

            (activity as HomeActivity).OnLoadChildFragment(getString(R.string.lbl_markets),
                "FRAGMENT_MARKET_TAB",
                "FRAGMENT_MARKET_NAVIGATION",
                FragmentMarketTab.getNewInstance(loginData,
                    null, model.data))
        }
    }






    /**
     * Failures close the dialog, show the error and nothing is retried. If the lookup fails, the
     * subscribed list is still requested.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dismisIosDialog(activity)
        if (error != null && activity != null) Utility.getInstance().handleVolleyError(error, activity!!)
        if (requestType == MARKET_LOOKUP_REQUEST) {
            makeMarketListRequest()
        }
    }

    /**
     * Handles errors reported by the server the way onVolleyError handles network failures, but
     * shows the message text in an alert.
     */
    override fun onError(error: String?, requestType: Int?) {
        dismisIosDialog(activity)
        if (activity != null) Utility.getInstance().showAlertPopUp(error, activity!!)
        if (requestType == MARKET_LOOKUP_REQUEST) {
            makeMarketListRequest()
        }
    }

    /**
     * Builds the bubble popup that lists countries not yet subscribed, shows it below the second
     * argument, and returns it.
     */
    private fun unSubscribedWindow(view: View, create_new_img: View?):PopupWindow {
        val inflater = LayoutInflater.from(activity)
        var subView = inflater.inflate(R.layout.tooltip_unsubscribed, null) as BubbleLayout
        val subWindow = BubblePopupHelper.create(activity!!,subView)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        subView.setArrowDirection(ArrowDirection.TOP);
        subWindow.isFocusable =true
        subWindow.width=WindowManager.LayoutParams.WRAP_CONTENT
        // The height is seven times the edittext_height dimension, so a dimension of 40 px gives a
        // 280 px window.
        subWindow.height = resources.getDimension(R.dimen.edittext_height).toInt()*7
        // From KitKat on, the gravity overload places the window under the anchor; earlier
        // versions offset x by the anchor width minus the window width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            subWindow.showAsDropDown(create_new_img, 0, 0, Gravity.BOTTOM);
        } else {
            subWindow.showAsDropDown(create_new_img!!, create_new_img.width - subWindow.width, 0);
        }
        val title = subView.findViewById<TextView>(ButterknifeR.id.title)
        val relativeLayout = subView.findViewById<RelativeLayout>(R.id.relativeLayout)
        title.text=getString(R.string.lbl_index)
        title.setTextColor(Color.WHITE) // on the bar colour its row is painted below
        val recyclerView = subView.findViewById<RecyclerView>(R.id.unsubscribe_recyclerview)
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.addItemDecoration(DividerItemDecoration(activity,DividerItemDecoration.VERTICAL))
        // FilterUtility derives the unsubscribed entries from the lookup list and the current
        // subscribed list, so each opening reflects the latest list reply.
        var markets =FilterUtility.getInstance().marketUnSubcribed(allCountry?.data,marketCountry?.data)
        unsubscribeMarketAdapter=UnsubscibeMarketCountry(activity,markets,this)
        recyclerView.adapter=unsubscribeMarketAdapter
        unsubscribeMarketAdapter!!.notifyDataSetChanged()
        // A nonzero global colour wins. Otherwise the login button colour from settings is parsed,
        // and a value Color.parseColor rejects, such as "abc", falls back to colorPrimary. A null
        // or empty setting leaves the layout's own background. When the global colour is 0,
        // settings must have been stored, or the assertion throws.
        if (GlobalClass.bgColor!=0){
            relativeLayout.setBackgroundColor(GlobalClass.bgColor)
        }else{
            if (appSettings!!.data.loginScreenSetting.loginButtonColor != null) {
                if (!TextUtils.isEmpty(appSettings!!.data.loginScreenSetting.loginButtonColor)) {
                    try {
                        relativeLayout.setBackgroundColor(
                            Color.parseColor(
                                appSettings!!.data.loginScreenSetting.loginButtonColor
                            )
                        )
                    } catch (nf: Exception) {
                        relativeLayout.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    }
                }
            }
        }

        subView.findViewById<View>(R.id.img_back).setOnClickListener{
            subWindow.dismiss()
        }
        subView.findViewById<View>(R.id.btn_subscribe).setOnClickListener{
            // The request is sent only when at least one id is selected, but the popup is
            // dismissed either way.
            if (unsubscribeMarketAdapter!!.exchangeIds.size>0){
                makeSubscribeRequest(unsubscribeMarketAdapter!!.exchangeIds)
            }
            subWindow.dismiss()
        }
        subView.findViewById<SearchView>(R.id.unsubscribed_searchview).setIconified(false);
        subView.findViewById<SearchView>(R.id.unsubscribed_searchview).clearFocus();
        subView.findViewById<SearchView>(R.id.unsubscribed_searchview).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting and each text change both filter the popup list through the adapter's
                // filter.
                unsubscribeMarketAdapter!!.getFilter().filter(query);
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                unsubscribeMarketAdapter!!.getFilter().filter(query);

                return false
            }
        })
        // Returning true marks the close as handled, so the search view does not collapse itself.
        subView.findViewById<SearchView>(R.id.unsubscribed_searchview).setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                return true
            }
        })
        return subWindow
    }

      /**
       * Subscribes the given ids in one GET request, joined by commas in set iteration order, so
       * {"5", "9"} can give ids=5,9. The set must not be null.
       */
      fun makeSubscribeRequest(modelToSubscribe: HashSet<String>?) {
                showIosDialog(activity)
                    ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                        activity,
                        Constants.BASE_URL + "/api/Dashboard/SubscribeDashboards/3?ids=" + TextUtils.join(",",modelToSubscribe!!.toTypedArray())+"&onDashboard=true",
                        loginData?.token, SUBSCRIBE_MARKET_REQUEST, this
                    )
            }




    /**
     * Rows carry their CountryData in the view tag, and its countryId drives the overview request.
     * The add button opens the unsubscribed popup anchored on itself.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.container -> {
                var data = v?.tag as CountryData
                makeCountryOverViewRequest(data.countryId)
            }
            R.id.create_new_img -> {
                unSubscribedWindow(view?.findViewById<View>(R.id.create_new_img)!!, view?.findViewById<View>(R.id.create_new_img))
            }
        }
    }
}
