/*
 * Shows a tabbed pager for one consolidated account, which arrives as JSON in the fragment
 * arguments. onCreateView decodes the account, sets the title, works out the performance start
 * date and valuation currency, and sends the first of two chained GET requests. onResponse uses
 * REQUEST_TYPE to tell the replies apart. The default filter reply fills global settings and sends
 * the position dates request, whose reply sets the global valuation date and only then builds the
 * pager adapter. Class-level fields on GlobalClass and SettingModel carry state to other screens,
 * and the selected account id is reset in onDestroy.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ConsolidationViewPagerAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.DefaultFilterModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PositionDateModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.SettingActivity
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioPopUpWindowForPdf
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel
import org.json.JSONObject

/**
 * Acts as the listener for both of its own API requests, and as the click listener for the
 * portfolio pdf icon.
 */
class ConsolidationTabFragment : MasterMDFragment(), APIResponseListener, View.OnClickListener {

    @BindView(R.id.mViewPager)
    lateinit var mViewPager: ViewPager

    @BindView(R.id.mTabLayout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    private var mUnbinder: Unbinder? = null
    private var loginData: LoginModel.Data? = null

    var mMarketViewModel: MarketViewModel? = null
    private var mactivity: FragmentActivity? = null

    /**
     * Each request code is stored in REQUEST_TYPE just before its call; one field is enough
     * because the second request is only sent from the first one's response.
     */
    private val REQUEST_DEFAULTFILTER = 101
    private val REQUEST_POSITION_DATE = 102


    /**
     * Stays 0 until makeDefaultFilterAPICall runs, so a response arriving before that matches
     * neither branch of onResponse.
     */
    private var REQUEST_TYPE = 0
    /**
     * Derived in onCreateView and read by setDataForSetting when the default filter reply is
     * handled.
     */
    private var StartDate = ""
    private var consolidationData : ConsolidationListModel.Datum? = null
    /**
     * Currency code and id taken from the account, forwarded to SettingActivity as intent extras.
     */
    private var ValuationCurrencyCode:String=""
    private var ValuationCurrencyId:Int=0


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_portfolio_tab, container, false)
        mUnbinder = ButterKnife.bind(this, rootView)
        mactivity = requireActivity()
        // A bgColor of 0 means no colour was set, so the tab layout keeps its default background.
        if (GlobalClass.bgColor != 0) mTabLayout.setBackgroundColor(GlobalClass.bgColor)
        if (mactivity != null) {
            // The ViewModel is scoped to the activity, so the title update reaches the host's
            // action bar.
            mMarketViewModel = ViewModelProviders.of(mactivity!!).get(
                MarketViewModel::class.java
            )
        }
        loginData = arguments?.getParcelable<LoginModel.Data>("KEY_USER_DETAILS")

        val accountJson = arguments?.getString("KEY_DATA");
        Log.d("TAG", "onCreateView: $accountJson")

