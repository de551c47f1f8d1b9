/*
 * Shows the summary figures for one consolidated account: total assets, year-to-date and
 * since-inception performance, year-to-date income and available cash. On view creation it reads
 * the user, the account JSON and the organisation settings, shows the flag for the current
 * currency, colours four cards and requests the summary. The response returns through this
 * fragment's listener callbacks, which hide the loader and fill the text views. onResume repeats
 * the flag, colour and request steps only while the tab is marked visible, and setUserVisibleHint
 * calls onResume when GlobalClass.isSettingChanged is set.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.models.PortFolioSummaryTabData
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

import kotlinx.android.synthetic.main.fragment_portfolio_summary_tab.view.*

import org.json.JSONObject

/**
 * Implements the server listener so that onResponse, onError and onVolleyError receive the result
 * of the request made in callApi, tagged with its request code.
 */
class ConsolidationSummaryTabFrag : MasterMDFragment(), ApiResponseListenerWIthRefrence {
    var mloginData: LoginModel.Data? = null
    var orgSettings: OrgSettingReporting? = null
    /**
     * Read once when the fragment is constructed, and the !! throws if no short currency is set by
     * then; the other methods read a fresh value into a local of the same name.
     */
    val currencyType: String = Utility.getInstance().currencyShort!!
    private var REQUEST_TYPE = 0
    /**
     * Stays false until setUserVisibleHint runs, and onResume compares it with true, so the null
     * case also skips the refresh.
     */
    var isVisibleFragment: Boolean? = false
    /**
     * Passed as the request code in callApi and checked again in onResponse to pick the response
     * handling.
     */
    private val REQUEST_LIST_ITEMS = 101
    private var consolidationData: ConsolidationListModel.Datum? = null
    var fromDate: String = ""
    var fromTimeDate: Date? = null
    /**
     * The same pattern both parses the converted valuation date and formats fromDate, so both URL
     * dates share one layout.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Keeps at most two decimals and drops trailing zeros, so 3.456 becomes "3.46" and 12.50
     * becomes "12.5".
     */
    val decimalFormat = DecimalFormat("#.##")

