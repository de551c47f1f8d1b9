/*
 * Shows one market instrument as a row of tabs over a ViewPager, whose pages come from
 * MarketViewPagerAdapter built from this fragment's arguments. The instrument and the country
 * indexes travel through the arguments as Gson JSON strings; onViewCreated parses them, and when
 * no instrument arrives it builds one from the first country index. Picking an index in the
 * country popup, which reaches onClick, rebuilds the arguments and the pager the same way. The
 * activity-scoped MarketViewModel carries title changes: onResume restores the header or subtitle,
 * and onStop resets the toolbar title to the markets label.
 */
package com.bralatia.advisor.ui.fragment_market

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.MarketViewPagerAdapter
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.models.Indexes
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketModel
import com.bralatia.advisor.models.OverviewData
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

class FragmentMarketTab : MasterMDFragment(), View.OnClickListener {

    @BindView(R.id.tabLayout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.viewPager)
    lateinit var mViewPager: ViewPager
    private var mUnbinder: Unbinder? = null
    private var mloginData: LoginModel.Data? = null
    var mMarketViewModel: MarketViewModel? = null
    private var appSettings: AppSettings? = null
    var countryIndex: OverviewData? = null

    companion object {

        /**
         * The login data goes in as a Parcelable and both models go in as JSON strings. A null
         * model serializes to the JSON text null, which Gson parses back to null, so onViewCreated
         * then takes its fallback branch.
         */
        fun getNewInstance(loginData: LoginModel.Data?, data: MarketModel.Datum?, indexes: OverviewData?): FragmentMarketTab {
            val fragmentMarketWL = FragmentMarketTab()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            bundle.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(data))

            bundle.putString("KEY_COUNTRYDATA", Utility.getInstance().gsonObject.toJson(indexes))
            fragmentMarketWL.setArguments(bundle)
            return fragmentMarketWL
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_market_tab, container, false)
        mUnbinder = ButterKnife.bind(this, rootView)

        appSettings = appSettingsForFont

        // The saved login button colour only decides whether to tint; the colour applied is always
        // GlobalClass.bgColor.
        if (appSettings!!.getData().getLoginScreenSetting().getLoginButtonColor() != null && !TextUtils.isEmpty(appSettings!!.getData().getLoginScreenSetting().getLoginButtonColor())) {
            mTabLayout!!.setBackgroundColor(GlobalClass.bgColor)
            (mTabLayout.parent as View).setBackgroundColor(GlobalClass.bgColor) // the row beside the tabs too
        }

        if (mTabLayout != null)
            // This runs before the pager has an adapter. TabLayout follows the pager's adapter
            // changes, so the tabs fill in once setupViewPager sets one.
            mTabLayout.setupWithViewPager(mViewPager)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var data: MarketModel.Datum? = null
        val jsonData = if (getArguments() != null) getArguments()!!.getString("KEY_DATA") else null
        val jsonCountryData = if (getArguments() != null) getArguments()!!.getString("KEY_COUNTRYDATA") else null
        mloginData = if (getArguments() != null) getArguments()!!.getParcelable("KEY_USER_DETAILS") else null
        // Gson returns null for a null string, so missing arguments also lead to the fallback
        // branch below.
        data = Gson().fromJson(jsonData, MarketModel.Datum::class.java)
        countryIndex = Gson().fromJson(jsonCountryData, OverviewData::class.java)

        (activity as HomeActivity?)?.titleRelative?.setOnClickListener { _ -> showFragment() }

        if (data != null) {
            // Getting the model with activity scope gives this fragment the same instance the
            // activity uses.
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
            (activity as HomeActivity).changeToolBarSubText(data.getInstrumentReturnData()?.getInstrumentName() + (if (data.getCountryData()?.getCountryDesc() != null && data.getCountryData()?.getCountryDesc() != "") " | " + data.getCountryData()?.getCountryDesc() else ""))
            setupViewPager()
            allotEachtabWithEqualWidth()
        } else {
            // No instrument passed in: fall back to the first index of the country
            val data1 = MarketModel().Datum()
            // The index's fields are split over three parts: the instrument id goes to both live
            // data and return data, the quote goes on the item itself, and the country and
            // currency ids go to the country part.
            val instrumentReturnData = MarketModel().InstrumentReturnData()
            val countryData = MarketModel().CountryData()
            val liveData = MarketModel().LiveData()

            // This branch needs countryIndex to be non-null and to hold at least one index.
            liveData.setInstrumentId(countryIndex!!.indexes.get(0).instrumentId)

            instrumentReturnData.setInstrumentName(countryIndex!!.indexes.get(0).instrumentName)

            data1.setQuoteShort(countryIndex!!.indexes.get(0).quoteShort)

            instrumentReturnData.setInstrumentId(countryIndex!!.indexes.get(0).instrumentId)

            countryData.setCountryId(countryIndex!!.indexes.get(0).countryId)

            countryData.setCurrencyId(countryIndex!!.indexes.get(0).currencyId)


            data1.setInstrumentReturnData(instrumentReturnData)
            data1.setCountryData(countryData)
            data1.setLiveData(liveData)

            if (activity != null)
                // Activity scope shares this view model with HomeActivity.
                mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)

            // Here the header title is set instead of the subtitle; a missing name gives an empty
            // title.
            mMarketViewModel?.updateActionBarHeaderTitle(instrumentReturnData.getInstrumentName() ?: "")

