/*
 * Shows one client as tabbed pages and adjusts the host activity's toolbar while visible.
 * onCreateView binds the tab layout and pager, reads the client JSON and display name from the
 * arguments, links tabs to pager, then installs the pager adapter with the same arguments. Only
 * the four-argument factory stores KEY_FROM_CHILD, so fragments from the three-argument one page
 * with the parent fragment manager. onResume and onStop toggle two toolbar icons and titles in
 * opposite directions and require the host to be a HomeActivity.
 */
package com.bralatia.advisor.ui.fragment_client

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ClientViewPagerAdapter
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

class ClientTabFragment : MasterMDFragment() {


    @BindView(R.id.tablayout)
    @JvmField
    var mTabLayout: TabLayout? = null

    @BindView(R.id.viewpager)
    @JvmField
    var mViewPager: ViewPager? = null


    private var fullName: String? = ""
    private var mClientData: ClientListModel.Datum? = null


    var mMarketViewModel: MarketViewModel? = null
    private var mUnbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mView = inflater.inflate(R.layout.fragment_client_tab, container, false)
        // Binding must happen before mTabLayout and mViewPager are used below; both stay null
        // until then, and the unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mView)

        // A bgColor of 0 keeps the layout's own tab background.
        if (GlobalClass.bgColor != 0) {
            mTabLayout!!.setBackgroundColor(GlobalClass.bgColor)
        }

        val mBundle = arguments
        var dataSerializedString = mBundle?.getString("KEY_DATA")
        fullName = arguments?.getString("FUL_NAME" )
        mClientData = Gson().fromJson(dataSerializedString, ClientListModel.Datum::class.java)
        if (activity != null) {
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        }

        // The tabs are linked before the adapter exists; TabLayout rebuilds its tabs when
        // setupViewPager sets the pager's adapter.
        mTabLayout!!.setupWithViewPager(mViewPager)
        setupViewPager()

        return mView
    }

    private fun setupViewPager() {
        // The fromChild value given to InstantiateFragment is kept in this instance's arguments
        // and decides this.
        val fragmentManager :FragmentManager? = if (arguments?.getBoolean("KEY_FROM_CHILD") == true)  childFragmentManager else fragmentManager
        val mPagerAdapter = ClientViewPagerAdapter(fragmentManager, resources.getStringArray(R.array.client_tabs),arguments)
        mViewPager!!.adapter = mPagerAdapter
        // Keeping as many pages off screen as there are tab titles keeps every tab's page alive
        // while switching.
        mViewPager!!.offscreenPageLimit = resources.getStringArray(R.array.client_tabs).size

        // The listener below fires only on later changes, so the first tab is made bold here by
        // hand.
        changeSelectedTabItemFontFamily(0, R.font.helvetica_semi_bold_font)

        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val position = tab.position
                    changeSelectedTabItemFontFamily(position, R.font.helvetica_new_light)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val position = tab.position
                    changeSelectedTabItemFontFamily(position, R.font.helvetica_semi_bold_font)
                }

            }
        })
    }

    private fun changeSelectedTabItemFontFamily(
        tabPosition: Int, fontFamilyRes: Int
    ) {
        // Walks TabLayout's own view tree: child 0 is the tab strip, each tab is a LinearLayout,
        // and its child at index 1 is taken as the title TextView; any other structure makes these
        // casts throw.
        val tabStrip = mTabLayout?.getChildAt(0) as ViewGroup
        val tabView = tabStrip.getChildAt(tabPosition) as LinearLayout
        val tabTextView = tabView.getChildAt(1) as TextView
        tabTextView.typeface = ResourcesCompat.getFont(context!!, fontFamilyRes)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mUnbinder?.unbind()
        mUnbinder = null
    }

    override fun onResume() {
        super.onResume()

        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.GONE
        (activity as HomeActivity).pdf_icon?.visibility = View.VISIBLE

        activity!!.setTitle(R.string.lbl_clients)

        // The title is clientFullName when set, else first and last name; first "Ana" with no last
        // name gives "Ana ", and a null first name shows as "null".
        if (mClientData?.clientFullName != null) {
            mMarketViewModel?.updateToolBarTitle(mClientData?.clientFullName ?: "")

        } else {
            val lastName = if (mClientData?.clientLastName != null) mClientData?.clientLastName else ""
            mMarketViewModel?.updateToolBarTitle("${mClientData?.clientFirstName} $lastName")

        }
    }

    /**
     * Undoes onResume's icon changes before the back-stack check below.
     */
    override fun onStop() {
        super.onStop()
        (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.VISIBLE
        (activity as HomeActivity).pdf_icon?.visibility = View.GONE

        Log.e("", "" + fragmentManager?.backStackEntryCount)
        // With more than one back-stack entry the new-list icon just shown is hidden again and the
        // toolbar title becomes fullName; otherwise a non-empty fullName goes to the action bar
        // header and the shared flag is cleared. The !! throws once the fragment has no fragment
        // manager.
        if (fragmentManager?.backStackEntryCount!! > 1) {
            (activity as HomeActivity).findViewById<ImageView>(R.id.create_new_list).visibility = View.GONE
            mMarketViewModel?.updateToolBarTitle(fullName ?: "")

        } else {
            if (!TextUtils.isEmpty(fullName)) {
                mMarketViewModel?.updateActionBarHeaderTitle(fullName ?: "")
            }
            loadChildManager=false

        }

    }

    companion object {

        /**
         * Shared by every instance: the four-argument factory sets it, and onStop clears it when
         * at most one back-stack entry remains.
         */
        private var loadChildManager=false

        /**
         * Stores no KEY_FROM_CHILD, so setupViewPager reads false and the pages use the parent
         * fragment manager.
         */
        fun InstantiateFragment(
            loginData: LoginModel.Data?,
            data:  ClientListModel.Datum?,
            fullName: String): ClientTabFragment {
            val mFragment = ClientTabFragment()
            val mBundle = Bundle()
            mBundle.putParcelable("KEY_USER_DETAILS", loginData)
            mBundle.putString("FUL_NAME",fullName)
            // The client travels as a JSON string and is parsed back with Gson in onCreateView; a
            // null client serializes to the text null.
            mBundle.putString("KEY_DATA", Utility.getInstance().getGsonObject().toJson(data))
            mFragment.arguments = mBundle
            return mFragment
        }

        /**
         * ClientRelationsFragment opens its screens through this overload with fromChild true.
         */
        @JvmStatic
        fun InstantiateFragment(
            loginData: LoginModel.Data?,
            data: ClientListModel.Datum?,
            fullName: String,
            fromChild:Boolean
        ): ClientTabFragment {
            val mFragment = ClientTabFragment()
            val mBundle = Bundle()
            mBundle.putParcelable("KEY_USER_DETAILS", loginData)
            mBundle.putString("FUL_NAME", fullName)
            // The flag goes to the bundle as well as the companion, so each instance keeps its own.
            mBundle.putBoolean("KEY_FROM_CHILD", fromChild)
            this.loadChildManager=fromChild
            mBundle.putString("KEY_DATA", Utility.getInstance().getGsonObject().toJson(data))
            mFragment.arguments = mBundle
            return mFragment
        }
    }

}
