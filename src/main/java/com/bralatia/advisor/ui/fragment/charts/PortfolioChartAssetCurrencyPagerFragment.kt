/*
 * Hosts a pager of asset and currency chart pages for one portfolio or account. A row of indicator
 * dots and a title follow the selected page. onViewCreated decodes the selected entity from
 * "KEY_DATA", builds the pager and then requests the entity's position dates. The returned dates
 * are sorted, and the first one is stored in GlobalClass.valuationDate. Other screens, such as
 * KeyFiguresFragment, read that value when no valuation date is set. The page titles, the dot
 * count and the pager pages all come from one string array, so they stay in step.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ChartAssetCurrencyViewPagerAdapter
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.PositionDateModel
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

class PortfolioChartAssetCurrencyPagerFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {

    /**
     * Request code sent with the position-date call and checked in onResponse. REQUEST_TYPE
     * records the last request made.
     */
    private val REQUEST_POSITION_DATE = 102
    private var REQUEST_TYPE = 0
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var loginData: LoginModel.Data? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_overview_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
         }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be present. The JSON is decoded into the account or portfolio model
        // according to GlobalClass.accountType.
        val mdToPortfolio: String? = arguments!!.getString("KEY_DATA")
        if (GlobalClass.accountType == "account") {
            val gson = Gson()
            consolidationData = gson.fromJson(mdToPortfolio, ConsolidationListModel.Datum::class.java)
        } else {
            val gson = Gson()
            portFolioData = gson.fromJson(mdToPortfolio, PortfolioListModel.Datum::class.java)
        }
        loginData = if (arguments == null) null else arguments!!.getParcelable("KEY_USER_DETAILS")


        // The pager does not depend on the position-date reply, so it is built before the request
        // is sent.
        setUpViewPager()
        makePositiondateAPICall()
    }

    /**
     * Clears the dot row, then adds one disabled RadioButton per tab title, with the id equal to
     * its index, so onPageSelected can call check(pos) directly. For example, three titles give
     * dots 0, 1 and 2, with 0 checked.
     */
    private fun setUpViewPager() {
        val PORTFOLIO_CHART_ASSET_CURRENCY_TITLES = resources.getStringArray(
            R.array.portfolio_chart_asset_currency_tabs
        )

        requireView().findViewById<RadioGroup>(R.id.pager_dots).removeAllViews()
        val dotSpaceMargin = AppUtils.dpToPx(3)
        val dotSize = AppUtils.dpToPx(9)
        val dotSizeSelected = AppUtils.dpToPx(9)
        val params = LinearLayout.LayoutParams(dotSize, dotSizeSelected)

        if (GlobalClass.bgColor != 0) {
            val white_circle = resources.getDrawable(R.drawable.circular_indicator_red)
            val cross = resources.getDrawable(R.drawable.setting_cross_icon)
            DrawableCompat.setTint(white_circle, GlobalClass.bgColor)
            DrawableCompat.setTint(cross, GlobalClass.bgColor)
        }

        params.setMargins(dotSpaceMargin, 0, dotSpaceMargin, 0)

        val PAGE_SIZE =
            resources.getStringArray(R.array.portfolio_chart_asset_currency_tabs).size

        for (i in 0 until PAGE_SIZE) {
            val rdoButton = RadioButton(activity)
            rdoButton.id = i
            rdoButton.layoutParams = params
            // A transparent button drawable hides the radio circle, leaving only the
            // banner_indicator background as the dot. Disabling the button means only page changes
            // move the selection.
            rdoButton.setButtonDrawable(R.color.transparent)
            rdoButton.setBackgroundResource(R.drawable.banner_indicator)
            rdoButton.isChecked = i == 0
            rdoButton.isEnabled = false
            requireView().findViewById<RadioGroup>(R.id.pager_dots).addView(rdoButton)
        }

        val mDataList = resources.getStringArray(R.array.portfolio_chart_asset_currency_tabs)
        // The full arguments bundle is handed to the pager adapter along with the tab titles.
        val adapter = ChartAssetCurrencyViewPagerAdapter(
            childFragmentManager,
            mDataList,
            arguments!!
        )
        val mViewPager: ViewPager = requireView().findViewById(R.id.viewPager)
        mViewPager.adapter = adapter

        requireView().findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // check(pos) works only because each dot id equals its page index. The title is
                // read from the same array at the same index.
                override fun onPageSelected(pos: Int) {
                    requireView().findViewById<RadioGroup>(R.id.pager_dots).check(pos)
                    val toolbarTitle = PORTFOLIO_CHART_ASSET_CURRENCY_TITLES[pos]
                    requireView().findViewById<TextView>(R.id.overview_tv).text = toolbarTitle
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    /**
     * Sends a GET request to the entity's PositionDates endpoint. The reply arrives in onResponse
     * tagged with REQUEST_POSITION_DATE.
     */
    private fun makePositiondateAPICall() {

        REQUEST_TYPE =
            REQUEST_POSITION_DATE
        var apiHit:String?=null
        if (GlobalClass.accountType == "account") {
            apiHit = "/api/Accounts/" + consolidationData?.accountId
        } else {
            apiHit = "/api/Portfolios/" + portFolioData?.portfolioId
        }
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
            Constants.BASE_URL + apiHit + "/"+"PositionDates", if (loginData != null) loginData!!.token else null, REQUEST_POSITION_DATE, this)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        // Only the position-date reply is handled. A reply whose data is null leaves the valuation
        // date untouched.
        if (requestType == REQUEST_POSITION_DATE) {
            val positionDateModelData = Utility.getInstance().gsonObject
                .fromJson<PositionDateModel>(response.toString(), PositionDateModel::class.java)

            if(positionDateModelData.data != null) {
                setValuationdate(Utility.getInstance().sortJsonResponse(positionDateModelData.data!!))
            }

        }
    }

    /**
     * Only the first entry of the sorted list is used, converted with getConvertedTime. An empty
     * list leaves GlobalClass.valuationDate unchanged.
     */
    private fun setValuationdate(sortedDateList: List<PositionDateModel.Datum>) {
        for (i in sortedDateList.indices) {
            if (i == 0) {
                GlobalClass.valuationDate = Utility.getInstance().getConvertedTime(sortedDateList[i].positionDate)
                Log.e("valuationdate:oncreate",""+GlobalClass.valuationDate)
            }
        }


    }

    /**
     * Failures show nothing here, and GlobalClass.valuationDate keeps its previous value.
     */
    override fun onError(error: String?, requestType: Int?) {

    }

    override fun onVolleyError(error: VolleyError?, requestype: Int?) {
    }

    companion object {
        /**
         * The returned fragment has no arguments. onViewCreated and setUpViewPager require a
         * bundle containing "KEY_DATA" before the view is created.
         */
        fun InstantiateFragment(): PortfolioChartAssetCurrencyPagerFragment {
            return PortfolioChartAssetCurrencyPagerFragment()
        }
    }
}
