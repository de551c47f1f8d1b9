/*
 * Shows the equity analysis screen for one account or portfolio. It loads equity statistics, then
 * the equity reporting-widget content, and then hosts a child fragment chosen from a title pop-up.
 * The calls run as a fixed chain: onActivityCreated parses the selected entity and calls
 * callApiforEquityState. Its reply in onResponse triggers callApiForEquity, and that reply caches
 * the key figures in GlobalClass and loads EquityBondStateFragment. After that, onClick swaps
 * child fragments for a chosen grouping, opens the PDF reports pop-up, or flips chart/list mode
 * through the activity-scoped AnalyticsViewModel. GlobalClass.accountType decides throughout
 * whether the account data and URL path or the portfolio ones are used.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.AnalysisStateModel
import com.bralatia.advisor.models.ChartSelectionPopUpModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.KeyFiguresModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.AnalyticsViewModel
import org.json.JSONObject

/**
 * Implements View.OnClickListener for its own header views and for pop-up rows. It implements
 * ApiResponseListenerWIthRefrence so both HTTP calls report back here with their request code.
 */
class EquityBaseAnalysisFragment : MDBaseFragment(), View.OnClickListener,
    ApiResponseListenerWIthRefrence {
    private var mActivity: FragmentActivity? = null
    private var mChildFragmentManager: FragmentManager? = null
    private var mLoginData: LoginModel.Data? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var analyticsViewModel: AnalyticsViewModel? = null
    /**
     * Set to the widget-content code when that call is made; responses are routed by the
     * requestType passed back, not by this field.
     */
    private var REQUEST_TYPE: Int = 0
    private var analysisStateModel: AnalysisStateModel? = null
    private var keyFiguresModel: KeyFiguresModel? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var isChartShown : Boolean? = true
    /**
     * Request codes passed to ServerCommunication and echoed back to onResponse; 106 starts the
     * chain and 105 ends it.
     */
    private val REQUEST_LIST_ITEMS_EQUITY = 105
    private val REQUEST_EQUITY_STATE = 106


    companion object {
        fun getNewInstance(): EquityBaseAnalysisFragment {
            return EquityBaseAnalysisFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = requireActivity()
        mChildFragmentManager = childFragmentManager
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")
        // Cleared on each creation, so the shared holder holds nothing until new key figures
        // arrive.
        GlobalClass.KeyFiguresModelData = null
        val mJsonData = arguments?.getString("KEY_DATA")
        // Only one of consolidationData and portFolioData is parsed from KEY_DATA and the other
        // stays null; replaceFragment relies on this when it picks portFolioData ?:
        // consolidationData.
        if(GlobalClass.accountType=="account") {
            consolidationData = Gson().fromJson(mJsonData, ConsolidationListModel.Datum::class.java)
        }else {
            portFolioData = Gson().fromJson(mJsonData, PortfolioListModel.Datum::class.java)
        }
        activity?.let {
            // Scoped to the activity, so any fragment that gets AnalyticsViewModel from the same
            // activity shares its showGraph value.
            analyticsViewModel = ViewModelProviders.of(it).get(AnalyticsViewModel::class.java)
        }

        // The header title opens the grouping pop-up, graph_view_rl toggles chart/list mode and
        // pfd_rl_new opens the reports pop-up, all routed to onClick.
        view?.findViewById<TextView>(R.id.sub_title_tv_2)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.graph_view_rl).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.pfd_rl_new).setOnClickListener(this)
        view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text = getString(R.string.lbl_equitieskeystats)
        // Starts the request chain; the loader shown inside is hidden again in onResponse or in an
        // error callback.
        callApiforEquityState()

        // A bgColor of 0 keeps the default styling; any other value tints the title text and both
        // header icons.
        if(GlobalClass.bgColor!=0)
        {
            view?.findViewById<TextView>(R.id.sub_title_tv_2)?.setTextColor(GlobalClass.bgColor)
            Utility.getInstance().setImageBgColor(view?.findViewById<ImageView>(R.id.pdf_imgview_new),activity)
            Utility.getInstance().setImageBgColor(view?.findViewById<ImageView>(R.id.graph_view_type),activity)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is set to true before it is tested, so each time the view is created the toggle
        // starts with the list icon and the shared flag reads true.
        GlobalClass.showAnalysisGraph = true
        if(GlobalClass.showAnalysisGraph){
            view.findViewById<ImageView>(R.id.graph_view_type).setImageResource(R.drawable.ic_list_icon)
            if(GlobalClass.bgColor!=0)
            {
                Utility.getInstance().setImageBgColor(view?.findViewById<ImageView>(R.id.graph_view_type),mActivity)
            }
        }else{
            view.findViewById<ImageView>(R.id.graph_view_type).setImageResource(R.drawable.chart_line)
            if(GlobalClass.bgColor!=0)
            {
                Utility.getInstance().setImageBgColor(view?.findViewById<ImageView>(R.id.graph_view_type),mActivity)
            }
        }

    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_equity_base, container, false)

    }

    /**
     * Requests equity statistics for the current account or portfolio at the valuation date; the
     * reply reaches onResponse tagged REQUEST_EQUITY_STATE.
     */
    fun callApiforEquityState(){
        showLoader()

        var urlAppend = ""
        // The id is interpolated from a nullable value, so a null id puts the text null into the
        // path.
        urlAppend = if (GlobalClass.accountType=="account") {
            "/api/Accounts/${consolidationData?.accountId }"
        } else {
            "/api/Portfolios/${portFolioData?.portfolioId }"
        }
        val date: String
        // An empty SettingModel.ValuationDate falls back to GlobalClass.valuationDate; either
        // value goes through the same month-name formatter.
        date = if(SettingModel.ValuationDate==""){
            Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else{
            Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity, Constants.BASE_URL + urlAppend + "/EquityStats" + "?positionDate=" + date, mLoginData?.token, REQUEST_EQUITY_STATE, this)
    }
    /**
     * Fetches six reporting widgets in one request. The ids 17, 15, 23, 14, 16 and 13 are the ones
     * onClick passes as EQUITY_BOND_TYPE_DATA for top holdings, region, country, currency, sector
     * and market capitalization.
     */
    fun callApiForEquity(portfolioUrl: String) {
        showLoader()
        var urlAppend = ""
        urlAppend = if (GlobalClass.accountType=="account") {
            "/api/Accounts/${consolidationData?.accountId }"
        } else {
            "/api/Portfolios/${portFolioData?.portfolioId }"
        }

        var date: String
        date = if(SettingModel.ValuationDate=="") Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate) else Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        REQUEST_TYPE = REQUEST_LIST_ITEMS_EQUITY
        // The query also carries the valuation currency from SettingModel and a fixed fxFeedSource
        // value of 1.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(mActivity, Constants.BASE_URL + urlAppend + "/ReportingWidgetContent" + "?reportingWidgetIds=17,15,23,14,16,13&valuationDate="+date+"&valuationCurrencyId="+SettingModel.ValuationCurrency+"&fxFeedSource=1", mLoginData?.token, REQUEST_LIST_ITEMS_EQUITY, this)
    }

    /**
     * Uses the activity captured in onActivityCreated; before that, mActivity is null and nothing
     * is shown.
     */
    protected fun showLoader() {
        mActivity?.let { showIosDialog(it) }
    }

    /**
     * Like showLoader, does nothing while mActivity is still null.
     */
    protected fun hideLoader() {
        mActivity?.let { dismisIosDialog(it) }
    }

    /**
     * Each request shows the loader once and each reply hides it once. The loader therefore goes
     * off briefly between the two chained calls and comes back when callApiForEquity starts.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        hideLoader()

        Log.d("@@@Eresponse", "" + response)
        if(requestType == REQUEST_EQUITY_STATE)
        {
            // Kept so the key-stats child can be rebuilt from onClick later without another
            // request.
            analysisStateModel = Utility.getInstance().gsonObject.fromJson(response.toString(), AnalysisStateModel::class.java)
            // The widget call starts only after the statistics reply; the empty string argument
            // does not change the URL built.
            callApiForEquity("")
        }
        if(requestType == REQUEST_LIST_ITEMS_EQUITY)
        {
            keyFiguresModel = Utility.getInstance().gsonObject.fromJson(response.toString(), KeyFiguresModel::class.java)
            Log.d("@@@EkeyFiguresModel", "" + keyFiguresModel)
            // Stored in GlobalClass before loadBaseFrag runs, so it is already set when the child
            // fragment is added.
            GlobalClass.equityKeyFiguresModel = keyFiguresModel
            loadBaseFrag()
        }
    }
    /**
     * Adds the key-stats view as the first child. It hides the chart toggle, as onClick does for
     * the same title, and passes the cached statistics as JSON.
     */
    private fun loadBaseFrag()
    {
        setViewVisible(false)
        val bondEquityStateFragment : MDBaseFragment = EquityBondStateFragment()
        val bundle = Bundle()
        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
        bundle.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(analysisStateModel))
        bundle.putInt("type", 1)

        bondEquityStateFragment.arguments = bundle
        // The fragment was just constructed, so isAdded is false and the addandReplace path is
        // taken.
        if(bondEquityStateFragment.isAdded){
            mChildFragmentManager?.beginTransaction()?.show(bondEquityStateFragment)
        }
        else{
            addandReplace(mChildFragmentManager, bondEquityStateFragment)
        }
    }
    /**
     * Expects the caller to have set arguments already, since the !! throws on null. It adds the
     * login data, the chart flag and the serialized account or portfolio to that same bundle
     * before adding the fragment.
     */
    private fun replaceFragment(fragment: MDBaseFragment?, showChart : Boolean)
    {
        val bundle = fragment?.arguments!!
        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)

        bundle.putBoolean("SHOW_CHART", showChart)
        // Sends whichever of the two was parsed in onActivityCreated, checking the portfolio
        // first.
        bundle.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData))
        fragment?.arguments = bundle
        addandReplace(mChildFragmentManager, fragment)

    }


    /**
     * Both failure callbacks only hide the loader, with no retry. If the statistics call fails,
     * the widget call and the child fragment never follow.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        hideLoader()
    }
    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }
    /**
     * Throws if the fragment has no context or the anchor is null. This fragment is set as the
     * pop-up's callback, and onClick handles adapter_chart_selection_pop_up views whose tag is a
     * ChartSelectionPopUpModel.
     */
    private fun showPopUpDialog(anchor: View?) {
        val mModelDetail = AnalyticsBondEquityPopUpFragment(context!!)
        mModelDetail.show(anchor!!,"equity")
        mModelDetail.callback = this
    }

    /**
     * Anchors the reports pop-up to the PDF button. It passes the account or portfolio id, using 0
     * when that id is null.
     */
    private fun showPopUpWindowForPdf() {

        mActivity?.let {
            val mModelDetail = AnalysisReportsPopUpFragment(it)
            if (GlobalClass.accountType == "account") {

                mModelDetail.show(view!!.findViewById(R.id.pfd_rl_new), mLoginData, consolidationData?.accountId ?: 0,1)
            }
            else {
                mModelDetail.show(view!!.findViewById(R.id.pfd_rl_new), mLoginData, portFolioData?.portfolioId ?: 0,1)
            }
        }

    }
    override fun onClick(p0: View?) {
        when (p0?.id) {
            // The group title is compared with localized string resources, so the mapping only
            // works if the pop-up supplies exactly those texts. A title matching none of them only
            // changes the header text.
            R.id.adapter_chart_selection_pop_up -> {
                // The cast throws if the tag is not a ChartSelectionPopUpModel.
                val mPopUpModel = p0?.tag as ChartSelectionPopUpModel
                val mTitle = mPopUpModel.groupTitle
                Log.d("mPopUpModel", "" + mPopUpModel)
                view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text = mPopUpModel.groupTitle

                val mName = mPopUpModel.groupTitle
                // Rebuilds key stats from the cached analysisStateModel without refetching. It
                // calls addandReplace directly rather than replaceFragment, so no SHOW_CHART or
                // entity KEY_DATA is added.
                if (mName == context?.resources?.getString(R.string.lbl_equitieskeystats)) {
                    setViewVisible(false)
                    val fragment: MDBaseFragment = EquityBondStateFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(analysisStateModel))
                    bundle.putInt("type", 1)
                    fragment.arguments = bundle
                    addandReplace(childFragmentManager, fragment)
                }
                else if (mName == context?.resources?.getString(R.string.lbl_topequitiesholdings)) {
                    setViewVisible(false)
                    // The widget id goes both into GlobalClass and into the bundle, and the EQUITY
                    // type is likewise set in both places.
                    GlobalClass.equityBondSelectedTypeID = 17
                    val projectionFragment = AnalyticsEquityOverviewTabFrag()
                    val bundle = Bundle()
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text = mName
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt("EQUITY_BOND_TYPE_DATA",17)
                    GlobalClass.equityBondType = "EQUITY"
                    bundle.putString("TYPE_BOND_EQUITY" ,"EQUITY")
                    projectionFragment.arguments = bundle
                    replaceFragment(projectionFragment,false)

                }
                else if (mName == context?.resources?.getString(R.string.lbl_equitiesbyregion)) {
                    setViewVisible(true)
                    GlobalClass.equityBondSelectedTypeID = 15
                    val projectionFragment = AnalyticsEquityOverviewTabFrag()
                    val bundle = Bundle()
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text = mName
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt("EQUITY_BOND_TYPE_DATA",15)
                    GlobalClass.equityBondType = "EQUITY"
                    bundle.putString("TYPE_BOND_EQUITY" ,"EQUITY")
                    projectionFragment.arguments = bundle
                    replaceFragment(projectionFragment,true)
                }
                else if (mName == context?.resources?.getString(R.string.lbl_equitiesbysector)) {
                    setViewVisible(true)
                    GlobalClass.equityBondSelectedTypeID = 16
                    val projectionFragment = AnalyticsEquityOverviewTabFrag()
                    val bundle = Bundle()
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text = mName
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt("EQUITY_BOND_TYPE_DATA",16)
                    GlobalClass.equityBondType = "EQUITY"
                    bundle.putString("TYPE_BOND_EQUITY" ,"EQUITY")

                    projectionFragment.arguments = bundle
                    replaceFragment(projectionFragment,true)
                }
                else if (mName == context?.resources?.getString(R.string.lbl_equitiesbycurrency)) {
                    setViewVisible(true)
                    GlobalClass.equityBondSelectedTypeID = 14
                    val projectionFragment = AnalyticsEquityOverviewTabFrag()
                    val bundle = Bundle()
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text = mName
                    bundle.putInt("EQUITY_BOND_TYPE_DATA",14)
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    GlobalClass.equityBondType = "EQUITY"
                    bundle.putString("TYPE_BOND_EQUITY" ,"EQUITY")
                    projectionFragment.arguments = bundle
                    replaceFragment(projectionFragment,true)
                }
                else if (mName == context?.resources?.getString(R.string.lbl_equitiesbycountry)) {
                    setViewVisible(true)
                    GlobalClass.equityBondSelectedTypeID = 23
                    val projectionFragment = AnalyticsEquityOverviewTabFrag()
                    val bundle = Bundle()
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text = mName
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt("EQUITY_BOND_TYPE_DATA",23)
                    GlobalClass.equityBondType = "EQUITY"
                    bundle.putString("TYPE_BOND_EQUITY" ,"EQUITY")
                    projectionFragment.arguments = bundle
                    replaceFragment(projectionFragment,true)

                }
                else if (mName == context?.resources?.getString(R.string.lbl_marketcapitalization)) {
                    setViewVisible(true)
                    GlobalClass.equityBondSelectedTypeID = 13
                    val projectionFragment = AnalyticsEquityOverviewTabFrag()
                    val bundle = Bundle()
                    view?.findViewById<TextView>(R.id.sub_title_tv_2)?.text = mName
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt("EQUITY_BOND_TYPE_DATA",13)
                    GlobalClass.equityBondType = "EQUITY"
                    bundle.putString("TYPE_BOND_EQUITY" ,"EQUITY")
                    projectionFragment.arguments = bundle
                    replaceFragment(projectionFragment,true)
                }
            }
            R.id.sub_title_tv_2 ->{
                showPopUpDialog(view?.findViewById<View>(R.id.sub_title_tv_2))
            }

            R.id.pfd_rl_new ->{
                showPopUpWindowForPdf()
            }
            // Reads the shared flag, shows the icon for the other mode and posts the opposite
            // value to showGraph. postValue delivers it to observers on the main thread later, and
            // this handler does not write GlobalClass.showAnalysisGraph itself.
            R.id.graph_view_rl ->{
                if(GlobalClass.showAnalysisGraph) {
                    requireView().findViewById<ImageView>(R.id.graph_view_type).setImageResource(R.drawable.chart_line)
                    if(GlobalClass.bgColor!=0)
                    {
                        Utility.getInstance().setImageBgColor(view?.findViewById<ImageView>(R.id.graph_view_type),mActivity)
                    }
                    analyticsViewModel?.showGraph?.postValue(false)
                }else{
                    requireView().findViewById<ImageView>(R.id.graph_view_type).setImageResource(R.drawable.ic_list_icon)
                    if(GlobalClass.bgColor!=0)
                    {
                        Utility.getInstance().setImageBgColor(view?.findViewById<ImageView>(R.id.graph_view_type),mActivity)
                    }
                    analyticsViewModel?.showGraph?.postValue(true)
                }
            }
        }
    }
    /**
     * Uses INVISIBLE rather than GONE, so the toggle and view_10 keep their layout space while
     * hidden.
     */
    fun setViewVisible(flag: Boolean) {
        if (flag) {
            var mLinearView = view?.findViewById<RelativeLayout>(R.id.graph_view_rl)
            mLinearView?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.view_10)?.visibility = View.VISIBLE
        } else {
            var mLinearView = view?.findViewById<RelativeLayout>(R.id.graph_view_rl)
            mLinearView?.visibility = View.INVISIBLE
            view?.findViewById<View>(R.id.view_10)?.visibility = View.INVISIBLE
        }
    }
}