            // The new arguments hold the user details, the fallback instrument and the country
            // indexes. The adapter reads them. setArguments throws
            // once the fragment state has been saved.
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", mloginData)
            bundle.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(data1))
            bundle.putString("KEY_COUNTRYDATA", Utility.getInstance().gsonObject.toJson(countryIndex))

            // Replacing the arguments means onResume and the adapter read the fallback instrument
            // from now on.
            setArguments(bundle)
            setupViewPager()
            allotEachtabWithEqualWidth()
        }
    }

    private fun setupViewPager() {
        val fragmentManager = childFragmentManager

        // The adapter reads the instrument and indexes from the current arguments, which must be
        // set by now. The tab titles come from the market_tabs array.
        val adapter = MarketViewPagerAdapter(fragmentManager, resources.getStringArray(R.array.market_tabs), arguments!!)

        if (mViewPager != null)
            mViewPager.setAdapter(adapter)

        if (mViewPager != null)
            // With the limit equal to the tab count, every page stays alive once created. For
            // example, four tabs with a limit of four are never torn down while switching.
            mViewPager.setOffscreenPageLimit(resources.getStringArray(R.array.market_tabs).size)
    }

    // Gives every tab the same weight so the tabs share the width equally
    private fun allotEachtabWithEqualWidth() {
        // The TabLayout's first child is the strip that holds one view per tab, in tab order.
        val mTabStrip = mTabLayout!!.getChildAt(0) as ViewGroup
        val tabCount = mTabLayout!!.tabCount
        if (tabCount > 0) {
            var i = 0
            // The test compares i before incrementing it, so i - 1 runs from 0 to tabCount - 1.
            // For example, with three tabs the loop visits children 0, 1 and 2.
            while (i++ < tabCount) {
                val tabView = mTabStrip.getChildAt(i - 1)
                val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 1f
                tabView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Parses the app settings JSON saved in preferences; gives null when nothing was saved.
     */
    private val appSettingsForFont: AppSettings?
        get() {
            val strAppSettings = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_APPSETTINGS")
            return if (strAppSettings != null) {
                Utility.getInstance().getGsonObject().fromJson(strAppSettings, AppSettings::class.java)
            } else null
        }

    override fun onResume() {
        super.onResume()
        val jsonData = if (getArguments() != null) getArguments()!!.getString("KEY_DATA") else null
        val data = Gson().fromJson(jsonData, MarketModel.Datum::class.java)

        // Builds "name | description", or just the name when the description is null or empty. For
        // example, ABC with XYZ gives "ABC | XYZ". A null name is concatenated as the text null.
        val title = data?.getInstrumentReturnData()?.getInstrumentName() + if (data?.getCountryData()?.getCountryDesc() != null && data?.getCountryData()?.getCountryDesc() != "") " | " + data?.getCountryData()?.getCountryDesc() else ""
        // Restores the title as onViewCreated set it: the index picker's header when the country
        // indexes were passed in, else the subtitle.
        if (countryIndex != null) mMarketViewModel?.updateActionBarHeaderTitle(data?.getInstrumentReturnData()?.getInstrumentName() ?: "") else (activity as HomeActivity?)?.changeToolBarSubText(title)
    }

    override fun onStop() {
        super.onStop()
        if (mMarketViewModel != null) {
            // Leaving the screen hands the toolbar back to the plain markets label.
            mMarketViewModel!!.updateToolBarTitle(resources.getString(R.string.lbl_markets) ?: "")
        }
    }

    private fun showFragment() {
        // The popup anchors at the title view and lists countryIndex's indexes; passing this as
        // the callback routes row taps to onClick.
        val popUpMenu = CountryListPopupMenu(activity)
        popUpMenu.show((activity as HomeActivity?)?.titleRelative, countryIndex?.indexes)
        popUpMenu.setCallback(this)
    }

    override fun onClick(view: View?) {

        // Only taps on rows with id text1 are handled, and their tag must hold the chosen Indexes.
        if (view?.id == R.id.text1) {

            val data = view?.tag as Indexes

            // The chosen index is mapped into a new item the same way as the fallback in
            // onViewCreated.
            val data1 = MarketModel().Datum()
            val instrumentReturnData = MarketModel().InstrumentReturnData()
            val countryData = MarketModel().CountryData()
            val liveData = MarketModel().LiveData()

            liveData.setInstrumentId(data.instrumentId)

            instrumentReturnData.setInstrumentName(data.instrumentName)

            data1.setQuoteShort(data.quoteShort)

            instrumentReturnData.setInstrumentId(data.instrumentId)

            countryData.setCountryId(data.countryId)

            countryData.setCurrencyId(data.currencyId)


            data1.setInstrumentReturnData(instrumentReturnData)
            data1.setCountryData(countryData)
            data1.setLiveData(liveData)

            mMarketViewModel?.updateActionBarHeaderTitle(instrumentReturnData.getInstrumentName() ?: "")

            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", mloginData)
            bundle.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(data1))
            bundle.putString("KEY_COUNTRYDATA", Utility.getInstance().gsonObject.toJson(countryIndex))

            // A new adapter is built from the new arguments, so the pages reload for the chosen
            // instrument, and the tab widths are equalised again.
            setArguments(bundle)
            setupViewPager()
            allotEachtabWithEqualWidth()
        }
    }
}
