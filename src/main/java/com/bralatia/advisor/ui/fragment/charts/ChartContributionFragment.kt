/*
 * Loads performance contribution figures for one account or portfolio and shows them either as a
 * single list of positive or negative contributors or as two side lists for asset class or
 * currency groups. onViewCreated reads the login data and the selected account or portfolio from
 * the arguments. getData runs once the page is both visible and resumed, builds the request from
 * GlobalClass.KEY_DATA_SELECTED and sends it with this fragment as listener. onResponse filters
 * the rows and picks one of the two layout setups. GlobalClass.accountType and KEY_DATA_SELECTED
 * are read again at each step, so they must not change between request and response.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ChartContributionAdapter
import com.bralatia.advisor.adapters.ChartContributionAssetsCurrencyAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.CHartContributionDataList
import com.bralatia.advisor.models.ChartContributionData
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import kotlinx.android.synthetic.main.fragment_chart_contribution.view.*

import org.json.JSONObject

class ChartContributionFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {
    var mloginData: LoginModel.Data? = null
    var showPercentage = false
    var totalValue = 0.0
    var totalPerVal = 0.0
    /**
     * Request code passed with the request and handed back as requestType; onResponse does not
     * check it, so this fragment expects only one kind of request.
     */
    var REQUEST_FOR_CHART_CONTRIBUTION = 104
    /**
     * mDataListArray keeps every row from the server, while mDataList holds the filtered or
     * null-padded copy that the adapters display.
     */
    var mDataList: ArrayList<CHartContributionDataList?>? = null
    var mDataListArray: ArrayList<CHartContributionDataList?>? = null
    var mColors = ArrayList<Int>()
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    val currencyType = Utility.getInstance().currencyShort

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        // Showing the page of an already resumed fragment fetches the chart data. A fragment that
        // is not resumed yet fetches it in onResume instead.
        if (isVisibleToUser && isResumed) getData()
    }

    /**
     * Copy of the last visibility hint; the fetch logic checks userVisibleHint and isResumed
     * directly.
     */
    var isVisibleFragment: Boolean? = false

    override fun onResume() {
        super.onResume()
        // Every resume while the page is visible fetches again, so returning to the screen reloads
        // the data.
        if (userVisibleHint) getData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chart_contribution, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val data = arguments?.getString("KEY_DATA")
        // Only the exact value "account" selects consolidation data; any other account type parses
        // the same JSON as a portfolio datum.
        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        } else {
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        }
    }

    fun getData() {
        showLoader()
        // An empty valuation date in the settings falls back to the global valuation date, and
        // both pass through the same formatter.
        val valuationDate = if (SettingModel.ValuationDate == "") {
            Utility.getInstance().getStandardFormat(GlobalClass.valuationDate)
        } else {
            Utility.getInstance().getStandardFormat(SettingModel.ValuationDate)
        }
        var url: String = ""

        val isPortFolioOrConsoliadtion =
            if (GlobalClass.accountType == "account") "/api/Accounts/" + consolidationData?.accountId else "/api/Portfolios/" + portFolioData?.portfolioId
        // The text before the first hyphen of the formatted date goes to
        // getYearBackDateFromCurrentDate to get the start date; which date part that is depends on
        // getStandardFormat.
        val fromDate = Utility.getInstance().getYearBackDateFromCurrentDate(valuationDate.split("-")[0])
        // Top positive and worst negative send the same query, and the two views differ only in
        // the sign filter in onResponse; asset and currency add byCategoryGroup or byCurrencyGroup
        // to the same base query.
        if (GlobalClass.KEY_DATA_SELECTED == context?.resources?.getString(R.string.portfolio_chart_contribution_top_positive) || GlobalClass.KEY_DATA_SELECTED == context?.resources?.getString(
                R.string.portfolio_chart_contribution_worst_negative
            )
        ) {
            url =
                isPortFolioOrConsoliadtion + "/PerformanceContribution?fromDate=$fromDate&toDate=$valuationDate&resultType=1&perfMethod=1&calcMethod=2"
        } else if (GlobalClass.KEY_DATA_SELECTED == context?.resources?.getString(R.string.portfolio_chart_contribution_asset)) {
            url =
                isPortFolioOrConsoliadtion + "/PerformanceContribution?fromDate=$fromDate&toDate=$valuationDate&resultType=1&byCategoryGroup=true&perfMethod=1&calcMethod=2"
        } else if (GlobalClass.KEY_DATA_SELECTED == context?.resources?.getString(R.string.portfolio_chart_contribution_currency)) {
            url =
                isPortFolioOrConsoliadtion + "/PerformanceContribution?fromDate=$fromDate&toDate=$valuationDate&resultType=1&byCurrencyGroup=true&perfMethod=1&calcMethod=2"
        }
        // The result comes back through onResponse, onError or onVolleyError, and each of them
        // closes the loader that getData opened.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(
            activity,
            Constants.BASE_URL + url,
            mloginData?.token,
            REQUEST_FOR_CHART_CONTRIBUTION,
            this
        )
    }

    private fun showLoader() {
        showIosDialog(activity)
    }

    private fun hideLoader() {
        dismisIosDialog(activity)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            // Closing the loader before parsing keeps it from staying open when parsing throws,
            // since the catch below only prints the stack trace.
            hideLoader()
            val gson = Utility.getInstance().gsonObject
            Log.e("TAG", "onResponse: "+response )
            val resultGson = gson.fromJson(response.toString(), ChartContributionData::class.java)
            // Only a "Success" message with code 200 rebuilds the lists; any other reply leaves
            // the previously shown adapters in place.
            if (resultGson.message?.message.equals("Success") && resultGson.message?.messageCode == 200
            ) {
                mDataListArray = resultGson.mdataList
                mDataList = ArrayList()
                if (GlobalClass.KEY_DATA_SELECTED == context?.resources?.getString(R.string.portfolio_chart_contribution_top_positive)) {
                    for (data in mDataListArray!!) {
                        // A null row or a null perfContribution counts as 0.0, and zero matches
                        // neither filter; for contributions 1.2, -0.5 and 0.0, top positive shows
                        // only 1.2 and worst negative only -0.5.
                        if ((data?.perfContribution ?: 0.0) > 0) {
                            mDataList?.add(data)
                        }
                    }
                    setDataForTopAndWorstContributors()
                } else if (GlobalClass.KEY_DATA_SELECTED == context?.resources?.getString(R.string.portfolio_chart_contribution_worst_negative)) {
                    for (data in mDataListArray!!) {
                        if ((data?.perfContribution ?: 0.0) < 0) {
                            mDataList?.add(data)
                        }
                    }
                    setDataForTopAndWorstContributors()
                } else {
                    // One null goes before the server rows and one after, so a response with n
                    // rows gives n + 2 entries, and the group adapters must accept null items.
                    mDataList?.add(0,null)
                    mDataList?.addAll(mDataListArray!!)
                    mDataList?.add(null)
                    setDataAssetClassAndCurrency()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        // activity!! throws if the fragment is detached when the error arrives, and in that case
        // the loader is not hidden.
        Utility.getInstance().showAlertPopUp(error, activity!!)
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        Utility.getInstance().handleVolleyError(error!!, activity!!)
        hideLoader()
    }

    /**
     * Each response builds a new adapter and layout manager on the same RecyclerView, replacing
     * the ones from the previous fetch.
     */
    private fun setDataForTopAndWorstContributors() {
        requireView().viewTopAndWorst.visibility = View.VISIBLE
        requireView().viewAssetsAndCurrency.visibility = View.GONE
        val chartContributionAdapter = ChartContributionAdapter(
            context!!,
            mDataList
        )
        requireView().recyclerViewTopAndWorst.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = DividerItemDecoration(
            requireView().recyclerViewTopAndWorst.context,
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        // Because the RecyclerView is reused across fetches, this count check stops a divider from
        // being added again on each response.
        if (requireView().recyclerViewTopAndWorst.itemDecorationCount == 0) requireView().recyclerViewTopAndWorst?.addItemDecoration(dividerItemDecoration)
        requireView().recyclerViewTopAndWorst?.adapter = chartContributionAdapter
    }

    /**
     * Both RecyclerViews get the same padded mDataList and differ only in the integer 1 or 2
     * passed to ChartContributionAssetsCurrencyAdapter.
     */
    private fun setDataAssetClassAndCurrency() {
        requireView().viewTopAndWorst.visibility = View.GONE
        requireView().viewAssetsAndCurrency.visibility = View.VISIBLE
    //assests class one
        val chartContributionAdapterAssetsOne = ChartContributionAssetsCurrencyAdapter(
            context,
            mDataList,1
        )
        requireView().recyclerViewAssetsAndCurrencyOne.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecorationOne = DividerItemDecoration(
            requireView().recyclerViewAssetsAndCurrencyOne.context,
            DividerItemDecoration.VERTICAL
        )
        val drawableOne = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecorationOne.setDrawable(drawableOne!!)
        // The count check keeps repeated fetches from stacking dividers on this list, as in the
        // top and worst list.
        if (requireView().recyclerViewAssetsAndCurrencyOne.itemDecorationCount == 0) requireView().recyclerViewAssetsAndCurrencyOne?.addItemDecoration(dividerItemDecorationOne)
        requireView().recyclerViewAssetsAndCurrencyOne?.adapter = chartContributionAdapterAssetsOne
    //assets class two
        val chartContributionAdapterAssetsTwo = ChartContributionAssetsCurrencyAdapter(
            context,
            mDataList,2
        )
        requireView().recyclerViewAssetsAndCurrencyTwo.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecorationTwo = DividerItemDecoration(
            requireView().recyclerViewAssetsAndCurrencyTwo.context,
            DividerItemDecoration.VERTICAL
        )
        val drawableTwo = ContextCompat.getDrawable(activity!!, R.drawable.custom_divider)
        dividerItemDecorationTwo.setDrawable(drawableTwo!!)
        // The second list uses the same guard, so each list holds at most the one divider
        // decoration added here.
        if (requireView().recyclerViewAssetsAndCurrencyTwo.itemDecorationCount == 0) requireView().recyclerViewAssetsAndCurrencyTwo?.addItemDecoration(dividerItemDecorationTwo)
        requireView().recyclerViewAssetsAndCurrencyTwo?.adapter = chartContributionAdapterAssetsTwo
    }
}