        // Gson returns null for a null JSON string, which is why every later use of
        // consolidationData is null-safe.
        consolidationData = Gson().fromJson(accountJson, ConsolidationListModel.Datum::class.java)
        if (mMarketViewModel != null) {
            mMarketViewModel!!.updateActionBarTitle(if (consolidationData?.accountName!= null) consolidationData?.accountName!!  else "")
        }
        mTabLayout.setupWithViewPager(mViewPager)
        // The loader stays up until onResponse, onError or onVolleyError hides it.
        showLoader()
        // Shared with other screens as the current account and cleared to 0 in onDestroy.
        GlobalClass.SELECTED_ACCCOUNT_ID = consolidationData?.accountId
        // The request goes out before StartDate is worked out below; StartDate is only read once
        // the reply is handled.
        makeDefaultFilterAPICall()
        consolidationData?.apply {
            ValuationCurrencyCode = this.portfolioRefCcyCode ?:""
            ValuationCurrencyId = this.accountRefCcy ?:0
            // A missing or zero reporting language falls back to id 105, which is then copied into
            // SettingModel.Language.
            GlobalClass.portfolioLanguageId = if(reportingLanguageId != null && reportingLanguageId !=0) reportingLanguageId else 105
            SettingModel.Language = GlobalClass.portfolioLanguageId
            // An overridden inception date wins over the plain one, and the literal string "null"
            // counts as absent. If neither date is usable, requireDate is used.
            if(overriddenPerformanceInception == null && performanceInception == null) {
                StartDate = Utility.getInstance().requireDate
            } else if(overriddenPerformanceInception != null && overriddenPerformanceInception != "null") {
                  StartDate = Utility.getInstance().getConvertedTime(overriddenPerformanceInception!!)
            } else if(performanceInception != null && performanceInception != "null"){
                   StartDate = Utility.getInstance().getConvertedTime(performanceInception!!)
            } else {
                StartDate = Utility.getInstance().requireDate
            }
        }
        (mactivity as HomeActivity?)?.settingIconLinear?.visibility = View.VISIBLE
        (mactivity as HomeActivity?)?.settingIcon?.visibility = View.VISIBLE
        (mactivity as HomeActivity?)?.settingIcon?.setOnClickListener { view ->
            val intent = Intent(mactivity, SettingActivity::class.java)
            // These extras let SettingActivity show the user's details and this account's
            // valuation currency.
            intent.putExtra("KEY_USER_DETAILS",loginData)
            intent.putExtra("Key_ValuationCurrencyCode",ValuationCurrencyCode)
            intent.putExtra("Key_ValuationCurrencyId",ValuationCurrencyId)
            mactivity?.startActivity(intent)
            mactivity?.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun showPopUpWindowForPdf() {
        // The selected tab index tells the pop-up which page is showing.
        val pageIndex:Int = mTabLayout.selectedTabPosition
        // Skipped when the fragment is detached or its view is gone.
        if(mactivity!=null && view != null) {
            val popUp:PortfolioPopUpWindowForPdf = PortfolioPopUpWindowForPdf(mactivity!!)
            // The non-null assertion throws if the decoded account is null.
            popUp.show((mactivity as HomeActivity?)?.titlebarrelative,loginData,consolidationData?.accountId!!,pageIndex,2)
        }
    }

    companion object {
        @JvmStatic
        fun InstantiateFragment(
            loginData: LoginModel.Data?,
            data: ConsolidationListModel.Datum?
        ): ConsolidationTabFragment
        {
            // The account is stored as a JSON string made by Utility's Gson, and onCreateView
            // decodes it back with a new Gson.
            val fragment = ConsolidationTabFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            bundle.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(data))
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun changeSelectedTabItemFontFamily(position: Int, res: Int) {
        // Walks the TabLayout's own child views: the first child holds the tabs, and child 1 of a
        // tab is taken as its label; any other layout makes these casts throw.
        val vg = mTabLayout.getChildAt(0) as ViewGroup
        val vgTab: ViewGroup = vg.getChildAt(position) as LinearLayout
        val tabChildAt: TextView = vgTab.getChildAt(1) as TextView
        tabChildAt.typeface = ResourcesCompat.getFont(context!!, res)
    }

    private fun setupViewPager() {
        // Writes "type" into the same arguments bundle that is passed on, so each page gets the
        // user details, the account JSON and this type.
        arguments?.putString("type","consolidation")
        val titles = resources.getStringArray(R.array.consolidation_tabs)
        val adapter = ConsolidationViewPagerAdapter(fragmentManager, titles, arguments!!)
        mViewPager.adapter = adapter
        // Keeps one page on each side of the current one alive.
        mViewPager.offscreenPageLimit = 1
    }

    override fun onStop() {
        // Hides the pdf icon that onResume shows.
        super.onStop()
        (mactivity as HomeActivity).pdf_icon?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife view bindings, since the views die with the view while the
        // fragment may live on.
        mUnbinder?.unbind()
        mUnbinder = null
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalClass.SELECTED_ACCCOUNT_ID = 0
    }

    private fun makeDefaultFilterAPICall() {
        // Set before the request is sent so the reply goes to the default filter branch.
        REQUEST_TYPE = REQUEST_DEFAULTFILTER
        ServerCommunication.getInstance().makeServiceGetRequest(
            mactivity,
            Constants.BASE_URL + "/api/AppSettings/DefaultFilter", loginData?.token, this
        )
    }

    private fun makePositiondateAPICall() {
        REQUEST_TYPE = REQUEST_POSITION_DATE
        // When consolidationData is null, the path contains the text "null" in place of the
        // account id.
        ServerCommunication.getInstance().makeServiceGetRequest(
            mactivity,
            Constants.BASE_URL + "/api/Accounts/" + consolidationData?.accountId + "/PositionDates",
            loginData?.token,
            this
        )
    }

    /**
     * Volley response listen of API requests
     *
     * @param response
     */
    override fun onResponse(response: JSONObject?) {
        try {
            // Hidden first for either reply; the default filter branch shows it again for the
            // follow-up request.
            hideLoader()
            if (REQUEST_TYPE == REQUEST_DEFAULTFILTER) {
                val defaultFilterModel = Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    DefaultFilterModel::class.java
                )
                setDataForSetting(defaultFilterModel)
                showLoader()
                // Position dates are only requested after the default filters have been stored.
                makePositiondateAPICall()
            } else if (REQUEST_TYPE == REQUEST_POSITION_DATE) {
                val positionDatemodelobj = Utility.getInstance().gsonObject.fromJson(
                    response.toString(),
                    PositionDateModel::class.java
                )
                // When the reply has no data list, the valuation date is left unchanged and the
                // pager is never built.
                positionDatemodelobj.data?.let{
                    // Index 0 of the sorted list becomes the valuation date, so the sort order
                    // decides which date is used.
                    val sortedList: List<PositionDateModel.Datum> =
                        Utility.getInstance().sortJsonResponse(it)
                    setValuationdate(sortedList)
                    setupViewPager()
                }
            }
        } catch (e: Exception) {
            // Parse failures are only printed; the loader is already hidden and the pager stays
            // empty.
            e.printStackTrace()
        }
    }

    /***
     * Handle error message from API
     * @param error  error message
     */
    override fun onError(error: String?) {
        hideLoader()
        // Throws if the fragment has no activity reference when the error arrives.
        Utility.getInstance().showAlertPopUp(error, mactivity!!)
    }

    /**
     * Handler volley error
     *
     * @param error
     */
    override fun onVolleyError(error: VolleyError?) {
        hideLoader()
        Utility.getInstance().handleVolleyError(error!!, mactivity!!)
    }

    /**
     * Set Valuation date
     *
     * @param sortedDateList
     */
    private fun setValuationdate(sortedDateList: List<PositionDateModel.Datum>) {
        // True only for a non-empty list; an empty list keeps the previous global valuation date.
        if (sortedDateList.size - 1 >= 0) {
            GlobalClass.valuationDate = Utility.getInstance().getConvertedTime(
                sortedDateList[0].positionDate
            )
        }
    }

    /**
     * Set data to setting model  class
     *

     */
    private fun setDataForSetting(mDefaultData: DefaultFilterModel) {
        try {
            GlobalClass.PriceFeedFilter = mDefaultData.data.priceFeedFilter
            GlobalClass.PerformanceMethod = mDefaultData.data.performanceMethodFilter
            GlobalClass.PerformanceCalculation = mDefaultData.data.performanceCalculationFilter
            // Fund splitting filter arrives either as a boolean or as a number
            val `object` = mDefaultData.data.fundSplittingFilter
            if (`object` is Boolean) {
                GlobalClass.FundSplitting = `object`
            } else {
                // Gson reads an untyped JSON number as a Double, so 1.0 becomes true and 0.0
                // becomes false; any other type throws and is caught below.
                GlobalClass.FundSplitting = (`object` as Double) != 0.0
            }
            val mSettingModel = SettingModel()
            // Falls back to currency id 0 when the account or its reference currency is missing.
            mSettingModel.valuationCurrency = consolidationData?.accountRefCcy ?: 0
            mSettingModel.setPerformanceStartDate(StartDate)
            // Maps the codes to numbers: "BNK" gives 1, anything else 0.
            mSettingModel.setPriceFeed(if (GlobalClass.PriceFeedFilter == "BNK") 1 else 0)
            // "TWR" gives 1, anything else 2; for calculation, "NET" gives 2, anything else 1;
            // fund splitting true gives 1, false 2.
            mSettingModel.setPerformanceMethod(if (GlobalClass.PerformanceMethod == "TWR") 1 else 2)
            mSettingModel.setPerformanceCalculation(if (GlobalClass.PerformanceCalculation == "NET") 2 else 1)
            if (GlobalClass.FundSplitting) mSettingModel.setFundSplitting(1) else mSettingModel.setFundSplitting(
                2
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Show loader
     */
    protected fun showLoader() {
        // Hands the host activity to the base class dialog helper.
        showIosDialog(mactivity)
    }

    /**
     * Hide loader
     */
    protected fun hideLoader() {
        dismisIosDialog(mactivity)
    }

    override fun onResume() {
        super.onResume()
        // Sets the same title as onCreateView each time the fragment resumes.
        if (mMarketViewModel != null) {
            mMarketViewModel!!.updateActionBarTitle(if (consolidationData?.accountName!= null) consolidationData?.accountName!!  else "")
        }

        // Marks the current view as an account view each time this screen resumes.
        GlobalClass.accountType = "account"
        (mactivity as HomeActivity).pdf_icon?.visibility = View.VISIBLE

    }

    override fun onClick(v: View?) {
        // Only the portfolio pdf icon opens the pop-up; other clicks are ignored.
        if(v?.id == R.id.pdf_icon_portfolio)
            showPopUpWindowForPdf()
    }

}
