/*
 * Hosts a pager of currency chart pages for a single account or portfolio and fetches its position
 * dates to set the shared valuation date. The selected record is read from the KEY_DATA JSON
 * argument and parsed as one of two models, depending on GlobalClass.accountType. The login data
 * under KEY_USER_DETAILS supplies the token for the request. setUpViewPager creates one disabled
 * dot per tab and keeps the dots and the title in step with the visible page.
 * makePositiondateAPICall then sends a GET whose reply, tagged 102, is parsed in onResponse and
 * reduced to its first sorted date.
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
import androidx.viewpager.widget.ViewPager
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ChartCurrencyViewPagerAdapter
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

class PortfolioChartPagerFragment : MDBaseFragment(), ApiResponseListenerWIthRefrence {

    companion object {
        /**
         * Creates an instance without arguments; onViewCreated dereferences arguments with !!, so
         * a KEY_DATA argument has to be set before the fragment is shown.
         */
        fun InstantiateFragment() = PortfolioChartPagerFragment()
    }

    private var loginData: LoginModel.Data? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Code sent with the position-date request and compared in onResponse so that only that reply
     * is parsed.
     */
    private val REQUEST_POSITION_DATE = 102
    private var REQUEST_TYPE=0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_portfolio_overview_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parsing depends on accountType: "account" fills consolidationData, any other value fills
        // portFolioData, and makePositiondateAPICall reads the same field.
        val data = arguments!!.getString("KEY_DATA")
        if (GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        }else{
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        }
        loginData = arguments?.getParcelable("KEY_USER_DETAILS")

        // The pager is built before the request starts, and both need the inflated view and the
        // parsed arguments.
        setUpViewPager()
        makePositiondateAPICall()
    }

    private fun setValuationdate(sortedDateList: List<PositionDateModel.Datum>) {
        var i = 0
        while (i < sortedDateList.size) {
            // Only the first element matters: for a sorted list of four dates, entry 0 is
            // converted into GlobalClass.valuationDate. No entries means no change.
            if (i == 0) {
                val postionDate = Utility.getInstance().getConvertedTime(sortedDateList[i].positionDate)
                GlobalClass.valuationDate = postionDate
                Log.e("valuationdate:oncreate", "" + postionDate)

            }
            i++
        }
    }


    private fun setUpViewPager() {
        var mPagerAdapter: ChartCurrencyViewPagerAdapter?
        var curindex = 0
        // This array gives the page count, the number of dots and the title for each page, which
        // keeps their indexes aligned.
        val tabs = resources.getStringArray(R.array.portfolio_chart_currency_tabs)
        // page indicator dots, one per tab
        view?.findViewById<RadioGroup>(R.id.pager_dots)!!.removeAllViews()
        val sizeWidth = AppUtils.dpToPx(3)
        var sizeHeight = AppUtils.dpToPx(9)
        var sizeWidthdot = AppUtils.dpToPx(9)
        // Each dot is 9dp by 9dp, and the 3dp side margins below space neighbouring dots 6dp
        // apart.
        var layoutParams = LinearLayout.LayoutParams(sizeWidthdot, sizeHeight)
        //change color of bg tab
        if(GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(resources.getDrawable(R.drawable.circular_indicator_red), GlobalClass.bgColor)
            DrawableCompat.setTint(resources.getDrawable(R.drawable.setting_cross_icon), GlobalClass.bgColor)
        }

        layoutParams.setMargins(sizeWidth, 0, sizeWidth, 0)
        val MAX_STEPS = resources.getStringArray(R.array.portfolio_chart_currency_tabs).size
        if (MAX_STEPS > 0) {
            for (i in 0 until MAX_STEPS) {
                val rb = RadioButton(activity as Context)
                // Dot ids are set to 0..n-1 so that check(position) in onPageSelected finds the
                // dot for a page by its index.
                rb.id = i
                rb.layoutParams = layoutParams
                rb.setButtonDrawable(R.color.transparent)
                //set bg color
                rb.setBackgroundResource(R.drawable.banner_indicator)
                // The first dot starts checked to match the pager's initial page 0.
                rb.isChecked = i == curindex
                rb.isEnabled = false
                view?.findViewById<RadioGroup>(R.id.pager_dots)!!.addView(rb)
            }
        }
        // The adapter uses childFragmentManager so the pages are nested in this fragment, and it
        // receives this fragment's arguments bundle as is.
        mPagerAdapter = ChartCurrencyViewPagerAdapter(childFragmentManager, resources.getStringArray(R.array.portfolio_chart_currency_tabs), arguments!!)
        view?.findViewById<ViewPager>(R.id.viewPager)?.adapter = mPagerAdapter

        view?.findViewById<ViewPager>(R.id.viewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Moves the checked dot and sets the title from the same tab array the adapter was
                // built from.
                view?.findViewById<RadioGroup>(R.id.pager_dots)!!.check(position)

                view?.findViewById<TextView>(R.id.overview_tv)!!.text = tabs[position]

            }

        })

    }


    private fun makePositiondateAPICall() {

        REQUEST_TYPE = REQUEST_POSITION_DATE
        var URL: String?=null

        if(GlobalClass.accountType == "account"){
            // For portfolio 101 the final URL is BASE_URL + "/api/Portfolios/101/PositionDates".
            URL =    "/api/Accounts/" + consolidationData?.accountId
        }else{
            URL =    "/api/Portfolios/" + portFolioData?.portfolioId
        }


        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity,
                Constants.BASE_URL + URL + "/PositionDates",
                loginData?.token,
                REQUEST_POSITION_DATE, this)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (requestType != null) {
            if (requestType == REQUEST_POSITION_DATE) {

                val model = Utility.getInstance().getGsonObject()
                        .fromJson(response.toString(), PositionDateModel::class.java)
                // A reply without data leaves GlobalClass.valuationDate as it was.
                if (model.data != null) {

                    setValuationdate(Utility.getInstance().sortJsonResponse(model.data!!))
                }
            }
        }
    }

    /**
     * Errors leave the earlier valuation date in place.
     */
    override fun onError(error: String?, requestType: Int?) {

    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {

    }

}