    companion object {
        fun getNewInstance(): ConsolidationSummaryTabFrag {
            return ConsolidationSummaryTabFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_portfolio_summary_tab, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleFragment = isVisibleToUser
        // Refreshes only when the tab becomes visible, settings have changed and the fragment is
        // already resumed; the flag is cleared afterwards so a later visibility change does not
        // refetch again.
        if (isVisibleToUser) {
            if (GlobalClass.isSettingChanged && isResumed) {
                onResume()
                GlobalClass.isSettingChanged = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        orgSettings = getorgSettings()
        val accountJson = arguments?.getString("KEY_DATA")
        // accountId from this object becomes the path segment of the summary URL in callApi.
        consolidationData = Gson().fromJson(accountJson, ConsolidationListModel.Datum::class.java)

        val currencyList = GlobalClass.currencyList
        val currencyType = Utility.getInstance().currencyShort
        // Takes the first currency whose short code matches; its country's two-letter ISO text
        // plus ".png" names the flag file. With no match the image is left unchanged.
        for (item in currencyList) {
            if (item.currencyShort == currencyType) {
                val currencyModel = item.country
                val countryName = "${currencyModel!!.countryIsoText2}${".png"}"
                Glide.with(activity!!)
                    .load("${Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/"}$countryName")
                    .into(view.imgview)
                break
            }
        }
        // Each known parameter name colours one card and other names are ignored; Color.parseColor
        // throws IllegalArgumentException if the value is not a valid colour string. A null
        // settings object gives an empty loop.
        for (item in orgSettings?.mdataList.orEmpty()) {
            when (item?.paramName) {
                "ios_color1" -> {
                    view.linear_card1.setBackgroundColor(Color.parseColor(item.paramValue))
                }

                "ios_color2" -> {
                    view.linear_card2.setBackgroundColor(Color.parseColor(item.paramValue))
                }

                "ios_color3" -> {
                    view.linear_card3.setBackgroundColor(Color.parseColor(item.paramValue))
                }
                "ios_color4" -> {
                    view.linear_card4.setBackgroundColor(Color.parseColor(item.paramValue))
                }
            }
        }
        callApi()
    }

    override fun onResume() {
        super.onResume()
        // The view!! calls below rely on the view existing whenever the tab is visible and
        // resumed.
        if (isVisibleFragment == true) {

            val currencyList = GlobalClass.currencyList
            val currencyType = Utility.getInstance().currencyShort
            for (item in currencyList) {
                if (item.currencyShort == currencyType) {
                    val currencyModel = item.country
                    val countryName = "${currencyModel!!.countryIsoText2}${".png"}"
                    Glide.with(activity!!)
                        .load("${Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/"}$countryName")
                        .into(view!!.imgview)
                    break
                }
            }

            for (item in orgSettings?.mdataList.orEmpty()) {
                when (item?.paramName) {
                    "ios_color1" -> {
                        view!!.linear_card1.setBackgroundColor(Color.parseColor(item.paramValue))
                    }

                    "ios_color2" -> {
                        view!!.linear_card2.setBackgroundColor(Color.parseColor(item.paramValue))
                    }

                    "ios_color3" -> {
                        view!!.linear_card3.setBackgroundColor(Color.parseColor(item.paramValue))
                    }
                    "ios_color4" -> {
                        view!!.linear_card4.setBackgroundColor(Color.parseColor(item.paramValue))
                    }
                }
            }
            callApi()
        }
    }


    fun callApi() {
        showLoader()
        // An empty SettingModel.ValuationDate falls back to GlobalClass.valuationDate. The
        // converted text must match yyyy-MM-dd, or sdf.parse throws ParseException.
        val valuationDate =
            if (SettingModel.ValuationDate == "") {
                Utility.getInstance().getConvertedStringDateMonthFormat(GlobalClass.valuationDate)
            } else {
                Utility.getInstance()
                    .getConvertedStringDateMonthFormat(SettingModel.ValuationDate)
            }
        Log.e("valuationdate:oncreate", valuationDate.toString())
        val date = sdf.parse(valuationDate)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The summary period starts on December 31 of the year before the valuation date
        val year = calendar[Calendar.YEAR] - 1
        // Starts from the current instant and replaces only year, month and day, so the time of
        // day is discarded when formatted. A valuation date in year Y gives fromDate Y-1 "-12-31",
        // such as a June valuation giving the previous December 31.
        val calendar2 = Calendar.getInstance()
        calendar2[Calendar.YEAR] = year
        calendar2[Calendar.MONTH] = Calendar.DECEMBER
        calendar2[Calendar.DAY_OF_MONTH] = 31
        fromTimeDate = calendar2.time
        fromDate = sdf.format(fromTimeDate!!)
        REQUEST_TYPE = REQUEST_LIST_ITEMS
        // Requests the account summary from fromDate to the valuation date with fixed method
        // parameters and the chosen valuation currency, sends the login token and passes this
        // fragment as the listener.
        ServerCommunication.getInstance()
            .makeServiceGetRequestWithReference(
               activity as Context?,
                (Constants.BASE_URL
                        + "/api/Accounts/"
                        + consolidationData?.accountId
                        + "/Summary?fromDate="
                        + fromDate
                        + "&toDate="
                        + valuationDate
                        + "&perfMethod=1&calcMethod=2"
                        + "&valuationCurrencyId="
                        + SettingModel.ValuationCurrency
                        ),
                mloginData?.token,
                REQUEST_LIST_ITEMS, this
            )
    }

    /**
     * Amounts go through addCommasRoundOff with the currency code appended. Missing percentages
     * become 0.0, so a performanceYTD of 4.567 shows "4.57 %" and a null one shows "0 %".
     */
    private fun updateUI(data: SummaryTabDataList?) {
        val currencyType = Utility.getInstance().currencyShort
        view!!.total_assets_tv.setText(Utility.getInstance().addCommasRoundOff(data?.totalAssetInRefCurrency) + " " + currencyType)
        view!!.ytd_tv.setText(decimalFormat.format(data?.performanceYTD ?: 0.0) + " %")
        view!!.prefexception_tv.setText(decimalFormat.format(data?.performanceSinceInception ?: 0.0) + " %")
        view!!.ytdincome_tv.setText(Utility.getInstance().addCommasRoundOff(data?.incomeYTD) + " " + currencyType)
        view!!.availcash_tv.setText(
            Utility.getInstance().addCommasRoundOff(data?.cashAmount) + " " + currencyType
        )
    }

    /**
     * Paired with hideLoader, which each of the three listener callbacks calls.
     */
    protected fun showLoader() {
        showIosDialog(activity)
    }

    protected fun hideLoader() {
        dismisIosDialog(activity)
    }

    private fun getorgSettings(): OrgSettingReporting? {
        val orgSettingsPref: String? = AdvisorPrefManager.getInstance().getStringValue(activity as Context?, "KEY_ORGSETTING_PREF")
        var orgSettingReporting: OrgSettingReporting? = null
        // When the preference is absent the method returns null, and the colour loops then do
        // nothing.
        if (orgSettingsPref != null)
        {
            orgSettingReporting = Utility.getInstance().getGsonObject().fromJson(orgSettingsPref, OrgSettingReporting::class.java)
        }
        return orgSettingReporting
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        try {
            // Hidden before parsing, so the loader closes even if the JSON handling below throws.
            hideLoader()
            if (requestType != null && requestType == REQUEST_LIST_ITEMS) {

                val data = Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    PortFolioSummaryTabData::class.java
                )
                // The UI changes only for a "Success" message with code 200 and a non-null list;
                // any other reply leaves the previous figures on screen without notice.
                if (data?.message?.message == "Success" && data?.message?.messageCode == 200 && data.summaryDataList != null) {
                    updateUI(data?.summaryDataList)
                }
            }

        } catch (e: Exception) {
            // Parsing failures are only printed and never shown to the user.
            e.printStackTrace()
        }
    }

    override fun onError(error: String?, requestType: Int?) {
        // The alert appears only while the fragment is attached to an activity, but the loader is
        // hidden in either case.
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Error display is left to the shared handler, and the loader is hidden afterwards in
        // either case.
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
        hideLoader()
    }
}
