/*
 * Shows a list of dated closing prices for one instrument, fetched from the server for a chosen
 * period. onActivityCreated reads the instrument and login models from the arguments, builds the
 * period menu, attaches the adapter and sends the first request with the starting "1m" period.
 * Tapping the year title opens a popup whose selections come back through onClick, which stores a
 * new period, updates both headings and sends a refresh request. Both requests return to
 * onResponse, told apart by request code, and period is the shared state every request URL reads.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.KeyDataNameValueModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragment_instruments.keyData.KeyDataFragmentAdapter
import com.bralatia.advisor.ui.fragment_instruments.keyData.KeyDataPopUpFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as its own network listener and click listener, so server replies and popup selections
 * all return to this same instance.
 */
class InstrumentEquityHistoricalData : Fragment(), ApiResponseListenerWIthRefrence, View.OnClickListener {

    var adapter: KeyDataFragmentAdapter? = null
    /**
     * Replaced with a new list on each handled response, never appended to across requests.
     */
    var historicalData: ArrayList<KeyDataNameValueModel>? = null
    var mloginData: LoginModel.Data? = null
    var instrumentdata: InstrumentDataModel? = null
    /**
     * Labels shown by the popup, in display order; each must also be a key in popupMenuListMap.
     */
    var popupMenuList: ArrayList<String>? = null
    /**
     * Maps a menu label to the period code used in the URL, for example "6 Months" to "6m".
     */
    var popupMenuListMap: HashMap<String, String>? = null

    /**
     * Request codes that let onResponse separate the first load from a refresh.
     */
    private var REQUEST_HISTORICAL_DATA = 101
    private var REQUEST_HISTORICAL_DATA_REFRESH = 102
    /**
     * Path segment of every request URL; it starts as "1m" and changes only when a menu entry is
     * chosen.
     */
    private var period = "1m"

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_instrument_equity_historical_data, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These keys must match the ones the caller used when filling the arguments bundle.
        instrumentdata = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")

        // A bgColor of 0 counts as unset, so the title keeps its color from the layout.
        if (GlobalClass.bgColor != 0) {
            (view?.findViewById<View>(R.id.year_title) as AppCompatTextView).setTextColor(GlobalClass.bgColor)
        }
        // Runs after the view is created, because it finds the RecyclerView through view.
        initializeRecyclerView()
        (view?.findViewById<View>(R.id.year_title) as AppCompatTextView).setOnClickListener(this)
        popupMenuList = ArrayList<String>()
        popupMenuListMap = HashMap<String, String>()
        popupMenuList!!.add("1 Week")
        popupMenuList!!.add("1 Month")
        popupMenuList!!.add("6 Months")
        popupMenuList!!.add("1 Year")
        popupMenuList!!.add("2 Years")
        popupMenuList!!.add("3 Years")
        popupMenuList!!.add("4 Years")
        popupMenuList!!.add("5 Years")


        popupMenuListMap!!["1 Week"] = "1w"
        popupMenuListMap!!["1 Month"] = "1m"
        popupMenuListMap!!["6 Months"] = "6m"
        popupMenuListMap!!["1 Year"] = "1y"
        popupMenuListMap!!["2 Years"] = "2y"
        popupMenuListMap!!["3 Years"] = "3y"
        popupMenuListMap!!["4 Years"] = "4y"
        popupMenuListMap!!["5 Years"] = "5y"

