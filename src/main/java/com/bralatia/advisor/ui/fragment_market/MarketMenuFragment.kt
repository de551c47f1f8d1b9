/*
 * Shows a tab strip bound to a ViewPager whose pages come from MarketMenuViewPager, with the
 * titles read from the market_menu_tabs string array. The login data is put in the arguments
 * bundle by InstantiateFragment, and setupViewPager hands that same bundle to the adapter so every
 * page receives it. onViewCreated must run the steps in order: style the tabs, attach the pager,
 * and only then reweight the tab views, because setupWithViewPager is what creates them. App
 * settings are read from preferences as JSON when the view is created.
 */
package com.bralatia.advisor.ui.fragment_market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bralatia.advisor.R
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class MarketMenuFragment : Fragment() {

    private var appSettings: AppSettings? = null

    companion object {
        /**
         * Stores the login data under KEY_USER_DETAILS. setupViewPager later reads arguments with
         * !!, so creating this fragment any other way throws there.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?): MarketMenuFragment {
            val fragment: MarketMenuFragment = MarketMenuFragment()
            val bundle: Bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(
       inflater: LayoutInflater,
       container: ViewGroup?,
       savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.fragment_market_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appSettings = getAppSettings()

        // A bgColor of 0 is taken as unset and leaves the layout's own tab background.
        if(GlobalClass.bgColor != 0) {
            requireView().findViewById<TabLayout>(R.id.tabs).setBackgroundColor(GlobalClass.bgColor)
        }
        requireView().findViewById<TabLayout>(R.id.tabs).setTabMode(TabLayout.MODE_SCROLLABLE)

        setupViewPager()

        allotEachtabWithEqualWidth()
    }

    private fun setupViewPager() {
        val viewPager : MarketMenuViewPager = MarketMenuViewPager(childFragmentManager, resources.getStringArray(R.array.market_menu_tabs), arguments!!)
        requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(viewPager)

        // The limit equals the tab count, so every page is created and kept alive instead of being
        // destroyed and rebuilt as the user swipes.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = resources.getStringArray(R.array.market_menu_tabs).size

        // This creates one tab per adapter page, titled by getPageTitle, and keeps the tab
        // selection and the pager position in step.
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
    }

    // Gives every tab view the same layout weight so the tabs share the width equally.
    private fun allotEachtabWithEqualWidth() {
        // The cast assumes the TabLayout's first child is a LinearLayout strip with one child per
        // tab, which holds after setupWithViewPager has filled it.
        val root: ViewGroup = requireView().findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup

        val tabCount = requireView().findViewById<TabLayout>(R.id.tabs).getTabCount()
        if (tabCount > 0) {
            var i=0
            while (i < tabCount) {
                val child = root.getChildAt(i)
                val params = child.layoutParams as LinearLayout.LayoutParams
                params.weight = 1.0f
                child.layoutParams = params
                i++
            }
        }
    }

    /**
     * Returns null when nothing is stored under KEY_APPSETTINGS. Gson throws on a stored string
     * that is not valid JSON.
     */
    private fun getAppSettings() :AppSettings? {
        var data : AppSettings? = null
        val sData = AdvisorPrefManager.getInstance().getStringValue(activity, "KEY_APPSETTINGS")
        if(sData!=null) {
            data = Utility.getInstance().gsonObject.fromJson(sData, AppSettings::class.java)
        }

        return data
    }
}
