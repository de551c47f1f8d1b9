/*
 * Shows a swipeable pager of chart pages for one account or portfolio, with a row of dot
 * indicators and a title that follow the selected page, and also fetches that record's position
 * dates. The record comes as JSON under KEY_DATA and is parsed as an account or a portfolio
 * according to GlobalClass.accountType, while KEY_USER_DETAILS supplies the request token.
 * onViewCreated builds the pager first and then starts the request. A reply tagged with code 102
 * is handed to onResponse, which stores the first entry of the sorted dates in
 * GlobalClass.valuationDate.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.content.Context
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
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ChartContributionOverviewViewPagerAdapter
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

class PortfolioChartContributionPagerFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {

    companion object {
        /**
         * Returns a bare instance, so the caller must attach arguments holding KEY_DATA before the
         * view is created, because onViewCreated reads them with !! and throws without them.
         */
        fun InstantiateFragment() = PortfolioChartContributionPagerFragment()
    }

    private var loginData: LoginModel.Data? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Request code passed with the server call and matched in onResponse to recognise the
     * position-date reply.
     */
    private val REQUEST_POSITION_DATE = 102
    private var REQUEST_TYPE=0
    /**
     * Filled in onViewCreated and handed to the pager adapter, so the chart pages live as children
     * of this fragment.
     */
    private var mChildFragmentManager: FragmentManager? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_overview_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mChildFragmentManager = childFragmentManager
        // Only one of consolidationData and portFolioData is set, chosen by the same accountType
        // test that later picks the request URL.
        val data = arguments!!.getString("KEY_DATA")
        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        }else{
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        }

        loginData = arguments?.getParcelable("KEY_USER_DETAILS")

        // Both steps run here because setUpViewPager looks up views that exist only once the
        // layout has been inflated.
        setUpViewPager()
        makePositiondateAPICall()
    }

    private fun setUpViewPager() {
        var mPagerAdapter: ChartContributionOverviewViewPagerAdapter?
        var curindex = 0
        // The same tab array sizes the dots, feeds the adapter and supplies the titles, so dot i,
        // page i and title i correspond.
        val tabs = resources.getStringArray(R.array.portfolio_chart_asset_currency_tabs)
        // page indicator dots, one per tab
        view?.findViewById<RadioGroup>(R.id.pager_dots)!!.removeAllViews()
        val sizeWidth = AppUtils.dpToPx(3)
        var sizeHeight = AppUtils.dpToPx(9)
        // Each dot is a 9dp square with 3dp on either side, so three tabs produce three dots
        // taking 15dp of width each.
        var layoutParams = LinearLayout.LayoutParams(sizeHeight, sizeHeight)
        //change color of bg tab
        if(GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(resources.getDrawable(R.drawable.circular_indicator_red), GlobalClass.bgColor)
            DrawableCompat.setTint(resources.getDrawable(R.drawable.setting_cross_icon), GlobalClass.bgColor)
        }
        layoutParams.setMargins(sizeWidth, 0, sizeWidth, 0)
        val MAX_STEPS = resources.getStringArray(R.array.portfolio_chart_asset_currency_tabs).size
        if (MAX_STEPS > 0) {
            for (i in 0 until MAX_STEPS) {
                val rb = RadioButton(activity as Context)
                // The id equals the page index so that RadioGroup.check(position) in
                // onPageSelected selects the matching dot.
                rb.id = i
                rb.layoutParams = layoutParams
                rb.setButtonDrawable(R.color.transparent)

                //set bg color
                rb.setBackgroundResource(R.drawable.banner_indicator)
                rb.isChecked = i == curindex
                // The dots are disabled so that taps cannot move them and only page changes select
                // a dot.
                rb.isEnabled = false
                view?.findViewById<RadioGroup>(R.id.pager_dots)!!.addView(rb)
            }
        }
        mPagerAdapter = ChartContributionOverviewViewPagerAdapter(mChildFragmentManager,
                resources.getStringArray(R.array.portfolio_chart_asset_currency_tabs), arguments!!)
        view?.findViewById<ViewPager>(R.id.viewPager)?.adapter = mPagerAdapter

        view?.findViewById<ViewPager>(R.id.viewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                view?.findViewById<RadioGroup>(R.id.pager_dots)!!.check(position)
                view?.findViewById<TextView>(R.id.overview_tv)!!.text = tabs[position]

            }

        })


    }

    private fun makePositiondateAPICall() {

        REQUEST_TYPE = REQUEST_POSITION_DATE

        var URL: String?=null

        if(GlobalClass.accountType == "account"){
            URL =    "/api/Accounts/" + consolidationData?.accountId
        }else{
            URL =    "/api/Portfolios/" + portFolioData?.portfolioId
        }

        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
                Constants.BASE_URL + URL  + "/PositionDates",
                loginData?.token,
                REQUEST_POSITION_DATE, this)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (requestType != null) {
            if (requestType == REQUEST_POSITION_DATE) {
                val model = Utility.getInstance().getGsonObject()
                        .fromJson(response.toString(), PositionDateModel::class.java)
                // If the reply has no data, the valuation date keeps whatever value it held
                // before.
                if (model.data != null) {
                    setValuationdate(Utility.getInstance().sortJsonResponse(model.data!!))
                }
            }
        }
    }

    private fun setValuationdate(sortedDateList: List<PositionDateModel.Datum>) {
        var i = 0
        while (i < sortedDateList.size) {
            // Only index 0 is acted on: with three dates, only sortedDateList[0] is converted and
            // stored. An empty list leaves the valuation date unchanged.
            if (i == 0) {
                val postionDate = Utility.getInstance().getConvertedTime(sortedDateList[i].positionDate)
                GlobalClass.valuationDate = postionDate
                Log.e("valuationdate:oncreate", "" + postionDate)

            }
            i++
        }
    }

    /**
     * Failures are ignored here, so the valuation date stays as it was.
     */
    override fun onError(error: String?, requestType: Int?) {

    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {

    }

}
