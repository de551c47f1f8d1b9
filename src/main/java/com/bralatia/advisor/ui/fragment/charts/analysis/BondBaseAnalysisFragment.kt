/*
 * Shows bond analysis for one portfolio or one account and hosts the chart or statistics child
 * fragment that goes with the selection. In onActivityCreated the datum in the arguments is
 * decoded as an account or a portfolio, depending on GlobalClass.accountType. A BondKeyStats
 * request is then started. Its response is kept in analysisStateModel and starts a
 * ReportingWidgetContent request, whose response goes into GlobalClass.bondKeyFiguresModel before
 * the key stats child fragment is added. Tapping the subtitle opens a chart selection popup whose
 * rows call back into onClick, which swaps the child fragment by group title and writes the chosen
 * widget type into GlobalClass state. The graph toggle posts to an activity-scoped
 * AnalyticsViewModel so sibling screens can react.
 */
package com.bralatia.advisor.ui.fragment.charts.analysis

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import kotlinx.android.synthetic.main.frag_equity_bond_base.*
import org.json.JSONObject

/**
 * Acts as the click listener for its own views and for the popup rows, and as the listener for
 * both network requests, which onResponse tells apart by the request type it passes in.
 */
class BondBaseAnalysisFragment : MDBaseFragment(), View.OnClickListener,
    ApiResponseListenerWIthRefrence {
    /**
     * Set in onActivityCreated. Until then showLoader and hideLoader do nothing, because both go
     * through a let on this field.
     */
    private var mActivity: FragmentActivity? = null
    /**
     * Filled only when accountType is not "account". Otherwise consolidationData is filled and
     * this stays null, so at most one of the two datums is set.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Used by loadBaseFrag, while onClick and replaceFragment pass childFragmentManager directly.
     * Both refer to the same manager once onActivityCreated has run.
     */
    private var mChildFragmentManager: FragmentManager? = null
    private var mLoginData: LoginModel.Data? = null
    private var isChartShown: Boolean? = true
    private var REQUEST_TYPE = 0
    /**
     * Request codes are handed to ServerCommunication and come back in onResponse and the error
     * callbacks. 106 marks the BondKeyStats call and 101 marks the ReportingWidgetContent call.
     */
    private val REQUEST_LIST_ITEMS = 101
    private val REQUEST_BOND_STATE = 106
    /**
     * Parsed from the BondKeyStats response and serialized as KEY_DATA for
     * EquityBondStateFragment. It is null until that response arrives, so picking key stats
     * earlier sends the JSON text null.
     */
    private var analysisStateModel: AnalysisStateModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The synthetic view references used in onActivityCreated and onClick resolve against this
        // inflated layout, so they are only usable after this returns.
        return inflater.inflate(R.layout.frag_equity_bond_base, container, false)
    }

    /**
     * Obtained from the activity's ViewModelProviders, so its showGraph value is shared with other
     * fragments of the same activity.
     */
    private var analyticsViewModel: AnalyticsViewModel? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = requireActivity()
        mChildFragmentManager = childFragmentManager
        // The token inside this parcel authorizes both GET requests, and the parcel is forwarded
        // unchanged to each child fragment.
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")
        // Clears the key figures left in the global by an earlier screen before this one loads its
        // own.
        GlobalClass.KeyFiguresModelData = null
        var gson = Gson()
        val strObj: String? = arguments?.getString("KEY_DATA")
        // KEY_DATA is decoded as whichever datum type the global account type selects, so the same
        // argument key carries either shape.
        if (GlobalClass.accountType.equals("account")) {
            consolidationData = gson.fromJson(strObj, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = gson.fromJson(strObj, PortfolioListModel.Datum::class.java)
        }

        sub_title_tv_2.setOnClickListener(this)
        graph_view_rl.setOnClickListener(this)

        pfd_rl_new.setOnClickListener(this)
        // Starts the request chain before the view model is fetched. The response arrives later
        // through onResponse, which then starts callApi.
        callApiforEquityState()
        activity?.let {
            analyticsViewModel = ViewModelProviders.of(it).get(AnalyticsViewModel::class.java)
        }
        // The subtitle starts on the key stats label, matching the child fragment that
        // loadBaseFrag adds once both requests finish.
        sub_title_tv_2.text = context?.resources?.getString(R.string.lbl_bondkeystats)
        // A zero bgColor leaves the layout's default colors. Any other value tints the title and
        // both icons.
        if (GlobalClass.bgColor != 0) {
            constituents_title.setTextColor(GlobalClass.bgColor)
            Utility.getInstance().setImageBgColor(graph_view_type, activity)
            Utility.getInstance().setImageBgColor(pdf_imgview_new, activity)
        }
        // Graph mode is switched on each time the view is created, so the toggle starts with the
        // list icon, which offers a switch to the list view.
        GlobalClass.showAnalysisGraph = true
        if (GlobalClass.showAnalysisGraph) {
            graph_view_type.setImageResource(R.drawable.ic_list_icon)
            if (GlobalClass.bgColor != 0) {
                Utility.getInstance().setImageBgColor(graph_view_type, activity)
            }
        } else {
            graph_view_type.setImageResource(R.drawable.chart_line)
            if (GlobalClass.bgColor != 0) {
                Utility.getInstance().setImageBgColor(graph_view_type, activity)
            }
        }
    }

    /**
     * Show Fragment on UI
     *
     * @param fragment The fragment that needs to be visible
     */
    private fun replaceFragment(fragment: MDBaseFragment?) {

        // This writes into the arguments the caller already set. A fragment without arguments gets
        // neither the login data nor KEY_DATA. KEY_DATA carries the portfolio or account datum as
        // JSON.
        val bundle = fragment?.arguments
        bundle?.putParcelable("KEY_USER_DETAILS", mLoginData)
        // Portfolio data wins when both are set. After onActivityCreated only one of the two is
        // non-null, so this serializes the datum that was decoded.
        bundle?.putString(
            "KEY_DATA",
            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
        )
        fragment?.arguments = bundle
        // Runs after the bundle is reattached, so the child fragment sees login data and the datum
        // JSON when it is created.
        addandReplace(childFragmentManager, fragment)
    }

    /**
     * Opens the reports popup anchored on the PDF row. It passes the account or portfolio id, or 0
     * when the datum is null, and mActivity must already be set.
     */
    private fun showPopUpWindowForPdf() {
        mActivity?.let {
            val analysisReportsPopUpFragment = AnalysisReportsPopUpFragment(it)
            if (GlobalClass.accountType.equals("account")) {
                // view!! throws if the fragment's view has been destroyed, so this must only run
                // from a click while the view exists.
                analysisReportsPopUpFragment.show(
                    view!!.findViewById(R.id.pfd_rl_new),
                    mLoginData,
                    consolidationData?.accountId ?: 0, 2
                )
            } else {
                analysisReportsPopUpFragment.show(
                    view!!.findViewById(R.id.pfd_rl_new),
                    mLoginData,
                    portFolioData?.portfolioId ?: 0, 2
                )
            }
        }

    }


    /**
     * Handles the three views of this layout and the rows of the chart selection popup, which all
     * share one listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sub_title_tv_2 -> {
                showPopUpDialog(view?.findViewById(R.id.sub_title_tv_2))
            }
            R.id.pfd_rl_new -> {
                showPopUpWindowForPdf()
            }
            R.id.graph_view_rl -> {
                // This reads GlobalClass.showAnalysisGraph but does not write it. Each tap picks
                // the icon and the posted value from whatever the global holds at that moment.
                if (GlobalClass.showAnalysisGraph) {
                    graph_view_type.setImageResource(R.drawable.chart_line)
                    if (GlobalClass.bgColor != 0) {
                        Utility.getInstance().setImageBgColor(graph_view_type, activity)
                    }
                    // postValue hands the value to the shared showGraph LiveData, which delivers
                    // it to observers on the main thread.
                    analyticsViewModel?.showGraph?.postValue(false)
                } else {
                    graph_view_type.setImageResource(R.drawable.ic_list_icon)
                    if (GlobalClass.bgColor != 0) {
                        Utility.getInstance().setImageBgColor(graph_view_type, activity)
                    }
                    analyticsViewModel?.showGraph?.postValue(true)
                }
            }
            // The popup row carries its model in the view tag. The cast throws if the tag is null
            // or of another type.
            R.id.adapter_chart_selection_pop_up -> {
                val mPopUpModel: ChartSelectionPopUpModel = v.tag as ChartSelectionPopUpModel

                // Rows are matched by comparing groupTitle with the localized label strings below.
                // A title that matches no label only changes constituents_title.
                val chartType = mPopUpModel.groupTitle
                Log.d("mPopUpModel", "" + mPopUpModel)
                constituents_title?.text = mPopUpModel?.groupTitle
                val fragment: MDBaseFragment?
                val bundle: Bundle
                if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_bondkeystats)) {
                    // Key stats hides the graph toggle and view_10. It calls addandReplace
                    // directly rather than replaceFragment, so KEY_DATA stays the state model and
                    // is not overwritten with the datum.
                    setViewVisible(false)
                    fragment = EquityBondStateFragment()
                    bundle = Bundle()
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putString(
                        "KEY_DATA",
                        Utility.getInstance().gsonObject.toJson(analysisStateModel)
                    )
                    // Uses the same arguments as loadBaseFrag, so choosing key stats rebuilds the
                    // screen shown after loading.
                    bundle.putInt("type", 2)
                    fragment.arguments = bundle
                    addandReplace(childFragmentManager, fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_topbondholding)) {
                    setViewVisible(true)
                    // Each chart branch stores a widget type id globally and in the bundle. Here
                    // 10 is for top holdings, and each id used below also appears in the
                    // reportingWidgetIds list that callApi requests.
                    GlobalClass.equityBondSelectedTypeID = 10
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    // The subtitle shows the chosen chart's title, while the key stats branch
                    // leaves the subtitle unchanged.
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    // replaceFragment adds KEY_USER_DETAILS again and sets KEY_DATA to the datum
                    // JSON before the child is shown.
                    replaceFragment(fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_bondsbyrating)) {
                    setViewVisible(true)
                    // Bonds by rating uses type id 6 and otherwise follows the top holdings branch
                    // step for step.
                    GlobalClass.equityBondSelectedTypeID = 6
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_bondsbyregion)) {
                    setViewVisible(true)
                    // Bonds by region uses type id 9. The global equityBondType is set to BOND on
                    // every branch, so later readers see the bond mode.
                    GlobalClass.equityBondSelectedTypeID = 9
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_bondsbycurrency)) {
                    setViewVisible(true)
                    // Bonds by currency uses type id 12, the sixth entry in the widget id list.
                    GlobalClass.equityBondSelectedTypeID = 12
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_bondsbycountry)) {
                    setViewVisible(true)
                    // Bonds by country uses type id 22, which is also the largest id in the
                    // request list.
                    GlobalClass.equityBondSelectedTypeID = 22
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_bondsbyduration)) {
                    setViewVisible(true)
                    // Bonds by duration uses type id 7.
                    GlobalClass.equityBondSelectedTypeID = 7
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_top5issuers)) {
                    setViewVisible(true)
                    // Top five issuers uses type id 5, the last entry in the reportingWidgetIds
                    // query.
                    GlobalClass.equityBondSelectedTypeID = 5
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_bondbydebttype)) {
                    setViewVisible(true)
                    // Bonds by debt type uses type id 4.
                    GlobalClass.equityBondSelectedTypeID = 4
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                } else if (mPopUpModel?.groupTitle == context?.resources?.getString(R.string.lbl_bondsbysector)) {
                    setViewVisible(true)
                    // Bonds by sector uses type id 8, so all nine ids in callApi are reachable
                    // from this menu.
                    GlobalClass.equityBondSelectedTypeID = 8
                    fragment = AnalyticsEquityOverviewTabFrag()
                    bundle = Bundle()
                    sub_title_tv_2.text = mPopUpModel?.groupTitle
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putInt(
                        "EQUITY_BOND_TYPE_DATA",
                        GlobalClass.equityBondSelectedTypeID
                    )
                    GlobalClass.equityBondType = "BOND"
                    bundle.putString(
                        "TYPE_BOND_EQUITY",
                        GlobalClass.equityBondType
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                }
            }
        }
    }

    /**
     * This is popup for chart selection
     */
    private fun showPopUpDialog(anchorView: View?) {
        // context!! and anchorView!! throw if the fragment is detached or the subtitle view is
        // missing.
        val showPopUpWindow = AnalyticsBondEquityPopUpFragment(context!!)
        showPopUpWindow.show(anchorView!!, "bond")
        // This fragment is the popup's click listener. Row taps arrive in onClick as
        // R.id.adapter_chart_selection_pop_up.
        showPopUpWindow.callback = this
    }

    /**
     * Builds BASE_URL plus /api/Accounts/ or /api/Portfolios/, then the id and /BondKeyStats. For
     * account id 42 that gives BASE_URL/api/Accounts/42/BondKeyStats?positionDate= followed by the
     * formatted date.
     */
    fun callApiforEquityState() {
        showLoader()
        var url = ""
        val pathAccount = "/api/Accounts/"
        val pathPortFolio = "/api/Portfolios/"
        if (GlobalClass.accountType.equals("account")) {
            url = Constants.BASE_URL + pathAccount + consolidationData?.accountId
        } else {
            url = Constants.BASE_URL + pathPortFolio + portFolioData?.portfolioId
        }
        var ValuationDate: String? = ""
        // The valuation date from the settings takes priority. When it is empty, the global
        // valuation date is formatted instead.
        if (SettingModel.ValuationDate == "") {
            ValuationDate =
                Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            ValuationDate =
                Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        val getUrl =
            url + "/BondKeyStats?positionDate=" + ValuationDate
        // Tagging the request with REQUEST_BOND_STATE makes onResponse parse it as
        // AnalysisStateModel and then start callApi.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            mActivity,
            getUrl,
            mLoginData?.token,
            REQUEST_BOND_STATE,
            this
        )

    }

    /**
     * Requests the reporting widget content for the same account or portfolio and date rule as
     * callApiforEquityState. It also sends the valuation currency from the settings. The
     * accountUrl argument is not read.
     */
    fun callApi(accountUrl: String) {
        showLoader()
        // This field is set here, but onResponse branches on the request type passed back by the
        // server callback, not on this value.
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        var url = ""
        val pathAccount = "/api/Accounts/"
        val pathPortFolio = "/api/Portfolios/"
        if (GlobalClass.accountType.equals("account")) {
            url = Constants.BASE_URL + pathAccount + consolidationData?.accountId
        } else {
            url = Constants.BASE_URL + pathPortFolio + portFolioData?.portfolioId
        }
        var ValuationDate: String? = ""
        if (SettingModel.ValuationDate == "") {
            ValuationDate =
                Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        } else {
            ValuationDate =
                Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)
        }
        // These nine widget ids are the ones the popup branches store in equityBondSelectedTypeID.
        val getUrl =
            url + "/ReportingWidgetContent?reportingWidgetIds=10,6,9,22,7,12,8,4,5&valuationDate=" + ValuationDate + "&valuationCurrencyId=" + SettingModel.ValuationCurrency + "&fxFeedSource=1"
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            mActivity,
            getUrl,
            mLoginData?.token,
            REQUEST_LIST_ITEMS,
            this
        )
    }

    /**
     * Each request shows the loader. Every success or error callback hides it, so the two chained
     * calls show it twice in sequence.
     */
    protected fun showLoader() {
        mActivity?.let { showIosDialog(it) }
    }

    protected fun hideLoader() {
        mActivity?.let { dismisIosDialog(it) }
    }


    /**
     * Two separate if checks route by request type. The string form of the JSON object is parsed
     * by the shared Gson instance.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        hideLoader()
        Log.d("@@@response", "" + response)
        if (requestType == REQUEST_BOND_STATE) {
            analysisStateModel = Utility.getInstance().gsonObject.fromJson<AnalysisStateModel>(
                "" + response,
                AnalysisStateModel::class.java
            )
            // Chains the second request, so the key figures are fetched only after the bond state
            // has been parsed.
            callApi("")
        }

        if (requestType == REQUEST_LIST_ITEMS) {
            val keyFiguresModel =
                Utility.getInstance().gsonObject.fromJson<KeyFiguresModel>(
                    "" + response,
                    KeyFiguresModel::class.java
                )
            Log.d("@@@keyFiguresModel", "" + keyFiguresModel)
            // The key figures are stored in a global and not put into a bundle, and loadBaseFrag
            // does not pass them itself.
            GlobalClass.bondKeyFiguresModel = keyFiguresModel
            // The child fragment is added only after both responses have arrived.
            loadBaseFrag()
        }
    }

    /**
     * Failures only hide the loader. If BondKeyStats fails, callApi is never started and no child
     * fragment is added.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        hideLoader()
    }

    override fun onError(error: String?, requestType: Int?) {
        hideLoader()
    }

    /**
     * Adds the key stats fragment with type 2 and the state model JSON as KEY_DATA, and hides the
     * graph toggle as the key stats branch in onClick does.
     */
    private fun loadBaseFrag() {
        setViewVisible(false)
        val fragment = EquityBondStateFragment()
        val bundle =
            Bundle()
        bundle.putParcelable(
            "KEY_USER_DETAILS",
            mLoginData
        )
        bundle.putString(
            "KEY_DATA",
            Utility.getInstance().gsonObject.toJson(
                analysisStateModel
            )
        )
        bundle.putInt("type", 2)
        fragment?.arguments = bundle
        // The fragment is created a few lines above, so isAdded is false at this point and
        // addandReplace is the step that runs.
        if (fragment.isAdded) {
            mChildFragmentManager?.beginTransaction()?.show(fragment)
        } else {
            addandReplace(mChildFragmentManager, fragment)
        }
    }

    companion object {
        /**
         * Writes only a portfolio datum under KEY_DATA. onActivityCreated still decodes it by
         * GlobalClass.accountType, so the global must agree with the datum's type.
         */
        fun getNewInstance(
            loginData: LoginModel.Data,
            data: PortfolioListModel.Datum?
        ): BondBaseAnalysisFragment {
            val bondBaseAnalysisFragment = BondBaseAnalysisFragment()
            val bundle = Bundle()
            bundle.putParcelable(
                "KEY_USER_DETAILS",
                loginData
            )
            bundle.putString(
                "KEY_DATA",
                Utility.getInstance().gsonObject.toJson(
                    data
                )
            )
            bondBaseAnalysisFragment.arguments = bundle
            return bondBaseAnalysisFragment
        }
    }

    /**
     * INVISIBLE keeps the hidden views' layout space, so the layout does not shift when toggling.
     * Safe calls skip views that are not available.
     */
    fun setViewVisible(flag: Boolean) {
        var vibility: Int = View.INVISIBLE
        if (flag) {
            vibility = View.VISIBLE
        }
        graph_view_rl?.visibility = vibility
        view_10?.visibility = vibility
    }
}
