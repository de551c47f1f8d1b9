/*
 * Shows a sortable, searchable, paged list of instruments and posts the user's selection to a
 * target list. The target list's id arrives in the launching intent. Startup chains two GETs: the
 * full catalogue is fetched into instrumentData, then the target list's own contents are fetched
 * so their instrument ids can be handed to the adapter with the catalogue. Each request made with
 * this activity as listener is routed in onResponse by the single REQUEST_TYPE field, set just
 * before the call, so one such request should be outstanding at a time. Search, sort changes and
 * scroll paging replace or extend instrumentData in the same adapter, and Done or Cancel return
 * list_id as the result.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.app.ProgressDialog

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.AllInstrumentSelectAdapter
import com.bralatia.advisor.adapters.SortByAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.InstrumentModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketLiveDataModel
import com.bralatia.advisor.models.Page
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import kotlinx.android.synthetic.main.activity_select_instrument_list.*
import kotlinx.coroutines.MainScope

import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

class SelectInstrumentList : AppCompatActivity(), APIResponseListener, View.OnClickListener {

    /**
     * Request-type codes compared with REQUEST_TYPE in onResponse, each code selecting one parsing
     * branch.
     */
    private var ADD_TOLIST = 102
    private var INSTRUMENT_REQUEST_REFERSH = 105

    private val INSTRUMENT_REQUEST_SEARCH = 104
    private val INSTRUMENT_REQUEST = 101
    private val MY_INSTRUMENT_REQUEST = 103
    internal var instrumentData: InstrumentModel? = null
    internal lateinit var allInstruRvAdapter: AllInstrumentSelectAdapter
    /**
     * Holds the code of the most recent request sent with this activity as listener; onResponse
     * reads it to decide how to parse the reply.
     */
    private var REQUEST_TYPE: Int = 0
    private var loginData: LoginModel.Data? = null
    /**
     * Shared blocking progress dialog: request methods show one only when none exists, and every
     * response and error path dismisses it and resets it to null so the next request can show a
     * fresh one.
     */
    private var dialog: ProgressDialog? = null
    /**
     * totalRecords reported by the last full catalogue, search or refresh response; paging
     * compares it with the adapter's item count to decide whether more pages exist.
     */
    private var totalCount: Int = 0
    private var listId: Int? = null
    private var marketliveDataModel: MarketLiveDataModel? = null
    /**
     * Paging gate: true when a new page may be requested, false while a page fetch is in flight.
     */
    private var loading: Boolean = true
    /**
     * Pending sort choice while the sort dialog is open; reset to -1 and empty once a change is
     * committed.
     */
    private var tempSortBY = -1
    private var tempSortName = ""
    /**
     * Current ordering sent as orderBy, and through getSortOrder as sortOrder, in every catalogue
     * URL; sortOrder alternates between 1 and 2.
     */
    private var sortName = "InstrumentName"
    private var sortOrder = 1
    /**
     * Index of the last catalogue page loaded; search and refresh reset it to 1, and paging
     * advances it.
     */
    var page = 1
    /**
     * Comma-separated ids taken from the tag of the last clicked title view; addInstrumentInList
     * splits it into entries.
     */
    private var subscribedListIdForSource: String = ""
    var visibleItemCount = 0
    var totalItemCount = 0

    /**
     * Last search text, reused by refresh and paging so their results stay filtered by the same
     * query.
     */
    private var searchQuery: String = ""

    var scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_instrument_list)

        val intent = intent
        if (intent != null) {
            // The token in loginData is read with !! by every request, so KEY_DATA must be present
            // for any request to be sent.
            loginData = intent!!.getParcelableExtra<LoginModel.Data>("KEY_DATA")
        }

        val i = intent.extras
        if (i != null) {
            // Bundle.getInt returns 0 when list_id is absent, so listId is then 0 rather than
            // null.
            listId = i!!.getInt("list_id")
        }

        // The status-bar colour setter exists from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //             finally change the color
            window.statusBarColor = GlobalClass.bgColor
        }

        initialise()
    }

    private fun initialise() {
        // Expands the search view but clears focus so it starts unfocused.
        instrument_searchview?.isIconified = false
        instrument_searchview?.clearFocus()
        setTitle("Select Instruments")
        // Debounce handler: each text change cancels the pending search and schedules a new one
        // 800 ms later, so typing "abc" quickly sends one search for "abc" rather than three.
        var handler = Handler()
        done.setOnClickListener(this)
        cancel.setOnClickListener(this)

        instrument_searchview?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(s: String): Boolean {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(
                    {
                        searchInstrumentRequest(s)
                    }, 800
                )
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })

        // Returning true overrides SearchView's default close handling of clearing and collapsing
        // the view.
        instrument_searchview.setOnCloseListener {
            true
        }

        filter_realtive.setOnClickListener {
            showSortByDialog()
        }

        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(filter_img.drawable, GlobalClass.bgColor)
            app_bar.setBackgroundColor(GlobalClass.bgColor)
        }

        // Starts the startup chain; the adapter and paging listener are created only after both
        // catalogue and list-contents responses arrive.
        makeInstrumentRequest()
    }

    private fun showSortByDialog() {
        // Copies the committed sort into the temporaries so taps in the dialog can be compared
        // against it.
        tempSortBY = sortOrder
        tempSortName = sortName

        val dialog = Utility.getInstance().showSortDialog(this, R.layout.dialog_sortby)
        val sortList = dialog.findViewById<View>(R.id.sortlist) as ListView
        val dialogLL = dialog.findViewById<View>(R.id.dialog_ll) as LinearLayout
        if (GlobalClass.bgColor != 0) {
            dialogLL.setBackgroundColor(GlobalClass.bgColor)
        }

        val sortByAdapter = SortByAdapter(
            this, resources.getStringArray(R.array.sortby_instrument), Constants.INSTRUMENT_SORT_ARRAY,
            sortName, sortOrder, Constants.INSTRUMENT_SORT_MAP
        )
        sortList.adapter = sortByAdapter

        sortList.setOnItemClickListener { _, _, position, _ ->
            tempSortName = Constants.INSTRUMENT_SORT_MAP[Constants.INSTRUMENT_SORT_ARRAY[position]]!!
            sortByAdapter.setSortedName(tempSortName)
            // When the adapter reports the tapped row as its selected position, the direction
            // flips 1↔2; another row keeps the current direction. Example: sortOrder 1 on the
            // current field gives tempSortBY 2.
            if (sortByAdapter.getSelectedPosition() == position) {
                if (tempSortBY == 1) {
                    tempSortBY = 2
                } else {
                    tempSortBY = 1
                }
            }
            sortByAdapter.setSortType(tempSortBY)
            sortByAdapter.notifyDataSetChanged()

            // Commits only when field or direction changed, then closes the dialog and reloads
            // page 1; an unchanged choice leaves the dialog open.
            if (tempSortBY != sortOrder || !tempSortName.equals(sortName, ignoreCase = true)) {
                sortOrder = tempSortBY
                sortName = tempSortName
                tempSortBY = -1
                tempSortName = ""
                dialog.dismiss()
                makeInstrumentRequestRefresh()
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Runs from the debounce handler; resets page to 1 so later paging continues from this query's
     * first page.
     */
    internal fun searchInstrumentRequest(string: String) {
        REQUEST_TYPE = INSTRUMENT_REQUEST_SEARCH
        Log.d("TAG", "searchInstrumentRequest: $string")
        searchQuery = string
        page = 1

        if (dialog == null) {
            dialog = ProgressDialog.show(this, "", "Please wait...", true)
        }

        // The query is passed as an argument and also URL-encoded into searchText; an empty query
        // still sends a request with an empty searchText.
        ServerCommunication.getInstance().makeServiceGetRequestForSearch(
            this,
            string,
            Constants.BASE_URL + "/api/Instruments/InstrumentsByList/" + 13 + "?pageIndex=1&sortOrder="
                    + Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy=" + sortName
                    + "&useListTags=true&searchText=" + URLEncoder.encode(string, "UTF-8"), loginData!!.token, this
        )
    }

    /**
     * Fetches page 1 (50 items) of the target list, identified by listId, with no search text,
     * only to learn which instruments it already holds.
     */
    private fun makeMyInstrumentRequest() {
        REQUEST_TYPE = MY_INSTRUMENT_REQUEST
        if (dialog == null) {
            dialog = ProgressDialog.show(this, "", "Please wait...", true)
        }

        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/Instruments/InstrumentsByList/" + listId + "?pageIndex=1&sortOrder="
                    + Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy=" + sortName
                    + "&useListTags=true", loginData!!.token, this
        )
    }


    /**
     * First step of startup: fetches page 1 of the catalogue with the current sort; its response
     * triggers makeMyInstrumentRequest.
     */
    private fun makeInstrumentRequest() {
        REQUEST_TYPE = INSTRUMENT_REQUEST
        if (dialog == null) {
            dialog = ProgressDialog.show(this, "", "Please wait...", true)
        }

        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/Instruments/InstrumentsByList/" + 13 + "?pageIndex=1&sortOrder="
                    + Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy=" + sortName
                    + "&useListTags=true", loginData!!.token, this
        )
    }

    /**
     * Reloads page 1 after a sort change, keeping the current searchQuery, and resets paging to
     * page 1.
     */
    private fun makeInstrumentRequestRefresh() {
        REQUEST_TYPE = INSTRUMENT_REQUEST_REFERSH
        page = 1
        if (dialog == null) {
            dialog = ProgressDialog.show(this, "", "Please wait...", true)
        }

        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/Instruments/InstrumentsByList/" + 13 + "?pageIndex=1&sortOrder="
                    + Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy=" + sortName
                    + "&useListTags=true&searchText=" + URLEncoder.encode(searchQuery, "UTF-8"), loginData!!.token, this
        )
    }

    override fun onResponse(response: JSONObject?) {
        // The dialog is cleared before branching so a chained request in the branch can show a new
        // one.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        if (REQUEST_TYPE == INSTRUMENT_REQUEST) {
            Log.d("TAG", "onResponse: $response")
            // Stores the catalogue and its totalRecords, then chains the list-contents request;
            // the adapter is not built yet.
            instrumentData = Utility.getInstance().getGsonObject().fromJson(response.toString(), InstrumentModel::class.java)
            val filter = instrumentData!!.filter
            val page: Page = filter.page!!
            totalCount = page.totalRecords!!
            makeMyInstrumentRequest()
        } else if (REQUEST_TYPE == INSTRUMENT_REQUEST_REFERSH) {
            Log.d("TAG", "onResponse: $response")
            instrumentData = Utility.getInstance().getGsonObject().fromJson(response.toString(), InstrumentModel::class.java)
            val filter = instrumentData!!.filter
            val page: Page = filter.page!!
            totalCount = page.totalRecords!!
            // Refresh and search rely on allInstruRvAdapter already having been created by the
            // list-contents branch.
            allInstruRvAdapter.setData(instrumentData!!.data, ArrayList())
            allInstruRvAdapter.notifyDataSetChanged()
        } else if (REQUEST_TYPE == MY_INSTRUMENT_REQUEST) {
            Log.d("TAG", "onResponse: $response")
            var myInsData = Utility.getInstance().getGsonObject().fromJson(response.toString(), InstrumentModel::class.java)
            // Collects the instrument ids already in the target list; a HashSet drops duplicates.
            val myInstrumentIds = HashSet<Int>()
            for (data in myInsData.data) {
                myInstrumentIds.add(data.instrumentId!!)
            }
            Log.d("TAG", "onResponse: $myInstrumentIds")
            // Builds the adapter from the stored catalogue and these ids, then attaches the paging
            // listener.
            setDataForAllInstrument(this, instrumentData, myInstrumentIds)
            setPaginationForInstrument()
        } else if (REQUEST_TYPE == ADD_TOLIST) {
            // After a successful add, returns RESULT_OK with list_id to the caller and closes.
            var returnIntent: Intent = Intent()
            returnIntent.putExtra("list_id", listId)
            setResult(RESULT_OK, returnIntent)
            finish()
        } else if (REQUEST_TYPE == INSTRUMENT_REQUEST_SEARCH) {
            var insData = Utility.getInstance().getGsonObject().fromJson(response.toString(), InstrumentModel::class.java)
            instrumentData = insData
            val filter = instrumentData!!.filter
            val page: Page = filter.page!!
            totalCount = page.totalRecords!!
            allInstruRvAdapter.setData(instrumentData!!.data, ArrayList())
            allInstruRvAdapter.notifyDataSetChanged()
        }
    }

    override fun onError(error: String?) {
        // Both error paths clear the shared dialog; REQUEST_TYPE is left as it was.
        dialog?.dismiss()
        dialog = null
        Utility.getInstance().showAlertPopUp(error, this)
    }

    override fun onVolleyError(error: VolleyError?) {
        dialog?.dismiss()
        dialog = null
        Utility.getInstance().handleVolleyError(error!!, this)
    }

    /**
     * Creates a new adapter, gives it the catalogue data plus the ids already in the list,
     * attaches it to the RecyclerView and routes its clicks to onClick.
     */
    private fun setDataForAllInstrument(
        context: Context,
        allInstrumentModel: InstrumentModel?,
        myInstrumentIds: HashSet<Int>
    ) {
        allInstruRvAdapter = AllInstrumentSelectAdapter(context)
        allInstruRvAdapter.setData(allInstrumentModel!!.data, ArrayList(), myInstrumentIds)
        instrument_recyclerview.adapter = allInstruRvAdapter

        allInstruRvAdapter.setOnClicked(::onClick)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title -> {
                // The title view's tag must be a String; it replaces, not extends, the stored id
                // selection.
                val value = v.getTag() as String
                Log.d("TAG", "onClick: $value")
                subscribedListIdForSource = value
            }
            R.id.done -> addInstrumentInList()
            R.id.cancel -> {
                // Cancel also returns RESULT_OK with list_id, so the caller cannot tell it apart
                // from a finished add.
                var returnIntent: Intent = Intent()
                returnIntent.putExtra("list_id", listId)
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    private fun addInstrumentInList() {
        val listId_array_json = JSONArray()

        // Splits the comma-separated ids and drops blanks. Example: "7,12," gives ["7","12"],
        // producing two {ListId, ObjectId} objects.
        var list = subscribedListIdForSource.split(",").filter { it.isNotBlank() }
        for (i in list) {
            var jsonObj = JSONObject()
            jsonObj.put("ListId", listId)
            jsonObj.put("ObjectId", i)
            listId_array_json.put(jsonObj)
        }

        // REQUEST_TYPE is set before sending so onResponse takes the add-to-list branch.
        REQUEST_TYPE = ADD_TOLIST
        ServerCommunication.getInstance().makeServiceArrayPostRequest(
            this,
            Constants.BASE_URL + "/api/Lists/AddListContents", listId_array_json, loginData!!.token, this
        )
    }

    //function used for scrollable list of Instruments
    private fun setPaginationForInstrument() {
        // Infinite scrolling: near the bottom, fetches the next 50-item page and appends it to
        // instrumentData.
        instrument_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Reacts only to downward scrolls.
                if (dy > 0) //check for scroll down
                {
                    val layoutManager = instrument_recyclerview.layoutManager
                    visibleItemCount = layoutManager!!.childCount
                    totalItemCount = layoutManager!!.itemCount

                    val firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    Log.d("TAG", "onScrolled: $lastVisibleItemPosition --- $firstVisibleItemPosition")
                    if (loading) {
                        // More pages are requested only while the adapter's item count differs
                        // from the server's totalCount.
                        if (totalCount != totalItemCount || totalCount > totalItemCount) {
                            // Fires when the visible window reaches the end. Example: 50 items, 8
                            // visible, first visible 42 gives 8 + 42 = 50 ≥ 50, so page 2 is
                            // requested.
                            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                                progress_bar.setVisibility(View.VISIBLE)
                                loading = false
                                // page is advanced before the call, and each failure path below
                                // decrements it so the same page is retried on the next scroll.
                                page++
                                Log.v("...", "Last Item Wow !")

                                // A separate listener handles this reply, so the REQUEST_TYPE
                                // routing and the shared dialog are bypassed and only progress_bar
                                // is shown.
                                ServerCommunication.getInstance().makeServiceGetRequest(this@SelectInstrumentList,
                                    Constants.BASE_URL + "/api/Instruments/InstrumentsByList/" + 13 + "?pageIndex=" + page + "&sortOrder="
                                            + Utility.getInstance().getSortOrder(sortOrder) + "&pageSize=50&orderBy=" + sortName
                                            + "&useListTags=true&searchText=" + URLEncoder.encode(searchQuery, "UTF-8"), loginData!!.token, object : APIResponseListener {
                                        override fun onResponse(response: JSONObject?) {

                                            try {

                                                val gson = Utility.getInstance().getGsonObject()
                                                val nextPage = gson.fromJson(
                                                    response.toString(),
                                                    InstrumentModel::class.java
                                                )

                                                // Appends the new page to the stored catalogue and
                                                // resets the adapter with the grown list; loading is
                                                // reopened only after that.
                                                for (item in nextPage.data) {
                                                    instrumentData!!.data.add(item)
                                                }
                                                allInstruRvAdapter.setData(
                                                    instrumentData!!.data,
                                                    ArrayList()
                                                )
                                                allInstruRvAdapter.notifyDataSetChanged()
                                                progress_bar.setVisibility(View.GONE)
                                                loading = true

                                            } catch (e: Exception) {
                                                // Parsing failures are treated like network errors:
                                                // hide the bar, roll back the page and reopen the
                                                // gate.
                                                e.printStackTrace()
                                                progress_bar.setVisibility(View.GONE)
                                                page--
                                                loading = true

                                            }

                                        }

                                        override fun onError(error: String?) {

                                            Log.d("TAG", "onError: $error")
                                            progress_bar.setVisibility(View.GONE)
                                            page--
                                            loading = true

                                        }

                                        override fun onVolleyError(error: VolleyError?) {

                                            progress_bar.setVisibility(View.GONE)
                                            page--
                                            loading = true
                                            error!!.printStackTrace()
                                        }
                                    })


                            }
                        }
                    }
                }
            }
        })

    }

}
