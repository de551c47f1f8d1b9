/*
 * Shows a portfolio's summary figures: total assets, year-to-date and since-inception performance,
 * year-to-date income and available cash. Once the view exists, it reads the login and portfolio
 * from the arguments and shows the flag of the current currency. It then colours the four cards
 * from stored organisation settings and sends one summary request. The reply comes back through
 * onResponse, which checks the REQUEST_TYPE tag set by callApi, parses the body and fills the text
 * views in updateUI. Errors close the loader and show a message through Utility.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortFolioSummaryTabData
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.models.SummaryTabDataList
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

class PortFolioSummaryTabFrag : MasterMDFragment(), APIResponseListener {

    var mloginData: LoginModel.Data? = null
    private var portFolioData: PortfolioListModel.Datum? = null
     var orgSettings: OrgSettingReporting? = null
    private val REQUEST_LIST_ITEMS = 101
    /**
     * Set to REQUEST_LIST_ITEMS just before each request, so onResponse parses a reply only while
     * that tag is current.
     */
    private var REQUEST_TYPE: Int = 0

    var fromDate: String = ""
    /**
     * One pattern both parses the converted valuation date and formats fromDate, so both strings
     * must be in yyyy-MM-dd form.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    var fromTimeDate: Date? = null
    /**
     * Keeps at most two decimals and drops trailing zeros: 3.14159 shows as "3.14" and 5.0 as "5".
     */
    val decimalFormat = DecimalFormat("#.##")


    /**
     * Follows the last value passed to setUserVisibleHint and starts false.
     */
    var isVisibleFragment: Boolean? = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater!!.inflate(R.layout.fragment_portfolio_summary_tab, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        // Acts only when the tab becomes visible while the global settings-changed flag is set,
        // and then clears the flag so later visibility changes skip it; isSettingChanged must not
        // be null.
        if (isVisibleFragment!! && GlobalClass.isSettingChanged!!) {

            onResume()
            GlobalClass.isSettingChanged = false
        }

    }

    override fun onResume() {
        super.onResume()

    }//end of onResume()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // KEY_USER_DETAILS supplies the token for the request, and the KEY_DATA JSON supplies the
        // portfolio whose id goes into the URL path.
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")

        val dataJson = arguments?.getString("KEY_DATA")
        portFolioData= Gson().fromJson<PortfolioListModel.Datum>(dataJson, PortfolioListModel.Datum::class.java)

        // call get Setting API
        orgSettings = getorgSettings()

        val currencyShort = Utility.getInstance().currencyShort


        // GlobalClass.currencyList must be set. Only the first entry whose short code matches
        // loads a flag, and its country's two-letter ISO text plus ".png" names the image fetched
        // from the server. If nothing matches, the image view is left as it is.
        for (i in 0 until GlobalClass.currencyList!!.size) {
            if (GlobalClass.currencyList!![i].currencyShort == currencyShort) {

                val selectedFlagPath =
                    GlobalClass.currencyList!![i].country!!.countryIsoText2 + ".png"
                val picture =
                    Glide.with(activity!!).load(Constants.BASE_URL + "/api/Files" + "/OrganizationFile?filePath=Images/CountryFlags/" + selectedFlagPath)
                picture.into(requireView().findViewById<View>(R.id.imgview) as ImageView)


                break

            }

        }
        // Needs org settings stored under KEY_ORGSETTING_PREF, and the !! throws if they or their
        // list are missing. Each of the four ios_color names colours one card, and other names are
        // ignored. Color.parseColor throws IllegalArgumentException for text it cannot parse.
        val orgSettingList = orgSettings!!.mdataList!!
        for (l in orgSettingList.indices) {
            when(orgSettingList[l]?.paramName)
            {
                "ios_color1" ->
                {
                    requireView().findViewById<LinearLayout>(R.id.linear_card1).setBackgroundColor(Color.parseColor(orgSettingList[l]!!.paramValue))

                }

                "ios_color2" ->
                {
                    requireView().findViewById<LinearLayout>(R.id.linear_card2).setBackgroundColor(Color.parseColor(orgSettingList[l]!!.paramValue))

                }
                "ios_color3" ->
                {
                    requireView().findViewById<LinearLayout>(R.id.linear_card3).setBackgroundColor(Color.parseColor(orgSettingList[l]!!.paramValue))

                }
                "ios_color4" ->
                {
                    requireView().findViewById<LinearLayout>(R.id.linear_card4).setBackgroundColor(Color.parseColor(orgSettingList[l]!!.paramValue))

                }

            }
        }
        
        // The request goes out only after the cards are coloured, so a failure in the loops above
        // stops it from being sent.
        callApi()

    }

    fun callApi() {
        showLoader()
        // A valuation date chosen in SettingModel takes priority; when it is empty, the date that
        // PortfolioOverviewPagerFragment stored in GlobalClass.valuationDate is used.
        val convertedDateString: String?
        if (SettingModel.ValuationDate == "") {
            convertedDateString =
                Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
        } else {
            convertedDateString =
                Utility.getInstance().getConvertedStringDateMonthFormat(SettingModel.ValuationDate)

        }


        val calendar2 = Calendar.getInstance()
        // If the conversion gives null or an empty string, calendar2 keeps the current time, and
        // the year then comes from today.
        if (!TextUtils.isEmpty(convertedDateString)) {
            calendar2.time =
                sdf.parse(convertedDateString)// valuation date as 'yyyy-MM-dd'
        }
        var calYear = calendar2.get(Calendar.YEAR)
        // A valuation date in year Y gives calYear Y-1, so calendar1 becomes 31 December of Y-1,
        // keeping the current time of day, and fromDate stores it as yyyy-MM-dd.
        calYear -= 1;
        // 31 December of the year before the valuation date
        val calendar1 = Calendar.getInstance()
        calendar1.set(Calendar.YEAR, calYear)
        calendar1.set(Calendar.MONTH, Calendar.DECEMBER)
        calendar1.set(Calendar.DAY_OF_MONTH, 31)
        fromTimeDate = calendar1.time
        fromDate = sdf.format(fromTimeDate!!)

        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // The URL carries the portfolio id, toDate as the converted valuation date, fixed
        // perfMethod=1 and calcMethod=2, and the valuation currency id from SettingModel. The
        // login token goes with it, and this fragment receives the callbacks.
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity as Context?,
            Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId + "/Summary?fromDate=2019-12-31&toDate=" + convertedDateString + "&perfMethod=1&" + "calcMethod=" + 2 + "&valuationCurrencyId=" + SettingModel.ValuationCurrency,
            mloginData?.token,
            this
        )

    }

    private fun updateUI(mData: SummaryTabDataList?) {
        val currencyShort = Utility.getInstance().currencyShort
        // Amounts are shown with commas and rounded by Utility, followed by the current currency
        // short code, while percentages go through decimalFormat and end in " %".
        requireView().findViewById<TextView>(R.id.total_assets_tv).setText(Utility.getInstance().addCommasRoundOff(mData?.totalAssetInRefCurrency) + " " + currencyShort)
        requireView().findViewById<TextView>(R.id.ytd_tv).setText("" + decimalFormat.format(mData?.performanceYTD) + " %")
        requireView().findViewById<TextView>(R.id.prefexception_tv).setText("" + decimalFormat.format(mData?.performanceSinceInception) + " %")
        requireView().findViewById<TextView>(R.id.ytdincome_tv).setText(Utility.getInstance().addCommasRoundOff(mData?.incomeYTD) + " " + currencyShort)
        requireView().findViewById<TextView>(R.id.availcash_tv).setText(Utility.getInstance().addCommasRoundOff(mData?.cashAmount) + " " + currencyShort)

    }

    /**
     * The activity check covers replies that arrive after the fragment has left its activity, and
     * the loader is hidden in both cases.
     */
    override fun onError(error: String?) {
        if (activity != null)
            Utility.getInstance().showAlertPopUp(error, activity!! as Context)
        hideLoader()

    }

    override fun onVolleyError(error: VolleyError) {
        if (activity != null) {
            Utility.getInstance().handleVolleyError(error, activity!! as Context)
        }

        hideLoader()

    }

    /**
     * Both helpers pass the current activity to the dialog methods inherited from
     * MasterMDFragment.
     */
    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    private fun getorgSettings(): OrgSettingReporting? {
        val settingResponse = AdvisorPrefManager.getInstance().getStringValue(
            activity as Context?, "KEY_ORGSETTING_PREF")

        // Returns null when nothing has been stored under the key; otherwise the stored JSON is
        // parsed with the shared Gson instance.
        return if (settingResponse != null) {
            Utility.getInstance().gsonObject.fromJson<OrgSettingReporting>(
                settingResponse,
                OrgSettingReporting::class.java
            )
        } else {
            null
        }

    }

    override fun onResponse(response: JSONObject?) {
        try {
            // The loader is hidden before parsing, so it closes even when parsing throws.
            hideLoader()
            if (REQUEST_TYPE == REQUEST_LIST_ITEMS) {
                val responseModel = Utility.getInstance().gsonObject.fromJson<PortFolioSummaryTabData>(
                    response.toString(),
                    PortFolioSummaryTabData::class.java
                )
                // Both the text "Success" and code 200 are needed; any other reply leaves the
                // displayed values unchanged.
                if (responseModel.message?.message == "Success" && responseModel.message?.messageCode != null && responseModel.message?.messageCode == 200) {

                    if (responseModel.summaryDataList != null) {
                        updateUI(responseModel.summaryDataList)

                    }

                }
            }
        } catch (ex: Exception) {
            // Exceptions from parsing or from updateUI are printed and dropped, so the text views
            // keep their earlier content.
            ex.printStackTrace()
        }


    }

    companion object {
        /**
         * Builds an empty fragment; the caller must set arguments with KEY_DATA and
         * KEY_USER_DETAILS before the view is created, because onViewCreated reads both.
         */
        fun getNewInstance(): PortFolioSummaryTabFrag {
            return PortFolioSummaryTabFrag()
        }
    }
}