        // The first request, tagged REQUEST_HISTORICAL_DATA so onResponse also reattaches the
        // adapter.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                getActivity(),
                Constants.BASE_URL + "/api/Instruments/HistoricalData/" + period + "?instrumentIds=" +
                        instrumentdata?.data?.instrumentId,
                mloginData?.token,
                REQUEST_HISTORICAL_DATA,
                this
        );
    }

    /**
     * Builds the same URL as the first load and differs only in its request code.
     */
    private fun refreshList() {
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                getActivity(),
                Constants.BASE_URL + "/api/Instruments/HistoricalData/" + period + "?instrumentIds=" +
                        instrumentdata?.data?.instrumentId,
                mloginData?.token,
                REQUEST_HISTORICAL_DATA_REFRESH,
                this
        );
    }

    fun initializeRecyclerView() {

        // The divider and the adapter are both set on the list here, before any response arrives.
        adapter = KeyDataFragmentAdapter(context!!)

        val dividerItemDecoration = DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
        )
        view?.findViewById<RecyclerView>(R.id.historical_recyclerView)
                ?.addItemDecoration(dividerItemDecoration)
        view?.findViewById<RecyclerView>(R.id.historical_recyclerView)?.setAdapter(adapter)

    }


    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // The two request codes share one callback. The first load also sets the adapter on
        // the RecyclerView. A refresh only replaces the adapter's data.
        if (requestType == REQUEST_HISTORICAL_DATA) {
            // optJSONArray gives null when Data is missing or not an array, so nothing is shown
            // then; the response is also skipped if a menu choice has already moved period away
            // from "1m".
            if (response?.optJSONArray("Data") != null && period == "1m") {
                Log.d("TAG", "onResponse: " + response)
                var dataArray = response.getJSONArray("Data")
                historicalData = ArrayList<KeyDataNameValueModel>()

                // Entries are added from the last one to the first
                var i = dataArray.length() - 1
                // With three entries, indices 2, 1 and 0 are read in that order, so the array's
                // last entry becomes the first row.
                while (i >= 0) {
                    val jsonobject = dataArray.getJSONObject(i)
                    historicalData!!.add(
                            KeyDataNameValueModel(
                                    Utility.getInstance().getConvertedStandardDatewithDOT(jsonobject.getString("Date")),
                                    jsonobject.getString("Close")
                            )
                    )

                    i--
                }

                adapter?.setData(299, historicalData, null)
                view?.findViewById<RecyclerView>(R.id.historical_recyclerView)?.setAdapter(adapter)

            }
        } else if (requestType == REQUEST_HISTORICAL_DATA_REFRESH) {
            Log.d("TAG", "onResponse: " + response)
            // get throws JSONException when Data is absent; a Data value that is present but not
            // an array takes the else branch.
            if (response?.get("Data") != null && response.get("Data") is JSONArray) {
                val dataArray = response.getJSONArray("Data")
                historicalData = ArrayList<KeyDataNameValueModel>()

                var i = dataArray.length() - 1
                while (i >= 0) {
                    val jsonobject = dataArray.getJSONObject(i)
                    historicalData!!.add(
                            KeyDataNameValueModel(
                                    Utility.getInstance().getConvertedStandardDatewithDOT(jsonobject.getString("Date")),
                                    jsonobject.getString("Close")
                            )
                    )
                    i--
                }

            } else {
                // An empty list clears the rows shown for the previous period.
                historicalData = ArrayList<KeyDataNameValueModel>()

            }
            // The adapter is already attached, so only its data is replaced here.
            adapter?.setData(299, historicalData, null)

        }
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Errors from both request codes are handled alike; requestType is not read.
        Utility.getInstance().handleVolleyError(error!!, getActivity()!!)
    }

    override fun onError(error: String?, requestType: Int?) {
        Utility.getInstance().showAlertPopUp(error, getActivity()!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.year_title -> {
                // A new popup is built on each tap, and setCallback(this) sends the row the user
                // taps back into onClick.
                val popUpList: KeyDataPopUpFragment = KeyDataPopUpFragment(getActivity()!!)
                val anchorView = view?.findViewById<View>(R.id.year_title)
                popUpList.show(anchorView, popupMenuList!!)
                popUpList.setCallback(this)
            }
            R.id.title_textview -> {
                // The label comes from the tapped row's tag, and the cast expects that tag to be a
                // String.
                val label = v.tag as String

                // A label missing from the map falls back to "6m": a tag such as "10 Years" sets
                // period to "6m" while both headings still show "10 Years".
                period = if (popupMenuListMap?.get(label) != null)
                    popupMenuListMap?.get(label).toString()
                else
                    { "6m" }
                (view?.findViewById<View>(R.id.filter_title) as AppCompatTextView).text =
                        getString(R.string.lbl_historicalpricefor) + " " + label
                (view?.findViewById<View>(R.id.year_title) as AppCompatTextView).text = label

                // The refresh reuses the period just stored in period and the same instrument id and
                // token.
                refreshList()

            }
        }
    }

}
