/*
 * Shows one portfolio's tabbed detail screen and its title-bar icons, drawing on the portfolio and
 * user passed in the arguments. onCreateView sets shared globals (selected portfolio id, reporting
 * language) and a local performance start date, then starts a chain of two GET requests. The
 * default-filter response fills the global filter settings and starts the position-dates request.
 * Only when that second response carries data are the view pager and tabs built. REQUEST_TYPE
 * routes the single onResponse callback, so the two requests must run one after the other.
 * Companion statics set by instantiateFragment are read again in onStop to restore the host
 * activity's title and icons.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortFolioViewPagerAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.DefaultFilterModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.PositionDateModel
import com.bralatia.advisor.models.SettingModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.SettingActivity
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

import org.json.JSONObject

/**
 * Receives ServerCommunication callbacks through APIResponseListener, and routes clicks on pdf_img
 * to the PDF pop-up through View.OnClickListener.
 */
class PortfolioTabFragment : MasterMDFragment(), APIResponseListener, View.OnClickListener {
    private var homeMenu: Menu? = null
    @BindView(R.id.portfolio_tabs)
    lateinit var mTabLayout: TabLayout
    @BindView(R.id.portfolio_viewpager)
    lateinit var mViewPager: ViewPager
    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    private var loginData: LoginModel.Data? = null
    private var mUnbinder: Unbinder? = null
    var mMarketViewModel: MarketViewModel? = null
    private var portFolioData: PortfolioListModel.Datum? = null
    private var mactivity: FragmentActivity? = null
    /**
     * Reference currency id of the portfolio, 0 when absent; passed with valuationCurrencyCode to
     * SettingActivity.
     */
    private var valuationCurrencyId = 0
    /**
     * Stays empty until onCreateView resolves it from the portfolio; setDataForSetting copies it
     * into the setting model.
     */
    private var startDate = ""
    private val REQUEST_DEFAULTFILTER = 101
    private val REQUEST_POSITION_DATE = 102
    private var valuationCurrencyCode = ""
    /**
     * Set to the id of the request last started. onResponse reads it to choose the parser, so
     * starting a new request before the previous response arrives would route that response the
     * wrong way.
     */
    private var REQUEST_TYPE = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_portfolio_tab, container, false)

        // Binding must come before any use of mTabLayout, mViewPager or progressBar; onDestroyView
        // releases it.
        mUnbinder = ButterKnife.bind(this, view)
        mactivity = requireActivity()

        if (GlobalClass.bgColor != 0) {
            mTabLayout!!.setBackgroundColor(GlobalClass.bgColor)
        }


        if (mactivity != null) {
            // Scoped to the activity, so title updates made here reach the activity's own copy of
            // MarketViewModel.
            mMarketViewModel = ViewModelProviders.of(mactivity!!).get(MarketViewModel::class.java)
        }
        Utility.instance.hideKeyboard(mactivity!!)


        val mBundle = arguments
        val userPorfolioData: String? = mBundle?.getString("KEY_DATA")
        // If KEY_DATA is missing, Gson returns null, which is why infoData and portFolioData are
        // read with safe calls.
        val infoData = Gson().fromJson(userPorfolioData,
                PortfolioListModel.Datum::class.java)
        portFolioData = infoData
        val portFolioName = if ((infoData?.portfolioName == null)) "" else infoData.portfolioName
        mMarketViewModel?.updateActionBarTitle(portFolioName)

        loginData = mBundle?.getParcelable("KEY_USER_DETAILS")

        // The tabs stay empty here and fill in when setupViewPager later gives the pager its
        // adapter.
        mTabLayout!!.setupWithViewPager(mViewPager)

        // The loader stays visible across both chained requests until a response or an error hides
        // it.
        showLoader()
        GlobalClass.SELECTED_PORFOLIO_ID = portFolioData?.portfolioId
        makeDefaultFilterAPICall()

        if (portFolioData != null) {
            // Missing currency values fall back to an empty code and id 0.
            valuationCurrencyCode = portFolioData!!.portfolioRefCcyCode ?: ""
            valuationCurrencyId = portFolioData!!.portfolioRefCcyId ?: 0

            // A missing or zero reporting language falls back to language 105
            if (portFolioData!!.reportingLanguageId != null) {
                if (portFolioData!!.reportingLanguageId == 0) {


                    // For example, a reportingLanguageId of 0 or null both give 105, while 7 gives
                    // 7; SettingModel.Language is kept equal to the global.
                    GlobalClass.portfolioLanguageId = 105
                    SettingModel.Language = 105
                } else {
                    GlobalClass.portfolioLanguageId = portFolioData!!.reportingLanguageId
                    SettingModel.Language = GlobalClass.portfolioLanguageId
                }
            } else {

                GlobalClass.portfolioLanguageId = 105
                SettingModel.Language = 105
            }


            // Overridden inception takes precedence over performance inception, and the string
            // "null" counts as absent. With neither date usable, requireDate is used.
            if (portFolioData!!.overriddenPerformanceInception == null && portFolioData!!.performanceInception == null) {


                // Example: an overridden date of the string "null" with a real performance date
                // uses the performance date; if both are "null", requireDate is used.
                startDate = Utility.instance.requireDate

            } else {
                if (portFolioData!!.overriddenPerformanceInception != null && portFolioData!!.overriddenPerformanceInception != "null") {
                    startDate = Utility.instance.getConvertedTime(portFolioData!!.overriddenPerformanceInception)
                } else if (portFolioData!!.performanceInception != null && portFolioData!!.performanceInception != "null") {
                    startDate = Utility.instance.getConvertedTime(portFolioData!!.performanceInception)
                } else {
                    startDate = Utility.instance.requireDate
                }


            }
        }




        (mactivity as HomeActivity?)?.settingIconLinear?.visibility = View.VISIBLE
        (mactivity as HomeActivity?)?.settingIcon?.visibility = View.VISIBLE
        (mactivity as HomeActivity?)?.settingIcon?.setOnClickListener { view ->


            val intent = Intent(mactivity, SettingActivity::class.java)

            // The settings screen receives the currency resolved above, so it reflects this
            // portfolio.
            intent.putExtra("Key_ValuationCurrencyCode", valuationCurrencyCode)
            intent.putExtra("Key_ValuationCurrencyId", valuationCurrencyId)
            mactivity?.startActivity(intent)
            // Slides the settings screen up from the bottom.
            mactivity?.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)
        }

        return view
    }

    private fun showPopUpWindowForPdf() {

        // The selected tab index tells the pop-up which page the PDF is for.
        var mSelectedPosition = mTabLayout!!.getSelectedTabPosition()

        if (mactivity != null && view != null) {
            var portfolioPopUp = PortfolioPopUpWindowForPdf(mactivity!!)

            val v = (mactivity as HomeActivity?)?.titlebarrelative
            // Anchored under the activity's title bar; the portfolio id is read with a non-null
            // assertion.
            portfolioPopUp.show(v, loginData, portFolioData?.portfolioId!!, mSelectedPosition, 1)
        }
    }

    /**
     * Runs only after the position-dates response arrives with data, so the tabs never appear
     * while the loader is still waiting on the first request.
     */
    private fun setupViewPager() {
        var manager: FragmentManager? = null
        // The choice is kept in the arguments by instantiateFragment. It picks nested pages
        // under childFragmentManager or pages on the parent's manager.
        if (arguments?.getBoolean("KEY_LOAD_CHILD_MANAGER", loadChildManager) == true) {
            manager = childFragmentManager
        } else {
            manager = fragmentManager
        }
        // The same arguments bundle, now tagged with type "Portfolio", is handed to the adapter
        // and so to its pages.
        arguments?.putString("type" , "Portfolio")
        var pagerAdapter = PortFolioViewPagerAdapter(manager,
                resources.getStringArray(R.array.portfolio_tabs), arguments!!)
        mViewPager!!.setAdapter(pagerAdapter)
        // ViewPager raises limits below 1 to 1, so one neighbouring page is still kept alive.
        mViewPager!!.setOffscreenPageLimit(0)


        // Page 0 is selected first, so its label starts semi-bold while the others stay in the
        // default font.
        changeSelectedTabItemFontFamily(0, R.font.helvetica_semi_bold_font)


        mTabLayout!!.setTabMode(TabLayout.MODE_SCROLLABLE)
        // Tab labels change font as the selection moves: the unselected tab turns light and the
        // selected one semi-bold.
        mTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    changeSelectedTabItemFontFamily(tab.position, R.font.helvetica_new_light)

                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab position 3 leaves the settings icon's visibility as it is; every other tab,
                // or a null tab, shows it.
                if (tab == null || tab.position != 3) {
                    (mactivity as HomeActivity).findViewById<LinearLayout>(R.id.setting_icon_linear).visibility = View.VISIBLE
                }
                if (tab != null) {
                    changeSelectedTabItemFontFamily(tab.position, R.font.helvetica_semi_bold_font)
                }
            }
        })
    }


    private fun allotEachtabWithEqualWidth() {

        // Relies on TabLayout's first child being the strip that holds one view per tab in a
        // LinearLayout.
        val slidingTabStrip = mTabLayout!!.getChildAt(0) as ViewGroup

        val tabCount = mTabLayout!!.getTabCount()

        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tabView = slidingTabStrip.getChildAt(i)

                val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                // A weight of 1 on every tab view splits the strip's width evenly, so four tabs
                // each get a quarter.
                layoutParams.weight = 1f
                tabView.layoutParams = layoutParams
            }
        }
    }

    private fun changeSelectedTabItemFontFamily(tabPosition: Int, fontFamilyRes: Int) {
        val vg = mTabLayout!!.getChildAt(0) as ViewGroup
        // Assumes each tab view is a LinearLayout whose child at index 1 is the label TextView;
        // context must still be attached.
        val ll = vg.getChildAt(tabPosition) as LinearLayout
        (ll.getChildAt(1) as TextView).typeface = ResourcesCompat.getFont(context!!, fontFamilyRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings so the views from this layout are not held after it is
        // destroyed.
        mUnbinder?.unbind()
        mUnbinder = null
    }

    override fun onStop() {
        super.onStop()
        (mactivity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.VISIBLE
        (mactivity as HomeActivity).pdf_icon?.visibility = View.GONE
        (mactivity as HomeActivity?)?.settingIconLinear?.visibility = View.GONE
        (mactivity as HomeActivity?)?.settingIcon?.visibility = View.GONE
        // If opened for a client, the title reverts to the client's name; otherwise, if a fragment
        // name was given, the title and icons are restored for that screen.
        if (nameClient != null && nameClient != "") {
            mMarketViewModel?.updateActionBarTitle(nameClient!!)
        } else if (lastFragment != null && lastFragment != "") {
            mMarketViewModel?.updateActionBarTitle(lastFragment ?: "")
            (mactivity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.GONE
            (mactivity as HomeActivity?)?.settingIconLinear?.visibility = View.VISIBLE
            (mactivity as HomeActivity?)?.settingIcon?.visibility = View.VISIBLE
            (mactivity as HomeActivity).pdf_icon?.visibility = View.VISIBLE
            // Leaving back to the named screen resets the account type and clears the selected
            // portfolio id to 0.
            GlobalClass.accountType = "account"
            GlobalClass.SELECTED_PORFOLIO_ID = 0

        }
        // Cleared so a later instance created through the first factory, which never sets
        // nameClient, does not restore a stale client name.
        nameClient = null
        loadChildManager = false
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    private fun makeDefaultFilterAPICall() {
        // Must be set before the request starts so onResponse parses its reply as
        // DefaultFilterModel.
        REQUEST_TYPE = REQUEST_DEFAULTFILTER
        ServerCommunication.getInstance().makeServiceGetRequest(mactivity,
                Constants.BASE_URL + "/api/AppSettings/DefaultFilter", loginData?.token, this)
    }

    private fun makePositiondateAPICall() {
        REQUEST_TYPE = REQUEST_POSITION_DATE
        // Asks for the position dates of this portfolio, identified by its id in the path.
        ServerCommunication.getInstance().makeServiceGetRequest(mactivity,
                Constants.BASE_URL + "/api/Portfolios/" + portFolioData?.portfolioId + "/PositionDates", loginData?.token, this)
    }

    override fun onResponse(response: JSONObject?) {
        // Hides the loader first; the default-filter branch shows it again for the follow-up
        // request.
        hideLoader()
        try {
            if (REQUEST_TYPE == REQUEST_DEFAULTFILTER) {
                val mDefaultFilterModel = Utility.instance.gsonObject
                        .fromJson(response.toString(), DefaultFilterModel::class.java)
                setDataForSetting(mDefaultFilterModel)
                showLoader()
                // Starts the second request only after the default filters are stored in the
                // globals.
                makePositiondateAPICall()
            } else if (REQUEST_TYPE == REQUEST_POSITION_DATE) {
                val positionDateModel = Utility.instance.gsonObject
                        .fromJson(response.toString(), PositionDateModel::class.java)


                // With null data the pager is never set up and the screen keeps no tabs.
                if (positionDateModel.data != null) {
                    val sortedDateList: List<PositionDateModel.Datum> = Utility.instance.sortJsonResponse(positionDateModel.data!!)
                    // Takes the first entry of the list in the order sortJsonResponse returns it.
                    setValuationDate(sortedDateList)

                    setupViewPager()
                    allotEachtabWithEqualWidth()
                }
            }
        } catch (e: Exception) {
            // Any parse failure is only printed, which leaves the pager unset.
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // Errors show an alert and end the loader, and neither request is started again.
        Utility.instance.showAlertPopUp(error, mactivity!!)
        hideLoader()
    }

    override fun onVolleyError(error: VolleyError?) {
        Utility.instance.handleVolleyError(error!!, mactivity!!)
        hideLoader()

    }

    private fun setValuationDate(sortedDateList: List<PositionDateModel.Datum>) {
        // True exactly when the list has at least one entry.
        if (sortedDateList.size - 1 >= 0) {
            GlobalClass.valuationDate = Utility.instance.getConvertedTime(sortedDateList.get(0).positionDate)
            Log.e("valuationdate:oncreate", "" + GlobalClass.valuationDate)

        }
    }

    /**
     * Copies the server's default filters into globals and maps them to SettingModel codes.
     */
    private fun setDataForSetting(defaultFilterModel: DefaultFilterModel) {


        try {
            GlobalClass.PriceFeedFilter = defaultFilterModel.data.priceFeedFilter
            GlobalClass.PerformanceMethod = defaultFilterModel.data.performanceMethodFilter
            GlobalClass.PerformanceCalculation = defaultFilterModel.data.performanceCalculationFilter
            // fundSplittingFilter may arrive as a Boolean or as a number Gson read as Double; 0.0
            // maps to false and 1.0 to true.
            if (defaultFilterModel.data.fundSplittingFilter is Boolean) {
                GlobalClass.FundSplitting = defaultFilterModel.data.fundSplittingFilter as Boolean
            } else {
                GlobalClass.FundSplitting = (defaultFilterModel.data.fundSplittingFilter as Double) != 0.0
            }




            var mSetting = SettingModel()
            mSetting.valuationCurrency = portFolioData?.portfolioRefCcyId ?: 0
            mSetting.performanceStartDate = startDate
            // Code mapping: BNK gives 1, anything else 0; TWR gives 1, else 2; NET gives 2, else
            // 1; fund splitting true gives 1, false 2.
            mSetting.priceFeed = if (GlobalClass.PriceFeedFilter == "BNK") 1 else 0
            mSetting.performanceMethod = if (GlobalClass.PerformanceMethod == "TWR") 1 else 2
            mSetting.performanceCalculation = if (GlobalClass.PerformanceCalculation == "NET") 2 else 1
            mSetting.fundSplitting = if (GlobalClass.FundSplitting) 1 else 2


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun showLoader() {
        // Hidden with INVISIBLE rather than GONE, so the progress bar keeps its place in the
        // layout.
        if (progressBar != null) progressBar!!.visibility = View.VISIBLE
    }

    protected fun hideLoader() {
        if (progressBar != null) progressBar!!.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Marks the screen as a portfolio and shows the PDF and settings icons each time it
        // returns to the foreground; onStop reverses this.
        GlobalClass.accountType = "portfolio"
        (mactivity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.GONE

        (mactivity as HomeActivity).pdf_icon?.visibility = View.VISIBLE
        (mactivity as HomeActivity?)?.settingIconLinear?.visibility = View.VISIBLE
        (mactivity as HomeActivity?)?.settingIcon?.visibility = View.VISIBLE
        Utility.instance.hideKeyboard(requireActivity())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Only pdf_img is handled; other ids are ignored.
            R.id.pdf_img -> showPopUpWindowForPdf()
        }
    }

    companion object {

        /**
         * Shared by every instance of the fragment: the factories set these values, and onStop
         * reads them and resets nameClient and loadChildManager.
         */
        private var loadChildManager = false
        private var nameClient: String? = ""
        private var lastFragment: String? = null
        @JvmStatic
        fun instantiateFragment(mUserDetails: LoginModel.Data?,
                                portFolioData: PortfolioListModel.Datum?, loadChildFragmentManager: Boolean, fragmentName: String?): PortfolioTabFragment {
            // Builds a fragment that remembers which screen opened it, so onStop can return the
            // title and icons to that screen.
            val fragment = PortfolioTabFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", mUserDetails)
            // lastFragment is shared, so a later factory call replaces it for every live instance.
            lastFragment = fragmentName
            loadChildManager = loadChildFragmentManager
            bundle.putBoolean("KEY_LOAD_CHILD_MANAGER", loadChildFragmentManager)
            bundle.putString("KEY_DATA", Utility.instance.gsonObject.toJson(portFolioData))
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun instantiateFragment(mUserDetails: LoginModel.Data?, portFolioDatapass: PortfolioListModel.Datum?,
                                clientData: ClientListModel.Datum?, loadChildFragmentManager: Boolean): PortfolioTabFragment {
            // Builds a fragment opened for a client; it records the client's name and leaves
            // lastFragment unchanged.
            val fragment = PortfolioTabFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", mUserDetails)
            loadChildManager = loadChildFragmentManager
            bundle.putBoolean("KEY_LOAD_CHILD_MANAGER", loadChildFragmentManager)
            // A null client stores null, which makes onStop skip the client branch.
            nameClient = clientData?.clientFullName
            bundle.putString("KEY_DATA", Utility.instance.gsonObject.toJson(portFolioDatapass))
            fragment.arguments = bundle
            return fragment
        }
    }
}
