/*
 * Shows one year's performance overview for either an account or a portfolio, and can download a
 * historical performance report for the same item. GlobalClass.accountType decides which of the
 * two argument models is parsed and which id goes into every URL. Once the activity exists, the
 * first entry of the year array is requested; interfaceMethod and interfaceMethodForReport let
 * other code ask for another year or for the report. Year results come back through onResponse
 * under REQUEST_CURRENT_YEAR, and setData builds one pager page and one indicator dot per data
 * entry and keeps the dots in step with the selected page.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.CurrentYearAdapter
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PerformanceOverviewModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.CustomViewPager
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

/**
 * Request results arrive through the ApiResponseListenerWIthRefrence callbacks, each tagged with
 * the integer request code that was sent with the request.
 */
class CurrentYearPerformanceOverviewFragment : MDBaseFragment(),
    ApiResponseListenerWIthRefrence {

    private var mloginData: LoginModel.Data? = null
    /**
     * Only one of portFolioData and consolidationData is filled, chosen by account type; the other
     * stays null and would be concatenated into URLs as "null".
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var REQUEST_TYPE = -1
    /**
     * Request code passed with the year request and matched again in onResponse to route the
     * result to setData.
     */
    private val REQUEST_CURRENT_YEAR = 1
    private var dialog:ProgressDialog? =null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Set in onActivityCreated and handed to CurrentYearAdapter, so setData must not run before
     * onActivityCreated.
     */
    private lateinit var mChildFragmentManager: FragmentManager;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_current_year_performance_overview, container, false)

        // A missing arguments bundle leaves mloginData null, but the requireArguments call just
        // below then throws.
        arguments?.apply{
            mloginData  = getParcelable("KEY_USER_DETAILS")
        }
        val data = requireArguments().getString("KEY_DATA")
        // "account" means the KEY_DATA JSON is a consolidation item; any other account type parses
        // it as a portfolio item.
        if(GlobalClass.accountType.equals("account"))
           consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        else
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        return view

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

         // The child manager nests the pager's pages inside this fragment.
         mChildFragmentManager = getChildFragmentManager();
        // calling api..
        val performanceYearArray = resources.getStringArray(R.array.performance_year_array)
        // Entries look like "label:year"; the part after the first colon is sent as the year, so
        // an entry without a colon throws on get(1).
        val selectedYear = performanceYearArray[0]
        callApiForBankSummary(selectedYear.split(":").get(1))
    }

    /**
     * yearData uses the same "label:year" format as the year array entries.
     */
    fun interfaceMethod(yearData: String){
        Log.d("TAG", "onClick: "+yearData)
        callApiForBankSummary(yearData.split(":").get(1))
    }

    fun interfaceMethodForReport(){
        Log.d("TAG", "onClick: interfaceMethodForReport")
        makeReportCall()
    }

    private fun makeReportCall(){
        //date
        var valuationDate: String? = null
        // An empty ValuationDate in settings falls back to GlobalClass.valuationDate; either value
        // is reformatted by getdateMonthNameFormatForHolding.
        if(SettingModel.ValuationDate.equals(""))
            valuationDate =Utility.getInstance().getdateMonthNameFormatForHolding(GlobalClass.valuationDate)
        else
            valuationDate =Utility.getInstance().getdateMonthNameFormatForHolding(SettingModel.ValuationDate)

        //id
        var Id =""
        // Produces either "&AccountId=…" or "&PortfolioId=…", so the report targets the same item
        // as the overview.
        if( GlobalClass.accountType.equals("account"))
            Id ="&AccountId="+ consolidationData?.accountId
        else
            Id ="&PortfolioId="+ portFolioData?.portfolioId

        //make url
        val strRequestUrl = Constants.BASE_URL+
                "/api/Reports/"+Constants.ReportName.historicalPerformance+"/Download?TreeId="+
                "&ReportingDate="+ valuationDate+
                "&ReportingCurrencyId="+ SettingModel.ValuationCurrency+
                "&PriceFeed="+ SettingModel.PriceFeed+
                Id+
                "&PerformanceMethod="+ SettingModel.PerformanceMethod+
                "&PerformanceHistory=5"+
                "&PerformanceCalculation="+ SettingModel.PerformanceCalculation+
                "&LanguageId="+ SettingModel.Language+
                "&Fundsplitting="+ SettingModel.FundSplitting+
                "&BenchMark="

        // The progress dialog is dismissed in each of the three callbacks below, whichever one
        // fires.
        showIosDialog(activity)

        Log.d("&&&&&&","URL::"+strRequestUrl)
        ServerCommunication.getInstance().makeRequestGetReport(context, strRequestUrl, object : APIStringResponseListener {
            override fun onResponse(response: ByteArray?) {
                Utility.getInstance().logging("API res-->", response.toString())
                dismisIosDialog(activity)
                if (dialog != null) {
                    dialog!!.dismiss()
                    dialog = null
                }

                // The token requires mloginData to be non-null, and the raw report bytes go to
                // ViewDocuments through putReport rather than as a plain extra.
                val myIntent =
                    Intent(activity, ViewDocuments::class.java)
                myIntent.putExtra("token",  mloginData!!.token)
                myIntent.putExtra("KEY_DATA", Utility.getInstance().gsonObject.toJson(portFolioData))
                ViewDocuments.putReport(myIntent, activity, response)
                activity?.startActivity(myIntent)

            }

            override fun onVolleyError(error: VolleyError?) {
                Utility.getInstance().logging("API ERROR-->", error.toString())
                dismisIosDialog(activity)
                if (dialog != null) {
                    dialog!!.dismiss()
                    dialog = null
                }

                // The non-null assertions require a non-null error and a fragment that is still
                // attached when the error arrives.
                Utility.getInstance().handleVolleyError(error!!, activity!!)
            }

            override fun onError(error: String?) {
                dismisIosDialog(activity)
                if (dialog != null) {
                    dialog!!.dismiss()
                    dialog = null
                }
                Utility.getInstance().showAlertPopUp(error, activity!!)
            }

        })

    }

    /**
     * Builds the date range for one year and requests quarterly and yearly periods between those
     * dates.
     */
    private fun callApiForBankSummary(performanceYear:String) {
        REQUEST_TYPE = REQUEST_CURRENT_YEAR
        // An empty year uses the settings dates unchanged; otherwise the end is Dec 31 of that
        // year, e.g. "2023" gives "12.31.2023", whichever branch is taken.
        val endDate = if(performanceYear.equals("")){
            SettingModel.ValuationDate
        }else{
            if(SettingModel.ValuationDate.length>0){
                val ss: List<String> = SettingModel.ValuationDate.split(".")
                "12.31."+performanceYear.trim()
            }else{
                val ss: List<String> = SettingModel.PerformanceStartDate.split(".")
                "12.31."+performanceYear.trim()
            }
        }

        // The start is Dec 31 of the year before, e.g. "2023" gives "12.31.2022"; a non-empty but
        // blank year would fail in toInt.
        val startOfYear = if(performanceYear.equals("")){
            SettingModel.PerformanceStartDate
        }else{
            if(SettingModel.PerformanceStartDate.length>0){
                val ss: List<String> = SettingModel.PerformanceStartDate.split(".")
                "12.31."+(performanceYear.trim().toInt()-1)
            }else{
                val dd: List<String> = SettingModel.PerformanceStartDate.split(".")
                "12.31."+(performanceYear.trim().toInt()-1)
            }
        }
        Log.d("TAG", "context->"+activity)
        // Chooses the resource path matching the account type; the item id is appended as text.
        val Id: String? = if (GlobalClass.accountType.equals("account")) {
            "/api/Accounts/" + consolidationData?.accountId
        }else{
            "/api/Portfolios/" + portFolioData?.portfolioId
        }

        // The result is delivered to onResponse, onError or onVolleyError on this fragment with
        // REQUEST_CURRENT_YEAR as the request type.
        ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity
            , Constants.BASE_URL +Id+
                "/Performance?periodType=Q,QTD,Y,YTD&numberOfYear=0&startDate="+startOfYear+"&endDate="+endDate+"&valuationCurrencyId="+ SettingModel.ValuationCurrency
            ,mloginData?.token
            , REQUEST_CURRENT_YEAR, this)
    }

    override fun onResponse(response: JSONObject?, requestType: Int?) {
        Log.d("ContentValues", "onResponse: "+response)
        // Responses with any other request type are ignored.
        when(requestType){
            REQUEST_CURRENT_YEAR -> {
                val model = Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    PerformanceOverviewModel::class.java
                )
                setData(model)

            }
        }
    }

    private fun setData(data: PerformanceOverviewModel) {
        // A response can arrive after the view is destroyed; returning here avoids requireView
        // throwing.
        if (view == null) return
        // Dots from an earlier year are cleared before rebuilding, so they never accumulate across
        // year changes.
        requireView().findViewById<RadioGroup>(R.id.pager_dots).removeAllViews()
        val dotSpace = AppUtils.dpToPx(3)
        // Dots are 9dp squares with 3dp left and right margins, so neighbouring dots sit 6dp
        // apart.
        val layoutParams = LinearLayout.LayoutParams(AppUtils.dpToPx(9), AppUtils.dpToPx(9))
        if (GlobalClass.bgColor != 0) {

            val d: Drawable = resources.getDrawable(R.drawable.circular_indicator_red)
            DrawableCompat.setTint(d, GlobalClass.bgColor)
        }
        layoutParams.setMargins(dotSpace, 0, dotSpace, 0)

        val cntr: Int =data.data.size

        // With no entries no dots are added; otherwise, e.g. 4 entries give dots with ids 0 to 3,
        // and only id 0 starts checked.
        if (cntr > 0) {

            var i = 0
            do {
                val tv = RadioButton(activity)
                tv.id = i
                tv.layoutParams = layoutParams
                tv.setButtonDrawable(R.color.transparent)
                tv.setBackgroundResource(R.drawable.banner_indicator)
                tv.isChecked = i == 0
                // Disabled dots ignore taps, so only the pager changes which dot is checked.
                tv.isEnabled = false
                requireView().findViewById<RadioGroup>(R.id.pager_dots).addView(tv)
                i += 1
            } while (i < cntr)
        }

        if (requireView().findViewById<CustomViewPager>(R.id.current_year_viewpager) != null) {
            // A fresh adapter replaces the previous one, with one page per entry in data.data.
            requireView().findViewById<CustomViewPager>(R.id.current_year_viewpager).setAdapter(
                CurrentYearAdapter(mChildFragmentManager
                    , data.data.size
                    , data
                ))
        }

        // The previous listener is removed first, so repeated loads leave exactly one listener on
        // the pager.
        pageChangeListener?.let { requireView().findViewById<CustomViewPager>(R.id.current_year_viewpager).removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(pos: Int) {
                // check(pos) selects the right dot because each dot's id was set to its page
                // index.
                requireView().findViewById<RadioGroup>(R.id.pager_dots).check(pos)
            }
        }
        requireView().findViewById<CustomViewPager>(R.id.current_year_viewpager).addOnPageChangeListener(pageChangeListener!!)
    }

    /**
     * Dismisses the progress dialog and shows the server's error text in a long toast.
     */
    override fun onError(error: String?, requestType: Int?) {
        dismisIosDialog(activity)
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
    }

    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        // Network failures of the year request only dismiss the progress dialog; the pager keeps
        // its earlier contents.
        dismisIosDialog(activity)
    }

}
