/*
 * Shows an instrument's fund breakdown as a list of bars, loading its breakdown charts and then
 * its top holdings, and lets the user switch between them from a popup of chart titles.
 * onViewCreated reads the login and instrument arguments, builds the RecyclerView and adapter, and
 * starts the breakdown request. onResponse parses that reply, fills stringDatalist with the
 * titles, shows the first non-empty chart and only then requests top holdings. onClick picks a
 * chart by its title, orders it, moves the Others item last with getFinalFundsChat and hands the
 * rows, a rounded maximum and mColors to the adapter. The parsed replies kept in
 * mInstrumentBreakDown and mInstrumentTopHolding are the shared state that later clicks read.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.InstrumentBreakDownAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.FundChartsItem
import com.bralatia.advisor.models.InstrumentBreakDown
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.InstrumentDataModel
import com.bralatia.advisor.models.InstrumentTopHolding
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import java.util.ArrayList
import java.util.Collections

import org.json.JSONObject

/**
 * Acts as its own click listener and API callback, so popup selections, adapter row clicks and
 * both server replies all come back into this one instance.
 */
class InstrumentFundsBreakDownFrag : MasterMDFragment(), View.OnClickListener,
    ApiResponseListenerWIthRefrence {

    /**
     * Records the last request started; onResponse routes on its requestType argument, not on this
     * field.
     */
    private var REQUEST_TYPE = 0
    var instrumentData: InstrumentData? = null
    var instrumentDataModel: InstrumentDataModel? = null
    private var mInstrumentBreakDown: InstrumentBreakDown? = null
    private var mInstrumentTopHolding: InstrumentTopHolding? = null
    private var mRecyclerAdapter: InstrumentBreakDownAdapter? = null
    var mloginData: LoginModel.Data? = null
    var orgSettings: OrgSettingReporting? = null
    /**
     * Popup titles: the titles of non-empty charts in server order, then the top-holdings label
     * last, so once set the list is never empty.
     */
    private lateinit var stringDatalist: ArrayList<String>
    private var toCurrencyName = ""
    private var fromCurrencyName = ""
    /**
     * Request codes sent with each request and passed back to onResponse and the error callbacks,
     * which is how the two replies are told apart.
     */
    private val REQUEST_BREAKDOWN_TYPE = 101
    private val REQUEST_TOPHOLDING_TYPE = 105
    private var TAG = "InstrumentFundsBreakDownFrag"
    /**
     * Colours passed with every setData call; onViewCreated replaces this list with the one from
     * Utility.
     */
    var mColors = ArrayList<Int>()

    companion object {
        // Takes no arguments; the caller must set the bundle keys read in onViewCreated, otherwise
        // mloginData and instrumentDataModel stay null.
        fun getNewInstance(): InstrumentFundsBreakDownFrag {
            return InstrumentFundsBreakDownFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.instrument_funds_breakdown_frag, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetch Arguments From Bundle
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        instrumentData = arguments?.getParcelable("KEY_INSTRUMENT_DATA")
        instrumentDataModel = arguments?.getParcelable("KEY_INSTRUMENT_DATA_MODEL")
        val filterImg = view.findViewById<View>(R.id.filter_img) as AppCompatImageView?
        filterImg?.setOnClickListener(this)
        (filterImg?.parent as? View)?.setOnClickListener { filterImg?.performClick() }
        // The adapter is created before the request starts, so it exists when the reply arrives
        // and setData is not skipped.
        initializeRecyclerView()
        callApiForBreakDowns()
        orgSettings = getorgSettings()
        mColors = ArrayList()
        // activity!! throws if the fragment is no longer attached.
        mColors.addAll(Utility.getInstance()!!.getColorlist(activity!!))
        // A zero bgColor means no global colour is set, so the icon keeps its default look.
        if (GlobalClass.bgColor != 0) {
            if (activity != null)
                Utility.getInstance().setImageBgColor(filterImg, activity);
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When a pager makes this page visible, onResume is run; here it does no more than call
        // super.
        if (isVisibleToUser) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both ids come from the popup rows, and from adapter rows through setOnClicked; the
            // view's tag carries the chart title as a String, and the cast throws if it is
            // anything else.
            R.id.currency_title, R.id.currency_foreground -> {
                var title = v?.tag as String
                Log.d("tag", title)
                val tvTitle = view?.findViewById<View>(R.id.filter_title) as AppCompatTextView?
                tvTitle?.text = title
                val topHoldings: String = context?.resources?.getString(R.string.top_holdings) ?: ""
                // Compared with the same localized string that the breakdown reply appended as the
                // last popup title.
                if (title == topHoldings) {
                    val temArray = mInstrumentTopHolding?.fundCharts ?: ArrayList<FundChartsItem>()
                    // Sorts the model's own list in place, highest percentage first, with a null
                    // percentage counted as 0.0.
                    Collections.sort(temArray) { t1, t2 ->
                        java.lang.Double.compare(
                            t2.percentage ?: 0.0,
                            t1.percentage ?: 0.0
                        )
                    }

                    val finalArray = getFinalFundsChat(temArray)

                    // Bars are scaled by the largest holdingSize; maxValue starts at 0.0, so null
                    // or negative sizes never raise it. Example: sizes 12.4 and 8.7 give 12.4,
                    // which rounds to 12.
                    if (finalArray.size > 0) {
                        var maxValue = 0.0
                        for (i in finalArray) {
                            val priceData = i.holdingSize ?: 0.0
                            if (priceData > maxValue) {
                                maxValue = i.holdingSize ?: continue
                            }
                        }
                        var rangeMaxValue = Math.round(maxValue)
                        mRecyclerAdapter?.setData(
                            finalArray,
                            rangeMaxValue.toInt(),
                            mColors
                        )
                    } else {
                        // With no rows the adapter gets an empty list and a range of 0.
                        val dummyArray: ArrayList<FundChartsItem> = ArrayList<FundChartsItem>()
                        mRecyclerAdapter?.setData(
                            dummyArray,
                            0,
                            mColors
                        )
                    }
                } else if (title == "Duration Allocation") {
                    // data!! throws if the breakdown reply has not been parsed or carried no data.
                    val breakDowns = mInstrumentBreakDown?.data!!

                    // Each chart whose title matches is sent to the adapter in turn, so if titles
                    // repeat, the last match is what stays shown.
                    for(i in breakDowns){
                        if(i.chartTitle == title){


                            val temArray = i.fundCharts

                            val finalArray = getFinalFundsChat(temArray)

                            if (finalArray.size > 0) {
                                var maxValue = 0.0
                                for (i in finalArray) {
                                    val priceData = i.holdingSize ?: 0.0
                                    if (priceData > maxValue) {
                                        maxValue = i.holdingSize ?: continue
                                    }
                                }
                                var rangeMaxValue = Math.round(maxValue)
                                mRecyclerAdapter?.setData(
                                    finalArray,
                                    rangeMaxValue.toInt(),
                                    mColors
                                )
                            } else {
                                val dummyArray: ArrayList<FundChartsItem> = ArrayList<FundChartsItem>()
                                mRecyclerAdapter?.setData(
                                    dummyArray,
                                    0,
                                    mColors
                                )
                            }
                        }

                    }

                }else{
                    var breakDowns = mInstrumentBreakDown?.data!!

                    for(i in breakDowns){
                        if(i.chartTitle == title){
                            val temArray = i.fundCharts

                            // The remaining charts are sorted by percentage and scaled by
                            // percentage. Example: 42.6, Others 27.3 and 30.1 end up as 42.6,
                            // 30.1, Others, with a range of round(42.6) = 43.
                            Collections.sort(temArray) { t1, t2 ->
                                java.lang.Double.compare(
                                    t2.percentage ?: 0.0,
                                    t1.percentage ?: 0.0
                                )
                            }

                            val finalArray = getFinalFundsChat(temArray)

                            if (finalArray.size > 0) {
                                var maxValue = 0.0
                                for (i in finalArray) {
                                    val priceData = i.percentage ?: 0.0
                                    if (priceData > maxValue) {
                                        maxValue = i.percentage ?: continue
                                    }
                                }
                                var rangeMaxValue = Math.round(maxValue)
                                mRecyclerAdapter?.setData(
                                    finalArray,
                                    rangeMaxValue.toInt(),
                                    mColors
                                )
                            } else {
                                val dummyArray: ArrayList<FundChartsItem> = ArrayList<FundChartsItem>()
                                mRecyclerAdapter?.setData(
                                    dummyArray,
                                    0,
                                    mColors
                                )
                            }
                        }

                    }
                }

            }
            // Opens the title popup anchored on the title view; anc!! requires the fragment view
            // to exist.
            R.id.filter_img -> {
                val anc = view?.findViewById<View>(R.id.filter_title)
                showPopUp(anc!!)
            }
        }
    }

    private fun showPopUp(anc: View) {
        val instrumentPopUpFragment = FundsBreakDownPopUpFragment(
            activity!!
        )
        // stringDatalist is lateinit and set only in the breakdown response, so the popup is not
        // opened before then.
        if (!::stringDatalist.isInitialized) return
        // The popup reports a picked title back through this fragment's onClick.
        instrumentPopUpFragment.show(anc, stringDatalist)
        instrumentPopUpFragment.setCallback(this)
    }

    /**
     * The GET goes to BASE_URL, then /api/Instruments/, then the instrument id and the BREAKDOWN
     * suffix, carrying the login token; its reply arrives in onResponse with code 101.
     */
    private fun callApiForBreakDowns() {
        showLoader()
        try {
            REQUEST_TYPE = REQUEST_BREAKDOWN_TYPE
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity, Constants.BASE_URL + "/api/Instruments/" + instrumentDataModel?.data?.instrumentId + Constants.BREAKDOWN, mloginData?.token,
                REQUEST_BREAKDOWN_TYPE, this
            )
        } catch (e: Exception) {
            // A failure while building the request is only printed, so no reply callback follows
            // and the loader is not hidden here.
            e.printStackTrace()
        }
    }

    /**
     * Called only from a successful breakdown reply, so if the breakdown request fails, top
     * holdings are never requested.
     */
    private fun callApiForTopHoldings() {
        showLoader()
        try {
            REQUEST_TYPE = REQUEST_TOPHOLDING_TYPE
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity,
                Constants.BASE_URL + "/api/Instruments/" + instrumentDataModel?.data?.instrumentId + Constants.TOPHOLDING,
                mloginData?.token,
                REQUEST_TOPHOLDING_TYPE,
                this
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun showLoader() {
        // The progress bar is changed only while the fragment view exists.
        if (view?.findViewById<View>(R.id.progressBar) != null) view?.findViewById<View>(R.id.progressBar)
            ?.visibility = View.VISIBLE
    }

    protected fun hideLoader() {
        if (view?.findViewById<View>(R.id.progressBar) != null) view?.findViewById<View>(R.id.progressBar)
            ?.visibility = View.INVISIBLE
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // The loader is hidden on both replies, including the first one that then starts the
        // second request.
        hideLoader()
        Log.d(TAG, "REQUEST_BREAKDOWN_TYPE$response")
        if (requestType == REQUEST_BREAKDOWN_TYPE) {
            mInstrumentBreakDown = Utility.getInstance().gsonObject.fromJson(response.toString(), InstrumentBreakDown::class.java)
            Log.d(TAG, "mInstrumentHistoricalModel$mInstrumentBreakDown")

            // Rebuilt from scratch on each breakdown reply, so the popup shows only the latest
            // titles.
            stringDatalist = ArrayList()
            var breakDown = mInstrumentBreakDown?.data!!
            for(i in breakDown){
                // Charts with no items are left out of the popup.
                if(i.fundCharts?.size?:0 > 0){
                    stringDatalist.add(i.chartTitle)

                }
            }

            // The top-holdings label is always appended last, so get(0) below always has an
            // element.
            stringDatalist.add(context?.resources?.getString(R.string.top_holdings)?: "")


            var tvTitle = view?.findViewById<View>(R.id.filter_title) as AppCompatTextView?
            tvTitle?.text = stringDatalist.get(0)

            // This uses the same non-empty test as the title loop, so the chart shown is the one
            // whose title was just put in filter_title. If no chart has items, nothing is set
            // here.
            val firstChart = breakDown.firstOrNull { (it.fundCharts?.size ?: 0) > 0 }
            if(firstChart != null){
                val temArray = firstChart.fundCharts

                Collections.sort(temArray) { t1, t2 ->
                    java.lang.Double.compare(
                        t2.percentage ?: 0.0,
                        t1.percentage ?: 0.0
                    )
                }

                val finalArray = getFinalFundsChat(temArray)

                var maxValue = 0.0
                for (i in finalArray) {
                    val priceData = i.percentage ?: 0.0
                    if (priceData > maxValue) {
                        maxValue = i.percentage ?: continue
                    }
                }
                var rangeMaxValue = Math.round(maxValue)
                mRecyclerAdapter?.setData(
                    finalArray,
                    rangeMaxValue.toInt(),
                    mColors
                )
            }

            // The second request is chained here, so both requests never run at once.
            callApiForTopHoldings()

        } else if (requestType == REQUEST_TOPHOLDING_TYPE) {
            mInstrumentTopHolding = Utility.getInstance().gsonObject.fromJson(response.toString(), InstrumentTopHolding::class.java)
            Log.d(TAG, "REQUEST_TOPHOLDING_TYPE$response")
            // Top holdings are shown straight away only when the breakdown had null or empty data;
            // otherwise they are kept until the user picks their title.
            if(mInstrumentBreakDown?.data?.size?:0 == 0){
                val temArray = mInstrumentTopHolding?.fundCharts ?: ArrayList<FundChartsItem>()

                Collections.sort(temArray) { t1, t2 ->
                    java.lang.Double.compare(
                        t2.percentage ?: 0.0,
                        t1.percentage ?: 0.0
                    )
                }

                val finalArray = getFinalFundsChat(temArray)

                if (finalArray.size > 0) {
                    var maxValue = 0.0
                    for (i in finalArray) {
                        val priceData = i.holdingSize ?: 0.0
                        if (priceData > maxValue) {
                            maxValue = i.holdingSize ?: continue
                        }
                    }
                    var rangeMaxValue = Math.round(maxValue)
                    mRecyclerAdapter?.setData(
                        finalArray,
                        rangeMaxValue.toInt(),
                        mColors
                    )
                } else {
                    val dummyArray: ArrayList<FundChartsItem> = ArrayList<FundChartsItem>()
                    mRecyclerAdapter?.setData(
                        dummyArray,
                        0,
                        mColors
                    )
                }
            }

        }
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Errors only hide the loader, leaving whatever the list already shows.
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }

    /**
     * Needs the fragment view, so it is only called from onViewCreated, after super.
     */
    private fun initializeRecyclerView() {
        val mRecyclerView = view?.findViewById<View>(R.id.funds_recyclerView)
        val layoutManager = LinearLayoutManager(context)
        (view?.findViewById<View>(R.id.funds_recyclerView) as RecyclerView?)?.layoutManager =
            layoutManager
        // context!! throws if the fragment is not attached.
        mRecyclerAdapter = InstrumentBreakDownAdapter(context!!)

        val dividerItemDecoration = DividerItemDecoration(
            (view?.findViewById<View>(R.id.funds_recyclerView) as RecyclerView?)?.context,
            LinearLayoutManager.VERTICAL
        )

        // This decoration, drawn with custom_divider, is the one added to the list; values!!
        // throws if the drawable cannot be loaded.
        val dividerItemDecoration1 = DividerItemDecoration(
            (view?.findViewById<View>(R.id.funds_recyclerView) as RecyclerView).context,
            LinearLayoutManager.VERTICAL
        )

        val values = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration1.setDrawable(values!!)
        (view?.findViewById<View>(R.id.funds_recyclerView) as RecyclerView?)?.addItemDecoration(
            dividerItemDecoration1
        )
        (view?.findViewById<View>(R.id.funds_recyclerView) as RecyclerView?)?.adapter =
            mRecyclerAdapter
        // Row clicks from the adapter go through the same onClick, so only the chart popup's row
        // ids switch the chart.
        mRecyclerAdapter?.setOnClicked(::onClick)
    }

    /**
     * Reads the org settings JSON string from preferences and parses it with Gson, returning null
     * when nothing is stored.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        var res: OrgSettingReporting? = null
        val settings = AdvisorPrefManager.getInstance()
            .getStringValue(activity, "KEY_ORGSETTING_PREF")
        if (settings != null) res = Utility.getInstance().gsonObject.fromJson(
            settings,
            OrgSettingReporting::class.java
        )
        return res
    }

    // Copies the list, moving the "Others"/"Other" item to the end
    fun getFinalFundsChat(fundCharts: ArrayList<FundChartsItem>?): ArrayList<FundChartsItem>{
        // fundCharts!! throws on a null list. Matching is exact and case-sensitive on description
        // or holdingTitle, and only one such item is held: a later match replaces an earlier one.
        // Example: A 40, Others 25, B 20 gives A, B, Others.
        var tempArray: ArrayList<FundChartsItem> = ArrayList<FundChartsItem>()
        var othersItem: FundChartsItem? = null
        for (i in fundCharts!!) {
            if((i.description != null && !TextUtils.isEmpty(i.description) && i.description == "Others") || i.description == "Other" ||
                (i.holdingTitle != null && !TextUtils.isEmpty(i.holdingTitle) && i.holdingTitle == "Others") ||
                i.holdingTitle == "Other"){
                othersItem = i;
            }else{
                tempArray.add(i)
            }
        }

        // Appended after the loop, so the Others item comes last whatever its value.
        othersItem?.let {
            tempArray.add(it)
        }

        return tempArray
    }
}
