/*
 * Shows a market's country currency against other currencies as a list, then fills each row with
 * live quote values. A fetch starts when the page becomes visible or a period button is pressed:
 * the overview GET is parsed into rows, their quote symbols are gathered and one XML quote request
 * is sent for all of them. Each live reply is matched to rows by symbol and written into the row
 * objects. The adapter is then refreshed and the same symbols are requested again. Both replies
 * come back through one onResponse, so REQUEST_TYPE must be set before each request.
 */
package com.bralatia.advisor.ui.fragment_market

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ForexOverviewAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ForexOverviewModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketLiveDataModel
import com.bralatia.advisor.models.MarketModel
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import kotlinx.android.synthetic.main.fragment_market_forex.*
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.HashSet

class MarketForexFragment : Fragment(), APIResponseListener {

    /**
     * Last parsed overview reply. onDestroy clears it.
     */
    private var forexOverviewModel: ForexOverviewModel? = null

    /**
     * Rows from the last overview. The adapter is built from this list, and the live-quote methods
     * write realtime fields into its items before notifyDataSetChanged is called.
     */
    private var forexList: List<ForexOverviewModel.Datum>? = null

    private var forexOverviewAdapter: ForexOverviewAdapter? = null

    /**
     * Parsed from the KEY_DATA JSON argument in onActivityCreated. Its countryData.currencyId
     * picks the overview URL, and setUserVisibleHint skips fetching while it is null.
     */
    private var marketData: MarketModel.Datum? = null

    /**
     * Supplies the token for the overview request. makeCountryCurrencyConversionAPICall
     * dereferences it with !!, so KEY_USER_DETAILS must be in the arguments.
     */
    private var loginData: LoginModel.Data? = null

    private val REQUEST_OVERVIEW = 101
    private val REQUEST_LIVEDATA = 102

    /**
     * Holds the code of the most recently started request. onResponse parses every reply by this
     * value, not by which request produced it.
     */
    private var REQUEST_TYPE = 0

    private var dialog: ProgressDialog? = null

    private var mUnbinder: Unbinder? = null

    private var marketliveDataModel: MarketLiveDataModel? = null

    /**
     * De-duplicated symbols from the current rows, sent as the Symbol parameter. It is rebuilt
     * only when an overview reply has at least one row.
     */
    private var quoteShortList: HashSet<String>? = null

