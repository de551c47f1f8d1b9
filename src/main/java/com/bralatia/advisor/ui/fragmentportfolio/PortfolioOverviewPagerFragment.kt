/*
 * Holds the portfolio overview tabs in a ViewPager, with a row of radio-button dots and a title
 * that follow the selected page. When the view is created, it builds the pager from the title
 * array and passes its own arguments to the adapter. It then requests the portfolio's position
 * dates. The first entry of the sorted reply is converted and stored in GlobalClass.valuationDate,
 * which PortFolioSummaryTabFrag uses when no valuation date is set in SettingModel. Request errors
 * are ignored.
 */
package com.bralatia.advisor.ui.fragmentportfolio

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
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioOverViewPagerAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.PositionDateModel
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import org.json.JSONObject

class PortfolioOverviewPagerFragment : Fragment(), APIResponseListener {

    private var portFolioData: PortfolioListModel.Datum? = null
    private var loginData: LoginModel.Data? = null
    /**
     * Set before the position-date request, so onResponse handles only that reply.
     */
    private var REQUEST_TYPE: Int = 0

    private val REQUEST_POSITION_DATE = 102


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater?.inflate(R.layout.fragment_portfolio_overview_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must have arguments with a KEY_DATA portfolio JSON; the same bundle is
        // handed to the pager adapter.
        val dataJson = arguments!!.getString("KEY_DATA")
        portFolioData = Gson().fromJson(dataJson, PortfolioListModel.Datum::class.java)

        loginData = arguments?.getParcelable("KEY_USER_DETAILS")
        setUpViewPager()
        makePositiondateAPICall()
    }

    private fun setUpViewPager() {
        val titles = resources.getStringArray(R.array.portfolio_over_viewtabs)

        // Existing dots are removed first, so building the pager again does not add a second row.
        requireView().findViewById<RadioGroup>(R.id.pager_dots).removeAllViews()

        val dotsWidth = AppUtils.dpToPx(3)
        // Each dot is 9dp square with 3dp on each side, which gives a 15dp step between dot
        // centres.
        val mLayoutParams = LinearLayout.LayoutParams(AppUtils.dpToPx(9), AppUtils.dpToPx(9))

        // Zero means no brand colour is set; otherwise the red indicator and the cross icon are
        // tinted with GlobalClass.bgColor.
        if (GlobalClass.bgColor != 0) {

            DrawableCompat.setTint(resources.getDrawable(R.drawable.circular_indicator_red), GlobalClass.bgColor)
            DrawableCompat.setTint(resources.getDrawable(R.drawable.setting_cross_icon), GlobalClass.bgColor)

        }

        mLayoutParams.setMargins(dotsWidth, 0, dotsWidth, 0)
        val mCount = resources.getStringArray(R.array.portfolio_over_viewtabs).size


        if (mCount > 0) {
            for (i in 0 until mCount) {

                val dotButton = RadioButton(activity as Context?)
                // The dot's id equals its page index, so RadioGroup.check(pos) in onPageSelected
                // selects the matching dot; the first dot starts checked.
                dotButton.id = i
                dotButton.layoutParams = mLayoutParams
                dotButton.setButtonDrawable(R.color.transparent)
                dotButton.setBackgroundResource(R.drawable.banner_indicator)
                dotButton.isChecked = i == 0

                // Dots are disabled so they only reflect paging and cannot be tapped to change it.
                dotButton.isEnabled = false

                requireView().findViewById<RadioGroup>(R.id.pager_dots).addView(dotButton)
            }
        }

        // Pages are created through childFragmentManager from the same title array, along with
        // this fragment's arguments.
        val mAdapter = PortFolioOverViewPagerAdapter(childFragmentManager, resources.getStringArray(R.array.portfolio_over_viewtabs), arguments!!)
        requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter = mAdapter
        requireView().findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 0
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the checked dot and the title text in step with the page; titles and dots come
            // from the same array, so pos fits both.
            override fun onPageSelected(pos: Int) {

                requireView().findViewById<RadioGroup>(R.id.pager_dots).check(pos)


                requireView().findViewById<TextView>(R.id.overview_tv).text = titles[pos]

            }
        })

    }

    private fun makePositiondateAPICall() {
        REQUEST_TYPE = REQUEST_POSITION_DATE

        // Requests the position dates of the portfolio from KEY_DATA, authorised with the login
        // token.
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity as Context?, Constants.BASE_URL
                    + "/api/Portfolios/"
                    + portFolioData?.portfolioId
                    + "/PositionDates", loginData?.token, this
        )

    }

    override fun onResponse(response: JSONObject?) {

        if (REQUEST_TYPE == REQUEST_POSITION_DATE) {
            val mData = Utility.getInstance().gsonObject.fromJson<PositionDateModel>(response.toString(), PositionDateModel::class.java)

            // Null data leaves GlobalClass.valuationDate as it was.
            if (mData.data != null) {
                setValuationdate(Utility.getInstance().sortJsonResponse(mData.data!!))

            }

        }

    }

    /**
     * Only index 0 is used, so the first date after sortJsonResponse becomes the valuation date;
     * an empty list changes nothing.
     */
    private fun setValuationdate(sortedDateList: List<PositionDateModel.Datum>) {

        for (j in sortedDateList.indices) {


            if (j == 0) {

                GlobalClass.valuationDate = Utility.getInstance().getConvertedTime(sortedDateList[j].positionDate)
                Log.e("valuationdate:oncreate", GlobalClass.valuationDate.toString() + "")

            }

        }

    }

    /**
     * Errors are ignored, so the valuation date keeps any earlier value.
     */
    override fun onError(error: String?) {

    }

    override fun onVolleyError(error: VolleyError) {

    }


    companion object {

        /**
         * Returns a fragment without arguments; the caller must add a KEY_DATA bundle before
         * onViewCreated runs.
         */
        fun instantiateFragment(): PortfolioOverviewPagerFragment {
            return PortfolioOverviewPagerFragment()
        }
    }
}