    /**
     * Either "month" or "year". It is passed to the adapter when the adapter is built, so a change
     * only shows after a new overview fetch.
     */
    var periodType: String =""
    companion object{
        /**
         * Creates the fragment with no arguments. The caller must set KEY_USER_DETAILS and
         * KEY_DATA before onActivityCreated reads them.
         */
        fun InstantiateFragment(): MarketForexFragment {
            return MarketForexFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? { // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_market_forex, container, false)
        // Binds the @OnClick handlers to the inflated view. The Unbinder is released in onDestroy,
        // which assumes this ran.
        mUnbinder =
            ButterKnife.bind(this, view)
        Utility.getInstance().hideKeyboard(activity!!)
        return view
    }

    /**
     * Runs when the pager shows or hides the page. This can happen before onActivityCreated, when
     * marketData is still null and no fetch starts.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (GlobalClass.XMLrequestQue != null && activity != null) {
                GlobalClass.XMLrequestQue.cancelAll(activity)
            }
            if (marketData != null) {
                if (GlobalClass.XMLrequestQue != null) {
                    GlobalClass.XMLrequestQue.cancelAll(activity)
                }
                if (marketData != null) {
                    // Every time the page becomes visible, the period is reset to month and the
                    // overview is reloaded, whichever button was last chosen.
                    periodType="month"
                    makeCountryCurrencyConversionAPICall()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        forex_recylerview?.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        forex_recylerview?.layoutManager = layoutManager
        val itemdecorator = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        forex_recylerview?.addItemDecoration(itemdecorator)
        // Starts with the first button in the selected look: GlobalClass.bgColor if it is set
        // (non-zero), else colorPrimary. The second button gets the grey rounded drawable.
        if (GlobalClass.bgColor != 0) swapbtn_one?.setBackgroundColor(GlobalClass.bgColor) else swapbtn_one?.setBackgroundColor(activity!!.resources.getColor(R.color.colorPrimary))
        loginData = arguments?.getParcelable("KEY_USER_DETAILS")
        // Gson returns null for a missing KEY_DATA string, which leaves marketData null and
        // disables fetches from setUserVisibleHint.
        marketData = Gson().fromJson(
            arguments?.getString("KEY_DATA"),
            MarketModel.Datum::class.java
        )
        swapbtn_two?.background = activity!!.resources.getDrawable(R.drawable.rounded_corner_999999)
        period?.setText(resources.getString(R.string.lbl_onemonth_per))
    }

    // callback API response..
    override fun onResponse(response: JSONObject) {
        try {
            dialog?.let {
                dialog!!.dismiss()
            }
            // Overview branch: the rows are parsed and handed to setDataToView, which also starts
            // the first live request.
            if (REQUEST_TYPE == REQUEST_OVERVIEW) {
                forexOverviewModel =
                    Utility.getInstance().gsonObject.fromJson<ForexOverviewModel>(response.toString(),
                        ForexOverviewModel::class.java)

                forexOverviewModel?.let {
                    setDataToView(forexOverviewModel!!)
                }
            }else if (REQUEST_TYPE == REQUEST_LIVEDATA) {

                val s=response.toString()

                // A custom deserializer is registered so quoteData can be kept as a raw JSON
                // element and checked for its shape below.
                marketliveDataModel =
                    GsonBuilder().registerTypeAdapter(
                        MarketLiveDataModel::class.java,
                        MarketLiveDataModel().DataStateDeserializer()
                    ).create().fromJson(
                        s,
                        MarketLiveDataModel::class.java
                    )

                marketliveDataModel?.let {
                    val quoteDataObj =marketliveDataModel!!.infotecxml.quoteData
                    // A single quote arrives as a JSON object and is parsed again into one QUOTE.
                    // Any other shape is read from quotelist.quote as a list.
                    if(quoteDataObj is JsonObject){
                        val type: Type = object : TypeToken<MarketLiveDataModel.QUOTE?>() {}.getType()
                        val quoteData: MarketLiveDataModel.QUOTE? =   Gson().fromJson<MarketLiveDataModel.QUOTE>(quoteDataObj.toString(), type)
                        quoteData?.let {
                            setLiveQuoteData(quoteData)
                        }
                    }else{
                        // If quotelist or quote is null, the cast throws. The catch below then
                        // skips the refresh and the follow-up request.
                        setLiveQuoteListdata(marketliveDataModel?.infotecxml?.quotelist?.quote as List<MarketLiveDataModel.QUOTE>)
                    }
                    forexOverviewAdapter?.notifyDataSetChanged()
                    // Sends the same symbols again right after each handled live reply, so prices
                    // keep refreshing while replies succeed. A failed reply or a parse exception
                    // ends the cycle.
                    quoteShortList?.let {
                        if(quoteShortList!!.size>0){
                            makeLiveDataRequest(quoteShortList!!)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only dismisses the dialog. No request is retried, so the live refresh cycle stops here.
     */
    override fun onVolleyError(error: VolleyError) {
        try {
            dialog?.let {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }     }

    /**
     * Same as onVolleyError: dismisses the dialog and sends nothing further.
     */
    override fun onError(error: String) {
        try {
            dialog?.let {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }    }

    override fun onResume() {
        super.onResume()
        // The options menu is enabled only if the fragment is visible when it resumes.
        setHasOptionsMenu(isVisible)
    }

    override fun onDestroy() {
        super.onDestroy()
        marketData = null
        forexOverviewModel = null
        // Throws if onCreateView never ran, because mUnbinder would still be null.
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    /**
     * Cancels pending requests, marks the next reply as an overview, and GETs the conversions for
     * the market's currency. For example, currencyId 5 gives BASE_URL +
     * "/api/Instruments/CountryCurrencyConversion/5". marketData and loginData must both be
     * non-null.
     */
    private fun makeCountryCurrencyConversionAPICall() {
        if (GlobalClass.XMLrequestQue != null && activity != null) {
            GlobalClass.XMLrequestQue.cancelAll(activity)
        }
        REQUEST_TYPE = REQUEST_OVERVIEW
        val currencyId=marketData!!.countryData.currencyId
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity, Constants.BASE_URL + "/api/Instruments/CountryCurrencyConversion/" + currencyId, loginData!!.token, this
        )
    }
    /**
     * Turns an overview reply into rows, starts the live request and installs a new adapter. With
     * an empty list, the previous adapter and symbol set are left as they were. A null data list
     * throws and is caught here.
     */
    private fun setDataToView(forexOverviewModel: ForexOverviewModel) {
        try {
            forexList = forexOverviewModel.data

            if (forexList!!.size > 0) {
                // The set collapses repeated symbols, and null or blank ones are skipped. Rows
                // with symbols "A", "A", "" and "B" give the set {A, B}.
                quoteShortList= HashSet();

                for (i in 0 until forexList!!.size) {
                    val quoteShort=if (forexList != null && forexList!![i] != null ) forexList!![i].quoteShort else null
                    if(quoteShort!=null && quoteShort!=""){
                        quoteShortList?.add(quoteShort)
                    }
                }
                if(quoteShortList!=null && quoteShortList!!.size>0){
                    // The live request starts before the new adapter is attached. Values written
                    // into forexList later are shown when notifyDataSetChanged runs in onResponse.
                    makeLiveDataRequest(quoteShortList!!)
                }
                forexOverviewAdapter =
                    ForexOverviewAdapter(context!!, forexList!!,periodType)
                forex_recylerview?.adapter = forexOverviewAdapter
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the quote URL from the GlobalClass market settings, a fixed field list and the
     * symbols joined by commas. {A, B} ends in "&Symbol=A,B", in the set's iteration order.
     * REQUEST_TYPE is switched to live first.
     */
    private fun makeLiveDataRequest(quoteListShort: HashSet<String>) {
        try
        {
            REQUEST_TYPE = REQUEST_LIVEDATA
            ServerCommunication.getInstance()
                .makeXmlReadRequest(activity, GlobalClass.marketMapBaseUri + "/Quote.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&Fields=instrument,name,market,isin,date,time,last,netchg,pctchng,pclose,bid,ask,volume&Symbol="+TextUtils.join(",", quoteListShort.toTypedArray()), this);
        } catch (ex: Exception) {
           ex.printStackTrace()
        }

    }

    fun setLiveQuoteData(quoteData: MarketLiveDataModel.QUOTE?) {
        try {
            if (marketliveDataModel != null && quoteData != null) {
                val instrument = quoteData.instrument;
                if (instrument != null && instrument != "") {
                    if (forexList!!.size > 0) {
                        for (i in 0 until forexList!!.size) {
                            if (forexList!![i].quoteShort != null) {
                                val quoteShort: String? = forexList!![i].quoteShort
                                if (quoteShort != null && quoteShort != "" && instrument == quoteShort) {
                                    // Each field is turned into text whatever its type, and a
                                    // missing field becomes "" and leaves the row's existing value
                                    // unchanged.
                                    val Pctchng = "" + (quoteData.pctchng ?: "")
                                    if (Pctchng != "") {
                                        forexList!![i].changePercentRealtime= Pctchng.toDouble()
                                    }

                                    val Netchg = "" + (quoteData.netchg ?: "")
                                    if (Netchg != "") {
                                        forexList!![i].changeRealtime= Netchg.toDouble()
                                    }

                                    val Date: String? = quoteData.date
                                    val Time: String? = quoteData.time
                                    if (Date != null && Date != "") {
                                        // lastTrade is the date and time joined by a literal T. It
                                        // is set only when a date is present.
                                        forexList!![i].lastTrade= Date + "T" + Time
                                    }

                                    // Missing last, bid or previous close values are passed to
                                    // CalculatePriceRealTime as 0.0. Unlike the change fields,
                                    // priceRealtime is always overwritten for a matched row.
                                    var Last: Double = 0.0
                                    val StrLast = "" + (quoteData.last ?: "")
                                    if (StrLast != "") {
                                        Last = StrLast.toDouble()
                                    }

                                    var Bid: Double = 0.0
                                    val StrBid = "" + (quoteData.bid ?: "")
                                    if (StrBid != "") {
                                        Bid = StrBid.toDouble()
                                    }

                                    var Pclose: Double = 0.0
                                    val PcloseCurrentRate =quoteData.pclose
                                    if (PcloseCurrentRate != null && PcloseCurrentRate != "") {
                                        Pclose = PcloseCurrentRate.toDouble()
                                    }
                                    val realtimePrice: Double = Utility.getInstance().CalculatePriceRealTime(Last, Bid, Pclose);

                                    forexList!![i].priceRealtime= realtimePrice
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
     * List form of setLiveQuoteData with the same field rules. It compares every quote with every
     * row, and several rows with one symbol all receive that quote. It has no try, so a bad number
     * propagates to onResponse's catch, skipping notifyDataSetChanged and the next request.
     */
    fun setLiveQuoteListdata(qUOTEList: List<MarketLiveDataModel.QUOTE>) {

        // An empty quote list changes nothing, but onResponse still refreshes the adapter and
        // requests again.
        if (qUOTEList.size > 0) {
            for (j in 0 until qUOTEList.size) {
                val instrument = qUOTEList[j].instrument;
                if (instrument != null && instrument != "") {
                    if (forexList!!.size > 0) {
                        for (i in 0 until forexList!!.size) {
                            val quoteShort: String? = forexList!![i].quoteShort
                            if (quoteShort != null && quoteShort != "" && instrument == quoteShort) {
                                val Pctchng = "" + (qUOTEList[j].pctchng ?: "")
                                if (Pctchng != "") {
                                    forexList!![i].changePercentRealtime= Pctchng.toDouble()
                                }

                                val Netchg = "" + (qUOTEList[j].netchg ?: "")
                                if (Netchg != "") {
                                    forexList!![i].changeRealtime= Netchg.toDouble()
                                }

                                val Date: String? = qUOTEList[j].date
                                val Time: String? = qUOTEList[j].time
                                if (Date != null && Date != "") {
                                    forexList!![i].lastTrade= Date + "T" + Time
                                }


                                var Last: Double = 0.0
                                val StrLast = "" + (qUOTEList[j].last ?: "")
                                if (StrLast != "") {
                                    Last = StrLast.toDouble()
                                }

                                var Bid: Double = 0.0
                                val StrBid = "" + (qUOTEList[j].bid ?: "")
                                if (StrBid != "") {
                                    Bid = StrBid.toDouble()
                                }

                                var Pclose: Double = 0.0
                                val PcloseCurrentRate = qUOTEList[j].pclose
                                if (PcloseCurrentRate != null && PcloseCurrentRate != "") {
                                    Pclose = PcloseCurrentRate.toDouble()
                                }
                                val realtimePrice: Double =  Utility.getInstance().CalculatePriceRealTime(Last, Bid, Pclose);

                                forexList!![i].priceRealtime= realtimePrice

                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Selects the first button. It styles both buttons, sets the label, and reloads only when the
     * button text is "1M" (any case). It then disables itself so it cannot fire again until the
     * other button is pressed.
     */
    @OnClick(R.id.swapbtn_one)
    fun OnYearlyClick() {
        swapbtn_one?.setTextColor(Color.WHITE)
        swapbtn_two?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))

        if (GlobalClass.bgColor != 0)
            swapbtn_one?.setBackgroundColor(GlobalClass.bgColor) else swapbtn_one?.setBackgroundColor(
            activity!!.resources.getColor(
                R.color.colorPrimary
            )
        )
        swapbtn_two?.background = activity!!.resources.getDrawable(R.drawable.rounded_corner_999999)
        period?.setText("1 Month%")
        if (swapbtn_one?.text.toString().equals("1M", ignoreCase = true)) {
            periodType="month"
            makeCountryCurrencyConversionAPICall()
        }
        swapbtn_one?.isEnabled = false
        swapbtn_two?.isEnabled = true
    }

    /**
     * Mirror of OnYearlyClick for the second button. It reloads with periodType "year" only when
     * that button's text is "1Y" (any case), and then disables itself.
     */
    @OnClick(R.id.swapbtn_two)
    fun OnQuarterLyClick() {
        swapbtn_two?.setTextColor(Color.WHITE)
        swapbtn_one?.setTextColor(activity!!.resources.getColor(R.color.textcolor_gray))

        if (GlobalClass.bgColor != 0)
            swapbtn_two?.setBackgroundColor(GlobalClass.bgColor) else swapbtn_two?.setBackgroundColor(
            activity!!.resources.getColor(
                R.color.colorPrimary
            )
        )
        swapbtn_one?.background = activity!!.resources.getDrawable(R.drawable.rounded_corner_999999)
        period!!.setText(resources.getString(R.string.lbl_oneyear_per))
        if (swapbtn_two?.text.toString().equals("1Y", ignoreCase = true)) {
            periodType="year"
            makeCountryCurrencyConversionAPICall()
        }
        swapbtn_two?.isEnabled = false
        swapbtn_one?.isEnabled = true
    }
}
